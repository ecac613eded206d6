/*
 * A Serializable snapshot of the engine state with public fields, filled and read only through
 * Convert. The fixed serialVersionUID keeps saved files readable across builds as long as field
 * types stay compatible.
 */
package de.garsavan.levitheknight.saveloadgame;

import de.garsavan.levitheknight.enumerations.FinalSichererWeg;

import java.io.Serializable;

public class ShadowEngine implements Serializable {
    private static final long serialVersionUID = 743820414684635835L;
    public int amountMoveBackwards;
    public int backgroundResource;
    public boolean canMoveBackwardByDefault;
    public ShadowGameElementBase[][] gamefield;
    public int lineColor;
    public int multiplikator;
    public float scaledBackgroundFactor;
    public int tileSize;
    public ShadowHero hero;
    public boolean waypointsBehindTiles;
    public FinalSichererWeg sichererWeg;
    public int tilesBackgroundColor;
    public int calculatedTileSizeForWaypoints;
    public boolean hardWayGone;
}
