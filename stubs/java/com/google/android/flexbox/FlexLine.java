package com.google.android.flexbox;

/** Stand-in for Flexbox's FlexLine (com.google.android.flexbox), written from this app's calls: one line of a flex container. */
public class FlexLine {

    int mMainSize;
    int mCrossSize;
    int mItemCount;

    FlexLine() {
    }

    /** The summed width of the line's items, margins included. */
    public int getMainSize() {
        return mMainSize;
    }

    /** The height of the line: its tallest item, margins included. */
    public int getCrossSize() {
        return mCrossSize;
    }

    public int getItemCount() {
        return mItemCount;
    }
}
