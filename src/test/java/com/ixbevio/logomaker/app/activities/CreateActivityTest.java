/*
 * Each test builds a fresh editor and drives it through clicks on its views, idling the main
 * looper after each click so fragment commits and posted work have run before the checks. Panels
 * are found through fragment_container, lists through the shown panel's view, and saved images in
 * the LogoMaker folder under public Pictures. PickedImages answers the gallery pick, with its file
 * and path set by the test before registration.
 */
package com.ixbevio.logomaker.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevio.logomaker.R;
import com.ixbevio.logomaker.app.fragmet.BackgroundFragment;
import com.ixbevio.logomaker.app.fragmet.ColorFragment;
import com.ixbevio.logomaker.app.fragmet.MainFragment;
import com.ixbevio.logomaker.app.fragmet.StickerFragment;
import com.ixbevio.logomaker.app.fragmet.TextFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ads.AdService;

/** The editor's jobs, driven through its views as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {
    CreateActivity editor;

    @Before
    public void open() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and ready for clicks.
        editor = Robolectric.buildActivity(CreateActivity.class).setup().get();
        settle();
    }

    static void settle() {
        // Fragment commit() posts its work to the main looper, which Robolectric runs only when it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment panel() {
        return editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void click(View view) {
        view.performClick();
        settle();
    }

    void clickText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches, ignoring case, any view whose text contains the string; the
        // first match is clicked, and an empty result throws.
        editor.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    void tapItem(int listId, int position) {
        RecyclerView list = panel().getView().findViewById(listId);
        // The item must be laid out, because findViewHolderForAdapterPosition returns null
        // otherwise.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    View canvas() {
        return editor.findViewById(R.id.fl_contrainer);
    }

    int colour(int id) {
        return editor.getResources().getColor(id);
    }

    File[] saved() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LogoMaker").listFiles();
        // listFiles gives null when the folder does not exist, which is read here as no saved
        // files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void tabsLoadTheirPanelHighlightThemselvesAndShowAds() {
        // The banner container has a child once the editor is open, so the banner was loaded at
        // start-up.
        assertTrue(((android.view.ViewGroup) editor.findViewById(R.id.banner_container)).getChildCount() > 0);
        // Parallel tables: clicking tabs[i] should show panels[i] and colour labels[i] dark blue
        // with every other label white; the last entry returns to the main panel.
        int[] tabs = {R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.image1};
        int[] labels = {R.id.text2, R.id.text3, R.id.text4, R.id.text1};
        Class<?>[] panels = {ColorFragment.class, StickerFragment.class, TextFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // The interstitial request count before the click; it must rise for every panel except
            // the main one.
            int ads = AdService.interstitialRequests;
            click(editor.findViewById(tabs[i]));
            assertEquals(panels[i], panel().getClass());
            assertEquals(panels[i] != MainFragment.class, AdService.interstitialRequests > ads);
            for (int label : labels) {
                int expected = colour(label == labels[i] ? R.color.dark_blue : R.color.white);
                assertEquals(expected, ((TextView) editor.findViewById(label)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void backgroundListSetsThePictureOnTheCanvas() {
        click(editor.findViewById(R.id.imageView14));
        assertTrue(panel() instanceof BackgroundFragment);
        tapItem(R.id.rv_sticker, 2);
        // Drawables from the same resource share a constant state, so this compares the picture
        // rather than the drawable object.
        assertEquals(editor.getDrawable(R.drawable.ic_4).getConstantState(), canvas().getBackground().getConstantState());
    }

    @Test
    public void blankMakesTheCanvasWhite() {
        click(editor.findViewById(R.id.imageView18));
        assertEquals(Color.WHITE, ((ColorDrawable) canvas().getBackground()).getColor());
    }

    @Test
    public void colourPanelWithFlagOneColoursTheCanvas() {
        click(editor.findViewById(R.id.imageView3));
        // Opened from its tab, the colour panel colours the canvas, and item 1 is red2.
        tapItem(R.id.my_recycler_view, 1);
        assertEquals(colour(R.color.red2), ((ColorDrawable) canvas().getBackground()).getColor());
    }

    /** The host's media provider: the row of a picked image holds its file's path, or none. */
    public static class PickedImages extends ContentProvider {
        /**
         * These are static because Robolectric creates the provider itself, so the test sets them
         * before registering it.
         */
        static File picture;
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // One row holding only the path, whatever columns are asked for; a null path means the
            // row gives no file.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the picture's bytes for any URI, so a reader that does not use the path still
            // gets the 7-pixel-wide image.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPictureBecomesTheCanvasBackground() throws Exception {
        File picture = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 7 by 5 PNG, so a background 7 pixels wide can only be this picture.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickedImages.picture = picture;
        PickedImages.path = picture.getPath();
        Robolectric.setupContentProvider(PickedImages.class, "picked");

        clickText("Gallery");
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A cancelled pick must leave the canvas without a background.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(null, canvas().getBackground());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
        assertEquals(7, ((BitmapDrawable) canvas().getBackground()).getBitmap().getWidth());

        // Clearing the background first means the next check sees a picture set by this result,
        // which now has no path in its row.
        canvas().setBackground(null);
        PickedImages.path = null;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/2")));
        assertEquals(7, ((BitmapDrawable) canvas().getBackground()).getBitmap().getWidth());
    }

    @Test
    public void aPanelWhoseViewIsMadeAgainListsEachItemOnce() {
        // The tab clicks that bring up each list panel; the text panel also needs iv_text to show
        // its font list.
        int[][] taps = {{R.id.imageView14}, {R.id.imageView3}, {R.id.imageView4}, {R.id.imageView5, R.id.iv_text}};
        int[] lists = {R.id.rv_sticker, R.id.my_recycler_view, R.id.rv_sticker, R.id.font_recycler_view};
        for (int i = 0; i < taps.length; i++) {
            for (int tap : taps[i]) {
                click(editor.findViewById(tap));
            }
            Fragment shown = panel();
            int items = ((RecyclerView) shown.getView().findViewById(lists[i])).getAdapter().getItemCount();
            // Detach and attach keep the fragment but destroy its view and make it again;
            // commitNow runs both at once, so no idling is needed.
            editor.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
            editor.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
            // The same count after the view is made again shows the items were not added a second
            // time.
            assertEquals(items, ((RecyclerView) shown.getView().findViewById(lists[i])).getAdapter().getItemCount());
        }
    }

    @Test
    public void colourStripShowsAndHides() {
        View strip = editor.findViewById(R.id.i_color);
        assertEquals(View.GONE, strip.getVisibility());
        clickText("Colours");
        assertEquals(View.VISIBLE, strip.getVisibility());
        // A second click hides the strip again.
        clickText("Colours");
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void saveWritesTheCanvasAsAnImageInPictures() {
        // imageView19 saves: the test expects one non-empty file, the toast text, and that file's
        // absolute path handed to the media scanner.
        click(editor.findViewById(R.id.imageView19));
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertEquals("Image Saved in Gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
    }

    @Test
    public void backFromAPanelReturnsToTheMainPanelAndItsTabLook() {
        click(editor.findViewById(R.id.imageView4));
        // Back from a panel reloads the main one, returning state to 0 and the main tab's label to
        // dark blue.
        editor.onBackPressed();
        settle();
        assertTrue(panel() instanceof MainFragment);
        assertEquals(0, editor.state);
        assertEquals(colour(R.color.dark_blue), ((TextView) editor.findViewById(R.id.text1)).getCurrentTextColor());
        assertEquals(colour(R.color.white), ((TextView) editor.findViewById(R.id.text3)).getCurrentTextColor());
    }

    /**
     * Reaches the main panel through the text panel and then the main tab before pressing Back;
     * the dialog is checked as showing before any button is pressed.
     */
    Dialog backOnMain() {
        click(editor.findViewById(R.id.imageView5));
        click(editor.findViewById(R.id.image1));
        editor.onBackPressed();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOnMainAsksAndYesSavesThenOpensTheDashboard() {
        Dialog dialog = backOnMain();
        // Yes closes the dialog, writes one image and starts the dashboard.
        click(dialog.findViewById(R.id.yes_cl));
        assertFalse(dialog.isShowing());
        assertEquals(1, saved().length);
        assertEquals(DashboardActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnMainAsksAndNoOpensTheDashboardWithoutSaving() {
        Dialog dialog = backOnMain();
        // No also closes the dialog and starts the dashboard, but writes nothing.
        click(dialog.findViewById(R.id.no_cl));
        assertFalse(dialog.isShowing());
        assertEquals(0, saved().length);
        assertEquals(DashboardActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
