/*
 * Tracks the hero's life, experience, level and inventory counters (coins, tools, keys, chosen
 * fight tool). Max life and the XP threshold for each level come from a table of HeroAttribute
 * keyed by level number. initOnStart loads the current level's row once the table and level are
 * set. After that, addXP drives level-ups and attack drives the feeling and the death callback
 * through the Engine singleton. Every table access goes through nullCheck, which creates an empty
 * map if none was set.
 */
package de.garsavan.adventure.base.hero;

import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.gameelements.GameElementBase;

import java.util.Map;
import java.util.TreeMap;

public class Hero {

    private int aktuelleLeben;
    private int aktuelleXp;
    /**
     * Maps a level number to that level's max life and XP threshold. Lookups below look for the
     * entry whose key equals level.
     */
    private Map<Integer, HeroAttribute> mHeroAttribute;
    private int level;
    private int maxLeben;
    private int maxXp;
    private HeroStatus status = HeroStatus.NORMAL;
    private int coins;
    private int nbrTools;
    private GameElementBase fightUsage;
    private int nbrKeys;
    private HeroFeeling feeling = HeroFeeling.NORMAL;

    /**
     * Copies each field, but the attribute map and fightUsage are the same objects as in the
     * source, so edits to the map show in both heroes. Reading the source's map also creates an
     * empty one there if it had none.
     */
    public Hero(Hero hero)
    {
        this.aktuelleLeben = hero.getAktuelleLeben();
        this.aktuelleXp = hero.getAktuelleXp();
        this.coins = hero.getCoins();
        this.level = hero.getLevel();
        this.maxLeben = hero.getMaxLeben();
        this.maxXp = hero.getMaxXp();
        this.mHeroAttribute = hero.getmHeroAttribute();
        this.status = hero.getStatus();
        this.nbrTools = hero.getNbrTools();
        this.fightUsage = hero.getFightUsage();
        this.nbrKeys = hero.getNbrKeys();
        this.setFeeling(hero.getFeeling());
    }

    public Hero(){}

    public int getAktuelleLeben() {
        return aktuelleLeben;
    }

    public void setAktuelleLeben(int aktuelleLeben) {
        this.aktuelleLeben = aktuelleLeben;
    }

    public int getAktuelleXp() {
        return aktuelleXp;
    }

    public void setAktuelleXp(int aktuelleXp) {
        this.aktuelleXp = aktuelleXp;
    }

    /**
     * Never returns null: nullCheck first puts in an empty TreeMap when the field is null, even
     * after setmHeroAttribute(null).
     */
    public Map<Integer, HeroAttribute> getmHeroAttribute() {
        nullCheck();
        return mHeroAttribute;
    }

    public void setmHeroAttribute(Map<Integer, HeroAttribute> mHeroAttribute) {
        this.mHeroAttribute = mHeroAttribute;
    }

