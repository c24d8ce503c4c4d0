package com.google.android.flexbox;

/** Stand-in for Flexbox's FlexDirection (com.google.android.flexbox), written from this app's calls: the main axis of a flex container (rows are what the stand-ins lay out). */
public interface FlexDirection {
    int ROW = 0;
}
