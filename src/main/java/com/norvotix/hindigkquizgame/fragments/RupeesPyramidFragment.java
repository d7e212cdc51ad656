/*
 * Lists the game's prizes in a vertical list, highest first, using the activity's own prize array
 * and the current question number. Each row is "number.   ₹ prize". Rows for questions 5 and 10
 * use the milestone colour, and the current question's row gets its own background and text
 * colour. The passed height and width size the rows and the dialog window. On any close the type
 * it was given goes to onRsPyramidComplete.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvotix.hindigkquizgame.R;
import com.norvotix.hindigkquizgame.activities.GamePlayActivity;
import com.norvotix.hindigkquizgame.utils.Constants;

/**
 * The prize ladder, highest prize first, from the game's own prize list. The current question's
 * row is marked and the milestones are set apart. Closing it hands back the type it was given.
 */
public class RupeesPyramidFragment extends PopUpFragment {

    /**
     * height and width are in pixels. currentQue is 1-based.
     */
    public static RupeesPyramidFragment newInstance(int height, int width, int currentQue, String type, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        bundle.putInt("width", width);
        bundle.putInt("current_que", currentQue);
        bundle.putString("type", type);
        return withArguments(new RupeesPyramidFragment(), bundle, cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes no text, so the layout's own text stays and only the buttons are wired.
        View view = inflate(inflater, container, R.layout.dialog_rupees_pyramid, null);
        LinearLayout rows = view.findViewById(R.id.pyramid_rows);
        // The host must be GamePlayActivity: its rupeesDisplayArray gives both the number of rows
        // and their labels.
        String[] prizes = ((GamePlayActivity) requireActivity()).rupeesDisplayArray;
        // Turns the 1-based question number into the row index it is compared with below.
        int currentRow = requireArguments().getInt("current_que") - 1;
        // Splits the height into prizes.length + 8 equal shares, one share per row. For example,
        // 16 prizes and a height of 2400 give 2400 / 24 = 100 px per row.
        int rowHeight = requireArguments().getInt("height") / (prizes.length + 8);

        // Goes from the last prize to the first, so the first child is the top prize and the last
        // child is question 1.
        for (int i = prizes.length - 1; i >= 0; i--) {
            TextView row = new TextView(requireContext());
            row.setText((i + 1) + ".   " + Constants.currencySymbl + " " + prizes[i]);
            row.setHeight(rowHeight);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16, 0, 16, 0);
            // Questions 5 and 10 are the milestones whose prize is kept after a wrong answer.
            int color = i == 4 || i == 9 ? R.color.colorMilestone : R.color.colorWhite;
            // The current question's marking overrides the milestone colour when both apply.
            if (i == currentRow) {
                row.setBackgroundResource(R.color.colorCurrent);
                color = R.color.colorText;
            }
            row.setTextColor(ContextCompat.getColor(requireContext(), color));
            rows.addView(row);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is only available once the dialog has started. Its width is four fifths of
        // the passed width, for example 1080 gives 864.
        requireDialog().getWindow().setLayout(requireArguments().getInt("width") * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    void onClosed(boolean yes) {
        ((OnCompleteListener) requireActivity()).onRsPyramidComplete(requireArguments().getString("type"));
    }

    public interface OnCompleteListener {
        void onRsPyramidComplete(String type);
    }
}
