/*
 * Shows a horizontal strip of fifteen background drawables. On a tap, it hands the chosen drawable
 * id to the host CreateActivity as the new background. The view is inflated from the sticker
 * layout and the id list is filled. Then an image-mode RvAdapter is attached and its click
 * listener wired up. An interstitial is requested through BaseActivity each time the view is
 * created, so the host must be both a BaseActivity and a CreateActivity or the casts fail.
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

public class BackgroundFragment extends Fragment {
    private RecyclerView rvBackground;
    View root;
    List<Integer> backgroundList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the sticker layout, which is why the list is looked up as rv_sticker.
        root = inflater.inflate(R.layout.fragment_sticker, container, false);
        rvBackground = root.findViewById(R.id.rv_sticker);

        // Must run before the adapter is built. It empties the list first, so a view made again on
        // the same instance still lists the 15 ids once.
        loadBackgrounds();
        // Mode 1 is the adapter's image mode, so each id is loaded as a picture.
        RvAdapter adapter = new RvAdapter(backgroundList, getActivity(), 1);

        rvBackground.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvBackground.setAdapter(adapter);
        adapter.setRvItemClickListener(new RvItemClickListener() {
            // The position indexes the same list the adapter shows, so tapping the third item
            // passes R.drawable.ic_4.
            @Override
            public void onClick(int position) {
               ((CreateActivity)getActivity()).addBackground(backgroundList.get(position));
            }
        });
        ((BaseActivity) getActivity()).showInterstitial();
        return root;
    }
    private void loadBackgrounds() {
        backgroundList.clear();
        backgroundList.add(R.drawable.ic_2);
        backgroundList.add(R.drawable.ic_3);
        backgroundList.add(R.drawable.ic_4);
        backgroundList.add(R.drawable.ic_5);
        backgroundList.add(R.drawable.ic_6);
        backgroundList.add(R.drawable.ic_7);
        backgroundList.add(R.drawable.ic_8);
        backgroundList.add(R.drawable.ic_9);
        backgroundList.add(R.drawable.ic_10);
        backgroundList.add(R.drawable.ic_11);
        backgroundList.add(R.drawable.ic_12);
        backgroundList.add(R.drawable.ic_13);
        backgroundList.add(R.drawable.ic_14);
        backgroundList.add(R.drawable.ic_15);
        backgroundList.add(R.drawable.ic_16);
    }
}
