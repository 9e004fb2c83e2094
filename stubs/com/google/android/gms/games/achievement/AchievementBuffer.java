// Stand-in for Google Play Games' AchievementBuffer: the loaded achievements.
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement>
{
    private final List<Achievement> achievements;

    AchievementBuffer(List<Achievement> achievements)
    {
        this.achievements = achievements;
    }

    @Override
    public Iterator<Achievement> iterator()
    {
        return achievements.iterator();
    }

    /**
     * Does nothing here, though the library's close releases the buffer's data.
     */
    public void close()
    {
    }
}
