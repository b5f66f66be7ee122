package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class DeviceHelper {
    private final Activity activity;
    private Double density;

    public DeviceHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    private final int checkBrand() {
        String BRAND = Build.BRAND;
        if (Intrinsics.areEqual(BRAND, "generic") || Intrinsics.areEqual(BRAND, "generic_x86") || Intrinsics.areEqual(BRAND, "TTVM")) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(BRAND, "BRAND");
        return StringsKt.contains(BRAND, "Andy", false) ? 1 : 0;
    }

    private final int checkDevice() {
        String DEVICE = Build.DEVICE;
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        if (StringsKt.contains(DEVICE, "generic", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        if (StringsKt.contains(DEVICE, "generic_x86", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        if (StringsKt.contains(DEVICE, "Andy", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        if (StringsKt.contains(DEVICE, "ttVM_Hdragon", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        if (StringsKt.contains(DEVICE, "Droid4X", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        if (StringsKt.contains(DEVICE, "nox", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        if (StringsKt.contains(DEVICE, "generic_x86_64", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
        return StringsKt.contains(DEVICE, "vbox86p", false) ? 1 : 0;
    }

    private final int checkFingerprint() {
        String FINGERPRINT = Build.FINGERPRINT;
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.contains(FINGERPRINT, "generic/sdk/generic", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.contains(FINGERPRINT, "generic_x86/sdk_x86/generic_x86", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.contains(FINGERPRINT, "Andy", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.contains(FINGERPRINT, "ttVM_Hdragon", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.contains(FINGERPRINT, "generic_x86_64", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.contains(FINGERPRINT, "generic/google_sdk/generic", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        if (StringsKt.contains(FINGERPRINT, "vbox86p", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(FINGERPRINT, "FINGERPRINT");
        return StringsKt.contains(FINGERPRINT, "generic/vbox86p/vbox86p", false) ? 1 : 0;
    }

    private final int checkHardware() {
        String HARDWARE = Build.HARDWARE;
        if (Intrinsics.areEqual(HARDWARE, "goldfish") || Intrinsics.areEqual(HARDWARE, "vbox86")) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(HARDWARE, "HARDWARE");
        if (StringsKt.contains(HARDWARE, "nox", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(HARDWARE, "HARDWARE");
        return StringsKt.contains(HARDWARE, "ttVM_x86", false) ? 1 : 0;
    }

    private final int checkManufacturer() {
        String MANUFACTURER = Build.MANUFACTURER;
        if (Intrinsics.areEqual(MANUFACTURER, "unknown") || Intrinsics.areEqual(MANUFACTURER, "Genymotion")) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        if (StringsKt.contains(MANUFACTURER, "Andy", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        if (StringsKt.contains(MANUFACTURER, "MIT", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        if (StringsKt.contains(MANUFACTURER, "nox", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        return StringsKt.contains(MANUFACTURER, "TiantianVM", false) ? 1 : 0;
    }

    private final int checkModel() {
        String MODEL = Build.MODEL;
        if (Intrinsics.areEqual(MODEL, "sdk") || Intrinsics.areEqual(MODEL, "google_sdk")) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
        if (StringsKt.contains(MODEL, "Droid4X", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
        if (StringsKt.contains(MODEL, "TiantianVM", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
        if (StringsKt.contains(MODEL, "Andy", false) || Intrinsics.areEqual(MODEL, "Android SDK built for x86_64") || Intrinsics.areEqual(MODEL, "Android SDK built for x86")) {
            return 1;
        }
        return 0;
    }

    private final int checkProduct() {
        String PRODUCT = Build.PRODUCT;
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "sdk", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "Andy", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "ttVM_Hdragon", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "google_sdk", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "Droid4X", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "nox", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "sdk_x86", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        if (StringsKt.contains(PRODUCT, "sdk_google", false)) {
            return 1;
        }
        Intrinsics.checkNotNullExpressionValue(PRODUCT, "PRODUCT");
        return StringsKt.contains(PRODUCT, "vbox86p", false) ? 1 : 0;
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
        Intrinsics.checkNotNull(d);
        return d.doubleValue();
    }

    public final int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public final boolean getBooleanPref(String prefName, boolean def) {
        Intrinsics.checkNotNullParameter(prefName, "prefName");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        return sharedPreferences != null && sharedPreferences.getBoolean(prefName, def);
    }

    public final boolean isEmulator() {
        int score = checkProduct() + 0 + checkManufacturer() + checkBrand() + checkDevice() + checkModel() + checkHardware() + checkFingerprint();
        try {
            // 7937 is GL_RENDERER
            String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
            if (renderer != null && (StringsKt.contains(renderer, "Bluestacks", false) || StringsKt.contains(renderer, "Translator", false))) {
                score += 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score + checkSharedFolder() > 2;
    }

    public final void putBooleanPref(String prefName, boolean value) {
        Intrinsics.checkNotNullParameter(prefName, "prefName");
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
