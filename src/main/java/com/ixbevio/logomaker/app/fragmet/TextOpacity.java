/*
 * Lets the user fade the edited text with a seek bar and mirrors the result on a preview field.
 * When the view is created, the progress is turned into an alpha value for the preview only. On
 * every later change, the same value goes to both the preview and the host CreateActivity through
 * setTextAlpha.
 */
package com.ixbevio.logomaker.app.fragmet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixbevio.logomaker.R;
import com.ixbevio.logomaker.app.activities.BaseActivity;
import com.ixbevio.logomaker.app.activities.CreateActivity;

public class TextOpacity extends Fragment {
    EditText preview;
    TextView textOpacitySetting;
    View root;
    SeekBar barOpacity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_text_opacity, container, false);
        preview = root.findViewById(R.id.image);
        barOpacity = root.findViewById(R.id.simpleSeekBar);
        int progress=barOpacity.getProgress();
        // Alpha is 1 minus progress/100. Progress 0 gives a fully opaque 1.0, and progress 40
        // gives 0.6.
        preview.setAlpha(1.0f - (float) (progress * 0.01));
        barOpacity.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
        ((BaseActivity)getActivity()).showInterstitial();
        return root;
    }
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reads the bar again rather than using the progress argument; both hold the new value
            // here. The activity receives the same alpha as the preview.
            int barProgress=barOpacity.getProgress();
            preview.setAlpha(1.0f - (float) (barProgress * 0.01));
            ((CreateActivity)getActivity()).setTextAlpha(1.0f - (float) (barProgress * 0.01));
        }

        // Only progress changes matter, so touch start and stop do nothing.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
