/*
 * Hosts the app's main screen: a navigation drawer whose items swap the single content area
 * between testament lists, today's verse, favorites, settings, notes and prayer requests. The
 * launching intent and stored preferences decide the first screen, and onCreate prepares every
 * shared field before it calls navigate. Drawer taps run navigate only after a short delay, so the
 * drawer can finish closing first. The verse, favorites and settings items may show an
 * interstitial ad first. For favorites and settings, the listener's onAdClosed loads the screen
 * the user picked, using tabSel. Back presses never pop fragments; they close the drawer or lead
 * to one of two exit dialogs.
 */
package com.dortera.theholybible_malayalam.NavigationBase;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortera.theholybible_malayalam.Note.NoteListFragment;
import com.dortera.theholybible_malayalam.PrayerRequest.PrayerRequestListFragment;
import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.BookChapterActivity;
import com.dortera.theholybible_malayalam.Testament.FavoritesFragment;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.Utils.TodayVerseFragment;
import com.dortera.theholybible_malayalam.Utils.UrlFetch;
import com.dortera.theholybible_malayalam.Utils.Utils;
import com.dortera.theholybible_malayalam.settings.SettingsFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Random;

/**
 * Both the drawer menu listener and the owner of the one content container, R.id.content, which
 * every screen change replaces.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * onNavigationItemSelected waits this long before navigating, so the fragment swap does not
     * run during the drawer's closing animation.
     */
    private static final long DRAWER_CLOSE_DELAY_MS = 250;
    private static final String NAV_ITEM_ID = "navItemId";
    private final Handler mDrawerActionHandler = new Handler();
    /**
     * Tag given to the notes list fragment so onActivityResult can look it up again with
     * findFragmentByTag.
     */
    public final String FRAGMENT_LIST_TAG = "fragment_list";
    /**
     * Filled from the launching intent's TODAY_VERSE extra. When it is not null, the verse screens
     * receive it as the TodayVerse argument and their analytics say they were opened from a
     * notification.
     */
    String strTodayVerse = null;
    /**
     * Boolean key in the "Settings" preferences file, set once the user gives any whole-star
     * rating in the exit dialog; after that, back presses show the plain exit dialog.
     */
    public static final String RATE = "rate";
    /**
     * Static, so its value outlives this activity instance; it stays the empty string until the
     * UrlFetch callback in onCreate delivers a result.
     */
    public static String resImagUrl = "";
    private DrawerLayout mDrawerLayout;
    private LinearLayout linlay_Navigation_title;
    /**
     * Id of the drawer item last chosen; onCreate sets it from intent extras and
     * onSaveInstanceState writes it to the saved state.
     */
    private int mNavItemId;
    private ActionBarDrawerToggle mDrawerToggle;
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Read once in onCreate from the READING_MODE preferences; navigate clears it after the first
     * testament screen it opens.
     */
    private boolean continueReadingMode;
    /**
     * Holds the READING_MODE preferences file, where the continue-reading position is stored as
     * strings; onCreate and RegisterAlarmBroadcast declare local variables of the same name that
     * point at "MyPref" instead.
     */
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private Fragment fragment;
    /**
     * Set when the app is opened from a prayer reminder; the first navigate to drawer item 1 uses
     * it and then clears it.
     */
    private boolean isPrayerReminderClicked = false;
    private Context context;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts visits to the ad-gated screens. The helpers add one per visit while it is 2 or less,
     * then reload the ad and reset: starting from 0 the values run 1, 2, 3 and then 0 with a
     * reload, so a fresh ad is requested on every fourth visit.
     */
    int adShowCount = 0;
    /**
     * Remembers which ad-gated screen is pending: 0 for today's verse, 1 for favorites, 2 for
     * settings. onAdClosed reads it to decide what to load once the ad is dismissed.
     */
    private int tabSel = 0;
    /**
     * Request code that onActivityResult forwards to the notes list fragment.
     */
    public static int NOTE_CREATE_REQUEST_CODE_FROM_LIST = 90;
    private DatabaseHelperBibleNew dbHelperBible;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    BroadcastReceiver mReceiver;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView toolbarTitle;
    private FragmentManager fm;

    public void sendAnalyticsEvent(String screen, String action, int readCount) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawer_activity);
        context = this;
        adShowCount = 0;
        mDrawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        fm = getSupportFragmentManager();
        setSupportActionBar(toolbar);
        // The database name comes from DatabaseHelperBibleNew.getDBName; this helper is used only
        // to count the chapters of a randomly chosen book.
        dbHelperBible = new DatabaseHelperBibleNew(getApplicationContext(), DatabaseHelperBibleNew.getDBName(getApplicationContext()));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The first ad request starts here, so an ad may already be loaded when the user first
        // picks an ad-gated item.
        setInterstitialAd();

        mNavItemId = R.id.drawer_item_1;

        // Launch extras choose the first screen. A TODAY_VERSE string selects the verse item and
        // wins over PrayerReminder. PrayerReminder keeps item 1 but sets the flag that navigate
        // checks.
        if (getIntent().getExtras() != null) {
            strTodayVerse = getIntent().getExtras().getString("TODAY_VERSE");
            if (strTodayVerse != null) {
                mNavItemId = R.id.drawer_item_3;
            } else {
                isPrayerReminderClicked = getIntent().getExtras().getBoolean("PrayerReminder");
                if (isPrayerReminderClicked) {
                    mNavItemId = R.id.drawer_item_1;
                }
            }
        }
        // The fetch runs in the background and its result arrives through onPostExecute, so code
        // reading resImagUrl before then sees the empty string.
        new UrlFetch(){
            @Override
            public void onPostExecute(String resImage) {
                resImagUrl = resImage;
            }
        }.execute();
        navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the item that navigate is about to open, so the drawer shows the right selection
        // when it is first opened.
        navigationView.getMenu().findItem(mNavItemId).setChecked(true);
        /* Navigation Header */
        View header = navigationView.getHeaderView(0);
        linlay_Navigation_title = header.findViewById(R.id.linlay_Navigation_title);

        // The colors are read again on every slide event, so a theme color or reading mode changed
        // in settings shows the next time the drawer is dragged, without restarting the activity.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                int defaultColor = getResources().getColor(R.color.primaryColor);
                int selColor = sharedPreferences.getInt("SelColor", defaultColor);
                linlay_Navigation_title.setBackgroundColor(selColor);
                String readingMode = context.getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE).getString(TestamentListFragment.READING_MODE, context.getString(R.string.reading_mode_day));
                // Day mode gives a white drawer with dark item text; any other stored mode gives a
                // light grey drawer with white text. The default value is the day string, so a
                // fresh install gets day colors.
                if (readingMode.equalsIgnoreCase(context.getString(R.string.reading_mode_day))) {
                    navigationView.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
                    navigationView.setItemTextColor(getResources().getColorStateList(R.color.blackColor_readingmode));
                } else {
                    navigationView.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    navigationView.setItemTextColor(getResources().getColorStateList(R.color.whiteColor));
                }
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // syncState must come after the toggle is attached, so the toolbar icon matches the
        // drawer's current open or closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        //Continue reading
        sharedPreferences = getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE);
        continueReadingMode = sharedPreferences.getBoolean(TestamentListFragment.CONTINUE_READING, false);
        // When SelColor is stored, the toolbar and status bar get the same color. Only when it is
        // missing do they fall back to different defaults: primaryColor for the toolbar and
        // primaryColorDark for the status bar.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int defaultColor = getResources().getColor(R.color.primaryColor);
        int selColor = sharedPreferences.getInt("SelColor", defaultColor);
        toolbar.setBackgroundColor(selColor);
        // Window.setStatusBarColor exists only from Lollipop, so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int defaultColorStatus = getResources().getColor(R.color.primaryColorDark);
            int selColorStatus = sharedPreferences.getInt("SelColor", defaultColorStatus);
            Window window = this.getWindow();
            window.setStatusBarColor(selColorStatus);
        }
        // Must run after continueReadingMode and the READING_MODE preferences are set above, since
        // navigate() reads both.
        navigate(mNavItemId);
        // Register the reminder alarms on first launch
        RegisterAlarmBroadcast();
    }

    /**
     * isJustLaunched defaults to true, so both reminder alarms are registered through Utils only
     * on the first run, or after the app's data is cleared. The flag is then stored as false with
     * commit, which writes synchronously before the method returns.
     */
    private void RegisterAlarmBroadcast() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean isjustlaunched = sharedPreferences.getBoolean("isJustLaunched", true);
        if (isjustlaunched) {
            Utils.RegisterAlarmBroadcast(this);
            Utils.RegisterAlarmBroadcastForPrayer(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isJustLaunched", false);
            editor.commit();

        }
    }

    private void UnregisterAlarmBroadcast() {
        alarmManager.cancel(pendingIntent);
        getBaseContext().unregisterReceiver(mReceiver);
    }

    /**
     * Each screen replaces the previous one without being added to the back stack, which is why
     * onBackPressed goes straight to the exit dialogs. An exception from the transaction, such as
     * committing after the state is saved, is caught and printed, and the screen stays unchanged.
     */
    public void loadFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same as loadFragment, but it tags the fragment so it can be found later by that tag.
     */
    public void loadFragmentWithTag(Fragment fragment,String TAG) {
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.content, fragment,TAG);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The "" + concatenation turns a null title into the literal text null.
     */
    public void setToolBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("" + title);
        }
    }

    /**
     * true swaps the hamburger for an up arrow whose tap calls onBackPressed; the flag stops a
     * second listener being created on repeated calls. false restores the drawer icon and clears
     * the listener and flag, so the next true call registers it again.
     */
    public void enableViews(boolean enable) {
        if (enable) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (!mToolBarNavigationListenerIsRegistered) {
                mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }

        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerToggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        }
    }

    /**
     * For drawer items 1 and 2, continueReadingMode is cleared after use, so the saved reading
     * position applies only to the first navigation after launch. Later selections open the plain
     * testament list.
     */
    private void navigate(final int itemId) {
        switch (itemId) {
            case R.id.drawer_item_1:
                fragment = new TestamentListFragment();
                if (continueReadingMode) {
                    // Position values are stored as strings and parsed here; a stored value that
                    // is not a number makes Integer.parseInt throw. Testament "1", or no value at
                    // all, gives the Old Testament title; anything else gives the New Testament
                    // title.
                    if (Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "1")) == 1) {
                        setToolBarTitle("" + getString(R.string.OldTestament));
                    } else {
                        setToolBarTitle("" + getString(R.string.NewTestament));
                    }
                    Bundle args = new Bundle();
                    // Missing values fall back to testament 1, book 0, chapter 1, verse 1, so with
                    // nothing saved the fragment opens book 0, chapter 1.
                    args.putInt("TestamentID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "1")));
                    args.putInt("BookID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_BOOK, "0")));
                    args.putInt("ChapterID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_CHAPTER, "1")));
                    args.putInt("VerseID",Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_VERSE, "1")));
                    args.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);
                    addFirebaseAnalyticEvent("ContinueReading");

                } else if (isPrayerReminderClicked) {
                    // getRandomNo() returns 1 or 2, used only when no continue-reading testament is
                    // stored. The title and TestamentID show the same testament.
                    int testamentIDToShow = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "" + getRandomNo()));
                    if (testamentIDToShow == 1) {
                        setToolBarTitle("" + getString(R.string.OldTestament));
                    } else {
                        setToolBarTitle("" + getString(R.string.NewTestament));
                    }
                    Bundle args = new Bundle();
                    args.putInt("TestamentID", testamentIDToShow);
                    args.putBoolean(TestamentListFragment.PRAYER_REMINDER, true);
                    fragment.setArguments(args);
                    loadFragment(fragment);
                    // Cleared so that later selections of item 1 take the default branch and not
                    // this one.
                    isPrayerReminderClicked = false;
                    addFirebaseAnalyticEvent("PrayerReminderNotification");
                } else {
                    setToolBarTitle("" + getString(R.string.OldTestament));
                    Bundle args = new Bundle();
                    args.putInt("TestamentID", 1);
                    args.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);
                    addFirebaseAnalyticEvent("OldTestament");
                }
                // sendAnalyticsEvent has an empty body, so only the Firebase event sent above is
                // actually logged.
                sendAnalyticsEvent("MalayalamBible :OldTestament", "View", 1);
                continueReadingMode = false;
                break;
            // The continue-reading branch mirrors item 1 and reads the same stored position;
            // without it, the list opens the New Testament with TestamentID 2.
            case R.id.drawer_item_2:
                fragment = new TestamentListFragment();
                if (continueReadingMode) {
                    if (Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "1")) == 1) {
                        setToolBarTitle("" + getString(R.string.OldTestament));
                    } else {
                        setToolBarTitle("" + getString(R.string.NewTestament));
                    }
                    Bundle args = new Bundle();
                    args.putInt("TestamentID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "2")));
                    args.putInt("BookID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_BOOK, "0")));
                    args.putInt("ChapterID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_CHAPTER, "1")));
                    args.putInt("VerseID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_VERSE, "1")));
                    args.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);
                    addFirebaseAnalyticEvent("ContinueReading");
                } else {
                    setToolBarTitle("" + getString(R.string.NewTestament));
                    fragment = new TestamentListFragment();
                    Bundle args = new Bundle();
                    args.putInt("TestamentID", 2);
                    args.putBoolean(TestamentListFragment.CONTINUE_READING, continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);
                    addFirebaseAnalyticEvent("NewTestament");
                }
                sendAnalyticsEvent("MalayalamBible :NewTestament", "View", 1);
                continueReadingMode = false;
                break;
            // The verse screen logs its own analytics inside the helper, which can tell a
            // notification launch from a menu tap.
            case R.id.drawer_item_3:
                showInterstitialAdforVerse();
                break;
            case R.id.drawer_item_4:
                showInterstitialAdforFavorites();
                addFirebaseAnalyticEvent("Favorites");
                break;
            case R.id.drawer_item_5:
                showInterstitialAdforSetting();
                addFirebaseAnalyticEvent("Settings");
                break;
            case R.id.drawer_item_6:
                rateApp();
                addFirebaseAnalyticEvent("Rate App");
                break;
            case R.id.drawer_item_7:
                shareAction();addFirebaseAnalyticEvent("Share App");
                break;
            // Picks a testament, 1 or 2, then a zero-based book id in that testament's range: 0 to
            // 38 for the 39 Old Testament books, 39 to 65 for the 27 New Testament books. The
            // chapter is chosen from 1 to that book's chapter count; for example, a count of 21
            // gives 1 to 21. A count below 1 makes getRandomNo throw.
            case R.id.drawer_item_8:
                {
                int testamenId = getRandomNo(1, 2);
                int bookId;
                if (testamenId == 1) {
                    bookId = getRandomNo(0, 38);
                } else {
                    bookId = getRandomNo(39, 65);
                }
                int chapterCount = dbHelperBible.getChapterCountFromBookID(bookId);
                int chapterId = getRandomNo(1, chapterCount);
                if (testamenId == 1) {
                    setToolBarTitle("" + getString(R.string.OldTestament));
                } else {
                    setToolBarTitle("" + getString(R.string.NewTestament));
                }
                fragment = new TestamentListFragment();
                Bundle args = new Bundle();
                args.putInt("TestamentID", testamenId);
                args.putInt("BookID", bookId);
                args.putInt("ChapterID", chapterId);
                args.putInt("VerseID", 1);
                args.putBoolean(TestamentListFragment.CONTINUE_READING, false);
                args.putBoolean(TestamentListFragment.RANDOM_READING, true);
                fragment.setArguments(args);
                loadFragment(fragment);
                addFirebaseAnalyticEvent("RendomReading");
            }
            break;
            // Loaded with FRAGMENT_LIST_TAG, because onActivityResult finds this fragment by that
            // tag.
            case R.id.drawer_item_9:
                fragment = new NoteListFragment();
                loadFragmentWithTag(fragment,FRAGMENT_LIST_TAG);
                sendAnalyticsEvent("MalayalamBible :SettingFrag", "View", 1);
                addFirebaseAnalyticEvent("Notes List");
                break;
            case R.id.drawer_item_10:
                // The title is a literal string, not a resource, unlike the other screens.
                setToolBarTitle("Prayer Request");
                fragment = new PrayerRequestListFragment();
                loadFragment(fragment);
                break;


        }
    }
    /**
     * Wraps the share text in a system chooser, so the user picks the target app each time.
     */
    private void shareAction() {

        String shareText = "Install the "+ getString(R.string.app_name)+" app. "+getString(R.string.app_link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent,"Share with"));
    }

    /**
     * nextInt(2) returns 0 or 1, so the result is 1 or 2, which matches the two testament ids.
     */
    private static int getRandomNo() {
        Random randomGenerator = new Random();
        int randomInt = randomGenerator.nextInt(2);
        return randomInt + 1;
    }

    /**
     * The item is checked and recorded at once so the drawer highlight updates right away. The
     * screen change is posted to run after DRAWER_CLOSE_DELAY_MS. Returning true keeps the item
     * shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem menuItem) {
           menuItem.setChecked(true);
        mNavItemId = menuItem.getItemId();

        // Close the navigation drawer
        mDrawerLayout.closeDrawer(GravityCompat.START);

        // Navigate once the drawer has closed
        mDrawerActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(menuItem.getItemId());
            }
        }, DRAWER_CLOSE_DELAY_MS);
        return true;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Only the home id goes to the drawer toggle; every other item is handled by the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        switch (item.getItemId()) {
            case R.id.home:
                return mDrawerToggle.onOptionsItemSelected(item);

        }

        return super.onOptionsItemSelected(item);

    }

   /**
    * Checked in order: an open drawer is closed first. Otherwise a user who has not rated sees the
    * rating exit dialog, and one who has sees the yes/no exit dialog. Fragments are never on the
    * back stack, so back from any screen ends up here.
    */
   @Override
   public void onBackPressed() {

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
             mDrawerLayout.closeDrawer(GravityCompat.START);
       } else if(!isPresentInSharedPref(RATE,MainActivity.this)){
            showRateExitDialog();
       } else {
            showExitDialog();
        }
    }

    /**
     * The dialog records the rating choice and offers EXIT or Cancel. Any whole-star rating stores
     * RATE, so this dialog never appears again.
     */
    public void showRateExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rating_exit, null);
        builder.setView(view);

        final TextView txtvwMessage = view.findViewById(R.id.txtvwMessage);
        RatingBar ratingBar = view.findViewById(R.id.ratingbar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings of 1 to 3 stars show a thank-you message. 4 or 5 stars open the store
                // listing and hide the message. A value matching neither set, such as 0 or 3.5,
                // records nothing.
                if (rating == 1f || rating == 2f || rating == 3f) {
                    txtvwMessage.setText("Thank you for the feedback...Will take action to improve the app.");
                    txtvwMessage.setVisibility(View.VISIBLE);
                    addToSharedPref(RATE,MainActivity.this);
                } else if (rating == 4f || rating == 5f) {
                    rateApp();
                    txtvwMessage.setVisibility(View.GONE);
                    addToSharedPref(RATE,MainActivity.this);
                }
            }
        });

        builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel requests a new interstitial before closing the dialog, so an ad may be
                // ready for the next ad-gated screen.
                loadInterestialAd();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Uses the "Settings" preferences file, separate from "MyPref" and READING_MODE; a missing key
     * reads as false.
     */
    private static boolean isPresentInSharedPref(String rate,Context context) {
        SharedPreferences pref = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return pref.getBoolean(rate, false);
    }
    /**
     * commit writes synchronously, so the flag is stored before the rating listener returns.
     */
    private static void addToSharedPref(String rate,Context context) {
        SharedPreferences pref = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(rate, true);
        editor.commit();

    }
    /**
     * Builds the single interstitial reused by all three ad-gated items. Its listener decides what
     * happens after an ad is dismissed, and the first load starts at once.
     */
    private void setInterstitialAd() {
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {


            }

            // For tabSel 1 and 2 the chosen screen is loaded only here, because the show helpers
            // skip loading it when an ad is ready. For tabSel 0 the verse screen was already
            // loaded before the ad appeared.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (tabSel == 0) {
                    fragment = new TodayVerseFragment();
                    Bundle args = new Bundle();
                    if (strTodayVerse != null) {
                        args.putString("TodayVerse", "" + strTodayVerse);
                        fragment.setArguments(args);
                        addFirebaseAnalyticEvent("TodaysVerseFromNotification");
                    } else {
                        addFirebaseAnalyticEvent("TodaysVerseFromMenu");
                        loadFragment(fragment);
                    }
                } else if (tabSel == 1) {
                    setToolBarTitle(getResources().getString(R.string.favorites));
                    fragment = new FavoritesFragment();
                    loadFragment(fragment);
                } else if (tabSel == 2) {
                    setToolBarTitle(getResources().getString(R.string.settings));
                    fragment = new SettingsFragment();
                    loadFragment(fragment);
                }
            }
        });
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Requests a new ad into the same InterstitialAd object; isLoaded stays false until that
     * request finishes.
     */
    private void loadInterestialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * With an ad ready, the ad is shown and favorites opens later from onAdClosed; without one,
     * favorites opens now. Either way adShowCount advances or triggers a reload.
     */
    private void showInterstitialAdforFavorites() {
        tabSel = 1;
        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
        } else {
            setToolBarTitle(getResources().getString(R.string.favorites));
            fragment = new FavoritesFragment();
            loadFragment(fragment);
        }
        if (adShowCount > 2) {
            loadInterestialAd();
            adShowCount = 0;
        } else {
            adShowCount++;
        }

    }

    /**
     * Same flow as favorites: an ad that is ready defers the settings screen to onAdClosed,
     * otherwise settings opens directly.
     */
    private void showInterstitialAdforSetting() {
        tabSel = 2;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            setToolBarTitle(getResources().getString(R.string.settings));
            fragment = new SettingsFragment();
            loadFragment(fragment);
        }
        if (adShowCount > 2) {
            loadInterestialAd();
            adShowCount = 0;
        } else {
            adShowCount++;
        }
    }

    /**
     * Ads are tried only on even days of the month, so the 14th may show an ad and the 15th never
     * does. On ad days the verse screen always loads first and the ad is shown over it after a
     * delay.
     */
    private void showInterstitialAdforVerse() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE is the day of the month, from 1 to 31; an even value allows an ad.
        int dayOfMonth = calendar.get(Calendar.DATE);
        if (dayOfMonth % 2 == 0) {
            tabSel = 0;
            // The verse screen loads in both branches. A ready ad is shown after 3000 ms without
            // checking again. Otherwise isLoaded is checked after 2000 ms, so an ad that finishes
            // loading in that time still appears.
            if (mInterstitialAd.isLoaded()) {
                setToolBarTitle(getResources().getString(R.string.todayVerse));
                fragment = new TodayVerseFragment();
                Bundle args = new Bundle();
                if (strTodayVerse != null) {
                    args.putString("TodayVerse", "" + strTodayVerse);
                    fragment.setArguments(args);
                    addFirebaseAnalyticEvent("TodaysVerseFromNotification");
                } else {
                    addFirebaseAnalyticEvent("TodaysVerseFromMenu");
                }
                loadFragment(fragment);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.show();
                    }
                }, 3000);
            } else {
                setToolBarTitle(getResources().getString(R.string.todayVerse));
                fragment = new TodayVerseFragment();
                Bundle args = new Bundle();
                if (strTodayVerse != null) {
                    args.putString("TodayVerse", "" + strTodayVerse);
                    fragment.setArguments(args);
                    addFirebaseAnalyticEvent("TodaysVerseFromNotification");
                } else {
                    addFirebaseAnalyticEvent("TodaysVerseFromMenu");
                }
                loadFragment(fragment);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }, 2000);
            }
            // The counter only moves on even days, because odd days never touch the ad.
            if (adShowCount > 2) {
                loadInterestialAd();
                adShowCount = 0;
            } else {
                adShowCount++;
            }
        } else {
            // Odd day: the verse screen opens with no ad and no change to adShowCount.
            setToolBarTitle(getResources().getString(R.string.todayVerse));
            fragment = new TodayVerseFragment();
            Bundle args = new Bundle();
            if (strTodayVerse != null) {
                args.putString("TodayVerse", "" + strTodayVerse);
                fragment.setArguments(args);
                addFirebaseAnalyticEvent("TodaysVerseFromNotification");
            } else {
                addFirebaseAnalyticEvent("TodaysVerseFromMenu");
            }
            loadFragment(fragment);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save fragment position.
        outState.putInt(NAV_ITEM_ID, mNavItemId);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Passes straight through to the superclass.
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Scales the launcher icon to the system's large-icon size and builds an expandable
     * notification whose tap runs getPendingIntent. Id 111 is fixed, so a new post replaces the
     * previous one instead of adding another.
     */
    private void sendNotification(String message) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Resources res = getResources();
        int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
        Bitmap bigPictureImage = Bitmap.createScaledBitmap(icon, width, height, false);

        // Uses the device's default notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("The Holy Bible");
        bigTextStyle.setSummaryText("Click to see new feed");
        bigTextStyle.bigText(message);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(bigPictureImage)
                        .setContentTitle("" + getString(R.string.app_name))
                        .setContentText(message)
                        .setStyle(bigTextStyle)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setGroup("AgentSearch Messages")
                        .setGroupSummary(true)
                        .setContentIntent(getPendingIntent());
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(111, notificationBuilder.build());
    }
    /**
     * CLEAR_TOP brings an existing BookChapterActivity forward by finishing activities above it.
     * With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent and
     * refresh its extras.
     */
    public PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, BookChapterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private void rateApp(){
        // The market: URI targets this app's own package name, taken at run time.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(i);
    }
    /**
     * Every navigation event is logged as a SELECT_CONTENT event, with the screen label passed as
     * its CONTENT_TYPE.
     */
    private void addFirebaseAnalyticEvent(String value) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
    /**
     * Chooses a random testament, book and chapter like drawer item 8, and opens the list with
     * RANDOM_READING set and CONTINUE_READING false.
     */
    private void getRandomReading() {
        int testamenId = getRandomNo(1, 2);

        int bookId = 1;
        if (testamenId == 1) {
            bookId = getRandomNo(0, 38);
        } else {
            bookId = getRandomNo(39, 65);
        }

        int chapterCount = dbHelperBible.getChapterCountFromBookID(bookId);
        int chapterId = getRandomNo(1, chapterCount);
        if (testamenId == 1) {
            setToolBarTitle("" + getString(R.string.OldTestament));
        } else {
            setToolBarTitle("" + getString(R.string.NewTestament));
        }
        fragment = new TestamentListFragment();
        Bundle args = new Bundle();
        args.putInt("TestamentID", testamenId);
        if (testamenId == 2) {
            args.putInt("BookID", bookId + 38);
        } else {
            args.putInt("BookID", bookId);
        }
        args.putInt("ChapterID", chapterId);
        args.putInt("VerseID", 1);
        args.putBoolean(TestamentListFragment.CONTINUE_READING, false);
        args.putBoolean(TestamentListFragment.RANDOM_READING, true);
        fragment.setArguments(args);
        loadFragment(fragment);

    }

    /**
     * Both ends are inclusive: for (39, 65), nextInt(27) returns 0 to 26 and adding 39 gives 39 to
     * 65. If end is smaller than start, the bound is zero or negative and nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandomNo(int start, int end) {
        Random randomGenerator = new Random();
        int randomInt = randomGenerator.nextInt(end - start + 1);
        return randomInt + start;
    }
    private void showExitDialog() {
        // Built on the activity stored in context, with the platform Material light alert theme.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        alertDialogBuilder.setTitle("" + getString(R.string.app_name));
        alertDialogBuilder
                .setMessage("Do you want to exit the app?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                            MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with the notes request code go to the notes list fragment, found by the tag
        // loadFragmentWithTag gave it; other request codes get only the superclass handling.
        if (requestCode == NOTE_CREATE_REQUEST_CODE_FROM_LIST) {
            Fragment fragment = fm.findFragmentByTag(FRAGMENT_LIST_TAG);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
