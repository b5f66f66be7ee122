/*
 * Drives GUAActivity's WebView client by hand under Robolectric to check two outcomes. The
 * activity should finish with RESULT_OK and a session extra only once the loaded page has the auth
 * cookie. An SSL error should cancel the load and hide the progress view.
 */
package com.fentafen.gua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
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
        // The client comes from the shadow, so its callbacks can be called directly without any
        // real page load.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String page = "https://myaccount.example/mytax/home";

        // No cookie has been set for the page yet, so a finished load must leave the activity
        // running.
        client.onPageFinished(webView, page);
        assertFalse(activity.isFinishing());

        // Setting the cookie on the same URL before the second callback is what lets the activity
        // finish. The extra is the cookie value with "Token:" in front, so abc123 becomes
        // Token:abc123.
        CookieManager.getInstance().setCookie(page, "EO_AuthCookie=abc123");
        client.onPageFinished(webView, page);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Token:abc123", shadowOf(activity).getResultIntent().getStringExtra("myAccountSessionId"));
    }

    @Test
    public void aCertificateErrorEndsTheLoad() {
        GUAActivity activity = Robolectric.buildActivity(GUAActivity.class).setup().get();
        WebView webView = activity.findViewById(IdResources.webview);
        // A one-element array lets the anonymous handler record the cancel call, because a
        // captured local must be effectively final.
        boolean[] cancelled = {false};

        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://myaccount.example/mytax/login"));

        assertTrue(cancelled[0]);
        assertEquals(View.GONE, activity.findViewById(IdResources.progress).getVisibility());
    }
}
