/*
 * Holds the game's shared state as one lazily created instance of the base Engine subclass. The
 * state is the gamefield helper, the hero, a loaded-game flag, a FinalSichererWeg choice, the
 * waypoint tile size, an icon size percentage and a hardWayGone flag. getInstance must create this
 * instance before anything reads it. MyGamefieldHelper grabs the instance in its field initializer
 * and reads the hero, the flags and the icon percentage while it handles taps and scales images.
 */
package de.garsavan.levitheknight.engine;

import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.levitheknight.enumerations.FinalSichererWeg;

public class MyEngine extends Engine {
	
	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static MyEngine instance = null;
	private MyGamefieldHelper gamefieldHelper;
	private MyHero hero;
	/**
	 * Set after a saved game is loaded. The next tile tap in MyGamefieldHelper refreshes every
	 * stored waypoint's view once and then clears it.
	 */
	private boolean isLoadedGame = false;
	private FinalSichererWeg sichererWeg = FinalSichererWeg.ROT;
	private int calculatedTileSizeForWaypoints = 0;
	/**
	 * Percentage that MyGamefieldHelper adds to or takes from scaled icon width and height. With
	 * 0, icons keep the multiplier size.
	 */
	private int iconSizeInterpolation = 0;
	private boolean hardWayGone = false;
	
	public MyEngine() {
	}

	/**
	 * On the first call this builds the instance and passes it to setEngine on the base Engine's
	 * instance, so the base class is told about this subclass only once. Later calls return the
	 * same object. A MyEngine built with the public constructor is never passed to setEngine.
	 */
	public static MyEngine getInstance() {
		if (instance == null) {
			instance = new MyEngine();
			Engine.getInstance().setEngine(instance);
		}
		return instance;
	}

	@Override
	public MyGamefieldHelper getGamefieldHelper() {
		return gamefieldHelper;
	}

	public void setGamefieldHelper(MyGamefieldHelper gamefieldHelper) {
		this.gamefieldHelper = gamefieldHelper;
	}

	@Override
	public MyHero getHero() {
		return hero;
	}

	public void setHero(MyHero hero) {
		this.hero = hero;
	}

	/**
	 * @return the isLoadedGame
	 */
	public boolean isLoadedGame() {
		return isLoadedGame;
	}

	/**
	 * @param isLoadedGame the isLoadedGame to set
	 */
	public void setLoadedGame(boolean isLoadedGame) {
		this.isLoadedGame = isLoadedGame;
	}

	/**
	 * @return the sichererWeg
	 */
	public FinalSichererWeg getSichererWeg() {
		return sichererWeg;
	}

	/**
	 * @param sichererWeg the sichererWeg to set
	 */
	public void setSichererWeg(FinalSichererWeg sichererWeg) {
		this.sichererWeg = sichererWeg;
	}

	/**
	 * @return the calculatedTileSizeForWaypoints
	 */
	@Override
	public int getCalculatedTileSizeForWaypoints() {
		return calculatedTileSizeForWaypoints;
	}

	/**
	 * @param calculatedTileSizeForWaypoints the calculatedTileSizeForWaypoints to set
	 */
	@Override
	public void setCalculatedTileSizeForWaypoints(int calculatedTileSizeForWaypoints) {
		this.calculatedTileSizeForWaypoints = calculatedTileSizeForWaypoints;
	}

	/**
	 * @return the hardWayGone
	 */
	public boolean isHardWayGone() {
		return hardWayGone;
	}

	/**
	 * @param hardWayGone the hardWayGone to set
	 */
	public void setHardWayGone(boolean hardWayGone) {
		this.hardWayGone = hardWayGone;
	}

	/**
	 * @return the iconSizeInterpolation
	 */
	public int getIconSizeInterpolation() {
		return iconSizeInterpolation;
	}

	/**
	 * @param iconSizeInterpolation the iconSizeInterpolation to set
	 */
	public void setIconSizeInterpolation(int iconSizeInterpolation) {
		this.iconSizeInterpolation = iconSizeInterpolation;
	}

}
