package com.calvivik.m.proposal_v2.ui;

import android.app.Activity;

/**
 * The proposal list. Its content belongs to another part of the app; here it opens under its
 * title from the manifest.
 */
public class ActProposalList extends Activity {
}
