/*
 * Builds a random audience vote as text and shows it in the shared message dialog. The right
 * answer gets 51-80 percent. The rest is split among the other three answers so that the total is
 * exactly 100. However the dialog closes, the activity's onAudienceComplete receives
 * "audience_poll". The host activity must implement OnCompleteListener or the cast fails.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvotix.hindigkquizgame.R;

import java.util.Random;

/**
 * The audience's vote on A-D in percent. The right answer (1-4) gets more than half of the votes,
 * so it is always the highest; the other three share the rest.
 */
public class AudiencePollFragment extends PopUpFragment {

    /**
     * correctAns is 1-based (1-4) and is kept in the arguments, so the same answer is used if the
     * fragment is recreated.
     */
    public static AudiencePollFragment newInstance(int correctAns, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putInt("correct_ans", correctAns);
        return withArguments(new AudiencePollFragment(), bundle, cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns the 1-based answer into an index. A value outside 1-4 would index outside votes.
        int right = requireArguments().getInt("correct_ans") - 1;
        Random random = new Random();
        int[] votes = new int[4];
        // nextInt(30) gives 0-29, so the right answer gets 51 to 80 percent.
        votes[right] = 51 + random.nextInt(30);

        // Shares out what is left: each wrong answer before the last takes a random part, and the
        // last wrong answer takes the remainder. For example, with 70 for the right answer, left
        // is 30. The first wrong answer gets 12, leaving 18. The second gets 18, leaving 0. The
        // third gets 0. Each wrong answer is at most 49, so the right answer is always the
        // highest.
        int left = 100 - votes[right];
        int others = 3;
        StringBuilder text = new StringBuilder("Audience poll\n");
        for (int i = 0; i < votes.length; i++) {
            if (i != right) {
                others--;
                votes[i] = others == 0 ? left : random.nextInt(left + 1);
                left -= votes[i];
            }
        }
        for (int i = 0; i < votes.length; i++) {
            // Builds lines such as "B: 12%", in the order A-D.
            text.append('\n').append((char) ('A' + i)).append(": ").append(votes[i]).append('%');
        }
        return inflate(inflater, container, R.layout.dialog_message, text);
    }

    @Override
    void onClosed(boolean yes) {
        ((OnCompleteListener) requireActivity()).onAudienceComplete("audience_poll");
    }

    public interface OnCompleteListener {
        void onAudienceComplete(String fromClass);
    }
}
