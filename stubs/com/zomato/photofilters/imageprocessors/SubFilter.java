// Stand-in for the Zomato photo filters library: one step of a filter, working on ARGB pixels in place.
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    /**
     * The library's own interface processes a whole Bitmap, not a pixel array.
     */
    void process(int[] pixels);
}
