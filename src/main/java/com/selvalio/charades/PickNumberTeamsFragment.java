/*
 * First screen: it resets the six team names to defaults, lets the user pick two to six teams, and
 * hosts a toolbar menu for game settings. Each count button stores the count in preferences and
 * opens MainActivity on screen 1, EditTeamsFragment, with the count as an extra. The timer and
 * picture dialogs save both the chosen value and the chosen row index. They read the index back to
 * preselect a row next time, with 99 meaning never set.
 */
package com.selvalio.charades;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public class PickNumberTeamsFragment extends Fragment {
    /**
     * Same string as the keys in MainActivity and EditTeamsFragment; all three must match for the
     * count to arrive.
     */
    private static final String NUMBER_OF_TEAMS = "the number of teams or players";
    private static final String TIMER_DURATION_PREFERENCE = "30 45 60 75 90 timer duration";
    private static final String TIMER_DURATION_CHECKED_ITEM_PREFERENCE = "30 45 60 75 90 timer duration checked item";
    /**
     * Shared with EditTeamsFragment, which reads it to pick the charades screen.
     */
    private static final String PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE = "1 equals no choice 2 equals three choices";
    private static final String PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE = "menu picture have choice checked item";

    /**
     * Five image buttons; button index i starts a game for i + 2 teams.
     */
    private ImageView[] btns = new ImageView[5];
    private MySharedPreferenceManager mySharedPref;
    private Button exitBtn;
    // Strings to put into the alertDialogs below.
    private String[] menuChangePicOption = {"Cannot change picture",
            "Can choose from three pictures"};
    /**
     * Index order must match the switch in radioDialogTimerDuration, which maps each row to its
     * seconds value.
     */
    private String[] menuTimerDuration = {"15 seconds", "30 seconds",
            "45 seconds", "60 seconds", "90 seconds"};


    public static PickNumberTeamsFragment newInstance() {
        return new PickNumberTeamsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_number_teams,
                container, false);
        mySharedPref = new MySharedPreferenceManager(getActivity());

        setUI(view);
        setListeners();
        // Runs on every view creation, so returning to this screen resets any names typed in
        // EditTeamsFragment to the defaults.
        createPlayerSharedPreferences();
        return view;
    }

    // Toolbar section
    @Override
    public void onCreateOptionsMenu(Menu m, MenuInflater inflater) {
        // Inflates toolbar_menu into the menu passed in by the system; its item ids are the ones
        // matched in onOptionsItemSelected.
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.toolbar_menu, m);
        super.onCreateOptionsMenu(m, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the tap as handled; unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.timer_change:
                radioDialogTimerDuration();
                return true;
            case R.id.picture_option:
                radioDialogPictureChoice();
                return true;
            case R.id.game_instructions:
                alertDialogHowToPlay();
                return true;
            case R.id.rate_app:
                rateApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    //Fragment methods
    private void setUI(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        btns[0] = view
                .findViewById(R.id.fragPickNumberIV);
        btns[1] = view
                .findViewById(R.id.fragPickNumberIV1);
        btns[2] = view
                .findViewById(R.id.fragPickNumberIV2);
        btns[3] = view
                .findViewById(R.id.fragPickNumberIV3);
        btns[4] = view
                .findViewById(R.id.fragPickNumberIV4);
        exitBtn = view.findViewById(R.id.fragPickNumberExitBtn);

    }

    private void setListeners() {
        // Button index and team count are fixed pairs: btns[0] gives 2 teams, up to btns[4] giving
        // 6.
        btns[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumberOfPlayersAndStartEditTeamsFragment(2);
            }
        });
        btns[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumberOfPlayersAndStartEditTeamsFragment(3);
            }
        });
        btns[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumberOfPlayersAndStartEditTeamsFragment(4);
            }
        });
        btns[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumberOfPlayersAndStartEditTeamsFragment(5);
            }
        });
        btns[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumberOfPlayersAndStartEditTeamsFragment(6);
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While this screen is shown, MainActivity's back handling moves the task to the
                // background rather than finishing it.
                getActivity().onBackPressed();
            }
        });
    }

    private void setNumberOfPlayersAndStartEditTeamsFragment(int number) {

        // The count is saved in preferences as well as sent as an extra, so later screens can read
        // it without the intent.
        mySharedPref.setIntSharPref(getString(R.string.sharedPreferences_number_of_players), number);
        // newIntent sets MainActivity's static screen number to 1, so the new activity's
        // createFragment builds EditTeamsFragment with this count.
        Intent intentToEditFrag = MainActivity.newIntent(getActivity(), 1);
        intentToEditFrag.putExtra(NUMBER_OF_TEAMS, number);
        startActivity(intentToEditFrag);
        //Sets up the random photo generator for the charades screens
        RandomPhotoGenerator.getInstance(getActivity());
    }

    //Sets the default names of the players
    private void createPlayerSharedPreferences() {
        // Each call commits on its own; these are the same string-resource keys that
        // EditTeamsFragment overwrites on OK.
        mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_1), "Gray");
        mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_2), "Blue");
        mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_3), "Yellow");
        mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_4), "Pink");
        mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_5), "Green");
        mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_6), "Red");
    }

    public void radioDialogPictureChoice() {

        // Stored index of the last choice; 99 means the dialog was never used.
        int checkedItem = mySharedPref.getIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE);

        // With no saved choice, row 1 (three pictures) is preselected, matching
        // EditTeamsFragment's fallback to screen 22 when the setting is unset.
        if (checkedItem == 99) {
            checkedItem = 1;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        builder.setTitle("Pick preferred option")
                .setSingleChoiceItems(menuChangePicOption, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is saved on tap, before OK, so closing the dialog any way
                        // keeps the last row tapped. Row 0 stores value 1 and index 0; row 1
                        // stores value 2 and index 1.
                        if (which == 0) {
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE, 1);
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE, 0);
                        } else if (which == 1) {
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE, 2);
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE, 1);
                        } else {
                            // Any other index is only shown as a toast.
                            Toast.makeText(getActivity(), Integer.toString(which), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Set the action buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // OK only closes the dialog; saving already happened in the item listener.
                        dialog.dismiss();
                    }
                });
        builder.create().show();


    }

    public void radioDialogTimerDuration() {
        // Same 99 sentinel as the picture dialog.
        int checkedItem = mySharedPref.getIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE);
        if (checkedItem == 99) {
            // When unset, the highlight defaults to row 2, "45 seconds"; nothing is stored until a
            // row is tapped.
            checkedItem = 2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // Set the dialog title
        builder.setTitle("Pick timer duration")
                // Save the picked duration when the user taps an item
                .setSingleChoiceItems(menuTimerDuration, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps row index to seconds. Tapping row 3 stores 60 as the duration and 3
                        // as the checked index, so reopening the dialog highlights "60 seconds".
                        switch (which) {
                            case 0:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 15);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 0);
                                break;
                            case 1:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 30);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 1);
                                break;
                            case 2:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 45);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 2);
                                break;
                            case 3:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 60);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 3);
                                break;
                            case 4:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 90);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 4);
                                break;
                            default:
                                Toast.makeText(getActivity(), Integer.toString(which), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
        // Set the action buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The message text comes from the how_to_play string resource, and the dialog has only an OK
     * button.
     */
    public void alertDialogHowToPlay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // Set the dialog title
        builder.setTitle("How to Play Charades").setMessage(R.string.how_to_play);


        // Set the action buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // Intent to rate this app inside GooglePlay
    private void rateApp() {
        // The market scheme opens the store app's page for this package name.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, NEW_DOCUMENT opens the store in its own task entry, and NO_HISTORY
            // keeps it off the back stack, so back returns here.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            // Older versions use CLEAR_WHEN_TASK_RESET in place of NEW_DOCUMENT for the same
            // separation from this app's task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles market links, the same page opens through the web store address
            // in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

}
