/*
 * Reads display metrics from an Activity once and caches them in a lazily created singleton. The
 * first getter that finds its field null calls init, which fills every cached value in a fixed
 * order: pixel width and height, density, diagonal inches, the masked screenLayout size, and then
 * a combined size-and-density bucket. Building the bucket also sets the layout size enum as a side
 * effect. After that, the Activity argument to every getter is ignored, so all callers share the
 * values from the first Activity passed in.
 */
package de.garsavan.levitheknight.screensize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenSizeHelper {

	/**
	 * Created on the first getInstance call and kept for the process, so the cached metrics below
	 * are computed at most once.
	 */
	private static ScreenSizeHelper instance;
	private Integer height = null;
	private Integer width = null;
	private Integer density = null;
	private Double deviceInches = null;
	private Integer screenSize = null;
	private ScreenLayoutEnum screenLayoutSize;
	/**
	 * Filled by initScreenDensityEnum at the end of init; screenLayoutSize is set as a side effect
	 * of that same call.
	 */
	private ScreenDensityEnum screenLayoutAndDensity;
	
	/**
	 * Declared final with constant initializers, these count as compile-time constants, which is
	 * what lets initScreenDensityEnum use them as case labels.
	 */
	private final int ldpi 	= 120;
	private final int mdpi 	= 160;
	private final int hdpi 	= 240;
	private final int xhdpi 	= 320;
	private final int xxhdpi = 480;
	private final int xxxhdpi= 640;
	
	
	
	public static ScreenSizeHelper getInstance() {
		if (instance == null) {
			instance = new ScreenSizeHelper();
		}
		return instance;
	}
	
	/**
	 * Needs a non-null Activity; it is only dereferenced when a value is missing.
	 */
	private void init(Activity context) {
		// Only these four fields are checked, so once they are set a later call does nothing, even
		// if other fields are still null.
		if (height == null || width == null || density == null || deviceInches == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			float xdpi = dm.xdpi;
			float ydpi = dm.ydpi;
			// Converts pixels to physical inches per axis; for example, 1080 px at an xdpi of 480
			// gives 2.25 inches.
			float widthInches = dm.widthPixels / xdpi;
			float heightInches = dm.heightPixels / ydpi;
			width = Integer.valueOf(dm.widthPixels);
			height = Integer.valueOf(dm.heightPixels);
			density = Integer.valueOf(dm.densityDpi);
			// Diagonal by Pythagoras: a 1080x1920 screen at 480 dpi on both axes gives sqrt(2.25²
			// + 4²) ≈ 4.59 inches.
			deviceInches = Double.valueOf( Math.sqrt(widthInches * widthInches + heightInches * heightInches) );
			// The AND keeps only the size bits of screenLayout, so the result can be compared
			// directly with the SCREENLAYOUT_SIZE_* constants.
			screenSize	 = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			// This must run after screenSize and density are set, because the bucket logic reads
			// both fields.
			screenLayoutAndDensity	 = initScreenDensityEnum();
		}
	}
	
	public int getDisplayHeight(Activity context) {
		if (height == null) {
			init(context);
		}
		// Returns the longer side whatever the orientation, so a 1920x1080 landscape screen and a
		// 1080x1920 portrait screen both give 1920.
		if (height.intValue() > width.intValue() ) {
			return height.intValue();
		} else {
			return width.intValue();
		}
	}
	
	public double getDeviceInches(Activity context) {
		if (deviceInches == null) {
			init(context);
		}
		return deviceInches.doubleValue();
	}
	
	public int getDensity(Activity context) {
		if (density == null) {
			init(context);
		}
		return density.intValue();
	}
	
	/**
	 * Unlike getDisplayHeight, this returns the raw pixel width, which depends on orientation.
	 */
	public int getDisplayWidth(Activity context) {
		if (width == null) {
			init(context);
		}
		return width.intValue();
	}
	
	/**
	 * The null check here is on screenLayoutSize, but init only refills the values when one of its
	 * own four fields is null.
	 */
	public ScreenLayoutEnum getScreenLayoutSize(Activity context) {
		if (screenLayoutSize == null) {
			init(context);
		}
		return screenLayoutSize;
	}
	
	public ScreenDensityEnum getScreenLayoutAndDensity(Activity context) {
		if (screenLayoutAndDensity == null) {
			init(context);
		}
		return screenLayoutAndDensity;
	}

	/**
	 * Maps the masked size value to the enum and also stores it in screenLayoutSize. Any value
	 * that matches no known constant becomes LAYOUT_SIZE_UNDEFINED.
	 */
	@SuppressLint("InlinedApi")
	private ScreenLayoutEnum getLayoutSize() {
		
		if (screenSize.intValue() == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
			return ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
		} else if (screenSize.intValue() == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_NORMAL;
			return ScreenLayoutEnum.LAYOUT_SIZE_NORMAL;
		} else if (screenSize.intValue() == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_SMALL;
			return ScreenLayoutEnum.LAYOUT_SIZE_SMALL;
		} else if (screenSize.intValue() == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
			return ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
		} else if (screenSize.intValue() == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
			return ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
		} else {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
			return ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
		}
	
	}
	
	public int getScreenSize(Activity context) {
		if (screenSize == null)  {
			init(context);
		}
		return screenSize.intValue();
	}
	
	/**
	 * Combines density and layout size into one bucket; for example, density 480 with a normal
	 * size gives LAYOUT_SIZE_NORMAL_XXHDPI. Each inner switch returns for every value
	 * getLayoutSize can produce, so control never falls through into the next case.
	 */
	private ScreenDensityEnum initScreenDensityEnum() {
		
		switch (density.intValue()) {
			case ldpi:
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
			// intermediate densities are mapped to the nearest bucket
			case 450:
				// A density of 450 uses the XXHDPI buckets.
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
			// Densities 560 and 600 both use the XXXHDPI buckets.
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
			default:
				// Density 213 is the only unlisted value that gets a bucket: the layout size is
				// forced to LARGE, and getLayoutSize is not called.
				if (density.intValue() == 213) {
					screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
					return ScreenDensityEnum.LAYOUT_SIZE_LARGE_MDPI;	
				}
				break;
		}
		// Reached for any other density, such as 400. The call still records the layout size so
		// that getScreenLayoutSize has a value, while the bucket stays UNDEFINED.
		getLayoutSize();
		return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
	}
}
