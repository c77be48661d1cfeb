package com.mobile.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理：结束所登记的全部Activity
 */
public final class ActManager
{
	private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<WeakReference<Activity>>();

	private ActManager()
	{
	}

	public static synchronized void closeAllActivity()
	{
		for (WeakReference<Activity> reference : ACTIVITIES)
		{
			Activity activity = reference.get();
			if (activity != null && !activity.isFinishing())
			{
				activity.finish();
			}
		}
		ACTIVITIES.clear();
	}
}
