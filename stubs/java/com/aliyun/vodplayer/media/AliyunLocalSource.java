package com.aliyun.vodplayer.media;

/** Stand-in for AliyunLocalSource of the Aliyun VOD player 3.x (a URL or file to play), written from this app's calls. */
public class AliyunLocalSource {
    private final String source;
    private final String coverPath;

    private AliyunLocalSource(String source, String coverPath) {
        this.source = source;
        this.coverPath = coverPath;
    }

    public String getSource() {
        return source;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;
        private String coverPath;

        public void setSource(String source) {
            this.source = source;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source, coverPath);
        }
    }
}
