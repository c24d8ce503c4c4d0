package com.google.android.flexbox;

/** Stand-in for Flexbox's JustifyContent (com.google.android.flexbox), written from this app's calls: how items are spread along their line. */
public interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
}
