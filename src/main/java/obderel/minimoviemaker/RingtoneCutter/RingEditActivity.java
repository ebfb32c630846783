/*
 * Cuts a span of the track named by VideoMakerActivity.musicuri to an MP3 with ffmpeg. Two seek
 * bars measured in milliseconds pick the span. The save button checks that end is after start and
 * opens FileSaveDialog, which calls saveRingtone with the chosen name. Success replaces musicuri
 * with the new file, and leaving without saving clears it.
 */
package obderel.minimoviemaker.RingtoneCutter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import obderel.minimoviemaker.R;
import obderel.minimoviemaker.VideoMakerActivity;
import obderel.minimoviemaker.model.Utils;

import java.io.File;
import java.util.Locale;

public class RingEditActivity extends Activity {

    private SeekBar startBar, endBar;
    private TextView startLabel, endLabel;
    private boolean saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_edit);
        String path = VideoMakerActivity.musicuri;
        // MediaPlayer.create returns null when the source cannot be opened, so a missing or
        // unreadable path ends the screen early.
        MediaPlayer player = path == null ? null : MediaPlayer.create(this, Uri.parse(path));
        if (player == null) {
            Toast.makeText(this, "Cannot read this audio file", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int duration = player.getDuration();
        player.release();

        ((TextView) findViewById(R.id.ring_name)).setText(new File(path).getName());
        ((TextView) findViewById(R.id.ring_duration)).setText("Duration: " + seconds(duration));
        startLabel = (TextView) findViewById(R.id.ring_start_label);
        endLabel = (TextView) findViewById(R.id.ring_end_label);
        startBar = (SeekBar) findViewById(R.id.ring_start);
        endBar = (SeekBar) findViewById(R.id.ring_end);
        SeekBar.OnSeekBarChangeListener labels = new SeekBar.OnSeekBarChangeListener() {
            // Ignores its arguments and reads both bars, so one listener serves both and can be
            // called directly with null.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startLabel.setText("Start: " + seconds(startBar.getProgress()));
                endLabel.setText("End: " + seconds(endBar.getProgress()));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setMax(duration);
        endBar.setMax(duration);
        startBar.setOnSeekBarChangeListener(labels);
        endBar.setOnSeekBarChangeListener(labels);
        startBar.setProgress(0);
        endBar.setProgress(duration);
        // Fills both labels even when neither setProgress call changed a value, as happens when
        // duration is 0.
        labels.onProgressChanged(null, 0, false);

        findViewById(R.id.ring_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equal positions would give a zero-length cut, so end must be strictly greater.
                if (endBar.getProgress() <= startBar.getProgress()) {
                    Toast.makeText(RingEditActivity.this, "End must be after start", Toast.LENGTH_SHORT).show();
                } else {
                    new FileSaveDialog(RingEditActivity.this).show();
                }
            }
        });
    }

    /**
     * Converts milliseconds to seconds with one decimal, e.g. 95400 gives "95.4 s"; Locale.US
     * keeps the decimal point a dot.
     */
    private static String seconds(int ms) {
        return String.format(Locale.US, "%.1f s", ms / 1000f);
    }

    // Cuts [start, end] of the track to the ringtones folder and hands it back to VideoMakerActivity.
    void saveRingtone(String name) {
        File dir = new File("/sdcard/media/audio/ringtones");
        dir.mkdirs();
        String out = new File(dir, name + ".mp3").getPath();
        int start = startBar.getProgress();
        // With start 1500 ms and end 31500 ms, ffmpeg gets -ss 1.500 -t 30.000: it seeks the input
        // to 1.5 s and keeps 30 s.
        int length = endBar.getProgress() - start;
        if (!Utils.runFfmpeg("-ss", String.format(Locale.US, "%.3f", start / 1000.0), "-t", String.format(Locale.US, "%.3f", length / 1000.0),
                "-i", VideoMakerActivity.musicuri, "-c:a", "libmp3lame", out)) {
            Toast.makeText(this, "Could not save the ringtone", Toast.LENGTH_SHORT).show();
            return;
        }
        saved = true;
        FileSaveDialog.nameAudio = name;
        VideoMakerActivity.musicuri = out;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated, so musicuri is cleared
        // only when the user really leaves without saving.
        if (!saved && isFinishing()) {
            VideoMakerActivity.musicuri = null;
        }
    }
}
