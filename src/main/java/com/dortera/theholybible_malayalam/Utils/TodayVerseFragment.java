package com.dortera.theholybible_malayalam.Utils;

import androidx.fragment.app.Fragment;

public class TodayVerseFragment extends Fragment {
}
