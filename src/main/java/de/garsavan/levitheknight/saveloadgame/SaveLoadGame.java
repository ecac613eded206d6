/*
 * Saves and loads the game through FileService as a two-entry list: index 0 holds the engine
 * shadow and index 1 the gamefield helper shadow. Saving builds that list from the live MyEngine
 * singleton through Convert. Loading converts the list back and copies the values onto the
 * singleton, marking it as a loaded game.
 */
package de.garsavan.levitheknight.saveloadgame;

import android.content.Context;

import de.garsavan.adventure.base.saveLoadGame.FileService;
import de.garsavan.levitheknight.engine.MyEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for saving elements that needed to be saved.
 * At first the engine elements will be saved then the gamefieldhelper elements will be saved
 */
public class SaveLoadGame {
    private static SaveLoadGame instance;
    // Finale Liste mit allen zu ladenden gameelements
    private List<Object> lFinal;

    public static SaveLoadGame getInstance() {
        return instance == null ? instance = new SaveLoadGame() : instance;
    }

    public boolean loadGameExists(Context c) {
        return FileService.loadGameExists(c);
    }

    public void loadGame(Context c) {
        lFinal = FileService.loadFromInternalStorage(c);

        // A null result, or a list of any size other than two, returns without changing the engine
        // and without raising an error.
        if (lFinal == null || lFinal.size() != 2)
            return;

        MyEngine e = Convert.convertShadowToEngine((ShadowEngine) lFinal.get(0));
        e.setGamefieldHelper(Convert.convertShadowToGamefieldHelper((ShadowGamefieldHelper) lFinal.get(1)));

        // Values are copied onto the existing singleton instead of replacing it, so any code that
        // already holds MyEngine.getInstance() sees the loaded state.
        MyEngine myEngine = MyEngine.getInstance();
        myEngine.setAmountMoveBackwards(e.getAmountMoveBackwards());
        myEngine.setBackgroundResource(e.getBackgroundResource());
        myEngine.setCanMoveBackwardByDefault(e.isCanMoveBackwardByDefault());
        myEngine.setGamefield(e.getGamefield());
        myEngine.setGamefieldHelper(e.getGamefieldHelper());
        myEngine.setLineColor(e.getLineColor());
        myEngine.setMultiplikator(e.getMultiplikator());
        myEngine.setScaledBackgroundFactor(e.getScaledBackgroundFactor());
        myEngine.setTileSize(e.getTileSize());
        myEngine.setLoadedGame(true);
        myEngine.setHero(e.getHero());
        myEngine.setWaypointsBehindTiles(e.isWaypointsBehindTiles());
        myEngine.setCalculatedTileSizeForWaypoints(e.getCalculatedTileSizeForWaypoints());
        myEngine.setSichererWeg(e.getSichererWeg());
        myEngine.setHardWayGone(e.isHardWayGone());
    }

    public void saveGame(Context c) {
        // A new list is built on every save. saveEngine must run before saveGamefieldHelper,
        // because add(1, ...) on an empty list throws IndexOutOfBoundsException.
        lFinal = new ArrayList<Object>();
        saveEngine();
        saveGamefieldHelper();
        saveToFile(c);
    }

    private void saveEngine() {
        nullCheck();
        lFinal.add(0, Convert.convertEngineToShadow());
    }

    private void saveGamefieldHelper() {
        nullCheck();
        lFinal.add(1, Convert.convertGamefieldHelperToShadow());
    }

    private void saveToFile(Context c) {
        nullCheck();
        FileService.saveToInternalStorage(c, lFinal);
    }

    private void nullCheck() {
        if (lFinal == null)
            lFinal = new ArrayList<Object>();
    }
}
