package obderel.minimoviemaker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import obderel.minimoviemaker.multiselect.ImagePickerActivity;

import static org.robolectric.Shadows.shadowOf;

/** The device's part under Robolectric: photo files, a media store, permissions and time. */
public class Device {

    /**
     * Static so the provider instance Robolectric creates can read what mediaStore set.
     */
    static final ArrayList<String> media = new ArrayList<>();

    /** The media store: every query answers with the registered files' paths. */
    public static class MediaStoreProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection, answers with _ID and DATA.
            if (projection == null) projection = new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < media.size(); i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                // The DATA column gets the path. Every other column gets the row number, counted
                // from 1.
                for (String column : projection) row.add(column.equals(MediaStore.MediaColumns.DATA) ? media.get(i) : i + 1);
            }
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Registers the media store with these files and grants storage access, as the device would. */
    static void mediaStore(String... paths) {
        media.clear();
        media.addAll(Arrays.asList(paths));
        // Registered under the media store's authority, so resolver queries for media reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Granted up front, so the picker loads at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A real 200x200 JPEG photo of one colour, with a white square in its middle. */
    static String photo(String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        // The clip limits the next fill to a 40x40 white square in the middle, from 80 to 120.
        canvas.clipRect(80, 80, 120, 120);
        canvas.drawColor(Color.WHITE);
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps colours close enough for near().
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the editor on these photos, as the picker's Done does. */
    static VideoMakerActivity editor(String... paths) {
        // The editor reads this static list, just as after the picker's Done.
        ImagePickerActivity.mSelectedImages.clear();
        for (String path : paths) ImagePickerActivity.mSelectedImages.add(Uri.parse(path));
        return Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
    }

    /** Lets real time pass while the main looper runs what is posted to it. */
    static void idleFor(long millis) throws InterruptedException {
        // Measured in wall-clock time, since the work runs on real threads. The looper is idled
        // every 20 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last idle runs what was posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    static boolean near(int a, int b) {
        // Each channel within 39, allowing for JPEG and video compression.
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }
}
