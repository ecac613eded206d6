package de.garsavan.levitheknight.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class SocialMediaHelper {
    private final static String[] TWITTER_CLIENTS = {
            "com.twitter.android", //official
            "com.twidroid", //twidroid
            "com.handmark.tweetcaster", //Tweecaster
            "com.thedeck.android" //TweetDeck
    };

	/**
	 * Try to find any of the clients in TWITTER_CLIENTS
	 * 
	 * @return Intent - if found a third party client
	 */
	public static Intent findTwitterClient(Activity activity) {
		final String mimeType = "text/plain";
		final Intent i = new Intent(Intent.ACTION_SEND);
		i.setType(mimeType);
		final List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		// The outer loop runs over client names, so list order sets priority: the first listed
		// client that is installed wins.
		for (final String name : TWITTER_CLIENTS) {
			for (final ResolveInfo info : matches) {
				// Prefix match, so any package whose name starts with a listed name also counts.
				if (info.activityInfo.packageName != null && info.activityInfo.packageName.startsWith(name)) {
					// The same share intent is returned with the package set, so the caller can
					// add extras and start it.
					i.setPackage(info.activityInfo.packageName);
					return i;
				}
			}
		}
		// Nothing found.
		return null;
	}
}
