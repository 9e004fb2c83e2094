// Stand-in for Google Play Games services, which can't be had here: the player's scores,
// achievements and saved games live in memory for the process, per signed-in account.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.HashMap;
import java.util.Map;

public final class Games
{
    public static final Object API = new Object();
    public static final String SCOPE_GAMES = "games";
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Snapshots Snapshots = new Snapshots();

    /** Forgets the chosen account. */
    public static void signOut(GoogleApiClient client)
    {
        // Only clears the account: the client stays connected, and no PendingResult is returned as
        // in the library.
        GoogleApiClient.chooseAccount(null);
    }

    public static final class Leaderboards
    {
        // The best score of each player on each leaderboard, keyed "account/leaderboard id".
        private final Map<String, Long> best = new HashMap<>();

        public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score)
        {
            best.merge(GoogleApiClient.playerOf(client) + "/" + leaderboardId, score, Math::max);
        }

        /** The service's leaderboard screen, carrying the player's best score there. */
        public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
        {
            long score = best.getOrDefault(GoogleApiClient.playerOf(client) + "/" + leaderboardId, 0L);
            // Unlike the library's intent, this one carries the player's best score as an extra.
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboard_id", leaderboardId).putExtra("score", score);
        }
    }
}
