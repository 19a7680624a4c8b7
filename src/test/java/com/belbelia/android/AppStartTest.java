/*
 * Checks startup with no stored token. The Robolectric application must be the app's own class,
 * and the manifest's launch intent must name RefreshDataActivity. That screen must show its image,
 * and the first activity it starts must be onboarding, with its start button visible. AppStartTest
 * does not extend ServerTest, so no API server is started and this test signs no one in.
 */
package com.belbelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.belbelia.android.activity.OnboardingActivity;
import com.belbelia.android.activity.RefreshDataActivity;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensItsScreenThenOnboardingForANewUser() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BelbeLiaApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RefreshDataActivity.class.getName(), launch.getComponent().getClassName());
        RefreshDataActivity launcher = Robolectric.buildActivity(RefreshDataActivity.class, launch).setup().get();
        assertTrue(launcher.findViewById(R.id.imageView).isShown());

        // AppRunner.next polls the application's started-activity queue for up to 30 seconds and
        // fails if the first intent names any class other than OnboardingActivity.
        OnboardingActivity onboarding = AppRunner.next(OnboardingActivity.class);
        assertTrue(onboarding.findViewById(R.id.onboarding_start).isShown());
    }
}
