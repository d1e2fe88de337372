/*
 * Shows a horizontal strip of sticker drawables. On a tap, it asks the host CreateActivity to
 * place the chosen sticker on the canvas. The view reuses the sticker layout, the ids are filled
 * into a list, and RvAdapter in image mode draws them. An interstitial is requested through
 * BaseActivity while the view is built, before the click listener is attached.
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

public class StickerFragment extends Fragment {
    private RecyclerView rvSticker;
    View root;
    List<Integer> stickersList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_sticker, container, false);
        rvSticker = root.findViewById(R.id.rv_sticker);

        // Must run before the adapter is created. Clearing first keeps the nineteen ids from
        // doubling when the view is made again on this instance.
        loadStickers();
        // Mode 1 is the adapter's image mode, so each sticker id is loaded as a picture through
        // Glide.
        RvAdapter adapter = new RvAdapter(stickersList, getActivity(), 1);

        rvSticker.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvSticker.setAdapter(adapter);
        ((BaseActivity) getActivity()).showInterstitial();
        adapter.setRvItemClickListener(new RvItemClickListener() {
            // Passes the drawable id at the tapped position, so position 1 adds R.drawable.a3.
            @Override
            public void onClick(int position) {
                ((CreateActivity) getActivity()).addStickerView(stickersList.get(position));
            }
        });
        return root;
    }

    private void loadStickers() {
        stickersList.clear();
        stickersList.add(R.drawable.a1);
        stickersList.add(R.drawable.a3);
        stickersList.add(R.drawable.a4);
        stickersList.add(R.drawable.a5);
        stickersList.add(R.drawable.a6);
        stickersList.add(R.drawable.a7);
        stickersList.add(R.drawable.a8);
        stickersList.add(R.drawable.a9);
        stickersList.add(R.drawable.a10);
        stickersList.add(R.drawable.a11);
        stickersList.add(R.drawable.a12);
        stickersList.add(R.drawable.a13);
        stickersList.add(R.drawable.a14);
        stickersList.add(R.drawable.a15);
        stickersList.add(R.drawable.a16);
        stickersList.add(R.drawable.a17);
        stickersList.add(R.drawable.a18);
        stickersList.add(R.drawable.a19);
        stickersList.add(R.drawable.a20);
    }
}
