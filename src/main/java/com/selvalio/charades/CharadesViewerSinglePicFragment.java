package com.selvalio.charades;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Runs one game of charades. The icon shows between turns. Next reveals a picture, the timer runs,
 * and stop or time-up opens the winner picker. Picking a winner or no winner returns to the icon.
 */
public class CharadesViewerSinglePicFragment extends Fragment {

    private int arrayCounter = 1;
    private LinearLayout[] linLayout = new LinearLayout[6];
    private TextView[] winnerTV = new TextView[6];
    private int numberPlayers;
    private int playerCounter = 0;
    private CountDownTimer countDownTimer;
    private int timerDuration;
    private int timeRemaining;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayer2;
    private Drawable picDrawable;
    private int[] picIds;
    private Boolean restoredState = false;
    private boolean timerStarted = false;
    private boolean winnerLayoutVisible = false;
    private boolean nextIVPushed = false;
    private boolean charadesIconIsMainPic = true;
    private static final String PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE = "1 equals no choice 2 equals three choices";
    private static final String PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE = "menu picture have choice checked item";
    private static final String TIMER_DURATION_PREFERENCE = "30 45 60 75 90 timer duration";
    private static final String TIMER_DURATION_CHECKED_ITEM_PREFERENCE = "30 45 60 75 90 timer duration checked item";


    // create keys for saved instance number and preferences
    private static final String PHOTO_ARRAY_NUMBER = "photoArrayNumber";
    private static final String PLAYER_COUNT = "playerCount";
    private static final String TIMERS_REMAINING_TIME = "timersRemainingTimeInt";
    private static final String PIC_IDS_ARRAY = "pic ids array";
    private static final String TIMER_STARTED = "timerHasBeenStarted";
    private static final String WINNER_LAYOUT_VISIBLE = "winnerLayoutVisible";
    private static final String NEXT_WAS_PUSHED =  "booleanIfNextWasPushed";
    private static final String MAIN_PIC_IS_CHARADES_ICON = "mainImageIsCharadesIcon";


    private String[] menuChangePicOption = {"Cannot change picture", "Can choose from three pictures"};
    private String[] menuTimerDuration = { "15 seconds", "30 seconds", "45 seconds", "60 seconds", "90 seconds"};
    private static final String PLAYER_SCORES = "arrayOfPlayerScores";

    // Winner buttons
    private LinearLayout winnerLinLay;
    private TextView winnerPromptTV;

    // View elements of main view
    private View rootView;
    private TextView picNameTV;
    private ImageView mainPicIV;
    private ImageView timerIV;
    private TextView timerStartMessage;
    private TextView timerTV;
    private ImageView nextIV;
    private ImageView stopIV;
    private TextView stopTV;
    private Button finishBTN;
    private LinearLayout noWinnerIV;

    // Toolbar
    private TextView currentPlayerTV;
    private ImageView currentPlayerIV;

    // End of game screen
    private TextView finishDisplayTV;

    // SharedPreferences
    private MySharedPreferenceManager mySharedPref;

    // The arrays of player scores
    private int[] playerScores = {0, 0, 0, 0, 0, 0};
    private static final String PLAYER_SCORES_ARRAY = "thePlayerScores";
    private static final String PLAYER_SCORES_INTENT = "arrayOfScoresForIntent";


    /**
     * Scores are stored in the arguments so they are still there when the system recreates the
     * fragment.
     */
    public static CharadesViewerSinglePicFragment newInstance(int[] thePlayerScores) {
        CharadesViewerSinglePicFragment fragment = new CharadesViewerSinglePicFragment();
        Bundle bundle = new Bundle();
        bundle.putIntArray(PLAYER_SCORES_ARRAY, thePlayerScores);
        fragment.setArguments(bundle);

        return fragment;
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Get the player scores passed in the fragment arguments
        Bundle bundle = getArguments();
        if (bundle != null) {

            // Replaces the default all-zero scores with the array given to newInstance.
            playerScores = bundle.getIntArray(PLAYER_SCORES_ARRAY);
        }



        // Necessary to add option menu items to fragment
        setHasOptionsMenu(true);

        // Initialise the random photo generator
        RandomPhotoGenerator.getInstance(getActivity());

        // Sounds, timer
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.timer_alert_1);
        mediaPlayer2 = MediaPlayer.create(getActivity(), R.raw.timer_start_sound);


