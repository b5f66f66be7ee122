package app.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimator {
    public static final SlideAnimator INSTANCE = new SlideAnimator();

    private SlideAnimator() {
    }

    // Bit 8 of defaultsMask selects the default duration of 300 ms.
    public static void slideInDefaults$default(SlideAnimator slideAnimator, View view, Animation.AnimationListener animationListener, long delayMillis, int durationMs, int defaultsMask, Object marker) {
        if ((defaultsMask & 8) != 0) {
            durationMs = 300;
        }
        slideAnimator.slideIn(view, animationListener, delayMillis, durationMs);
    }

    public final void slideIn(View view, Animation.AnimationListener listener, long delayMillis, int durationMs) {
        if (view == null) {
            return;
        }
        try {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            if (delayMillis > 0) {
                animation.setStartOffset(delayMillis);
            }
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(durationMs);
            if (listener != null) {
                animation.setAnimationListener(listener);
            }
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        } catch (Throwable unused) {
        }
    }

    public final void slideOut(View view, Animation.AnimationListener listener, long delayMillis) {
        if (view == null) {
            return;
        }
        try {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            if (delayMillis > 0) {
                animation.setStartOffset(delayMillis);
            }
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(300L);
            if (listener != null) {
                animation.setAnimationListener(listener);
            }
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        } catch (Throwable unused) {
        }
    }
}
