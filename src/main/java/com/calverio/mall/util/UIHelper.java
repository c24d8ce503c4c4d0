/*
 * Each static helper acts directly on a view or window passed in. The size setters write into the
 * view's existing layout params and reassign them, and they skip views whose params are missing or
 * of the wrong type. The show and hide helpers share one 300 ms fade and check visibility first,
 * so repeated calls do not restart an animation. The tint helpers mutate a drawable before
 * wrapping it, so one image's colour does not spread to other users of the same resource.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseApplication;

/**
 * View helpers: sizes and margins, show/hide with an animation, icon tints, night mode, soft
 * keyboard and full screen.
 */
public class UIHelper {
    /**
     * Milliseconds; used for the default fade in both directions.
     */
    private static final long ANIM_DURATION = 300;

    public static void setMargins(View v, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Views whose params carry no margins, or that have no params yet, are left unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            // Reassigning the params is what requests a new layout; changing the fields alone
            // would not.
            v.setLayoutParams(lp);
        }
    }

    public static void setWH(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Null before the view has a parent or its own params; then nothing is set.
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    public static void setH(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    /**
     * Only for a child of a LinearLayout.
     */
    public static void setWeight(View v, float weight) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).weight = weight;
            v.setLayoutParams(lp);
        }
    }

    /**
     * Pixel size of a dimension resource.
     */
    public static int dp2px(Context context, int dimenRes) {
        // Takes a dimension resource id, not a number of dp, and gives the size as whole pixels.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static void animVisible(View v) {
        animVisible(v, 0);
    }

    /**
     * Shows a view that is not visible yet with the given tween animation (0: fade in).
     */
    public static void animVisible(View v, int animRes) {
        // Leaving visible views alone means a second call does not restart the animation.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        // Clears any running hide animation first, so the new one starts from its own first frame.
        v.clearAnimation();
        v.startAnimation(animRes != 0 ? AnimationUtils.loadAnimation(v.getContext(), animRes) : fade(0f, 1f));
    }

    public static void animGone(View v) {
        animGone(v, 0);
    }

    /**
     * Hides with the given tween animation (0: fade out). The parent keeps drawing the view while
     * its animation runs, so the visibility can change at once.
     */
    public static void animGone(View v, int animRes) {
        animHide(v, View.GONE, animRes);
    }

    public static void animInvisible(View v) {
        animHide(v, View.INVISIBLE, 0);
    }

    /**
     * Only an exact match with the target visibility returns early, so an INVISIBLE view passed to
     * animGone is still faded and made GONE.
     */
    private static void animHide(View v, int visibility, int animRes) {
        if (v.getVisibility() == visibility) {
            return;
        }
        v.clearAnimation();
        v.startAnimation(animRes != 0 ? AnimationUtils.loadAnimation(v.getContext(), animRes) : fade(1f, 0f));
        v.setVisibility(visibility);
    }

    private static Animation fade(float from, float to) {
        Animation anim = new AlphaAnimation(from, to);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    /**
     * Sets the selected tab's text in AppConfig.FACE_CU and the others in AppConfig.FACE_ZC.
     */
    public static void changeTabsFont(TabLayout tabLayout) {
        changeTabsFont(tabLayout, null);
    }

    /**
     * Sets every tab's text in the given face, or, with null, as changeTabsFont(TabLayout) does.
     */
    public static void changeTabsFont(TabLayout tabLayout, Typeface face) {
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        // Relies on the TabLayout's first child being the strip that holds one view per tab, with
        // each tab view holding its TextView directly.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // -1 when no tab is selected, and then every tab gets FACE_ZC.
        int selected = tabLayout.getSelectedTabPosition();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            if (!(tabView instanceof ViewGroup)) {
                continue;
            }
            ViewGroup group = (ViewGroup) tabView;
            for (int j = 0; j < group.getChildCount(); j++) {
                View child = group.getChildAt(j);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(face != null ? face : i == selected ? AppConfig.FACE_CU : AppConfig.FACE_ZC);
                }
            }
        }
    }

    /**
     * Tints the image with the icon colour of the current day/night mode.
     */
    public static void tintDrawable(ImageView iv) {
        tintDrawable(iv, R.color.util_tint_default);
    }

    public static void tintDrawable(ImageView iv, int colorRes) {
        Drawable drawable = iv.getDrawable();
        if (drawable != null) {
            // Replaces the image with the tinted wrapper; nothing happens when the view has no
            // drawable.
            iv.setImageDrawable(tint(drawable, ContextCompat.getColor(iv.getContext(), colorRes)));
        }
    }

    public static void tintDrawableBlue(ImageView iv) {
        tintDrawable(iv, R.color.util_tint_blue);
    }

    public static Drawable getTintDrawable(Drawable drawable, int colorRes) {
        return tint(drawable, ContextCompat.getColor(BaseApplication.context(), colorRes));
    }

    private static Drawable tint(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to others loaded
        // from the same resource; wrap makes setTint work on older platforms.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The app's own night setting (AppCompatDelegate) wins; otherwise the configuration of the
     * given context decides.
     */
    public static boolean checkNightMode(Context context) {
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        }
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        }
        // Follow-system and unspecified modes fall through to the night bits of the context's
        // uiMode.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setDeleteLine(TextView tv, String text) {
        tv.setText(text);
        // The flags are OR-ed into the existing ones, so the strike-through stays on the view for
        // any later text.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * A short horizontal shake.
     */
    public static void shake(View v) {
        // Moves up to 10 pixels to the right; CycleInterpolator(3) turns that into three
        // back-and-forth swings over the 400 ms.
        Animation anim = new TranslateAnimation(0, 10, 0, 0);
        anim.setInterpolator(new CycleInterpolator(3));
        anim.setDuration(400);
        v.startAnimation(anim);
    }

    /**
     * Posted, so it also works right after the view is created or focused.
     */
    public static void showSoftKeyBoard(final View v) {
        // showSoftInput opens the keyboard only for a focused view, so callers should focus the
        // view first.
        v.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public static void hideSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so any attached view of that window works.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void setFullScreen(Activity activity) {
        // FLAG_FULLSCREEN hides the status bar for this window until exitFullScreen clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
