/*
 * Builds the editor and works on its canvas, fl_contrainer. Panel clicks add stickers and bubbles,
 * and touch events are dispatched to the canvas itself, so hit testing and the order of children
 * act as on a device. at() and turn() read a view's matrix to give its positions, scale and angle.
 * views() reads the editor's private list of canvas views, which must keep step with the canvas
 * children.
 */
package com.ixbevio.logomaker.view;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.core.content.res.ResourcesCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbevio.logomaker.R;
import com.ixbevio.logomaker.app.activities.CreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The sticker and text jobs, driven by touches on the editor's canvas, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CanvasViewsTest {
    CreateActivity editor;
    ViewGroup canvas;

    @Before
    public void open() {
        editor = Robolectric.buildActivity(CreateActivity.class).setup().get();
        // Each added sticker or bubble becomes the canvas's last child, which addBubble and
        // addSticker rely on.
        canvas = editor.findViewById(R.id.fl_contrainer);
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapPanelItem(int listId, int position) {
        RecyclerView list = editor.findViewById(R.id.fragment_container).findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    BubbleTextView addBubble() {
        click(R.id.imageView5);
        // On the text panel, iv_font adds a bubble to the canvas.
        click(R.id.iv_font);
        return (BubbleTextView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** From the text panel: fonts' first, text colour's second, opacity at 40. */
    void styleText() {
        click(R.id.iv_text);
        tapPanelItem(R.id.font_recycler_view, 0);
        click(R.id.imageView5);
        click(R.id.iv_color);
        tapPanelItem(R.id.my_recycler_view, 1);
        click(R.id.imageView5);
        // iv_shadow shows the opacity bar; its progress of 40 is read back later as an alpha of
        // 0.6.
        click(R.id.iv_shadow);
        ((SeekBar) editor.findViewById(R.id.simpleSeekBar)).setProgress(40);
    }

    StickerView addSticker(int position) {
        click(R.id.imageView4);
        RecyclerView list = editor.findViewById(R.id.rv_sticker);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    boolean touch(int action, float[] p) {
        // A ViewGroup offers a down to its children from the top one downwards; the result is
        // false only when no view took the event.
        return canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
    }

    void drag(float[] from, float[] to) {
        touch(ACTION_DOWN, from);
        // A single move, so the whole change is one step of the drag or turn arithmetic.
        touch(ACTION_MOVE, to);
        touch(ACTION_UP, to);
    }

    /** Point i of the picture on the canvas: 0 to 3 its corners clockwise from top left, 4 its centre. */
    static float[] at(TransformView view, int i) {
        float w = view.mBitmap.getWidth(), h = view.mBitmap.getHeight();
        // Picks x and y from two tables by i, in the corner order TransformView uses, then maps
        // them to view coordinates.
        float[] p = {new float[]{0, w, w, 0, w / 2}[i], new float[]{0, 0, h, h, h / 2}[i]};
        view.mMatrix.mapPoints(p);
        return p;
    }

    /** The picture's scale, and its angle in degrees when angle is set. */
    static double turn(TransformView view, boolean angle) {
        float[] m = new float[9];
        view.mMatrix.getValues(m);
        // With only uniform scale s and rotation a posted, m[0] is s cos a and m[3] is s sin a.
        // For s = 0.5 at 90 degrees, m[0] is 0 and m[3] is 0.5, giving 0.5 and 90.
        return angle ? Math.toDegrees(Math.atan2(m[3], m[0])) : Math.hypot(m[0], m[3]);
    }

    List<?> views() throws Exception {
        // mViews is private, so it is read by reflection.
        Field field = CreateActivity.class.getDeclaredField("mViews");
        field.setAccessible(true);
        return (List<?>) field.get(editor);
    }

    @Test
    public void stickersAreAddedDraggedTurnedSwitchedAndDeleted() throws Exception {
        StickerView first = addSticker(0), second = addSticker(1);
        assertEquals(Arrays.asList(first, second), views());
        assertTrue(second.mInEdit);
        assertFalse(first.mInEdit);

        // The handle to half its distance from the centre, a quarter turn on: half the size, 90 degrees.
        float[] c = at(second, 4), corner = at(second, 2);
        double scale = turn(second, false);
        // The target is the centre plus the centre-to-corner vector turned a quarter and halved:
        // centre (500, 400) with corner (600, 500) gives (450, 450).
        drag(corner, new float[]{c[0] - (corner[1] - c[1]) / 2, c[1] + (corner[0] - c[0]) / 2});
        assertEquals(scale / 2, turn(second, false), 0.01);
        assertEquals(90, turn(second, true), 0.5);

        // A drag from the centre moves the picture by the same offset.
        drag(c, new float[]{c[0] + canvas.getWidth() / 4f, c[1]});
        assertEquals(c[0] + canvas.getWidth() / 4f, at(second, 4)[0], 0.5);

        // A point inside the first picture, halfway between its top-left x and its centre; the
        // down has to reach the first picture through the canvas.
        float[] left = {(at(first, 0)[0] + at(first, 4)[0]) / 2, at(first, 4)[1]};
        touch(ACTION_DOWN, left);
        touch(ACTION_UP, left);
        assertTrue(first.mInEdit);
        assertFalse(second.mInEdit);

        // In edit, a down on the top-left handle is taken and removes the sticker from both the
        // canvas and the list.
        assertTrue(touch(ACTION_DOWN, at(first, 0)));
        assertEquals(-1, canvas.indexOfChild(first));
        assertEquals(Arrays.asList(second), views());
    }

    @Test
    public void aDownOutsideThePictureIsLeftToTheViewsBeneath() {
        StickerView sticker = addSticker(0);
        // place() keeps a new picture in the middle half of the canvas, so (1, 1) misses it and
        // its handles, and the down is not taken.
        assertFalse(touch(ACTION_DOWN, new float[]{1, 1}));
        assertTrue(touch(ACTION_DOWN, at(sticker, 4)));
    }

    @Test
    public void theDeleteHandleWorksOnlyInEditAndADownBringsIntoEdit() {
        StickerView sticker = addSticker(0);
        sticker.setInEdit(false);
        // Two pixels inside the top-left corner: inside the picture and within reach of the delete
        // handle.
        float[] corner = {at(sticker, 0)[0] + 2, at(sticker, 0)[1] + 2};
        touch(ACTION_DOWN, corner);
        touch(ACTION_UP, corner);
        // Out of edit, the down only selects the sticker, so it is now in edit and still on the
        // canvas.
        assertTrue(sticker.mInEdit);
        assertEquals(0, canvas.indexOfChild(sticker));
        // The same point in edit now hits the delete handle.
        touch(ACTION_DOWN, corner);
        assertEquals(-1, canvas.indexOfChild(sticker));
    }

    @Test
    public void fontColourAndOpacityPanelsStyleTheCurrentBubble() {
        BubbleTextView bubble = addBubble();
        styleText();
        assertEquals(ResourcesCompat.getFont(editor, R.font.abel), bubble.mTextPaint.getTypeface());
        assertEquals(editor.getColor(R.color.red2), bubble.mTextPaint.getColor());
        // No canvas background shows the colour went to the text, not the canvas.
        assertNull(canvas.getBackground());
        assertEquals(0.6f, bubble.getAlpha(), 0.001);
        assertEquals(0.6f, editor.findViewById(R.id.image).getAlpha(), 0.001);
    }

    @Test
    public void stylingWithNoBubbleYetChangesNothing() {
        click(R.id.imageView5);
        styleText();
        assertEquals(0, canvas.getChildCount());
        assertNull(canvas.getBackground());
    }

    @Test
    public void saveDrawsTheTextOutOfEditIntoTheImage() {
        BubbleTextView bubble = addBubble();
        click(R.id.iv_color);
        // Colour item 4, which the pixel count below looks for as red5.
        tapPanelItem(R.id.my_recycler_view, 4);
        click(R.id.imageView19);
        assertFalse(bubble.mInEdit);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LogoMaker");
        Bitmap image = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        int text = 0, handles = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int pixel = image.getPixel(x, y);
                text += pixel == editor.getColor(R.color.red5) ? 1 : 0;
                // Pure red is the delete handle's colour, so finding none means the bubble was
                // drawn out of edit.
                handles += pixel == Color.RED ? 1 : 0;
            }
        }
        assertTrue(text > 0);
        assertEquals(0, handles);
    }

    @Test
    public void aTappedBubbleTakesTheTextTypedInItsDialog() {
        BubbleTextView bubble = addBubble();
        assertTrue(bubble.mInEdit);
        assertEquals(editor.getString(R.string.bubble_hint), bubble.getText());

        float[] c = at(bubble, 4);
        // A 30 px drag counts as a move, so there is no tap and no dialog.
        drag(c, new float[]{c[0] + 30, c[1]});
        assertNull(ShadowDialog.getLatestDialog());
        // The centre moved with the drag, so it is read again.
        c = at(bubble, 4);
        touch(ACTION_DOWN, c);
        // A down and up at one point is a tap, which opens the dialog filled with the bubble's
        // text.
        touch(ACTION_UP, c);

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_bubble_input);
        assertEquals(bubble.getText(), input.getText().toString());
        input.setText("Hello");
        // Done hands the typed text to the bubble and closes the dialog.
        dialog.findViewById(R.id.bt_bubble_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", bubble.getText());
    }
}
