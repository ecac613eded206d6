// Stand-in for the Google Play Games Services v2 SDK: hands out one client of each kind for this
// process, so the sign-in state, scores and achievements live as long as the app.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private static final GamesSignInClient signInClient = new GamesSignInClient();
    private static final PlayersClient playersClient = new PlayersClient();
    private static final AchievementsClient achievementsClient = new AchievementsClient();
    private static final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();

    private PlayGames() {}

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return signInClient;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return playersClient;
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return achievementsClient;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return leaderboardsClient;
    }
}
