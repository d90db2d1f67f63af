package com.dortera.theholybible_malayalam.Utils;

import android.os.AsyncTask;

public class UrlFetch extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... voids) {
        return "";
    }
}
