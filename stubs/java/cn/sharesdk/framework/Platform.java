package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

/**
 * Stand-in for ShareSDK's Platform (WeChat, Moments, QQ, Weibo), written from this app's calls.
 * No client app of these platforms is on this device, so a share or a sign-in (showUser) reports onError to the
 * listener (or that the privacy policy was not granted), on the main thread; it never reports onComplete.
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but never read; in ShareSDK, SSOSetting(true) makes sign-in use a web
     * page instead of the client app.
     */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    /** Whether the platform's client app is installed: it never is here. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /**
     * removeCookie is ignored here; ShareSDK also clears the platform's web cookies when it is
     * true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in and fetches the user (user == null: the signed-in user). */
    public void showUser(String user) {
        fail(ACTION_USER_INFOR);
    }

    /**
     * params are ignored and nothing is sent, whereas ShareSDK passes them to the platform.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(final int action) {
        final Throwable error = MobSDK.isPolicyGranted()
                ? new IllegalStateException(name + " client is not installed")
                : new IllegalStateException("privacy policy not granted (MobSDK.submitPolicyGrantResult)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, error);
                }
            }
        });
    }

    /** The content of one share. */
    public static class ShareParams {
        private String title, text, url, titleUrl, imageUrl, wxPath, wxUserName;
        private int shareType, wxMiniProgramType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }
}
