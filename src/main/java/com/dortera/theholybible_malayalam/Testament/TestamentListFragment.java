/*
 * Lists the books of one testament in a RecyclerView and opens BookChapterActivity at a chosen
 * book, chapter and verse. onCreateView reads the launch arguments into testamentId, bookId,
 * chapID and verseID and loads that testament's books from the database helper. In continue,
 * random or prayer-reminder launches it then jumps straight to the stored or randomly drawn point.
 * The options menu opens either a font-size dialog that saves the size to shared preferences, or a
 * search dialog whose testament, book, chapter and verse button rows are rebuilt from the database
 * and write into those same four fields, which its Done button hands to gotoChapter. listBooks and
 * listTestamentId keep the list's own selection apart from that dialog state, and banner and
 * interstitial ads load alongside.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Book;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;

import java.util.List;
import java.util.Random;

/**
 * Registers itself as the adapter's click listener, so a tap on a book row arrives in onItemClick
 * with the row position.
 */
public class TestamentListFragment extends Fragment implements TestamentRecycleViewAdapter.OnItemClickListener {

    private static String LOG_TAG = "EXAMPLE";
    private RecyclerView recyclerView;
    private TestamentRecycleViewAdapter recycleViewAdapter;
    /**
     * The testament list the search dialog and the launch jump work with; setOldTestament and
     * setNewTestament replace it, so once the dialog has been used it may no longer be the list
     * the RecyclerView shows.
     */
    List<Book> books = null;
    // The list's own books and testament, which the search dialog's testament buttons leave alone.
    private List<Book> listBooks;
    private int listTestamentId;
    private DatabaseHelperBibleNew databaseHelperBible;

    public static String CONTINUE_READING = "continue_reading";
    public static String PRAYER_REMINDER = "prayer_reminder";
    public static String RANDOM_READING = "random_reading";


    public static String CONTINUE_READING_TESTAMENT = "continue_reading_testament";
    public static String CONTINUE_READING_BOOK = "continue_reading_book";
    public static String CONTINUE_READING_CHAPTER = "continue_reading_chapter";
    public static String CONTINUE_READING_VERSE = "continue_reading_verse";

    /**
     * testamentId, bookId, chapID and verseID form one reading point shared by the launch
     * arguments, the dialog's button rows and the Done button; chapter and verse count from 1.
     */
    private int testamentId = 1;
    private int bookId = 0;
    private int chapID = 1;
    private int verseID = 1;
    private boolean continueReadingMode;
    private boolean prayerReminderMode;
    private boolean randomReadingMode;

    public static String READING_MODE = "reading_mode";
    public static String FONT_SIZE = "font_size";

    private View view;
    private LinearLayout linlayBookRoot;
    private LinearLayout linlayChapterRoot;
    private LinearLayout linlayVerseRoot;
    private Button btn_OldTestament;
    private Button btn_NewTestament;
    private Button btn_Cancel;
    private Button btn_Done;
    private Button btnBookTemp;
    private Button btnChapTemp;
    private Button btnVerseTemp;

