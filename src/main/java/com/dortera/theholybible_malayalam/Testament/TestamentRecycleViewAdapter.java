/*
 * Shows a list of Book entries as rows holding the book name and its chapter count, and reports a
 * tapped row's position through OnItemClickListener. Text size and day or night colours both come
 * from one SharedPreferences file opened in the constructor. The size is read again on every bind,
 * while the colours are set only when a row holder is created. The hosting fragment supplies the
 * list, the listener and the database helper, and defines the preference file and key names the
 * adapter reads.
 */
package com.dortera.theholybible_malayalam.Testament;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelperBibleNew;
import com.dortera.theholybible_malayalam.data.Book;

import java.util.List;

public class TestamentRecycleViewAdapter extends RecyclerView.Adapter <TestamentRecycleViewAdapter.MyViewHolder>{
    /**
     * Held by reference, so the caller must notify the adapter after changing it; getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<Book> bookLst;
    private Context mContext;
    /**
     * Opened under the file name TestamentListFragment.READING_MODE; the same constant is also the
     * key for the reading mode inside that file.
     */
    SharedPreferences sharedPreferences;
    private OnItemClickListener listener;
    private DatabaseHelperBibleNew databaseHelperBible;

    /**
     * Implemented by the caller; it receives the position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

@Override
    public int getItemCount(){
        return bookLst.size();
    }

    @Override
    public TestamentRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Passing false for attachToRoot lets RecyclerView attach the row itself; the parent is
        // still given so the row's layout params are resolved against it.
        View myView= LayoutInflater.from(parent.getContext()).inflate (R.layout.testament_list_item,parent,false);
        return new TestamentRecycleViewAdapter.MyViewHolder(myView);
    }

    TestamentRecycleViewAdapter(List<Book> bookLst, Context mContext, OnItemClickListener listener,DatabaseHelperBibleNew databaseHelperBible) {
        this.bookLst = bookLst;
        this.mContext = mContext;
        this.listener = listener;
        sharedPreferences = this.mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
        this.databaseHelperBible = databaseHelperBible;
    }

    @Override
    public void onBindViewHolder(TestamentRecycleViewAdapter.MyViewHolder holder, int position) {
        Book book = bookLst.get (position);

        holder.txtvwBookName.setText(book.name);
        // Appending an empty string turns the int count into text; passing the int alone to
        // setText would be taken as a string resource id.
        holder.txtvwChapterCount.setText(book.chapterCount + "");

        // The size is stored as a string, so a stored value that is not a whole number makes
        // parseInt throw and the bind fails; the parsed value is applied in sp.
        int fontInt = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18")); //18 is Default

        holder.txtvwChapterCount.setTextSize(fontInt);
        holder.txtvwBookName.setTextSize(fontInt);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtvwBookName,txtvwChapterCount;
        public LinearLayout linlayTestamentItem_root;
        private FrameLayout framelayout_TestamentItem_root;

        public MyViewHolder(View view) {
            super(view);
            txtvwBookName = view.findViewById (R.id.txtvwBookName);
            txtvwChapterCount = view.findViewById (R.id.txtvwChapterCount);
            linlayTestamentItem_root = view.findViewById(R.id.linlayTestamentItem_root);
            // Only the inner LinearLayout is the click target, and onClick checks for it.
            linlayTestamentItem_root.setOnClickListener(this);
            framelayout_TestamentItem_root = view.findViewById(R.id.framelayout_TestamentItem_root);

//            Default is Day mode
            if (sharedPreferences.getString(TestamentListFragment.READING_MODE, mContext.getString(R.string.reading_mode_day)).equalsIgnoreCase(mContext.getString(R.string.reading_mode_day))) {
                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.bg_testament));
            }else{      //Night mode
                framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor_readingmode));
                txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
            }
        }

        @Override
        public  void onClick(View v){
            if (v == linlayTestamentItem_root) {
                // getPosition gives the holder's position in the list at the moment of the click.
                listener.onItemClick(getPosition());
            }
        }


    }

}
