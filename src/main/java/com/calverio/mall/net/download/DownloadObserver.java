/*
 * Turns the items of a download stream into EventBus posts, and sets the status on the same
 * DownloadInfo object before each post so that subscribers read the step from it. onNext keeps the
 * latest item because onError and onComplete receive none, so they can post only after at least
 * one onNext has run.
 */
package com.calverio.mall.net.download;

import de.greenrobot.event.EventBus;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Posts every step of a download on EventBus: "download" with each progress update, "over" when
 * done, and on an error "pause" if DownloadManager.pauseDownload stopped it, else "error" (the URL
 * is then released so it can be tried again).
 */
public class DownloadObserver implements Observer<DownloadInfo> {
    private DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo info) {
        // This last item is what onError and onComplete post; until one arrives they post nothing.
        downloadInfo = info;
        info.setDownloadStatus("download");
        EventBus.getDefault().post(info);
    }

    @Override
    public void onError(Throwable e) {
        // A cancelled download has already been posted as "cancel".
        if (downloadInfo == null || "cancel".equals(downloadInfo.getDownloadStatus())) {
            return;
        }
        DownloadManager manager = DownloadManager.getInstance();
        if (manager.getDownloadUrl(downloadInfo.getUrl())) {
            manager.pauseDownload(downloadInfo.getUrl());
            downloadInfo.setDownloadStatus("error");
        } else {
            downloadInfo.setDownloadStatus("pause");
        }
        EventBus.getDefault().post(downloadInfo);
    }

    @Override
    public void onComplete() {
        if (downloadInfo != null) {
            downloadInfo.setDownloadStatus("over");
            EventBus.getDefault().post(downloadInfo);
        }
    }
}
