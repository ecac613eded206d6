// Stand-in for the Google Play Games Services v2 SDK (not served by any registry reachable here):
// only the members PlayGamesHelper calls. No Play Games server is contacted.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {}

    public static void initialize(Context context) {
    }
}
