package com.baoyz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Stand-in for PullRefreshLayout (com.baoyz.widget), written from this app's calls. It hosts one
 * content child; pulling that child down past the trigger distance while it is scrolled to its top
 * starts a refresh and calls the OnRefreshListener. Every refresh style draws the same spinner.
 */
public class PullRefreshLayout extends ViewGroup {

    public static final int STYLE_MATERIAL = 0;
    public static final int STYLE_CIRCLES = 1;
    public static final int STYLE_WATER_DROP = 2;
    public static final int STYLE_RING = 3;
    public static final int STYLE_SMARTISAN = 4;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mRefreshView;
    private final int mTouchSlop;
    private final int mTotalDragDistance;
    private final int mSpinnerSize;
    private View mTarget;
    private OnRefreshListener mListener;
    private int mRefreshStyle = STYLE_MATERIAL;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private int mCurrentOffsetTop;
    private ValueAnimator mAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTotalDragDistance = (int) (64 * density);
        mSpinnerSize = (int) (32 * density);
        mRefreshView = new ProgressBar(context);
        mRefreshView.setIndeterminate(true);
        mRefreshView.setVisibility(View.GONE);
        addView(mRefreshView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshStyle(int type) {
        // The style is only stored; the library's setRefreshStyle also ends a running refresh and
        // installs that style's own drawable.
        mRefreshStyle = type;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        mRefreshing = refreshing;
        if (refreshing) {
            mRefreshView.setVisibility(View.VISIBLE);
            animateOffsetTo(mTotalDragDistance);
            if (notify && mListener != null) {
                mListener.onRefresh();
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshView) {
                mTarget = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (mTarget != null) {
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            mTarget.measure(MeasureSpec.makeMeasureSpec(Math.max(w, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
        }
        int spec = MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY);
        mRefreshView.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            mTarget.layout(left, top + mCurrentOffsetTop, left + width, top + mCurrentOffsetTop + height);
        }
        int spinnerLeft = left + (width - mSpinnerSize) / 2;
        int spinnerTop = top + Math.max(0, (mCurrentOffsetTop - mSpinnerSize) / 2);
        mRefreshView.layout(spinnerLeft, spinnerTop, spinnerLeft + mSpinnerSize, spinnerTop + mSpinnerSize);
    }

    private boolean canChildScrollUp() {
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialMotionY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = ev.getY();
                return !canChildScrollUp();
            case MotionEvent.ACTION_MOVE: {
                float overScroll = (ev.getY() - mInitialMotionY) * 0.5f;
                if (!mIsBeingDragged && overScroll * 2 > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mRefreshView.setVisibility(overScroll > 0 ? View.VISIBLE : View.GONE);
                    setOffsetTop((int) Math.max(0, Math.min(overScroll, mTotalDragDistance * 2)));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean dragged = mIsBeingDragged;
                mIsBeingDragged = false;
                if (!dragged) {
                    return false;
                }
                float overScroll = (ev.getY() - mInitialMotionY) * 0.5f;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && overScroll > mTotalDragDistance) {
                    setRefreshing(true, true);
                } else {
                    animateOffsetTo(0);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setOffsetTop(int offset) {
        mCurrentOffsetTop = offset;
        requestLayout();
    }

    private void animateOffsetTo(final int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentOffsetTop, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffsetTop((Integer) animation.getAnimatedValue());
                if (target == 0 && mCurrentOffsetTop == 0 && !mRefreshing) {
                    mRefreshView.setVisibility(View.GONE);
                }
            }
        });
        mAnimator.start();
    }
}
