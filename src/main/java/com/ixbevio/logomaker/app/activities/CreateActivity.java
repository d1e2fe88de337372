/*
 * Runs a logo editor: a frame layout acts as the canvas, and sticker views and text bubble views
 * are stacked on it, with four bottom tabs that swap the fragment shown and restyle the tab icons
 * and labels so the chosen tab stands out. Public methods let other components add stickers and
 * bubbles, restyle the targeted bubble and set the canvas background, and a gallery pick through
 * btnClick and onActivityResult can also set the background. mViews keeps the stacking order,
 * while mCurrentView and mCurrentEditTextView track which sticker or bubble is in edit mode.
 * Saving turns edit mode off, renders the frame to a bitmap, writes a PNG into a LogoMaker folder
 * under Pictures and asks the media scanner to index it.
 */
package com.ixbevio.logomaker.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevio.logomaker.R;
import com.ixbevio.logomaker.app.adapters.RvAdapter;
import com.ixbevio.logomaker.app.fragmet.ColorFragment;
import com.ixbevio.logomaker.app.fragmet.MainFragment;
import com.ixbevio.logomaker.app.fragmet.StickerFragment;
import com.ixbevio.logomaker.app.fragmet.TextFragment;
import com.ixbevio.logomaker.view.BubbleInputDialog;
import com.ixbevio.logomaker.view.BubbleTextView;
import com.ixbevio.logomaker.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends BaseActivity {

    /**
     * Sticker currently in edit mode; replaced by setCurrentEdit and by the sticker onEdit
     * callback, and taken out of edit mode before the frame is rendered on save.
     */
    private StickerView mCurrentView;
    /**
     * Bubble that font, color and alpha changes go to; set to the newest bubble in addBubble and
     * to whichever bubble was last edited or tapped. While it is null those setters do nothing.
     */
    private BubbleTextView mBubbleTextView;
    /**
     * Canvas frame: it holds every added sticker and bubble plus the background, and it is the
     * view rendered into the saved PNG.
     */
    private FrameLayout mContentRootView;
    /**
     * Bubble currently in edit mode, kept apart from mBubbleTextView, which also changes when a
     * bubble is only tapped.
     */
    private BubbleTextView mCurrentEditTextView;
    /**
     * Stacking order of stickers and bubbles, last entry topmost; onTop callbacks move an entry to
     * the end and delete callbacks remove it.
     */
    private ArrayList<View> mViews;
    private RecyclerView rvColor;
    View iColor;
    /**
     * Two-state flag for the i_color view: 0 means hidden, 1 means shown; onColorHandler flips it.
     */
    int cSelection = 0;
    /**
     * Color resource IDs fed to the horizontal RvAdapter; filled once by loadColors during init.
     */
    private List<Integer> colorIds = new ArrayList<>();

    ImageView mainTabIcon;
    TextView mainTabLabel;
    ImageView colorTabIcon;
    TextView colorTabLabel;
    ImageView stickerTabIcon;
    TextView stickerTabLabel;
    ImageView textTabIcon;
    TextView textTabLabel;
    ImageView save;
    ImageView startIcon;
    ImageView colorIcon;
    ImageView stickerIcon;
    ImageView textIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        loadBanner();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // init must run after setContentView, because it looks up views, and before the listeners
        // below, because it assigns the tab fields they are attached to; attaching first would hit
        // null fields.
        init();

        // Each tab listener loads its fragment at its index (0 main, 1 color, 2 sticker, 3 text),
        // gives the pressed tab the white circle and dark blue label, gives the others the blue
        // circle and white label, and swaps the small icons to that tab's variant. The same
        // main-tab styling is repeated in init and onBackPressed, so these blocks must be changed
        // together.
        mainTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFrag(new MainFragment(), 0);
                mainTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_circle));
                colorTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                stickerTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                textTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                mainTabLabel.setTextColor(getResources().getColor(R.color.dark_blue));
                colorTabLabel.setTextColor(getResources().getColor(R.color.white));
                stickerTabLabel.setTextColor(getResources().getColor(R.color.white));
                textTabLabel.setTextColor(getResources().getColor(R.color.white));
                startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_blue));
                colorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_color));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_sticker));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_small));
            }
        });

        // Color tab, index 1: only the color icon takes its highlighted drawable, and the start
        // icon switches to ic_circle_star_small as it does whenever the main tab is not chosen.
        colorTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFrag(new ColorFragment(), 1);
                mainTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                colorTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_circle));
                stickerTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                textTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                mainTabLabel.setTextColor(getResources().getColor(R.color.white));
                colorTabLabel.setTextColor(getResources().getColor(R.color.dark_blue));
                stickerTabLabel.setTextColor(getResources().getColor(R.color.white));
                textTabLabel.setTextColor(getResources().getColor(R.color.white));
                startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_star_small));
                colorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_sticker));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_small));
            }
        });

        // Sticker tab, index 2: the sticker icon uses the stickers drawable while the others keep
        // their plain variants.
        stickerTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFrag(new StickerFragment(), 2);
                mainTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                colorTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                stickerTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_circle));
                textTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                mainTabLabel.setTextColor(getResources().getColor(R.color.white));
                colorTabLabel.setTextColor(getResources().getColor(R.color.white));
                stickerTabLabel.setTextColor(getResources().getColor(R.color.dark_blue));
                textTabLabel.setTextColor(getResources().getColor(R.color.white));
                startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_star_small));
                colorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_color));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.stickers));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_small));
            }
        });

        // Text tab, index 3: the text icon switches to ic_text while the others keep their plain
        // variants.
        textTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFrag(new TextFragment(), 3);
                mainTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                colorTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                stickerTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
                textTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_circle));
                mainTabLabel.setTextColor(getResources().getColor(R.color.white));
                colorTabLabel.setTextColor(getResources().getColor(R.color.white));
                stickerTabLabel.setTextColor(getResources().getColor(R.color.white));
                textTabLabel.setTextColor(getResources().getColor(R.color.dark_blue));
                startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_star_small));
                colorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_color));
                stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_sticker));
                textIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text));
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is turned off on the current sticker and on the bubble last targeted
                // before rendering, so the frame is drawn with that state off.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                if (mBubbleTextView != null) {
                    mBubbleTextView.setInEdit(false);
                }
                File file = new File(Environment.DIRECTORY_DOWNLOADS);
                file.mkdirs();
                saveBitMap(CreateActivity.this, mContentRootView);
            }
        });

    }

    /**
     * MainFragment goes through loadFragment and any other fragment type through
     * loadFragmentWithAds, both inherited from BaseActivity; position is passed on unchanged.
     */
    public void addFrag(Fragment fr, int position) {
        if (fr instanceof MainFragment) {
            loadFragment(fr, position);
        } else {
            loadFragmentWithAds(fr, position);
        }
    }


    /**
     * Returns null when the LogoMaker folder is missing and cannot be created, or when writing
     * fails with an IOException, which is logged and leaves the gallery unscanned.
     */
    private File saveBitMap(Context context, View drawView) {
        Toast.makeText(this, "Image Saved in Gallery", Toast.LENGTH_LONG).show();
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LogoMaker");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated) {
                Log.i("ATG", "Can't create directory to save the image");
                return null;
            }
        }
        // The name is the current time in milliseconds plus .png, so a timestamp of 1234567 gives
        // LogoMaker/1234567.png; a second save in the same millisecond writes over the first file,
        // since FileOutputStream truncates an existing file.
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File pictureFile = new File(filename);
        // The bitmap is taken from the frame at its current laid-out size.
        Bitmap bitmap = getBitmapFromView(drawView);
        try {
            pictureFile.createNewFile();
            FileOutputStream oStream = new FileOutputStream(pictureFile);
            // PNG is lossless, so the format ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return null;
        }
        // The gallery scan is reached only after the stream was written and closed without an
        // IOException.
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;
    }


    private Bitmap getBitmapFromView(View drawView) {

        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 frame needs about 4.67 MB;
        // createBitmap throws IllegalArgumentException when width or height is 0, as before the
        // view is laid out.
        Bitmap returnedBitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = drawView.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // With no background the canvas is filled white first, so the saved PNG has an opaque
            // white base rather than transparent pixels.
            canvas.drawColor(Color.WHITE);
        }
        // View.draw renders the frame and all its children, so every sticker and bubble ends up in
        // the bitmap.
        drawView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Asks MediaScannerConnection to index the file so it shows in gallery apps; the null MIME
     * type leaves the scanner to infer it from the extension, the completion callback is empty so
     * the result is not observed, and any exception is printed and swallowed.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        mContentRootView = findViewById(R.id.fl_contrainer);
        rvColor = findViewById(R.id.my_recycler_view);
        iColor = findViewById(R.id.i_color);
        mViews = new ArrayList<>();

        // Colors are loaded before the adapter is built, so the list holds its 31 entries by the
        // time the adapter gets it.
        loadColors();
        RvAdapter adapter = new RvAdapter(colorIds, this, 3);
        rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvColor.setAdapter(adapter);
        // The main fragment is loaded before the tab fields are looked up, which works because
        // addFrag does not touch them.
        addFrag(new MainFragment(), 0);

        mainTabIcon = findViewById(R.id.image1);
        colorTabIcon = findViewById(R.id.imageView3);
        stickerTabIcon = findViewById(R.id.imageView4);
        textTabIcon = findViewById(R.id.imageView5);
        save = findViewById(R.id.imageView19);
        mainTabLabel = findViewById(R.id.text1);
        colorTabLabel = findViewById(R.id.text2);
        stickerTabLabel = findViewById(R.id.text3);
        textTabLabel = findViewById(R.id.text4);
        startIcon = findViewById(R.id.image2);
        colorIcon = findViewById(R.id.imageView29);
        stickerIcon = findViewById(R.id.imageView30);
        textIcon = findViewById(R.id.image);

        // Initial styling marks the main tab as chosen, matching the fragment loaded at index 0
        // above.
        mainTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_circle));
        colorTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
        stickerTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
        textTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
        mainTabLabel.setTextColor(getResources().getColor(R.color.dark_blue));
        colorTabLabel.setTextColor(getResources().getColor(R.color.white));
        stickerTabLabel.setTextColor(getResources().getColor(R.color.white));
        textTabLabel.setTextColor(getResources().getColor(R.color.white));
        startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_blue));
        colorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_color));
        stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_sticker));
        textIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_small));

        // One dialog is created here and reused for every bubble; its callback casts the given
        // view to BubbleTextView, so the dialog must only be bound to bubbles, as the bubble
        // onClick callback does.
        mBubbleInputDialog = new BubbleInputDialog(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View view, String inputText) {
                BubbleTextView bubbleTv = (BubbleTextView) view;
                bubbleTv.setText(inputText);
            }
        });
    }

    /**
     * Fills 31 entries in adapter order; the trailing numbers count from 1, so entry n sits at
     * list index n - 1.
     */
    private void loadColors() {
        colorIds.add(R.color.red1);//1
        colorIds.add(R.color.red2);//2
        colorIds.add(R.color.red3);//3
        colorIds.add(R.color.red4);//4
        colorIds.add(R.color.red5);//5
        colorIds.add(R.color.blue);//6
        colorIds.add(R.color.blue1);//7
        colorIds.add(R.color.blue3);//8
        colorIds.add(R.color.blue4);//9
        colorIds.add(R.color.green);//10
        colorIds.add(R.color.green1);//11
        colorIds.add(R.color.green2);//12
        colorIds.add(R.color.green3);//13
        colorIds.add(R.color.yellow);//14
        colorIds.add(R.color.yellow1);//15
        colorIds.add(R.color.yellow2);//16
        colorIds.add(R.color.yellow3);//17
        colorIds.add(R.color.pink);//18
        colorIds.add(R.color.pink1);//19
        colorIds.add(R.color.pink2);//20
        colorIds.add(R.color.pink3);//21
        colorIds.add(R.color.pink4);//22
        colorIds.add(R.color.black);//23
        colorIds.add(R.color.black1);//24
        colorIds.add(R.color.black2);//25
        colorIds.add(R.color.black3);//26
        colorIds.add(R.color.Orange);//27
        colorIds.add(R.color.Orange1);//28
        colorIds.add(R.color.Orange2);//29
        colorIds.add(R.color.Orange3);//30
        colorIds.add(R.color.Orange);//31
    }

    /**
     * Each call flips between the two states: hidden with cSelection 0 becomes visible with 1, and
     * the next call hides it again.
     */
    public void onColorHandler(View view) {
        if (cSelection == 0) {
            iColor.setVisibility(View.VISIBLE);
            cSelection = 1;
        } else {
            iColor.setVisibility(View.GONE);
            cSelection = 0;
        }
    }

    /**
     * A null stickerPath falls back to the launcher icon. Each sticker gets its own listener that
     * captures it, so delete and reorder act on exactly that view.
     */
    public void addStickerView(Integer stickerPath) {
        final StickerView stickerView = new StickerView(this);
        if (stickerPath != null) {
            stickerView.setImageResource(stickerPath);
        } else {
            stickerView.setImageResource(R.mipmap.ic_launcher);
        }
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is removed both from the stacking list and from the frame, so the
                // two stay in step.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit focus to the touched sticker: the current bubble and the current
                // sticker are cleared first, then this sticker is marked.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                // A view that is already last in mViews is left where it is. Any other view is
                // moved to the end of the list and brought to the front of mContentRootView.
                if (position == mViews.size() - 1) {
                    return;
                }
                // remove followed by add at the size moves the entry to the end; for [A, B, C],
                // onTop(A) finds position 0 and yields [B, C, A], with A drawn above the others.
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                stickerTemp.bringToFront();
            }
        });
        // The sticker view is sized to fill the frame and added last, so it starts on top and is
        // made the current edit target.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Both setCurrentEdit overloads clear edit mode on the current sticker and on the current
     * bubble before marking the new view, so focus passes cleanly between the two kinds.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
        // The bubble is brought to the front of the frame, but its place in mViews is not moved,
        // so a later onTop check reads the list order.
        mCurrentEditTextView.bringToFront();
    }

    private BubbleInputDialog mBubbleInputDialog;

    /**
     * A new bubble is built with Color.WHITE and 0 and a transparent image, then becomes
     * mBubbleTextView right away so style setters reach it before any tap.
     */
    public void addBubble() {
        final BubbleTextView bubbleTextView = new BubbleTextView(this, Color.WHITE, 0);
        mBubbleTextView = bubbleTextView;
        mBubbleTextView.setImageResource(R.drawable.transparent);
        mBubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(bubbleTextView);
                mContentRootView.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                // Besides moving edit focus, this also retargets mBubbleTextView so font, color
                // and alpha changes follow the bubble being edited.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = bubbleTextView;
                mCurrentEditTextView.setInEdit(true);
                mBubbleTextView = bubbleTextView;
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                // The dialog is bound to the tapped bubble before it is shown, so its completion
                // callback writes the typed text into that bubble.
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
                mBubbleTextView = bubbleTextView;
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // Same reordering as the sticker onTop: a bubble already last stays put, and any
                // other is moved to the end and brought to the front.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View bubbleTemp = mViews.remove(position);
                mViews.add(mViews.size(), bubbleTemp);
                bubbleTemp.bringToFront();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(bubbleTextView, params);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }

    public void setTextFont(Integer id) {
        // The font resource is loaded even when no bubble exists, but it is applied only to
        // mBubbleTextView.
        Typeface typeface = ResourcesCompat.getFont(this, id);
        if (mBubbleTextView != null) {
            mBubbleTextView.setTypeFace(typeface);
        }
    }

    public void setColor(Integer id) {
        if (mBubbleTextView != null) {
            // id is a color resource ID; ContextCompat resolves it to an ARGB int before it
            // reaches the bubble.
            mBubbleTextView.setColor(ContextCompat.getColor(this, id));
        }
    }

    public void addBackground(Integer id) {
        // id is a drawable resource for the frame background, which is drawn first into the saved
        // bitmap.
        mContentRootView.setBackgroundResource(id);
    }

    public void setTextAlpha(float progress) {
        if (mBubbleTextView != null) {
            // progress is passed unchanged; no scaling from a slider range happens here.
            mBubbleTextView.setAlpha(progress);
        }

    }

    @Override
    public void onBackPressed() {
        // When the inherited state is 1 it is reset to 0 and the main tab is restored as the main
        // tab listener does; otherwise a save prompt is shown, and super.onBackPressed is not
        // called on either path.
        if (state == 1) {
            state = 0;
            addFrag(new MainFragment(), 0);
            mainTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_circle));
            colorTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
            stickerTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
            textTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_blue));
            mainTabLabel.setTextColor(getResources().getColor(R.color.dark_blue));
            colorTabLabel.setTextColor(getResources().getColor(R.color.white));
            stickerTabLabel.setTextColor(getResources().getColor(R.color.white));
            textTabLabel.setTextColor(getResources().getColor(R.color.white));
            startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_blue));
            colorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_w_color));
            stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_sticker));
            textIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_small));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateActivity.this);
            // The layout is inflated with no parent because the dialog supplies its own container
            // through setView.
            final View customLayout = getLayoutInflater().inflate(R.layout.activity_image_saves_back_press, null);
            ConstraintLayout yesCl = customLayout.findViewById(R.id.yes_cl);
            ConstraintLayout noCl = customLayout.findViewById(R.id.no_cl);
            builder.setView(customLayout);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Yes repeats the save button steps, then closes the dialog and starts
            // DashboardActivity.
            yesCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }

                    if (mBubbleTextView != null) {
                        mBubbleTextView.setInEdit(false);
                    }
                    File file = new File(Environment.DIRECTORY_DOWNLOADS);
                    file.mkdirs();
                    saveBitMap(CreateActivity.this, mContentRootView);
                    alertDialog.dismiss();
                    Intent i = new Intent(CreateActivity.this, DashboardActivity.class);
                    startActivity(i);
                }
            });

            // No closes the dialog and starts DashboardActivity without saving.
            noCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    Intent i = new Intent(CreateActivity.this, DashboardActivity.class);
                    startActivity(i);
                }
            });

        }

    }

    /**
     * Request code that ties the gallery pick result back to onActivityResult.
     */
    private static final int SELECTED_PIC = 100;

    public void btnClick(View v) {
        // ACTION_PICK on the external images collection; the chosen image returns through
        // onActivityResult with code SELECTED_PIC.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECTED_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only SELECTED_PIC is handled; other request codes and non-OK results change nothing.
        switch (requestCode) {
            case SELECTED_PIC:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // The file path is read from the MediaStore DATA column of the returned
                        // URI, and the picked image is then loaded from that path. A URI that gives
                        // no such path is read through the content resolver instead.
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
                        String imagePath = null;
                        if (cursor != null) {
                            // moveToFirst is false for an empty cursor, and the column index is
                            // checked because the provider may not return the DATA column.
                            if (cursor.moveToFirst() && cursor.getColumnIndex(filePath[0]) >= 0) {
                                imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                            }
                            cursor.close();
                        }
                        if (imagePath == null) {
                            // try-with-resources closes the stream; if the image cannot be decoded
                            // the drawable is null and setBackground(null) leaves the frame
                            // without a background.
                            try (InputStream stream = getContentResolver().openInputStream(uri)) {
                                mContentRootView.setBackground(Drawable.createFromStream(stream, null));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // break skips the path-based load below, which needs a non-null
                            // imagePath.
                            break;
                        }
                        // Drawable.createFromPath also yields null when the file cannot be
                        // decoded, which clears the background.
                        mContentRootView.setBackground(Drawable.createFromPath(imagePath));
                    }
                }
                break;
        }
    }
}
