package com.valrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valrero.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: its application class, then HomeActivity on the splash page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsHomeActivityOnTheSplashPage() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valrero");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof ValreRo);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertEquals(0, activity.vpHome.getCurrentItem());
        // The splash page is on screen; its logo waits for the splash delay.
        View logo = activity.vpHome.findViewById(R.id.ivSplashLogo);
        assertTrue(((View) logo.getParent()).isShown());
        assertEquals(View.INVISIBLE, logo.getVisibility());
        System.out.println("Started " + activity.getClass().getSimpleName() + ", page "
                + activity.vpHome.getCurrentItem() + " of " + activity.vpHome.getAdapter().getCount());
    }
}
