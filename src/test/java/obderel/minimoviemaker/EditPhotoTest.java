/*
 * Drives the single-photo edit dialog that opens when a photo in the editor grid is tapped:
 * frames, stickers, text, snap text, cancel and done. Helpers tap a view and return the newest
 * dialog, choose grid cells through real touch sequences, and build multi-pointer MotionEvents
 * dispatched straight to a view. Checks read pixels from the saved JPEG, or a view's translation,
 * scale, rotation, margins and visibility.
 */
package obderel.minimoviemaker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import obderel.minimoviemaker.model.Utils;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {
    VideoMakerActivity a;
    Dialog edit;

    void open() throws Exception {
        // A black 200x200 photo with a white middle square; tapping grid cell 0 opens its edit
        // dialog.
        a = Device.editor(Device.photo("p", Color.BLACK));
        shadowOf((GridView) a.findViewById(R.id.gridview)).performItemClick(0);
        ShadowLooper.idleMainLooper();
        edit = ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the latest dialog after the looper idles: a newly opened one, or the same dialog if
     * the tap opened none.
     */
    Dialog tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Chooses a cell with a down and an up 5 px inside its top-left corner, so the grid's own
     * touch handling produces the click; idling one second lets the grid's delayed click handling
     * run.
     */
    void pick(int button, int grid, int pos) {
        // Child index equals position only while the grid shows its first item at the top.
        View c = ((GridView) tap(edit, button).findViewById(grid)).getChildAt(pos);
        float x = c.getLeft() + 5, y = c.getTop() + 5;
        touch((View) c.getParent(), ACTION_DOWN, x, y);
        touch((View) c.getParent(), ACTION_UP, x, y);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    ViewGroup group(int id) {
        return (ViewGroup) edit.findViewById(id);
    }

    static EditText field(Dialog d) {
        return (EditText) d.findViewById(R.id.edit_new_text_dialog);
    }

    static String uri() {
        return VideoMakerActivity.image_uris.get(0).toString();
    }

    /**
     * One pointer per x, y pair, with ids 0..n-1; a trailing odd value is ignored because n is
     * length / 2.
     */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // The event gets no offset, so its raw coordinates equal the given view-local ones; this
        // is what lets the expected translations equal the coordinate deltas.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Depth-first, returning the first view that is an instance of c, v itself included, or null.
     */
    static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void framesStickersAndTextsAPhotoIntoANewJpegTheVideoUses() throws Exception {
        open();
        pick(R.id.btnFrame, R.id.gridFrame, 0);
        pick(R.id.btnSticker, R.id.grid_sticker, 12);
        Dialog t = tap(edit, R.id.btnText);
        field(t).setText("Hello");
        tap(t, R.id.done_text);
        tap(edit, R.id.btnDone);

        assertFalse(edit.isShowing());
        String saved = uri();
        // The edited photo must be saved under the app folder on external storage, and the editor
        // grid must show that new path.
        assertTrue(saved, saved.startsWith(new File(Environment.getExternalStorageDirectory(), Utils.AppFolder) + "/"));
        assertEquals(saved, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getItem(0).toString());
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap b = BitmapFactory.decodeFile(saved, o);
        assertEquals("image/jpeg", o.outMimeType);
        int w = b.getWidth(), h = b.getHeight(), text = 0;
        // Fixed reference colours at the left edge and at the centre, compared with Device.near's
        // tolerance of under 40 per channel.
        assertTrue(Device.near(0xFFFF1919, b.getPixel(4, h / 2)));
        assertTrue(Device.near(0xFF25FF19, b.getPixel(w / 2, h / 2)));
        // Points near the centre must still show the black photo.
        assertTrue(Device.near(Color.BLACK, b.getPixel(w / 2 - 47, h / 2)) && Device.near(Color.BLACK, b.getPixel(w / 2 + 48, h / 2 - 48)));
        // Counts pixels in the top quarter close to the colour the text is expected to have; more
        // than 30 must match.
        for (int y = 0; y < h / 4; y++)
            for (int x = 0; x < w; x++) if (Device.near(0xFF4488CC, b.getPixel(x, y))) text++;
        assertTrue("text pixels " + text, text > 30);
    }

    @Test
    public void textNeedsWordsKeepsPickedColourAndFontAndFollowsFingers() throws Exception {
        open();
        ViewGroup fl = group(R.id.fl_Sticker);
        Dialog t = tap(edit, R.id.btnText);
        // Whitespace-only text is refused: an error on the field, the dialog still open, and
        // nothing added to the sticker layer.
        field(t).setText(" \n ");
        t.findViewById(R.id.done_text).performClick();
        assertEquals("Please enter text.", field(t).getError().toString());
        assertTrue(t.isShowing());
        assertEquals(0, fl.getChildCount());

        field(t).setText("Hi");
        ((Spinner) t.findViewById(R.id.font)).setSelection(17);
        // Lets the spinner's selection callback run before the colour dialog opens.
        ShadowLooper.idleMainLooper();
        AlertDialog c = (AlertDialog) tap(t, R.id.color);
        ((GridLayout) find(c.getWindow().getDecorView(), GridLayout.class)).getChildAt(4).performClick();
        // Colour choice 4 confirmed with the positive button must come back as green.
        c.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The text dialog is looked up again, and the entered text, font 17 and green swatch must
        // all still be in it.
        t = ShadowDialog.getLatestDialog();
        assertEquals("Hi", field(t).getText().toString());
        assertEquals(17, ((Spinner) t.findViewById(R.id.font)).getSelectedItemPosition());
        assertEquals(Color.GREEN, ((GradientDrawable) t.findViewById(R.id.color).getBackground()).getColor().getDefaultColor());
        t.findViewById(R.id.done_text).performClick();

        ViewGroup box = (ViewGroup) fl.getChildAt(0);
        TextView tv = (TextView) box.getChildAt(0);
        assertEquals("Hi", tv.getText().toString());
        assertEquals(Color.GREEN, tv.getCurrentTextColor());
        // Equal widths for "i" and "W" show the chosen font is monospaced.
        assertEquals(tv.getPaint().measureText("i"), tv.getPaint().measureText("W"), 0.01);
        View icon = box.getChildAt(1);
        // Hidden beforehand so the checks tell a drag, which must leave it hidden, from a plain
        // tap, which must show it.
        icon.setVisibility(View.GONE);
        touch(box, ACTION_DOWN, 10, 10);
        touch(box, ACTION_MOVE, 40, 30);
        touch(box, ACTION_UP, 40, 30);
        assertEquals(View.GONE, icon.getVisibility());
        // Moving from (10, 10) to (40, 30) must translate the box by (30, 20).
        assertEquals(30, box.getTranslationX(), 0.5);
        assertEquals(20, box.getTranslationY(), 0.5);
        touch(box, ACTION_DOWN, 10, 10);
        touch(box, ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, icon.getVisibility());

        box.setTranslationX(0);
        box.setTranslationY(0);
        touch(box, ACTION_DOWN, 0, 0);
        // The second pointer's down combines ACTION_POINTER_DOWN with pointer index 1 shifted into
        // the action's index bits.
        touch(box, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 0, 0, 100, 0);
        // The pointers go from 100 px apart along x to 200 px apart along y, so the distance
        // doubles and the angle turns from 0 to 90 degrees.
        touch(box, ACTION_MOVE, 0, 0, 0, 200);
        assertEquals(2, box.getScaleX(), 0.01);
        assertEquals(2, box.getScaleY(), 0.01);
        assertEquals(90, box.getRotation(), 0.5);
        // The icon click hides the box as GONE rather than removing it.
        icon.performClick();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void touchedStickerAloneShowsControlsAndSnapTextMovesVertically() throws Exception {
        open();
        pick(R.id.btnSticker, R.id.grid_sticker, 0);
        pick(R.id.btnSticker, R.id.grid_sticker, 1);
        ViewGroup fl = group(R.id.fl_Sticker), s1 = (ViewGroup) fl.getChildAt(0), s2 = (ViewGroup) fl.getChildAt(1);
        // Child 2 is the delete control: the newest sticker shows its controls and the earlier
        // one's are hidden.
        assertEquals(View.INVISIBLE, s1.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, s2.getChildAt(2).getVisibility());
        touch(s1, ACTION_DOWN, 10, 10);
        touch(s1, ACTION_MOVE, 30, 50);
        // Touching s1 must show both of its controls and hide s2's; the drag of (20, 40) must move
        // only s1.
        for (int i = 1; i < 3; i++) {
            assertEquals(View.VISIBLE, s1.getChildAt(i).getVisibility());
            assertEquals(View.INVISIBLE, s2.getChildAt(i).getVisibility());
        }
        assertEquals(20, s1.getTranslationX(), 0.5);
        assertEquals(40, s1.getTranslationY(), 0.5);
        // Deleting s1 removes it from the layer, so s2 moves to index 0.
        s1.getChildAt(2).performClick();
        assertEquals(1, fl.getChildCount());
        assertSame(s2, fl.getChildAt(0));

        tap(edit, R.id.btnSnapText);
        EditText snap = (EditText) group(R.id.snaptext_layout).getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) snap.getLayoutParams();
        // Snap text moves by changing its margins; a drag of (40, 60) must add 60 to the top
        // margin and leave the left one alone.
        int top = lp.topMargin, left = lp.leftMargin;
        touch(snap, ACTION_DOWN, 50, 50);
        touch(snap, ACTION_MOVE, 90, 110);
        assertEquals(top + 60, lp.topMargin);
        assertEquals(left, lp.leftMargin);
    }

    @Test
    public void cancelClosesAndKeepsTheOriginal() throws Exception {
        open();
        String original = uri();
        pick(R.id.btnFrame, R.id.gridFrame, 0);
        // Cancelling after choosing a frame must keep the original photo and create no app folder.
        tap(edit, R.id.btnCancle);
        assertFalse(edit.isShowing());
        assertEquals(original, uri());
        assertFalse(new File(Environment.getExternalStorageDirectory(), Utils.AppFolder).exists());
    }
}
