package com.ixbevio.logomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixbevio.logomaker.R;

/**
 * A text bubble on the editor's canvas: its backdrop picture with the text centred in it, in its
 * typeface and colour, moved, scaled, rotated and deleted by touch like a sticker; a tap asks for
 * new text through {@link OperationListener#onClick}. The constructor's id is not used.
 */
public class BubbleTextView extends TransformView {

    final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private OperationListener mListener;

    public BubbleTextView(Context context, int color, long id) {
        super(context);
        mText = context.getString(R.string.bubble_hint);
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setTypeFace(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    public void setColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** One line, a third of the bubble high, narrowed to fit nine tenths of its width. */
    @Override
    void drawInside(Canvas canvas) {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        mTextPaint.setTextSize(h / 3);
        float textWidth = mTextPaint.measureText(mText);
        if (textWidth > w * 0.9f) {
            mTextPaint.setTextSize(h / 3 * w * 0.9f / textWidth);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, w / 2, (h - fm.ascent - fm.descent) / 2, mTextPaint);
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

    @Override
    void fireTap() {
        if (mListener != null) {
            mListener.onClick(this);
        }
    }

    /** What the bubble asks of the screen that holds it. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }
}
