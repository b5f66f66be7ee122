/*
 * Drives the cheque screen once for each side named on the command line and reports to standard
 * output instead of asserting. The image id each capture returns is carried into the next side's
 * parameters, and one extraction type holds for every side. After each capture it prints the
 * outcome: still open, or the result code by name, followed by the result's response, image id and
 * message when there is a result intent.
 */
package com.fentafen.blockmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does a caller app's part with the capture SDK's cheque screen: builds the CheckParameters from -Dside (FRONT or
 * BACK), -Dextraction (RTTI or KTA) and -DreverseImageId (the image id of the other side, captured before), starts
 * CheckExtractActivity with them, saves a PNG of its window under target/, presses its capture button, waits for the
 * screen to finish and prints its result code and what it returned. The SDK keeps its images in this process only,
 * so -Dside=BACK,FRONT captures the sides in turn, each later one given the image id of the one before. The SDK
 * reaches the bank server through its settings check_rtti_url and check_kta_url.
 * Run: mvn -B test -Dtest=CheckCaptureExample -Dside=FRONT -Dextraction=RTTI [-DreverseImageId=ID]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckCaptureExample {
    @Test
    public void run() throws Exception {
        // Only the first side uses this value; each later side uses the id the previous capture
        // returned.
        String reverseImageId = System.getProperty("reverseImageId");
        // valueOf throws IllegalArgumentException for a name that is not an ExtractionType, so the
        // run fails before any screen starts.
        ExtractionParameters.ExtractionType type = ExtractionParameters.ExtractionType.valueOf(System.getProperty("extraction", "RTTI"));
        // The list is split on commas and each name is trimmed, so "BACK, FRONT" works; without
        // the property there is one FRONT capture.
        for (String side : System.getProperty("side", "FRONT").split(",")) {
            CheckParameters parameters = new CheckParameters();
            parameters.side = CheckSide.valueOf(side.trim());
            parameters.extractionParameters.setExtractionType(type);
            parameters.reverseSideCheck = reverseImageId == null ? null : new CheckParameters.ReverseSideCheck(reverseImageId);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckExtractActivity.class)
                    .putExtra(ExtractActivity.EXTRA_PARAMETERS, parameters);
            CheckExtractActivity screen = Robolectric.buildActivity(CheckExtractActivity.class, intent).setup().get();
            // The file is named by side, so a second capture of the same side overwrites the first
            // PNG.
            File png = new File("target", "CheckExtractActivity-" + parameters.side + ".png");
            Launcher.saveWindow(screen, png);
            System.out.println(parameters.side + "/" + type + ": window saved to " + png);

            ButtonsBarView buttons = ReflectionHelpers.getField(screen, "buttonsBarView");
            buttons.captureButton.performClick();
            // Waits up to 500 × 20 ms, ten seconds, idling the main looper between sleeps.
            for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int code = shadowOf(screen).getResultCode();
            Intent result = shadowOf(screen).getResultIntent();
            // Any code other than RESULT_OK and RESULT_FIRST_USER is printed as RESULT_CANCELED,
            // which is also what a finished screen reads as when no result was set.
            System.out.println(parameters.side + "/" + type + ": " + (!screen.isFinishing() ? "still open"
                    : code == Activity.RESULT_OK ? "RESULT_OK" : code == Activity.RESULT_FIRST_USER ? "RESULT_FIRST_USER" : "RESULT_CANCELED"));
            // Cleared first so that a screen without a result intent passes no stale id to the
            // next side.
            reverseImageId = null;
            if (result != null) {
                reverseImageId = result.getStringExtra(ExtractActivity.EXTRA_IMAGE_ID);
                System.out.println("  response: " + result.getSerializableExtra(ExtractActivity.EXTRA_RESPONSE));
                System.out.println("  image id: " + reverseImageId);
                System.out.println("  message: " + result.getStringExtra(ExtractActivity.EXTRA_MESSAGE));
            }
        }
    }
}
