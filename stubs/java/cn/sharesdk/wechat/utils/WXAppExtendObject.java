package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's WXAppExtendObject (app-extend content of a WeChat message), written from this app's calls. */
public class WXAppExtendObject {
    public String extInfo;
}
