package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import o9.Intrinsics;

import w9.StringsKt;

public final class DeviceHelper {
    private final Activity activity;
    private Double density;

    public DeviceHelper(Activity activity) {
        Intrinsics.f(activity, "activity");
        this.activity = activity;
    }

    private final int checkBrand() {
        String BRAND = Build.BRAND;
        if (Intrinsics.a(BRAND, "generic") || Intrinsics.a(BRAND, "generic_x86") || Intrinsics.a(BRAND, "TTVM")) {
            return 1;
        }
        Intrinsics.e(BRAND, "BRAND");
        return StringsKt.y(BRAND, "Andy", false, 2, null) ? 1 : 0;
    }

    private final int checkDevice() {
        String DEVICE = Build.DEVICE;
        Intrinsics.e(DEVICE, "DEVICE");
        if (StringsKt.y(DEVICE, "generic", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(DEVICE, "DEVICE");
        if (StringsKt.y(DEVICE, "generic_x86", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(DEVICE, "DEVICE");
        if (StringsKt.y(DEVICE, "Andy", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(DEVICE, "DEVICE");
        if (StringsKt.y(DEVICE, "ttVM_Hdragon", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(DEVICE, "DEVICE");
        if (StringsKt.y(DEVICE, "Droid4X", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(DEVICE, "DEVICE");
        if (StringsKt.y(DEVICE, "nox", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(DEVICE, "DEVICE");
        if (StringsKt.y(DEVICE, "generic_x86_64", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(DEVICE, "DEVICE");
        return StringsKt.y(DEVICE, "vbox86p", false, 2, null) ? 1 : 0;
    }

    private final int checkFingerprint() {
        String FINGERPRINT = Build.FINGERPRINT;
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.y(FINGERPRINT, "generic/sdk/generic", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.y(FINGERPRINT, "generic_x86/sdk_x86/generic_x86", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.y(FINGERPRINT, "Andy", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.y(FINGERPRINT, "ttVM_Hdragon", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.y(FINGERPRINT, "generic_x86_64", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.y(FINGERPRINT, "generic/google_sdk/generic", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.y(FINGERPRINT, "vbox86p", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(FINGERPRINT, "FINGERPRINT");
        return StringsKt.y(FINGERPRINT, "generic/vbox86p/vbox86p", false, 2, null) ? 1 : 0;
    }

    private final int checkHardware() {
        String HARDWARE = Build.HARDWARE;
        if (Intrinsics.a(HARDWARE, "goldfish") || Intrinsics.a(HARDWARE, "vbox86")) {
            return 1;
        }
        Intrinsics.e(HARDWARE, "HARDWARE");
        if (StringsKt.y(HARDWARE, "nox", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(HARDWARE, "HARDWARE");
        return StringsKt.y(HARDWARE, "ttVM_x86", false, 2, null) ? 1 : 0;
    }

    private final int checkManufacturer() {
        String MANUFACTURER = Build.MANUFACTURER;
        if (Intrinsics.a(MANUFACTURER, "unknown") || Intrinsics.a(MANUFACTURER, "Genymotion")) {
            return 1;
        }
        Intrinsics.e(MANUFACTURER, "MANUFACTURER");
        if (StringsKt.y(MANUFACTURER, "Andy", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(MANUFACTURER, "MANUFACTURER");
        if (StringsKt.y(MANUFACTURER, "MIT", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(MANUFACTURER, "MANUFACTURER");
        if (StringsKt.y(MANUFACTURER, "nox", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(MANUFACTURER, "MANUFACTURER");
        return StringsKt.y(MANUFACTURER, "TiantianVM", false, 2, null) ? 1 : 0;
    }

    private final int checkModel() {
        String MODEL = Build.MODEL;
        if (Intrinsics.a(MODEL, "sdk") || Intrinsics.a(MODEL, "google_sdk")) {
            return 1;
        }
        Intrinsics.e(MODEL, "MODEL");
        if (StringsKt.y(MODEL, "Droid4X", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(MODEL, "MODEL");
        if (StringsKt.y(MODEL, "TiantianVM", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(MODEL, "MODEL");
        if (StringsKt.y(MODEL, "Andy", false, 2, null) || Intrinsics.a(MODEL, "Android SDK built for x86_64") || Intrinsics.a(MODEL, "Android SDK built for x86")) {
            return 1;
        }
        return 0;
    }

    private final int checkProduct() {
        String PRODUCT = Build.PRODUCT;
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "sdk", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "Andy", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "ttVM_Hdragon", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "google_sdk", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "Droid4X", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "nox", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "sdk_x86", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        if (StringsKt.y(PRODUCT, "sdk_google", false, 2, null)) {
            return 1;
        }
        Intrinsics.e(PRODUCT, "PRODUCT");
        return StringsKt.y(PRODUCT, "vbox86p", false, 2, null) ? 1 : 0;
    }

    private final int checkSharedFolder() {
        try {
            return new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append(File.separatorChar).append("windows").append(File.separatorChar).append("BstSharedFolder").toString()).exists() ? 10 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final double getDensity() {
        if (this.density == null) {
            this.density = Double.valueOf(Resources.getSystem().getDisplayMetrics().density);
        }
        Double d = this.density;
        Intrinsics.c(d);
        return d.doubleValue();
    }

    public final int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public final boolean getBooleanPref(String prefName, boolean def) {
        Intrinsics.f(prefName, "prefName");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        return sharedPreferences != null && sharedPreferences.getBoolean(prefName, def);
    }

    public final boolean isEmulator() {
        int score = checkProduct() + 0 + checkManufacturer() + checkBrand() + checkDevice() + checkModel() + checkHardware() + checkFingerprint();
        try {
            // 7937 is GL_RENDERER
            String renderer = GLES20.glGetString(7937);
            if (renderer != null && (StringsKt.y(renderer, "Bluestacks", false, 2, null) || StringsKt.y(renderer, "Translator", false, 2, null))) {
                score += 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score + checkSharedFolder() > 2;
    }

    public final void putBooleanPref(String prefName, boolean value) {
        Intrinsics.f(prefName, "prefName");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
        if (editor != null) {
            editor.putBoolean(prefName, value);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public final int dpToPx(double dp) {
        return (int) Math.round(getDensity() * dp);
    }
}