    protected void nullCheck()
    {
        if (this.mHeroAttribute == null)
        {
            this.mHeroAttribute = new TreeMap<>();
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Keeps overwriting with each value, so the result is the last entry in iteration order. For
     * the TreeMap made by nullCheck that is the highest level. An empty map gives null.
     */
    public HeroAttribute getMaxHeroAttribute()
    {
        nullCheck();
        HeroAttribute heroAttribute = null;

        for(Map.Entry<Integer, HeroAttribute> entry : this.getmHeroAttribute().entrySet())
        {
            heroAttribute = entry.getValue();
        }

        return heroAttribute;
    }

    /**
     * Levels up only when current XP exactly equals the threshold of the current level's row.
     * Example: row xp 10 and aktuelleXp 7, then addXP(3) makes 10 and the level rises; addXP(5)
     * makes 12 and it does not.
     */
    protected void checkNextLevel()
    {
        nullCheck();
        for(Map.Entry<Integer, HeroAttribute> entry : this.getmHeroAttribute().entrySet())
        {

            if (entry.getKey() == this.level)
            {
                if (entry.getValue().getXp() == aktuelleXp)
                {
                    this.setLevel(this.level + 1);
                    setAttributeFromNextLevel();
                }
                // Stops at the current level's row whether or not it levelled up, so no later row
                // is checked.
                break;
            }
        }
    }

    /**
     * Runs after level was raised, so it reads the new level's row. If no row exists for it, the
     * level stays raised and the other fields keep their old values.
     */
    protected void setAttributeFromNextLevel()
    {
        nullCheck();

        for(Map.Entry<Integer, HeroAttribute> entry : this.getmHeroAttribute().entrySet())
        {
            if (entry.getKey() == this.level)
            {
                int maxLeben = entry.getValue().getMaxLeben();
                int xp = entry.getValue().getXp();
                // Example: life 2, new row maxLeben 4 and xp 15 gives life 3, XP 0, maxLeben 4 and
                // maxXp 15.
                this.setAktuelleLeben(this.aktuelleLeben + 1);
                this.setAktuelleXp(0);
                this.setMaxLeben(maxLeben);
                this.setMaxXp(xp);
                break;
            }
        }
    }

    protected void checkHeroDie()
    {
        nullCheck();

        if (this.aktuelleLeben <= 0)
        {
            // Needs a game callback registered with the Engine singleton before any damage can
            // bring life to zero.
            Engine.getInstance().getGameCallback().heroDie();
        }
    }

    /**
     * Heals one point only while not dead and below the current level's table maximum, not the
     * maxLeben field. Returns false when dead, already at that maximum, or when no row matches the
     * level.
     */
    public boolean healOneWound()
    {
        nullCheck();
        if (!isDead()) {
            for(Map.Entry<Integer, HeroAttribute> entry : this.getmHeroAttribute().entrySet())
            {
                if (entry.getKey() == this.level)
                {
                    int maxleben = entry.getValue().getMaxLeben();
                    if(this.aktuelleLeben < maxleben)
                    {
                        this.aktuelleLeben++;
                        checkFeeling();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Example: life 2, then attack(1) gives 1 and HURT; attack(1) again gives 0, feeling stays
     * HURT and heroDie fires.
     */
    public void attack(int nbr)
    {
        // No lower bound, so a large hit leaves life negative.
        this.aktuelleLeben -= nbr;
        checkFeeling();
        checkHeroDie();
    }

    /**
     * Call after setLevel and setmHeroAttribute, because it copies the matching row: life is
     * filled to maxLeben and XP restarts at 0.
     */
    public void initOnStart()
    {
        for(Map.Entry<Integer, HeroAttribute> entry : this.getmHeroAttribute().entrySet())
        {
            if (entry.getKey() == this.level)
            {
                int maxLeben = entry.getValue().getMaxLeben();
                int xp = entry.getValue().getXp();
                this.setAktuelleLeben(maxLeben);
                this.setAktuelleXp(0);
                this.setMaxLeben(maxLeben);
                this.setMaxXp(xp);
                break;
            }
        }
        // Status is recomputed even when no row matched, using whatever maxLeben already held.
        checkStatus();
    }

    public void addXP(int xp)
    {
        // Dead heroes gain no XP and cannot level up.
        if (!this.isDead()) {
            this.aktuelleXp += xp;
            checkNextLevel();
            checkStatus();
        }
    }

    public int getMaxLeben() {
        return maxLeben;
    }

    public void setMaxLeben(int maxLeben) {
        this.maxLeben = maxLeben;
    }

    public int getMaxXp() {
        return maxXp;
    }

    public void setMaxXp(int maxXp) {
        this.maxXp = maxXp;
    }

    public HeroStatus getStatus() {
        return status;
    }

    public void setStatus(HeroStatus status) {
        this.status = status;
    }

    /**
     * Ermitteln wie viel coins der Heros besitzt
     * @return Anzahl der Coins
     */
    public int getCoins() {
        // A stored -1 reads as 0. Any other value, negatives included, is returned as is.
        return coins == -1 ? 0 : coins;
    }

    /**
     * Den Coin Counter um count erhöhen.
     */
    public void addCoins(int count) {
        // No range check, so a negative count lowers the total.
        coins = coins + count;
    }

    /**
     * Die variable coins setzen
     * @param coins anzahl der Coins
     */
    public void setCoins(int coins)
    {
        this.coins = coins;
    }

    /**
     * Die Anzahl der Tools zurückgeben die der HEROS besitzt
     * @return Anzahl der Tools
     */
    public int getNbrTools() {
        return nbrTools == -1 ? 0 : nbrTools;
    }

    /**
     * Die Anzahl der vorhanden Tools um eins erhöhen
     */
    public void addNbrTool() {
        // getNbrTools reports a stored -1 as 0.
        this.nbrTools++;
    }

    /**
     * Die Anzahl der Tools initalisieren
     * @param nbrTools Anzahl der Tools
     */
    public void setNbrTools(int nbrTools)
    {
        this.nbrTools = nbrTools;
    }

    /**
     * Die Anzahl der Tools um eins vermindern, sobald ein Tool verwendet wurde.
     */
    public void useNbrTool() {
        // No lower bound. From 0 it stores -1, which getNbrTools reports as 0, and a second use
        // stores -2, reported as -2.
        this.nbrTools--;
    }

    /**
     * Auslesen welches Tool gerade für den Kampf verwendet werden soll!!!
     * @return KampfTool
     */
    public GameElementBase getFightUsage() {
        return fightUsage;
    }

    /**
     * Welches Tool soll im Kampf verwendet werden!!!
     * @param fightUsage KampfTool
     */
    public void setFightUsage(GameElementBase fightUsage) {
        this.fightUsage = fightUsage;
    }

    /**
     * Den Keycounter um eins reduzieren
     */
    public void useNbrKey() {
        // Same as the tools counter: no lower bound, and getNbrKeys shows -1 as 0.
        this.nbrKeys--;
    }

    /**
     * Den Keycounter um eins erhöhen
     */
    public void addNbrKeys() {
        this.nbrKeys++;
    }

    /**
     * ermitteln der Anzahl an Keys des HeroS
     * @return Anzahl der Keys
     */
    public int getNbrKeys() {
        return nbrKeys == -1 ? 0 : nbrKeys;
    }

    /**
     * Die Anzahl der Keys setzen
     * @param nbrKeys Anzahl der Keys
     */
    public void setNbrKeys(int nbrKeys) {
        this.nbrKeys = nbrKeys;
    }

    public HeroFeeling getFeeling() {
        return feeling;
    }

    public void setFeeling(HeroFeeling feeling) {
        this.feeling = feeling;
    }

    /**
     * Nach jeder -- / -- Aktion prüfen wie es dem Heros gerade geht ;)
     */
    protected void checkFeeling()
    {
        // Life at 0 or below leaves the feeling unchanged. Nothing here sets DEAD; that happens
        // only through setFeeling.
        if (aktuelleLeben == 1)
        {
            feeling = HeroFeeling.HURT;
        }
        else if (aktuelleLeben > 1)
        {
            feeling = HeroFeeling.NORMAL;
        }
    }

    /**
     * Replaces any status, including NOPOSSIBLESTEPS, with HERO when maxLeben is at least 3, else
     * NORMAL. Example: maxLeben 2 gives NORMAL.
     */
    protected void checkStatus()
    {
        if (maxLeben>=3)
        {
            status = HeroStatus.HERO;
        }
        else
            status = HeroStatus.NORMAL;
    }

    /**
     * abfrage ob der Held verletzt ist ;)
     * @return true wenn dem so ist
     */
    public boolean isHurt()
    {
        // True only for HURT. HURT_AND_POISONED counts as not hurt here.
        if (this.getFeeling().equals(HeroFeeling.HURT))
            return true;
        return false;
    }

    public boolean isDead()
    {
        // Depends only on the feeling, not on life, so life at or below 0 still counts as alive
        // until DEAD is set.
        if (this.getFeeling().equals(HeroFeeling.DEAD))
            return true;
        return false;
    }

}
