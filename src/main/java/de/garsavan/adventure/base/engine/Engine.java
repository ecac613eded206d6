/*
 * Holds one shared game state: a grid of GameElementBase cells, the hero, a grid helper, display
 * settings such as tile size, colors and background resource, and two callbacks. getInstance
 * lazily creates the single instance, which GameElementBase reads. setEngine copies every field
 * from another Engine into this one, and clear drops the grid, hero and helper but keeps the
 * settings. The grid methods take rows from gamefield.length and columns from gamefield[0].length,
 * so a grid of equal-length rows, with at least one row, must be set before any of them is called.
 */
package de.garsavan.adventure.base.engine;

import android.graphics.Color;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.helper.GamefieldHelper;
import de.garsavan.adventure.base.hero.Hero;
import de.garsavan.adventure.base.interfaces.IGameCallback;
import de.garsavan.adventure.base.interfaces.IHudCallback;
import de.levitheknight.R;

import java.util.ArrayList;
import java.util.List;

public class Engine {

	private IGameCallback gameCallback;
	private IHudCallback hudCallback;

	private float scaledBackgroundFactor = 1.3f;
	private GameElementBase[][] gamefield;
	private Hero hero;

	private GamefieldHelper gamefieldHelper;

	private int tileSize = 0;
	private int multiplikator = 0;

	private int lineColor = Color.RED;

	private int backgroundResource = R.drawable.background_dungeon;

	private boolean canMoveBackwardByDefault = false;

	private int amountMoveBackwards = 0;

	private boolean waypointsBehindTiles = false;

	/**
	 * Single shared instance; clear never resets it.
	 */
	private static Engine instance;

	private int tilesBackgroundColor = Color.BLACK;

	private int calculatedTileSizeForWaypoints;

	/**
	 * Copies each field from engine into this instance. Grid, hero, helper and callbacks are
	 * shared by reference, not duplicated, so changes to grid cells show through both engines.
	 * Reading the helper through getGamefieldHelper creates one on the source engine if it had
	 * none.
	 */
	public void setEngine(Engine engine) {
		this.setAmountMoveBackwards(engine.getAmountMoveBackwards());
		this.setBackgroundResource(engine.getBackgroundResource());
		this.setCanMoveBackwardByDefault(engine.canMoveBackwardByDefault);
		this.setGamefield(engine.getGamefield());
		this.setLineColor(engine.getLineColor());
		this.setMultiplikator(engine.getMultiplikator());
		this.setScaledBackgroundFactor(engine.getScaledBackgroundFactor());
		this.setTileSize(engine.getTileSize());
		this.setHero(engine.getHero());
		this.setGamefieldHelper(engine.getGamefieldHelper());
		this.setGameCallback(engine.getGameCallback());
		this.setHudCallback(engine.getHudCallback());
		this.setWaypointsBehindTiles(engine.isWaypointsBehindTiles());
		this.setTilesBackgroundColor(engine.getTilesBackgroundColor());
		this.setCalculatedTileSizeForWaypoints(engine
				.getCalculatedTileSizeForWaypoints());
	}

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static Engine getInstance() {
		if (instance == null)
			instance = new Engine();
		return instance;
	}

	public int getGamefieldSize() {
		return gamefield.length;
	}

	public int getTileSize() {
		return tileSize;
	}

