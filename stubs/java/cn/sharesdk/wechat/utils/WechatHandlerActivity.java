package cn.sharesdk.wechat.utils;

import android.app.Activity;

/** Stand-in for ShareSDK's WechatHandlerActivity (base of the app's WXEntryActivity), written from this app's calls. */
public class WechatHandlerActivity extends Activity {
}
