/*
 * Color math on packed ARGB ints: converting CIE XYZ to clamped sRGB, alpha-compositing one color
 * over another, and replacing a color's alpha byte. The composite path splits both colors into
 * channels, computes one result alpha, and feeds that alpha to the per-channel blend.
 */
package app.util;

import android.graphics.Color;

public final class ColorUtils {
    public static final ThreadLocal<double[]> threadLocalTemp = new ThreadLocal<>();

    // Converts CIE XYZ values to an sRGB color.
    public static int xyzToColor(double d, double d3, double d7) {
        // The XYZ-to-linear-RGB matrix expects inputs on a 0–100 scale, so the division brings
        // each linear channel to about 0–1.
        double d2 = ((d * 3.2406) + (d3 * -1.5372) + (d7 * -0.4986)) / 100.0;
        double d4 = ((d * -0.9689) + (d3 * 1.8758) + (d7 * 0.0415)) / 100.0;
        double d5 = ((d * 0.0557) + (d3 * -0.204) + (d7 * 1.057)) / 100.0;
        double  r2;
        // sRGB transfer curve: values above the 0.0031308 threshold use the 1/2.4 power segment,
        // smaller ones the linear 12.92 segment. For example, linear 0.5 gives about 0.7354.
        if (d2 > 0.0031308) {
            r2 = Math.pow(d2, 0.4166666666666667) * 1.055 - 0.055;
        } else {
            r2 = d2 * 12.92;
        }
        double  r4;
        if (d4 > 0.0031308) {
            r4 = Math.pow(d4, 0.4166666666666667) * 1.055 - 0.055;
        } else {
            r4 = d4 * 12.92;
        }
        double  r6;
        if (d5 > 0.0031308) {
            r6 = Math.pow(d5, 0.4166666666666667) * 1.055 - 0.055;
        } else {
            r6 = d5 * 12.92;
        }
        // Out-of-gamut XYZ can push a channel below 0 or above 1, so the scaled value is clamped
        // to 0–255. For example, 0.7354 × 255 rounds to 188.
        int  r8 = (int) Math.round(r2 * 255.0);
        int r2a;
        if (r8<0) {
            r2a = 0;
        }else if (r8 >255){
            r2a =255;
        }
        else {
            r2a = r8;
        }
        int  r8a = (int) Math.round(r4 * 255.0);
        int r4a;
        if (r8a<0) {
            r4a = 0;
        }else if (r8a >255){
            r4a =255;
        }
        else {
            r4a = r8a;
        }
        int  r8b = (int) Math.round(r6 * 255.0);
        int r6a;
        if (r8b<0) {
            r6a = 0;
        }
        else if (r8b >255){
            r6a =255;
        }
        else {
            r6a = r8b;
        }
        return Color.rgb(r2a,r4a,r6a);
    }
    /**
     * Source-over compositing: result alpha is 255 minus the product of both transparencies. For
     * example, a half-opaque fg (128) over an opaque bg gives 255, and pure red over black then
     * yields red 128.
     */
    static public int compositeColors(int fg, int bg) {
        int a = Color.alpha(bg);
        int a2 = Color.alpha(fg);
        int al = (255 - ((255 - a) * (255 - a2)) / 255);
        int r = compositeChannel(Color.red(fg), a2, Color.red(bg), a, al);
        int r2 = compositeChannel(Color.green(fg), a2, Color.green(bg), a, al);
        return Color.argb(al, r, r2, compositeChannel(Color.blue(fg), a2, Color.blue(bg), a, al));

    }
    static public int compositeChannel(int fg, int fgA, int bg, int bgA, int a) {
        // A fully transparent result would divide by zero below, so it returns 0 instead.
        if (a == 0) {
            return 0;
        }
        // Integer division truncates, so channels can come out one step lower than exact rounding
        // would give.
        return (((fg * 255) * fgA) + ((bg * bgA) * (255 - fgA))) / (a * 255);
    }
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Masking with 0xFFFFFF keeps only the RGB bytes before the new alpha is shifted into the
        // top byte.
        return (alpha << 24) | (color & 16777215);
    }
}
