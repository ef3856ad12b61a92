/*
 * Checks that the game screen keeps its state across activity recreation, as on rotation, and
 * across a stop and restart. The state covered is the shown picture, a running timer, the start
 * icon between turns, and the play position near the end of the picture order. Each test stores
 * the picture mode first and then starts a two-team game through Player, moving time on the main
 * looper.
 */
package com.selvalio.charades;

import static com.selvalio.charades.Player.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A rotated or hidden game screen goes on with its turn. */
@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    @Before
    public void setUp() {
        giveSounds();
    }

    private static ActivityController<MainActivity> game(int mode) {
        // The mode stored before the game starts decides which game screen opens.
        new MySharedPreferenceManager(RuntimeEnvironment.getApplication())
                .setIntSharPref("1 equals no choice 2 equals three choices", mode);
        return newGame(start(), 2);
    }

    @Test
    public void shownPictureStaysAfterRotation() {
        for (int mode : new int[]{1, 2}) {
            ActivityController<MainActivity> game = game(mode);
            tap(game.get(), R.id.fragCharadesViewerPicChangeIV);
            String caption = text(game.get(), R.id.fragCharadesViewerPictureNameTV);
            // The caption shown before recreation must still show after it.
            game.recreate();
            assertEquals(caption, text(game.get(), R.id.fragCharadesViewerPictureNameTV));
        }
    }

    @Test
    public void firstTurnsTimerGoesOnCountingAfterRotation() {
        for (int mode : new int[]{1, 2}) {
            ActivityController<MainActivity> game = game(mode);
            tap(game.get(), R.id.fragCharadesViewerPicChangeIV);
            tap(game.get(), R.id.fragCharadesViewerTimerIV);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            game.recreate();
            // Five seconds pass on each side of recreation, so about 35 of the default 45 should
            // remain. The range 30 to 40 allows the count to drift by a few seconds across
            // recreation.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertFalse(shown(game.get(), R.id.fragCharadesViewerRelLay));
            assertTrue(shown(game.get(), R.id.fragCharadesViewerStopIV));
            int left = Integer.parseInt(text(game.get(), R.id.fragCharadesViewerTimerTV));
            assertTrue("left " + left, left > 30 && left < 40);
        }
    }

    @Test
    public void threePictureScreenKeepsItsIconBeforeEachTurnAfterRotation() {
        ActivityController<MainActivity> game = game(2);
        for (int turn = 0; turn < 2; turn++) {
            // Recreating before each turn, including after a finished turn, must keep the start
            // icon and an empty caption.
            game.recreate();
            assertEquals(R.drawable.family_charades1, imageId(game.get(), R.id.fragCharadesViewerMainIV));
            assertEquals("", text(game.get(), R.id.fragCharadesViewerPictureNameTV).trim());
            tap(game.get(), R.id.fragCharadesViewerPicChangeIV);
            tap(game.get(), R.id.fragCharadesViewerTimerIV);
            tap(game.get(), R.id.fragCharadesViewerStopIV);
            tap(game.get(), R.id.fragCharadesViewerWinnerLinLay);
        }
    }

    @Test
    public void timerGoesOnAfterLeavingTheAppAndComingBack() {
        ActivityController<MainActivity> game = game(2);
        tap(game.get(), R.id.fragCharadesViewerPicChangeIV);
        tap(game.get(), R.id.fragCharadesViewerTimerIV);
        game.pause().stop();
        game.restart().resume();
        // Fifty seconds is past the default 45, so the winner picker must show even though the
        // activity was stopped during the run.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertTrue(shown(game.get(), R.id.fragCharadesViewerRelLay));
    }

    @Test
    public void threePictureScreenSurvivesRotationAfterATurnNearTheListsEnd() {
        ActivityController<MainActivity> game = game(2);
        // Shown drawable ids are located by their position in this array, and the loop plays turns
        // until the shown picture sits at the second-to-last position.
        int[] order = RandomPhotoGenerator.getRandomPhotoIntArray();
        int target = order.length - 2;
        int at = 0;
        while (at != target) {
            // Next shows up to three pictures a turn: step on to the target when it is in reach.
            do {
                tap(game.get(), R.id.fragCharadesViewerPicChangeIV);
                int id = imageId(game.get(), R.id.fragCharadesViewerMainIV);
                // This scans for the first index whose id equals the shown picture's id.
                for (at = 0; order[at] != id; at++) ;
            } while (at < target && target - at <= 2);
            tap(game.get(), R.id.fragCharadesViewerTimerIV);
            tap(game.get(), R.id.fragCharadesViewerStopIV);
            tap(game.get(), R.id.fragCharadesViewerWinnerLinLay);
        }
        // Recreation near the end of the order must still bring back the start icon.
        game.recreate();
        assertEquals(R.drawable.family_charades1, imageId(game.get(), R.id.fragCharadesViewerMainIV));
    }
}
