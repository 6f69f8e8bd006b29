/*
 * Checks a cold start end to end: the App singleton's setup comes first, then SplashActivity runs
 * until it starts MainActivity, and that intent is used to build the main screen. The assertions
 * on the main screen cover the toolbar title, the two fragment containers, the drawer's checked
 * item and closed state, and the player panel.
 */
package com.drareno.drareno;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.activities.SplashActivity;
import com.drareno.drareno.fragments.HomeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    // App's store, prefs and channel; the splash hands over to MainActivity on Home.
    @Test
    public void startOpensHome() {
        App app = App.getInstance();
        assertNotNull(app.getSongBox());
        assertNotNull(app.getPrefs());
        // A null from getNotificationChannel means no channel with this id was created, which
        // makes the chained assert fail.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("hd-service"));

        Host.serve();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by one second and runs every post due in that
        // time, so the splash's handover must be scheduled within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // If nothing was started this is null, and the next line fails with a NullPointerException
        // rather than an assertion message.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from next gives MainActivity the exact intent the splash sent; visible()
        // attaches the window so the views are laid out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Runs what setup posted to the main looper, such as pending fragment work, before the
        // fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof HomeFragment);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.flPlayer));
        assertTrue(((NavigationView) main.findViewById(R.id.navMain)).getMenu().findItem(R.id.navHome).isChecked());
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawerMain)).isDrawerOpen(GravityCompat.START));
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN,
                ((SlidingUpPanelLayout) main.findViewById(R.id.suplPlayer)).getPanelState());
    }
}
