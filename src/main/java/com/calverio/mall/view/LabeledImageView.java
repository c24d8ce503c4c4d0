/*
 * Draws the contentDescription as a centred label on a chip along the bottom edge, on top of the
 * normal image drawing. Only the XML constructor exists, so the view is created by layout
 * inflation.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image button that carries its word (its contentDescription) on a light chip over the lower edge of its picture,
 * so the word shows and hides with the button.
 */
public class LabeledImageView extends AppCompatImageView {
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint chip = new Paint();

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setColor(0xFF212121);
        // Text size is 11 scaled pixels, so it follows the user's font-size setting.
        text.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        text.setTextAlign(Paint.Align.CENTER);
        chip.setColor(0xE6FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a contentDescription only the image is drawn.
        if (getContentDescription() == null) return;
        String word = getContentDescription().toString();
        // The half-width of the chip is half the text width plus a 3dp margin. Example: text 40px
        // wide at density 2 gives 26, so the chip is 52px wide.
        float half = text.measureText(word) / 2 + 3 * getResources().getDisplayMetrics().density;
        // The chip is one line of font spacing tall and sits flush with the bottom.
        float top = getHeight() - text.getFontSpacing();
        canvas.drawRect(getWidth() / 2f - half, top, getWidth() / 2f + half, getHeight(), chip);
        // The baseline sits descent above the bottom, so descenders end exactly at the view's
        // edge.
        canvas.drawText(word, getWidth() / 2f, getHeight() - text.descent(), text);
    }
}
