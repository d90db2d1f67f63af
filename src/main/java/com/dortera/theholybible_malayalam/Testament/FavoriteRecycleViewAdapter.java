/*
 * Shows saved favorite verses as list rows with the book, chapter and verse as a label, the verse
 * text and the saved date. Each holder reads the reading mode when it is created and colours its
 * views once for day or night. onBindViewHolder fills in the text, shows or hides the selection
 * overlay from selectedItems, and sizes the text from the FONT_SIZE preference. toggleSelection
 * and clearSelections change the selection by position and rebind rows. A tap on a row's root
 * layout reports its position to the OnItemClickListener.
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

import java.util.ArrayList;
import java.util.List;

public class FavoriteRecycleViewAdapter extends RecyclerView.Adapter<FavoriteRecycleViewAdapter.MyViewHolder> {

    /**
     * Keeps the list object it is given, so a caller that removes from that list and then calls
     * notifyDataSetChanged sees the change here.
     */
    private List<Favorite> favoriteLst;
    private Context mContext;
    private SparseBooleanArray selectedItems;
    private SharedPreferences sharedPreferences;
    private OnItemClickListener listener;




    FavoriteRecycleViewAdapter(ArrayList<Favorite> favorites, Context mContext, OnItemClickListener listener) {
        this.favoriteLst = favorites;
        this.mContext = mContext;
        this.listener = listener;
        this.selectedItems = new SparseBooleanArray();
        // Only FONT_SIZE is read from this file during binding; the reading mode is read in each
        // holder's constructor.
        this.sharedPreferences = this.mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
    }
    @Override
    public int getItemCount() {
        return favoriteLst.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Favorite favorite = favoriteLst.get(position);
        // A favorite for book B, chapter 3, verse 16 gets the label "B(3:16)".
        holder.txtvwBookName.setText(favorite.getBook()+"("+favorite.getChapter()+":"+favorite.getVerse()+")");
        // Concatenating with an empty string turns the value into its String.valueOf form.
        holder.txtvwVerse.setText(""+favorite.getText());
        holder.txtvwDate.setText(""+favorite.getDate());
        if (selectedItems.get(position, false))
        {
            holder.linlay_selected_hover.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.linlay_selected_hover.setVisibility(View.GONE);

        }
        // Stored as a string with default "18"; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String fontSize = sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18");
        int fontSizeInt = Integer.parseInt(fontSize);
        holder.txtvwBookName.setTextSize(fontSizeInt);
        holder.txtvwVerse.setTextSize(fontSizeInt);
        // The date is drawn 4 sp smaller, so the default 18 gives 14.
        holder.txtvwDate.setTextSize(fontSizeInt - 4);
    }
    /**
     * Adds the position if absent, removes it if present, then rebinds that row so its overlay
     * matches.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }
    /**
     * Rebinds all rows because any number of overlays may be showing.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtvwBookName;
        public TextView txtvwVerse;
        public TextView txtvwDate;
        public LinearLayout linlayTestamentItem_root, linlay_selected_hover;
        public FrameLayout frameTestamentItem_root;

        public MyViewHolder(View view) {

            super(view);

            txtvwBookName = view.findViewById(R.id.txtvwBookName);
            txtvwVerse = view.findViewById(R.id.txtvwVerse);
            txtvwDate = view.findViewById(R.id.txtvwDate);
            linlayTestamentItem_root = view.findViewById(R.id.linlayTestamentItem_root);
            // Only the root layout is wired to onClick, and onClick checks for that same view.
            linlayTestamentItem_root.setOnClickListener(this);
            linlay_selected_hover=view.findViewById(R.id.linlay_selected_hover);
            frameTestamentItem_root=view.findViewById(R.id.FrameTestamentItem_root);
            // Colours are set once per holder, here at creation; onBindViewHolder only changes
            // text, overlay visibility and text size.
            SharedPreferences	sharedPreferences = mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
            String mode = sharedPreferences.getString(TestamentListFragment.READING_MODE, mContext.getString(R.string.reading_mode_day));

            if (mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day)))
            {
                txtvwVerse.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwDate.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));

                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                frameTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.bg_testament));
            }
            else
            {

                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                frameTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwVerse.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwDate.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
            }
        }


        @Override
        public void onClick(View view) {

            if (view == linlayTestamentItem_root) {
                // Reports this holder's current position through getPosition.
                listener.onItemClick(getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
