// Stand-in for Google Play Games: its screens are plain intents, and unlocked achievements and scores are kept here.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
  public static final Object API = "Games.API";
  public static final Object SCOPE_GAMES = "games";

  public static class Achievements {
    public static final HashSet<String> Unlocked = new HashSet<>();

    public static Intent getAchievementsIntent(GoogleApiClient client_) {
      return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    /**
     * Unlike Play Games, nothing is sent anywhere; the id only goes into this static set, which
     * tests read and clear.
     */
    public static void unlock(GoogleApiClient client_, String id_) {
      Unlocked.add(id_);
    }
  }

  public static class Leaderboards {
    public static final HashMap<String, Long> Scores = new HashMap<>();

    public static Intent getAllLeaderboardsIntent(GoogleApiClient client_) {
      return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    public static void submitScoreImmediate(GoogleApiClient client_, String leaderboardId_, long score_) {
      Scores.put(leaderboardId_, score_);
    }
  }
}
