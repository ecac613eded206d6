/*
 * Serializable pair of int values, stored per key in ShadowHero's attribute map.
 */
package de.garsavan.levitheknight.saveloadgame;

import java.io.Serializable;

public class ShadowHeroAttribute implements Serializable {

	private static final long serialVersionUID = 8218511433097068675L;
	public int maxLeben;
	public int xp;
}
