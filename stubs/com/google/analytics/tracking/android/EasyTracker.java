/*
 * Start and stop only log, whereas the real EasyTracker reports them to Google Analytics.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics v3's EasyTracker (not on Maven Central). The analytics service is
 * not part of this project and is not rebuilt: these are only the calls BaseActivity makes, and
 * they do nothing but log.
 */
public class EasyTracker {
	private static final EasyTracker	_instance = new EasyTracker();

	public static EasyTracker getInstance(Context context){
		return _instance;
	}
	public void activityStart(Activity activity){
		Log.d("EasyTracker", "activityStart " + activity.getLocalClassName());
	}
	public void activityStop(Activity activity){
		Log.d("EasyTracker", "activityStop " + activity.getLocalClassName());
	}
}
