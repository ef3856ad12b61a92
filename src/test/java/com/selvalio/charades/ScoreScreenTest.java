/*
 * Plays one three-team turn won by the third team, finishes, and checks the score screen. Three
 * rows must show with the default names and the scores 0, 0 and 1. Both the screen's button and
 * back must open the first screen again.
 */
package com.selvalio.charades;

import static com.selvalio.charades.Player.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {
    private static final int[] ROWS = {R.id.fragScoreViewerRelLay, R.id.fragScoreViewerRelLay1,
            R.id.fragScoreViewerRelLay2, R.id.fragScoreViewerRelLay3, R.id.fragScoreViewerRelLay4,
            R.id.fragScoreViewerRelLay5};

    @Before
    public void setUp() {
        giveSounds();
    }

    @Test
    public void finishedGameShowsEachTeamsScoreAndReturnsToTheFirstScreen() {
        MainActivity game = newGame(start(), 3).get();
        tap(game, R.id.fragCharadesViewerPicChangeIV);
        tap(game, R.id.fragCharadesViewerTimerIV);
        tap(game, R.id.fragCharadesViewerStopIV);
        // Winner row 2 gives Yellow the only point.
        tap(game, R.id.fragCharadesViewerWinnerLinLay2);
        MainActivity scores = launch(finishGame(game)).get();

        for (int i = 0; i < 6; i++) {
            // Rows beyond the three teams are hidden.
            assertEquals(i < 3, shown(scores, ROWS[i]));
        }
        assertEquals("Gray", text(scores, R.id.fragScoreViewerTeamTV));
        assertEquals("Blue", text(scores, R.id.fragScoreViewerTeamTV1));
        assertEquals("Yellow", text(scores, R.id.fragScoreViewerTeamTV2));
        assertEquals("0", text(scores, R.id.fragScoreViewerScoreTV));
        assertEquals("0", text(scores, R.id.fragScoreViewerScoreTV1));
        assertEquals("1", text(scores, R.id.fragScoreViewerScoreTV2));

        tap(scores, R.id.fragScoreViewerBTN);
        // follow takes the button's intent off the queue, so the back press is checked by the
        // intent it starts on its own.
        assertTrue(screen(follow(scores).get()) instanceof PickNumberTeamsFragment);
        pressBack(scores);
        assertTrue(screen(follow(scores).get()) instanceof PickNumberTeamsFragment);
    }
}
