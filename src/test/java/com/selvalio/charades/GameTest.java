/*
 * Plays both game screens from start icon to scores. The one-picture screen is mode 1; the
 * three-picture screen is mode 2 and also the default. A turn goes next picture, timer start, stop
 * or run-out, then a tap on a winner row or no winner. The timer runs on Robolectric's paused main
 * looper, so seconds() moves virtual time and the countdown text follows it. Games are reached
 * with the default names, so "Gray" plays first and "Blue" second. Scores are read from the intent
 * that opens the score screen and are six entries long whatever the team count.
 */
package com.selvalio.charades;

import static com.selvalio.charades.Player.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * This preference key holds the picture mode: 1 for one picture a turn, 2 for up to three.
     */
    private static final String PICTURE_MODE = "1 equals no choice 2 equals three choices";
    private final Application app = RuntimeEnvironment.getApplication();
    private MySharedPreferenceManager prefs;

    @Before
    public void setUp() {
        giveSounds();
        prefs = new MySharedPreferenceManager(app);
    }

    /** A game of the given team count, reached from the first screen; mode 1 or 2, or 0 for never chosen. */
    private MainActivity game(int mode, int teams) {
        // Mode 0 leaves the key unset, so the app's default mode applies.
        if (mode != 0) {
            prefs.setIntSharPref(PICTURE_MODE, mode);
        }
        return newGame(start(), teams).get();
    }

    private static String caption(MainActivity game) {
        return text(game, R.id.fragCharadesViewerPictureNameTV);
    }

    /**
     * Turns the shown drawable's resource entry name into the expected caption: underscores become
     * spaces and a 7 becomes " / ". For example, the name a_b7c becomes "a b / c".
     */
    private String captionOfShownPicture(MainActivity game) {
        return app.getResources().getResourceEntryName(imageId(game, R.id.fragCharadesViewerMainIV))
                .replace("_", " ").replace("7", " / ");
    }

    private static void seconds(int n) {
        // Runs the main-looper tasks that fall due within the next n seconds of virtual time,
        // which moves the countdown on by n seconds.
        ShadowLooper.idleMainLooper(n, TimeUnit.SECONDS);
    }

    @Test
    public void onePictureTurnRunsFromIconToWinner() {
        // This is a three-team game in one-picture mode. Before the turn, the start icon shows,
        // Gray is playing, and only the next and finish controls are visible.
        MainActivity game = game(1, 3);
        assertTrue(screen(game) instanceof CharadesViewerSinglePicFragment);
        assertEquals(R.drawable.family_charades1, imageId(game, R.id.fragCharadesViewerMainIV));
        assertEquals("Gray", text(game, R.id.fragCharadesViewerCurrentPlayerTV));
        assertEquals(R.drawable.team_pink, imageId(game, R.id.fragCharadesViewerPlayerIV));
        assertTrue(shown(game, R.id.fragCharadesViewerPicChangeIV));
        assertTrue(shown(game, R.id.fragCharadesViewerFinishBTN));
        assertFalse(shown(game, R.id.fragCharadesViewerTimerIV));
        assertFalse(shown(game, R.id.fragCharadesViewerRelLay));

        tap(game, R.id.fragCharadesViewerPicChangeIV);
        // One tap of next replaces the icon with a picture whose caption matches its resource
        // name. Next then hides, so this mode gives one picture per turn.
        assertNotEquals(R.drawable.family_charades1, imageId(game, R.id.fragCharadesViewerMainIV));
        assertEquals(captionOfShownPicture(game), caption(game));
        assertFalse(shown(game, R.id.fragCharadesViewerPicChangeIV));

        tap(game, R.id.fragCharadesViewerTimerIV);
        seconds(10);
        // The default of 45 seconds less 10 leaves "35".
        assertEquals("35", text(game, R.id.fragCharadesViewerTimerTV));
        assertTrue(shown(game, R.id.fragCharadesViewerStopIV));
        assertFalse(shown(game, R.id.fragCharadesViewerFinishBTN));

        // Stopping opens the winner picker and already names the next team, Blue, as current.
        tap(game, R.id.fragCharadesViewerStopIV);
        assertTrue(shown(game, R.id.fragCharadesViewerRelLay));
        assertTrue(shown(game, R.id.fragCharadesViewerWinnerPromptTV));
        assertEquals("Blue", text(game, R.id.fragCharadesViewerCurrentPlayerTV));
        assertEquals(R.drawable.team_blue, imageId(game, R.id.fragCharadesViewerPlayerIV));

        // Winner row 2 is the third team, which gives {0, 0, 1, 0, 0, 0} below. The screen goes
        // back to the icon with next shown, ready for the next turn.
        tap(game, R.id.fragCharadesViewerWinnerLinLay2);
        assertFalse(shown(game, R.id.fragCharadesViewerRelLay));
        assertEquals(R.drawable.family_charades1, imageId(game, R.id.fragCharadesViewerMainIV));
        assertTrue(shown(game, R.id.fragCharadesViewerPicChangeIV));
        assertArrayEquals(new int[]{0, 0, 1, 0, 0, 0}, finish(game));
    }

    @Test
    public void timeRunningOutVibratesAndOpensTheWinnerPicker() {
        // A 15-second timer keeps the run-out short.
        prefs.setIntSharPref("30 45 60 75 90 timer duration", 15);
        MainActivity game = game(1, 2);
        tap(game, R.id.fragCharadesViewerPicChangeIV);
        tap(game, R.id.fragCharadesViewerTimerIV);
        // The picker is still hidden at 14 seconds; two more seconds pass the end, and the run-out
        // opens it.
        seconds(14);
        assertFalse(shown(game, R.id.fragCharadesViewerRelLay));
        seconds(2);
        assertTrue(shown(game, R.id.fragCharadesViewerRelLay));
        assertEquals("Blue", text(game, R.id.fragCharadesViewerCurrentPlayerTV));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The run-out vibrates for 2000 ms.
        assertEquals(2000, shadowOf(vibrator).getMilliseconds());

        // No winner adds no point, so all six scores stay 0.
        tap(game, R.id.fragCharadesViewerNoWinnerIV);
        assertFalse(shown(game, R.id.fragCharadesViewerRelLay));
        assertEquals(R.drawable.family_charades1, imageId(game, R.id.fragCharadesViewerMainIV));
        assertArrayEquals(new int[6], finish(game));
    }

    @Test
    public void threePictureTurnStepsNextAndBackWithinThree() {
        // Mode 0 gives the three-picture screen, where back stays hidden until a picture is shown.
        MainActivity game = game(0, 2);
        assertTrue(screen(game) instanceof CharadesViewerFragment);
        assertFalse(shown(game, R.id.fragCharadesViewerPicChangeBackIV));

        String[] seen = new String[3];
        // Each next tap shows a new picture, and back appears from the second picture on.
        for (int i = 0; i < 3; i++) {
            tap(game, R.id.fragCharadesViewerPicChangeIV);
            seen[i] = caption(game);
            assertEquals(captionOfShownPicture(game), seen[i]);
            assertEquals(i > 0, shown(game, R.id.fragCharadesViewerPicChangeBackIV));
        }
        // The three captions are all different, and after the third picture next hides.
        assertEquals(3, Arrays.stream(seen).distinct().count());
        assertFalse(shown(game, R.id.fragCharadesViewerPicChangeIV));

        // Back steps one picture at a time. Going from the third to the second shows next again;
        // going from the second to the first hides back.
        tap(game, R.id.fragCharadesViewerPicChangeBackIV);
        assertEquals(seen[1], caption(game));
        assertTrue(shown(game, R.id.fragCharadesViewerPicChangeIV));
        tap(game, R.id.fragCharadesViewerPicChangeBackIV);
        assertEquals(seen[0], caption(game));
        assertFalse(shown(game, R.id.fragCharadesViewerPicChangeBackIV));

        tap(game, R.id.fragCharadesViewerTimerIV);
        seconds(5);
        // 45 seconds less 5 leaves "40", and next stays hidden while the timer runs.
        assertEquals("40", text(game, R.id.fragCharadesViewerTimerTV));
        assertFalse(shown(game, R.id.fragCharadesViewerPicChangeIV));
        tap(game, R.id.fragCharadesViewerStopIV);
        assertEquals("Blue", text(game, R.id.fragCharadesViewerCurrentPlayerTV));
        // Winner row 0 gives Gray the point.
        tap(game, R.id.fragCharadesViewerWinnerLinLay);
        assertEquals(R.drawable.family_charades1, imageId(game, R.id.fragCharadesViewerMainIV));
        assertTrue(shown(game, R.id.fragCharadesViewerPicChangeIV));
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0}, finish(game));
    }

    @Test
    public void turnsGoRoundTheTeamsAndPointsGoToTheTappedRow() {
        for (int mode : new int[]{1, 2}) {
            MainActivity game = game(mode, 2);
            // Only two winner rows show with two teams, so row 2 is hidden.
            assertFalse(shown(game, R.id.fragCharadesViewerWinnerLinLay2));
            // After each stop, the current-team text names the team whose turn comes next, going
            // round two teams: Blue, Gray, Blue.
            String[] expected = {"Blue", "Gray", "Blue"};
            for (String team : expected) {
                tap(game, R.id.fragCharadesViewerPicChangeIV);
                tap(game, R.id.fragCharadesViewerTimerIV);
                tap(game, R.id.fragCharadesViewerStopIV);
                assertEquals(team, text(game, R.id.fragCharadesViewerCurrentPlayerTV));
                // Row 1 (Blue) wins all three turns, giving {0, 3, 0, 0, 0, 0} in both modes.
                tap(game, R.id.fragCharadesViewerWinnerLinLay1);
            }
            assertArrayEquals(new int[]{0, 3, 0, 0, 0, 0}, finish(game));
        }
    }

    @Test
    public void finishAndBackAskFirstAndNoKeepsTheGame() {
        for (int mode : new int[]{1, 2}) {
            MainActivity game = game(mode, 2);
            tap(game, R.id.fragCharadesViewerFinishBTN);
            assertEquals(app.getString(R.string.alert_dialog_finish), message());
            // No closes the dialog and opens no screen.
            dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(dialog().isShowing());
            assertNull(shadowOf(game).getNextStartedActivity());

            // Back asks the same question, and Yes ends the game with all scores at zero.
            pressBack(game);
            assertEquals(app.getString(R.string.alert_dialog_finish), message());
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertArrayEquals(new int[6], nextIntent(game).getIntArrayExtra(SCORES));
        }
    }

    @Test
    public void settingsInTheGameSetTheTimerAndSwitchScreensKeepingScores() {
        MainActivity single = game(1, 2);
        // The game screen's own toolbar offers the same timer item. Row 0 sets 15 seconds, so 5
        // seconds in the countdown shows "10".
        menu(single, R.id.fragCharadesViewerToolbar, R.id.timer_change);
        choose(0);
        dialog().dismiss();
        tap(single, R.id.fragCharadesViewerPicChangeIV);
        tap(single, R.id.fragCharadesViewerTimerIV);
        seconds(5);
        assertEquals("10", text(single, R.id.fragCharadesViewerTimerTV));
        tap(single, R.id.fragCharadesViewerStopIV);
        tap(single, R.id.fragCharadesViewerWinnerLinLay1);

        menu(single, R.id.fragCharadesViewerToolbar, R.id.picture_option);
        // Choosing three pictures restarts into the other game screen. The one point won so far
        // travels in the intent, and mode 2 is stored.
        choose(1);
        Intent toThree = nextIntent(single);
        assertArrayEquals(new int[]{0, 1, 0, 0, 0, 0}, toThree.getIntArrayExtra(SCORES));
        MainActivity three = launch(toThree).get();
        assertTrue(screen(three) instanceof CharadesViewerFragment);
        assertEquals(2, prefs.getIntSharPref(PICTURE_MODE));

        menu(three, R.id.fragCharadesViewerToolbar, R.id.picture_option);
        // Switching back carries the same scores into a one-picture screen and stores mode 1.
        choose(0);
        Intent toOne = nextIntent(three);
        assertArrayEquals(new int[]{0, 1, 0, 0, 0, 0}, toOne.getIntArrayExtra(SCORES));
        assertTrue(screen(launch(toOne).get()) instanceof CharadesViewerSinglePicFragment);
        assertEquals(1, prefs.getIntSharPref(PICTURE_MODE));
    }

    /** Finish, Yes: the score screen opens with the scores, which it returns. */
    private static int[] finish(MainActivity game) {
        // Launching the finish intent checks that it really opens the score screen before its
        // scores are returned.
        Intent intent = finishGame(game);
        assertTrue(screen(launch(intent).get()) instanceof ScoreViewerFragment);
        return intent.getIntArrayExtra(SCORES);
    }
}
