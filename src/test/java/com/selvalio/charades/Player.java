package com.selvalio.charades;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the app as a player does: taps, menu items, dialogs and the screens the app opens. */
final class Player {
    static final String SCORES = "arrayOfScoresForIntent";
    /** The first screen's buttons for 2 to 6 teams. */
    static final int[] TEAM_BUTTONS = {R.id.fragPickNumberIV, R.id.fragPickNumberIV1,
            R.id.fragPickNumberIV2, R.id.fragPickNumberIV3, R.id.fragPickNumberIV4};
    /** The names the first screen gives the six teams. */
    static final String[] DEFAULT_NAMES = {"Gray", "Blue", "Yellow", "Pink", "Green", "Red"};

    private Player() {
    }

    /** The host has no sound decoder, so it is told how long every sound lasts. */
    static void giveSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The app as it starts from the launcher. */
    static MainActivity start() {
        return launch(MainActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).get();
    }

    static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    /** Opens the screen that the last tap started. */
    static ActivityController<MainActivity> follow(Activity from) {
        return launch(nextIntent(from));
    }

    /** The screen the activity shows. */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The drawable resource an image view shows. */
    static int imageId(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void menu(Activity activity, int toolbarId, int itemId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps row which of the open choice dialog. */
    static void choose(int which) {
        dialog().getListView().performItemClick(null, which, which);
        idle();
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Finish, Yes: returns the intent that opens the score screen. */
    static Intent finishGame(Activity game) {
        tap(game, R.id.fragCharadesViewerFinishBTN);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return nextIntent(game);
    }

    /** From the first screen: picks the team count, keeps the names, and taps OK. */
    static ActivityController<MainActivity> newGame(MainActivity first, int teams) {
        tap(first, TEAM_BUTTONS[teams - 2]);
        MainActivity edit = follow(first).get();
        tap(edit, R.id.fragEditTeamsBTN);
        return follow(edit);
    }
}