        // Saved state is read after the arguments, so restored scores replace the ones passed to
        // newInstance.
        if (savedInstanceState != null) {
            arrayCounter = savedInstanceState.getInt(PHOTO_ARRAY_NUMBER);
            playerCounter = savedInstanceState.getInt(PLAYER_COUNT);
            picIds = savedInstanceState.getIntArray(PIC_IDS_ARRAY); // these become the displayed shuffled pictures
            timeRemaining = savedInstanceState.getInt(TIMERS_REMAINING_TIME);
            timerStarted = savedInstanceState.getBoolean(TIMER_STARTED);
            winnerLayoutVisible = savedInstanceState.getBoolean(WINNER_LAYOUT_VISIBLE);
            playerScores = savedInstanceState.getIntArray(PLAYER_SCORES);
            nextIVPushed = savedInstanceState.getBoolean(NEXT_WAS_PUSHED);
            charadesIconIsMainPic = savedInstanceState.getBoolean(MAIN_PIC_IS_CHARADES_ICON);
            restoredState = true;
        } else {
            timeRemaining = timerDuration;
        }

        // A saved instance without picIds falls back to the fresh-game setup with a new picture
        // order.
        if (restoredState && picIds != null) {
            // The saved flag decides whether the icon or the picture at arrayCounter is shown
            // again.
            if (charadesIconIsMainPic) { // only true if restore was with 'Charades' on main viewer
                picDrawable = getResources().getDrawable(R.drawable.family_charades1);
            } else {
                picDrawable = getResources().getDrawable(picIds[arrayCounter]);
            }
        } else {
            picDrawable = getResources().getDrawable(R.drawable.family_charades1);
            charadesIconIsMainPic = true;
            picIds = RandomPhotoGenerator.getRandomPhotoIntArray();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate fragment picture viewing layout
        rootView = inflater.inflate(R.layout.fragment_chardes_viewer, container, false);

        // Get player names from Shared Pref
        mySharedPref = new MySharedPreferenceManager(getActivity());
        // numberPlayers must be read before setUI, which uses it to hide unused rows and fill
        // names.
        numberPlayers = mySharedPref.getIntSharPref(getResources().getString(R.string.sharedPreferences_number_of_players));
        timerDuration = mySharedPref.getIntSharPref(TIMER_DURATION_PREFERENCE);


        // Setup UI and listeners
        setUI(rootView);
        // Listeners are attached after setUI because they use the views found there.
        setListeners();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is inflated with the activity's inflater, and that same inflater is passed to
        // super.
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.toolbar_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.game_instructions:
                alertDialogHowToPlay();
                return true;
            case R.id.timer_change:
                radioDialogTimerDuration();
                return true;
            case R.id.picture_option:
                radioDialogPictureChoice();
                return true;
            case R.id.rate_app:
                rateApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Request focus on the layout so the back key can be caught
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only to ACTION_UP keeps one back press from opening the dialog twice,
                // since down and up both arrive. Returning true consumes back so the fragment is
                // not left without confirmation.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    alertDialogStart();
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only a timer that was started. Because timeRemaining keeps its count, a
        // recreated fragment can resume from it.
        if (timerStarted) countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A timer cancelled in onStop, or saved with the state, counts on from timeRemaining when
        // the screen shows again.
        if (timerStarted) {
            setCountDownTimer(timeRemaining * 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the two sound players built in onCreate.
        mediaPlayer.release();
        mediaPlayer2.release();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // save variables for current array position, current displayed player image, current player number, arrays of drawables, and each player's score array and the four booleans
        savedInstanceState.putInt(PHOTO_ARRAY_NUMBER, arrayCounter);
        savedInstanceState.putInt(PLAYER_COUNT, playerCounter);
        savedInstanceState.putIntArray(PIC_IDS_ARRAY, picIds);
        savedInstanceState.putIntArray(PLAYER_SCORES, playerScores);
        savedInstanceState.putInt(TIMERS_REMAINING_TIME, timeRemaining);
        savedInstanceState.putBoolean(TIMER_STARTED, timerStarted);
        savedInstanceState.putBoolean(WINNER_LAYOUT_VISIBLE, winnerLayoutVisible);
        savedInstanceState.putBoolean(NEXT_WAS_PUSHED, nextIVPushed);
        savedInstanceState.putBoolean(MAIN_PIC_IS_CHARADES_ICON, charadesIconIsMainPic);
    }


    // Methods relating to UI set up
    private void setUI(View v) {

        // Toolbar
        Toolbar toolbar = v.findViewById(R.id.fragCharadesViewerToolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Main screen buttons and display views
        mainPicIV = v.findViewById(R.id.fragCharadesViewerMainIV);
        picNameTV = v.findViewById(R.id.fragCharadesViewerPictureNameTV);
        timerTV = v.findViewById(R.id.fragCharadesViewerTimerTV);
        timerIV = v.findViewById(R.id.fragCharadesViewerTimerIV);
        nextIV = v.findViewById(R.id.fragCharadesViewerPicChangeIV);
        stopIV = v.findViewById(R.id.fragCharadesViewerStopIV);
        stopTV = v.findViewById(R.id.fragCharadesViewerStopTV);


                if (restoredState) {
                    if (charadesIconIsMainPic) {
                        picDrawable = getResources().getDrawable(R.drawable.family_charades1);
                        picNameTV.setText(" ");
                    } else {
                        picDrawable = getResources().getDrawable(picIds[arrayCounter]);
                        // The label comes from the resource entry name. Underscores become spaces
                        // and each 7 becomes " / ", so an entry named ice_cream7cone reads "ice
                        // cream / cone".
                        String charadesPictureName = getResources().getResourceEntryName(picIds[arrayCounter]).replaceAll("_", " ");
                        charadesPictureName = charadesPictureName.replaceAll("7", " / ");
                        picNameTV.setText(charadesPictureName);
                    }

                    // Keeps the next button hidden after a restore if it was already used this
                    // round.
                    if (nextIVPushed) {
                        nextIV.setVisibility(View.GONE);
                    } else {
                        nextIV.setVisibility(View.VISIBLE);
                    }
                } else {
                    picDrawable = getResources().getDrawable(R.drawable.family_charades1);
                    charadesIconIsMainPic = true;
                    picIds = RandomPhotoGenerator.getRandomPhotoIntArray();
                }

                mainPicIV.setImageDrawable(picDrawable);


        timerStartMessage = v.findViewById(R.id.fragCharadesViewerTimerStartTV);

        // Winner selector text and layout
        finishDisplayTV = v.findViewById(R.id.fragCharadesViewerFinishDisplay);
        winnerPromptTV = v.findViewById(R.id.fragCharadesViewerWinnerPromptTV);

        // Toolbar
        currentPlayerTV = v.findViewById(R.id.fragCharadesViewerCurrentPlayerTV);
        currentPlayerIV = v.findViewById(R.id.fragCharadesViewerPlayerIV);
        noWinnerIV = v.findViewById(R.id.fragCharadesViewerNoWinnerIV);
        currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_pink));
        // Shows player 1 first. currentPlayerSetup at the end of setUI then sets the restored
        // player.
        currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));

