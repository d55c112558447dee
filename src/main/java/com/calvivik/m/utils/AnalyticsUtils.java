/*
 * Events carry a string map and a label; onEventWithAgentId fills the map with the current user's
 * id and passes no label.
 */
package com.calvivik.m.utils;

import android.util.Log;

import com.calvivik.m.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service, which is not part of this app: each event goes to the
 * Android log under the tag "Analytics".
 */
public class AnalyticsUtils {

    public static void onEventWithAgentId(String event) {
        Map<String, String> map = new HashMap<>();
        map.put("agentId", String.valueOf(AppContext.getCurrentUser().getUserId()));
        onEvent(event, map, null);
    }

    public static void onEvent(String event, Map<String, String> map, String label) {
        // A null map or label prints as null, e.g. app_wiki_v270 {agentId=7} null.
        Log.i("Analytics", event + " " + map + " " + label);
    }
}
