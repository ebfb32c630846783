/*
 * Builds the six preset photo filters of the image editor from the photofilters library. Each
 * public getter passes its sub-filters to the private filter helper, which returns a fresh Filter.
 * Every call therefore yields a new object, and no preset is shared or cached between callers.
 */
package obderel.minimoviemaker.Filter;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

/**
 * The six photo filters offered in the image editor.
 */
public class AppFilters {

    // Brighter, with more contrast.
    public static Filter getStarLitFilter() {
        return filter(new BrightnessSubFilter(30), new ContrastSubFilter(1.2f));
    }

    // A blue cast.
    public static Filter getBlueMessFilter() {
        return filter(new ColorOverlaySubFilter(100, 0f, 0.2f, 1f), new BrightnessSubFilter(-20));
    }

    // Warm and saturated.
    public static Filter getAweStruckVibeFilter() {
        return filter(new SaturationSubfilter(1.5f), new ColorOverlaySubFilter(40, 1f, 0.5f, 0f), new ContrastSubFilter(1.1f));
    }

    // A green-yellow lime cast.
    public static Filter getLimeStutterFilter() {
        return filter(new ColorOverlaySubFilter(70, 0.5f, 1f, 0f));
    }

    // Darker and bluish.
    public static Filter getNightWhisperFilter() {
        return filter(new SaturationSubfilter(0.5f), new BrightnessSubFilter(-50), new ColorOverlaySubFilter(50, 0f, 0.1f, 1f));
    }

    // Grey levels only.
    public static Filter getDesaturatedFilter() {
        return filter(new SaturationSubfilter(0f));
    }

    /**
     * Adds the sub-filters to a new Filter in the order they are passed. The getters here pass one
     * to three of them, and with none the result is an empty Filter.
     */
    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }
}
