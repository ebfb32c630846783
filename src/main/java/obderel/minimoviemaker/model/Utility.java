/*
 * Loads the app's bundled typefaces from the assets/fonts folder. Each public getter names one
 * .ttf file and delegates to font, which calls Typeface.createFromAsset. Nothing is cached, so
 * every call reads the font again and returns a new Typeface.
 */
package obderel.minimoviemaker.model;

import android.content.Context;
import android.graphics.Typeface;

public class Utility {

    /**
     * The name must match the file name exactly, case included, e.g. "RINGM" loads
     * fonts/RINGM.ttf; a missing asset makes createFromAsset throw.
     */
    private static Typeface font(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }

    /**
     * Each getter passes its font name as it stands, so adding a font means a new .ttf under
     * assets/fonts and a getter with that name.
     */
    public static Typeface GetBLACKJAR(Context context) {
        return font(context, "BLACKJAR");
    }

    public static Typeface GetBLKCHCRY(Context context) {
        return font(context, "BLKCHCRY");
    }

    public static Typeface Getconstanb(Context context) {
        return font(context, "constanb");
    }

    public static Typeface Gethemi_head(Context context) {
        return font(context, "hemi_head");
    }

    public static Typeface Gethotpizza(Context context) {
        return font(context, "hotpizza");
    }

    public static Typeface GetRINGM(Context context) {
        return font(context, "RINGM");
    }

    public static Typeface GetSFSportsNightNS(Context context) {
        return font(context, "SFSportsNightNS");
    }

    public static Typeface GetShindlerFont(Context context) {
        return font(context, "ShindlerFont");
    }

    public static Typeface GetFont3(Context context) {
        return font(context, "Font3");
    }

    public static Typeface GetFont5(Context context) {
        return font(context, "Font5");
    }

    public static Typeface GetFont6(Context context) {
        return font(context, "Font6");
    }

    public static Typeface GetFont8(Context context) {
        return font(context, "Font8");
    }

    public static Typeface GetFont16(Context context) {
        return font(context, "Font16");
    }

    public static Typeface GetFont17(Context context) {
        return font(context, "Font17");
    }

    public static Typeface GetFont20(Context context) {
        return font(context, "Font20");
    }

    public static Typeface GetFont29(Context context) {
        return font(context, "Font29");
    }

    public static Typeface GetFont30(Context context) {
        return font(context, "Font30");
    }

    public static Typeface GetFont32(Context context) {
        return font(context, "Font32");
    }

    public static Typeface GetFont34(Context context) {
        return font(context, "Font34");
    }
}
