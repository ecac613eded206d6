/*
 * Holds one level's maximum life and the XP amount Hero compares against to leave that level. On
 * level-up it becomes the hero's maxXp.
 */
package de.garsavan.adventure.base.hero;

public class HeroAttribute
{
    private int maxLeben;
    private int xp;

    public HeroAttribute(int maxLeben, int xp)
    {
        this.setMaxLeben(maxLeben);
        this.setXp(xp);
    }

    public int getMaxLeben() {
        return maxLeben;
    }

    public void setMaxLeben(int maxLeben) {
        this.maxLeben = maxLeben;
    }

    public int getXp() {
        return xp;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }
}
