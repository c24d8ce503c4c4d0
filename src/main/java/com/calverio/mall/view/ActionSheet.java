/*
 * A DialogFragment that builds its layout in code from the arguments Bundle written by
 * Builder.show. Each title gets a 50 dp white row with a 1 dp gap, then a cancel row sits 7 dp
 * lower, all in a transparent full-width window at the bottom. Choosing a row clears isCancel
 * before dismiss, so the onDismiss callback that follows reports false. The cancel row, the back
 * key and outside taps leave isCancel true.
 */
package com.calverio.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of buttons at the bottom of the screen (e.g. "拍照" / "从相册中选择") with a cancel button
 * under them. A button reports its index through onOtherButtonClick; every way of closing reports
 * onDismiss, with isCancel true unless a button was chosen.
 */
public class ActionSheet extends DialogFragment {

    /**
     * Both callbacks come from the dialog's click and dismiss handling; for a chosen row,
     * onOtherButtonClick comes before onDismiss.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private ActionSheetListener listener;
    /**
     * Starts true and only a row click clears it, so any close without a chosen row reports a
     * cancel.
     */
    private boolean isCancel = true;

    /**
     * Entry point: options are gathered on the Builder, and nothing is shown until Builder.show.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        // Pixels per dp; the sizes below are dp values multiplied by this, e.g. at density 2 a 50
        // dp row is 100 px and the 1 dp gap is 2 px.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The grey background shows through the bottom margins as divider lines and through the
        // gap above the cancel row.
        panel.setBackgroundColor(0xFFF2F2F2);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // Copied to a final local so each listener reports its own row position.
                final int index = i;
                TextView button = button(context, titles[i], density);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
                lp.bottomMargin = (int) density;
                panel.addView(button, lp);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss because dismissing triggers onDismiss, which reads
                        // this flag.
                        isCancel = false;
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        dismiss();
                    }
                });
            }
        }
        // A null title, which Builder.show stores when none was set, falls back to the default
        // text.
        TextView cancel = button(context, args.getString(ARG_CANCEL_TITLE, "取消"), density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        lp.topMargin = (int) (7 * density);
        panel.addView(cancel, lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Dialog dialog = new Dialog(context);
        // Removes the title bar so the dialog holds only the panel.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        // A transparent window background and full-width layout remove the default dialog frame
        // and insets, so the panel spans the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * A plain centred 16 sp row; its height and margins come from the layout params the caller
     * passes to addView.
     */
    private static TextView button(Context context, String title, float density) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF333333);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every close, including a chosen row, after that row's own callback.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            this.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Stores every option in the arguments, defaults included, then adds the fragment through
         * the FragmentManager; the dialog itself is built later in onCreateDialog.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            // A listener cannot go in a Bundle, so it is set directly on the instance.
            sheet.listener = listener;
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
