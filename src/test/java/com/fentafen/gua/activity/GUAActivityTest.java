package com.fentafen.gua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.mobile.ui.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GUAActivityTest {
    @Test
    public void finishesWithTheSessionTokenOnceThePageHasOne() {
        GUAActivity activity = Robolectric.buildActivity(GUAActivity.class).setup().get();
        WebView webView = activity.findViewById(IdResources.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String page = "https://myaccount.example/mytax/home";

        client.onPageFinished(webView, page);
        assertFalse(activity.isFinishing());

        CookieManager.getInstance().setCookie(page, "EO_AuthCookie=abc123");
        client.onPageFinished(webView, page);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Token:abc123", shadowOf(activity).getResultIntent().getStringExtra("myAccountSessionId"));
    }
}
