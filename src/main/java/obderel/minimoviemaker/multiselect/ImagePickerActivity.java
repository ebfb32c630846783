/*
 * Shows the device's images in a grid, lets the user toggle a selection by tapping, and on Done
 * hands the chosen paths to VideoMakerActivity. Image paths come from the media store's DATA
 * column, read only once storage read access is held; before API 23 that access is assumed and
 * they load at once. The images list feeds the adapter, picked records the selection in tap order,
 * and the static mSelectedImages carries the result past this activity. The adapter must exist
 * before loadImages runs, because loadImages ends by notifying it.
 */
package obderel.minimoviemaker.multiselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import obderel.minimoviemaker.R;
import obderel.minimoviemaker.VideoMakerActivity;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    /**
     * Static, so it outlives this activity and keeps the last Done's selection until the next Done
     * clears and refills it.
     */
    public static ArrayList<Uri> mSelectedImages = new ArrayList<>();
    /**
     * File paths in the order the media store cursor returned them; grid positions index straight
     * into this list.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Selected paths in the order they were tapped; Done emits them in this order. Membership uses
     * String equality, so two grid entries with the same path toggle together.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        GridView grid = (GridView) findViewById(R.id.picker_grid);
        // A third of the screen width, used both as the cell height and as the subsampling target;
        // on a 1080 px wide screen it is 360.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            public int getCount() {
                return images.size();
            }

            public Object getItem(int position) {
                return images.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells already carry their layout params and scale type, so only newly
                // created ones need them set.
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(ImagePickerActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                String path = images.get(position);
                // Each bind decodes the file at path again; no decoded bitmap is kept between
                // binds.
                iv.setImageBitmap(thumbnail(path, size));
                // Half opacity is the only mark of a picked image, so it has to be set on every
                // bind, recycled cells included.
                iv.setAlpha(picked.contains(path) ? 0.5f : 1f);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // remove returns true when the path was already picked, so a second tap deselects
                // it; otherwise the path is appended at the end.
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                // Rebinds the visible cells so their opacity reflects the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.picker_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked the user gets a toast and stays here; the shared list keeps
                // its previous contents.
                if (picked.isEmpty()) {
                    Toast.makeText(ImagePickerActivity.this, "Please select at least one image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing first keeps repeated Done presses from piling up. Uri.parse of a plain
                // path gives a Uri whose toString() is that path again.
                mSelectedImages.clear();
                for (String path : picked) {
                    mSelectedImages.add(Uri.parse(path));
                }
                // This activity is not finished, so going back returns to the grid with the same
                // selection still marked.
                startActivity(new Intent(ImagePickerActivity.this, VideoMakerActivity.class));
            }
        });

        // Request code 1 is never read back; onRequestPermissionsResult reacts to any result.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result from a cancelled request, leaves the grid empty with no
        // further prompt.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        // Clearing first lets a second call replace the list instead of appending duplicates.
        images.clear();
        // Only DATA is projected, so column 0 is the path. With no selection or sort order, every
        // image comes back in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor leaves the list empty, and the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Depends on adapter having been assigned in onCreate before this runs.
        adapter.notifyDataSetChanged();
    }

    // Decodes the image subsampled to about the cell size.
    private static Bitmap thumbnail(String path, int size) {
        // With inJustDecodeBounds set, the first decode fills only outWidth and outHeight and
        // returns no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still keep both sides at least
        // size. For a 4000x3000 image and size 360 it stops at 8, giving 500x375. An unreadable
        // file leaves both bounds at -1, so the loop never runs and the second decode returns
        // null, leaving the cell blank.
        while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
