/*
 * Robolectric test of the storage-permission flow at start. A refusal must close the splash screen
 * without starting any named activity. Once both storage permissions are granted, a new launch
 * asks for nothing and moves on to the main screen.
 */
package cn.ralvonia.api.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.ui.activity.SplashActivity;
import com.ralvonia.diabete.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PermissionHelperRulesTest {

    @Test
    public void refusedStorageClosesTheSplashAndOnceAllowedTheNextStartAsksNoMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = AppHost.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // New int arrays hold 0, which is PERMISSION_GRANTED, so only the last permission is
        // refused; with three requested, the results are {0, 0, -1}.
        int[] results = new int[request.requestedPermissions.length];
        results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppHost.idle(3500);
        assertTrue(splash.isFinishing());
        // Drains every started intent; each must lack a component, so none of them names an
        // activity class directly.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity again = AppHost.launch();
        assertTrue(again instanceof SplashActivity);
        // No new request shows that the granted permissions are checked before asking again.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(AppHost.follow(again, 3500) instanceof MainActivity);
    }
}
