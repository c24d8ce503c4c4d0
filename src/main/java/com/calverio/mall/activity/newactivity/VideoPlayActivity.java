/*
 * Plays one video full screen, taking its source from intent extras read in onCreate. A non-blank
 * path is used first: one starting with "http" is opened as a path, and any other is parsed as a
 * Uri. If the path is blank, a Parcelable videoUri is used instead. An optional thumbnail stays on
 * screen until the player reports info other than the start of buffering. Once prepared the video
 * starts and loops, and a tap on the container closes the screen.
 */
package com.calverio.mall.activity.newactivity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calverio.mall.R;
import com.calverio.mall.base.BaseNoTitleActivity;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.StringUtils;

public class VideoPlayActivity extends BaseNoTitleActivity {
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.load_pb)
    ProgressBar loadPb;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    String path;
    String thumb;
    Uri videoUri;

    @Override
    public void initData() {
        super.initData();
        // The thumbnail loads only when a non-blank thumb extra was passed.
        if (StringUtils.isNotBlank(thumb)) {
            GlideUtils.LoadImageView(this, thumb, ivThumb);
        }
        if (StringUtils.isNotBlank(path)) {
            // The prefix test also matches "https" addresses; every other string goes through
            // initLocalVideo.
            if (path.startsWith("http")) {
                initNetVideo();
            } else {
                initLocalVideo();
            }
        } else if (videoUri != null) {
            initUriVideo();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //监听准备好后自动播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                //监听循环播放
                mediaPlayer.setLooping(true);
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Any info code other than the start of buffering, such as the end of buffering or
                // the first rendered frame, hides both the spinner and the thumbnail.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadPb.setVisibility(View.VISIBLE);
                } else {
                    loadPb.setVisibility(View.GONE);
                    ivThumb.setVisibility(View.GONE);
                }
                // Returning true marks the info event as handled.
                return true;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read before setContentView, so initData can choose a source.
        path = getIntent().getStringExtra("path");
        thumb = getIntent().getStringExtra("thumb");
        videoUri = getIntent().getParcelableExtra("videoUri");
        setContentView(R.layout.activity_video_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView = null;
    }

    //获取本地视频播放
    private void initLocalVideo() {
        // The prepared listener also calls start, so playback begins once the player is ready.
        videoView.setVideoURI(Uri.parse(path));
        //开始播放视频
        videoView.start();
    }

    private void initNetVideo() {
        videoView.setVideoPath(path);
        //开始播放视频
        videoView.start();
    }

    private void initUriVideo() {
        videoView.setVideoURI(videoUri);
        //开始播放视频
        videoView.start();
    }

    @OnClick(R.id.rl_video)
    public void onViewClicked() {
        finish();
    }
}
