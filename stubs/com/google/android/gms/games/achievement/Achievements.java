// Stand-in for Google Play Games' achievements API: each player's achievements in memory, in the
// order they were first incremented. A call on a client not connected throws.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Achievements
{
    public static class LoadAchievementsResult
    {
        private final AchievementBuffer achievements;

        LoadAchievementsResult(AchievementBuffer achievements)
        {
            this.achievements = achievements;
        }

        public AchievementBuffer getAchievements()
        {
            return achievements;
        }
    }

    private final Map<String, Map<String, Achievement>> players = new HashMap<>();

    public synchronized void increment(GoogleApiClient client, String id, int numSteps)
    {
        players.computeIfAbsent(GoogleApiClient.playerOf(client), p -> new LinkedHashMap<>())
                .computeIfAbsent(id, Achievement::new).currentSteps += numSteps;
    }

    /**
     * The forceReload flag is ignored, and only achievements incremented at least once are listed,
     * where the library loads every achievement defined for the game.
     */
    public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload)
    {
        Map<String, Achievement> mine = players.getOrDefault(GoogleApiClient.playerOf(client), new HashMap<>());
        return new PendingResult<>(new LoadAchievementsResult(new AchievementBuffer(new ArrayList<>(mine.values()))));
    }

    /** The service's achievements screen, carrying the player's steps in each achievement. */
    public synchronized Intent getAchievementsIntent(GoogleApiClient client)
    {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        for (Achievement achievement : players.getOrDefault(GoogleApiClient.playerOf(client), new HashMap<>()).values())
        {
            intent.putExtra(achievement.getAchievementId(), achievement.currentSteps);
        }
        return intent;
    }
}
