/*
 * Offers two ways to set a canvas background: one image opens the background picker, and the other
 * sets plain white at once. Both act through the host activity, which must be a CreateActivity.
 */
package com.ixbevio.logomaker.app.fragmet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixbevio.logomaker.R;
import com.ixbevio.logomaker.app.activities.CreateActivity;

public class MainFragment extends Fragment {
    private static final int SELECTED_PIC = 1;
    ImageView imageView;
    ImageView ivBG;
    ImageView ivBlank;
    View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_main, container, false);
        // imageView14 and imageView18 are the background-picker and blank-white buttons in
        // fragment_main.
        ivBG = root.findViewById(R.id.imageView14);
        ivBlank = root.findViewById(R.id.imageView18);

        // Each tap passes a fresh BackgroundFragment and the number 4 to addFrag.
        ivBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CreateActivity) getActivity()).addFrag(new BackgroundFragment(), 4);
            }
        });
        // Sends a color resource id, not a drawable, to the same addBackground call the pickers
        // use.
        ivBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CreateActivity) getActivity()).addBackground(R.color.white);
            }
        });
        return root;
    }


}
