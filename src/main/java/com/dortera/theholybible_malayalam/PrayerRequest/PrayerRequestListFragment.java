package com.dortera.theholybible_malayalam.PrayerRequest;

import androidx.fragment.app.Fragment;

public class PrayerRequestListFragment extends Fragment {
}
