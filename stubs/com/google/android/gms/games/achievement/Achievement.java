// Stand-in for a Google Play Games achievement: incremental, unlocked at STEPS_TO_UNLOCK steps.
package com.google.android.gms.games.achievement;

public class Achievement
{
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    /**
     * Every achievement unlocks at 10 steps here, not at its own defined total.
     */
    static final int STEPS_TO_UNLOCK = 10;
    private final String achievementId;
    int currentSteps;

    Achievement(String achievementId)
    {
        this.achievementId = achievementId;
    }

    public String getAchievementId()
    {
        return achievementId;
    }

    public int getState()
    {
        return currentSteps >= STEPS_TO_UNLOCK ? STATE_UNLOCKED : STATE_REVEALED;
    }
}
