package com.aliyun.vodplayer.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AliyunMediaInfo of the Aliyun VOD player 3.x, written from this app's calls. Without the VOD service
 * it knows only what the source says: its video id and the quality it asked for (sizes are unknown: 0).
 */
public class AliyunMediaInfo {
    private final String videoId;
    private final List<String> qualities = new ArrayList<>();

    AliyunMediaInfo(String videoId, String quality) {
        this.videoId = videoId;
        if (quality != null) {
            qualities.add(quality);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public List<String> getQualities() {
        return qualities;
    }

    public int getSize(String quality) {
        return 0;
    }
}
