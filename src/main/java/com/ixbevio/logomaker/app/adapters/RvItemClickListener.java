/*
 * Callback through which RvAdapter reports the list position of a tapped item.
 */
package com.ixbevio.logomaker.app.adapters;

public interface RvItemClickListener {
        void onClick(int position);
}
