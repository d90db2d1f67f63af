package com.dortera.theholybible_malayalam.Testament;

import androidx.appcompat.app.AppCompatActivity;

public class BookChapterActivity extends AppCompatActivity {
}
