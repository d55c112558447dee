/*
 * Keeps one process-wide User in a static field; AnalyticsUtils reads its id as agentId.
 */
package com.calvivik.m;

import com.calvivik.m.data.bean.User;

/**
 * Holds the signed-in user. Signing in is not part of this code: the sign-in flow calls
 * setCurrentUser; until then the user is empty, with no card info.
 */
public class AppContext {
    /**
     * Id 0 and a null CardInfo, so callers must check getCardInfo for null.
     */
    private static User currentUser = new User(0, null);

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }
}
