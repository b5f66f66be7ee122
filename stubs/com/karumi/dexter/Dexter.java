/*
 * Stand-in for Dexter (a permission library whose AAR can't be had here): really asks Android. Permissions already granted are reported at
 * once; otherwise, after the rationale (when Android says one should be shown), DexterActivity asks the user and
 * the answers are reported: a denial that Android will not ask again is permanent.
 */
package com.karumi.dexter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Dexter implements DexterBuilder {
    private static Dexter pending;
    private final Activity activity;
    private List<String> permissions = new ArrayList<>();
    private MultiplePermissionsListener listener;
    private PermissionRequestErrorListener errorListener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public Dexter withErrorListener(PermissionRequestErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * This does nothing here: reports made inside check come on the calling thread and those after
     * the dialog come on the main thread, whether or not it is called, whereas Dexter uses it to
     * choose the thread for every callback.
     */
    public Dexter onSameThread() {
        return this;
    }

    @Override
    public void check() {
        if (permissions.isEmpty() || pending != null) {
            if (errorListener != null) {
                errorListener.onError(permissions.isEmpty() ? DexterError.NO_PERMISSIONS_REQUESTED : DexterError.REQUEST_ONGOING);
            }
            return;
        }
        List<String> missing = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionsChecked(new MultiplePermissionsReport(new ArrayList<>(), new ArrayList<>()));
            return;
        }
        pending = this;
        if (rationale.isEmpty()) {
            ask(missing);
            return;
        }
        // The rationale list holds permission name strings here, where Dexter passes
        // PermissionRequest objects.
        listener.onPermissionRationaleShouldBeShown(rationale, new PermissionToken() {
            @Override
            public void continuePermissionRequest() {
                ask(missing);
            }

            @Override
            public void cancelPermissionRequest() {
                pending = null;
                listener.onPermissionsChecked(new MultiplePermissionsReport(missing, new ArrayList<>()));
            }
        });
    }

    private void ask(List<String> missing) {
        activity.startActivity(new Intent(activity, DexterActivity.class)
                .putExtra(DexterActivity.PERMISSIONS, missing.toArray(new String[0])));
    }

    /** The user's answers, from DexterActivity. */
    static void onAnswered(Activity asker, String[] asked, int[] results) {
        Dexter request = pending;
        pending = null;
        if (request == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> permanentlyDenied = new ArrayList<>();
        for (String permission : request.permissions) {
            int index = Arrays.asList(asked).indexOf(permission);
            if (index >= 0 && (index >= results.length || results[index] != PackageManager.PERMISSION_GRANTED)) {
                denied.add(permission);
                if (!asker.shouldShowRequestPermissionRationale(permission)) {
                    permanentlyDenied.add(permission);
                }
            }
        }
        request.listener.onPermissionsChecked(new MultiplePermissionsReport(denied, permanentlyDenied));
    }
}
