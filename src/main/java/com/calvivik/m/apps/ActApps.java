/*
 * Sets an AppsView made in code as the content, then calls its update to start filling it, as the
 * tests show.
 */
package com.calvivik.m.apps;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: the apps grid.
 */
public class ActApps extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsView appsView = new AppsView(this);
        setContentView(appsView);
        appsView.update();
    }
}
