/*
 * Drives the first screen. On start it shows the team-count picker with a four-item toolbar menu
 * and writes the six default team names over any stored ones. Each count button stores its count
 * and opens the edit screen, while exit and back move the task to the background. The timer and
 * picture items open choice dialogs that store their row's value, how-to-play shows the rules, and
 * rate opens the store or falls back to the web page. Checks read preferences through
 * MySharedPreferenceManager on the same application, so they see exactly what the app wrote.
 */
package com.selvalio.charades;

import static com.selvalio.charades.Player.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MySharedPreferenceManager prefs;

    @Before
    public void setUp() {
        prefs = new MySharedPreferenceManager(app);
    }

    @Test
    public void startOpensFirstScreenWithMenuAndResetsTeamNames() {
        // This is a name left from a previous game, which start must replace with "Gray".
        prefs.setStringSharPref(app.getString(R.string.sharedPreferences_player_1), "Sharks");
        MainActivity activity = start();

        assertTrue(screen(activity) instanceof PickNumberTeamsFragment);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        for (int item : new int[]{R.id.timer_change, R.id.picture_option, R.id.game_instructions, R.id.rate_app}) {
            assertNotNull(toolbar.getMenu().findItem(item));
        }
        int[] keys = {R.string.sharedPreferences_player_1, R.string.sharedPreferences_player_2,
                R.string.sharedPreferences_player_3, R.string.sharedPreferences_player_4,
                R.string.sharedPreferences_player_5, R.string.sharedPreferences_player_6};
        for (int i = 0; i < 6; i++) {
            assertEquals(DEFAULT_NAMES[i], prefs.getStringSharPref(app.getString(keys[i])));
        }
    }

    @Test
    public void eachTeamCountButtonStoresItsCountAndOpensTheEditScreen() {
        MainActivity activity = start();
        for (int i = 0; i < TEAM_BUTTONS.length; i++) {
            tap(activity, TEAM_BUTTONS[i]);
            Intent intent = nextIntent(activity);
            // Button i stands for i + 2 teams, so the last of the five buttons stores 6. The count
            // goes both into preferences and into the intent extra.
            assertEquals(i + 2, prefs.getIntSharPref(app.getString(R.string.sharedPreferences_number_of_players)));
            assertEquals(i + 2, intent.getIntExtra("the number of teams or players", 0));
            // Each intent is launched on its own, so the first screen stays in place for the next
            // button tap.
            assertTrue(screen(launch(intent).get()) instanceof EditTeamsFragment);
        }
    }

    @Test
    public void exitAndBackMoveTheAppToTheBackground() {
        MainActivity activity = start();
        tap(activity, R.id.fragPickNumberExitBtn);
        // The activity is not finished, so coming back to the app finds the same first screen.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        MainActivity again = start();
        // Back is tried on a fresh activity, so the earlier move to the background from exit
        // cannot satisfy this check.
        pressBack(again);
        assertTrue(shadowOf(again).isTaskMovedToBack());
        assertFalse(again.isFinishing());
    }

    @Test
    public void timerSettingStoresEachDurationAndReopensOnIt() {
        MainActivity activity = start();
        int[] seconds = {15, 30, 45, 60, 90};
        for (int i = 0; i < seconds.length; i++) {
            menu(activity, R.id.toolbar, R.id.timer_change);
            // Before any choice, the dialog opens on row 2, which is 45 seconds in the list. After
            // row i - 1 is chosen, it reopens on that row; for example, on the second pass it
            // checks row 0.
            assertEquals(i == 0 ? 2 : i - 1, dialog().getListView().getCheckedItemPosition());
            choose(i);
            // Row i stores seconds[i], so row 0 stores 15 and row 4 stores 90.
            assertEquals(seconds[i], prefs.getIntSharPref("30 45 60 75 90 timer duration"));
            dialog().dismiss();
        }
    }

    @Test
    public void pictureSettingStoresModeOneOrTwo() {
        MainActivity activity = start();
        menu(activity, R.id.toolbar, R.id.picture_option);
        // With no stored choice the dialog checks row 1. Row 0 stores 1 and row 1 stores 2, and
        // both taps go to the latest dialog.
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        choose(0);
        assertEquals(1, prefs.getIntSharPref("1 equals no choice 2 equals three choices"));
        choose(1);
        assertEquals(2, prefs.getIntSharPref("1 equals no choice 2 equals three choices"));
    }

    @Test
    public void howToPlayShowsTheRules() {
        MainActivity activity = start();
        menu(activity, R.id.toolbar, R.id.game_instructions);
        assertTrue(dialog().isShowing());
        assertEquals(app.getString(R.string.how_to_play), message());
    }

    @Test
    public void rateOpensTheStoreAndFallsBackToTheWebPage() {
        MainActivity activity = start();
        menu(activity, R.id.toolbar, R.id.rate_app);
        // nextIntent also takes this intent off the queue, so the second rate tap is judged only
        // by the intent it starts.
        assertEquals(Uri.parse("market://details?id=com.selvalio.charades"), nextIntent(activity).getData());

        // No app answers market: links; only the web page resolves.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.selvalio.charades");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, starting an intent that no activity answers throws, and that
        // failure is what sends the app to the web link.
        shadowOf(app).checkActivities(true);
        menu(activity, R.id.toolbar, R.id.rate_app);
        assertEquals(web, nextIntent(activity).getData());
    }
}
