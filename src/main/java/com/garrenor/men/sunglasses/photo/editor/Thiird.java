/*
 * Hosts the photo editor. It loads the image whose URI arrives in the "uri" intent extra, lets the
 * user lay sunglass stickers from a thumbnail grid over it through the StickerView, and places one
 * draggable text label whose size, rotation, font and color come from seek bars and dialogs.
 * onCreate finds the views, sizes the photo and attaches the sticker grid adapter, then wires the
 * buttons in onClickListeners, so that setup relies on the fields findViewsById filled. Save and
 * share both hide the sticker controls, render the frame layout into a bitmap and write it as a
 * JPEG on external storage. Save then registers the file with the media scanner, while share hands
 * it to a chooser.
 */
package com.garrenor.men.sunglasses.photo.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class Thiird extends AppCompatActivity {

    /**
     * The photo being edited. onCreate loads the URI into it and sets its height from the screen
     * width, and a tap on it hides the sticker controls.
     */
    TouchImageView main;

    /**
     * Layout captured by save and share through its drawing cache, so whatever it holds at that
     * moment (photo, stickers and text label) ends up in the JPEG.
     */
    RelativeLayout frame;

    /**
     * Bottom-bar buttons; clickable switches the clickability of all four together.
     */
    LinearLayout easter, text, save, share;
    GridView easterGrid;

    Uri uri;

    /**
     * Panel holding the sticker grid. The easter button toggles it between VISIBLE and GONE, and a
     * grid pick or the back button closes it.
     */
    RelativeLayout easterLayout;

    ImageButton easterBack;

    InterstitialAd mInterstitialAd;

    AdView adView;

    /**
     * One request built with the activity and reused for the banner and for every interstitial
     * load.
     */
    AdRequest adRequest = new AdRequest.Builder().build();

    /**
     * Holds the added DrawableSticker objects and their handles, which are hidden before each
     * capture.
     */
    StickerView stickerView;

    /**
     * Of these, only textView is used by the code here: it is the single text label that the text,
     * font and color buttons edit.
     */
    TextView textView, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15,
            text16, text17, text18, text19, text20;

    SeekBar seekBarsize, seekBarrotation;

    Button apply;

    ImageButton color, font;
    RelativeLayout seekbarLayout;
    Typeface selected;
    EditText editText;

    int textColor;

    private float dX, dY;//for tracking the Movement of View

    Typeface tf1, tf2, tf3, tf4, tf5, tf6, tf7, tf8, tf9, tf10, tf11, tf12, tf13, tf14, tf15, tf16, tf17, tf18, tf19, tf20;

    boolean edit = false;

    /**
     * Full-size sticker images; index i must match the thumbnail at the same index in
     * stickerThumbIDs, since the grid shows one array and the click handler adds from the other.
     */
    Integer[] stickerImageIDs = {
            R.drawable.sunglass_1,
            R.drawable.sunglass_2,
            R.drawable.sunglass_3,
            R.drawable.sunglass_4,
            R.drawable.sunglass_5,
            R.drawable.sunglass_6,
            R.drawable.sunglass_7,
            R.drawable.sunglass_8,
            R.drawable.sunglass_9,
            R.drawable.sunglass_10,
            R.drawable.sunglass_11,
            R.drawable.sunglass_12,
            R.drawable.sunglass_13,
            R.drawable.sunglass_14,
            R.drawable.sunglass_15,
            R.drawable.sunglass_16,
            R.drawable.sunglass_17,
            R.drawable.sunglass_18,
            R.drawable.sunglass_19,
            R.drawable.sunglass_20,
            R.drawable.sunglass_21,
            R.drawable.sunglass_22,
            R.drawable.sunglass_23,
            R.drawable.sunglass_24,
            R.drawable.sunglass_25,
            R.drawable.sunglass_26,
            R.drawable.sunglass_27,
            R.drawable.sunglass_28,
            R.drawable.sunglass_29,
            R.drawable.sunglass_30,
            R.drawable.sunglass_31,
            R.drawable.sunglass_32,
            R.drawable.sunglass_33,
            R.drawable.sunglass_34,
            R.drawable.sunglass_35,
            R.drawable.sunglass_36,
            R.drawable.sunglass_37,
            R.drawable.sunglass_38,
            R.drawable.sunglass_39,
            R.drawable.sunglass_40,
            R.drawable.sunglass_41,
            R.drawable.sunglass_42,
            R.drawable.sunglass_43,
            R.drawable.sunglass_44,
            R.drawable.sunglass_45
    };

    /**
     * Grid thumbnails, 45 entries, kept the same length and order as stickerImageIDs.
     */
    Integer[] stickerThumbIDs = {
            R.drawable.thumb_sunglass_1,
            R.drawable.thumb_sunglass_2,
            R.drawable.thumb_sunglass_3,
            R.drawable.thumb_sunglass_4,
            R.drawable.thumb_sunglass_5,
            R.drawable.thumb_sunglass_6,
            R.drawable.thumb_sunglass_7,
            R.drawable.thumb_sunglass_8,
            R.drawable.thumb_sunglass_9,
            R.drawable.thumb_sunglass_10,
            R.drawable.thumb_sunglass_11,
            R.drawable.thumb_sunglass_12,
            R.drawable.thumb_sunglass_13,
            R.drawable.thumb_sunglass_14,
            R.drawable.thumb_sunglass_15,
            R.drawable.thumb_sunglass_16,
            R.drawable.thumb_sunglass_17,
            R.drawable.thumb_sunglass_18,
            R.drawable.thumb_sunglass_19,
            R.drawable.thumb_sunglass_20,
            R.drawable.thumb_sunglass_21,
            R.drawable.thumb_sunglass_22,
            R.drawable.thumb_sunglass_23,
            R.drawable.thumb_sunglass_24,
            R.drawable.thumb_sunglass_25,
            R.drawable.thumb_sunglass_26,
            R.drawable.thumb_sunglass_27,
            R.drawable.thumb_sunglass_28,
            R.drawable.thumb_sunglass_29,
            R.drawable.thumb_sunglass_30,
            R.drawable.thumb_sunglass_31,
            R.drawable.thumb_sunglass_32,
            R.drawable.thumb_sunglass_33,
            R.drawable.thumb_sunglass_34,
            R.drawable.thumb_sunglass_35,
            R.drawable.thumb_sunglass_36,
            R.drawable.thumb_sunglass_37,
            R.drawable.thumb_sunglass_38,
            R.drawable.thumb_sunglass_39,
            R.drawable.thumb_sunglass_40,
            R.drawable.thumb_sunglass_41,
            R.drawable.thumb_sunglass_42,
            R.drawable.thumb_sunglass_43,
            R.drawable.thumb_sunglass_44,
            R.drawable.thumb_sunglass_45
    };

    /**
     * Asset paths picked by list position in the font dialog, which builds one row per entry.
     */
    private String Fonts[] = {"fonts/font_1.ttf",
            "fonts/font_2.ttf",
            "fonts/font_3.ttf",
            "fonts/font_4.ttf",
            "fonts/font_5.ttf",
            "fonts/font_6.ttf",
            "fonts/font_7.ttf",
            "fonts/font_8.ttf",
            "fonts/font_9.ttf",
            "fonts/font_10.ttf",
            "fonts/font_11.ttf",
            "fonts/font_12.ttf",
            "fonts/font_13.ttf",
            "fonts/font_14.ttf",
            "fonts/font_15.ttf",
            "fonts/font_16.ttf",
            "fonts/font_17.ttf",
            "fonts/font_18.ttf",
            "fonts/font_19.ttf",
            "fonts/font_20.ttf",
            "fonts/font_21.ttf",
            "fonts/font_22.ttf"};
    /**
     * Gates dragging in the text label's touch listener; it starts true and nothing here clears
     * it.
     */
    private boolean isTextmode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thiird);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // An interstitial load starts at creation; save and the sticker grid start another load
        // before each show.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(adRequest);

        // Must run before everything below, since the URI, sizing, adapter and listeners all use
        // the fields it fills.
        findViewsById();

        // Precondition: the starting intent carries the image URI as a string extra named "uri";
        // without it Uri.parse receives null and throws.
        uri = Uri.parse(getIntent().getStringExtra("uri"));

        main.setImageURI(uri);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Height is 1.1875 times the screen width, truncated; a 1080-pixel-wide screen gives
        // 1282.5, stored as 1282.
        int height = (int) (displaymetrics.widthPixels * 1.1875);
        // Width fills the parent while height takes the computed value, so the photo area keeps
        // the same proportions on every screen width.
        main.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // The grid positions reported by ObjectAdapter index both sticker arrays.
        easterGrid.setAdapter(new ObjectAdapter(this));

        onClickListeners();

        adView.loadAd(adRequest);

    }

    private void onClickListeners() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Controls are hidden first so the sticker handles are not drawn into the captured
                // bitmap.
                stickerView.showControls(false);

                // The drawing cache has to be enabled before getDrawingCache renders the frame; it
                // is switched off again once the bitmap has been created from it.
                frame.setDrawingCacheEnabled(true);

                Bitmap bitmap = Bitmap.createBitmap(frame.getDrawingCache());

                frame.setDrawingCacheEnabled(false);

                Random generator = new Random();
                // n ranges from 0 to 999999, giving names such as "men sunglass42.jpg". An earlier
                // save with the same number is replaced, because the existing file is deleted just
                // below.
                int n = generator.nextInt(1000000);

                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOutputStream = null;
                File file = new File(path + "/men sunglass");
                // mkdirs also creates any missing parent, and its result is ignored. If the folder
                // can't be made, the FileOutputStream below throws and the catch reports the
                // failure.
                file.mkdirs();

                String fileName = "men sunglass" + String.valueOf(n) + ".jpg";

                File myfile = new File(file, fileName);
                if (myfile.exists()) myfile.delete();
                try {
                    fOutputStream = new FileOutputStream(myfile);
                    // compress reports a failed write, such as a full storage, by returning false.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream)) throw new IOException("JPEG not written");
                    fOutputStream.flush();
                    fOutputStream.close();
                    // The media scanner is told about the new JPEG so it shows up in gallery apps;
                    // the null callback means no completion is awaited.
                    MediaScannerConnection.scanFile(Thiird.this, new String[]{myfile.getPath()}, new String[]{"image/jpeg"}, null);
                    Toast.makeText(Thiird.this, "File saved to " + path + "/men sunglass", Toast.LENGTH_LONG).show();

                    // A fresh interstitial load starts and show is called right away; show
                    // displays an ad only if one has already finished loading.
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.show();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Thiird.this, "Could not save the photo", Toast.LENGTH_LONG).show();
                } finally {
                    // Closes the stream when a write failed before the close above; a second close does nothing.
                    try {
                        if (fOutputStream != null) fOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same capture steps as save, so the shared image matches the screen without
                // sticker handles.
                stickerView.showControls(false);

                frame.setDrawingCacheEnabled(true);

                Bitmap bitmap = Bitmap.createBitmap(frame.getDrawingCache());

                frame.setDrawingCacheEnabled(false);

                Random generator = new Random();
                int n = generator.nextInt(1000000);

                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream fOutputStream = null;
                // Temporary copies go to their own folder, apart from saved photos, under a random
                // name built the same way as in save.
                File file = new File(path + "/" + "Sunglasses Photo Editor" + "_temp_files");
                file.mkdirs();

                String fileName = "temp_file" + String.valueOf(n) + ".jpg";

                File myfile = new File(file, fileName);
                if (myfile.exists()) myfile.delete();
                try {
                    fOutputStream = new FileOutputStream(myfile);
                    // compress reports a failed write, such as a full storage, by returning false.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream)) throw new IOException("JPEG not written");
                    fOutputStream.flush();
                    fOutputStream.close();
                    // The file URI goes into EXTRA_STREAM with type image/jpeg, EXTRA_TEXT adds a
                    // line of text, and the chooser lets the user pick the receiving app.
                    Uri sharedUri = Uri.fromFile(myfile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, sharedUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Create your own Sunglass Photo at - https://play.google.com/store/apps/details?id=com.example.sunglasses.photo.editor");
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Thiird.this, "Could not share the photo", Toast.LENGTH_LONG).show();
                } finally {
                    // Closes the stream when a write failed before the close above; a second close does nothing.
                    try {
                        if (fOutputStream != null) fOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        easterBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sticker panel and turns the four bottom buttons back on.
                easterLayout.setVisibility(View.GONE);
                clickable(true);
            }
        });

        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the photo hides the sticker handles; clicking a sticker shows them again
                // through the listener below.
                stickerView.showControls(false);
            }
        });

        // Only the click callback acts; the other sticker events are accepted and ignored.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                stickerView.showControls(true);

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });

        easter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle: a second tap hides a visible panel.
                if (easterLayout.getVisibility() == View.GONE) {
                    easterLayout.setVisibility(View.VISIBLE);
                } else {
                    easterLayout.setVisibility(View.GONE);
                }
            }
        });

        easterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {

                // Each pick starts an interstitial load and tries to show an ad before the sticker
                // is added.
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.show();

                // Position indexes the full-size array, while the grid shows stickerThumbIDs at
                // the same position.
                Drawable drawable = getResources().getDrawable(stickerImageIDs[position]);
                // Every pick adds a new sticker object, so choosing the same thumbnail twice gives
                // two independent stickers.
                stickerView.addSticker(new DrawableSticker(drawable));

                // The panel closes after each pick.
                easterLayout.setVisibility(View.GONE);


            }
        });

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The size and rotation bars appear with the label; the font and color buttons
                // hide them again.
                seekBarsize.setVisibility(View.VISIBLE);
                seekBarrotation.setVisibility(View.VISIBLE);

                textView.setVisibility(View.VISIBLE);
                // Each tap of the text button sets a new touch listener, replacing the previous
                // one.
                textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (isTextmode) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {


                                case MotionEvent.ACTION_DOWN:
                                    // At touch-down the offset between the view position and the
                                    // finger is stored, and each move places the view at the
                                    // finger plus that offset. With the view at x=100 and the
                                    // finger at raw x=150, dX is -50, so a finger moved to 200
                                    // puts the view at 150.
                                    dX = view.getX() - event.getRawX();
                                    dY = view.getY() - event.getRawY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // A zero-duration animation moves the view straight to the new
                                    // spot.
                                    view.animate()
                                            .x(event.getRawX() + dX)
                                            .y(event.getRawY() + dY)
                                            .setDuration(0)
                                            .start();
                                    break;

                            }
                        }
                        // Returning true consumes every event, so the label keeps getting the
                        // moves that follow a down even while dragging is off.
                        return true;
                    }

                });


                textView.bringToFront();
                textView.invalidate();

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Thiird.this);

                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.edit_name, null);
                final EditText name = promptsView.findViewById(R.id.name);
                alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Input is trimmed, and an empty entry leaves the label with no text.
                        String name1 = name.getText().toString().trim();

                        if (textView != null) {

                            textView.setText(name1);
                            textView.bringToFront();

                            // The bar listeners are attached inside the OK handler, so the bars
                            // affect the label only after text has been entered once; each OK
                            // replaces them.
                            seekBarsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                int p = 30;

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    p = progress;
                                    // setTextSize treats the value as scaled pixels, so progress
                                    // 30 gives 30sp text and progress 0 gives zero-size text.
                                    textView.setTextSize(p);


                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    // Writes back the value just tracked.
                                    seekBarsize.setProgress(p);
                                }
                            });




                            // Range 0 to 200. If the bar was elsewhere, setting progress 30 resets
                            // the label to 30sp through the listener just attached.
                            seekBarsize.setMax(200);
                            seekBarsize.setProgress(30);


                            seekBarrotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                float angle = 0;

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                    // Progress is used directly as degrees around the view's
                                    // pivot: 90 turns the label a quarter turn clockwise, and 360
                                    // brings it back upright.
                                    angle = progress;
                                    textView.setRotation(angle);


                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    seekBarrotation.setProgress((int) angle);
                                }
                            });
                            // Range 0 to 360. Unlike the size bar, its progress is not reset, so
                            // the label keeps the rotation set after an earlier OK.
                            seekBarrotation.setMax(360);
                            textView.bringToFront();
                            textView.invalidate();


                        }

                        dialog.dismiss();


                    }
                });
                alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }

                });
                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.show();

            }
        });

        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bars are hidden when a font is chosen and come back only through the text
                // button.
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);
                final Dialog myDialog = new Dialog(Thiird.this);
                myDialog.setContentView(R.layout.fontlist);
                myDialog.setTitle("CHOOSE FONT");
                // The dialog sits at the right edge of the window.
                myDialog.getWindow().setGravity(Gravity.RIGHT);

                final ListView showfont = myDialog.findViewById(R.id.showfont);
                ArrayList<Model> fontRows = new ArrayList<Model>();
                // One row per entry of Fonts, so any clicked position is a valid index.
                for (int i = 0; i < Fonts.length; i++) {
                    Model model = new Model();
                    model.setName("Text Style");
                    fontRows.add(model);
                }
                showfont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (textView != null) {

                            // The typeface is loaded from the app's assets on every pick, with the
                            // clicked position used directly as the Fonts index.
                            textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Fonts[position]));
                            textView.invalidate();
                        }


                        myDialog.dismiss();

                    }

                });


                MyAdapter adapter = new MyAdapter(Thiird.this, fontRows, getApplicationContext());
                showfont.setAdapter(adapter);


                myDialog.show();
            }
        });


        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the font dialog, the bars stay hidden until the text button is used
                // again.
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(Thiird.this);

                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.colorpicker, null);
                final ColorPickerView colorPicker = promptsView.findViewById(R.id.color_picker_view);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The picker's selected color is applied only on OK; cancel leaves the
                        // label unchanged.
                        textView.setTextColor(colorPicker.getSelectedColor());
                        textView.invalidate();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setView(promptsView);
                builder.show();
            }
        });


    }

    private void findViewsById() {
        // Each lookup reads the layout set in onCreate, so this must follow setContentView; an id
        // missing from that layout gives null and fails at first use.
        textView = findViewById(R.id.showText);
        seekBarsize = findViewById(R.id.seekbarsize);
        color = findViewById(R.id.color);
        font = findViewById(R.id.font);
        seekBarrotation = findViewById(R.id.seekbarrotation);
        seekbarLayout = findViewById(R.id.seekbar);

        adView = findViewById(R.id.editorAdViewBottom);

        easterGrid = findViewById(R.id.easterGridView);

        easter = findViewById(R.id.editorEggButton);
        text = findViewById(R.id.editorTextButton);
        save = findViewById(R.id.editorSaveButton);
        share = findViewById(R.id.editorShareButton);

        easterLayout = findViewById(R.id.easterLayout);

        main = findViewById(R.id.editorMainImage);

        stickerView = findViewById(R.id.sticker_view);

        frame = findViewById(R.id.editorFrame);

        easterBack = findViewById(R.id.easterBackButton);


    }


    /*
    * Disabling and enabling the editor buttons
    * */
    public void clickable(Boolean x) {

        // Only the four bottom-bar buttons change; the grid and the panel's back button stay
        // active.
        easter.setClickable(x);
        text.setClickable(x);
        save.setClickable(x);
        share.setClickable(x);

    }

    /**
     * Supplies the sticker grid. The count comes from stickerImageIDs while each cell shows
     * stickerThumbIDs, so the two arrays must stay the same length or getView reads past the
     * thumbnails.
     */
    public class ObjectAdapter extends BaseAdapter {

        private Context context;

        public ObjectAdapter(Context localContext) {

            context = localContext;

        }

        public int getCount() {

            return stickerImageIDs.length;
        }

        /**
         * Item and id are both the position, which the grid click handler uses as the array index.
         */
        public Object getItem(int position) {

            return position;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {

            SquareImageView picturesView;

            // New cells are built as 250-pixel squares with center crop; recycled cells are reused
            // as they are and only get a new image.
            if (convertView == null) {

                picturesView = new SquareImageView(context);

                int thumbSize = 250;
                picturesView.setLayoutParams(new GridView.LayoutParams(thumbSize, thumbSize));

                picturesView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Padding is 10 pixels on the left and top and 5 on the right and bottom.
                picturesView.setPadding(10, 10, 5, 5);

            } else {

                picturesView = (SquareImageView) convertView;

            }

            picturesView.setImageResource(stickerThumbIDs[position]);

            return picturesView;

        }

    }

    /**
     * Image view whose measured height always equals its measured width.
     */
    public class SquareImageView extends AppCompatImageView {

        public SquareImageView(Context context) {
            super(context);
        }

        public SquareImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height follows the width so the view stays square
            int desiredWidth = getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec);

            // Given an exact width of 250, the view measures 250 by 250 whatever height was
            // offered.
            setMeasuredDimension(desiredWidth, desiredWidth);

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Keeps only the default behavior.
            super.onSizeChanged(w, h, oldw, oldh);
        }


    }

    @Override
    public void onBackPressed() {

        // Back opens Second and finishes this activity, so this editor is taken off the back stack
        // instead of being returned to.
        Intent i = new Intent(this, Second.class);

        startActivity(i);

        finish();

    }
}
