/*
 * Checks MainActivity's startup and lifecycle behaviour under Robolectric. It covers the services
 * and clean-up job set up at start, when the window carries FLAG_SECURE, the notification
 * permission request and how a denial is tracked, how an opened link is recorded and then reset,
 * and what back and destroy do to the shared accessor.
 */
package com.fentafen.blockmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.adobe.marketing.mobile.MobileCore;
import com.microsoft.appcenter.analytics.Analytics;

import io.branch.referral.Branch;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import work.CleanupJobService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theAppStartsItsServicesAndSchedulesTheCleanUp() {
        AppHarness.start();

        assertNotNull("Branch has its auto instance", Branch.getInstance());
        assertEquals(Keys.Companion.adobeLaunchKey(true), MobileCore.configuredAppId());
        List<JobInfo> jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs();
        // Exactly one pending job is expected, with id 2 and run by CleanupJobService; another id
        // or a second job fails these checks.
        assertEquals(1, jobs.size());
        assertEquals(2, jobs.get(0).getId());
        assertEquals(CleanupJobService.class.getName(), jobs.get(0).getService().getClassName());
    }

    @Test
    public void theWindowIsSecuredOnlyWhileNoActivityIsStarted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int flags = WindowManager.LayoutParams.FLAG_SECURE;

        controller.pause();
        assertEquals("a pause alone keeps the app in front", 0, controller.get().getWindow().getAttributes().flags & flags);
        // Only stop sets FLAG_SECURE, and restarting the activity clears it again.
        controller.stop();
        assertEquals(flags, controller.get().getWindow().getAttributes().flags & flags);
        controller.restart().start();
        assertEquals(0, controller.get().getWindow().getAttributes().flags & flags);
    }

    @Test
    public void theNotificationPermissionIsAskedAndItsAnswerSent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);

        // The denial is answered with the same request code and permissions the activity asked
        // for, so the activity takes it as the answer to its own request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // Only the last tracked event is read, so events tracked earlier at startup don't affect
        // the check.
        List<Analytics.Event> events = Analytics.trackedEvents();
        Analytics.Event last = events.get(events.size() - 1);
        assertEquals("PUSH-NOTIFICATION", last.name);
        assertEquals("DENIED", last.properties.get("REGISTRATION"));
    }

    @Test
    public void aBranchLinkIsRecordedAndANewSessionStartsOnRequest() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.app.link/offer"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        // Idling lets the link handling posted to the main looper run before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is the default for a key never written, so 1 here and 0 below tell "recorded" apart
        // from "reset".
        assertEquals(1, controller.get().getSharedPreferences("BRANCH_CLICKED", Context.MODE_PRIVATE).getInt("branchlink", -1));

        // A new intent with branch_force_new_session set resets branchlink to 0.
        controller.newIntent(new Intent().putExtra("branch_force_new_session", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().getSharedPreferences("BRANCH_CLICKED", Context.MODE_PRIVATE).getInt("branchlink", -1));
    }

    @Test
    public void backKeepsTheAppAndDestroyResetsTheSharedState() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onBackPressed();
        // Back moves the task to the back instead of finishing the activity, so the accessor stays
        // ready.
        assertTrue(shadowOf(controller.get()).isTaskMovedToBack());
        assertTrue(MainActivity.accessor.isReady());
        // A bridge call is stored so that destroy can be seen to clear it; the lambda ignores any
        // answers.
        MainActivity.accessor.setBridge(new com.getcapacitor.PluginCall("p", "m", new com.getcapacitor.JSObject(), (c, r, e) -> { }));

        // Destroy, reached through pause and stop, resets isReady and clears the stored bridge.
        controller.pause().stop().destroy();

        assertFalse(MainActivity.accessor.isReady());
        assertNull(MainActivity.accessor.getBridge());
    }
}
