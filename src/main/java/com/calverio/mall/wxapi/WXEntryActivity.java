/*
 * Receives WeChat callbacks through the open SDK: it creates the API handle when created and
 * passes both the launching intent and any later one to it, with itself as event handler. A
 * request to show a message becomes a launch of MainActivity carrying the message's extension
 * info.
 */
package com.calverio.mall.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.calverio.mall.MainActivity;
import com.calverio.mall.util.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements
		IWXAPIEventHandler {


    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this,"app_id",false);

		Intent intent = getIntent();
		api.handleIntent(intent,this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Uses the handle made in onCreate, which runs before any new intent is delivered.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

		switch (baseReq.getType()) {
			case 4: // show message from WeChat
                if (baseReq instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) baseReq;
                    String extInfo = wxReq.message.messageExt;
					Logger.e("extInfo"+extInfo);
                    //将微信传递过来的消息交给MainActivity
                    Intent intent = new Intent(this, MainActivity.class);
                    // With CLEAR_TOP, activities above an existing MainActivity in its task are
                    // closed; NEW_TASK lets it start from this entry activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("extInfo", extInfo);
                    startActivity(intent);
                }
                break;
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {

	}

	public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {

		// Opens the app through its launcher intent and ignores the message content.
		this.startActivity(this.getPackageManager().getLaunchIntentForPackage(
				this.getPackageName()));

	}

	public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		// Shows extInfo as a toast only for app-extend messages; null messages or other media
		// types do nothing.
		if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
				&& (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) wxMediaMessage.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
