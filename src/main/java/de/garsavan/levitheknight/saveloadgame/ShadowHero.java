/*
 * Serializable snapshot of one hero: an int-keyed attribute map, status, life and XP counters,
 * level, coins, kill and point tallies, key and tool counts, and feeling. Serializing it also
 * writes the ShadowGameElementBase held in fightUsage, because Java serialization follows object
 * references.
 */
package de.garsavan.levitheknight.saveloadgame;

import de.garsavan.adventure.base.hero.HeroFeeling;
import de.garsavan.adventure.base.hero.HeroStatus;

import java.io.Serializable;
import java.util.Map;

public class ShadowHero implements Serializable {

	private static final long serialVersionUID = -6409934379685669479L;

	public Map<Integer, ShadowHeroAttribute> mHeroAttribute;

	public HeroStatus status;
	public int maxLeben;
	public int aktuelleLeben;
	public int level;
	public int maxXp;
	public int aktuelleXp;
	public boolean immunToPoison;
	public int coins;
	public int enemysKilled;
	public int points_fallIntoPit;
	public int points_defuseTraps;
	public int nbrKeys;
	public int nbrTools;
	public boolean points_openSecret;
	public boolean points_killedYoungDragon;
	public ShadowGameElementBase fightUsage;
	public HeroFeeling feeling;

}
