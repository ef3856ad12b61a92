/*
 * A fragment that runs one charades game screen. Each turn the current player steps through up to
 * three pictures taken from a shuffled array of drawable ids, then starts a countdown. When the
 * countdown is stopped or runs out, a list of players appears, and tapping one adds a point to
 * that player's score before the turn passes on. The turn's progress is kept in a few counters and
 * flags: nextBTNPushCounter, arrayCounter, playerCounter, timerStarted, winnerLayoutVisible and
 * timeRemaining. onSaveInstanceState writes them, onCreate reads them back, and setUI rebuilds
 * which controls are visible from them. The options menu changes stored preferences, and the
 * finish dialog hands the score array to MainActivity.
 */
package com.selvalio.charades;

import android.content.ActivityNotFoundException;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public class CharadesViewerFragment extends Fragment {

    /**
     * A new timer is built by setCountDownTimer on each start or resume, so this field is null
     * until the timer is first started; onStop cancels it only when timerStarted is set.
     */
    private CountDownTimer countDownTimer;
    private int numberPlayers;
    private Drawable picDrawable;
    /**
     * Shuffled drawable ids from RandomPhotoGenerator, or the ids read back from saved state.
     * arrayCounter indexes into this array.
     */
    private int[] picIds;
    private TextView timerTV, timerStartMessage, finishDisplayTV, winnerPromptTV, currentPlayerTV, stopTV,picNameTV;
    private ImageView timerIV, stopIV,backButtonIV, currentPlayerIV, nextIV, mainPicIV;
    /**
     * Six rows, one for each possible player. Row i credits playerScores[i] and shows the name
     * stored under the player_(i+1) preference key.
     */
    private LinearLayout[] linLayout;
    private TextView[] winnerTV;
    private Button finishBTN;
    private LinearLayout winnerLinLay, noWinnerIV;
    /**
     * Index in picIds of the picture last shown. It starts at 1, and the next arrow adds one
     * before showing, so the first press of a fresh game shows picIds[2].
     */
    private int arrayCounter = 1;
    /**
     * Six zeros by default, replaced in onCreate by the argument array when arguments exist, and
     * then by the saved array on recreation.
     */
    private int[] playerScores = {0,0,0,0,0,0};
    private MediaPlayer mediaPlayer, mediaPlayer2;
    /**
     * Index of the player whose turn it is, from 0 to numberPlayers-1. stopButton advances it and
     * wraps it back to 0.
     */
    private int playerCounter = 0;
    /**
     * Number of pictures shown in this turn, from 0 to 3. Both arrow listeners and setUI switch on
     * it to decide which arrows to show.
     */
    private int nextBTNPushCounter = 0;
    /**
     * Bundle keys for onSaveInstanceState. Each put there has a matching get with the same key in
     * onCreate.
     */
    private static final String NEXT_BUTTON_PUSH_NUMBER = "nextButtonPushArrayCounter";
    private static final String PLAYER_COUNT = "playerCount";
    /**
     * The text of these four constants is the preference key itself, so editing the text changes
     * which stored value is read and written.
     */
    private static final String PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE = "menu picture have choice checked item";
    private static final String PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE="1 equals no choice 2 equals three choices";
    private static final String TIMER_DURATION_CHECKED_ITEM_PREFERENCE="30 45 60 75 90 timer duration checked item";
    private static final String TIMER_DURATION_PREFERENCE="30 45 60 75 90 timer duration";
    private static final String PHOTO_ARRAY_NUMBER = "photoArrayNumber";
    private static final String PIC_IDS_ARRAY = "pic ids array";
    private static final String PLAYER_SCORES = "arrayOfPlayerScores";
    private static final String BACK_BTN_LAST_PUSHED = "backBtnLastPushedBoolean";
    private static final String TIMERS_REMAINING_TIME = "timersRemainingTimeInt";
    private static final String TIMER_STARTED = "timerHasBeenStarted";
    private static final String WINNER_LAYOUT_VISIBLE = "winnerLayoutVisible";
    private static final String PLAYER_SCORES_ARRAY = "thePlayerScores";
    private MySharedPreferenceManager mySharedPref;
    /**
     * Set only when onCreate received a saved Bundle. setUI uses it to choose between rebuilding
     * the turn and starting fresh.
     */
    private Boolean restoredState=false;
    /**
     * Both values are in seconds. timeRemaining drops by one on each timer tick, and onStart
     * restarts from it.
     */
    private int timerDuration, timeRemaining;
    private boolean backBtnLastPushed=false;
    private boolean timerStarted=false;
    private boolean winnerLayoutVisible=false;
    /**
     * The list position chosen in each dialog is saved as the checked item. For the timer,
     * position 2 ("45 seconds") maps to a stored 45.
     */
    private String [] menuChangePicOption={"Cannot change picture","Can choose from three pictures"};
    private String[] menuTimerDuration={"15 seconds","30 seconds","45 seconds","60 seconds","90 seconds"};
    /**
     * Extra key under which the score array is put into the intents that start MainActivity.
     */
    private static final String PLAYER_SCORES_INTENT = "arrayOfScoresForIntent";
    private View rootView;


    /**
     * Puts the score array under PLAYER_SCORES_ARRAY, which is the key onCreate reads from the
     * arguments.
     */
    public static CharadesViewerFragment newInstance(int[] nextPlayerScore){

        CharadesViewerFragment fragment = new CharadesViewerFragment();
        Bundle args = new Bundle();
        args.putIntArray(PLAYER_SCORES_ARRAY, nextPlayerScore);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        if(bundle != null){

            playerScores = bundle.getIntArray(PLAYER_SCORES_ARRAY);
        }

        // Called with the activity before this class calls getRandomPhotoIntArray, which happens
        // at the end of onCreate and in setUI.
        RandomPhotoGenerator.getInstance(getActivity());

        // The first sound plays in the timer's onFinish and the second when the timer icon is
        // tapped. Both players are released in onDestroy.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.timer_alert_1);
        mediaPlayer2 = MediaPlayer.create(getActivity(), R.raw.timer_start_sound);

        // Saved state is read after the arguments, so on recreation the saved scores replace the
        // scores passed in.
        if(savedInstanceState !=null){
            arrayCounter = savedInstanceState.getInt(PHOTO_ARRAY_NUMBER);
            nextBTNPushCounter = savedInstanceState.getInt(NEXT_BUTTON_PUSH_NUMBER);
            playerCounter = savedInstanceState.getInt(PLAYER_COUNT);
            picIds = savedInstanceState.getIntArray(PIC_IDS_ARRAY);
            backBtnLastPushed = savedInstanceState.getBoolean(BACK_BTN_LAST_PUSHED);
            timeRemaining = savedInstanceState.getInt(TIMERS_REMAINING_TIME);
            timerStarted = savedInstanceState.getBoolean(TIMER_STARTED);
            winnerLayoutVisible = savedInstanceState.getBoolean(WINNER_LAYOUT_VISIBLE);
            playerScores = savedInstanceState.getIntArray(PLAYER_SCORES);
            restoredState=true;
        }else {
            timeRemaining = timerDuration;

        }

        // With restored ids, the picture at the saved index is loaded. Otherwise a new shuffle is
        // fetched and the placeholder picture is used.
        if(restoredState && (picIds != null)) {
            picDrawable = getResources().getDrawable(picIds[arrayCounter]);
        }else {
            picDrawable = getResources().getDrawable(R.drawable.family_charades1);
            picIds = RandomPhotoGenerator.getRandomPhotoIntArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        // The preferences are read before setUI because setUI needs numberPlayers and
        // mySharedPref. setListeners runs after setUI because it attaches listeners to the views
        // setUI looked up.
        rootView = inflater.inflate(R.layout.fragment_chardes_viewer, container, false);

        mySharedPref = new MySharedPreferenceManager(getActivity());
        numberPlayers = mySharedPref.getIntSharPref(getResources().getString(R.string.sharedPreferences_number_of_players));
        timerDuration=mySharedPref.getIntSharPref(TIMER_DURATION_PREFERENCE);

        setUI(rootView);
        setListeners();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates with the activity's inflater in place of the one passed in, then hands that
        // inflater to super.
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Each handled item opens its dialog or the store page and returns true. Unknown ids fall
        // through to super.
        switch (item.getItemId()) {

            case R.id.picture_option:
                radioDialogPictureChoice();
                return true;

            case R.id.game_instructions:
                alertDialogHowToPlay();
                return true;

            case R.id.timer_change:
                radioDialogTimerDuration();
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

        // The root view must be focusable and hold focus to receive key events. On key release,
        // the back key opens the finish dialog and is consumed, so it doesn't leave the screen
        // directly.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    alertDialogStart();
                    return true;
                } else {

                    return false;
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown stops while the screen is hidden. timeRemaining keeps the seconds left for
        // onStart.
        if(timerStarted)countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A timer cancelled in onStop, or saved with the state, counts on from timeRemaining when
        // the screen shows again. timeRemaining is a count of seconds, so 20 restarts a 20000 ms
        // countdown.
        if(timerStarted){
            setCountDownTimer(timeRemaining*1000);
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the flags and seconds left are saved, not the timer object. onStart rebuilds the
        // countdown from them.
        super.onSaveInstanceState(outState);
        outState.putInt(PHOTO_ARRAY_NUMBER, arrayCounter);
        outState.putInt(NEXT_BUTTON_PUSH_NUMBER,nextBTNPushCounter );
        outState.putInt(PLAYER_COUNT, playerCounter);
        outState.putIntArray(PIC_IDS_ARRAY, picIds);
        outState.putIntArray(PLAYER_SCORES, playerScores);
        outState.putBoolean(BACK_BTN_LAST_PUSHED, backBtnLastPushed);
        outState.putInt(TIMERS_REMAINING_TIME, timeRemaining);
        outState.putBoolean(TIMER_STARTED, timerStarted);
        outState.putBoolean(WINNER_LAYOUT_VISIBLE, winnerLayoutVisible);
    }

    private void setUI(View rootView){

        // Making this toolbar the action bar is what shows the options menu built in
        // onCreateOptionsMenu.
        Toolbar toolbar = rootView.findViewById(R.id.fragCharadesViewerToolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        mainPicIV = rootView.findViewById(R.id.fragCharadesViewerMainIV);
        picNameTV = rootView.findViewById(R.id.fragCharadesViewerPictureNameTV);
        timerTV = rootView.findViewById(R.id.fragCharadesViewerTimerTV);
        timerIV = rootView.findViewById(R.id.fragCharadesViewerTimerIV);
        nextIV = rootView.findViewById(R.id.fragCharadesViewerPicChangeIV);
        backButtonIV = rootView.findViewById(R.id.fragCharadesViewerPicChangeBackIV);
        stopIV= rootView.findViewById(R.id.fragCharadesViewerStopIV);
        stopTV = rootView.findViewById(R.id.fragCharadesViewerStopTV);

        // The picture and its label are restored only when the turn had shown at least one
        // picture. Otherwise the placeholder picture shows with no label.
        if(restoredState && nextBTNPushCounter != 0) {
            picDrawable = getResources().getDrawable(picIds[arrayCounter]);

            final String picResource = getResources().getResourceEntryName(picIds[arrayCounter]);
            // Builds the label from the resource entry name: underscores become spaces and each
            // "7" becomes " / ". For example, "a_b7c" becomes "a b / c".
            String picName = picResource.replaceAll("_"," ").replaceAll("7"," / ");
            picNameTV.setText(picName);
        }else{
            picDrawable = getResources().getDrawable(R.drawable.family_charades1);
            // A fresh start takes a new shuffle, while a restored start keeps the saved ids.
            if(!restoredState) picIds = RandomPhotoGenerator.getRandomPhotoIntArray();

        }
        mainPicIV.setImageDrawable(picDrawable);

        timerStartMessage = rootView.findViewById(R.id.fragCharadesViewerTimerStartTV);
        finishDisplayTV = rootView.findViewById(R.id.fragCharadesViewerFinishDisplay);
        winnerPromptTV = rootView.findViewById(R.id.fragCharadesViewerWinnerPromptTV);
        currentPlayerTV = rootView.findViewById(R.id.fragCharadesViewerCurrentPlayerTV);
        currentPlayerIV = rootView.findViewById(R.id.fragCharadesViewerPlayerIV);
        noWinnerIV = rootView.findViewById(R.id.fragCharadesViewerNoWinnerIV);

        linLayout = new LinearLayout[6];
        // Starts with player 1's image and name. currentPlayerSetup at the end of setUI then shows
        // the player who is actually current.
        currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_pink));

        currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));
        linLayout[0] = rootView.findViewById(R.id.fragCharadesViewerWinnerLinLay);
        linLayout[1] = rootView.findViewById(R.id.fragCharadesViewerWinnerLinLay1);
        linLayout[2] = rootView.findViewById(R.id.fragCharadesViewerWinnerLinLay2);
        linLayout[3] = rootView.findViewById(R.id.fragCharadesViewerWinnerLinLay3);
        linLayout[4] = rootView.findViewById(R.id.fragCharadesViewerWinnerLinLay4);
        linLayout[5] = rootView.findViewById(R.id.fragCharadesViewerWinnerLinLay5);

        winnerTV = new TextView[6];

        winnerTV[0] = rootView.findViewById(R.id.fragCharadesViewerWinnerTV);
        winnerTV[1] = rootView.findViewById(R.id.fragCharadesViewerWinnerTV1);
        winnerTV[2] = rootView.findViewById(R.id.fragCharadesViewerWinnerTV2);
        winnerTV[3] = rootView.findViewById(R.id.fragCharadesViewerWinnerTV3);
        winnerTV[4] = rootView.findViewById(R.id.fragCharadesViewerWinnerTV4);
        winnerTV[5] = rootView.findViewById(R.id.fragCharadesViewerWinnerTV5);

        winnerLinLay = rootView.findViewById(R.id.fragCharadesViewerRelLay);
        finishBTN = rootView.findViewById(R.id.fragCharadesViewerFinishBTN);

        // Rebuilds arrow and timer visibility for the number of pictures already shown. The
        // layout's own defaults cover case 0.
        if(restoredState) {

            switch (nextBTNPushCounter) {

                case 0:

                    break;

                case 1:

                    timerIV.setVisibility(View.VISIBLE);
                    timerStartMessage.setVisibility(View.VISIBLE);

                    // After going back from two pictures to one, the next arrow is shown and the
                    // back arrow is hidden, matching what the back listener left.
                    if(backBtnLastPushed) {

                        nextIV.setVisibility(View.VISIBLE);
                        backButtonIV.setVisibility(View.GONE);

                    }
                    break;

                case 2:
                    backButtonIV.setVisibility(View.VISIBLE);
                    timerIV.setVisibility(View.VISIBLE);
                    timerStartMessage.setVisibility(View.VISIBLE);
                    nextIV.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    backButtonIV.setVisibility(View.VISIBLE);
                    timerIV.setVisibility(View.VISIBLE);
                    timerStartMessage.setVisibility(View.VISIBLE);
                    nextIV.setVisibility(View.GONE);
                    break;
            }

        // A running timer shows only its stop controls. onStart restarts the countdown itself.
        if(timerStarted){

            nextIV.setVisibility(View.GONE);
            backButtonIV.setVisibility(View.GONE);
            timerIV.setVisibility(View.GONE);
            timerStartMessage.setVisibility(View.GONE);

            stopIV.setVisibility(View.VISIBLE);
            stopTV.setVisibility(View.VISIBLE);
            finishBTN.setVisibility(View.GONE);
        }

        // When the winner list was open, it is shown again and the arrows and finish button are
        // hidden, so a score must be given or skipped first.
        if(winnerLayoutVisible) {

            winnerLinLay.setVisibility(View.VISIBLE);
            nextIV.setVisibility(View.GONE);
            backButtonIV.setVisibility(View.GONE);
            finishBTN.setVisibility(View.GONE);
        }
    }

        // Hides the rows past the player count. With numberPlayers 4, i runs through 5 and 4, so
        // the last two rows are hidden.
        for(int i = 5; i > numberPlayers-1; i--){

            linLayout[i].setVisibility(View.GONE);
        }

        // The cases have no break, so control enters at numberPlayers and falls through to case 1.
        // With 4 players, winnerTV[3] down to winnerTV[0] get names.
        switch (numberPlayers) {

            case 6: {

                winnerTV[5].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_6)));
            }
            case 5: {
                winnerTV[4].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_5)));
            }
            case 4: {
                winnerTV[3].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_4)));
            }
            case 3: {
                winnerTV[2].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_3)));
            }
            case 2: {
                winnerTV[1].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_2)));
            }
            case 1: {

                winnerTV[0].setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));
                break;
            }
        }
        currentPlayerSetup(playerCounter);

    }

    private void setListeners(){

        // Stopping early ends the turn like a finished countdown, without the sound or vibration.
        // Clearing timerStarted keeps onStop and onStart from touching the cancelled timer.
        stopIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                countDownTimer.cancel();
                timerTV.setText("");
                stopButton();
                timerStarted=false;
            }
        });

        backButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording that back was last pressed lets setUI restore the one-picture state
                // with the next arrow shown and the back arrow hidden.
                backBtnLastPushed=true;
                nextIV.setVisibility(View.VISIBLE);

                // Pressing back at zero or one picture changes nothing but the next arrow.
                switch (nextBTNPushCounter){

                    case 0:

                        break;

                    case 1:
                        break;

                    // Going from two pictures to one hides the back arrow, because the first
                    // picture has nothing before it.
                    case 2:
                        nextIV.setVisibility(View.VISIBLE);
                        nextBTNPushCounter = nextBTNPushCounter-1;
                        // The guard keeps the index from going negative. If next had wrapped to 0,
                        // pressing back shows index 0 again and not the last picture.
                        if(arrayCounter != 0)    arrayCounter =arrayCounter-1;

                        mainImageSetter();

                        backButtonIV.setVisibility(View.GONE);

                        break;

                    case 3:
                        nextBTNPushCounter = nextBTNPushCounter-1;
                        if(arrayCounter != 0)    arrayCounter =arrayCounter-1;

                        mainImageSetter();
                        break;
                }
            }
        });

        nextIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backBtnLastPushed=false;

                // Each press moves one picture forward. The first press also shows the timer, the
                // second shows the back arrow, and the third hides the next arrow, so a turn shows
                // at most three pictures.
                switch (nextBTNPushCounter){

                    case 0:
                        timerIV.setVisibility(View.VISIBLE);
                        timerStartMessage.setVisibility(View.VISIBLE);
                        nextBTNPushCounter=nextBTNPushCounter+1;
                        arrayCounter++;

                        // The wrap happens past the last index. With 10 ids, arrayCounter goes 8,
                        // 9 and then back to 0.
                        if(arrayCounter >= picIds.length) {

                            arrayCounter = 0;
                        }
                        mainImageSetter();
                        break;

                    case 1:
                        backButtonIV.setVisibility(View.VISIBLE);
                        nextBTNPushCounter=nextBTNPushCounter+1;
                        arrayCounter++;

                        if(arrayCounter >=picIds.length){

                            arrayCounter = 0;
                        }
                        mainImageSetter();

                        break;

                    case 2:
                        nextIV.setVisibility(View.GONE);
                        nextBTNPushCounter=nextBTNPushCounter+1;
                        arrayCounter++;

                        if(arrayCounter >= picIds.length) {

                            arrayCounter = 0;
                        }
                        mainImageSetter();

                        break;

                    case 3:
                        break;
                }
            }
        });

        // Row i gives the point to the player at index i.
        linLayout[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickWinner(0);
            }
        });

        linLayout[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickWinner(1);


            }
        });

        linLayout[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickWinner(2);

            }
        });
        linLayout[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickWinner(3);
            }
        });

        linLayout[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickWinner(4);

            }
        });

        linLayout[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickWinner(5);

            }
        });

        // Opens the same confirm dialog as the back key.
        finishBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogStart();
            }
        });

        timerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mediaPlayer2.start();
                timerStarted = true;

                timerIV.setVisibility(View.GONE);
                timerStartMessage.setVisibility(View.GONE);
                stopIV.setVisibility(View.VISIBLE);
                stopTV.setVisibility(View.VISIBLE);
                nextIV.setVisibility(View.GONE);
                backButtonIV.setVisibility(View.GONE);
                // The duration is read at each start, so a change made in the menu applies from
                // the next turn on.
                timerDuration=mySharedPref.getIntSharPref(TIMER_DURATION_PREFERENCE);
                // A stored value of 99 is replaced by 45 seconds.
                if(timerDuration == 99)timerDuration=45;
                timeRemaining=timerDuration;
                // The duration is in seconds and the timer takes milliseconds, so 60 becomes
                // 60000.
                setCountDownTimer(timerDuration*1000);
                countDownTimer.start();
                timerTV.setText("");
                finishBTN.setVisibility(View.GONE);
            }
        });

        // Ends the turn like pickWinner but leaves every score unchanged, including the same
        // two-picture skip and the return to the placeholder picture.
        noWinnerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                winnerLinLay.setVisibility(View.GONE);
                winnerLayoutVisible=false;
                nextIV.setVisibility(View.VISIBLE);
                stopIV.setVisibility(View.GONE);
                stopTV.setVisibility(View.GONE);
                timerIV.setVisibility(View.GONE);
                timerStartMessage.setVisibility(View.GONE);
                arrayCounter=(arrayCounter+2)%picIds.length;
                picDrawable = getResources().getDrawable(R.drawable.family_charades1);
                mainPicIV.setImageDrawable(picDrawable);
                timeRemaining=timerDuration;
                nextBTNPushCounter=0;
                finishBTN.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Shows picIds[arrayCounter] and its label. Callers keep arrayCounter inside the array before
     * calling it.
     */
    private void mainImageSetter(){

        picDrawable = getResources().getDrawable(picIds[arrayCounter]);
        mainPicIV.setImageDrawable(picDrawable);

        final String picResource = getResources().getResourceEntryName(picIds[arrayCounter]);
        String picName = picResource.replaceAll("_"," ").replaceAll("7"," / ");
        picNameTV.setText(picName);
    }

    private void setCountDownTimer(final int countTime){

        // Ticks every 1000 ms. onTick shows whole seconds by integer division, so 44999 ms shows
        // as 44, and it takes one second off timeRemaining for onStart to resume from.
        countDownTimer = new CountDownTimer(countTime,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timerTV.setText(Long.toString(millisUntilFinished / 1000));
                timeRemaining--;
            }

            @Override
            public void onFinish() {

                // Ends the turn the same way the stop button does, then signals the end with a
                // 2-second vibration and the alert sound.
                stopButton();
                timerStarted = false;

                Vibrator v = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                // From Android O on, vibration goes through a one-shot VibrationEffect. Older
                // versions use the plain duration call.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    v.vibrate(VibrationEffect.createOneShot(2000,VibrationEffect.DEFAULT_AMPLITUDE));
                } else{
                    v.vibrate(2000);
                }

                mediaPlayer.start();
                timerTV.setText("");
            }
        };
    }

    private void stopButton(){

        // Passes the turn on with a wrap. With 3 players, the index goes 0, 1, 2 and back to 0.
        if(playerCounter<numberPlayers-1){
            playerCounter++;
        }else {
            playerCounter = 0;
        }

        timerIV.setVisibility(View.GONE);
        timerStartMessage.setVisibility(View.GONE);
        picNameTV.setText("");
        nextBTNPushCounter=0;
        stopIV.setVisibility(View.GONE);
        stopTV.setVisibility(View.GONE);
        // Opens the winner list and sets winnerLayoutVisible so a recreated screen shows the list
        // again. The next player's name and image are already showing while a winner is picked.
        winnerPromptTV.setVisibility(View.VISIBLE);
        winnerLinLay.setVisibility(View.VISIBLE);
        winnerLayoutVisible=true;
        nextIV.setVisibility(View.GONE);
        nextBTNPushCounter=0;
        backButtonIV.setVisibility(View.GONE);
        currentPlayerSetup(playerCounter);

    }

    private void pickWinner(int i){

        // Resets the seconds for the next turn and adds one to the chosen player's score. i must
        // be below the length of playerScores.
        timeRemaining=timerDuration;
        winnerLinLay.setVisibility(View.GONE);
        winnerLayoutVisible=false;
        playerScores[i] = playerScores[i]+1;
        nextIV.setVisibility(View.VISIBLE);
        stopIV.setVisibility(View.GONE);
        stopTV.setVisibility(View.GONE);
        timerIV.setVisibility(View.GONE);
        timerStartMessage.setVisibility(View.GONE);
        // Skips two pictures ahead before the next turn. If arrayCounter was 3, it becomes 5 and
        // the turn's first press shows index 6. It wraps at the array's end, so a restored
        // counter is always a valid index.
        arrayCounter=(arrayCounter+2)%picIds.length;
        picDrawable = getResources().getDrawable(R.drawable.family_charades1);
        mainPicIV.setImageDrawable(picDrawable);
        nextBTNPushCounter=0;
        finishBTN.setVisibility(View.VISIBLE);
    }

    private void currentPlayerSetup(int i){

        // Maps indexes 0 to 5 to the player_1 to player_6 name keys and one team image each. Any
        // other index shows player 1's name and leaves the image as it was.
        switch (i) {

            case 0: {
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_pink));
                break;
            }
            case 1: {
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_2)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_blue));
                break;
            }
            case 2: {
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_3)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_yellow));
                break;
            }
            case 3: {
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_4)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_gray));
                break;
            }
            case 4: {
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_5)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_purple));
                break;
            }
            case 5: {
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_6)));
                currentPlayerIV.setImageDrawable(getResources().getDrawable(R.drawable.team_red));
                break;
            }
            default: {
                currentPlayerTV.setText(mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1)));
                break;
            }
        }
    }

    public void alertDialogStart() {

        // "Yes" starts MainActivity with 3 and the score array. "No" does nothing beyond closing
        // the dialog.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(R.string.alert_dialog_finish);
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        final Intent intent = MainActivity.newIntent(getActivity(), 3);

                        intent.putExtra(PLAYER_SCORES_INTENT, playerScores);

                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void radioDialogPictureChoice() {

        // The stored checked item preselects a radio row, and a stored 99 selects row 1.
        int oldCheckedItem=mySharedPref.getIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE);
        if (oldCheckedItem ==99 )oldCheckedItem=1;
        AlertDialog.Builder builder2= new AlertDialog.Builder(getActivity());
        builder2.setTitle("Pick preferred option")
                .setSingleChoiceItems(menuChangePicOption,oldCheckedItem,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Choosing row 0 stores setting 1 and checked item 0, then starts
                        // MainActivity at once with 2 and the scores. Choosing row 1 stores
                        // setting 2 and checked item 1 and stays on this screen.
                        if (which==0){
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE,1);
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE,0);
                            final Intent intent = MainActivity.newIntent(getActivity(), 2);

                            intent.putExtra(PLAYER_SCORES_INTENT, playerScores);

                            startActivity(intent);

                        }  else if(which==1){
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE,2);
                            mySharedPref.setIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_CHECKED_ITEM_PREFERENCE,1);
                        } else Toast.makeText(getActivity(), Integer.toString(which), Toast.LENGTH_SHORT).show();
                    }
                });

        builder2.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alert2=builder2.create();
        alert2.show();

    }

    public void radioDialogTimerDuration() {

        // A stored 99 preselects row 2 ("45 seconds").
        int oldCheckedItem=mySharedPref.getIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE);
        if (oldCheckedItem ==99 )oldCheckedItem=2;
        AlertDialog.Builder builder2= new AlertDialog.Builder(getActivity());
        builder2.setTitle("Pick timer duration")
                .setSingleChoiceItems(menuTimerDuration,oldCheckedItem,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Saves the seconds and the row for each choice: 0 saves 15, 1 saves 30, 2
                        // saves 45, 3 saves 60 and 4 saves 90. The timer listener reads the
                        // seconds on its next tap.
                        switch (which){

                            case 0:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE,15);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE,0);
                                break;

                            case 1:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE,30);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE,1);
                                break;

                            case 2:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE,45);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE,2);
                                break;

                            case 3:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE,60);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE,3);
                                break;

                            case 4:
                                mySharedPref.setIntSharPref(TIMER_DURATION_PREFERENCE,90);
                                mySharedPref.setIntSharPref(TIMER_DURATION_CHECKED_ITEM_PREFERENCE,4);
                                break;

                            default:
                                Toast.makeText(getActivity(), Integer.toString(which), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });

        builder2.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alert2=builder2.create();
        alert2.show();

    }

    public void alertDialogHowToPlay() {

        // A dialog showing the game's rules text, with a single button that closes it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("How to Play Charades");
        builder1.setMessage(R.string.how_to_play);
        builder1.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    private void rateApp() {

        // Opens the app's store page through the market scheme. The flags keep the store activity
        // out of the history and open it as a separate document task.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + getActivity().getPackageName())));
        }
    }
}
