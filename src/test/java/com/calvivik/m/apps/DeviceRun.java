/*
 * Also gives AppsViewTest its shared steps: reading rows, describing them, tapping a tile and
 * summing up what an Intent opens. run keeps the real io scheduler and api.base, so it waits in
 * fixed steps.
 */
package com.calvivik.m.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the device's part for the README's start command; its name keeps it out of the test run.
 * Starts the launcher Activity from the manifest under Robolectric, prints the grid row by row
 * and, given -Dtap=<tile name>, taps that tile and prints what opened.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // 200 rounds of 10 ms, about two seconds; each round runs what the io threads posted to
        // the main Looper.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows(activity.findViewById(android.R.id.content)).forEach(row -> System.out.println(describe(row)));
        // Without -Dtap the name is null, no tile matches and null comes back.
        Intent next = tap(activity, System.getProperty("tap"));
        if (next != null) {
            System.out.println("opened " + opened(next));
        } else if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowLog.getLogsForTag("Analytics").forEach(log -> System.out.println("analytics: " + log.msg));
    }

    /** Taps the tile of that name and returns the Intent that it started, if any. */
    static Intent tap(Activity activity, String name) {
        // Clicks every tile of that name, not just the first; title rows never match.
        for (View row : rows(activity.findViewById(android.R.id.content))) {
            if (row instanceof AppsViewItem && ((AppsViewItem) row).txt.getText().toString().equals(name)) {
                row.performClick();
            }
        }
        // Pops the oldest started Intent not yet taken; null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // Precondition: the Intent names an Activity class by component, or this throws.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The screen that the Intent opens: its class, title, action bar and the URL it shows. */
    static String opened(Intent intent) throws ClassNotFoundException {
        Activity opened = start(intent);
        // Null for an Activity with no content view; then no URL is added.
        View shown = ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        // E.g. a type-1 tile gives: WebBaseActivity "", action bar shown, then the loaded URL.
        return opened.getClass().getSimpleName() + " \"" + opened.getTitle() + "\", action bar "
                + (opened.getActionBar().isShowing() ? "shown" : "hidden")
                + (shown instanceof WebView ? ", " + shadowOf((WebView) shown).getLastLoadedUrl() : "");
    }

    /** The grid's rows as laid out: section titles and tiles, in order. */
    static List<View> rows(View view) {
        List<View> rows = new ArrayList<>();
        // Recursion stops at a title or tile, so their inner views are not searched.
        if (view instanceof AppsTitleView || view instanceof AppsViewItem) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            // RecyclerView has children only for rows in view, so rows out of view are not listed.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    /** "== title" for a title row; a tile's name, with its badge count when the badge shows. */
    static String describe(View row) {
        if (row instanceof AppsTitleView) {
            return "== " + ((AppsTitleView) row).titleView.getText();
        }
        AppsViewItem tile = (AppsViewItem) row;
        // An INVISIBLE badge gives just the name: 展业A (5) but 展业B.
        return tile.txt.getText() + (tile.badgeView.getVisibility() == View.VISIBLE ? " (" + tile.badgeView.getText() + ")" : "");
    }
}
