/*
 * Drives the editor's music feature under Robolectric: choosing a track from the audio picker,
 * trimming it in RingEditActivity, naming and saving the cut, then playing, pausing and removing
 * it in VideoMakerActivity. Real mp3 files are made and measured with the ffmpeg and ffprobe
 * command-line tools, and each measured length is registered with ShadowMediaPlayer so the
 * emulated player reports it. open() builds the editor with one photo and opens its music panel.
 * pick(), save() and name() each drive one step of the cutter, and trim() chains them into the
 * full save path. Static state in VideoMakerActivity, FileSaveDialog and ImagePickerActivity
 * outlives each test, so open() and clean() reset it.
 */
package obderel.minimoviemaker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import obderel.minimoviemaker.RingtoneCutter.FileSaveDialog;
import obderel.minimoviemaker.RingtoneCutter.RingEditActivity;
import obderel.minimoviemaker.multiselect.ImagePickerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Where a cut saved under the name cut is expected to land; clean() deletes it after each
     * test.
     */
    final String cut = "/sdcard/media/audio/ringtones/cut.mp3";
    ActivityController<VideoMakerActivity> ctl;
    VideoMakerActivity editor;

    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // All output is read before waitFor, so a command that prints a lot cannot block on a full
        // pipe; a non-zero exit fails the test with the merged output as the message.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** The device's media player learns the file's real length (ffprobe). */
    static int device(String path) throws Exception {
        // ffprobe prints the duration in seconds, so a 10 s tone printed as 10.000000 becomes
        // 10000 ms after the multiply and round. The MediaInfo makes a MediaPlayer set to this
        // path report that length, with a preparation delay of 0.
        int ms = Math.round(1000 * Float.parseFloat(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        return ms;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void open() throws Exception {
        String song = new File(Environment.getExternalStorageDirectory(), "tone.mp3").getPath();
        // Encodes a 10 s, 440 Hz sine as tone.mp3, and -y overwrites a copy left by an earlier
        // test. This needs ffmpeg with libmp3lame on the PATH.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=10", "-c:a", "libmp3lame", song);
        device(song);
        Device.mediaStore(song);
        // mSelectedImages is static, so it is cleared first; otherwise photos from an earlier test
        // would reach the editor along with the single red one.
        ImagePickerActivity.mSelectedImages.clear();
        ImagePickerActivity.mSelectedImages.add(Uri.parse(Device.photo("red", Color.RED)));
        ctl = Robolectric.buildActivity(VideoMakerActivity.class).setup();
        editor = ctl.get();
        editor.findViewById(R.id.imgMusic).performClick();
    }

    @After
    public void clean() {
        new File(cut).delete();
        // Both fields are static and would carry a chosen track into the next test, so the chained
        // assignment nulls them.
        VideoMakerActivity.musicuri = FileSaveDialog.nameAudio = null;
    }

    ActivityController<RingEditActivity> pick() {
        editor.findViewById(R.id.btnAddAudio).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker must be asked for the external audio collection. The faked result hands back
        // row 1 of it, which trim() expects the cutter to show as tone.mp3.
        assertEquals(AUDIO, pick.getData());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(AUDIO, 1)));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(RingEditActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RingEditActivity.class, next).setup();
    }

    /**
     * The bars count milliseconds: trim() saves 2000 to 5000 and expects a 3000 ms file. The
     * result is null when save shows no dialog, as for a refused range.
     */
    static Dialog save(RingEditActivity ring, int start, int end) {
        ((SeekBar) ring.findViewById(R.id.ring_start)).setProgress(start);
        ((SeekBar) ring.findViewById(R.id.ring_end)).setProgress(end);
        ring.findViewById(R.id.ring_save).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static EditText name(Dialog d, String name) {
        // Finds the controls by position: the content view's first child is the form, whose child
        // 0 is the name field and child 1 the confirming button. The field is returned so callers
        // can read its error.
        ViewGroup form = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        EditText field = (EditText) form.getChildAt(0);
        field.setText(name);
        form.getChildAt(1).performClick();
        return field;
    }

    /**
     * Returns the cut's measured length. device(cut) runs before the editor's pause and resume, so
     * the length is registered by the time the editor's seek bar and title are checked.
     */
    int trim() throws Exception {
        ActivityController<RingEditActivity> rc = pick();
        RingEditActivity ring = rc.get();
        assertEquals("tone.mp3", text(ring, R.id.ring_name));
        assertEquals("Duration: 10.0 s", text(ring, R.id.ring_duration));
        name(save(ring, 2000, 5000), "cut");
        assertTrue(ring.isFinishing());
        rc.pause().stop().destroy();
        assertEquals(cut, VideoMakerActivity.musicuri);
        int len = device(cut);
        ctl.pause().resume();
        return len;
    }

    @Test
    public void picksTrimsAndLoadsTheTrack() throws Exception {
        int len = trim();
        // 2000 to 5000 ms gives 3000 ms, and the 60 ms tolerance allows the encoded cut to come
        // out slightly longer or shorter.
        assertEquals(3000, len, 60);
        assertEquals("cut.mp3", text(editor, R.id.audiopathtitle));
        // The seek bar's maximum is the track length in milliseconds, so it must equal the ffprobe
        // figure from trim().
        assertEquals(len, ((SeekBar) editor.findViewById(R.id.seekAudio)).getMax());
        assertEquals("Remove", text(editor, R.id.btnAddAudio));
    }

    @Test
    public void endNotAfterStartOrEmptyNameIsRefused() throws Exception {
        RingEditActivity ring = pick().get();
        // Equal start and end, 4000 and 4000, is refused with a toast before any dialog opens.
        assertNull(save(ring, 4000, 4000));
        assertEquals("End must be after start", ShadowToast.getTextOfLatestToast());
        Dialog d = save(ring, 1000, 4000);
        // An empty name puts an error on the field and keeps the dialog open; the cutter does not
        // finish and no cut file is written.
        assertEquals("Please enter a name", name(d, "").getError().toString());
        assertTrue(d.isShowing());
        assertFalse(ring.isFinishing() || new File(cut).exists());
    }

    @Test
    public void leavingWithoutSavingDropsTheTrack() throws Exception {
        ActivityController<RingEditActivity> rc = pick();
        // Going back and destroying the cutter must leave no track chosen, so after the editor
        // resumes the same button opens the picker again.
        rc.get().onBackPressed();
        rc.pause().stop().destroy();
        assertNull(VideoMakerActivity.musicuri);
        ctl.pause().resume();
        editor.findViewById(R.id.btnAddAudio).performClick();
        assertNotNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    // Back in the editor, the cutter is only destroyed after the editor has resumed.
    @Test
    public void removeRightAfterLeavingTheCutter() throws Exception {
        ActivityController<RingEditActivity> rc = pick();
        rc.get().onBackPressed();
        rc.pause();
        ctl.pause().resume();
        // The tap comes while the cutter is still only paused, and the label must still read Add
        // Audio with no track set.
        editor.findViewById(R.id.btnAddAudio).performClick();
        assertEquals("Add Audio", text(editor, R.id.btnAddAudio));
        assertNull(VideoMakerActivity.musicuri);
        rc.stop().destroy();
    }

    @Test
    public void playPauseThenRemoveAndAskAgain() throws Exception {
        trim();
        SeekBar bar = (SeekBar) editor.findViewById(R.id.seekAudio);
        editor.findViewById(R.id.imgPlayAudio).performClick();
        // idleFor moves the main looper's clock on by 1 s and runs what falls due, so the time
        // label reaches 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:01", text(editor, R.id.txtDuration));
        editor.findViewById(R.id.imgPlayAudio).performClick();
        // The second tap pauses, and the bar holds at about 1000 ms, within 50.
        assertEquals(1000, bar.getProgress(), 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Two more seconds pass with no change in the label, which shows the pause held.
        assertEquals("00:01", text(editor, R.id.txtDuration));
        editor.findViewById(R.id.btnAddAudio).performClick();
        // Reads the private field mediaPlayer by name, so renaming that field breaks this test.
        // ShadowMediaPlayer reports END after release().
        MediaPlayer player = ReflectionHelpers.getField(editor, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals("Add Audio", text(editor, R.id.btnAddAudio));
        assertEquals("", text(editor, R.id.audiopathtitle));
        assertNull(VideoMakerActivity.musicuri);
        // With storage permission denied, the tap must request READ_EXTERNAL_STORAGE, and the
        // activity it starts carries no data, unlike the audio picker intent checked in pick().
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btnAddAudio).performClick();
        assertNull(shadowOf(editor).getNextStartedActivityForResult().intent.getData());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
    }
}
