/*
 * Checks the editor's photo preview and photo grid under Robolectric, using three solid red, green
 * and blue photos. The preview tests step the main looper's clock while reading one preview pixel
 * and the resource the play button was drawn from, and find each photo shown for about a second.
 * The grid tests send touch events to the centres of cells and check that a long press then a drag
 * swaps two photos in both the grid's adapter and VideoMakerActivity.image_uris.
 */
package obderel.minimoviemaker;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import obderel.minimoviemaker.RingtoneCutter.FileSaveDialog;
import obderel.minimoviemaker.customdrag.DynamicGridView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    VideoMakerActivity a;
    String r, g, b;

    /**
     * Each photo is filled with a single colour, so any pixel identifies it. The grid tests expect
     * them in r, g, b order.
     */
    private void open() throws Exception {
        r = Device.photo("r", Color.RED); g = Device.photo("g", Color.GREEN); b = Device.photo("b", Color.BLUE);
        a = Device.editor(r, g, b);
    }

    /**
     * Samples pixel (5, 5) of the preview bitmap. It also checks the button's drawable: the pause
     * icon while the preview runs, the play icon when it is stopped or paused.
     */
    private void shows(int color, int icon) {
        ImageView preview = (ImageView) a.findViewById(R.id.imgPreview), play = (ImageView) a.findViewById(R.id.imgPlay);
        assertTrue(Device.near(color, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5)));
        assertEquals(icon, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    private void play() {
        a.findViewById(R.id.imgPlay).performClick();
    }

    // The preview's position is static, so each test starts it from the first photo. The views in
    // firstTaps are tapped just before the preview's play button.
    private void startPreview(int... firstTaps) throws Exception {
        GllobalItem.CountValue = 0;
        open();
        a.findViewById(R.id.button1).performClick();
        for (int id : firstTaps) a.findViewById(id).performClick();
        play();
    }

    @Test
    public void previewStepsThroughThePhotosAndStops() throws Exception {
        startPreview();
        // Timeline from the tap: red at 300 ms, green at 1300 ms, then at 2300 ms blue with the
        // play icon, as the last photo stops the preview. 1500 ms later nothing has moved on and
        // CountValue is back to 0.
        Device.idleFor(300);
        shows(Color.RED, R.drawable.ic_movie_pause);
        Device.idleFor(1000);
        shows(Color.GREEN, R.drawable.ic_movie_pause);
        Device.idleFor(1000);
        shows(Color.BLUE, R.drawable.ic_movie_play);
        Device.idleFor(1500);
        shows(Color.BLUE, R.drawable.ic_movie_play);
        assertEquals(0, GllobalItem.CountValue);
    }

    @Test
    public void secondTapPausesThenResumesWhereItStoppedAndAfterTheEndStartsOver() throws Exception {
        startPreview();
        // At 1300 ms green shows, and the tap pauses there; 1500 ms of idle do not advance it.
        Device.idleFor(1300);
        play();
        shows(Color.GREEN, R.drawable.ic_movie_play);
        Device.idleFor(1500);
        shows(Color.GREEN, R.drawable.ic_movie_play);
        // Resuming continues from green, not red, and reaches blue and stops after another second.
        play();
        Device.idleFor(300);
        shows(Color.GREEN, R.drawable.ic_movie_pause);
        Device.idleFor(1000);
        shows(Color.BLUE, R.drawable.ic_movie_play);
        Device.idleFor(1000);
        // A tap after the end starts over at red, and the last tap pauses it again before the
        // final idle.
        play();
        Device.idleFor(300);
        shows(Color.RED, R.drawable.ic_movie_pause);
        play();
        Device.idleFor(1000);
    }

    @Test
    public void playingTheTrackAndThePreviewStepsOnePhotoASlide() throws Exception {
        File tone = new File("/sdcard/media/audio/ringtones/slides.mp3");
        tone.getParentFile().mkdirs();
        tone.createNewFile();
        // The file is created empty and given a 10 s length through ShadowMediaPlayer; its name
        // matches nameAudio, slides.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        FileSaveDialog.nameAudio = "slides";
        try {
            // imgPlayAudio is tapped before play, so the track runs with the preview. The photos
            // still step once a second: green at 1300 ms, then blue and stopped at 2300 ms.
            startPreview(R.id.imgPlayAudio);
            Device.idleFor(1300);
            shows(Color.GREEN, R.drawable.ic_movie_pause);
            Device.idleFor(1000);
            shows(Color.BLUE, R.drawable.ic_movie_play);
            Device.idleFor(1000);
        } finally {
            tone.delete();
        }
    }

    /**
     * Set only by the two drag tests.
     */
    private DynamicGridView grid;

    private void touch(int action, int cell) {
        View c = grid.getChildAt(cell);
        // Aims at the centre of the cell's bounds, which are relative to the grid; a cell spanning
        // 0 to 120 across gives x = 60. The event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                (c.getLeft() + c.getRight()) / 2f, (c.getTop() + c.getBottom()) / 2f, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    private void order(String... paths) {
        for (int i = 0; i < paths.length; i++) assertEquals(paths[i], grid.getAdapter().getItem(i).toString());
        // The adapter's items and the static image_uris list must both hold the paths in this
        // order.
        assertEquals(Arrays.asList(paths).toString(), VideoMakerActivity.image_uris.toString());
    }

    private void longPress(int cell) {
        touch(MotionEvent.ACTION_DOWN, cell);
        // A second of idle outlasts the system long-press timeout, so the grid's pending
        // long-press callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPressAndDragSwapsTheCellsAndTheVideoOrder() throws Exception {
        open();
        grid = (DynamicGridView) a.findViewById(R.id.gridview);
        // Precondition: cell 1 lies to the right of cell 0, so their centres differ and a move
        // reaches a different cell.
        assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getLeft());
        longPress(0);
        assertTrue(grid.isEditMode());
        touch(MotionEvent.ACTION_MOVE, 1);
        touch(MotionEvent.ACTION_UP, 1);
        order(g, r, b);
    }

    @Test
    public void dragSwapsOnlyInEditModeAndOverAnotherCell() throws Exception {
        open();
        grid = (DynamicGridView) a.findViewById(R.id.gridview);
        // Without a long press first, the drag changes nothing.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 1);
        touch(MotionEvent.ACTION_UP, 1);
        order(r, g, b);
        longPress(0);
        // In edit mode a move over the cell itself swaps nothing. Over cell 2 the first and last
        // photos swap directly, giving b, g, r, and edit mode ends, so the later move and release
        // change nothing.
        touch(MotionEvent.ACTION_MOVE, 0);
        order(r, g, b);
        touch(MotionEvent.ACTION_MOVE, 2);
        order(b, g, r);
        assertFalse(grid.isEditMode());
        touch(MotionEvent.ACTION_MOVE, 1);
        touch(MotionEvent.ACTION_UP, 1);
        order(b, g, r);
    }
}
