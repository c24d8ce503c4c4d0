package com.google.android.flexbox;

/** Stand-in for Flexbox's FlexWrap (com.google.android.flexbox), written from this app's calls: whether a flex container wraps its items into more lines. */
public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
