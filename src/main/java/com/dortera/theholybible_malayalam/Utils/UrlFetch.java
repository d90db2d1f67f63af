package com.dortera.theholybible_malayalam.Utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the image address, a line of text served over HTTP, off the main thread. onPostExecute
 * gets it trimmed, or "" when the fetch fails.
 */
public class UrlFetch extends AsyncTask<Void, Void, String> {

    /** Where the image address is served. The real one is not known; this points at this machine. */
    public static String IMAGE_URL = "http://localhost:8080/image_url.txt";

    @Override
    protected String doInBackground(Void... voids) {
        StringBuilder text = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(IMAGE_URL).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            reader.close();
            connection.disconnect();
        } catch (IOException e) {
            return "";
        }
        return text.toString().trim();
    }
}
