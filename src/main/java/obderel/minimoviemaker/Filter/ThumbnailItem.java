package obderel.minimoviemaker.Filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * processThumbs replaces image, in place, with the filtered square thumbnail.
 */
public class ThumbnailItem {
    public Bitmap image;
    // An item with no filter set keeps this empty one, which leaves the image unchanged.
    public Filter filter = new Filter();
}
