/*
 * Runs the SDK's cheque capture screen under Robolectric against a local BankServer and checks
 * what the screen returns. Before each test, the injector's checkCaptureModule field is replaced
 * with one whose RTTI and KTA addresses point at that server, and after each test the server
 * stops. Each test builds CheckParameters, presses the capture button, waits for the screen to
 * finish, and then reads its result code and extras. The tests cover a single RTTI capture, a KTA
 * capture that carries the other side's image id, and an image id that no capture produced.
 */
package com.cyvaren.mobile.sdk.capture.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.BankServer;

@RunWith(RobolectricTestRunner.class)
public class CheckExtractActivityTest {
    private BankServer bank;

    @Before
    public void pointTheServersAtTheBankServer() throws Exception {
        bank = new BankServer(0, new File("target/check-uploads"));
        bank.start();
        Context context = RuntimeEnvironment.getApplication();
        // The module is swapped through reflection before any screen is built, because the tests
        // build their screens only later, in capture.
        ReflectionHelpers.setField(Injector.getInjector(context), "checkCaptureModule", new CheckCaptureModule(context) {
            @Override
            public String getUriRtti() {
                // bank.url() is read on each call, inside the override, so it always gives the
                // running server's address.
                return bank.url() + "/rtti/check";
            }

            @Override
            public String getUriKta() {
                return bank.url() + "/kta/check";
            }
        });
    }

    @After
    public void stop() {
        bank.stop();
    }

    /** Starts the screen with the parameters, captures, and waits for the screen to give its result. */
    private static ShadowActivity capture(CheckParameters parameters) throws InterruptedException {
        Intent intent = new Intent().putExtra(ExtractActivity.EXTRA_PARAMETERS, parameters);
        CheckExtractActivity activity = Robolectric.buildActivity(CheckExtractActivity.class, intent).setup().get();
        ButtonsBarView buttons = ReflectionHelpers.getField(activity, "buttonsBarView");
        buttons.captureButton.performClick();
        // Waits up to 250 × 20 ms, about five seconds, idling the main looper so the server's
        // answer can finish the screen. A screen that is still open is returned as it stands.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity);
    }

    private static CheckParameters side(CheckSide side, ExtractionParameters.ExtractionType type, String reverseImageId) {
        CheckParameters parameters = new CheckParameters();
        parameters.side = side;
        parameters.extractionParameters.setExtractionType(type);
        // A null id means the other side is left out; otherwise it is the image id of an earlier
        // capture of the other side.
        parameters.reverseSideCheck = reverseImageId == null ? null : new CheckParameters.ReverseSideCheck(reverseImageId);
        return parameters;
    }

    @Test
    public void aFrontSideIsCapturedAndReadByTheRttiServer() throws Exception {
        ShadowActivity screen = capture(side(CheckSide.FRONT, ExtractionParameters.ExtractionType.RTTI, null));

        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        CheckExtractorResponse response = (CheckExtractorResponse) screen.getResultIntent().getSerializableExtra(ExtractActivity.EXTRA_RESPONSE);
        assertEquals("RTTI", response.getField("server"));
        assertNotNull(response.getField("frontSize"));
    }

    @Test
    public void theOtherSideCapturedBeforeGoesWithItToKta() throws Exception {
        ShadowActivity back = capture(side(CheckSide.BACK, ExtractionParameters.ExtractionType.KTA, null));
        // The back's image id from the first capture becomes the front's reverse-side reference,
        // so KTA receives both sides and reports both sizes.
        String backId = back.getResultIntent().getStringExtra(ExtractActivity.EXTRA_IMAGE_ID);

        ShadowActivity front = capture(side(CheckSide.FRONT, ExtractionParameters.ExtractionType.KTA, backId));

        CheckExtractorResponse response = (CheckExtractorResponse) front.getResultIntent().getSerializableExtra(ExtractActivity.EXTRA_RESPONSE);
        assertEquals("KTA", response.getField("server"));
        assertNotNull(response.getField("frontSize"));
        assertNotNull(response.getField("backSize"));
    }

    @Test
    public void aMissingOtherSideGivesTheServersMessage() throws Exception {
        // The screen finishes with RESULT_FIRST_USER and the server's message in place of a
        // response.
        ShadowActivity screen = capture(side(CheckSide.BACK, ExtractionParameters.ExtractionType.KTA, "no-such-image"));

        assertEquals(Activity.RESULT_FIRST_USER, screen.getResultCode());
        assertEquals("No picture of the front side", screen.getResultIntent().getStringExtra(ExtractActivity.EXTRA_MESSAGE));
    }
}
