package com.google.android.flexbox;

/** Stand-in for Flexbox's AlignItems (com.google.android.flexbox), written from this app's calls: how items sit on the cross axis of their line. */
public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int STRETCH = 4;
}
