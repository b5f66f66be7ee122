/*
 * A non-cancelable, full-screen dialog whose only content is one view painted a single solid
 * color, so nothing of the screen beneath it shows while it is up.
 */
package keystore;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A full-screen cover shown over the app while the recent-apps screen is up, so the app's content does not show.
 */
public class LockScreenDialog extends Dialog {
    public LockScreenDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        View cover = new View(context);
        cover.setBackgroundColor(Color.parseColor("#FF1565C0"));
        setContentView(cover);
        // Back presses and outside taps don't close it, so whoever shows it must call dismiss.
        setCancelable(false);
    }
}