        // Winner picker layout
        linLayout[0] = v.findViewById(R.id.fragCharadesViewerWinnerLinLay);
        linLayout[1] = v.findViewById(R.id.fragCharadesViewerWinnerLinLay1);
        linLayout[2] = v.findViewById(R.id.fragCharadesViewerWinnerLinLay2);
        linLayout[3] = v.findViewById(R.id.fragCharadesViewerWinnerLinLay3);
        linLayout[4] = v.findViewById(R.id.fragCharadesViewerWinnerLinLay4);
        linLayout[5] = v.findViewById(R.id.fragCharadesViewerWinnerLinLay5);
        winnerTV[0] = v.findViewById(R.id.fragCharadesViewerWinnerTV);
        winnerTV[1] = v.findViewById(R.id.fragCharadesViewerWinnerTV1);
        winnerTV[2] = v.findViewById(R.id.fragCharadesViewerWinnerTV2);
        winnerTV[3] = v.findViewById(R.id.fragCharadesViewerWinnerTV3);
        winnerTV[4] = v.findViewById(R.id.fragCharadesViewerWinnerTV4);
        winnerTV[5] = v.findViewById(R.id.fragCharadesViewerWinnerTV5);
        winnerLinLay = v.findViewById(R.id.fragCharadesViewerRelLay);

