/*
 * Checks the edit dialog's effect strip on a single warm-coloured photo. effect opens the dialog,
 * presses Effect a given number of times and collects every ImageView inside the thumbnail
 * container in depth-first order. Checks expect seven thumbnails in one left-to-right row with
 * seven distinct tints. Tapping one must change the preview, and Done must save a new, filtered
 * file.
 */
package obderel.minimoviemaker;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * rgb(200, 80, 40) is far from grey, with channel gaps of 120 and 40, so desaturation shows
     * clearly.
     */
    static final int PHOTO = Color.rgb(200, 80, 40);
    Dialog dialog;

    private List<ImageView> effect(int taps) throws Exception {
        VideoMakerActivity editor = Device.editor(Device.photo("warm", PHOTO));
        shadowOf((GridView) editor.findViewById(R.id.gridview)).performItemClick(0);
        dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < taps; i++) {
            dialog.findViewById(R.id.btnEffect).performClick();
            // Idling after each press lets the strip's posted work finish before the next press.
            ShadowLooper.idleMainLooper();
        }
        return views(dialog.findViewById(R.id.Filterthumbnails), new ArrayList<ImageView>());
    }

    static List<ImageView> views(View v, List<ImageView> out) {
        if (v instanceof ImageView) out.add((ImageView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static int px(ImageView v) {
        // The pixel at (5, 5) of the thumbnail's bitmap stands for its tint.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(5, 5);
    }

    static boolean grey(int c) {
        // Grey means each neighbouring channel pair differs by less than 8; PHOTO fails on both
        // gaps.
        return Math.abs(Color.red(c) - Color.green(c)) < 8 && Math.abs(Color.green(c) - Color.blue(c)) < 8;
    }

    static int sum(int c) {
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    @Test
    public void effectStripFiltersThePhotoAndDoneSavesIt() throws Exception {
        List<ImageView> thumbs = effect(1);
        View strip = dialog.findViewById(R.id.llFilter);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(7, thumbs.size());
        for (int i = 1; i < 7; i++) {
            // The same top with a growing left puts the seven thumbnails in one horizontal row, in
            // order.
            assertEquals(thumbs.get(0).getTop(), thumbs.get(i).getTop());
            assertTrue(thumbs.get(i).getLeft() > thumbs.get(i - 1).getLeft());
        }
        ImageView preview = (ImageView) dialog.findViewById(R.id.imgEditPrievr);
        thumbs.get(6).performClick();
        // Thumbnail 6 must make the preview grey, and thumbnail 0 must restore the original
        // colour.
        assertTrue(grey(px(preview)));
        thumbs.get(0).performClick();
        assertTrue(Device.near(PHOTO, px(preview)));
        thumbs.get(6).performClick();
        dialog.findViewById(R.id.btnFDone).performClick();
        // The filter Done must hide the strip; the dialog's Done then saves the filtered photo to
        // a new path.
        assertNotEquals(View.VISIBLE, strip.getVisibility());
        String old = VideoMakerActivity.image_uris.get(0).toString();
        dialog.findViewById(R.id.btnDone).performClick();
        String saved = VideoMakerActivity.image_uris.get(0).toString();
        assertNotEquals(old, saved);
        int c = BitmapFactory.decodeFile(saved).getPixel(20, 20);
        // The saved photo must be grey and not dark, with its channels summing to more than 150.
        assertTrue(grey(c) && sum(c) > 150);
    }

    @Test
    public void eachFilterChangesThePhotoItsOwnWayAndEffectTwiceKeepsSeven() throws Exception {
        // Pressing Effect twice must still leave exactly seven thumbnails.
        List<ImageView> thumbs = effect(2);
        assertEquals(7, thumbs.size());
        int[] c = new int[7];
        for (int i = 0; i < 7; i++) c[i] = px(thumbs.get(i));
        assertTrue(Device.near(PHOTO, c[0]));
        // Every pair of thumbnails must differ by more than 30 in summed absolute channel
        // differences.
        for (int i = 0; i < 7; i++)
            for (int j = i + 1; j < 7; j++)
                assertTrue(i + "~" + j, Math.abs(Color.red(c[i]) - Color.red(c[j])) + Math.abs(Color.green(c[i]) - Color.green(c[j]))
                        + Math.abs(Color.blue(c[i]) - Color.blue(c[j])) > 30);
        assertTrue("StarLit brighter", sum(c[1]) > sum(c[0]));
        assertTrue("BlueMess bluer", Color.blue(c[2]) > Color.blue(c[0]) + 30);
        assertTrue("AweStruck warmer", Color.red(c[3]) - Color.blue(c[3]) > Color.red(c[0]) - Color.blue(c[0]));
        assertTrue("LimeStutter greener", Color.green(c[4]) > Color.green(c[0]) + 30);
        assertTrue("NightWhisper darker", sum(c[5]) < sum(c[0]) - 60);
        assertTrue("Desaturated grey", grey(c[6]) && !grey(c[0]));
    }
}