    private TextView textViewTextSizeValue;
    private SeekBar seekBarFontSize;
    private String font_size;
    private AlertDialog alertDialog;
    private RelativeLayout linlay_testament_list_bg;
    private InterstitialAd mInterstitialAd;
    NativeExpressAdView mAdView;
    VideoController mVideoController;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.testament_list_fragment, null);
        setHasOptionsMenu(true);
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The helper is built on the application context, with the database name that getDBName
        // chooses for the current activity.
        databaseHelperBible = new DatabaseHelperBibleNew(getActivity().getApplicationContext(), DatabaseHelperBibleNew.getDBName(getActivity()));
        if (getArguments() != null) {
            continueReadingMode = getArguments().getBoolean(CONTINUE_READING);
            randomReadingMode = getArguments().getBoolean(RANDOM_READING);
            prayerReminderMode = getArguments().getBoolean(PRAYER_REMINDER);

            // Continue and random launches take all four positions from the arguments, falling
            // back to testament 1, book 0, chapter 1 and verse 1 when a key is absent.
            if (continueReadingMode || randomReadingMode) {
                testamentId = getArguments().getInt("TestamentID", 1);
                bookId = getArguments().getInt("BookID", 0);
                chapID = getArguments().getInt("ChapterID", 1);
                verseID = getArguments().getInt("VerseID", 1);
                if (continueReadingMode)
                    Toast.makeText(getActivity(), "Continue Reading mode on.", Toast.LENGTH_SHORT).show();
                // prepare the list with the last opened reading point
            } else if (prayerReminderMode) {
                testamentId = getArguments().getInt("TestamentID", 1);
                // Testament 1 draws a book id from 0 to 38 inclusive, any other testament from 39
                // to 65. The chapter is then drawn within that book's chapter count and the verse
                // within that chapter's verse count, so each draw depends on the one before.
                if (testamentId == 1) {
                    bookId = getRandomNo(0, 38);
                } else {
                    bookId = getRandomNo(39, 65);
                }
                chapID = getRandomNo(1, databaseHelperBible.getChapterCountFromBookID(bookId));
                verseID = getRandomNo(1, databaseHelperBible.getVerseCountFromChapterID(chapID, bookId));
                // Setting continueReadingMode makes the jump further down open the randomly drawn
                // verse.
                continueReadingMode = true;
                // prayer reminder opens a random verse
            } else {
                // A plain launch only chooses which testament the list shows.
                testamentId = getArguments().getInt("TestamentID", 1);
            }

        }

        recyclerView = view.findViewById(R.id.recyclerView);
        linlay_testament_list_bg = view.findViewById(R.id.linlay_testament_list_bg);

        // The size is stored as a string, with "17" as the default, and the font dialog parses it
        // back to an int.
        font_size = getActivity().getSharedPreferences(READING_MODE, Context.MODE_PRIVATE).getString(FONT_SIZE, "17");
        books = databaseHelperBible.getBookNameAndIDFromDB(testamentId);
        // Snapshot of the list and its testament; onItemClick reads these, so switching testaments
        // in the search dialog never changes which book a row tap opens.
        listBooks = books;
        listTestamentId = testamentId;
        recycleViewAdapter = new TestamentRecycleViewAdapter(books, getActivity(), this, databaseHelperBible);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recycleViewAdapter);

        // For testament 1, bookId is used directly as a list index, and when it is not below the
        // list size one is subtracted first. For example, with 39 books and bookId 39, index 38 is
        // opened.
        if (continueReadingMode || randomReadingMode) {
            if (testamentId == 1) {
                if (books.size() > bookId) {
                    gotoChapter(testamentId, books.get(bookId), chapID, verseID);
                } else {
                    bookId = bookId - 1;
                    gotoChapter(testamentId, books.get(bookId), chapID, verseID);
                }
            } else {
                // For other testaments the index is derived from bookId: above 39 it is bookId -
                // 39 (45 gives 6), from 1 to 39 it is 39 - bookId (30 gives 9), and 0 or below
                // gives 0. The jump happens only when that index fits the list.
                int bookPosition = 0;
                if (bookId > 39) {
                    bookPosition = bookId - 39;
                } else if (bookId > 0) {
                    bookPosition = 39 - bookId;
                }
                if (books.size() > bookPosition)
                    gotoChapter(testamentId, books.get(bookPosition), chapID, verseID);
            }
        }
        return view;
    }

    /**
     * Each call builds a fresh interstitial. Its listener shows the ad as soon as loading
     * finishes, so no later call is needed to display it.
     */
    private void setInterstitialAd() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

        });
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * show is reached only once the ad reports it has loaded.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * nextInt(max - min + 1) yields 0 to max - min, and adding min shifts this to min..max
     * inclusive. For example, min 39 and max 65 gives nextInt(27), so 39 to 65. If max is below
     * min the bound is not positive and Random.nextInt throws IllegalArgumentException.
     */
    private static int getRandomNo(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows each time the fragment resumes.
        recycleViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a new interstitial is requested 200 ms later.
        // The Runnable runs on the thread whose looper created the Handler.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterstitialAd();
                }
            }, 200);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes listBooks, the same list the adapter was built with, and the book
        // always opens at chapter 1, verse 1.
        Book book = listBooks.get(position);
        gotoChapter(listTestamentId, book, 1, 1);
    }

    /**
     * Packs the reading point into extras under the ChapterActivity keys. Title and book id come
     * from the Book object, not from the bookId field.
     */
    private void gotoChapter(int testamentID, Book book, int chapter, int verse) {
        Intent intent = new Intent(getActivity(), BookChapterActivity.class);
        intent.putExtra("ChapterActivity.testament", testamentID);
        intent.putExtra("ChapterActivity.title", book.name);
        intent.putExtra("ChapterActivity.book_id", book.id);
        intent.putExtra("ChapterActivity.chapter", chapter);
        intent.putExtra("ChapterActivity.verse", verse);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
            menu.findItem(R.id.action_search);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones this menu does not handle.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_search) {
            showCustomSearchView();
            return true;
        } else if (item.getItemId() == R.id.action_font_size) {
            showCustomFontSizeView();
            return true;
        }
        return true;
    }

    private void showCustomFontSizeView() {

        // The font dialog is a plain Dialog with no title, using the DialogAnimation window style.
        Dialog settingsDialog = new Dialog(getActivity());

        settingsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(R.layout.textsize_dialog_selection);
        textViewTextSizeValue = settingsDialog.findViewById(R.id.textViewTextSizeValue1);
        textViewTextSizeValue.setText("" + font_size);

        seekBarFontSize = settingsDialog.findViewById(R.id.seekBarFontSize);

        // seek bar progress 0 corresponds to font size 10
        seekBarFontSize.setProgress(Integer.parseInt(font_size) - 10);

        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i maps to font size i + 10, so progress 7 gives 17, the default. The
                // shown value and font_size follow every step of the drag.
                textViewTextSizeValue.setText("" + (i + 10));
                font_size = (i + 10) + "";
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving and rebinding happen once, when the thumb is released, not on every step
                // of the drag.
                setSharedPrefValue(font_size);
                recycleViewAdapter.notifyDataSetChanged();
            }
        });

        settingsDialog.show();
    }

    private void setSharedPrefValue(String pref_value) {
        SharedPreferences readingModePref = getActivity().getSharedPreferences(READING_MODE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = readingModePref.edit();
        prefEditor.putString(FONT_SIZE, pref_value);
        // commit writes the preference synchronously before returning.
        prefEditor.commit();
    }

    private void showCustomSearchView() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.search_dialog_view, null);
        dialogBuilder.setView(dialogView);

        // These fields are reassigned on every opening, so the row builders below always fill the
        // newest dialog's layouts. They must be set before setOldTestament or setNewTestament
        // runs.
        linlayBookRoot = dialogView.findViewById(R.id.linlayBookRoot);
        linlayChapterRoot = dialogView.findViewById(R.id.linlayChapterRoot);
        linlayVerseRoot = dialogView.findViewById(R.id.linlayVerseRoot);
        btn_OldTestament = dialogView.findViewById(R.id.btn_OldTestament);
        btn_NewTestament = dialogView.findViewById(R.id.btn_NewTestament);
        btn_Cancel = dialogView.findViewById(R.id.btn_Cancel);
        btn_Done = dialogView.findViewById(R.id.btn_Done);


        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done reads the dialog's current testamentId, books and bookId. For testament 1,
                // bookId is used directly as an index into books; other testaments use the same
                // index mapping as onCreateView.
                if (testamentId == 1) {
                    gotoChapter(testamentId, books.get(bookId), chapID, verseID);
                } else {
                    int bookPosition = 0;
                    if (bookId > 39) {
                        bookPosition = bookId - 39;
                    } else if (bookId > 0) {
                        bookPosition = 39 - bookId;
                    }
                    if (books.size() > bookPosition)
                        gotoChapter(testamentId, books.get(bookPosition), chapID, verseID);
                }
                alertDialog.dismiss();
            }
        });
        // Picking the starting testament builds the book row, and through it the chapter and verse
        // rows for the current reading point.
        if (testamentId == 1) {
            setOldTestament();
        } else {
            setNewTestament();
        }
        btn_OldTestament.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setOldTestament();
                                                }
                                            }
        );
        btn_NewTestament.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setNewTestament();
                                                }
                                            }
        );
        // alertDialog is assigned only after the listeners are attached. Cancel and Done read it
        // only when clicked, by which time it is set.
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Clears and refills the book row from the given list, with one button per book and the book
     * id kept in the button tag.
     */
    private void addBookInLayout(LinearLayout linealLayout, List<Book> book) {
        linealLayout.removeAllViews();
        // A book of the other testament gives way to this testament's first book.
        if (bookId < book.get(0).id || bookId > book.get(book.size() - 1).id) {
            // The bounds check treats the list's first and last ids as its range, so it assumes
            // ids ascend along the list. An empty list makes get(0) throw
            // IndexOutOfBoundsException.
            bookId = book.get(0).id;
            chapID = 1;
            verseID = 1;
        }
        for (int i = 0; i < book.size(); i++) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.custom_linlay_item, null);
            Button btnBookName = itemView.findViewById(R.id.btn_book);
            btnBookName.setText("" + book.get(i).name);
            btnBookName.setTag(book.get(i).id);
            // Highlighting the selected book also builds its chapter row, which in turn builds the
            // verse row, so linlayChapterRoot and linlayVerseRoot must be assigned before this
            // runs.
            if (bookId == book.get(i).id) {
                btnBookName.setBackgroundResource(R.drawable.layout_chk);
                btnBookName.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnBookTemp = btnBookName;
                addChapterInLayout(linlayChapterRoot, databaseHelperBible.getChapterCountFromBookID(bookId));
            }
            btnBookName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click stores the book's id taken from the tag, which the highlight in this
                    // loop compares with each book's id.
                    bookId = Integer.parseInt(view.getTag().toString());
                    // btnBookTemp holds the highlighted book button, so only one book appears
                    // selected at a time.
                    if (btnBookTemp != null) {
                        btnBookTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnBookTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                    }
                    Button btnBookNameTemp = (Button) view;
                    btnBookNameTemp.setBackgroundResource(R.drawable.layout_chk);
                    btnBookNameTemp.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnBookTemp = btnBookNameTemp;
                    // Choosing a book resets chapter and verse to 1, so the rebuilt chapter row
                    // highlights chapter 1, which in turn builds the verse row for it.
                    chapID = 1;
                    verseID = 1;
                    addChapterInLayout(linlayChapterRoot, databaseHelperBible.getChapterCountFromBookID(bookId));
                }
            });
            linealLayout.addView(itemView);
        }
    }

    /**
     * Builds one button per chapter, labelled and tagged 1 through chapCount. A count of 0 leaves
     * the row empty and leaves the verse row untouched.
     */
    private void addChapterInLayout(LinearLayout linealLayout, int chapCount) {
        linealLayout.removeAllViews();
        for (int i = 0; i < chapCount; i++) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.custom_linlay_item, null);
            Button btnChapterName = itemView.findViewById(R.id.btn_book);
            btnChapterName.setText("Chap " + (i + 1));
            btnChapterName.setTag((i + 1));
            if (chapID == (i + 1)) {
                btnChapterName.setBackgroundResource(R.drawable.layout_chk);
                btnChapterName.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnChapTemp = btnChapterName;
                // The verse count is the size of the verse list returned for this book and
                // chapter.
                addVerseInLayout(linlayVerseRoot, databaseHelperBible.getVerseDetailsFromDB(bookId, chapID).size());
            }
            btnChapterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chapID = Integer.parseInt(view.getTag().toString());
                    if (btnChapTemp != null) {
                        btnChapTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnChapTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                    }
                    Button btnChapterNameTemp = (Button) view;
                    btnChapterNameTemp.setBackgroundResource(R.drawable.layout_chk);
                    btnChapterNameTemp.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnChapTemp = btnChapterNameTemp;
                    // Choosing a chapter resets the verse to 1 before the verse row is rebuilt, so
                    // verse 1 is highlighted.
                    verseID = 1;
                    addVerseInLayout(linlayVerseRoot, databaseHelperBible.getVerseDetailsFromDB(bookId, chapID).size());
                }
            });
            linealLayout.addView(itemView);
        }
    }

    /**
     * The last row in the cascade: it only highlights, and the choice lives in verseID until Done
     * reads it.
     */
    private void addVerseInLayout(LinearLayout linealLayout, int verseCount) {
        linealLayout.removeAllViews();
        for (int i = 0; i < verseCount; i++) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.custom_linlay_item, null);
            Button btnVerseName = itemView.findViewById(R.id.btn_book);
            btnVerseName.setText("Verse " + (i + 1));
            btnVerseName.setTag((i + 1));
            if (verseID == (i + 1)) {
                btnVerseName.setBackgroundResource(R.drawable.layout_chk);
                btnVerseName.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnVerseTemp = btnVerseName;
            }
            btnVerseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the 1-based verse number set when the button was built.
                    verseID = Integer.parseInt(view.getTag().toString());
                    if (btnVerseTemp != null) {
                        btnVerseTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnVerseTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                    }
                    Button btnVerseNameTemp = (Button) view;
                    btnVerseNameTemp.setBackgroundResource(R.drawable.layout_chk);
                    btnVerseNameTemp.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnVerseTemp = btnVerseNameTemp;
                }
            });
            linealLayout.addView(itemView);
        }
    }

    /**
     * Switching testament reloads books and rebuilds the book row, which may reset bookId, chapID
     * and verseID when the current book lies outside the new list.
     */
    private void setOldTestament() {
        testamentId = 1;
        btn_OldTestament.setBackgroundResource(R.drawable.layout_chk);
        btn_NewTestament.setBackgroundResource(R.drawable.layout_unchk);
        btn_OldTestament.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        btn_NewTestament.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        // Replaces the list and testamentId that the Done button also uses, not only the dialog
        // rows.
        books = databaseHelperBible.getBookNameAndIDFromDB(testamentId);
        addBookInLayout(linlayBookRoot, books);
    }

    /**
     * Mirrors setOldTestament for testament 2, swapping which button is highlighted and replacing
     * books and testamentId the same way.
     */
    private void setNewTestament() {
        testamentId = 2;
        btn_OldTestament.setBackgroundResource(R.drawable.layout_unchk);
        btn_NewTestament.setBackgroundResource(R.drawable.layout_chk);
        btn_OldTestament.setTextColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
        btn_NewTestament.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        books = databaseHelperBible.getBookNameAndIDFromDB(testamentId);
        addBookInLayout(linlayBookRoot, books);
    }
}
