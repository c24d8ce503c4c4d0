/*
 * Shows a share dialog and routes the chosen button to WeChat chat, WeChat Moments, QQ or Sina
 * Weibo through ShareSDK. The constructor copies a ShareModel and initializes MobSDK.
 * showQuickOption builds a ShareOptionDialog whose click handler checks that the target app is
 * installed, then picks a share builder from the model's type. QQ and Weibo share one parameter
 * builder, addShareParams, while the WeChat builders fill their own params. Every share attaches a
 * fresh PlatformActionListener that reports success to the completion listener and failure as a
 * toast, and dialog dismissal goes to the dismiss listener.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.bean.ShareModel;
import com.calverio.mall.dialog.ShareOptionDialog;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享工具类
 */

public class ShareUtil {

    private Context context;

    private String shareTitle;
    private String shareUrl;
    private String shareDescription;
    private String shareImage;
    /**
     * Content kind from ShareModel.type. 1 shares a webpage and 2 an image. 3 and 4 share a mini
     * program in WeChat chat; elsewhere 3 is a webpage and 4 an image. Any other value shares
     * nothing.
     */
    private int type;
    private String smartLinkPath;
    private String smartOriginId;
    /**
     * Used only as the mini-program thumbnail, in place of shareImage.
     */
    private String smartThumbImage;

    private OnShareCompleteListener mOnShareCompleteListener;
    private ShareOptionDialog dialog;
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

    public ShareUtil(Context context, ShareModel shareModel) {
        this.context = context;
        this.shareTitle = shareModel.caption;
        this.shareUrl = shareModel.link;
        this.shareDescription = shareModel.details;
        this.shareImage = shareModel.image;
        this.type = shareModel.type;
        this.smartLinkPath = shareModel.smartLinkPath;
        this.smartOriginId = shareModel.smartOriginId;
        this.smartThumbImage = shareModel.smartThumbImage;
        MobSDK.init(context);
    }


