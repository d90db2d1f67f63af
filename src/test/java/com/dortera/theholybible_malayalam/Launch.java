package com.dortera.theholybible_malayalam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortera.theholybible_malayalam.NavigationBase.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and drives it the way a user would. */
public final class Launch {
    private Launch() {
    }

    /** The launcher's intent for this package, with the given extras (or none). */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static MainActivity start() {
        return start(launcherIntent());
    }

    /** Runs what the main looper has queued, drawer delays included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a drawer item, as the navigation view reports it. */
    public static void drawer(MainActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        idle();
    }

    /** The rows a RecyclerView shows, after a layout pass of its window. */
    public static List<View> rows(RecyclerView list) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Starts the activity that the app asked Android to start, as Android would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        Class type = Class.forName(intent.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps a row of a list (its linlayTestamentItem_root) and returns what the app started. */
    public static Intent tapRow(Activity activity, RecyclerView list, int position) {
        rows(list).get(position).findViewById(R.id.linlayTestamentItem_root).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(View row, int textId) {
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
