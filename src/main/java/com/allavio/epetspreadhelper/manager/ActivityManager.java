/*
 * Keeps one process-wide registry of open activities, together with the most recently added or set
 * one, so code can look an activity up by class, finish one, or finish all and end the process.
 * The instance is created on the first getInstance call.
 */
package com.allavio.epetspreadhelper.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
	public static ActivityManager single = null;
	private List<Activity> activityList = null;
	private Activity currentActivity = null;

	private ActivityManager() {
		activityList = new ArrayList<Activity>();
	}

	public synchronized static ActivityManager getInstance() {
		if (single == null)
			single = new ActivityManager();
		return single;
	}

	public boolean isHas() {
		return (activityList != null && !activityList.isEmpty());
	}

	public void setCurrentActivity(Activity activity) {
		if (activity != null) {
			currentActivity = activity;
		}
	}

	/** 添加 */
	public void addActivity(Activity activity) {
		synchronized (activityList) {
			// Duplicates are ignored, and only a newly added activity becomes the current one.
			if (!activityList.contains(activity)) {
				activityList.add(activity);
				setCurrentActivity(activity);
			}
		}
	}

	/**
	 * 获取制定的Activity
	 */
	public Activity getActivity(Class<? extends Activity> activity) {
		String name = activity.getSimpleName();
		if (isHas()) {
			for (Activity item : activityList) {
				// Matches on the simple class name, so the first registered activity whose class
				// has that name is returned.
				if (name.equals(item.getClass().getSimpleName())) {
					return item;
				}
			}
		}
		return null;
	}

	/** 移除 */
	public void removeActivity(Class<? extends Activity> activity) {
		Activity temp = getActivity(activity);
		if (temp != null) {
			temp.finish();
			activityList.remove(temp);
		}
	}

	public Activity getCurryRunningActivity() {
		return currentActivity;
	}

	/** 退出 */
	public void exit() {
		if (isHas()) {
			for (Activity ac : activityList) {
				ac.finish();
			}
		}
		// Ends the whole process after asking each registered activity to finish.
		System.exit(0);
	}
}
