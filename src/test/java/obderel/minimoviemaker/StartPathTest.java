/*
 * Follows the app's start path under Robolectric: the launcher activity's create button opens
 * ImagePickerActivity, and photos chosen there and confirmed with the done button open
 * VideoMakerActivity on them. picker() and the first test build each activity from the intent the
 * previous one started, so a hop that starts the wrong activity fails the test.
 */
package obderel.minimoviemaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import obderel.minimoviemaker.multiselect.ImagePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private Activity picker() {
        // Starts from the same intent the launcher would send for this package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("obderel.minimoviemaker");
        Activity main = Robolectric.buildActivity(Main_Tab_Activity.class, launch).setup().get();
        main.findViewById(R.id.btn_create).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImagePickerActivity.class, next).setup().get();
    }

    @Test
    public void picksPhotosAndOpensTheEditorOnThem() throws Exception {
        String red = Device.photo("red", Color.RED), blue = Device.photo("blue", Color.BLUE);
        Device.mediaStore(red, blue);
        Activity picker = picker();
        GridView grid = (GridView) picker.findViewById(R.id.picker_grid);
        // Idles the main looper before counting, so the grid's adapter holds both photos from the
        // media store when checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, grid.getAdapter().getCount());
        // Grid position 1 holds blue and is chosen before red. The editor lists photos in the
        // order picked, blue then red, and previews the first.
        shadowOf(grid).performItemClick(1);
        shadowOf(grid).performItemClick(0);
        picker.findViewById(R.id.picker_done).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        VideoMakerActivity editor = Robolectric.buildActivity(VideoMakerActivity.class, next).setup().get();
        GridView photos = (GridView) editor.findViewById(R.id.gridview);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(blue, photos.getAdapter().getItem(0).toString());
        assertEquals(red, photos.getAdapter().getItem(1).toString());
        Drawable preview = ((ImageView) editor.findViewById(R.id.imgPreview)).getDrawable();
        assertTrue(Device.near(Color.BLUE, ((BitmapDrawable) preview).getBitmap().getPixel(5, 5)));
    }

    @Test
    public void doneWithNothingPickedStaysWithAMessage() throws Exception {
        Device.mediaStore(Device.photo("red", Color.RED));
        Activity picker = picker();
        picker.findViewById(R.id.picker_done).performClick();
        // With nothing picked, no activity starts and a toast explains why.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
    }
}
