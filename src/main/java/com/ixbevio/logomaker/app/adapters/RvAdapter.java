/*
 * Binds a list of Android resource ids into items built from rv_item, showing each id as an image,
 * a font sample or a color swatch according to the mode fixed at construction. The hosting
 * fragment supplies the id list and the mode, then registers an RvItemClickListener. A tap on an
 * item passes its position back, so the fragment can look the id up in the same list. The list is
 * held by reference, so the fragment and the adapter read the same entries.
 */
package com.ixbevio.logomaker.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixbevio.logomaker.R;

import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.MyViewHolder> {
    /**
     * Display mode set by the constructor and compared against the three codes below. Any other
     * value leaves an item's views as the layout inflated them.
     */
    int type = 0;
    int image = 1;
    int font  = 2;
    int color  = 3;
    List<Integer> assetList;
    Context context;
    RvItemClickListener rvItemClickListener;

    public RvAdapter(List<Integer> assets, Context context, int type) {
        this.assetList = assets;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public RvAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.rv_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvAdapter.MyViewHolder holder, int position) {
        // Image mode loads the id through Glide and hides the TextView, so only the picture shows.
        if (type == image){
            Glide.with(context).load(assetList.get(position)).into(holder.iv);
            holder.iv.setVisibility(View.VISIBLE);
            holder.font_tv.setVisibility(View.GONE);
        }   else if (type == font){
            holder.iv.setVisibility(View.GONE);
            holder.font_tv.setVisibility(View.VISIBLE);
            Typeface typeface = ResourcesCompat.getFont(context, assetList.get(position));
            holder.font_tv.setTypeface(typeface);
        }   else if (type == color){
            // Color mode hands a color resource id to setImageResource, so the ImageView shows it
            // as a solid swatch.
            holder.iv.setImageResource(assetList.get(position));
            holder.iv.setVisibility(View.VISIBLE);
            holder.font_tv.setVisibility(View.GONE);
        }
        // The listener captures the position given to this bind call. A tap made before any
        // listener is set is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvItemClickListener!=null)
                    rvItemClickListener.onClick(position);
            }
        });
    }

    public void setRvItemClickListener(RvItemClickListener rvItemClickListener) {
        this.rvItemClickListener = rvItemClickListener;
    }

    @Override
    public int getItemCount() {
        return assetList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv;
        TextView font_tv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv);
            font_tv = itemView.findViewById(R.id.font_tv);
        }
    }
}
