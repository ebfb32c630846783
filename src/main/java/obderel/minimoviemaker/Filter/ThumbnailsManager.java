package obderel.minimoviemaker.Filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {

    /**
     * Static, so pending items are shared by all callers until processThumbs or clearThumbs
     * empties the list.
     */
    private static final List<ThumbnailItem> filterThumbs = new ArrayList<>();

    public static void clearThumbs() {
        filterThumbs.clear();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    /**
     * Shrinks each pending item's image to a square thumbnail, applies the item's filter, and
     * returns the items. The pending list is cleared.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        // 80 dp: at density 2 each thumbnail becomes 160 × 160 px, stretched if the source is not
        // square.
        int size = (int) (context.getResources().getDisplayMetrics().density * 80);
        List<ThumbnailItem> processed = new ArrayList<>(filterThumbs);
        for (ThumbnailItem item : processed) {
            item.image = item.filter.processFilter(Bitmap.createScaledBitmap(item.image, size, size, false));
        }
        filterThumbs.clear();
        return processed;
    }
}
