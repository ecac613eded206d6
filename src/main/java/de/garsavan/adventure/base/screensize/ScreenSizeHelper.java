/*
 * Reads an Android context's display metrics and configuration once and caches them in one lazily
 * created shared instance. Each public getter checks its own cached field and, if it is null,
 * calls init. init fills the pixel width and height (width always the shorter side), the density,
 * the diagonal in inches and the masked screen-layout size in one pass, then derives the combined
 * layout-and-density value. That last step runs getLayoutSize, which also stores the layout size,
 * so one init call sets every cached field. After the first successful init, later Context
 * arguments are not read, so configuration changes are not picked up.
 */
package de.garsavan.adventure.base.screensize;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenSizeHelper {

    /**
     * Created on the first getInstance call and then shared by all callers.
     */
    private static ScreenSizeHelper instance;
    /**
     * Combined size class and density bucket, set only at the end of init.
     */
    private ScreenDensityEnum screenLayoutAndDensity;
    private ScreenLayoutEnum screenLayoutSize;
    /**
     * Null means "not read yet"; a getter finding its field null is what triggers init.
     */
    private Integer height = null, width = null, density = null;
    private Double deviceInches = null;
    /**
     * Raw masked screenLayout bits, compared against the Configuration size constants in
     * getLayoutSize.
     */
    private Integer screenSize = null;

    // constants for density
    private final int ldpi = 120;
    /**
     * Declared final with literal values so they count as compile-time constants and can be used
     * as case labels in initScreenDensityEnum.
     */
    private final int mdpi = 160;
    private final int hdpi = 240;
    private final int xhdpi = 320;
    private final int xxhdpi = 480;
    private final int xxxhdpi = 640;


    /**
     * Lazily creates the single instance; no Context is needed here, since metrics are read later
     * by the getters.
     */
    public static ScreenSizeHelper getInstance() {
        if (instance == null) {
            instance = new ScreenSizeHelper();
        }
        return instance;
    }

    /**
     * Reads everything in one pass, so all cached values come from the same metrics snapshot.
     */
    private void init(Context context) {
        // screenSize is not checked here, but it is always assigned together with these four, so
        // it cannot be left null on its own.
        if ((height == null) || (width == null) || (density == null) || (deviceInches == null)) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            float xdpi = metrics.xdpi;
            float ydpi = metrics.ydpi;

            // Each axis is divided by its own dpi before the swap below; e.g. 1080 px / 480 xdpi =
            // 2.25 in wide and 1920 px / 480 ydpi = 4.0 in high.
            float widthInches = metrics.widthPixels / xdpi;
            float heightInches = metrics.heightPixels / ydpi;

            width = metrics.widthPixels;
            height = metrics.heightPixels;

            // screen orientation independent height and width
            if (width > height) {
                // E.g. landscape metrics 1920x1080 become width 1080, height 1920, so both values
                // are the same in either orientation.
                int swap = width;
                width = height;
                height = swap;
            }

            density = metrics.densityDpi;

            // The diagonal follows Pythagoras; with 2.25 and 4.0 inches, sqrt(5.0625 + 16) ≈ 4.59
            // inches. Swapping width and height does not change it.
            deviceInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);

            // Masking keeps only the size bits of screenLayout and drops the other flags packed
            // into the same int.
            screenSize = context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;

            // Must run last, because it switches on density and reads screenSize, both assigned
            // just above.
            this.screenLayoutAndDensity = initScreenDensityEnum();
        }
    }

    public int getDisplayHeight(Context context) {
        if (height == null) {
            init(context);
        }
        // Returns the larger dimension; after init that is always height, because of the swap.
        return height > width ? height : width;
    }

    /*
    * the diagonal is calculated from width and present height.
    */
    public double getDeviceInches(Activity activity) {
        // The Activity is passed on as its Context; only the resources are read from it.
        if (deviceInches == null) {
            init(activity);
        }
        return deviceInches;
    }

    public int getDensity(Context context) {
        if (density == null) {
            init(context);
        }
        return density;
    }

    public int getDisplayWidth(Context context) {
        if (width == null) {
            init(context);
        }
        return width;
    }

    public ScreenLayoutEnum getScreenLayoutSize(Context context) {
        // screenLayoutSize is filled only as a side effect of getLayoutSize inside
        // initScreenDensityEnum, so init is what sets it.
        if (screenLayoutSize == null) {
            init(context);
        }
        return screenLayoutSize;
    }

    public ScreenDensityEnum getScreenLayoutAndDensity(Context context) {
        if (screenLayoutAndDensity == null) {
            init(context);
        }
        return screenLayoutAndDensity;
    }

    public int getScreenSize(Context context) {
        if (screenSize == null) {
            init(context);
        }
        return screenSize;
    }

    /**
     * Maps the masked Configuration size to the enum and also stores it in screenLayoutSize. Any
     * value outside the four known sizes becomes LAYOUT_SIZE_UNDEFINED, the same as the explicit
     * undefined constant.
     */
    private ScreenLayoutEnum getLayoutSize() {
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
            return ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_NORMAL;
            return ScreenLayoutEnum.LAYOUT_SIZE_NORMAL;
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_SMALL;
            return ScreenLayoutEnum.LAYOUT_SIZE_SMALL;
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
            return ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
            screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
            return ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
        } else {
            screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
            return ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
        }
    }

    /**
     * Combines densityDpi with the layout size. The six standard buckets map to their own
     * variants, 450 maps like xxhdpi, and 560 or 600 map like xxxhdpi. Every matched inner switch
     * returns, because getLayoutSize only yields the five handled values. Unmatched densities fall
     * to the second switch below.
     */
    private ScreenDensityEnum initScreenDensityEnum() {
        // a layout size without a match falls through to the next density case
        switch (density) {
            case ldpi:
                // Each case calls getLayoutSize, so screenLayoutSize is set on whichever branch is
                // taken.
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_LDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_LDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_LDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_LDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            case mdpi:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_MDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_MDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_MDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_MDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            case hdpi:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_HDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_HDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_HDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_HDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            case xhdpi:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XHDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XHDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XHDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XHDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            case xxhdpi:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXHDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXHDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXHDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXHDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            case xxxhdpi:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXXHDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXXHDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXXHDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            // 450 dpi has no constant of its own and is grouped with the xxhdpi (480) variants.
            case 450:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXHDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXHDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXHDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXHDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            // 560 dpi is grouped with the xxxhdpi (640) variants, as is 600 below.
            case 560:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXXHDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXXHDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXXHDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
            case 600:
                switch (getLayoutSize()) {
                    case LAYOUT_SIZE_SMALL:
                        return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXXHDPI;
                    case LAYOUT_SIZE_NORMAL:
                        return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXXHDPI;
                    case LAYOUT_SIZE_LARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;
                    case LAYOUT_SIZE_XLARGE:
                        return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXXHDPI;
                    case LAYOUT_SIZE_UNDEFINED:
                        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
                }
        }

        // 213 dpi (tvdpi) is treated as a large mdpi screen
        switch (density) {
            case 213:
                // Overrides the layout size from the configuration: a 213 dpi device reports LARGE
                // whatever its screenLayout bits say.
                screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
                return ScreenDensityEnum.LAYOUT_SIZE_LARGE_MDPI;
        }
        // Called only for its side effect, so screenLayoutSize is not left null for other
        // densities; the combined value stays undefined.
        getLayoutSize();
        return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
    }
}
