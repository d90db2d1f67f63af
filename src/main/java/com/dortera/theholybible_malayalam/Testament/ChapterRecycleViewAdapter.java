/*
 * Shows one chapter's verses as list rows, each reading the verse number and its text, coloured
 * for the day or night reading mode. Verses found in the favorites list get a highlight
 * background. The font size and the reading mode come from the shared preferences file named by
 * TestamentListFragment.READING_MODE. Selection is tracked by adapter position: toggleSelection
 * and clearSelections change it and rebind rows, and onBindViewHolder shows or hides each row's
 * selection overlay from it. A tap on a row's root layout passes the row position to the
 * OnItemClickListener given to the constructor.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.data.Favorite;
import com.dortera.theholybible_malayalam.data.Verse;

import java.util.ArrayList;
import java.util.List;

public class ChapterRecycleViewAdapter extends RecyclerView.Adapter<ChapterRecycleViewAdapter.MyViewHolder> {

    private List<Verse> verseLst;
    private Context mContext;
    /**
     * Holds only positions that are selected, so its size is the selected-row count and a missing
     * key reads as false.
     */
    private SparseBooleanArray selectedItems;
    /**
     * This file holds both the reading mode key and the FONT_SIZE key, and onBindViewHolder reads
     * FONT_SIZE again on each bind.
     */
    private SharedPreferences sharedPreferences;
    private OnItemClickListener listener;
    /**
     * Each bind compares the row's verse against this list, and refreshList replaces it.
     */
    private ArrayList<Favorite> arrFavorites;
    private String bookNameSel;
    /**
     * Read once here, so a reading-mode change made later only shows in rows bound by a newly
     * built adapter.
     */
    String mode;


    ChapterRecycleViewAdapter(List<Verse> verseList, Context mContext, OnItemClickListener listener,
                              ArrayList<Favorite> arrFavorites,String bookNameSel) {
        this.verseLst = verseList;
        this.mContext = mContext;
        this.arrFavorites=arrFavorites;
        this.listener = listener;
        this.selectedItems = new SparseBooleanArray();
        this.sharedPreferences = this.mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
        // With no stored value the day-mode string is used, so rows get day colouring by default.
        mode = sharedPreferences.getString(TestamentListFragment.READING_MODE, this.mContext.getString(R.string.reading_mode_day));
        this.bookNameSel=bookNameSel;
    }
    @Override
    public int getItemCount() {
        return verseLst.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.testament_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Verse verse = verseLst.get(position);
        // A verse with number 5 and text T shows as "5 T".
        holder.txtvwBookName.setText(verse.number +" "+verse.text);
        // The chapter-count view belongs to the shared item layout and has no use in a verse row.
        holder.txtvwChapterCount.setVisibility(View.GONE);

        if (selectedItems.get(position, false))
        {
            holder.linlay_selected_hover.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.linlay_selected_hover.setVisibility(View.GONE);
        }
        boolean isFavorite = false;

        // Linear scan of all favorites on every bind; a match needs the book name, chapter and
        // verse number all equal, and a second matching entry only repeats the same colouring.
        for(int i=0;i<arrFavorites.size();i++)
        {
            if(arrFavorites.get(i).getBook().equals(bookNameSel) && arrFavorites.get(i).getChapter()==verse.chapter && arrFavorites.get(i).getVerse()==verse.number)
            {
                holder.linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color3));
                if(mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day)))
                {
                    holder.framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                    holder.txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                    holder.txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                }
                else
                {
                    holder.framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                    holder.txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                    holder.txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                }

                isFavorite=true;
            }
        }
        // The size is stored as a string and defaults to "18"; Integer.parseInt throws
        // NumberFormatException if the stored value is not a whole number.
        String fontSize = sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18");
        int fontSizeInt = Integer.parseInt(fontSize);
        holder.txtvwChapterCount.setTextSize(fontSizeInt);
        holder.txtvwBookName.setTextSize(fontSizeInt);

        // Rows with no matching favorite get the plain colours for the current mode.
        if(!isFavorite)
        {
            if(mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day)))
            {
                holder.linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                holder.txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                holder.txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
            }
            else
            {
                holder.framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                holder.linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                holder.txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                holder.txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
            }
        }
    }

    /**
     * Toggles membership in selectedItems: toggling position 3 twice leaves the count where it
     * started.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        else {
            selectedItems.put(pos, true);
        }
        // Rebinding only this row is enough, since no other row's selection changed.
        notifyItemChanged(pos);
    }
    /**
     * Any number of rows may have been selected, so every row is rebound to hide its overlay.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }
    /**
     * Replaces the favorites list and rebinds every row so highlight colours match the new list.
     */
    public void refreshList(ArrayList<Favorite> arrFavorites) {
        this.arrFavorites=arrFavorites;
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Caches the views of one list item and forwards taps on its root layout to the adapter's
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtvwBookName, txtvwChapterCount;
        public LinearLayout linlayTestamentItem_root, linlay_selected_hover;
        private FrameLayout framelayout_TestamentItem_root;

        public MyViewHolder(View view) {

            super(view);

            txtvwBookName = view.findViewById(R.id.txtvwBookName);
            txtvwChapterCount = view.findViewById(R.id.txtvwChapterCount);
            linlayTestamentItem_root = view.findViewById(R.id.linlayTestamentItem_root);
            // Only the root layout gets the click handler, so onClick's check matches taps on it.
            linlayTestamentItem_root.setOnClickListener(this);
            linlay_selected_hover=view.findViewById(R.id.linlay_selected_hover);
            framelayout_TestamentItem_root=view.findViewById(R.id.framelayout_TestamentItem_root);
        }

        @Override
        public void onClick(View view) {

            if (view == linlayTestamentItem_root) {
                // getPosition gives this holder's current row position, which the listener
                // receives as pos.
                listener.onItemClick(getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
