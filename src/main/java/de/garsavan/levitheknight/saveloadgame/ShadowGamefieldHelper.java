/*
 * Serializable container holding a list of hero snapshots and a list of moved game element
 * snapshots, with a fixed serialVersionUID.
 */
package de.garsavan.levitheknight.saveloadgame;

import java.io.Serializable;
import java.util.List;

public class ShadowGamefieldHelper implements Serializable {

	private static final long serialVersionUID = -328874889728886108L;

	public List<ShadowHero> alHeroSaveStates;

	public List<ShadowGameElementBase> alMovedGameElements;
}
