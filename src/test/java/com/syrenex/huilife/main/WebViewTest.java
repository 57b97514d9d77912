/*
 * Robolectric tests of CommonWebViewActivity opened with a title resource and a URL in its intent
 * extras. They check the title bar text, the URL handed to the WebView, and how going back works.
 * With no page history, the title bar's left action and a back press both finish the activity;
 * with history, a back press goes back one page and the activity stays.
 */
package com.syrenex.huilife.main;

import android.content.Intent;
import android.webkit.WebView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.module.main.activity.CommonWebViewActivity;
import com.syrenex.huilife.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static final String URL = "http://test-api.example/static/hui-life/intro-health.html";

    /**
     * Each call builds and sets up a fresh activity, because one already finishing cannot serve
     * the next check.
     */
    private static CommonWebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("EXTRA_TITLE_RESOURCE", R.string.big_health)
                .putExtra("EXTRA_URL", URL);
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleLoadsUrlAndBackLeaves() {
        CommonWebViewActivity activity = open();
        TitleBar titleBar = activity.findViewById(R.id.nav_title_bar);
        assertEquals(activity.getString(R.string.big_health), titleBar.getTitleText().getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.left_action).performClick();
        assertTrue(activity.isFinishing());

        activity = open();
        // A fresh WebView has no history, so a back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFirstGoesBackInThePageHistory() {
        CommonWebViewActivity activity = open();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // Two history entries give the shadow a page to go back to, so a back press must call
        // goBack once instead of finishing.
        webView.pushEntryToHistory(URL);
        webView.pushEntryToHistory("http://test-api.example/static/hui-life/more.html");
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
