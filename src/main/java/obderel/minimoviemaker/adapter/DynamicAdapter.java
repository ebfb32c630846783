/*
 * Supplies square image cells for a grid of picked images and lets DynamicGridView reorder them
 * through swap. Each getView call decodes its image from disk at a reduced sample size; nothing is
 * cached.
 */
package obderel.minimoviemaker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

public class DynamicAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Uri> items;

    // The grid's column count comes from the layout, so columns is not needed here.
    public DynamicAdapter(Context context, ArrayList<Uri> paths, int columns) {
        this.context = context;
        // Works on its own copy of the list, so swaps never reorder the caller's list.
        this.items = new ArrayList<>(paths);
    }

    public void swap(int a, int b) {
        // notifyDataSetChanged redraws the grid, so the moved images appear in their new cells at
        // once.
        Collections.swap(items, a, b);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // A square cell: its height follows the column width.
            imageView = new ImageView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The Uri's string is used as a plain file path, so only path-style Uris decode here.
        String path = items.get(position).toString();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Halves the size until the larger side is under 400 px, so thumbnails stay small.
        options.inSampleSize = 1;
        // A 3000 x 2000 photo steps through 2, 4 and 8 and stops at 8, since 3000 / 8 = 375; it
        // decodes at about 375 x 250.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize >= 400) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        return imageView;
    }
}
