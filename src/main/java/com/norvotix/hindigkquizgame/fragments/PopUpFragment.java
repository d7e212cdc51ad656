/*
 * Base class for the game's dialogs. A factory stores the arguments together with the cancelable
 * flag, onCreate applies that flag, and inflate fills a layout's text and wires its buttons.
 * onDismiss reports every way of closing through onClosed, with a flag telling whether the yes
 * button did it, so each subclass only decides what to tell its activity.
 */
package com.norvotix.hindigkquizgame.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.norvotix.hindigkquizgame.R;

/**
 * What the game's dialogs share: arguments kept in a Bundle, the cancelable flag, a text and the
 * buttons that close the dialog. However it closes, onClosed tells whether "yes" (or "OK") did it.
 */
public abstract class PopUpFragment extends DialogFragment {
    /**
     * Set to true only by the yes button. Back, an outside tap and the no button all leave it
     * false.
     */
    private boolean yes = false;

    /**
     * Adds the flag to the caller's bundle and returns the same fragment, so a factory can build
     * and return it in one expression.
     */
    static <T extends PopUpFragment> T withArguments(T fragment, Bundle arguments, boolean cancelable) {
        arguments.putBoolean("cancelable", cancelable);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the flag from the arguments, so a fragment rebuilt by the system keeps the same
        // cancelable setting.
        setCancelable(requireArguments().getBoolean("cancelable"));
    }

    View inflate(LayoutInflater inflater, ViewGroup container, int layout, CharSequence text) {
        View view = inflater.inflate(layout, container, false);
        // A null text keeps whatever the layout itself shows. The prize ladder uses this.
        if (text != null) {
            ((TextView) view.findViewById(R.id.dialog_text)).setText(text);
        }

        // Every layout passed in must contain dialog_yes. The flag is set before dismiss so that
        // onDismiss sees it.
        view.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes = true;
                dismiss();
            }
        });

        // dialog_no is optional: message layouts have only the yes button.
        View noBtn = view.findViewById(R.id.dialog_no);
        if (noBtn != null) {
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs for every close path, so onClosed is called once for each dismissal.
        onClosed(yes);
    }

    abstract void onClosed(boolean yes);
}
