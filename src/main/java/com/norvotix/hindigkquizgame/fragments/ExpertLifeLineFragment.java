package com.norvotix.hindigkquizgame.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * Only its listener is used: the game shows NewExpertLifeLineFragment for the expert.
 */
public class ExpertLifeLineFragment extends DialogFragment {

    public interface OnCompleteListener {
        void onExpertLifeLinePopUp(String fromClass);
    }
}
