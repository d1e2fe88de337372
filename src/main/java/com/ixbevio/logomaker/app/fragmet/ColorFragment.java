/*
 * Shows a horizontal strip of color swatches and sends the tapped color id to the host
 * CreateActivity, either as the canvas background or as the text color. Which of the two happens
 * depends on the Frag_Flag argument read when the view is created. The swatch list is refilled on
 * each view creation and shown through RvAdapter in color mode. An interstitial is requested
 * through BaseActivity.
 */
package com.ixbevio.logomaker.app.fragmet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevio.logomaker.R;
import com.ixbevio.logomaker.app.activities.BaseActivity;
import com.ixbevio.logomaker.app.activities.CreateActivity;
import com.ixbevio.logomaker.app.adapters.RvAdapter;
import com.ixbevio.logomaker.app.adapters.RvItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ColorFragment extends Fragment {
    private RecyclerView rvColor;
    /**
     * Decides what a tap does. 1 sets the background, 3 sets the text color, and any other value
     * makes taps do nothing.
     */
    int fragFlag = 0;
    View root;
    List<Integer> colorIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_color, container, false);

        rvColor = root.findViewById(R.id.my_recycler_view);

        // Needs an arguments Bundle set before the view is created. A missing Frag_Flag key falls
        // back to 0, so taps then do nothing.
        fragFlag = getArguments().getInt("Frag_Flag",0);
        ((BaseActivity) getActivity()).showInterstitial();
        loadColors();

        // Mode 3 is the adapter's color mode, which shows each id as a filled swatch.
        RvAdapter adapter = new RvAdapter(colorIds, getActivity(), 3);

        rvColor.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvColor.setAdapter(adapter);
        adapter.setRvItemClickListener(new RvItemClickListener() {
            @Override
            public void onClick(int position) {
                // With Frag_Flag 3, tapping the first swatch calls setColor(R.color.red1). With
                // flag 1, the same tap sets that color as the background instead.
                if (fragFlag==1)
                    ((CreateActivity)getActivity()).addBackground(colorIds.get(position));
                else if (fragFlag==3){
                    ((CreateActivity)getActivity()).setColor(colorIds.get(position));
                }
            }
        });
        return root;
    }
    /**
     * Holds 31 entries. Orange stands twice, so positions 26 and 30 pass the same id.
     */
    public void loadColors(){
        colorIds.clear();
        colorIds.add(R.color.red1);
        colorIds.add(R.color.red2);
        colorIds.add(R.color.red3);
        colorIds.add(R.color.red4);
        colorIds.add(R.color.red5);
        colorIds.add(R.color.blue);
        colorIds.add(R.color.blue1);
        colorIds.add(R.color.blue3);
        colorIds.add(R.color.blue4);
        colorIds.add(R.color.green);
        colorIds.add(R.color.green1);
        colorIds.add(R.color.green2);
        colorIds.add(R.color.green3);
        colorIds.add(R.color.yellow);
        colorIds.add(R.color.yellow1);
        colorIds.add(R.color.yellow2);
        colorIds.add(R.color.yellow3);
        colorIds.add(R.color.pink);
        colorIds.add(R.color.pink1);
        colorIds.add(R.color.pink2);
        colorIds.add(R.color.pink3);
        colorIds.add(R.color.pink4);
        colorIds.add(R.color.black);
        colorIds.add(R.color.black1);
        colorIds.add(R.color.black2);
        colorIds.add(R.color.black3);
        colorIds.add(R.color.Orange);
        colorIds.add(R.color.Orange1);
        colorIds.add(R.color.Orange2);
        colorIds.add(R.color.Orange3);
        colorIds.add(R.color.Orange);
    }
}
