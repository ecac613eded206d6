/*
 * Size categories that ScreenSizeHelper maps Android screenLayout size values onto.
 */
package de.garsavan.levitheknight.screensize;

public enum ScreenLayoutEnum {
	LAYOUT_SIZE_SMALL, LAYOUT_SIZE_NORMAL, LAYOUT_SIZE_LARGE, LAYOUT_SIZE_XLARGE, LAYOUT_SIZE_MASK, LAYOUT_SIZE_UNDEFINED
}
