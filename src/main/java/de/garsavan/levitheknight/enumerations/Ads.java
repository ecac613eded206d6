/*
 * Enum of three ad options, each holding a string resource ID that getValue returns for display
 * text.
 */
package de.garsavan.levitheknight.enumerations;

import de.garsavan.levitheknight.R;

public enum Ads
{
    FULLSCREEN(R.string.adsFullscreen), BANNER(R.string.adsBanner), REMOVE(R.string.adsRemove);

    private int value;

    private Ads(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
