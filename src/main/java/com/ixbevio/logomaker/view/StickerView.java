package com.ixbevio.logomaker.view;

import android.content.Context;

/**
 * A sticker picture on the editor's canvas that is dragged, scaled, rotated and deleted by touch,
 * reporting to its {@link OperationListener}.
 */
public class StickerView extends TransformView {

    private OperationListener mListener;

    public StickerView(Context context) {
        super(context);
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    @Override
    void fireEdit() {
        if (mListener != null) {
            mListener.onEdit(this);
        }
    }

    @Override
    void fireTop() {
        if (mListener != null) {
            mListener.onTop(this);
        }
    }

    @Override
    void fireDelete() {
        if (mListener != null) {
            mListener.onDeleteClick();
        }
    }

    /** What the sticker asks of the screen that holds it. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
