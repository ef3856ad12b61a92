/*
 * Checks the team-name screen and what its OK button opens. With three teams, three rows show the
 * default names, and an edited first name carries into the game screen. The picture setting chosen
 * on the first screen decides which game screen OK opens. Each test starts at the launcher screen
 * and goes forward through Player's helpers, so any preferences written earlier in a test shape
 * the later screens.
 */
package com.selvalio.charades;

import static com.selvalio.charades.Player.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTeamsTest {
    private static final int[] ROWS = {R.id.fragEditTeamsRelLay, R.id.fragEditTeamsRelLay1,
            R.id.fragEditTeamsRelLay2, R.id.fragEditTeamsRelLay3, R.id.fragEditTeamsRelLay4,
            R.id.fragEditTeamsRelLay5};
    private static final int[] FIELDS = {R.id.fragEditTeamsET, R.id.fragEditTeamsET1,
            R.id.fragEditTeamsET2, R.id.fragEditTeamsET3, R.id.fragEditTeamsET4,
            R.id.fragEditTeamsET5};

    @Before
    public void setUp() {
        giveSounds();
    }

    @Test
    public void namedTeamsReachTheGameScreen() {
        MainActivity first = start();
        // TEAM_BUTTONS starts at two teams, so this second button picks three.
        tap(first, R.id.fragPickNumberIV1);
        MainActivity edit = follow(first).get();

        for (int i = 0; i < 6; i++) {
            // Only the first three rows show for three teams, yet all six fields hold their
            // default names; for example, index 4 holds "Green".
            assertEquals(i < 3, shown(edit, ROWS[i]));
            assertEquals(DEFAULT_NAMES[i], text(edit, FIELDS[i]));
        }
        ((EditText) edit.findViewById(FIELDS[0])).setText("Sharks");
        tap(edit, R.id.fragEditTeamsBTN);

        MainActivity game = follow(edit).get();
        // The renamed first team takes the first turn and heads the first winner row, while the
        // third row keeps "Yellow".
        assertEquals("Sharks", text(game, R.id.fragCharadesViewerCurrentPlayerTV));
        assertEquals("Sharks", text(game, R.id.fragCharadesViewerWinnerTV));
        assertEquals("Yellow", text(game, R.id.fragCharadesViewerWinnerTV2));
    }

    @Test
    public void pictureSettingChoosesTheGameScreen() {
        // Never chosen and row 1 both lead to the three-picture screen; only row 0 leads to the
        // one-picture screen.
        assertTrue(gameAfterSetting(-1) instanceof CharadesViewerFragment);
        assertTrue(gameAfterSetting(0) instanceof CharadesViewerSinglePicFragment);
        assertTrue(gameAfterSetting(1) instanceof CharadesViewerFragment);
    }

    /** The game screen that OK opens after the picture setting's row, or -1 for never chosen. */
    private Fragment gameAfterSetting(int row) {
        // The three calls in one test share the same preferences, so the key is removed to undo
        // the previous call's choice before each run.
        new MySharedPreferenceManager(RuntimeEnvironment.getApplication())
                .remove("1 equals no choice 2 equals three choices");
        MainActivity first = start();
        if (row >= 0) {
            menu(first, R.id.toolbar, R.id.picture_option);
            choose(row);
            dialog().dismiss();
        }
        return screen(newGame(first, 2).get());
    }
}