        // Finish button
        finishBTN = v.findViewById(R.id.fragCharadesViewerFinishBTN);

        // On restore, bring back the running timer, the timer start button and the winner layout
        if (restoredState) {
            // Three restored states: a timer was running, the round is between pictures (icon
            // shown), or a picture is shown but the timer has not started yet.
            if (timerStarted) {
                // onStart restarts the countdown itself.
                timerIV.setVisibility(View.GONE);
                timerStartMessage.setVisibility(View.GONE);
                stopIV.setVisibility(View.VISIBLE);
                stopTV.setVisibility(View.VISIBLE);
                finishBTN.setVisibility(View.GONE);
            } else if (charadesIconIsMainPic) {
                timerIV.setVisibility(View.GONE);
                timerStartMessage.setVisibility(View.GONE);
            } else {
                timerIV.setVisibility(View.VISIBLE);
                timerStartMessage.setVisibility(View.VISIBLE);
            }
            // The winner picker was open when the state was saved, so it is shown again and the
            // finish button stays hidden until a winner or no-winner choice is made.
            if (winnerLayoutVisible) {
                winnerLinLay.setVisibility(View.VISIBLE);
                finishBTN.setVisibility(View.GONE);
            }
        }

        // Set each layout to GONE that is over the number of players
        // Layouts and TVs are created as arrays, just 6 -- the "players" are really teams
        for (int i = 5; i > numberPlayers - 1; i--) {
            linLayout[i].setVisibility(View.GONE);
        }

