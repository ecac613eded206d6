/*
 * Lists the screen size classes, plus mask and undefined entries, that ScreenSizeHelper reports.
 */
package de.garsavan.adventure.base.screensize;

public enum ScreenLayoutEnum{
    LAYOUT_SIZE_SMALL,
    LAYOUT_SIZE_NORMAL,
    LAYOUT_SIZE_LARGE,
    LAYOUT_SIZE_XLARGE,
    LAYOUT_SIZE_MASK,
    LAYOUT_SIZE_UNDEFINED;

}
