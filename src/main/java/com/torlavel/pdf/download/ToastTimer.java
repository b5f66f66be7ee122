/*
 * CountDownTimer that runs for 5 seconds, re-shows the same Toast on each one-second tick and
 * cancels it when finished. This keeps a long toast visible for about five seconds in total.
 */
package com.torlavel.pdf.download;

import android.os.CountDownTimer;
import android.widget.Toast;

import kotlin.jvm.internal.Ref;

public final class ToastTimer extends CountDownTimer {
    final Ref.ObjectRef toastRef;

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        ((Toast) this.toastRef.element).show();
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        ((Toast) this.toastRef.element).cancel();
    }

    ToastTimer(Ref.ObjectRef toastRef) {
        super(5000L, 1000L);
        this.toastRef = toastRef;
    }
}
