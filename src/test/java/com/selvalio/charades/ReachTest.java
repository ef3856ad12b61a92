/*
 * Checks that controls stay fully reachable on small or turned screens. Each control must be
 * shown, and after its scrolling parents are asked to bring it on screen, its visible rectangle
 * must match its full size. One test uses a landscape 640 by 360 dp screen with six teams, from
 * the picker through the winner picker to the score button. The other uses a narrow 320 by 470 dp
 * portrait screen in three-picture mode, with both back and next shown.
 */
package com.selvalio.charades;

import static com.selvalio.charades.Player.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every shown control can be brought whole into the window, upright and turned. */
@RunWith(RobolectricTestRunner.class)
public class ReachTest {

    @Before
    public void setUp() {
        giveSounds();
    }

    /** Asks the view's scrolling parents to bring it into view, then checks it shows whole. */
    private static void assertReachable(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        // The request covers the whole view in its own coordinates, and true asks for the move to
        // happen at once.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        Rect visible = new Rect();
        String name = activity.getResources().getResourceEntryName(id);
        // getGlobalVisibleRect returns false when no part of the view is visible.
        assertTrue(name + " is hidden", view.getGlobalVisibleRect(visible));
        // Only sizes are compared, because the visible rectangle is in window coordinates; any
        // clipping makes it smaller than the view.
        assertEquals(name + " shows " + visible, new Rect(0, 0, view.getWidth(), view.getHeight()),
                new Rect(0, 0, visible.width(), visible.height()));
        // A view of zero size would pass the size comparison, so a positive size is checked as
        // well.
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void turnedWithSixTeamsExitThePickerAndNewGameCanBeReached() {
        MainActivity first = start();
        assertReachable(first, R.id.fragPickNumberExitBtn);
        // IV4 is the six-team button, the last one.
        assertReachable(first, R.id.fragPickNumberIV4);
        MainActivity game = newGame(first, 6).get();
        tap(game, R.id.fragCharadesViewerPicChangeIV);
        tap(game, R.id.fragCharadesViewerTimerIV);
        tap(game, R.id.fragCharadesViewerStopIV);
        assertReachable(game, R.id.fragCharadesViewerWinnerPromptTV);
        assertReachable(game, R.id.fragCharadesViewerNoWinnerIV);
        // Row 5 is the sixth team's row, the last in the winner picker.
        tap(game, R.id.fragCharadesViewerWinnerLinLay5);
        assertReachable(launch(finishGame(game)).get(), R.id.fragScoreViewerBTN);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void narrowThreePictureScreenKeepsTheTimerInTheWindowOnceBackShows() {
        MainActivity first = start();
        assertReachable(first, R.id.fragPickNumberExitBtn);
        MainActivity game = newGame(first, 6).get();
        // Two next taps on the default three-picture screen show back while keeping next visible.
        tap(game, R.id.fragCharadesViewerPicChangeIV);
        tap(game, R.id.fragCharadesViewerPicChangeIV);
        assertReachable(game, R.id.fragCharadesViewerPicChangeBackIV);
        assertReachable(game, R.id.fragCharadesViewerPicChangeIV);
        assertReachable(game, R.id.fragCharadesViewerTimerIV);
        assertReachable(game, R.id.fragCharadesViewerTimerStartTV);
    }
}
