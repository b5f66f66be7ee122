/*
 * Shows the marketing layout and waits for the confirm button. Pressing it returns RESULT_OK to
 * the caller and closes the activity. Leaving any other way sets no result, so the caller receives
 * the default RESULT_CANCELED.
 */
package com.torlavel.ingo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import statement.LayoutIds;
import statement.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IngoMarketingActivity extends BaseActivity {
    private Button confirmButton;
    private static int requestCode = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ingo_marketing);
        confirmButton = (Button) findViewById(ViewIds.confirm_button);
        // The click listener is attached only when the layout contains the confirm button.
        if (confirmButton != null) {
            confirmButton.setOnClickListener((v) -> {
                // The Intent is empty, so the caller learns only the result code.
                setResult(RESULT_OK, new Intent());
                finish();
            });
        }
    }

    /**
     * Has no members. Its only use here is the single instance created below through the
     * marker-taking constructor.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
}
