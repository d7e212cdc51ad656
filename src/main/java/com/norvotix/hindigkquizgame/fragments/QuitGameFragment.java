/*
 * Asks whether to quit, using the text it was given, in the yes/no dialog. Only a close by the yes
 * button calls the activity's onQuitGamePopUp with "quit". The no button, back and an outside tap
 * close the dialog without telling the activity.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotix.hindigkquizgame.R;

/**
 * Asks whether to quit with the winnings in the title. Only "yes" is handed to the game.
 */
public class QuitGameFragment extends PopUpFragment {

    public static QuitGameFragment newInstance(String title, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return withArguments(new QuitGameFragment(), bundle, cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title passed in is the whole message, including the amount the player would take
        // home.
        return inflate(inflater, container, R.layout.dialog_yes_no, requireArguments().getString("title"));
    }

    @Override
    void onClosed(boolean yes) {
        // The no button, back and an outside tap all reach this with yes false, so nothing is
        // reported.
        if (yes) {
            ((OnCompleteListener) requireActivity()).onQuitGamePopUp("quit");
        }
    }

    public interface OnCompleteListener {
        void onQuitGamePopUp(String type);
    }
}
