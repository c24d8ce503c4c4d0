package com.google.android.flexbox;

/** Stand-in for Flexbox's FlexLine (com.google.android.flexbox), written from this app's calls: one line of a flex container. */
public class FlexLine {

    int mMainSize;
    int mCrossSize;
    int mItemCount;

    FlexLine() {
    }
}
