package com.selvalio.charades;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

//Used intents and static for sending around arrayOfScores between Fragments and MainActivity
public class MainActivity extends SingleFragmentActivity {
    private static final String NUMBER_OF_TEAMS = "the number of teams or players";
    private static final String PLAYER_SCORES_INTENT = "arrayOfScoresForIntent";
    /**
     * Screen to build for the next MainActivity. It is static rather than an intent extra, so
     * whichever newIntent call ran last decides what createFragment returns.
     */
    private static int fragNumber;

    private int[] playerScores = new int[]{0, 0, 0, 0, 0, 0};

    //Fragment numbers: 0 is default first screen, 1 is EditTeams so players can edit name, 2 is the single picture charades screen,
    // 3 is scores screen, 22 is the three picture charades screen
    public static Intent newIntent(Context packageContext, int fragmentToLoadOnCreate) {
        Intent i = new Intent(packageContext, MainActivity.class);
        // Set when the intent is made, not when it is started. Making two intents before starting
        // either makes both open the second screen.
        fragNumber = fragmentToLoadOnCreate;
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the views the activity
        // builds.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Volume keys change media volume on every screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected Fragment createFragment() {
        // 0 when the intent carries no count, which is the case for every screen except EditTeams.
        int numberOfTeams = getIntent().getIntExtra(NUMBER_OF_TEAMS, 0);
        switch (fragNumber) {
            case 0:
                return PickNumberTeamsFragment.newInstance();
            case 1:
                return EditTeamsFragment.newInstance(numberOfTeams);
            case 2:
                // Scores missing from the intent leave the six zeros, so a new game starts every
                // player at 0.
                if (getIntent().getIntArrayExtra(PLAYER_SCORES_INTENT) != null) {
                    playerScores = getIntent().getIntArrayExtra(PLAYER_SCORES_INTENT);
                }
                return CharadesViewerSinglePicFragment.newInstance(playerScores);
            case 3:
                playerScores = getIntent().getIntArrayExtra(PLAYER_SCORES_INTENT);
                return ScoreViewerFragment.newInstance(playerScores);
            case 22:
                if (getIntent().getIntArrayExtra(PLAYER_SCORES_INTENT) != null) {
                    playerScores = getIntent().getIntArrayExtra(PLAYER_SCORES_INTENT);
                }
                return CharadesViewerFragment.newInstance(playerScores);
            default:
                return PickNumberTeamsFragment.newInstance();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f;
        FragmentManager fm = getSupportFragmentManager();
        f = fm.findFragmentById(R.id.fragment_container);

        //On the first screen, back sends the app to the background instead of closing it
        if (f instanceof PickNumberTeamsFragment) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
