// Stand-in for the Play Games achievements client: keeps the unlocked achievement ids; its screen
// is a plain intent that nothing on this host handles.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final Set<String> unlocked = new LinkedHashSet<>();

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public void unlock(String id) {
        unlocked.add(id);
    }

    public Set<String> getUnlocked() {
        return unlocked;
    }
}
