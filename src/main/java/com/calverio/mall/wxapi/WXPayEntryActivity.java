/*
 * Receives WeChat payment results: it shows the pay_result layout, hands the incoming intent to
 * the SDK, and for result code 0 tells the user and the rest of the app through EventBus before
 * closing.
 */
package com.calverio.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverio.mall.R;
import com.calverio.mall.eventbus.PaySuccessEvent;
import com.calverio.mall.eventbus.RefreshGoodCar;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.MyToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    	api.handleIntent(getIntent(), this);
    	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest result intent rather than the one that
		// started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        int code = resp.errCode;
    	switch (code){
	    	case 0:
	    		MyToast.show(WXPayEntryActivity.this,"微信支付成功");
	    		// Subscribers learn of the payment, and a RefreshGoodCar event with true follows.
	    		EventBus.getDefault().post(new PaySuccessEvent());
	    		EventBus.getDefault().post(new RefreshGoodCar(true));
				finish();
	    		break;
	    	// Codes -1 and -2 close the screen without posting any event; any other code leaves it
	    	// open.
	    	case -1:
	    		finish();
	    		break;
	    	case -2:
	    		finish();
	    		break;
    	}
	}
}
