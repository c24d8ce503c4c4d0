package com.calverio.mall.bean;

import java.util.List;

/**
 * The newest app version as the version check returns it: a caption, the change lines, a banner
 * image, and whether the update is forced.
 */
public class VersionUpdateBean {
    public String updateCaption;
    public List<String> updateContent;
    public String updateBanner;
    public boolean requiredForce;
}
