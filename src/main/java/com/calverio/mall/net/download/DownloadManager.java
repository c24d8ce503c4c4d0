/*
 * Downloads a URL on an io thread into AppConfig.LIVE_PHOTO_PATH with RxJava and OkHttp, resuming
 * partial files with a Range header. download() drops URLs already registered in downCalls, probes
 * the content length with a first request, picks a local file name, then streams the body while
 * emitting progress to DownloadObserver on the main thread. When the file name is chosen, an
 * existing partial file is reused and complete ones are skipped by adding a "(n)" suffix.
 * downCalls maps each URL to its in-flight OkHttp Call; the entry is added when the ranged request
 * is created and removed on completion, pause or cancel. getDownloadUrl reads that same map.
 */
package com.calverio.mall.net.download;

import android.content.Intent;
import android.net.Uri;

import com.calverio.mall.app.AppConfig;
import com.calverio.mall.app.AppContext;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
      /**
       * Keyed by URL; the presence of a key is what both the filter in download and getDownloadUrl
       * treat as a download in progress.
       */
      private HashMap<String, Call> downCalls;//用来存放各个下载的请求
     private OkHttpClient mClient;

/**
 * The chain is subscribed on Schedulers.io(), so the blocking length probe and the file checks run
 * off the main thread. A filtered-out URL simply completes without emitting anything.
 */
