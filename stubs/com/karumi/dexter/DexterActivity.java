/* Stand-in for Dexter (a permission library whose AAR can't be had here): the screen that asks Android for the permissions and hands the answers back. */
package com.karumi.dexter;

import android.app.Activity;
import android.os.Bundle;

public final class DexterActivity extends Activity {
    static final String PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(PERMISSIONS), 42);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Dexter.onAnswered(this, permissions, grantResults);
        finish();
    }
}
