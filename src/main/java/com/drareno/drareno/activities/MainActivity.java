/*
 * Hosts the main screen: a navigation drawer that swaps content fragments into flContent, and a
 * sliding-up panel that holds the player fragment in flPlayer. Drawer picks, category clicks and
 * artist clicks all go through replaceFragment with a tag. onBackPressed reads those tags back to
 * choose the checked nav item and the title before going back. The panel's state drives the
 * toolbar: when expanded, the drawer is locked and the song title is shown; in any other state,
 * the drawer returns and mCurrentTitle is shown. EventBus events are received only between
 * onResume and onPause.
 */
package com.drareno.drareno.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drareno.drareno.R;
import com.drareno.drareno.adapters.ArtistsAdapter;
import com.drareno.drareno.adapters.CategoriesAdapter;
import com.drareno.drareno.events.AppRatedEvent;
import com.drareno.drareno.events.MaxDownloadLimitReachedEvent;
import com.drareno.drareno.events.player.PlaySongEvent;
import com.drareno.drareno.fragments.ArtistsFragment;
import com.drareno.drareno.fragments.CategoriesFragment;
import com.drareno.drareno.fragments.DownloadsFragment;
import com.drareno.drareno.fragments.FavouriteAndPlayListFragment;
import com.drareno.drareno.fragments.HomeFragment;
import com.drareno.drareno.fragments.LiveSongsFragment;
import com.drareno.drareno.fragments.PlayerFragment;
import com.drareno.drareno.interfaces.PlayerInteraction;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.Category;
import com.drareno.drareno.support.PlayerRev;
import com.drareno.drareno.support.base.BaseActivity;
import com.drareno.drareno.utils.Utils;
import com.drareno.drareno.utils.ViewUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        CategoriesAdapter.CategoryItemClickEvents,
        ArtistsAdapter.ClickEvents,
        SlidingUpPanelLayout.PanelSlideListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String PLAYLIST_FRAGMENT_TAG = "playlist_fragment_tag";

    private static final String ARTIST_FRAGMENT_TAG = "artist_fragment_tag";
    private static final String OTHER_FRAGMENT_TAG = "other_fragment_tag";
    /**
     * Does nothing for a null activity; otherwise starts this screen and finishes the caller so it
     * does not stay behind it.
     */
    public static void launchAndFinish(@Nullable AppCompatActivity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.navMain)
    NavigationView mNavMain;

    @BindView(R.id.drawerMain)
    DrawerLayout mDrawerMain;

    @BindView(R.id.suplPlayer)
    SlidingUpPanelLayout mSuplPlayer;

    @BindView(R.id.flContent)
    FrameLayout mFlContent;

    @BindView(R.id.flPlayer)
    FrameLayout mFlPlayer;


    /**
     * Holds what replaceFragment returned for the player fragment in setupViews; the panel
     * callbacks call it, so they rely on setupViews having run.
     */
    private PlayerInteraction mPlayerInteraction;

    /**
     * Section title shown whenever the panel is not expanded; the display methods and click
     * handlers update it so onPanelStateChanged can restore it.
     */
    private String mCurrentTitle = "HD Melody";

    private ActionBarDrawerToggle mActionBarToggle;
    private View.OnClickListener mDefaultActionBarToggleListener;

    /**
     * Built once in setupViews; exitApp uses whether it is on screen to require a second back
     * press before leaving.
     */
    private Snackbar mExitAppSnackbar;

    //<editor-fold desc="Base Methods">
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupViews();
        // Loads an interstitial up front so onCategoryClick has one ready to show.
        PlayerRev.loadInterstitialAd(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause. Because playSongEvent is sticky, the latest
        // PlaySongEvent is delivered again on each registration, so the player state is reapplied
        // on every resume.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setupViews() {
        mExitAppSnackbar = Snackbar.make(
                findViewById(R.id.drawerMain),
                R.string.exit_app_msg,
                Snackbar.LENGTH_SHORT);
        setSupportActionBar(mToolbar);

        mActionBarToggle = new ActionBarDrawerToggle(this, mDrawerMain, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            //Left empty on purpose
        };
        mDrawerMain.addDrawerListener(mActionBarToggle);
        mActionBarToggle.syncState();

        // The toggle's own listener is kept so the replacement below can fall back to it. While
        // the panel is expanded, the navigation icon acts as back and collapses the panel;
        // otherwise it opens the drawer as usual.
        mDefaultActionBarToggleListener = mActionBarToggle.getToolbarNavigationClickListener();
        mActionBarToggle.setToolbarNavigationClickListener(view -> {
            if (mSuplPlayer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                onBackPressed();
            } else {
                mDefaultActionBarToggleListener.onClick(view);
            }
        });

        //Initial Nav Item
        mNavMain.setNavigationItemSelectedListener(this);
        // Reads the home item's position from an integer resource so the checked item matches the
        // displayHome call below.
        mNavMain.getMenu().getItem(getResources().getInteger(R.integer.nav_home_index)).setChecked(true);
        displayHome();

        //Player
        mPlayerInteraction = replaceFragment(R.id.flPlayer, PlayerFragment.newInstance(),
                "PLAYER", false);

        // The panel starts hidden; playSongEvent reveals it once a song arrives.
        mSuplPlayer.addPanelSlideListener(this);
        mSuplPlayer.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }
    //</editor-fold>

    //<editor-fold desc="Nav-Items Handler">
    private void displayHome() {
        // Home uses the TAG constant rather than OTHER_FRAGMENT_TAG, and passes false where the
        // other sections pass true. As a result, onBackPressed finds no fragment under
        // OTHER_FRAGMENT_TAG here and falls through to exitApp.
        mCurrentTitle = getString(R.string.title_nav_home);
        mToolbar.setTitle(mCurrentTitle);
        clearBackstack();
        replaceFragment(mFlContent.getId(), HomeFragment.newInstance(), TAG, false);
    }

    private void displayCategories() {
        mCurrentTitle = getString(R.string.title_categories);
        mToolbar.setTitle(mCurrentTitle);
        clearBackstack();
        replaceFragment(mFlContent.getId(), CategoriesFragment.newInstance(), OTHER_FRAGMENT_TAG, true);
    }

    private void displayFavourites() {
        mCurrentTitle = getString(R.string.title_nav_favourites);
        mToolbar.setTitle(mCurrentTitle);
        clearBackstack();
        // The same fragment class serves favourites and the playlist, told apart by this argument.
        replaceFragment(mFlContent.getId(), FavouriteAndPlayListFragment.newInstance(FavouriteAndPlayListFragment.TYPE_FAVOURITES),
                OTHER_FRAGMENT_TAG, true);
    }

    private void displayPlayList() {
        mCurrentTitle = getString(R.string.title_nav_playlist);
        mToolbar.setTitle(mCurrentTitle);
        clearBackstack();
        // A hidden panel stays hidden; an expanded or collapsed one is set to collapsed so the
        // list underneath is visible.
        if (mSuplPlayer.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            mSuplPlayer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        replaceFragment(mFlContent.getId(), FavouriteAndPlayListFragment.newInstance(FavouriteAndPlayListFragment.TYPE_PLAYLIST),
                OTHER_FRAGMENT_TAG, true);
    }

    private void displayDownloads() {
        mCurrentTitle = getString(R.string.title_nav_downloads);
        mToolbar.setTitle(mCurrentTitle);
        clearBackstack();
        replaceFragment(mFlContent.getId(), DownloadsFragment.newInstance(), OTHER_FRAGMENT_TAG, true);
    }

    private void displayRateUs() {
        ViewUtils.displayRateMyApp(this, getPackageName());
    }

    private void displayContactUs() {
        startActivity(new Intent(this, ContactUsActivity.class));
    }
    //</editor-fold>

    //<editor-fold desc="Menu">
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back only while the drawer indicator is off, which
        // onPanelStateChanged arranges while the panel is expanded.
        if (item.getItemId() == android.R.id.home) {
            if (!mActionBarToggle.isDrawerIndicatorEnabled()) {
                onBackPressed();
            }
        } else if (item.getItemId() == R.id.action_playlist) {
            displayPlayList();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns false after collapsing the expanded panel, so the normal up navigation does not
        // also run.
        if (mSuplPlayer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            onBackPressed();
            return false;
        }
        return super.onSupportNavigateUp();
    }
    //</editor-fold>

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // Handle navigation view Items.
        switch (item.getItemId()) {
            case R.id.navCategories:
                // Every in-app destination calls collapsePlayer first; Contact Us and Rate Us open
                // other screens and leave the panel as it is.
                collapsePlayer();
                displayCategories();
                break;

            case R.id.navContactUs:
                displayContactUs();
                break;

            case R.id.navDownloads:
                collapsePlayer();
                displayDownloads();
                break;

            case R.id.navFavourites:
                collapsePlayer();
                displayFavourites();
                break;

            case R.id.navHome:
                collapsePlayer();
                displayHome();
                break;

            case R.id.navPlaylist:
                collapsePlayer();
                displayPlayList();
                break;

            case R.id.navRateUs:
                displayRateUs();
                break;

            default:
                //Do nothing!
                break;
        }

        // The drawer is closed after any selection, including unknown items.
        if (mDrawerMain.isDrawerOpen(GravityCompat.START)) {
            mDrawerMain.closeDrawer(GravityCompat.START);
        }

        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

    private void collapsePlayer() {
        // Changes only the panel's overlay flag, not its state, so an expanded player stays
        // expanded.
        if (mSuplPlayer.isOverlayed()) {
            mSuplPlayer.setOverlayed(false);
        }
    }



    //<editor-fold desc="Categories">
    @Override
    public void onCategoryClick(@NonNull Category category) {
        // Sets the shared flag that playSongEvent reads to avoid opening the player while browsing
        // a category; onArtistClick clears it.
        Utils.isCateogryClicked=true;
        // When showInterstitialAd returns false, another load is requested for a later click.
        if (!PlayerRev.showInterstitialAd()) {
            PlayerRev.loadInterstitialAd(MainActivity.this);
        }
        mCurrentTitle = category.getCategoryName();
        mToolbar.setTitle(mCurrentTitle);
        replaceFragment(mFlContent.getId(), ArtistsFragment.newInstance(category.getCategoryName(), ArtistsFragment.CATEGORY_FILTER),
                OTHER_FRAGMENT_TAG, true);
    }
    //</editor-fold>

    //<editor-fold desc="Artists">
    @Override
    public void onArtistClick(@NonNull Artist artist) {
        Utils.isCateogryClicked=false;
        mCurrentTitle = artist.getArtistName();
        mToolbar.setTitle(mCurrentTitle);
        // ARTIST_FRAGMENT_TAG marks this song list so onBackPressed can recognise it before
        // checking the other tags.
        replaceFragment(mFlContent.getId(), LiveSongsFragment.newInstance(artist), ARTIST_FRAGMENT_TAG, true);
    }
    //</editor-fold>

    //<editor-fold desc="Activity Overrides">
    @Override
    public void onBackPressed() {
        // Back is handled in priority order: open drawer first, then expanded player, then the
        // tagged content fragments.
        if (mDrawerMain.isDrawerOpen(GravityCompat.START)) {
            mDrawerMain.closeDrawer(GravityCompat.START);
        } else {
            // An expanded player is only collapsed, so back never leaves a screen while the player
            // fills it.
            if (mSuplPlayer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSuplPlayer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return;
            } else if (getSupportFragmentManager().findFragmentByTag(PLAYLIST_FRAGMENT_TAG) != null) {
                selectNavItem(R.integer.nav_playlist_index);
                mToolbar.setTitle(R.string.title_nav_home);
            }

            // Checked before OTHER_FRAGMENT_TAG, so leaving an artist's song list checks the home
            // item and sets the home title, then goes back.
            if (getSupportFragmentManager().findFragmentByTag(ARTIST_FRAGMENT_TAG)!=null){
                selectNavItem(R.integer.nav_home_index);
                mCurrentTitle = getString(R.string.title_nav_home);
                mToolbar.setTitle(mCurrentTitle);
                super.onBackPressed();
                return;
            }
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(OTHER_FRAGMENT_TAG);
            // With no fragment under that tag, as on home, back goes to exitApp and its two-press
            // rule.
            if (currentFragment == null) {
                exitApp();
            } else {
                if (currentFragment instanceof CategoriesFragment
                        || currentFragment instanceof DownloadsFragment
                        || currentFragment instanceof FavouriteAndPlayListFragment) {
                    selectNavItem(R.integer.nav_home_index);
                    mCurrentTitle = getString(R.string.title_nav_home);
                    mToolbar.setTitle(mCurrentTitle);
                } else if (currentFragment instanceof LiveSongsFragment
                        || currentFragment instanceof ArtistsFragment){
                    selectNavItem(R.integer.nav_categories_index);
                    mCurrentTitle = getString(R.string.title_categories);
                    mToolbar.setTitle(mCurrentTitle);
                }
                // Goes back only after the nav item and title have been set for the screen being
                // returned to.
                super.onBackPressed();

            }
        }
    }
    //</editor-fold>





    //<editor-fold desc="Private Helper Methods">
    private void selectNavItem(@IntegerRes int index) {
        // Takes an integer resource id, not a position: the position is read from resources, so
        // constants such as R.integer.nav_home_index must be passed rather than raw numbers.
        MenuItem item = mNavMain.getMenu().getItem(getResources().getInteger(index));
        if (item != null) {
            item.setChecked(true);
        }
    }

    private void exitApp() {
        // The first press only shows the short snackbar; a second press while it is still visible
        // runs the default back, which leaves the activity.
        if (mExitAppSnackbar.isShown()) {
            super.onBackPressed();
        } else {
            mExitAppSnackbar.show();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Sliding up panel">
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // The offset runs from 0 when collapsed to 1 when expanded. For example, at 0.3 expand()
        // is called and at 0.2 collapse() is called; one or the other runs on every slide step.
        if (slideOffset > 0.21F) {
            mPlayerInteraction.expand();
        } else {
            mPlayerInteraction.collapse();
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // While expanded, the drawer is locked shut and the indicator is swapped for a back arrow,
        // which onOptionsItemSelected and the navigation listener treat as back.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mDrawerMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mActionBarToggle.setDrawerIndicatorEnabled(false);
            enableBackArrow();
            // The player's title is shown only when it has one; mCurrentTitle is left unchanged so
            // the else branch can restore it.
            if (mPlayerInteraction.getCurrentTitle() != null) {
                mToolbar.setTitle(mPlayerInteraction.getCurrentTitle());
            }
        } else {
            mDrawerMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            disableBackArrow();
            mActionBarToggle.setDrawerIndicatorEnabled(true);
            mToolbar.setTitle(mCurrentTitle);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Event Bus">
    @Subscribe(sticky = true)
    public void playSongEvent(@NonNull PlaySongEvent event) {
        // A null song hides the panel entirely. A song arriving while the category flag is set
        // leaves a hidden or collapsed panel as it is and leaves the toolbar title unchanged.
        if (event.getSong() != null) {

            if ((mSuplPlayer.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN
                    || mSuplPlayer.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)&&!Utils.isCateogryClicked) {
                mSuplPlayer.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                mPlayerInteraction.expand();
            }
            // The title follows the song only when the panel ends up expanded, whether it was just
            // opened or already open.
            if (mSuplPlayer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                mToolbar.setTitle(event.getSong().getSongTitle());
        } else {
            mSuplPlayer.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }



    }

    @Subscribe
    public void maxDownloadEvent(@NonNull MaxDownloadLimitReachedEvent event) {
        // The dialog cannot be cancelled, so one button must be chosen; each posts an
        // AppRatedEvent, true for rate and false for later.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.download_limit_reached_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.download_limit_reached_msg_to_rate);
        builder.setPositiveButton(R.string.download_limit_reached_rate_btn, (dialog, which) -> {
            EventBus.getDefault().post(new AppRatedEvent(true));
            dialog.dismiss();
            // Opens the rating flow after the dialog has been dismissed.
            Utils.rateApp(this);
        });
        builder.setNegativeButton(R.string.download_limit_reached_later_btn, (dialog, which) -> {
            EventBus.getDefault().post(new AppRatedEvent(false));
            dialog.dismiss();
        });
        builder.show();
    }
    //</editor-fold>

}
