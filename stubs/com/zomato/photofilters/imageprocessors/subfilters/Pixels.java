// Part of the Zomato photo filters stand-in: channel arithmetic shared by the sub-filters.
package com.zomato.photofilters.imageprocessors.subfilters;

final class Pixels {

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    static int argb(int a, float r, float g, float b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }
}
