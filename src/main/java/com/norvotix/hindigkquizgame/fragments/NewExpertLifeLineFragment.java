/*
 * Shows the text it was given in the shared message dialog. On any close it passes the type it was
 * given to the activity's onPopUpComplete, so one listener method can tell apart the situations
 * that opened it. The host activity must implement OnCompleteListener.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotix.hindigkquizgame.R;

/**
 * The expert's answer. Closing it hands back the type it was given.
 */
public class NewExpertLifeLineFragment extends PopUpFragment {

    /**
     * text and type go into the arguments, so both survive if the fragment is recreated.
     */
    public static NewExpertLifeLineFragment newInstance(String text, String type, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("type", type);
        return withArguments(new NewExpertLifeLineFragment(), bundle, cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(inflater, container, R.layout.dialog_message, requireArguments().getString("text"));
    }

    @Override
    void onClosed(boolean yes) {
        ((OnCompleteListener) requireActivity()).onPopUpComplete(requireArguments().getString("type"));
    }

    public interface OnCompleteListener {
        void onPopUpComplete(String type);
    }
}