	public void setTileSize(int tileSize) {
		this.tileSize = tileSize;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public boolean isCanMoveBackwardByDefault() {
		return canMoveBackwardByDefault;
	}

	public void setCanMoveBackwardByDefault(boolean canMoveBackwardByDefault) {
		this.canMoveBackwardByDefault = canMoveBackwardByDefault;
	}

	public int getAmountMoveBackwards() {
		return amountMoveBackwards;
	}

	public void setAmountMoveBackwards(int amountMoveBackwards) {
		this.amountMoveBackwards = amountMoveBackwards;
	}

	public IHudCallback getHudCallback() {
		return hudCallback;
	}

	public void setHudCallback(IHudCallback hudCallback) {
		this.hudCallback = hudCallback;
	}

	public IGameCallback getGameCallback() {
		return gameCallback;
	}

	public void setGameCallback(IGameCallback gameCallback) {
		this.gameCallback = gameCallback;
	}

	public int getMultiplikator() {
		return multiplikator;
	}

	public void setMultiplikator(int multiplikator) {
		this.multiplikator = multiplikator;
	}

	public Hero getHero() {
		return hero;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}

	/**
	 * Keeps cells whose runtime class, in Class.toString form, equals className, so the argument
	 * needs the "class " prefix and the fully qualified name, and a subclass does not match its
	 * parent's name. The scan goes row by row, so the list is in row-major order, and a null cell
	 * throws NullPointerException.
	 */
	public List<GameElementBase> getElementsByType(String className) {
		List<GameElementBase> elements = new ArrayList<GameElementBase>();
		for (int i = 0; i < getRows(); i++) {
			for (int j = 0; j < getCols(); j++) {
				GameElementBase element = gamefield[i][j];
				if (element.getClass().toString().equals(className))
					elements.add(element);
			}
		}
		return elements;
	}

	// Maps a flat row-major index onto row and column
	public GameElementBase getElement(int index) {
		// With 4 columns, index 6 gives row 6/4 = 1 and column 6%4 = 2; an index of size() or more
		// runs past the last row and throws.
		int row = index / gamefield[0].length;
		int col = index % gamefield[0].length;
		return gamefield[row][col];
	}

	/**
	 * Counts cells as rows times the length of row 0, which is right only while every row has that
	 * length.
	 */
	public int size() {
		return gamefield.length * gamefield[0].length;
	}

	public GameElementBase getElement(int row, int col) {
		return gamefield[row][col];
	}

	/**
	 * Creates a helper on first use, including after clear has dropped the previous one.
	 */
	public GamefieldHelper getGamefieldHelper() {
		if (gamefieldHelper == null)
			gamefieldHelper = new GamefieldHelper();
		return gamefieldHelper;
	}

	public void setGamefieldHelper(GamefieldHelper gamefieldHelper) {
		this.gamefieldHelper = gamefieldHelper;
	}

	public GameElementBase[][] getGamefield() {
		return gamefield;
	}

	public void setGamefield(GameElementBase[][] gamefield) {
		this.gamefield = gamefield;
	}

	/**
	 * Reads row 0, so the grid needs at least one row or this throws.
	 */
	public int getCols() {
		return gamefield[0].length;
	}

	public int getRows() {
		return gamefield.length;
	}

	public float getScaledBackgroundFactor() {
		return scaledBackgroundFactor;
	}

	public void setScaledBackgroundFactor(float scaledBackgroundFactor) {
		this.scaledBackgroundFactor = scaledBackgroundFactor;
	}

	public boolean isWaypointsBehindTiles() {
		return waypointsBehindTiles;
	}

	public void setWaypointsBehindTiles(boolean waypointsBehindTiles) {
		this.waypointsBehindTiles = waypointsBehindTiles;
	}

	public int getBackgroundResource() {
		return backgroundResource;
	}

	public void setBackgroundResource(int backgroundResource) {
		this.backgroundResource = backgroundResource;
	}

	/**
	 * Callbacks and display settings survive; the grid accessors throw until setGamefield supplies
	 * a new grid.
	 */
	public void clear() {
		gamefield = null;
		hero = null;
		gamefieldHelper = null;
	}

	public int getTilesBackgroundColor() {
		return tilesBackgroundColor;
	}

	public void setTilesBackgroundColor(int tilesBackgroundColor) {
		this.tilesBackgroundColor = tilesBackgroundColor;
	}

	public int getCalculatedTileSizeForWaypoints() {
		return calculatedTileSizeForWaypoints;
	}

	public void setCalculatedTileSizeForWaypoints(int calculatedTileSizeForWaypoints) {
		this.calculatedTileSizeForWaypoints = calculatedTileSizeForWaypoints;
	}

}
