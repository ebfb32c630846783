/*
 * Checks end to end that the editor turns selected photos into a video file, examining the output
 * with the ffprobe and ffmpeg command-line tools run as child processes. Each test starts with the
 * app folder deleted and no music set; Device supplies the photos and opens the editor. make
 * presses forward and waits for the progress dialog to give way to the next one. The checks
 * compare duration, stream types and sampled pixels with reference colours drawn from resources,
 * blended with over where an effect is translucent.
 */
package obderel.minimoviemaker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import obderel.minimoviemaker.RingtoneCutter.FileSaveDialog;
import obderel.minimoviemaker.SweetAlert.SweetAlertDialog;
import obderel.minimoviemaker.model.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoTest {
    /**
     * APP is the app's folder on storage; TONE is where the music test writes its generated audio
     * file.
     */
    static final String APP = Utils.RootPath + "/" + Utils.AppFolder, TONE = "/sdcard/media/audio/ringtones/vt.mp3";

    @Before
    public void clean() {
        Utils.deleteDirectory(new File(APP));
        // musicuri is static, so it is reset here rather than left set by an earlier test.
        VideoMakerActivity.musicuri = null;
    }

    static byte[] run(String... cmd) throws Exception {
        // stderr is discarded so only stdout is collected. Reading it fully before waitFor keeps a
        // child with large output from blocking on a full pipe, and a nonzero exit code fails the
        // test.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return out;
    }

    static String probe(File v, String what) throws Exception {
        // csv=p=0 prints bare values, one line per entry, so two streams come back as
        // "video\naudio".
        return new String(run("ffprobe", "-v", "error", "-show_entries", what, "-of", "csv=p=0", v.getPath())).trim();
    }

    static int pixel(File v, double t, int x, int y) throws Exception {
        // Seeks to t seconds and dumps one frame as raw RGB, 3 bytes per pixel.
        byte[] b = run("ffmpeg", "-v", "error", "-ss", "" + t, "-i", v.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // Assumes a frame 640 pixels wide; for (20, 20) the offset is (20 * 640 + 20) * 3 = 38460.
        int i = (y * 640 + x) * 3;
        // & 255 turns each signed byte into 0..255 before it is packed.
        return Color.rgb(b[i] & 255, b[i + 1] & 255, b[i + 2] & 255);
    }

    static int res(int id) {
        // The resource's top-left pixel, alpha included, used as the reference colour.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id).getPixel(0, 0);
    }

    static int over(int p, int e) {
        // Blends e over opaque p using e's alpha, per channel (p * (255 - a) + e * a) / 255, and
        // forces the alpha to 255. A red channel of 255 under an e with alpha 128 and red 0 gives
        // 127.
        int a = e >>> 24, r = 0xff000000;
        for (int s = 0; s < 24; s += 8) r |= (((p >> s & 255) * (255 - a) + (e >> s & 255) * a) / 255) << s;
        return r;
    }

    /**
     * Opens a panel, expects 20 choices in its grid, clicks one, then checks that the layer
     * ImageView's bitmap starts with the expected colour.
     */
    static void pick(Activity e, int panel, int grid, int pos, int layer, int color) {
        e.findViewById(panel).performClick();
        GridView g = (GridView) e.findViewById(grid);
        assertEquals(20, g.getAdapter().getCount());
        shadowOf(g).performItemClick(pos);
        assertEquals(color, ((BitmapDrawable) ((ImageView) e.findViewById(layer)).getDrawable()).getBitmap().getPixel(0, 0));
    }

    static File make(Activity e) throws Exception {
        e.findViewById(R.id.forward).performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        assertTrue(p instanceof SweetAlertDialog && p.isShowing());
        // Waits up to 300 rounds of 100 ms of real time for a dialog other than the progress
        // dialog to become the latest.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == p; i++) Device.idleFor(100);
        assertTrue(!p.isShowing() && ShadowDialog.getLatestDialog().isShowing());
        // The video folder must then hold exactly one file, which is why later runs in the same
        // test delete the previous video first.
        File[] v = new File(APP, Utils.VideoFolder).listFiles();
        assertEquals(1, v.length);
        return v[0];
    }

    @Test
    public void makesTheVideoWithAFrameAndAnEffectOnEveryPicture() throws Exception {
        Activity e = Device.editor(Device.photo("red", Color.RED), Device.photo("blue", Color.BLUE));
        e.findViewById(R.id.imgTime).performClick();
        e.findViewById(R.id.button3).performClick();
        int frame = res(R.drawable.frame7), fx = res(R.drawable.e11);
        // Frame choice 6 must put frame7's colour on the frame layer, and effect choice 10 below
        // must put e11's.
        pick(e, R.id.imgTheme, R.id.grid_More_Apps, 6, R.id.imgAllFrame, frame);
        pick(e, R.id.imgFilter, R.id.grid_coloreffect, 10, R.id.imgAllFrameColor, fx);
        File v = make(e);
        // Two photos leave three images in the image folder.
        assertEquals(3, new File(APP, Utils.ImageFolder).list().length);
        assertEquals(3 * 3, Double.parseDouble(probe(v, "format=duration")), 0.1);
        // (20, 20) and (620, 620) fall on the frame near opposite corners of the 640-pixel frame;
        // (160, 160) falls on the photo under the effect, red at 4.5 s and blue at 7.5 s.
        assertTrue(Device.near(frame, pixel(v, 1, 20, 20)));
        assertTrue(Device.near(over(Color.RED, fx), pixel(v, 4.5, 160, 160)));
        assertTrue(Device.near(frame, pixel(v, 7.5, 620, 620)));
        assertTrue(Device.near(over(Color.BLUE, fx), pixel(v, 7.5, 160, 160)));
    }

    @Test
    public void musicStartsAtTheBarAndIsCutToTheVideo() throws Exception {
        new File(TONE).getParentFile().mkdirs();
        // A 440 Hz sine lasting 20 s, generated by lavfi and delayed 2000 ms, so the file opens
        // with 2 s of silence.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=f=440:d=20,adelay=2000", TONE);
        try {
            // Registers a 20000 ms duration with no preparation delay for this path, so the shadow
            // media player can load it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TONE), new ShadowMediaPlayer.MediaInfo(20000, 0));
            VideoMakerActivity.musicuri = TONE;
            FileSaveDialog.nameAudio = "vt";
            Activity e = Device.editor(Device.photo("red", Color.RED));
            ((SeekBar) e.findViewById(R.id.seekAudio)).setProgress(2000);
            // With the seek bar at 2000 the music starts past the leading silence, so the first
            // half second below must already be loud.
            File v = make(e);
            // A single photo yields a 4-second video.
            assertEquals(4, Double.parseDouble(probe(v, "format=duration")), 0.1);
            assertEquals("video\naudio", probe(v, "stream=codec_type"));
            byte[] a = run("ffmpeg", "-v", "error", "-i", v.getPath(), "-t", "0.5", "-f", "s16le", "-ac", "1", "-");
            int max = 0;
            // Rebuilds little-endian 16-bit samples: the low byte masked to 0..255, OR the high
            // byte shifted up; the short cast keeps the sign. A peak above 1000 means audible
            // tone.
            for (int i = 0; i + 1 < a.length; i += 2) max = Math.max(max, Math.abs((short) (a[i] & 255 | a[i + 1] << 8)));
            assertTrue(max > 1000);
            // A track that was picked but never loaded into the player plays from its start.
            v.delete();
            VideoMakerActivity.musicuri = TONE;
            v = make(Device.editor(Device.photo("red", Color.RED)));
            assertEquals("video\naudio", probe(v, "stream=codec_type"));
        } finally {
            // Removes the tone even when an assertion fails.
            new File(TONE).delete();
        }
    }

    @Test
    public void plainThenOkThenEffectOnly() throws Exception {
        Activity e = Device.editor(Device.photo("red", Color.RED));
        File v = make(e);
        // With no frame or effect the corner keeps the photo's red, and the centre (320, 320)
        // shows the white square from the photo's middle.
        assertTrue(Device.near(Color.RED, pixel(v, 1, 20, 20)));
        assertTrue(Device.near(Color.WHITE, pixel(v, 1, 320, 320)));
        // button1 is the positive button of the dialog shown after creation; pressing it must
        // empty the image folder and finish the editor.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(0, new File(APP, Utils.ImageFolder).list().length);
        assertTrue(e.isFinishing());
        // Starts the activity the editor launched next; its video list must be visible and list
        // the new file first.
        Activity main = Robolectric.buildActivity(Main_Tab_Activity.class, shadowOf(e).getNextStartedActivity()).setup().get();
        ListView list = (ListView) main.findViewById(R.id.video_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(v.getName(), list.getAdapter().getItem(0));
        assertFalse(VideoMakerActivity.set_fragement);
        v.delete();
        e = Device.editor(Device.photo("blue", Color.BLUE));
        int fx = res(R.drawable.e4);
        // Effect choice 3 alone, with no frame, must tint even the corner: blue blended with e4's
        // colour.
        pick(e, R.id.imgFilter, R.id.grid_coloreffect, 3, R.id.imgAllFrameColor, fx);
        assertTrue(Device.near(over(Color.BLUE, fx), pixel(make(e), 1, 20, 20)));
    }
}
