// Stand-in for the old Google Analytics tracker, which can't be had here: it keeps in memory the
// session, the custom variables and the page views it is given, and moves the page views to
// dispatched on dispatch(), so the program's calls can be seen.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public String accountId;
	public final Map<Integer, String> customVars = new HashMap<Integer, String>();
	public final List<String> pageViews = new ArrayList<String>();
	public final List<String> dispatched = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
	}

	/** Stored as "name=value", by slot. */
	public boolean setCustomVar(int index, String name, String value, int scope) {
		if (accountId == null)
			return false;
		customVars.put(index, name + "=" + value);
		return true;
	}

	public void trackPageView(String page) {
		if (accountId != null)
			pageViews.add(page);
	}

	public boolean dispatch() {
		if (accountId == null)
			return false;
		dispatched.addAll(pageViews);
		pageViews.clear();
		return true;
	}

	/** Ends the session: nothing is tracked until a new one starts. */
	public void stop() {
		accountId = null;
	}
}
