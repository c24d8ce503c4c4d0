/*
 * Opens WebViewActivity with a title and a URL on the test server, checks that its WebView loaded
 * that URL, and calls the page's JS bridge as a page script would. The bridge is the object
 * registered under the name Android, and its operation method takes an int and two strings.
 * Operation 3 with a URL starts another WebViewActivity on that URL. Operation 999 finishes the
 * current page.
 */
package com.calverio.mall.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calverio.mall.Backend;
import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** A web page and its JS bridge, which routes the page's links through the app's router. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void pageLinksOpenTheScreenTheyNameAndCloseThePage() throws Exception {
        String url = Backend.start().baseUrl() + "rules.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "Rules").putExtra("url", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv);
        // The shadow WebView records the last URL passed to loadUrl, which must be the intent's
        // url extra.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // The method is fetched by its exact parameter types; setAccessible lets the test call it
        // however it is declared.
        Method operation = bridge.getClass().getDeclaredMethod("operation", int.class, String.class, String.class);
        operation.setAccessible(true);
        // Operation 3 with a URL starts a new WebViewActivity whose url extra is that URL.
        operation.invoke(bridge, 3, url + "?page=2", "");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url + "?page=2", next.getStringExtra("url"));

        // The code 999 with empty arguments finishes the current page.
        operation.invoke(bridge, 999, "", "");
        assertTrue(page.isFinishing());
    }
}
