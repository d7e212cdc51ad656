/*
 * Shows the answer text it was given in the shared message dialog. On any close it calls the
 * activity's onExpertLifeLinePopUp with "video_answer". The host activity must implement this
 * class's own OnCompleteListener.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotix.hindigkquizgame.R;

/**
 * The answer won by watching the video of the video-answer lifeline.
 */
public class UserAdRewardFragment extends PopUpFragment {

    public static UserAdRewardFragment newInstance(String title, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return withArguments(new UserAdRewardFragment(), bundle, cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(inflater, container, R.layout.dialog_message, requireArguments().getString("title"));
    }

    @Override
    void onClosed(boolean yes) {
        ((OnCompleteListener) requireActivity()).onExpertLifeLinePopUp("video_answer");
    }

    public interface OnCompleteListener {
        void onExpertLifeLinePopUp(String fromClass);
    }
}
