/*
 * Asks in the yes/no dialog, using the text it was given, and reports the choice to the activity's
 * onVideoAdRewardPopUp. Only the yes button gives "yes". The no button, back and an outside tap
 * all give "no". The host activity must implement OnCompleteListener.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotix.hindigkquizgame.R;

/**
 * Offers a second chance for watching a video; hands "yes" or "no" to the game.
 */
public class VideoAdFragment extends PopUpFragment {

    public static VideoAdFragment newInstance(String title, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return withArguments(new VideoAdFragment(), bundle, cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(inflater, container, R.layout.dialog_yes_no, requireArguments().getString("title"));
    }

    @Override
    void onClosed(boolean yes) {
        ((OnCompleteListener) requireActivity()).onVideoAdRewardPopUp(yes ? "yes" : "no");
    }

    public interface OnCompleteListener {
        void onVideoAdRewardPopUp(String type);
    }
}