public void download(String url) {
         Observable.just(url)
                 .filter(new Predicate<String>() {//过滤已经存在的url，保证每个下载只能进行一次
                     @Override
                     public boolean test(String s) {
                             return !downCalls.containsKey(s);
                        }
                     })
                 .map(new Function<String, DownloadInfo>() {//创建一个下载信息类
                     @Override
                     public DownloadInfo apply(String s) {
                             return createDownInfo(s);
                         }
                     })
                 .map(new Function<DownloadInfo, DownloadInfo>() {//获得真实的文件名称
                     @Override
                     public DownloadInfo apply(DownloadInfo o) {
                             return getRealFileName(o);
                         }
                     })
                 .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {//开始下载
                     @Override
                     public ObservableSource<DownloadInfo> apply(DownloadInfo o) {
                             return Observable.create(new DownloadSubscribe(o));
                         }
                     })
                 // delayError: the first update still reaches DownloadObserver before an error, so
                 // its onError knows the URL and releases it.
                 .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), true)
                 .subscribeOn(Schedulers.io())
                 .subscribe(new DownloadObserver());
        }
    private DownloadInfo createDownInfo(String url) {
         DownloadInfo downloadInfo = new DownloadInfo(url);
         long contentLength = getContentLength(url);
         downloadInfo.setTotal(contentLength);
         String fileName = url.substring(url.lastIndexOf("/"));
         downloadInfo.setFileName(fileName);
         return downloadInfo;
     }
    /**
     * Executes a full GET only to read its length; the result stays -1 when the request throws, is
     * unsuccessful or has no length, and a reported 0 is also turned into -1 so it means unknown.
     */
    private long getContentLength(String downloadUrl) {
         long contentLength = -1;
         Request request = new Request.Builder().url(downloadUrl).build();
         try {
                 Response response = mClient.newCall(request).execute();
                 if (response != null && response.isSuccessful()) {
                        contentLength = response.body().contentLength();
                         if (contentLength == 0L) {
                                 contentLength = -1;
                            }
                         response.close();
                     }
             } catch (IOException e) {
                 e.printStackTrace();
             }
         return contentLength;
     }
     /**
      * Lazy singleton with a compare-and-set loop: if two threads race, both may build an
      * instance, but only the one that wins compareAndSet is stored. The loser loops, reads the
      * stored one and returns it.
      */
     private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();
    private DownloadManager() {
         downCalls = new HashMap<>();
         mClient = new OkHttpClient.Builder().build();
    }
    public static DownloadManager getInstance() {
         for (; ; ) {
                 DownloadManager instance = INSTANCE.get();
                 if (instance != null) {
                        return instance;
                     }
                 instance = new DownloadManager();
                 if (INSTANCE.compareAndSet(null, instance)) {
                        return instance;
                     }
             }
    }

    /**
     * True while a Call for this URL is registered in downCalls.
     */
    public boolean getDownloadUrl(String s){
        if(downCalls.containsKey(s)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Emits the same mutable DownloadInfo object on each progress step, so observers see its
     * current state rather than separate snapshots.
     */
    private class DownloadSubscribe implements io.reactivex.ObservableOnSubscribe<DownloadInfo> {
        private DownloadInfo downloadInfo;

        public DownloadSubscribe(DownloadInfo downloadInfo) {
                this.downloadInfo = downloadInfo;
           }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter<DownloadInfo> emitter) throws Exception {
                String url = downloadInfo.getUrl();
                // Set by getRealFileName to the size of the reused partial file, or 0 for a fresh
                // file.
                long downloadLength = downloadInfo.getProgress();//已经下载好的长度
                long contentLength = downloadInfo.getTotal();//文件的总长度
                //初始进度信息
                emitter.onNext(downloadInfo);

                // For example, with 400 of 1000 bytes already on disk the header is
                // "bytes=400-1000".
                Request request = new Request.Builder()
                        //确定下载的范围,添加此头,则服务器就可以跳过已经下载好的部分
                       .addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength)
                       .url(url)
                        .build();
                Call call = mClient.newCall(request);
                downCalls.put(url, call);//把这个请求存起来,方便取消

                File file = new File(AppConfig.LIVE_PHOTO_PATH, downloadInfo.getFileName());

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                        Response response = call.execute();
                        if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("Unexpected code " + response.code());
                        }
                        // 206 means the range was honoured; any other success carries the whole body.
                        boolean append = response.code() == 206;
                        // Progress restarts at 0 because the whole body will overwrite the file;
                        // for example, a 200 reply to "bytes=400-1000" counts up from 0 to 1000.
                        if (!append) downloadLength = 0;
                        is = response.body().byteStream();
                       // Append mode keeps the existing part, and the resumed bytes follow it;
                       // a whole body replaces the file instead.
                       fos = new FileOutputStream(file, append);
                         // One progress emission follows each successful read, so the number of
                         // updates depends on how much each read returns, at most 2048 bytes at a
                         // time.
                         byte[] buffer = new byte[2048];//缓冲数组2kB
                         int len;
                         while ((len = is.read(buffer)) != -1) {//读取到-1跳出循环
            fos.write(buffer, 0, len);
                              downloadLength += len;
                              downloadInfo.setProgress(downloadLength);
                              emitter.onNext(downloadInfo);
                          }
                          fos.flush();
                          //下载完成，移除请求
                          downCalls.remove(url);
                } finally {
                        // Streams are closed on both success and failure. An exception thrown from
                        // subscribe is routed by Observable.create to onError, so the media scan
                        // broadcast and onComplete only happen after a full read.
                        DownloadIO.closeAll(is, fos);
                     }
                //通知系统将文件插入媒体数据库
                AppContext.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                emitter.onComplete();
            }
         }

    /**
     * When the total is known, names whose file already holds at least that many bytes are
     * skipped, and a missing or shorter file is chosen with its length as the resume point. When
     * the total is unknown, every existing name is skipped. Example: with a total of 1000, "b.mp4"
     * has 1000 bytes, so "b(1).mp4" is tried; if it has 300 bytes, it is used and progress starts
     * at 300.
     */
    private DownloadInfo getRealFileName(DownloadInfo downloadInfo) {
         String fileName = downloadInfo.getFileName();
         long downloadLength = 0, contentLength = downloadInfo.getTotal();
        File file = new File(AppConfig.LIVE_PHOTO_PATH);
        if (!file.exists()) file.mkdir();
        //找到文件的后缀名的位置,添加(x)
        int i = 1;
        File currentFile = new File(AppConfig.LIVE_PHOTO_PATH, fileName);
        if (currentFile.exists()) {
                downloadLength = currentFile.length();
            }
         //文件已经存在,重命名
        while (contentLength > 0 ? downloadLength >= contentLength : currentFile.exists()) {
                // The "(i)" suffix goes before the last dot, so "b.mp4" becomes "b(1).mp4", while
                // a name without a dot such as "b" becomes "b(1)".
                int dotIndex = fileName.lastIndexOf(".");
                String fileNameOther;
                if (dotIndex == -1) {
                        fileNameOther = fileName + "(" + i + ")";
                    } else {
                        fileNameOther = fileName.substring(0, dotIndex)
                                + "(" + i + ")" + fileName.substring(dotIndex);
                    }
                currentFile = new File(AppConfig.LIVE_PHOTO_PATH, fileNameOther);
                // A file that does not exist reports length 0, which ends the loop when the total
                // is positive.
                downloadLength = currentFile.length();
                i++;
           }
         //设置改变过的文件名/进度
         downloadInfo.setProgress(downloadLength);
         downloadInfo.setFileName(currentFile.getName());
         return downloadInfo;
     }
    /**
     * Cancelling the Call makes the blocking read in DownloadSubscribe throw, ending that stream
     * with an error. The partial file stays on disk, so a later download of the same URL resumes
     * from its length.
     */
    public void pauseDownload(String url){
        Call call = downCalls.get(url);
        if(call!=null){
            call.cancel();//取消
        }
        downCalls.remove(url);//移除
    }

    /**
     * The file on disk is kept; only the passed info object is reset and then posted on the
     * default EventBus with status "cancel" for whoever listens for it.
     */
    public void cancelDownload(DownloadInfo info) {
        //1 暂停下载
        pauseDownload(info.getUrl());
        //2 重置进度
        info.setProgress(0);
        //3 修改下载状态
        info.setDownloadStatus("cancel");
        //4 发送取消状态
        EventBus.getDefault().post(info);
    }
}
