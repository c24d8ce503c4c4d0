/*
 * The constructor inflates dialog_compress and looks up its bar and text once. setProgress then
 * updates both in one call.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverio.mall.R;

/**
 * Progress of a video compression or an upload (0..100) with a line of text. It can't be
 * cancelled; its owner dismisses it when the work ends.
 */
public class CompressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView textView;

    public CompressDialog(Context context) {
        super(context);
        // This has to come before setContentView, as Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_compress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Clears the default window background so only the layout's own shape shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressBar = findViewById(R.id.compress_progress);
        textView = findViewById(R.id.compress_text);
    }

    public void setProgress(int progress, String text) {
        // Clamps to 0..100 before showing, so 130 shows as 100 and -5 as 0.
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
        textView.setText(text);
    }
}
