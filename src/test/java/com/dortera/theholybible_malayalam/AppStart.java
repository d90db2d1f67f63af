/*
 * A Robolectric run that shows the first screen rather than checking anything. It launches
 * MainActivity with the launcher's intent on a 360x640dp xhdpi screen. It prints the action bar
 * title and the name and chapter count of each visible row. Then it draws the window into a bitmap
 * and writes it out as a PNG.
 */
package com.dortera.theholybible_malayalam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does (mvn -B test -Dtest=AppStart), prints the toolbar title
 * and the rows of the first screen, and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Launch.start();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // Launch.rows lays the window out first, so only the rows that fit on the screen are
        // printed.
        for (View row : Launch.rows((RecyclerView) activity.findViewById(R.id.recyclerView))) {
            System.out.println(Launch.text(row, R.id.txtvwBookName) + "  " + Launch.text(row, R.id.txtvwChapterCount));
        }
        View screen = activity.getWindow().getDecorView();
        // At xhdpi each dp is 2 px. The NATIVE graphics mode makes draw paint real pixels into
        // this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist. Try-with-resources closes the file even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
