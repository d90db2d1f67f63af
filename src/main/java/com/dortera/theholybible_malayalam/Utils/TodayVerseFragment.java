package com.dortera.theholybible_malayalam.Utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.R;

/**
 * Shows today's verse: the "TodayVerse" argument a notification brings, else the verse the last
 * notification stored in "MyPref", else a random one from the database.
 */
public class TodayVerseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.today_verse_fragment, container, false);
        String verse = getArguments() != null ? getArguments().getString("TodayVerse") : null;
        if (verse == null) {
            verse = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("TodayVerse", null);
        }
        if (verse == null) {
            verse = new DatabaseHelper(getActivity().getApplicationContext()).getTodayBibleVerse();
        }
        ((TextView) view.findViewById(R.id.txtvwTodayVerse)).setText(verse);
        return view;
    }
}
