/*
 * Shows the app's settings screen and saves each choice to shared preferences as soon as the user
 * makes it. onCreateView inflates the layout, loads an ad, binds the views, reads the stored
 * values and paints each row through setTagSettings, setVerseSettings, setPrayerReminder and
 * setContinueReadingSettings, and only then attaches the checkbox listener. Every tap goes through
 * the single onClick, which switches day/night colors, toggles reminders, or opens a time picker,
 * a color picker or a bottom sheet for the Bible version. Reading mode and the continue-reading
 * flag live in the preference file named by TestamentListFragment.READING_MODE, while reminder
 * times, switches, theme color and Bible version live in "MyPref".
 */
package com.dortera.theholybible_malayalam.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Testament.TestamentListFragment;
import com.dortera.theholybible_malayalam.Utils.MerialCheckBox;
import com.dortera.theholybible_malayalam.Utils.Utils;
import com.dortera.theholybible_malayalam.colorPicker.ColorPickerDialog;
import com.dortera.theholybible_malayalam.colorPicker.ColorPickerSwatch;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the click listener for every tappable row and as the time-set listener for both reminder
 * pickers, so one object receives all user input on this screen.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener {

    private LinearLayout linlayDayMode, linlayNightMode, linlaySetTheme, linlayVerseTime, linlayTimeLbl, linlayBibleType;
    private LinearLayout linlayPrayerReminder;
    private TextView tv_reading_mode_title, tv_verse_time_lbl, tv_SetTheme, txtvwVerseTimeSet, tv_ContinueReadingMode, tv_bibletype_lbl;
    private TextView txtvwON_OFF, txtvwON_OFFPrayerReminder, tv_prayer_reminder_lbl, txtvwPrayerReminderSet;
    private TextView txtvwBibletype;
    private RelativeLayout linlaySettingBg, rellayONOFF_Lbl, rellayONOFF_PrayerReminder;
    private MerialCheckBox mContinueReadingModeCB;
    private ImageView imgvw_SetTheme;
    private TimePickerDialog fromTimePickerDialog;
    /**
     * Verse reminder time in 24-hour form, loaded from "VerseHour"/"VerseMin" and used to open the
     * picker at the saved time.
     */
    private int hour, min;
    /**
     * Prayer reminder time in 24-hour form, loaded from "PrayerHour"/"PrayerMin", with the same
     * role as hour and min.
     */
    private int prayerHour, prayerMin;
    /**
     * Tells the shared onTimeSet callback which reminder the open picker belongs to; it is set
     * just before each picker is shown.
     */
    private boolean isVerseTime = false;
    private AppCompatActivity mActivity;
    /**
     * In-memory copy of the "BibleType" preference, read by the label and by the bottom sheet to
     * pre-check the current version.
     */
    private String bibletypeSelected;

    public SettingsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        View view = inflater.inflate(R.layout.settings_activity, container, false);

        AdView mAdView = view.findViewById(R.id.adViewSetting);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        linlaySettingBg = view.findViewById(R.id.linlaySettingBg);
        linlaySetTheme = view.findViewById(R.id.linlaySetTheme);
        linlayPrayerReminder = view.findViewById(R.id.linlayPrayerReminder);
        tv_SetTheme = view.findViewById(R.id.tv_SetTheme);
        tv_reading_mode_title = view.findViewById(R.id.tv_reading_mode_title);
        tv_verse_time_lbl = view.findViewById(R.id.tv_verse_time_lbl);
        tv_prayer_reminder_lbl = view.findViewById(R.id.tv_prayer_reminder_lbl);
        txtvwVerseTimeSet = view.findViewById(R.id.txtvwVerseTimeSet);
        txtvwPrayerReminderSet = view.findViewById(R.id.txtvwPrayerReminderSet);
        tv_ContinueReadingMode = view.findViewById(R.id.tv_ContinueReadingMode);

        txtvwON_OFF = view.findViewById(R.id.txtvwON_OFF);
        txtvwON_OFFPrayerReminder = view.findViewById(R.id.txtvwON_OFFPrayerReminder);
        imgvw_SetTheme = view.findViewById(R.id.imgvw_SetTheme);
        linlayBibleType = view.findViewById(R.id.linlayBibleType);
        linlayDayMode = view.findViewById(R.id.linlayDayMode);
        linlayNightMode = view.findViewById(R.id.linlayNightMode);
        linlayVerseTime = view.findViewById(R.id.linlayVerseTime);
        linlayTimeLbl = view.findViewById(R.id.linlayTimeLbl);
        rellayONOFF_Lbl = view.findViewById(R.id.rellayONOFF_Lbl);
        txtvwBibletype = view.findViewById(R.id.txtvwBibletype);
        rellayONOFF_PrayerReminder = view.findViewById(R.id.rellayONOFF_PrayerReminder);

        linlayDayMode.setOnClickListener(this);
        linlayNightMode.setOnClickListener(this);
        linlayVerseTime.setOnClickListener(this);
        linlayPrayerReminder.setOnClickListener(this);
        txtvwON_OFF.setOnClickListener(this);
        txtvwON_OFFPrayerReminder.setOnClickListener(this);
        linlaySetTheme.setOnClickListener(this);

        mContinueReadingModeCB = view.findViewById(R.id.cb_ContinueReadingMode);

        tv_bibletype_lbl = view.findViewById(R.id.tv_bibletype_lbl);

        linlayBibleType.setOnClickListener(this);

        // A missing "BibleType" key falls to "KJV", and any stored value other than "NIV" or "ESV"
        // also ends up showing the KJV label.
        bibletypeSelected = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("BibleType", "KJV");
        if (bibletypeSelected.equals("NIV")) {
            txtvwBibletype.setText("New International(NIV)");
        } else if (bibletypeSelected.equals("ESV")) {
            txtvwBibletype.setText("English Standard Version(ESV)");
        } else {
            txtvwBibletype.setText("King James Version(KJV)");
        }

        // The saved theme color is an int under "SelColor"; on first run the swatch shows
        // R.color.primaryColor.
        int color = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt(
                "SelColor", getActivity().getResources().getColor(R.color.primaryColor));
        imgvw_SetTheme.setBackgroundColor(color);

        // The mode is stored as the text of a string resource, so it is compared with
        // equalsIgnoreCase against R.string.reading_mode_day; a missing value counts as day mode.
        if (getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).
                getString(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_day)).equalsIgnoreCase(getActivity().getString(R.string.reading_mode_day))) {

            mAdView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));

        } else {

            mAdView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blackColor_readingmode));

        }

        setTagSettings();

        setVerseSettings();

        setPrayerReminder();

        // The checkbox is set from preferences before addListerner runs, so restoring a checked
        // state here writes nothing and does not pop the explanation dialog.
        setContinueReadingSettings();

        addListerner();

        return view;

    }

    /**
     * Paints the screen background white and every label dark; setNightModeColor is its exact
     * inverse, and both must list the same views to keep the two modes symmetric.
     */
    private void setDayModeColor() {
        linlaySettingBg.setBackgroundColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_reading_mode_title.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_verse_time_lbl.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        txtvwVerseTimeSet.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_ContinueReadingMode.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_SetTheme.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_prayer_reminder_lbl.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        txtvwPrayerReminderSet.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_bibletype_lbl.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
    }

    /**
     * Dark background with white labels, applied on load by setTagSettings and on tap by onClick.
     */
    private void setNightModeColor() {
        linlaySettingBg.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        tv_reading_mode_title.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_verse_time_lbl.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        txtvwVerseTimeSet.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_ContinueReadingMode.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_SetTheme.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_prayer_reminder_lbl.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        txtvwPrayerReminderSet.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        tv_bibletype_lbl.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
    }

    /**
     * Writes the continue-reading flag on every user change; only turning it on also shows the
     * explanation dialog.
     */
    private void addListerner() {
        mContinueReadingModeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    setSharedPrefValue(TestamentListFragment.CONTINUE_READING, true);
                    showDialog();
                } else {
                    setSharedPrefValue(TestamentListFragment.CONTINUE_READING, false);
                }
            }
        });
    }

    /**
     * Reads CONTINUE_READING from the reading-mode file, the same file setSharedPrefValue writes
     * it to; it defaults to unchecked.
     */
    void setContinueReadingSettings() {
        boolean state = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE)
                .getBoolean(TestamentListFragment.CONTINUE_READING, false);
        if (state) {
            mContinueReadingModeCB.setChecked(true);
        } else {
            mContinueReadingModeCB.setChecked(false);
        }
    }

    /**
     * Builds the verse-reminder row from "MyPref". hour and min are loaded whether it is on or off,
     * so turning it on shows and picks the saved time. DailyNotification counts as true when
     * absent.
     */
    void setVerseSettings() {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        boolean state = prefs.getBoolean("DailyNotification", true);
        hour = Integer.parseInt(prefs.getString("VerseHour", "6"));
        min = Integer.parseInt(prefs.getString("VerseMin", "30"));
        String timeValue = hour + ":" + min;
        txtvwVerseTimeSet.setText(convertTimeToAMPM(timeValue));
        if (state) {
            txtvwON_OFF.setText("ON");
            txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.white));
            rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app_sel);
            txtvwVerseTimeSet.setVisibility(View.VISIBLE);
        } else {
            txtvwVerseTimeSet.setVisibility(View.GONE);
            txtvwON_OFF.setText("OFF");
            txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
            rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app);
        }
    }

    /**
     * Same pattern as setVerseSettings for the prayer reminder: it is on when "PrayerReminder" is
     * absent, and the default time "20"/"0" shows as 8:00 PM.
     */
    void setPrayerReminder() {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        boolean state = prefs.getBoolean("PrayerReminder", true);
        // Hours and minutes are stored as strings and parsed here, so onTimeSet must keep writing
        // them as decimal strings or this parse throws.
        prayerHour = Integer.parseInt(prefs.getString("PrayerHour", "20"));
        prayerMin = Integer.parseInt(prefs.getString("PrayerMin", "0"));
        String timeValue = prayerHour + ":" + prayerMin;
        txtvwPrayerReminderSet.setText(convertTimeToAMPM(timeValue));
        if (state) {
            txtvwON_OFFPrayerReminder.setText("ON");
            txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.white));
            rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app_sel);
            txtvwPrayerReminderSet.setVisibility(View.VISIBLE);
        } else {
            txtvwPrayerReminderSet.setVisibility(View.GONE);
            txtvwON_OFFPrayerReminder.setText("OFF");
            txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
            rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app);
        }
    }

    /**
     * Marks the selected mode circle and applies matching colors from the stored reading mode;
     * onClick repeats the same steps when the user taps a mode.
     */
    void setTagSettings() {
        if (getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).getString(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_day))
                .equalsIgnoreCase(getActivity().getString(R.string.reading_mode_day))) {
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg);
            setDayModeColor();
        } else {
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg);
            setNightModeColor();
        }
    }

    /**
     * Both overloads write to the READING_MODE file, not "MyPref", and use commit, which saves
     * synchronously before returning.
     */
    private void setSharedPrefValue(String key, String value) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void setSharedPrefValue(String key, boolean value) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields, so a clickable view added to the
        // layout needs its own branch here.
        if (view == linlayDayMode) {
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg);
            // The saved value is the localized resource text, which is what setTagSettings and
            // onCreateView compare against.
            setSharedPrefValue(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_day));
            Toast.makeText(getActivity(), "Reading Mode is set to 'Day Mode' successfully.", Toast.LENGTH_SHORT).show();
            setDayModeColor();
        } else if (view == linlayNightMode) {
            linlayNightMode.setBackgroundResource(R.drawable.circle_bg_sel);
            linlayDayMode.setBackgroundResource(R.drawable.circle_bg);
            setSharedPrefValue(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_night));
            Toast.makeText(getActivity(), "Reading Mode is set to 'Night Mode' successfully.", Toast.LENGTH_SHORT).show();
            setNightModeColor();
        } else if (view == txtvwON_OFF) {

            // The switch state is read from preferences rather than from the label, with the same
            // true default as setVerseSettings, so a missing key shows ON and the first tap turns
            // it OFF.
            if (getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("DailyNotification", true)) {
                txtvwON_OFF.setText("OFF");
                txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app);
                txtvwVerseTimeSet.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("DailyNotification", false);
                editor.commit();
                // Saving false comes before calling Utils.cancelReminderDaileVerse, so the
                // preference already matches the new state when that call runs.
                Utils.cancelReminderDaileVerse(getActivity());
            } else {
                txtvwVerseTimeSet.setVisibility(View.VISIBLE);
                txtvwON_OFF.setText("ON");
                txtvwON_OFF.setTextColor(getActivity().getResources().getColor(R.color.white));
                rellayONOFF_Lbl.setBackgroundResource(R.drawable.curved_bg_app_sel);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("DailyNotification", true);
                editor.commit();
                // The stored VerseHour/VerseMin are left unchanged, so turning the switch back on
                // restores the time that was shown before.
                Utils.RegisterAlarmBroadcast(getActivity());
            }

        } else if (view == txtvwON_OFFPrayerReminder) {

            if (getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("PrayerReminder", true)) {
                txtvwON_OFFPrayerReminder.setText("OFF");
                txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app);
                txtvwPrayerReminderSet.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("PrayerReminder", false);
                editor.commit();
                // Mirrors the verse switch, using the "PrayerReminder" key and the prayer-specific
                // Utils calls.
                Utils.cancelReminderForPrayers(getActivity());
            } else {
                txtvwPrayerReminderSet.setVisibility(View.VISIBLE);
                txtvwON_OFFPrayerReminder.setText("ON");
                txtvwON_OFFPrayerReminder.setTextColor(getActivity().getResources().getColor(R.color.white));
                rellayONOFF_PrayerReminder.setBackgroundResource(R.drawable.curved_bg_app_sel);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("PrayerReminder", true);
                editor.commit();
                Utils.RegisterAlarmBroadcastForPrayer(getActivity());
            }

        } else if (view == linlayVerseTime) {
            isVerseTime = true;
            // The last argument false asks the picker for 12-hour display; the picker opens at the
            // time last loaded or set.
            fromTimePickerDialog = TimePickerDialog.newInstance(SettingsFragment.this, hour, min, false);
            fromTimePickerDialog.show(getActivity().getSupportFragmentManager(), "timepicker");
        } else if (view == linlayPrayerReminder) {
            isVerseTime = false;
            // isVerseTime is cleared first so the callback saves the picked time to the prayer
            // keys instead of the verse keys.
            fromTimePickerDialog = TimePickerDialog.newInstance(SettingsFragment.this, prayerHour, prayerMin, false);
            fromTimePickerDialog.show(getActivity().getSupportFragmentManager(), "timepicker");
        } else if (view == linlaySetTheme) {
            // The palette holds nine resource colors; the swatch chosen by the user is applied to
            // the host activity's toolbar and status bar at once and saved as "SelColor".
            final ColorPickerDialog dialog = new ColorPickerDialog();
            int selectedColor = Color.YELLOW;
            dialog.initialize(R.string.dialog_title,
                    new int[]{getResources().getColor(R.color.color1), getResources().getColor(R.color.color2), getResources().getColor(R.color.color3),
                            getResources().getColor(R.color.color4), getResources().getColor(R.color.color5), getResources().getColor(R.color.color6),
                            getResources().getColor(R.color.color7), getResources().getColor(R.color.color8), getResources().getColor(R.color.color9)},
                    selectedColor, 3, 2);

            dialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    // The toolbar belongs to the host activity, so it is looked up there and not
                    // in this fragment's view.
                    Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                    toolbar.setBackgroundColor(color);
                    // Window.setStatusBarColor exists only from API 21, so older devices get the
                    // toolbar color alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().getWindow().setStatusBarColor(color);
                    }
                    imgvw_SetTheme.setBackgroundColor(color);
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                    editor.putInt("SelColor", color);
                    editor.commit();
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "colorpicker");
        } else if (view == linlayBibleType) {
            showBottomBibleType();
        }
    }

    /**
     * Builds a bottom sheet with one checkbox per version; each listener saves the choice, updates
     * the field and label, and closes the sheet.
     */
    private void showBottomBibleType() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bible_type, null);
        LinearLayout linlayNIV = view.findViewById(R.id.linlayNIV);

        CheckBox checkKJV = view.findViewById(R.id.checkBoxKJV);
        checkKJV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves to preferences first, then updates the field, so setBibleType() shows the
                // label for the value just stored.
                setBibleType("KJV");
                bibletypeSelected = "KJV";
                setBibleType();
                mBottomSheetDialog.dismiss();
            }
        });

        CheckBox checkESV = view.findViewById(R.id.checkBoxESV);
        checkESV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a checked event for ESV saves and closes the sheet; unchecking ESV does
                // nothing here.
                if (isChecked) {
                    setBibleType("ESV");
                    bibletypeSelected = "ESV";
                    setBibleType();
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        CheckBox checkNIV = view.findViewById(R.id.checkBoxNIV);
        checkNIV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBibleType("NIV");
                bibletypeSelected = "NIV";
                setBibleType();
                mBottomSheetDialog.dismiss();
            }
        });

        // The current version is checked after the listeners are attached, so this setChecked also
        // runs that version's listener and saves the same value again.
        if (bibletypeSelected.equals("NIV")) {
            checkNIV.setChecked(true);
        } else if (bibletypeSelected.equals("ESV")) {
            checkESV.setChecked(true);
        } else {
            checkKJV.setChecked(true);
        }

        // The view was inflated with a null parent, so the sheet supplies the container when it is
        // set as content.
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * Maps the in-memory code to its display label, matching the mapping in onCreateView: "NIV",
     * "ESV", otherwise KJV.
     */
    private void setBibleType() {
        if (bibletypeSelected.equals("NIV")) {
            txtvwBibletype.setText("New International(NIV)");
        } else if (bibletypeSelected.equals("ESV")) {
            txtvwBibletype.setText("English Standard Version(ESV)");
        } else {
            txtvwBibletype.setText("King James Version(KJV)");
        }
    }

    /**
     * Uses the application context, which opens the same "MyPref" file by name as the activity
     * context used elsewhere in this class.
     */
    private void setBibleType(String type) {
        SharedPreferences.Editor editor = getActivity().
                getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString("BibleType", type);
        editor.commit();
    }

    /**
     * The picker's seconds are ignored; hours and minutes are saved as strings so setVerseSettings
     * and setPrayerReminder can parse them back.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        if (isVerseTime) {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("VerseHour", "" + hourOfDay);
            editor.commit();

            // Hour and minute go through two editors with two commits, so each key is saved by its
            // own commit.
            SharedPreferences.Editor minuteEditor = prefs.edit();
            minuteEditor.putString("VerseMin", "" + minute);
            minuteEditor.commit();

            // The fields are refreshed too, so reopening the picker without rebuilding the view
            // starts at the new time.
            hour = hourOfDay;
            min = minute;
            // For example, picking 7:05 PM gives hourOfDay 19 and minute 5, the text "19:5" and
            // the label "7:05 PM".
            String timeValue = hour + ":" + min;
            txtvwVerseTimeSet.setText(convertTimeToAMPM(timeValue));
            // Calls Utils.RegisterAlarmBroadcast after the new time is saved, even when the daily
            // switch is OFF.
            Utils.RegisterAlarmBroadcast(getActivity());
        } else {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PrayerHour", "" + hourOfDay);
            editor.commit();

            SharedPreferences.Editor minuteEditor = prefs.edit();
            minuteEditor.putString("PrayerMin", "" + minute);
            minuteEditor.commit();

            prayerHour = hourOfDay;
            prayerMin = minute;
            String timeValue = prayerHour + ":" + prayerMin;
            txtvwPrayerReminderSet.setText(convertTimeToAMPM(timeValue));
            // Same flow for the prayer reminder: it saves, updates the fields and label, then
            // calls Utils.RegisterAlarmBroadcastForPrayer.
            Utils.RegisterAlarmBroadcastForPrayer(getActivity());
        }

    }

    // Turns a 24-hour "H:mm" time into 12-hour "h:mm a" text
    String convertTimeToAMPM(String timeValue) {
        Date dateObj = null;

        try {
            // "H:mm" reads an hour of 0-23, and parsing also accepts an unpadded minute, so "20:0"
            // is read as 20:00.
            final SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
            dateObj = sdf.parse(timeValue);

        } catch (final ParseException e) {
            e.printStackTrace();
        }

        // The output uses the device's default locale for the AM/PM marker, for example "6:30"
        // becomes "6:30 AM" and "20:0" becomes "8:00 PM".
        return new SimpleDateFormat("h:mm a").format(dateObj);
    }

    /**
     * Tells the user what Continue Reading does the first time they enable it; the setting itself
     * was already saved by the checkbox listener.
     */
    private void showDialog() {
        AlertDialog.Builder builder;
        // The Material light alert theme needs API 21, so older devices use the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // With setCancelable(false), back presses and outside taps do not close the dialog, so the
        // user must press OK.
        builder.setMessage("'Continue Reading' helps to read the bible by saving the last read page and open the corresponding page when app is opened")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The handler is empty because the positive button already dismisses the
                    // dialog on its own.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
