package de.garsavan.adventure.base.helper;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.TreeMap;

public class BitmapCalculator {
    /**
     * Shared cache of enlarged bitmaps, keyed only by image resource ID.
     */
    public static Map<Integer, Bitmap> mCalculatedBitmaps = new TreeMap<>();

    /**
     * Copies each source pixel into a multiplikator-by-multiplikator block, so 16×16 at 3 becomes
     * 48×48. multiplikator must be at least 1, because createBitmap rejects a zero size.
     */
    public static Bitmap upSizeByPixel(Bitmap source, int multiplikator){
        int N = source.getWidth();
        int M = source.getHeight();

        Bitmap resizedBitmap = Bitmap.createBitmap(N * multiplikator, M * multiplikator, Bitmap.Config.ARGB_8888);

        for(int i = 0; i < M; ++i){
            int kI = i * multiplikator;
            for(int y = 0; y < multiplikator; ++y){
                for(int j = 0; j < N; ++j) {
                    int z = source.getPixel(j, i);
                    int kJ = j * multiplikator;
                    for(int x = 0; x < multiplikator; ++x) {
                        resizedBitmap.setPixel(kJ + x, kI + y, z);
                    }
                }
            }
        }
        return resizedBitmap;
    }
}
