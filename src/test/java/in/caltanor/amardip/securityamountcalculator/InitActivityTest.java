/*
 * Robolectric tests of the splash screen: it shows the app title, then starts MainActivity and
 * finishes once 3.5 seconds of main-looper time pass. A second back press exits without that
 * launch, and recreating the activity mid-splash still yields exactly one launch. The launch only
 * happens when idleFor advances the looper's clock, so each test controls when delayed work runs.
 */
package in.caltanor.amardip.securityamountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void splashOpensMainActivityAfterThreeAndAHalfSeconds() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals("Security Amount Calculator",
                ((TextView) activity.findViewById(R.id.anmMsg)).getText().toString());

        // Nothing is started before the clock moves, so the launch has to be scheduled as delayed
        // work rather than done in onCreate.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This runs all work posted up to 3500 ms; a longer delay would leave started null and
        // fail with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondBackPressExitsWithoutOpeningMainActivity() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();

        // The first press only warns with a toast and keeps the activity alive.
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Four seconds is past the 3.5 s splash delay, so a launch still pending after exit would
        // show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rotationDuringTheSplashOpensMainActivityOnce() {
        ActivityController<InitActivity> controller =
                Robolectric.buildActivity(InitActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One second in, recreate replaces the instance as a rotation would, so both the old and
        // the new splash timers could fire.
        InitActivity activity = controller.recreate().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so null here shows no second launch was
        // queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
