/*
 * Shows the score for each player: the scores arrive through the fragment's argument bundle, while
 * the player count and player names are read from shared preferences via
 * MySharedPreferenceManager. onCreate must run before onCreateView, because setUI relies on
 * numberPlayers and playerScores being set there. setUI then reveals and fills one row per player.
 * Both the on-screen button and the Back key send the user to MainActivity through
 * MainActivity.newIntent with 0.
 */
package com.selvalio.charades;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ScoreViewerFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which writes the scores, and onCreate, which reads them
     * back.
     */
    private static final String PLAYER_SCORES_ARRAY = "thePlayerScores";
    private ScoreViewerFragment fragment;
    /**
     * A score of 10 for each of six players, kept only when the fragment has no argument bundle;
     * index 0 belongs to player 1.
     */
    private int[] playerScores = new int[]{10, 10, 10, 10, 10, 10};
    /**
     * Set in onCreate from shared preferences; setUI uses it to decide which rows to show, with 1
     * to 6 as the handled values.
     */
    private int numberPlayers;
    private MySharedPreferenceManager mySharedPref;

    //widgets from layout
    private Button btn;
    /**
     * Index k of relLay, nameTV and scoreTV all belong to player k+1; the six slots match the six
     * rows looked up in setUI.
     */
    private RelativeLayout[] relLay = new RelativeLayout[6];
    private TextView[] nameTV = new TextView[6];
    private TextView[] scoreTV = new TextView[6];
    private View rootView;


    /**
     * Passing the scores as arguments rather than through a constructor lets them survive the
     * system recreating the fragment. The array needs at least as many entries as the stored
     * player count, since setUI reads playerScores up to index numberPlayers minus one.
     */
    public static ScoreViewerFragment newInstance(int[] playerScores) {
        ScoreViewerFragment fragment = new ScoreViewerFragment();
        // Put Extra (key, value)
        Bundle arg = new Bundle();
        arg.putIntArray(PLAYER_SCORES_ARRAY, playerScores);

        //Set the Arguments
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was created without arguments, getArguments returns null and the
        // default scores of 10 stay in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            playerScores = bundle.getIntArray(PLAYER_SCORES_ARRAY);
        }

        mySharedPref = new MySharedPreferenceManager(getActivity());
        // The preference key comes from a string resource, and the same resource key must be used
        // wherever the player count is written.
        numberPlayers = mySharedPref.getIntSharPref(getResources().getString(R.string.sharedPreferences_number_of_players));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_score_viewer, container, false);

        // setUI must run before setListeners, because it looks up btn, which setListeners then
        // uses.
        setUI(rootView);

        setListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // would not receive the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press starts MainActivity once rather than also
                // on key down; returning true consumes the event so the default Back handling does
                // not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Intent i = MainActivity.newIntent(getContext(), 0);
                    startActivity(i);
                    return true;
                }
                return false;
            }
        });
    }

    private void setUI(View rootView) {
        // All six rows are looked up, but only the ones for existing players are made visible in
        // the switch below.
        relLay[0] = rootView.findViewById(R.id.fragScoreViewerRelLay);
        relLay[1] = rootView.findViewById(R.id.fragScoreViewerRelLay1);
        relLay[2] = rootView.findViewById(R.id.fragScoreViewerRelLay2);
        relLay[3] = rootView.findViewById(R.id.fragScoreViewerRelLay3);
        relLay[4] = rootView.findViewById(R.id.fragScoreViewerRelLay4);
        relLay[5] = rootView.findViewById(R.id.fragScoreViewerRelLay5);

        btn = rootView.findViewById(R.id.fragScoreViewerBTN);

        String name, scoreString;
        // The numbered cases have no break, so control falls through from the player count down to
        // case 1: with 3 players, cases 3, 2 and 1 run and rows 2, 1 and 0 appear. Any count
        // outside 1 to 6 reaches default and shows a short toast instead of any rows.
        switch (numberPlayers) {
            case 6:
                name = mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_6));
                relLay[5].setVisibility(View.VISIBLE);

                nameTV[5] = rootView.findViewById(R.id.fragScoreViewerTeamTV5);
                nameTV[5].setText(name);

                scoreTV[5] = rootView.findViewById(R.id.fragScoreViewerScoreTV5);
                scoreString = (Integer.toString(playerScores[5]) != null) ? Integer.toString(playerScores[5]) : Integer.toString(10);
                scoreTV[5].setText(scoreString);

            case 5:
                name = mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_5));
                relLay[4].setVisibility(View.VISIBLE);

                nameTV[4] = rootView.findViewById(R.id.fragScoreViewerTeamTV4);
                nameTV[4].setText(name);

                scoreTV[4] = rootView.findViewById(R.id.fragScoreViewerScoreTV4);
                scoreString = (Integer.toString(playerScores[4]) != null) ? Integer.toString(playerScores[4]) : Integer.toString(10);
                scoreTV[4].setText(scoreString);

            case 4:
                name = mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_4));
                relLay[3].setVisibility(View.VISIBLE);

                nameTV[3] = rootView.findViewById(R.id.fragScoreViewerTeamTV3);
                nameTV[3].setText(name);

                scoreTV[3] = rootView.findViewById(R.id.fragScoreViewerScoreTV3);
                scoreString = (Integer.toString(playerScores[3]) != null) ? Integer.toString(playerScores[3]) : Integer.toString(10);
                scoreTV[3].setText(scoreString);

            case 3:
                name = mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_3));
                relLay[2].setVisibility(View.VISIBLE);

                nameTV[2] = rootView.findViewById(R.id.fragScoreViewerTeamTV2);
                nameTV[2].setText(name);

                scoreTV[2] = rootView.findViewById(R.id.fragScoreViewerScoreTV2);
                scoreString = (Integer.toString(playerScores[2]) != null) ? Integer.toString(playerScores[2]) : Integer.toString(10);
                scoreTV[2].setText(scoreString);

            case 2:
                name = mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_2));
                relLay[1].setVisibility(View.VISIBLE);

                nameTV[1] = rootView.findViewById(R.id.fragScoreViewerTeamTV1);
                nameTV[1].setText(name);

                scoreTV[1] = rootView.findViewById(R.id.fragScoreViewerScoreTV1);
                scoreString = (Integer.toString(playerScores[1]) != null) ? Integer.toString(playerScores[1]) : Integer.toString(10);
                scoreTV[1].setText(scoreString);

            case 1:
                name = mySharedPref.getStringSharPref(getResources().getString(R.string.sharedPreferences_player_1));
                relLay[0].setVisibility(View.VISIBLE);

                nameTV[0] = rootView.findViewById(R.id.fragScoreViewerTeamTV);
                nameTV[0].setText(name);

                scoreTV[0] = rootView.findViewById(R.id.fragScoreViewerScoreTV);
                scoreString = (Integer.toString(playerScores[0]) != null) ? Integer.toString(playerScores[0]) : Integer.toString(10);
                scoreTV[0].setText(scoreString);
                // The only break among the numbered cases, ending the fall-through once player 1's
                // row is filled.
                break;

            default:
                Toast.makeText(getActivity(), "default", Toast.LENGTH_SHORT).show();
                break;
        }


    }

    private void setListeners() {
        // Same destination as the Back key handler in onResume, so both ways out of this screen
        // lead to MainActivity with 0.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = MainActivity.newIntent(getContext(), 0);
                startActivity(i);
            }
        });

    }

}
