/*
 * Base for activities that protect their window and share a progress holder. onCreate marks the
 * window FLAG_SECURE outside debug builds and finishes the activity when DebugLogger reports it
 * blocked. Because of that, subclasses must check isFinishing() after calling super.onCreate.
 * showProgress and hideProgress toggle the view with id progressBarHolder when the layout has one,
 * and subclasses supply the log tag that onResume logs with.
 */
package com.fentafen.gua.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import lib.mobile.ui.IdResources;
import logging.DebugLogger;

public abstract class SecureActionBarActivity extends AppCompatActivity {

    static {
        new Companion(null);
    }

    protected final Toolbar getToolbar() {
        return this.toolbar;
    }

    private Toolbar toolbar;

    private ProgressDialog progressDialog;

    /**
     * The holder becomes INVISIBLE rather than GONE, so it keeps its layout space and showProgress
     * only has to flip visibility back.
     */
    protected final void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.hide();
        }
        if (findViewById(IdResources.progressBarHolder) != null) {
            findViewById(IdResources.progressBarHolder).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Overridable, so a subclass can set a result before this finish runs.
     */
    protected void closeScreen() {
      finish();
    }

    protected final void showProgress() {
        if (findViewById(IdResources.progressBarHolder) != null) {
            findViewById(IdResources.progressBarHolder).setVisibility(View.VISIBLE);
        }
    }

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE outside debug builds
        if (!DebugLogger.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The return skips the rest of onCreate; the window flag above is already applied by then.
        if (DebugLogger.isBlocked()) {
            finish();
            return;
        }
        getIntent().getBooleanExtra("com.fentafen.blockmobile.show_signed_out_dialog", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            try {
                intent.getBooleanExtra("com.fentafen.blockmobile.show_signed_out_dialog", false);
                // A finishing activity cannot take the intent, so a new instance is started with
                // it; otherwise setIntent makes later getIntent() calls return it.
                if (isFinishing()) {
                    startActivity(intent);
                } else {
                    setIntent(intent);
                }
            } catch (Exception ex) {
                DebugLogger.logException(ex);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

 

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.logInfo(getLogTag(), "onResume()");
    }
    /**
     * Supplies the tag for the onResume log line and for subclass logging.
     */
    protected abstract String getLogTag();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
}
