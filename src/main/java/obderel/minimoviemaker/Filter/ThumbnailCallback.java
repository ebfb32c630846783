/*
 * Receives the Filter of whichever thumbnail the user taps in ThumbnailsAdapter.
 */
package obderel.minimoviemaker.Filter;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
