/*
 * Checks under Robolectric that AppWidget's onUpdate fills the widget's appwidget_text view with
 * the string resource of the same name.
 */
package com.calverio.mall.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calverio.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

    @Test
    public void updateShowsTheAppText() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        // The shadow manager records a widget of this provider and layout and returns its id, and
        // getViewFor reads that widget's view later.
        int id = shadow.createWidget(AppWidget.class, R.layout.app_widget);

        new AppWidget().onUpdate(context, manager, new int[]{id});

        View view = shadow.getViewFor(id);
        TextView text = view.findViewById(R.id.appwidget_text);
        // Comparing with the resource rather than a literal keeps the check right if the string's
        // wording changes.
        assertEquals(context.getString(R.string.appwidget_text), text.getText().toString());
    }
}
