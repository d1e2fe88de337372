/*
 * Shows a horizontal strip of font samples and applies the tapped font to the text being edited in
 * the host CreateActivity. The font resource ids are filled into a list. RvAdapter in font mode
 * renders that list by loading each id as a Typeface on its TextView. A tap passes the id at that
 * position to setTextFont, and an interstitial is requested through BaseActivity when the view is
 * built.
 */
package com.ixbevio.logomaker.app.fragmet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class FontFragment extends Fragment {
    ImageView imageView;
    List<Integer> fontIds = new ArrayList<>();
    private RecyclerView RcView;
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_font_fragment, container, false);
        // Fills the list before the adapter reads it. It empties the list first, so a new view
        // creation on the same instance still lists the 19 ids once.
        AddFont();
        imageView = root.findViewById(R.id.fontImageView);
        RcView = root.findViewById(R.id.font_recycler_view);

        // Mode 2 makes the adapter hide its image and set each item's TextView to the font at that
        // position.
        RvAdapter adapter = new RvAdapter(fontIds, getActivity(), 2);

        RcView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        RcView.setAdapter(adapter);
        // The tapped position indexes fontIds directly, so position 0 applies R.font.abel.
        adapter.setRvItemClickListener(new RvItemClickListener() {
            @Override
            public void onClick(int position) {
                ((CreateActivity) getActivity()).setTextFont(fontIds.get(position));
            }
        });
        ((BaseActivity) getActivity()).showInterstitial();
        return root;
    }

    /**
     * List order is display order. Adding or moving an entry here changes which font a given
     * position applies.
     */
    public void AddFont() {
        fontIds.clear();
        fontIds.add(R.font.abel);
        fontIds.add(R.font.abril_fatface);
        fontIds.add(R.font.aguafina_script);
        fontIds.add(R.font.alex_brush);
        fontIds.add(R.font.condiment);
        fontIds.add(R.font.geostar);
        fontIds.add(R.font.homemade_apple);
        fontIds.add(R.font.pacifico);
        fontIds.add(R.font.raphtalia);
        fontIds.add(R.font.akronim);
        fontIds.add(R.font.asset);
        fontIds.add(R.font.bungee_shade);
        fontIds.add(R.font.butcherman);
        fontIds.add(R.font.clicker_script);
        fontIds.add(R.font.ewert);
        fontIds.add(R.font.mr_de_haviland);
        fontIds.add(R.font.yellowtail);
        fontIds.add(R.font.stalemate);
        fontIds.add(R.font.satisfy);


    }

}
