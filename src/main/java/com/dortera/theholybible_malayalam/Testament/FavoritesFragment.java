/*
 * Lists the favorite verses that DatabaseHelper.getAllFavorites returns, with an empty-list
 * message, an ad banner and day or night background colours. A touch listener feeds each touch
 * event to a gesture detector, and a long press on a row starts a contextual action mode whose
 * custom view has share and delete icons. myToggleSelection marks the pressed row and points both
 * icons at that row's index. Share sends the verse text through a chooser, and delete removes the
 * favorite from the database and from the list the adapter shows. Ending the action mode clears
 * the selection and shows the support action bar again.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.data.Favorite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment  implements ActionMode.Callback,RecyclerView.OnItemTouchListener, FavoriteRecycleViewAdapter.OnItemClickListener {
    /**
     * Turns touch events seen by onInterceptTouchEvent into long presses handled by
     * RecyclerViewOnGestureListener.
     */
    private GestureDetectorCompat gestureDetector;
    private FavoriteRecycleViewAdapter recyleViewAdapter;
    private RecyclerView recyclerView;
    private View view;
    private Toolbar toolbar;
    /**
     * Non-null while the contextual mode is open; a long press is ignored while it is set.
     */
    private ActionMode actionMode;
    private TextView mActionModeTitleTextView;
    private Activity mActivity;
    private ImageView mActionImageViewShare,mActionImageDelete;
    private TextView txtvwFavEmpty;
    /**
     * The same list object the adapter shows, so removing an entry here and notifying the adapter
     * drops that row.
     */
    private ArrayList<Favorite> arrFavorite;
    private RelativeLayout linlay_favorite_list_bg;
    private DatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       mActivity = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the fragment keeps this root view for initialiseView to
        // search.
        view = inflater.inflate(R.layout.favorite_list, null);
        initialiseView();
        return view;
    }
    private void initialiseView()
    {
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.favorites));

        linlay_favorite_list_bg=view.findViewById(R.id.linlay_favorite_list_bg);


        // Read once when the view is built; only the day-mode string picks the light colours, and
        // any other value picks the dark ones.
        String mode = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE)
                .getString(TestamentListFragment.READING_MODE, getActivity().getString(R.string.reading_mode_day));

        gestureDetector = new GestureDetectorCompat(mActivity, new RecyclerViewOnGestureListener());

        recyclerView = view.findViewById(R.id.recyclerView);
        txtvwFavEmpty = view.findViewById(R.id.txtvwFavEmpty);

        // Registers this fragment so onInterceptTouchEvent sees every touch on the list.
        recyclerView.addOnItemTouchListener(this);
        dbHelper = new DatabaseHelper(mActivity.getApplicationContext());
        arrFavorite = dbHelper.getAllFavorites();
        recyleViewAdapter = new FavoriteRecycleViewAdapter(arrFavorite,getActivity(),this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(recyleViewAdapter);

        // The empty message is shown for a null or zero-length result.
        if (null == arrFavorite || arrFavorite.size() == 0) {
            txtvwFavEmpty.setVisibility(View.VISIBLE);
        } else {
            txtvwFavEmpty.setVisibility(View.GONE);
        }

        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

            if(mode.equalsIgnoreCase(getActivity().getString(R.string.reading_mode_day)))
            {
                linlay_favorite_list_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.whiteColor));
                recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.whiteColor));
                mAdView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));

            }
            else
            {
                linlay_favorite_list_bg.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.blackColor_readingmode));
                mAdView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blackColor_readingmode));
            }




    }
    /**
     * Marks the row and points the action-mode icons at it; mActionImageViewShare and
     * mActionImageDelete must already exist, which onCreateActionMode ensures.
     */
    private void myToggleSelection(final int idx)
    {
        recyleViewAdapter.toggleSelection(idx);
        mActionImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction(idx);
            }
        });

        mActionImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the database row by book, chapter and verse, then removes the same index
                // from the in-memory list so the two stay in step.
                dbHelper.deleteFromFavorite(arrFavorite.get(idx).getBook(),arrFavorite.get(idx).getChapter(),arrFavorite.get(idx).getVerse());

                Toast.makeText(mActivity, "Deleted from Favorite list successfully", Toast.LENGTH_SHORT).show();
                arrFavorite.remove(idx);
                recyleViewAdapter.notifyDataSetChanged();
                // Ends the contextual mode before the UI is reset for the shorter list.
                actionMode.finish();

                if(arrFavorite==null || arrFavorite.size()==0)
                    txtvwFavEmpty.setVisibility(View.VISIBLE);
              actionMode = null;
                recyleViewAdapter.clearSelections();
                ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            }
        });
}
    private void shareAction(int idx) {
        // A favorite with text T, book B, chapter 3 and verse 16 is shared as "T (B 3:16)".
        String shareText = arrFavorite.get(idx).getText()+" ("+arrFavorite.get(idx).getBook()+" "+arrFavorite.get(idx).getChapter()+":"+arrFavorite.get(idx).getVerse()+")";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lets the user pick which app receives the plain-text extra.
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
        actionMode.finish();
        actionMode = null;
        recyleViewAdapter.clearSelections();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Passes the event to the gesture detector but returns false, so the list keeps scrolling
        // and rows still receive their clicks.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        // Replaces the mode's title area with a layout holding a title view and share and delete
        // icons, which the long-press and toggle code then use.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.favorite_action_mode_view, null);
        mode.setCustomView(v);
        mActionModeTitleTextView = v.findViewById(R.id.tv_am_title);
        mActionImageViewShare = v.findViewById(R.id.iv_share);
        mActionImageDelete = v.findViewById(R.id.iv_delete);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Hides the support action bar while the contextual bar is shown; returning false reports
        // that the menu was not changed.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, so the selection is cleared and the support action bar is
        // shown again each time.
        actionMode = null;
        recyleViewAdapter.clearSelections();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onItemClick(int pos)
    {

    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Starts the contextual mode for the pressed row; presses on an empty list or during an
         * open mode do nothing.
         */
        public void onLongPress(MotionEvent e) {
            if(recyleViewAdapter.getItemCount()==0)
            {
                super.onLongPress(e);
                return;
            }

            // findChildViewUnder returns the row view under the touch point, or null between or
            // below rows.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (actionMode != null) {
                return;
            }

            int idx = recyclerView.getChildPosition(view);
            // A long press outside any item has no favorite to act on
            if (idx == RecyclerView.NO_POSITION) {
                super.onLongPress(e);
                return;
            }
            // startActionMode calls onCreateActionMode on this fragment, which sets the title view
            // and icons the next two lines use.
            actionMode=getActivity().startActionMode(FavoritesFragment.this);
            mActionModeTitleTextView.setText(getString(R.string.favorites) +"");
            myToggleSelection(idx);
            super.onLongPress(e);

        }
    }
}
