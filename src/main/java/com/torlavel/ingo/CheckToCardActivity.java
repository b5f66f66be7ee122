/*
 * Runs two steps in order: IngoMarketingActivity for a result, then an InstanceManager session
 * started with the sso_token and customerId extras of the launching intent. Whichever way the
 * session ends, the activity finishes with RESULT_OK and puts "success" or "failed" in the status
 * extra along with the session's message. Only leaving the marketing step without RESULT_OK
 * finishes with RESULT_CANCELED.
 */
package com.torlavel.ingo;

import android.content.Intent;
import android.os.Bundle;

import com.tordaria.ingosdk.android.manager.InstanceManager;

/**
 * The app's entry into the Ingo check-cashing service: shows the marketing screen, then hands the SSO token and
 * customer id to the Ingo session and reports its status and message. Back on either step cancels.
 */
public final class CheckToCardActivity extends BaseActivity {
    private static final int MARKETING_REQUEST_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the marketing screen is already running and
        // would otherwise be launched a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, IngoMarketingActivity.class), MARKETING_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, so only the marketing step drives this
        // flow.
        if (requestCode != MARKETING_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The token and customer id come from the intent that started this activity, not from the
        // marketing result's data.
        Intent extras = getIntent();
        InstanceManager.beginSession(this, extras.getStringExtra("sso_token"), extras.getStringExtra("customerId"),
                new InstanceManager.SessionListener() {
                    @Override
                    public void onSessionStarted(String message) {
                        finishWith("success", message);
                    }

                    @Override
                    public void onSessionFailed(String message) {
                        finishWith("failed", message);
                    }
                });
    }

    private void finishWith(String status, String message) {
        setResult(RESULT_OK, new Intent().putExtra("status", status).putExtra("message", message));
        finish();
    }
}
