/*
 * Lets players rename the teams picked on the previous screen, then opens a charades screen.
 * newInstance stores the team count in the arguments. onCreateView reads the count back, and setUI
 * uses it to hide the unused name rows. setListeners wires the OK button. It saves all six names
 * under the same keys that PickNumberTeamsFragment fills with defaults, and the picture preference
 * decides which MainActivity screen is launched.
 */
package com.selvalio.charades;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public class EditTeamsFragment extends Fragment {
    /**
     * Argument key; it is the same string as the intent extra key in MainActivity and
     * PickNumberTeamsFragment, so one key carries the count through both hops.
     */
    private static final String NUMBER_OF_TEAMS = "the number of teams or players";
    /**
     * Preference key written by the picture-option dialog in PickNumberTeamsFragment, with value 1
     * or 2.
     */
    private static final String PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE = "1 equals no choice 2 equals three choices";
    private int numberTeams;

    /**
     * Six rows and six fields, index-aligned: row i holds name field i, one row per possible team.
     */
    private RelativeLayout[] relLay = new RelativeLayout[6];
    private EditText[] editTexts = new EditText[6];
    private Button okayBTN;
    private MySharedPreferenceManager mySharedPref;

    public static EditTeamsFragment newInstance(int numberOfTeams) {
        Bundle args = new Bundle();
        args.putInt(NUMBER_OF_TEAMS, numberOfTeams);
        EditTeamsFragment fragment = new EditTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_teams, container, false);
        mySharedPref = new MySharedPreferenceManager(getActivity());

        // Must be read before setUI, whose hiding loop depends on numberTeams.
        numberTeams = getArguments().getInt(NUMBER_OF_TEAMS);

        setUI(view);
        setListeners();
        return view;
    }

    private void setUI(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        relLay[0] = view.findViewById(R.id.fragEditTeamsRelLay);
        relLay[1] = view.findViewById(R.id.fragEditTeamsRelLay1);
        relLay[2] = view.findViewById(R.id.fragEditTeamsRelLay2);
        relLay[3] = view.findViewById(R.id.fragEditTeamsRelLay3);
        relLay[4] = view.findViewById(R.id.fragEditTeamsRelLay4);
        relLay[5] = view.findViewById(R.id.fragEditTeamsRelLay5);
        editTexts[0] = view.findViewById(R.id.fragEditTeamsET);
        editTexts[1] = view.findViewById(R.id.fragEditTeamsET1);
        editTexts[2] = view.findViewById(R.id.fragEditTeamsET2);
        editTexts[3] = view.findViewById(R.id.fragEditTeamsET3);
        editTexts[4] = view.findViewById(R.id.fragEditTeamsET4);
        editTexts[5] = view.findViewById(R.id.fragEditTeamsET5);
        // Hides rows from the last index down to numberTeams. For three teams, i runs 5, 4, 3 and
        // leaves rows 0 to 2 visible. A count of six hides none, and a count of 0 hides every row.
        for (int i = (relLay.length) - 1; i > numberTeams - 1; i--) {
            relLay[i].setVisibility(View.GONE);
        }
        okayBTN = view
                .findViewById(R.id.fragEditTeamsBTN);
    }

    private void setListeners() {
        okayBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Save the GIVEN player names to sharedPreferences
                mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_1), editTexts[0].getText().toString());
                mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_2), editTexts[1].getText().toString());
                mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_3), editTexts[2].getText().toString());
                mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_4), editTexts[3].getText().toString());
                mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_5), editTexts[4].getText().toString());
                mySharedPref.setStringSharPref(getString(R.string.sharedPreferences_player_6), editTexts[5].getText().toString());
                // Returns 99 when the option was never chosen, and 99 falls to the default branch.
                int pictureChoiceMenu = mySharedPref.getIntSharPref(PICTURE_HAVE_CHOICE_OR_NO_CHOICE_PREFERENCE);
                // Value 1 opens screen 2, the single-picture viewer. Value 2 and anything else,
                // including unset, open screen 22. newIntent records the screen number in a static
                // field that MainActivity.createFragment reads. No scores extra is added, so the
                // viewer starts from MainActivity's all-zero scores.
                switch (pictureChoiceMenu) {
                    case (1):
                        Intent intentToViewFragOne = MainActivity.newIntent(getActivity(), 2);
                        startActivity(intentToViewFragOne);
                        break;
                    case (2):
                        Intent intentToViewFragThree = MainActivity.newIntent(getActivity(), 22);
                        startActivity(intentToViewFragThree);
                        break;
                    default:
                        Intent intentToViewFragMulti = MainActivity.newIntent(getActivity(), 22);
                        startActivity(intentToViewFragMulti);
                }
            }
        });
        editTexts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
