/*
 * Drives Thiird under Robolectric with native graphics, so drawing reads back real pixels. Before
 * each test, a 40 by 40 solid PNG is written to the cache and opened through the same "uri" extra
 * that Second sends, and then the main looper runs briefly. Helpers click the editor's buttons,
 * send synthetic touch sequences and render views into bitmaps. The checks compare colours with a
 * tolerance, and they read saved files, started intents, toasts and dialogs back through
 * Robolectric's shadows.
 */
package com.garrenor.men.sunglasses.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the editor does, each run through Thiird as the user runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThiirdTest {

    /**
     * This colour differs from both the white controls and transparent, so a single pixel can tell
     * the photo apart from the outline or an empty layer.
     */
    static final int PHOTO = Color.rgb(20, 40, 200);

    /**
     * These fields are set fresh for each test by open().
     */
    Thiird thiird;
    StickerView stickers;
    TouchImageView photo;

    /**
     * A small solid photo written where a picker could have found it.
     */
    static Uri photo() throws Exception {
        // A fixed name in the cache directory means each call overwrites one file instead of
        // adding another.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded photo is exactly PHOTO.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Before
    public void open() throws Exception {
        // The URI string goes in "uri", the same extra name Second uses.
        thiird = Robolectric.buildActivity(Thiird.class, new Intent().putExtra("uri", photo().toString())).setup().get();
        // This lets layout and any work posted during creation finish before views are looked up
        // and measured.
        idle();
        stickers = thiird.findViewById(R.id.sticker_view);
        photo = thiird.findViewById(R.id.editorMainImage);
    }

    static void idle() {
        // Advances the paused main looper by 100 ms, running tasks posted or delayed up to that
        // point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Touches down at the first point, moves through the others and lifts at the last.
     */
    static void touch(View view, float... points) {
        long time = SystemClock.uptimeMillis();
        // This is the index of the last point's x. With only two values, the down and up fall on
        // the same spot and no move is sent.
        int last = points.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        // Example: six values give a down at pair 0, moves at pairs 1 and 2, and an up at pair 2,
        // so the view sees the final position as a move before the lift.
        for (int i = 2; i <= last; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
        // Lets any invalidation or posted click run before the caller inspects the result.
        idle();
    }

    static int pixel(View view, float x, float y) {
        // Draws the whole view into a fresh bitmap, so the result shows what is on screen now,
        // controls included. Coordinates are truncated to whole pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    static void assertColor(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha. Keeping the sum
        // under 30 allows for JPEG and filtering error: differences of 9, 10 and 10 pass, but 10,
        // 10 and 10 fail.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), diff < 30);
    }

    int stickerColor(int index) {
        // The centre pixel of the sticker's own bitmap is the colour expected at the placed
        // sticker's centre.
        Bitmap sticker = BitmapFactory.decodeResource(thiird.getResources(), thiird.stickerImageIDs[index]);
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    Sticker addSticker(int index) {
        // Opens the sticker panel, then taps a grid cell by position, as a user would.
        thiird.findViewById(R.id.editorEggButton).performClick();
        GridView grid = thiird.findViewById(R.id.easterGridView);
        grid.performItemClick(null, index, index);
        idle();
        // The tapped sticker becomes the view's current sticker, which this method returns.
        return stickers.getCurrentSticker();
    }

    @Test
    public void showsThePhotoAtItsHeight() {
        assertNotNull(photo.getDrawable());
        int width = thiird.getResources().getDisplayMetrics().widthPixels;
        // The photo view is laid out at 1.1875 times the screen width, so a 320 px wide screen
        // gives 380 px. The cast truncates the same way an int layout size does.
        assertEquals((int) (width * 1.1875), photo.getHeight());
        // The point five pixels in from the left at mid height is covered by the photo.
        assertColor(PHOTO, pixel(photo, 5, photo.getHeight() / 2));
    }

    @Test
    public void stickerPanelOpensClosesAndAddsTheTappedSticker() {
        View panel = thiird.findViewById(R.id.easterLayout);
        View button = thiird.findViewById(R.id.editorEggButton);
        // The button toggles the panel. The panel's back button also closes it and leaves the
        // toggle still clickable.
        button.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        button.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        button.performClick();
        thiird.findViewById(R.id.easterBackButton).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(button.isClickable());

        // The grid offers 45 stickers, and index 7 below must lie within them.
        assertEquals(45, ((GridView) thiird.findViewById(R.id.easterGridView)).getAdapter().getCount());
        float[] center = addSticker(7).center();
        assertEquals(View.GONE, panel.getVisibility());
        assertColor(stickerColor(7), pixel(stickers, center[0], center[1]));
        // addSticker centres the sticker, so its centre lies on the view's middle to within a
        // pixel.
        assertEquals(stickers.getWidth() / 2f, center[0], 1);
    }

    @Test
    public void dragMovesAndTheHandleZoomsAndTurnsTheSticker() {
        Sticker sticker = addSticker(0);
        float[] center = sticker.center();
        // Touches down on the centre, then moves through offsets (10, 5) and (30, 20). Only the
        // final offset counts, because each move rebuilds the matrix from the down snapshot.
        touch(stickers, center[0], center[1], center[0] + 10, center[1] + 5, center[0] + 30, center[1] + 20);
        float[] moved = sticker.center();
        assertEquals(center[0] + 30, moved[0], 0.5);
        assertEquals(center[1] + 20, moved[1], 0.5);

        List<String> calls = new ArrayList<>();
        // A dynamic proxy acts as the listener and records the name of each method called, so any
        // unexpected callback shows up in the list.
        stickers.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        // Indices 4 and 5 of the corners are the handle's position.
        float[] handle = sticker.corners();
        // To the point twice as far from the centre, a quarter turn on: the handle's corner follows.
        float dx = handle[4] - moved[0], dy = handle[5] - moved[1];
        // Example: a handle offset of (10, 5) from the centre gives a target offset of (-10, 20).
        // A scale of 2 and a 90 degree turn about the fixed centre carry the corner exactly there.
        float x = moved[0] - 2 * dy, y = moved[1] + 2 * dx;
        touch(stickers, handle[4], handle[5], x, y);
        float[] zoomed = sticker.corners();
        assertEquals(x, zoomed[4], 0.5);
        assertEquals(y, zoomed[5], 0.5);
        // Zooming about the down centre leaves the sticker's centre in place.
        assertEquals(moved[0], sticker.center()[0], 0.5);
        // Only the finish callback for the handle fires, because a handle gesture reports no click
        // or drag.
        assertEquals(List.of("onStickerZoomFinished"), calls);

        stickers.setOnStickerOperationListener(null);
        // The same kind of handle gesture runs with no listener set, and the test passes only if
        // that release raises nothing.
        touch(stickers, x, y, moved[0], moved[1] + 10);
    }

    @Test
    public void tapOnStickerShowsControlsAndTapOnPhotoHidesThem() {
        Sticker sticker = addSticker(2);
        float[] handle = sticker.corners();
        float[] center = sticker.center();
        ViewGroup layers = (ViewGroup) stickers.getParent();
        // While controls are shown, the handle circle paints this point white.
        assertEquals(Color.WHITE, pixel(stickers, handle[4], handle[5]));
        // The point (5, 5) misses the sticker, so the sticker layer declines the tap and it
        // reaches the photo beneath. Afterwards the handle's point is transparent, which means the
        // controls are hidden.
        touch(layers, 5, 5);
        assertEquals(Color.TRANSPARENT, pixel(stickers, handle[4], handle[5]));
        // Tapping the sticker body brings the controls back.
        touch(layers, center[0], center[1]);
        assertEquals(Color.WHITE, pixel(stickers, handle[4], handle[5]));
    }

    @Test
    public void pinchZoomsThePhotoAndIsNoTap() {
        Sticker sticker = addSticker(0);
        float[] handle = sticker.corners();
        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The first finger goes down at (100, 100). The loop then adds a second finger and spreads
        // both outward by 8 px per axis at each 20 ms step.
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 0; i <= 10; i++) {
            // Pointer 1 in the index bits marks the second finger going down at step 0 and up at
            // step 10.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    : i == 10 ? MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // Worked numbers: the fingers go from (100, 100) and (200, 200) to (20, 20) and (280,
            // 280). The gap grows from about 141 px to about 368 px, roughly 2.6 times, which is
            // above the 1.5 checked.
            at[0].x = at[0].y = 100 - 8 * i;
            at[1].x = at[1].y = 200 + 8 * i;
            photo.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The first finger lifts at its last position, (20, 20).
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 20, 20, 0));
        idle();
        assertTrue(photo.getScaleX() > 1.5);
        // The controls are still shown, so the pinch was not taken as a tap on the photo.
        assertEquals(Color.WHITE, pixel(stickers, handle[4], handle[5]));
    }

    @Test
    public void saveWritesTheFrameAsJpeg() {
        float[] handle = addSticker(4).corners();
        // Save writes a JPEG into a folder on external storage.
        thiird.findViewById(R.id.editorSaveButton).performClick();

        File folder = new File(Environment.getExternalStorageDirectory(), "men sunglass");
        File[] saved = folder.listFiles();
        // Exactly one file is written, named after the folder plus a number. It is passed to the
        // media scanner, and the toast names the folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("men sunglass\\d+\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("File saved to " + folder, ShadowToast.getTextOfLatestToast());

        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the photo view's width, not the 40 px width of the source image.
        assertEquals(photo.getWidth(), jpeg.getWidth());
        assertColor(PHOTO, jpeg.getPixel(5, jpeg.getHeight() / 2));
        // The sticker sits at the frame's centre because addSticker centred it.
        assertColor(stickerColor(4), jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
        // The handle's point shows the photo colour, so the saved frame has no white controls
        // there.
        assertColor(PHOTO, jpeg.getPixel((int) handle[4], (int) handle[5]));
    }

    @Test
    public void shareSendsTheFrameAsJpeg() {
        thiird.findViewById(R.id.editorShareButton).performClick();
        // Share starts a chooser that wraps an ACTION_SEND of a JPEG stream.
        Intent chooser = shadowOf(thiird).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared file lies in a temp folder on external storage and must decode as an image.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Sunglasses Photo Editor_temp_files"), file.getParentFile());
        assertTrue(file.getName().matches("temp_file\\d+\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }

    @Test
    public void saveAndShareTellAFailedWrite() throws Exception {
        // A plain file where each folder should be stops the JPEG from being written.
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        assertTrue(new File(storage, "men sunglass").createNewFile());
        assertTrue(new File(storage, "Sunglasses Photo Editor_temp_files").createNewFile());

        thiird.findViewById(R.id.editorSaveButton).performClick();
        // Each action shows its own failure toast. Save scans nothing, and share starts no
        // chooser.
        assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        thiird.findViewById(R.id.editorShareButton).performClick();
        assertEquals("Could not share the photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(thiird).getNextStartedActivity());
    }

    /**
     * Opens the text dialog and fills its field, leaving the choice of button to the caller.
     */
    AlertDialog textDialog(String text) {
        thiird.findViewById(R.id.editorTextButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(text);
        return dialog;
    }

    @Test
    public void textLabelTakesTextSizeAngleAndFollowsADrag() {
        TextView label = thiird.findViewById(R.id.showText);
        SeekBar size = thiird.findViewById(R.id.seekbarsize), rotation = thiird.findViewById(R.id.seekbarrotation);
        // Surrounding spaces are trimmed before the label shows the text.
        textDialog("  Hi  ").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(View.VISIBLE, size.getVisibility());
        assertEquals(View.VISIBLE, rotation.getVisibility());
        assertEquals("Hi", label.getText().toString());
        assertEquals(200, size.getMax());
        // The text size starts at 30 sp, and the size bar sets it in sp one to one, up to 200.
        assertEquals(30 * thiird.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.01);
        size.setProgress(80);
        assertEquals(80 * thiird.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.01);
        assertEquals(360, rotation.getMax());
        // The rotation bar's progress is the label's angle in degrees, up to 360.
        rotation.setProgress(90);
        assertEquals(90, label.getRotation(), 0.01);

        // Cancelling keeps the label's earlier text.
        textDialog("Other").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Hi", label.getText().toString());

        float x = label.getX(), y = label.getY();
        // A drag of (40, 20) on the label moves it by the same amount.
        touch(label, 50, 50, 90, 70);
        assertEquals(x + 40, label.getX(), 0.5);
        assertEquals(y + 20, label.getY(), 0.5);
    }

    @Test
    public void fontListSetsTheTappedFont() {
        TextView label = thiird.findViewById(R.id.showText);
        thiird.findViewById(R.id.font).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.showfont);
        // The list shows 22 fonts.
        assertEquals(22, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(3, null, list);
        assertEquals("Text Style", row.getText().toString());
        // Rows 2 and 3 load font_3 and font_4 from the assets, and these must differ.
        assertNotEquals(((TextView) list.getAdapter().getView(2, null, list)).getTypeface(), row.getTypeface());
        list.performItemClick(row, 3, 3);
        // The label must receive the very Typeface object of the clicked row, and the dialog must
        // close after the choice.
        assertSame(row.getTypeface(), label.getTypeface());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void colorDialogSetsTheTouchedColorOnOk() {
        TextView label = thiird.findViewById(R.id.showText);
        int before = label.getCurrentTextColor();
        // Cancel is tried first, then OK, each on a fresh dialog.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            thiird.findViewById(R.id.color).performClick();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            View picker = dialog.findViewById(R.id.color_picker_view);
            // At one third of its width, the picker's hue is (1/3) × 359, about 120 degrees, a
            // green.
            float x = picker.getWidth() / 3f;
            touch(picker, x, 10);
            dialog.getButton(button).performClick();
            idle();
            // OK applies the colour drawn at the touched spot, while Cancel keeps the colour from
            // before.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? pixel(picker, x, 10) : before, label.getCurrentTextColor());
        }
    }
}