    /**
     * 分享到QQ
     */
    private void shareToQQ(int sType) {
        // QQ and Weibo both take their content from addShareParams, so its mini-program remapping
        // and image-only params apply to both.
        Platform.ShareParams sp = new Platform.ShareParams();
        addShareParams(sp, sType);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener());
        qq.share(sp);
    }

    /**
     * 分享到新浪微博
     */

    private void shareToSina(int sType) {
        Platform.ShareParams sp = new Platform.ShareParams();
        addShareParams(sp, sType);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(new PlatformActionListener()); // 设置分享事件回调
        sina.share(sp);
    }

    /**
     * 设置分享的内容
     */
    private void addShareParams(Platform.ShareParams sp, int sType) {
        // A mini-program type is turned into a webpage first, so the branches below and the final
        // setShareType see SHARE_WEBPAGE.
        if (sType == Platform.SHARE_WXMINIPROGRAM) {
            sType = Wechat.SHARE_WEBPAGE;
        }

        String defaultShareImgUrl = "http://static.example/app/icon.png";

        // An image share sets only the image URL, falling back to the icon default when shareImage
        // is blank; title, text and URL stay unset. A type other than image or webpage sets
        // nothing but the share type.
        if (sType == Wechat.SHARE_IMAGE) {
            sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : defaultShareImgUrl);
        } else if (sType == Wechat.SHARE_WEBPAGE) {
            // A blank title becomes an empty string here, not the fallback name the WeChat
            // builders use; the title URL takes the share URL, not the image.
            sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "");
            sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
            sp.setTitleUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
            // The text is the description, or its fallback, followed by a space and the title.
            // Example: description "New arrivals" and title "Spring sale" give "New arrivals
            // Spring sale".
            sp.setText((StringUtils.isNotBlank(shareDescription) ? shareDescription : "花生馆") + " " + shareTitle);
            sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : defaultShareImgUrl);
        }

        sp.setShareType(sType);
    }

    /**
     * 分享到微信
     */
    private void shareToWechat(int sType) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花生馆");
        sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
        // The title URL comes from the image, falling back to the about page, unlike
        // addShareParams, which uses the share URL.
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
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花生馆");
        sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
        sp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "花生馆");
        sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.example/app/icon.png");
        // A mini-program type is sent to Moments as a webpage; other types pass unchanged.
        sp.setShareType(sType == Platform.SHARE_WXMINIPROGRAM ? Wechat.SHARE_WEBPAGE : sType);

        Platform wechatMonments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMonments.setPlatformActionListener(new PlatformActionListener());
        wechatMonments.share(sp);
    }

    /**
     * Callbacks read mOnShareCompleteListener and context when they fire, so a listener set after
     * the share starts is still used.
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
            // Errors only show a toast; the completion listener is not called and nothing is
            // logged.
            MyToast.show(context, "分享出错");
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
    }

    public void setOnShareCompleteListener(OnShareCompleteListener l) {
        this.mOnShareCompleteListener = l;
    }

    /**
     * 分享到微信小程序
     */
    public void shareToMiniWechat() {
        // Public, so callers can share a mini program without the dialog. The thumbnail comes from
        // smartThumbImage, and the origin id and path are passed as given, with no blank check.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花生馆");
        sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.example/app/about.html");
        sp.setTitleUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.example/app/about.html");
        sp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "花生馆");
        sp.setImageUrl(StringUtils.isNotBlank(smartThumbImage) ? smartThumbImage : "http://static.example/app/icon.png");
        sp.setWxUserName(smartOriginId);
        sp.setWxPath(smartLinkPath);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);

        // The mini-program type is set to 1 only when AppConfig.LOG_LEVEL equals 6; otherwise the
        // SDK default stays.
        if (AppConfig.LOG_LEVEL == 6) {
            sp.setWxMiniProgramType(1);
        }

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener());
        wechat.share(sp);
    }

    public void showQuickOption() {
        // Opens the dialog with isCheck false.
        showQuickOption(false);
    }

    public void showQuickOption(boolean isCheck) {
        // Each call builds a new dialog and replaces the stored reference, so showDialog returns
        // the latest one; isCheck goes to the dialog unchanged.
        dialog = new ShareOptionDialog(context, isCheck);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Any dismissal, whether by cancel, an outside touch or otherwise, is forwarded only if a
        // dismiss listener is set at that moment.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDialogDismiss();
                }
            }
        });
        dialog.setOnQuickOptionformClickListener(new ShareOptionDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int pos) {
                // pos is the clicked view id; ids other than the four share buttons are ignored.
                // Example: the QQ button with type 4 checks the QQ package and calls
                // shareToQQ(Platform.SHARE_IMAGE).
                switch (pos) {
                    case R.id.imgbtn_share_friends:
                        // Each branch checks its app's package before sharing and shows a toast
                        // instead when the app is not installed.
                        if (isAppInstalled(context, "com.tencent.mm")) {
                            if (type == 1) {
                                shareToWechatfriend(Wechat.SHARE_WEBPAGE);
                            } else if (type == 2 || type == 4) {
                                shareToWechatfriend(Wechat.SHARE_IMAGE);
                            } else if (type == 3) {
                                shareToWechatfriend(Wechat.SHARE_WEBPAGE);
                            }
                        } else {
                            MyToast.show(context, "请安装手机微信后分享");
                        }

                        break;
                    case R.id.imgbtn_share_weixin:
                        if (isAppInstalled(context, "com.tencent.mm")) {
                            if (type == 1) {
                                shareToWechat(Wechat.SHARE_WEBPAGE);
                            } else if (type == 2) {
                                shareToWechat(Wechat.SHARE_IMAGE);
                            } else if (type == 3 || type == 4) {
                                // Only the WeChat chat button shares types 3 and 4 as a mini
                                // program.
                                shareToMiniWechat();
                            }
                        } else {
                            MyToast.show(context, "请安装手机微信后分享");
                        }

                        break;
                    case R.id.imgbtn_share_qq:
                        if (isAppInstalled(context, "com.tencent.mobileqq")) {
                            if (type == 1) {
                                shareToQQ(Platform.SHARE_WEBPAGE);
                            } else if (type == 2 || type == 4) {
                                shareToQQ(Platform.SHARE_IMAGE);
                            } else if (type == 3) {
                                shareToQQ(Platform.SHARE_WEBPAGE);
                            }
                        } else {
                            MyToast.show(context, "请安装手机QQ后分享");
                        }
                        break;
                    case R.id.imgbtn_share_weibo:
                        if (isAppInstalled(context, "com.sina.weibo")) {
                            if (type == 1) {
                                shareToSina(Platform.SHARE_WEBPAGE);
                            } else if (type == 2 || type == 4) {
                                shareToSina(Platform.SHARE_IMAGE);
                            } else if (type == 3) {
                                shareToSina(Platform.SHARE_WEBPAGE);
                            }

                        } else {
                            MyToast.show(context, "请安装新浪微博后分享");
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns null until showQuickOption has run at least once.
     */
    public ShareOptionDialog showDialog() {
        return dialog;
    }

    /**
     * 判断APP 是否安装
     */
    private boolean isAppInstalled(Context context, String pageName) {
        // A missing package makes getPackageInfo throw NameNotFoundException; it is caught and the
        // method returns false.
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
}
