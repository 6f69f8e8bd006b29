/*
 * Robolectric tests of MainActivity's drawer items and back button. setUp clears EventBus sticky
 * events, launches the app through Host and keeps the drawer's NavigationView in fields for each
 * test. The tests drive menu items and back presses, then read what Robolectric recorded: started
 * activity intents, the latest dialog, the fragment in the content frame, and views found by text.
 * backPressOrder calls Host.frames after changes that animate, so panel and drawer states have
 * settled before they are asserted.
 */
package com.drareno.drareno;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.drareno.drareno.activities.ContactUsActivity;
import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.fragments.CategoriesFragment;
import com.drareno.drareno.fragments.HomeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private MainActivity mMain;
    private NavigationView mNav;

    @Before
    public void setUp() {
        // The default EventBus outlives a single test, so stale sticky events are cleared before
        // the app is launched.
        EventBus.getDefault().removeAllStickyEvents();
        mMain = Host.launch().get();
        mNav = mMain.findViewById(R.id.navMain);
    }

    /** the drawer's Rate us opens the rate dialog, whose button opens the store page. */
    @Test
    public void rateUsOpensStorePage() {
        // performIdentifierAction runs the item's selection handling as if it had been chosen in
        // the drawer.
        mNav.getMenu().performIdentifierAction(R.id.navRateUs, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work may be posted, so the main looper is run before the recorded start is
        // read.
        shadowOf(getMainLooper()).idle();
        // Robolectric records the store intent but does not start any activity for it.
        Intent store = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.drareno.drareno", store.getDataString());
    }

    /** the drawer's Contact us opens the contact screen; its button mails the address; up returns. */
    @Test
    public void contactUsMailsTheContactAddress() {
        mNav.getMenu().performIdentifierAction(R.id.navContactUs, 0);
        Intent open = shadowOf(mMain).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), open.getComponent().getClassName());
        // The contact screen is built from the recorded intent, since Robolectric starts nothing
        // from it on its own.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, open).setup().get();
        contact.findViewById(R.id.btnSendEmail).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + contact.getString(R.string.contact_email), mail.getDataString());
        // The home menu id is the toolbar's up button.
        shadowOf(contact).clickMenuItem(android.R.id.home);
        assertTrue(contact.isFinishing());
    }

    /**
     * The back-press order: an expanded player collapses, then an open drawer closes,
     * then a section returns to Home, then Home shows the exit snackbar and a second press leaves.
     */
    @Test
    public void backPressOrder() {
        DrawerLayout drawer = mMain.findViewById(R.id.drawerMain);
        SlidingUpPanelLayout panel = mMain.findViewById(R.id.suplPlayer);
        Toolbar toolbar = mMain.findViewById(R.id.toolbar);
        ((View) find(mNav, R.string.title_categories).get(0).getParent()).performClick();
        assertTrue(mNav.getMenu().findItem(R.id.navCategories).isChecked());
        panel.setPanelState(PanelState.EXPANDED);
        // The panel animates into its new state, so a second of frames is drawn before the state
        // is read.
        Host.frames(mMain);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());

        // The first back press only collapses the player and leaves Categories in the content
        // frame.
        mMain.onBackPressed();
        Host.frames(mMain);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertTrue(content() instanceof CategoriesFragment);

        drawer.openDrawer(GravityCompat.START);
        Host.frames(mMain);
        // With the drawer open, back closes it and the section stays the same.
        mMain.onBackPressed();
        Host.frames(mMain);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(content() instanceof CategoriesFragment);

        // From a section other than Home, back returns to Home, checks the Home item and sets the
        // Home title.
        mMain.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(content() instanceof HomeFragment);
        assertTrue(mNav.getMenu().findItem(R.id.navHome).isChecked());
        assertEquals(mMain.getString(R.string.title_nav_home), toolbar.getTitle().toString());

        // On Home, the first back press only shows the exit message, which is searched in the
        // whole window because it is not part of the content frame.
        mMain.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(find(mMain.getWindow().getDecorView(), R.string.exit_app_msg).isEmpty());
        assertFalse(mMain.isFinishing());
        // The second press, with no looper run in between, finishes the activity.
        mMain.onBackPressed();
        assertTrue(mMain.isFinishing());
    }

    private ArrayList<View> find(View in, int text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
        // more than one view can be returned.
        in.findViewsWithText(found, mMain.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private Object content() {
        // Returns null when no fragment is attached to the content frame.
        return mMain.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

}
