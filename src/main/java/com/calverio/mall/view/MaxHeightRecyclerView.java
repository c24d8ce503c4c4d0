/*
 * A RecyclerView whose height can be capped by an XML attribute; onMeasure rewrites the height
 * spec to AT_MOST of that cap before normal measuring.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calverio.mall.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Zero means no cap, which is also what the one-argument constructor leaves.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }
    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }
    private void initialize(Context context, AttributeSet attrs){
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent or wrap_content, whose negative values fail
        // the mMaxHeight > 0 check, so no cap is applied.
        mMaxHeight = arr.getLayoutDimension(0, mMaxHeight);
        arr.recycle();
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // This replaces the parent's height spec. A cap of 300 allows up to 300
            // pixels, or less if the parent offered less.
            int limit = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                    ? mMaxHeight : Math.min(mMaxHeight, MeasureSpec.getSize(heightSpec));
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
