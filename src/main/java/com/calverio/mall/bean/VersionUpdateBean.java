/*
 * Public fields only, with no accessors; requiredForce reads false when the reply leaves it out.
 */
package com.calverio.mall.bean;

import java.util.List;

/**
 * The newest app version as the version check returns it: a caption, the change lines, a banner
 * image, whether the update is forced, and the download link.
 */
public class VersionUpdateBean {
    public String updateCaption;
    /**
     * Null until filled, so check before iterating.
     */
    public List<String> updateContent;
    public String updateBanner;
    public boolean requiredForce;
    /** Where the new version is downloaded (the "me" update banner opens it). */
    public String updateUrl;
}
