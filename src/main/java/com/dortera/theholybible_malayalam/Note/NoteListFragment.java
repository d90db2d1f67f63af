package com.dortera.theholybible_malayalam.Note;

import androidx.fragment.app.Fragment;

public class NoteListFragment extends Fragment {
}
