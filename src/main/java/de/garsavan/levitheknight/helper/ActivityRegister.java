package de.garsavan.levitheknight.helper;

import android.app.Activity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Static registry of activities. Registering one finishes and drops every other registered
 * activity, so only the newest registered one is left.
 */
public class ActivityRegister
{
	private static Set<Activity> lActivities;

	public static void register(Activity activity)
	{
		if (lActivities == null)
			lActivities = new HashSet<Activity>();

		lActivities.add(activity);
		
		finishAllAboutThis(activity);
	}
	
	public static void finishAll()
	{
		Iterator<Activity> i = lActivities.iterator();
		while (i.hasNext())
			i.next().finish();	
	}

	private static void finishAllAboutThis(Activity activity)
	{
		Iterator<Activity> i = lActivities.iterator();
		while (i.hasNext())
		{
			Activity a = i.next();	
			if (a != activity) {
				a.finish();
				i.remove();
			}
		}			
	}
}