        // Use a FALL THROUGH SWITCH to set the player names
        switch (numberPlayers) {
            case 6:
                winnerTV[5].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_6)));
            case 5:
                winnerTV[4].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_5)));
            case 4:
                winnerTV[3].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_4)));
            case 3:
                winnerTV[2].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_3)));
            case 2:
                winnerTV[1].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_2)));
            case 1:
                winnerTV[0].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));

        }

        // Displays the current player and sets the circle picture needed
        currentPlayerSetup(playerCounter);
    }

    // Method to set the listeners
    private void setListeners() {

        // Lister for the "next" button ImageView
        nextIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the picture to the regular display and increases the count of the array counter
                timerIV.setVisibility(View.VISIBLE);
                timerStartMessage.setVisibility(View.VISIBLE);
                arrayCounter++;

                // sets the array counter to Zero if count is greater than the last spot (count) of the image ID array
                if (arrayCounter >= picIds.length) {
                    arrayCounter = 0;
                }

                // Set the main ImageView and name
                mainImageSetter();

                // The next button works once per round. nextIVPushed is saved so that a restored
                // screen keeps it hidden.
                nextIV.setVisibility(View.GONE);
                nextIVPushed = true;
            }
        });

        // Stop button listener -- ends the timer, call the picture chooser
        stopIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual stop goes through the same stopButton path as the timer finishing, so
                // the player advances and the winner picker opens in both cases.
                countDownTimer.cancel();
                timerTV.setText("");
                stopButton(); // use method for stop button to override other button
                timerStarted = false;
            }
        });

        // Listeners for all six of the winner picker layouts
        // Only as many rows are displayed as there are players; each row gives the point to its player
        linLayout[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickWinner(0);
            }
        });
        linLayout[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickWinner(1);
            }
        });
        linLayout[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickWinner(2);
            }
        });
        linLayout[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickWinner(3);
            }
        });
        linLayout[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickWinner(4);
            }
        });
        linLayout[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickWinner(5);
            }
        });

        // Listener for finish button to get back to first screen
        finishBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogStart();
            }
        });

        // Timer image listener - start countdown
        timerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start timer sound
                mediaPlayer2.start();

                // Set before the timer is built. onStop and onSaveInstanceState rely on this flag
                // to cancel or later restart the countdown.
                timerStarted = true;
                timerIV.setVisibility(View.GONE);
                timerStartMessage.setVisibility(View.GONE);
                stopIV.setVisibility(View.VISIBLE);
                stopTV.setVisibility(View.VISIBLE);
                // The picture cannot be changed once the timer is running.
                nextIV.setVisibility(View.GONE);

                // Get the timer duration from the SharedPreferences
                timerDuration = mySharedPref.getIntSharPref(TIMER_DURATION_PREFERENCE);
                // 99 means the duration preference has not been stored yet, so 45 seconds is the
                // default. This matches the default position 2 in radioDialogTimerDuration.
                if (timerDuration == 99) timerDuration = 45;
                timeRemaining = timerDuration;

                // Setup the countdown timer
                setCountDownTimer(timerDuration * 1000);
                countDownTimer.start();
                timerTV.setText("");
                finishBTN.setVisibility(View.GONE);


            }
        });

        // No winner listener - continue without winner
        noWinnerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winnerLinLay.setVisibility(View.GONE);
                winnerLayoutVisible = false;
                stopIV.setVisibility(View.GONE);
                stopTV.setVisibility(View.GONE);
                timerIV.setVisibility(View.GONE);
                timerStartMessage.setVisibility(View.GONE);

                // Together with the +1 from the next button, each round moves three places through
                // picIds. Starting at 1, next shows 2, this sets 4, and the following next shows
                // 5.
                arrayCounter = arrayCounter + 2;

                Drawable familyPic = getResources().getDrawable(R.drawable.family_charades1);
                charadesIconIsMainPic = true;
                mainPicIV.setImageDrawable(familyPic);
                // Resets the seconds left for the next turn, as pickWinner does.
                timeRemaining = timerDuration;
                finishBTN.setVisibility(View.VISIBLE);
                nextIV.setVisibility(View.VISIBLE);
                nextIVPushed = false;
            }
        });
    }

    // Method to set the timer
    private void setCountDownTimer(int timerDurationMillis) {

        // Use seconds remaining as a global variable so it can be saved in saveInstanceState
        // countDownInterval is one second
        int countDownInterval = 1000;

        countDownTimer = new CountDownTimer(timerDurationMillis, countDownInterval) {

            // A call back interface to perform some action at regular intervals
            public void onTick(long millisUntilFinished) {
                // Sets timer Text View to be the seconds remaining
                timerTV.setText(Long.toString(millisUntilFinished / 1000));
               // Counts whole seconds down, one per tick, so the count can be saved in
               // onSaveInstanceState and used to restart the timer after recreation.
               timeRemaining--;  // timing variable for saving instance state
            }

            public void onFinish() {

                // Ends the turn the same way as the stop button does: next player, winner picker
                // shown, timer controls hidden.
                stopButton(); // use method for stop button to override other button
                timerStarted = false;

                // Code to vibrate phone
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

                // VibrationEffect exists only from API 26. Older devices use the plain duration
                // overload. Both vibrate for 2000 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(2000);
                }

                // Play alert sound
                mediaPlayer.start();

                timerTV.setText("");

            }
        };

    }

    // The stopButton method that was created to do two separate things -- (1) execute same stuff when clicked manually or when timer ends and
    //                                                                    (2) to be executed in the stopIV.setOnCLick listener and override two others
    private void stopButton() {
        // Select next playe
        if (playerCounter < (numberPlayers - 1)) {
            playerCounter++;
        } else {
            playerCounter = 0;
        }

        // UI alteration at end of timer
        timerIV.setVisibility(View.GONE);
        timerStartMessage.setVisibility(View.GONE);
        picNameTV.setText("");
        stopIV.setVisibility(View.GONE);
        stopTV.setVisibility(View.GONE);
        winnerPromptTV.setVisibility(View.VISIBLE);
        winnerLinLay.setVisibility(View.VISIBLE);
        winnerLayoutVisible = true;

        currentPlayerSetup(playerCounter);

    }

    // Method for picking winner -- used in the onClick listeners for the layouts
    private void pickWinner(int player) {

        // Resets the seconds left for the next turn, so a later restore does not reuse the
        // finished count.
        timeRemaining = timerDuration;

        // Trigger only if something is selected, i.e., the player that gets a point
        winnerLinLay.setVisibility(View.GONE);
        winnerLayoutVisible = false;

        // The point goes to the row that was tapped, not to playerCounter. stopButton has already
        // moved playerCounter on to the next player by this point.
        playerScores[player]++; // Puts point on signaled player -- the playerCOunter isn't set to the player increased, but rather the player who WON

        stopIV.setVisibility(View.GONE);
        stopTV.setVisibility(View.GONE);
        timerIV.setVisibility(View.GONE);
        timerStartMessage.setVisibility(View.GONE);
        // Same +2 skip as the no-winner path. A round moves three places in picIds whether or not
        // a point was given.
        arrayCounter = arrayCounter + 2;

        Drawable familyPic = getResources().getDrawable(R.drawable.family_charades1);
        charadesIconIsMainPic = true;
        mainPicIV.setImageDrawable(familyPic);
        finishBTN.setVisibility(View.VISIBLE);
        nextIV.setVisibility(View.VISIBLE);
        nextIVPushed = false;

    }

    // Method to set-up the next player after the arrow is clicked
    private void currentPlayerSetup(int player) {

        // Each player index has its own name key and colour icon. The default case sets only the
        // name and keeps the previous icon.
        switch (player) {
            case 0:
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_pink));
                break;
            case 1:
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_2)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_blue));
                break;
            case 2:
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_3)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_yellow));
                break;
            case 3:
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_4)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_gray));
                break;
            case 4:
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_5)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_purple));
                break;
            case 5:
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_6)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_red));
                break;
            default:
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));
        }
    }

    // Alert Dialogue Box to finish the game
    public void alertDialogStart() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(R.string.alert_dialog_finish);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // Open up the main activity with the player scores
                Intent intent = MainActivity.newIntent(getActivity(), 3);
                // The scores travel to MainActivity under PLAYER_SCORES_INTENT.
                intent.putExtra(PLAYER_SCORES_INTENT, playerScores);
                startActivity(intent);

                // Close Alert Dialogue Box
                arg0.dismiss();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                // Just close the Alert Dialogue Box
            }
        });

        // Display alert
        AlertDialog alertDialogue = alertDialogBuilder.create();
        alertDialogue.show();

    }

    // Method to set the displayed drawable and its name -- called from the next ImageView
    private void mainImageSetter() {

        Drawable picDrawable = getResources().getDrawable(picIds[arrayCounter]);
        // Records that a real picture is shown, so a restore displays picIds[arrayCounter] instead
        // of the icon.
        charadesIconIsMainPic = false;
        mainPicIV.setImageDrawable(picDrawable);

        // Same name rule as in setUI: underscores become spaces and 7 becomes " / ".
        String picName = getResources().getResourceEntryName(picIds[arrayCounter]);
        String name = picName.replaceAll("_", " ");
        name = name.replaceAll("7", " / ");
        picNameTV.setText(name);
    }


    // Toolbar Selections
    public void radioDialogPictureChoice() {

        // Reads the 'SharedPreferences' to allow changing of the 'preference number' -- right now, offering 2 choices: (1) no choice or (2) 3 choices
        int checkedItem = mySharedPref.getIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE);
        if (checkedItem == 99)
            checkedItem = 1; // checkedItem of 99 indicates that value does not yet exist -- to set default of "three picture choices"

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Add a radio button list

        builder.setTitle("Pick preferred option")
                .setSingleChoiceItems(menuChangePicOption, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The choice is stored as soon as a row is tapped. OK only closes the
                        // dialog. Case positions must follow the order of menuChangePicOption.
                        switch (which) {
                            case 0:

                                mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE, 1); // corresponds to "play option 1 -- NO PICTURE CHOICE"
                                mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE, 0); // corresponds to array position in 'Alert Dialogue'

                                break;
                            case 1:
                                mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE, 2); // corresponds to "play option 2 -- 3 PICTURE CHOICES"
                                mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE, 1); // corresponds to array position in 'Alert Dialogue'

                                // Open up activity to povide option with how many choices
                                Intent intent = MainActivity.newIntent(getActivity(), 22);
                                // The current scores go with this intent as well, under the same
                                // key as when finishing the game.
                                intent.putExtra(PLAYER_SCORES_INTENT, playerScores);
                                startActivity(intent);
                                break;
                            default:
                                Toast.makeText(getActivity(), Integer.toString(which), Toast.LENGTH_SHORT).show();
                                break;

                        }

                    }
                });

        // Create "Positive" button for the AlertDialog builder -- this closes the AlertDialog
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK, so close the dialog
                dialog.dismiss();

            }
        });

        // get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void radioDialogTimerDuration() {

        // Reads the 'SharedPreferences' to allow changing of the timer duration -- offering 5 durations
        int checkedItem = mySharedPref.getIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE);
        if (checkedItem == 99)
            checkedItem = 2; // checkedItem of 99 indicates that value does not yet exist -- to set default of "45 seconds"

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Add a radio button list

        builder.setTitle("Pick timer duration")
                .setSingleChoiceItems(menuTimerDuration, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The choice is stored on tap, both the seconds and the row position. The
                        // positions must follow the order of menuTimerDuration, whose labels match
                        // the stored values 15, 30, 45, 60 and 90.
                        switch (which) {
                            case 0:

                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 15);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 0); // corresponds to array position in 'Alert Dialogue'
                                break;
                            case 1:

                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 30);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 1); // corresponds to array position in 'Alert Dialogue'
                                break;
                            case 2:

                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 45);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 2); // corresponds to array position in 'Alert Dialogue'
                                break;
                            case 3:

                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 60);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 3); // corresponds to array position in 'Alert Dialogue'
                                break;
                            case 4:

                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE, 90);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE, 4); // corresponds to array position in 'Alert Dialogue'
                                break;
                            default:
                                Toast.makeText(getActivity(), Integer.toString(which), Toast.LENGTH_SHORT).show();
                                break;

                        }

                    }
                });

        // Create "Positive" button for the AlertDialog builder -- this closes the AlertDialog
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK, so close the dialog
                dialog.dismiss();

            }
        });

        // get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();

    }


    public void alertDialogHowToPlay() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("How to Play Charades");
        alertDialogBuilder.setMessage(R.string.how_to_play);

        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {


            // Just close the Alert Dialogue Box
                arg0.dismiss();
            }
        });

        // Display alert
        AlertDialog alertDialogue = alertDialogBuilder.create();
        alertDialogue.show();
    }

    // Method to allow rating of the game on google play
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market back stack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_ACTIVITY_NEW_DOCUMENT is used from API 21. Older versions get
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET instead.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        // The market: scheme needs a store app to handle it. If none is found, the same page is
        // opened over http.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }
}
