/*
 * Shares a ShareModel's content to WeChat chat or WeChat Moments through ShareSDK, with no dialog
 * of its own. The constructor copies the model's fields and initializes MobSDK. goToShare then
 * checks that WeChat is installed and picks one of three private builders from three inputs: its
 * target argument, the shareType given at construction and the model's type. Each builder fills
 * Platform.ShareParams, using fallbacks for blank fields, and hands them to the platform. Every
 * share attaches a fresh inner PlatformActionListener, which reports success to the listener from
 * setOnShareCompleteListener and shows errors as a toast.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.dialog.ShareOptionDialog;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人页分享工具类
 */

public class SharePersonalCenterUtil {

    /**
     * Fixed at construction. When it is 2, goToShare skips the jumptype mapping and passes 2
     * straight through as the ShareSDK share type.
     */
    private int shareType;
    private ShareOptionDialog dialog;
    private Context context;

    private String shareTitle;
    private String shareUrl;
    private String shareDescription;
    /**
     * Content kind from ShareModel.type. For chat, 1 is a webpage, 2 an image, and 3 or 4 a mini
     * program. For Moments, 1 and 3 are a webpage, and 2 and 4 an image. Any other value shares
     * nothing.
     */
    private int jumptype;
    private String shareImage;
    private String smartLinkPath;
    private String smartOriginId;
    private String message;

    private OnShareCompleteListener mOnShareCompleteListener;
    private OnDialogDismissListener listener;

    /**
     * 分享成功回调接口
     */
    public interface OnShareCompleteListener {
        void onShareComplete();
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * Reads every field from shareModel once, so later reassignments on the model do not reach
     * this instance. MobSDK is initialized here, before any share method runs.
     */
    public SharePersonalCenterUtil(Context context, ShareModel shareModel, int shareType) {
        this.context = context;
        this.shareType = shareType;
        this.shareTitle = shareModel.caption;
        this.shareUrl = shareModel.link;
        this.shareDescription = shareModel.details;
        this.message = shareModel.message;
        this.shareImage = shareModel.image;
        this.jumptype = shareModel.type;
        this.smartLinkPath = shareModel.smartLinkPath;
        this.smartOriginId = shareModel.smartOriginId;

        MobSDK.init(context);
    }


    /**
     * 判断APP 是否安装
     */
    private boolean isAppInstalled(Context context, String pageName) {
        // getPackageInfo throws NameNotFoundException for a missing package; the exception is
        // caught, info stays null, and the method returns false.
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(pageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 分享到微信小程序
     */
    private void shareToMiniWechat() {
        // Blank title, text, URL and image each fall back to fixed defaults, and the title URL
        // takes the image when one is set. smartOriginId and smartLinkPath are passed as given,
        // with no blank check.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花生馆");
        sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
        sp.setTitleUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.example/app/about.html");
        sp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "花生馆");
        sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.example/app/icon.png");

        sp.setWxUserName(smartOriginId);
        sp.setWxPath(smartLinkPath);

        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        // The mini-program share always goes through the chat platform (Wechat.NAME), never
        // Moments.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener());
        wechat.share(sp);
    }

    /**
     * 分享到微信
     */
    private void shareToWechat(int sType) {
        // Uses the same field fallbacks as the mini-program builder, but the caller chooses the
        // share type. From goToShare that is SHARE_WEBPAGE, SHARE_IMAGE, or 2 when the instance's
        // shareType is 2.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花生馆");
        sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
        sp.setTitleUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.example/app/about.html");
        sp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "花生馆");
        sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.example/app/icon.png");
        sp.setShareType(sType);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener());
        wechat.share(sp);

    }


    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatfriend(int sType) {
        // Unlike the chat builders, this one sets no title URL.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花生馆");
        sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
        sp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "花生馆");
        sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.example/app/icon.png");
        // A caller value of 11 is replaced by 4; every other value passes through unchanged.
        sp.setShareType(sType == 11 ? 4 : sType);

        Platform wechatMonments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMonments.setPlatformActionListener(new PlatformActionListener());
        wechatMonments.share(sp);
    }


    /**
     * A new instance is attached on each share. It reads the outer mOnShareCompleteListener and
     * context only when the SDK calls back, so a listener set after goToShare still receives the
     * completion.
     */
    class PlatformActionListener implements cn.sharesdk.framework.PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            for (Map.Entry<String, Object> entry : stringObjectHashMap.entrySet()) {
                String key = entry.getKey();
                Object object = entry.getValue();
            }
            if (mOnShareCompleteListener != null) {
                mOnShareCompleteListener.onShareComplete();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are logged with their full stack trace and then shown as a generic toast; the
            // completion listener is not called.
            Logger.e(Log.getStackTraceString(throwable));
            MyToast.show(context, "分享出错");
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }

    /**
     * The parameter selects the target: 0 is WeChat chat, 1 is Moments, and any other value does
     * nothing. It shadows the field, so the construction-time mode is read as this.shareType.
     * Example: target 1 with jumptype 4 and shareType not 2 calls
     * shareToWechatfriend(Wechat.SHARE_IMAGE).
     */
    public void goToShare(int shareType) {

        // WeChat's package is checked first; if it is missing, only a toast is shown and no share
        // is attempted.
        if (isAppInstalled(context, "com.tencent.mm")) {
            if (shareType == 0) {
                if (this.shareType == 2) {
                    shareToWechat(this.shareType);
                } else {
                    if (jumptype == 1) {
                        shareToWechat(Wechat.SHARE_WEBPAGE);
                    } else if (jumptype == 2) {
                        shareToWechat(Wechat.SHARE_IMAGE);
                    } else if (jumptype == 3 || jumptype == 4) {
                        shareToMiniWechat();
                    }
                }
            } else if (shareType == 1) {
                if (this.shareType == 2) {
                    shareToWechatfriend(this.shareType);
                } else {
                    if (jumptype == 1) {
                        shareToWechatfriend(Wechat.SHARE_WEBPAGE);
                    } else if (jumptype == 2 || jumptype == 4) {
                        shareToWechatfriend(Wechat.SHARE_IMAGE);
                    } else if (jumptype == 3) {
                        shareToWechatfriend(Wechat.SHARE_WEBPAGE);
                    }
                }
            }

        } else {
            MyToast.show(context, "请安装手机微信后分享");
        }
    }


    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
    }

    public void setOnShareCompleteListener(OnShareCompleteListener l) {
        this.mOnShareCompleteListener = l;
    }

    public ShareOptionDialog showDialog() {
        return dialog;
    }
}
