/*
 * Enlarges bitmaps by a whole-number factor through pixel repetition, and holds a static map,
 * filled by GamefieldHelper, of upscaled results keyed by image resource id.
 */
package de.garsavan.adventure.base.helper;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.TreeMap;

public class BitmapCalculator {
    public static Map<Integer, Bitmap> mCalculatedBitmaps = new TreeMap<>();

    public static Bitmap upSizeByPixel(Bitmap source, int multiplikator){
        int width = source.getWidth();
        int height = source.getHeight();

        // Each source pixel becomes a multiplikator-by-multiplikator block with no smoothing; with
        // 3, source pixel (2,1) fills x 6 to 8 and y 3 to 5.
        Bitmap resizedBitmap = Bitmap.createBitmap(width * multiplikator, height * multiplikator, Bitmap.Config.ARGB_8888);

        for(int i = 0; i < height; ++i){
            int targetY = i * multiplikator;
            for(int y = 0; y < multiplikator; ++y){
                for(int j = 0; j < width; ++j) {
                    int pixel = source.getPixel(j, i);
                    int targetX = j * multiplikator;
                    for(int x = 0; x < multiplikator; ++x) {
                        resizedBitmap.setPixel(targetX + x, targetY + y, pixel);
                    }
                }
            }
        }
        return resizedBitmap;
    }
}
