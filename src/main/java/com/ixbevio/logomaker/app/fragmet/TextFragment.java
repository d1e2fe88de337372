/*
 * Holds the text tools: adding a text bubble, and opening the font, opacity and text color pickers
 * in the host CreateActivity. Each button only forwards to the activity. It either calls addBubble
 * or passes a new picker fragment and a number to addFrag.
 */
package com.ixbevio.logomaker.app.fragmet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixbevio.logomaker.R;
import com.ixbevio.logomaker.app.activities.BaseActivity;
import com.ixbevio.logomaker.app.activities.CreateActivity;

public class TextFragment extends Fragment {
    ImageView ivText, Opacity, ivFont, text_color;
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_text, container, false);

        // Field names and view ids are crossed. ivText is the iv_font view and adds a bubble,
        // while ivFont is the iv_text view and opens the font list.
        ivText = root.findViewById(R.id.iv_font);
        Opacity = root.findViewById(R.id.iv_shadow);
        ivFont = root.findViewById(R.id.iv_text);
        text_color = root.findViewById(R.id.iv_color);

        ((BaseActivity)getActivity()).showInterstitial();

        ivFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CreateActivity) getActivity()).addFrag(new FontFragment(), 5);
            }
        });

        // The opacity picker passes 5 to addFrag, the same number as the font picker.
        Opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CreateActivity) getActivity()).addFrag(new TextOpacity(), 5);
            }
        });

        // The color picker is opened with 3 passed to addFrag.
        text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CreateActivity) getActivity()).addFrag(new ColorFragment(), 3);
            }
        });
        ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CreateActivity) getActivity()).addBubble();
            }
        });
        return root;
    }
}
