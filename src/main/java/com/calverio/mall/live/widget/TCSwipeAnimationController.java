package com.calverio.mall.live.widget;

/**
 * Swipe controller of the anchor's live screen. LivePushBaseActivity declares one but never sets
 * it up, so it has no members.
 */
public class TCSwipeAnimationController {
}
