/*
 * Sets up app-wide state when the process starts: the two preference files in static fields, the
 * channel, the fonts and the network watcher, in that order, before the terms check. downAd does
 * not depend on start-up; it fetches a splash image into the cache for a later launch.
 */
package com.calverio.mall.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.Logger;

import htxq.com.listenerlibrary.core.NetworkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Application. It opens the two preference files, reads the channel, loads the fonts, starts the
 * network-status watch and, when the user has already accepted the privacy terms, the SDKs (AppInit).
 */
public class AppContext extends BaseApplication {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static AppContext instance;

    /** User settings, written through {@link #editor} (SharePreUtil). */
    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;
    /** Push-page data, kept apart so it can be cleared on its own. */
    public static SharedPreferences dataBase;
    /** Distribution channel, from the manifest meta-data UMENG_CHANNEL. */
    public static String channel = "";

    private OkHttpClient adClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // One editor is shared by the whole app; writes through it take effect only when a caller
        // commits or applies them.
        editor = sp.edit();
        dataBase = getSharedPreferences("push_page", Context.MODE_PRIVATE);
        Bundle meta = metaData(this);
        if (meta != null) {
            // When the key is missing, channel stays the empty string.
            channel = meta.getString("UMENG_CHANNEL", "");
        }
        AppConfig.initTypeface(this);
        // Started for every user, whether or not the terms have been accepted.
        NetworkManager.getInstance().init(this);
        // A new user is asked first; StartActivity creates AppInit once the terms are accepted.
        if (UserDao.getAgreedUse()) {
            new AppInit();
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Downloads a splash-ad image in the background to cacheDir/ad/name, where StartActivity looks
     * for it on the next start. The file appears only once it is complete.
     */
    public void downAd(String url, final String name) {
        final File dir = new File(getCacheDir(), "ad");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // One client is created on first use and reused for later downloads.
        if (adClient == null) {
            adClient = new OkHttpClient();
        }
        adClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("广告图下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failed HTTP status writes nothing and leaves any earlier file with this name
                // in place.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // The try block closes both streams before the rename below runs.
                File part = new File(dir, name + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // If the copy throws, the exception leaves onResponse before this rename, so
                // dir/name is never created.
                part.renameTo(new File(dir, name));
            }
        });
    }

    static Bundle metaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package lookup fails. The metaData field itself is null when
            // the manifest has no meta-data, and onCreate checks for null in both cases.
            return null;
        }
    }
}
