/*
 * Kinds of entries the live video list distinguishes.
 */
package com.calverio.mall.live.videolist;

/**
 * The kind of an entry of the live video list: a live stream, or an entry not to show.
 */
public enum VideoSourceType {
    TYPE_LIVE,
    TYPE_ERROR_NOT_SHOW
}
