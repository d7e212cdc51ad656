/*
 * Shows the lifelines help text from a string resource in the shared message dialog. However the
 * dialog closes (button, back or an outside tap when cancelable), the activity's onLifelinePopUp
 * receives "lifelines_info". The host activity must implement OnCompleteListener.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotix.hindigkquizgame.R;

/**
 * Explains the five lifelines on the first launch. The game starts however it closes.
 */
public class LifelinesInfoFragment extends PopUpFragment {

    /**
     * No arguments of its own: the bundle carries only the cancelable flag.
     */
    public static LifelinesInfoFragment newInstance(boolean cancelable) {
        return withArguments(new LifelinesInfoFragment(), new Bundle(), cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(inflater, container, R.layout.dialog_message, getString(R.string.lifelines_info));
    }

    @Override
    void onClosed(boolean yes) {
        ((OnCompleteListener) requireActivity()).onLifelinePopUp("lifelines_info");
    }

    public interface OnCompleteListener {
        void onLifelinePopUp(String type);
    }
}
