/*
 * Every draw, hit test and gesture goes through one matrix, mMatrix, which maps picture
 * coordinates to view coordinates. setImageResource decodes the picture, and place() sets the
 * first matrix once the view has a size. onDraw maps the corners to place the frame and handles.
 * onTouchEvent picks a mode on the down and changes the same matrix on each move. Subclasses draw
 * through drawInside and learn of delete, edit, top and tap through the fire hooks that
 * onTouchEvent calls.
 */
package com.ixbevio.logomaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture drawn through its own matrix inside a view that fills the canvas. While in edit it shows
 * a frame, a delete handle (top left) and a scale/rotate handle (bottom right); a touch drags,
 * scales or rotates it, and a down outside the picture and handles is left to the views beneath.
 */
public abstract class TransformView extends View {

    /**
     * Gesture modes chosen on the down: DRAG moves the picture, TURN scales and rotates it about
     * its centre, and NONE ignores moves.
     */
    private static final int NONE = 0, DRAG = 1, TURN = 2;

    /**
     * Package visible so subclasses and tests can read the placement; place() sets it once and
     * touches only post further changes onto it.
     */
    final Matrix mMatrix = new Matrix();
    Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius of 12 dp: at density 1 that is 12 px, which gives an 18 px touch zone around
     * each handle and a 2 px frame.
     */
    private final float mRadius;
    /**
     * Half the radius: a drag that never gets farther than this from its down point still counts
     * as a tap.
     */
    private final float mSlop;
    boolean mInEdit;
    /**
     * Set after the first placement, so later size changes keep the user's moves; setImageResource
     * clears it for the new picture.
     */
    private boolean mPlaced;
    private boolean mMoved;
    private int mMode;
    private float mDownX, mDownY, mLastX, mLastY;

    TransformView(Context context) {
        super(context);
        mRadius = 12 * getResources().getDisplayMetrics().density;
        mSlop = mRadius / 2;
    }

    /** Down on the picture while another view is in edit. */
    abstract void fireEdit();

    abstract void fireTop();

    abstract void fireDelete();

    /** Down and up on the picture without a move. */
    void fireTap() {
    }

    /** Draws over the picture, in the picture's coordinates. */
    void drawInside(Canvas canvas) {
    }

    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Clearing the flag lets the new picture be placed afresh; if the view has no size yet,
        // onSizeChanged places it later.
        mPlaced = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the picture once the view has a size, shrunk to half the view's width and height. */
    private void place() {
        if (mBitmap == null || mPlaced || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale never exceeds 1. Example: a 600x600 picture in a 1000x800 view gets min(1,
        // 0.833, 0.667) = 0.667, so it becomes 400x400 at offset (300, 200); a 100x100 picture
        // stays 100x100 at (450, 350).
        float s = Math.min(1f, Math.min(getWidth() / 2f / mBitmap.getWidth(),
                getHeight() / 2f / mBitmap.getHeight()));
        mMatrix.setScale(s, s);
        mMatrix.postTranslate((getWidth() - s * mBitmap.getWidth()) / 2,
                (getHeight() - s * mBitmap.getHeight()) / 2);
        mPlaced = true;
    }

    /** The picture's corners in view coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        mMatrix.mapPoints(p);
        return p;
    }

    private float[] centre() {
        float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        mMatrix.mapPoints(c);
        return c;
    }

    private boolean near(float[] p, int corner, float x, float y) {
        // A handle counts as hit within one and a half radii of its corner, a little wider than
        // the drawn circle.
        return Math.hypot(x - p[2 * corner], y - p[2 * corner + 1]) <= mRadius * 1.5f;
    }

    private boolean inPicture(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        // A matrix with zero scale cannot be inverted, and the point then counts as outside.
        if (!mMatrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(p);
        // The point is taken back into picture coordinates, so the test holds for any rotation or
        // scale; the edges count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // The picture and drawInside share the matrix, so subclass drawing turns and scales with
        // it; restore returns to view coordinates before the frame is drawn.
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        drawInside(canvas);
        canvas.restore();
        if (!mInEdit) {
            return;
        }
        // The frame and handles are drawn in view coordinates at the mapped corners, so they keep
        // their size whatever the scale.
        float[] p = corners();
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(mRadius / 6);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], mPaint);
        }
        mPaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], mRadius, mPaint);
        mPaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], mRadius, mPaint);
        mPaint.setColor(Color.WHITE);
        float d = mRadius / 2;
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, mPaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, mPaint);
        canvas.drawCircle(p[4], p[5], d, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = NONE;
                if (mBitmap == null) {
                    return false;
                }
                float[] p = corners();
                // The delete handle is tested before the picture, so in edit a down near the
                // top-left corner deletes even when it also falls inside the picture.
                if (mInEdit && near(p, 0, x, y)) {
                    fireDelete();
                    return true;
                }
                if (mInEdit && near(p, 2, x, y)) {
                    mMode = TURN;
                } else if (inPicture(x, y)) {
                    if (!mInEdit) {
                        fireEdit();
                    }
                    fireTop();
                    mMode = DRAG;
                    mMoved = false;
                    mDownX = x;
                    mDownY = y;
                } else {
                    // Returning false on a down gives up the whole gesture, so the parent offers
                    // it to the views beneath.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // mLastX and mLastY hold the previous event's point, so each move adds only
                    // its own step.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    mMoved |= Math.hypot(x - mDownX, y - mDownY) > mSlop;
                } else if (mMode == TURN) {
                    float[] c = centre();
                    double before = Math.hypot(mLastX - c[0], mLastY - c[1]);
                    double after = Math.hypot(x - c[0], y - c[1]);
                    // before > 0 keeps the ratio finite, and after > mRadius stops the picture
                    // collapsing when the finger reaches the centre.
                    if (before > 0 && after > mRadius) {
                        float s = (float) (after / before);
                        // Example: a handle 100 px from the centre moved to 50 px, a quarter turn
                        // clockwise on screen, gives s = 0.5 and deg = 90.
                        float deg = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
                                - Math.atan2(mLastY - c[1], mLastX - c[0]));
                        // Both the scale and the rotation are about the current centre, so the
                        // centre stays put.
                        mMatrix.postScale(s, s, c[0], c[1]);
                        mMatrix.postRotate(deg, c[0], c[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a drag whose finger never passed the slop is a tap; a turn never is.
                if (mMode == DRAG && !mMoved) {
                    fireTap();
                }
                mMode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
            default:
                break;
        }
        // Stored after every handled event, the down included, so the first move measures from the
        // down point.
        mLastX = x;
        mLastY = y;
        return true;
    }
}
