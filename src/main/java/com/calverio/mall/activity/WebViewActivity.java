/*
 * Hosts a web page in a WebView with JavaScript and DOM storage enabled and caching off. It loads
 * the url extra or, when that is blank, a fixed page chosen by the title extra. A non-blank title
 * goes to the top bar; otherwise the page's own title is used once it is received or the page
 * finishes. Links are opened in place, except those containing "call", whose query part goes to
 * showGoodDetailDialog. Pages reach back into the app through the script object named Android, and
 * both the back key and the back image step through page history before closing.
 */
package com.calverio.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.BindRevenueAccountActivity;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.bean.newshop.HolderBean;
import com.calverio.mall.util.GalleryViewpagerItemUtil;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 类功能描述:webView
 * <p/>
 */
public class WebViewActivity extends BaseTitleActivity {
  WebView wv;
  String title;
  String url;
  private ImageView rightImg;
  private Intent intent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setContentView(R.layout.activity_webview);
  }

  @Override public void initView() {
    title = getIntent().getStringExtra("title");
    rightImg = getRightImg();
    url = getIntent().getStringExtra("url");
    wv = (WebView) findViewById(R.id.wv);
    if (StringUtils.isNotBlank(title)) {
      // One specific title also shows a right-hand account icon that opens
      // BindRevenueAccountActivity with the bind flag set.
      if (title.equals("我的收益")) {
        rightImg.setImageResource(R.drawable.ghzh);
        rightImg.setContentDescription("账户");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(WebViewActivity.this, BindRevenueAccountActivity.class);
            intent.putExtra("bind", true);
            startActivity(intent);
          }
        });
      }
      setTopTxt(title);
    }
    // WebView加载web资源
    WebSettings settings = wv.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAppCacheEnabled(false);
    settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
    settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
    wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    // Page scripts call JSFunction.operation as Android.operation.
    wv.addJavascriptInterface(new JSFunction(), "Android");
    if (Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    wv.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onReceivedTitle(WebView view, String title) {
        // Page titles are used only when no title was passed in the intent.
        if (!StringUtils.isNotBlank(WebViewActivity.this.title)) {
          setTopTxt(title);
        }
        super.onReceivedTitle(view, title);
      }
    });
    wv.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        if (!StringUtils.isNotBlank(WebViewActivity.this.title)) {
          setTopTxt(view.getTitle());
        }
        super.onPageFinished(view, url);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL containing call is intercepted: for "a.html?id=5" the split gives "id=5", which
        // is passed on, and a URL with no ? is dropped.
        if (url.contains("call")) {
          String[] split = url.split("\\?");
          if (split.length >= 2) {
            String callP = split[1];
            showGoodDetailDialog(callP);
          }
        } else {
          // Other links are loaded explicitly in the same WebView; returning true below means it
          // never loads a link on its own.
          view.loadUrl(url);
        }
        return true;
      }
    });
    // The url extra wins; the title picks a fixed page only when the url is blank.
    if (StringUtils.isNotBlank(url)) {
      wv.loadUrl(url);
    } else if (title.equals("隐私政策")) {
      wv.loadUrl("http://web.mall.example//web-common/app_html/html/privacy_protocol.html");
    } else if (title.equals("用户协议") || title.equals("服务条款")) {
      wv.loadUrl("http://static.mall.example/App/Public/App/StaticPage/agreement.html");
    }
    setBackImg(R.drawable.fanhui, new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (wv != null) {
          // Back steps through page history first and closes the screen only from the first page.
          if (wv.canGoBack()) {
            wv.goBack();
          } else {
            finish();
          }
        } else {
          finish();
        }
      }
    });
  }


  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The hardware back key follows the same rule as the back image.
    if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
      wv.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 跳转app内部页面
   */
  class JSFunction {

    /**
     * Type 999 closes the screen; any other type builds a HolderBean with id copied into every
     * id-like field and the url field, marked as coming from H5, and lets GalleryViewpagerItemUtil
     * route it.
     */
    @JavascriptInterface public void operation(int type, String id, String url) {
      if (type == 999) {
        finish();// 关闭当前
      } else {
        id = StringUtils.getString(id);
        Logger.e("operation type=" + type + "&id=" + id);
        GalleryViewpagerItemUtil itemUtil = new GalleryViewpagerItemUtil(WebViewActivity.this,null);
        HolderBean bean = new HolderBean();
        bean.setType(type);
        bean.setTargetId(id);
        bean.setUrl(id);
        bean.setMerchantId(id);
        bean.setSessionId(id);
        bean.setPrepare(false);
        bean.setPrivate(false);
        bean.setH5(true);
        itemUtil.itemClick(bean);
      }
    }
  }

  /**
   * The new-task flag lets callers start this screen from a context that is not an Activity.
   */
  public static void start(Context context, String title, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("H5页面");
    MobclickAgent.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("H5页面");
    MobclickAgent.onResume(this);
  }
}
