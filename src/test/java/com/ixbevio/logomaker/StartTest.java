/*
 * Walks through the app's start as a device would. Host resolves the launcher from the manifest,
 * the Create click records an intent, and Host then starts it. The main looper is idled before the
 * check because fragment commits run later on that looper.
 */
package com.ixbevio.logomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixbevio.logomaker.app.activities.CreateActivity;
import com.ixbevio.logomaker.app.activities.DashboardActivity;
import com.ixbevio.logomaker.app.fragmet.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a user does: launcher, dashboard, Create, the editor on its main panel. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensDashboardWhoseCreateOpensTheEditor() throws Exception {
        Activity dashboard = Host.launch();
        assertTrue(dashboard instanceof DashboardActivity);
        dashboard.findViewById(R.id.btn_create).performClick();
        // The cast fails if Create started anything other than the editor.
        CreateActivity editor = (CreateActivity) Host.next(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
    }
}
