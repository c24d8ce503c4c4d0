/*
 * Wraps Android's Dialog as a wait indicator that can't be cancelled, has no title and shows its
 * message in one TextView. Every constructor runs init, which builds the window content before the
 * dialog is first shown. The static helpers either act on a WaitDialog instance or, given a
 * Context, forward to it when it implements DialogControl and do nothing otherwise. onCreate then
 * narrows the window on tablets.
 */
package com.calverio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.util.TDevice;

public class WaitDialog extends Dialog {
    private TextView _messageTv;

    public WaitDialog(Context context) {
        super(context);
        init(context);
    }

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Returns true only when dialog is null and nothing was dismissed; the hide and show overloads
     * below follow the same convention.
     */
    public static boolean dismiss(WaitDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
            return false;
        }
        return true;
    }

    public static void hide(Context context) {
        if (context instanceof DialogControl) {
            ((DialogControl) context).hideWaitDialog();
        }
    }

    public static boolean hide(WaitDialog dialog) {
        if (dialog != null) {
            dialog.hide();
            return false;
        }
        return true;
    }

    public static void show(Context context) {
        if (context instanceof DialogControl) {
            ((DialogControl) context).showWaitDialog(true);
        }
    }

    public static boolean show(WaitDialog dialog) {
        if (dialog != null) {
            dialog.show();
            return false;
        }
        return true;
    }

    private void init(Context context) {
        // Back presses can't close the dialog, so it stays up until code dismisses or hides it.
        this.setCancelable(false);

        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);

        _messageTv = (TextView) contentView.findViewById(R.id.waiting_tv);
        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_bg);
    }

    public void hideMessage() {
        // GONE takes the text out of the layout, and setMessage only sets text, so the message
        // stays hidden after later setMessage calls.
        _messageTv.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TDevice.isTablet()) {
            int tdp = (int) TDevice.dpToPixel(360);
            // Example: if dpToPixel(360) gives 720 and the screen is 1200 px wide, the window
            // becomes 720 px wide; on a 600 px wide screen the default width is kept.
            if (tdp < TDevice.getScreenWidth()) {
                WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
                layoutParams.width = tdp;
                this.getWindow().setAttributes(layoutParams);
            }
        }
    }

    public void setMessage(int messageId) {
        _messageTv.setText(messageId);
    }

    public void setMessage(String message) {
        _messageTv.setText(message);
    }
}
