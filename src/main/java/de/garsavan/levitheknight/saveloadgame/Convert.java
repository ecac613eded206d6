/*
 * Converts the live game state to and from plain Serializable shadow objects so it can be written
 * to and read from a save file. The save side reads the MyEngine singleton and its gamefield
 * helper, and turns the tile grid, the hero with its attribute map, the saved hero states and each
 * game element into shadow copies. The load side builds fresh engine, helper, hero and element
 * objects from those shadows and chooses each element's subclass from the class string recorded at
 * save time. Grid, hero and element conversion are shared by the engine path and the helper path,
 * so both use the same rules for null elements.
 */
package de.garsavan.levitheknight.saveloadgame;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.hero.HeroAttribute;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyGamefieldHelper;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.gameelements.EnemyDracheBlau;
import de.garsavan.levitheknight.gameelements.EnemyDracheGruen;
import de.garsavan.levitheknight.gameelements.EnemyDracheLila;
import de.garsavan.levitheknight.gameelements.EnemyDrachenGod;
import de.garsavan.levitheknight.gameelements.EnemyDrachenanhaenger;
import de.garsavan.levitheknight.gameelements.EnemyFledermaus;
import de.garsavan.levitheknight.gameelements.EnemySchlange;
import de.garsavan.levitheknight.gameelements.EnemyToxischesGas;
import de.garsavan.levitheknight.gameelements.GesundheitGegengift;
import de.garsavan.levitheknight.gameelements.GesundheitMedikit;
import de.garsavan.levitheknight.gameelements.ReichtumGold;
import de.garsavan.levitheknight.gameelements.ReichtumLeiche;
import de.garsavan.levitheknight.gameelements.ReichtumSchatzkiste;
import de.garsavan.levitheknight.gameelements.ReichtumSchatzkisteLetzterLevelPruefung;
import de.garsavan.levitheknight.gameelements.ReichtumSmaragd;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichen;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenFalle;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenNebelDrachenanhaenger;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenNebelLeiche;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenNebelRubin;
import de.garsavan.levitheknight.gameelements.TunnelStartExit;
import de.garsavan.levitheknight.gameelements.UnbekanntEmpty;
import de.garsavan.levitheknight.gameelements.UnbekanntPrinzessin;
import de.garsavan.levitheknight.gameelements.UnbekanntSchildgelb;
import de.garsavan.levitheknight.gameelements.UnbekanntSchildrot;
import de.garsavan.levitheknight.gameelements.VerkettungFalle;
import de.garsavan.levitheknight.gameelements.VerkettungOrakel;
import de.garsavan.levitheknight.gameelements.VerkettungTempeloutfit;
import de.garsavan.levitheknight.gameelements.VerkettungTools;
import de.garsavan.levitheknight.gameelements.VerkettungTruhe;
import de.garsavan.levitheknight.gameelements.WaffeDolch;
import de.garsavan.levitheknight.gameelements.WaffeDrachentoeter;
import de.garsavan.levitheknight.gameelements.WaffeSchwert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no state; every method is static and returns newly built objects, so conversions in either
 * direction never modify their input.
 */
public class Convert {
    /**
     * Convert the ShadowEngine object retrieved from the file into MyEngine object
     * @param s
     * @return
     */
    public static MyEngine convertShadowToEngine(ShadowEngine s) {
        // This is a new engine, not the singleton; the caller copies its values onto
        // MyEngine.getInstance(). The gamefield helper has no field in ShadowEngine, so it is
        // converted separately and attached by the caller.
        MyEngine engine = new MyEngine();
        engine.setAmountMoveBackwards(s.amountMoveBackwards);
        engine.setBackgroundResource(s.backgroundResource);
        engine.setCanMoveBackwardByDefault(s.canMoveBackwardByDefault);
        // The grid is rebuilt cell by cell; cells saved from a null element come back as null, and
        // every other cell becomes a new instance of its recorded subclass.
        engine.setGamefield(convertShadowToGamefield(s.gamefield));
        engine.setLineColor(s.lineColor);
        engine.setMultiplikator(s.multiplikator);
        engine.setScaledBackgroundFactor(s.scaledBackgroundFactor);
        engine.setTileSize(s.tileSize);
        // The hero brings its fight-usage element and its per-key attribute map along; see
        // convertShadowToHero.
        engine.setHero(convertShadowToHero(s.hero));
        engine.setWaypointsBehindTiles(s.waypointsBehindTiles);
        engine.setSichererWeg(s.sichererWeg);
        engine.setTilesBackgroundColor(s.tilesBackgroundColor);
        engine.setCalculatedTileSizeForWaypoints(s.calculatedTileSizeForWaypoints);
        engine.setHardWayGone(s.hardWayGone);
        return engine;
    }

    /**
     * Convert the MyEngine object into ShadowEngine object so that it can be saved to the file
     * @return
     */
    public static ShadowEngine convertEngineToShadow() {
        // Reads the singleton, so the snapshot reflects the in-memory state at the moment of the
        // call; the gamefield helper is skipped here and saved by convertGamefieldHelperToShadow.
        MyEngine e = MyEngine.getInstance();
        ShadowEngine engine = new ShadowEngine();
        engine.amountMoveBackwards = e.getAmountMoveBackwards();
        engine.backgroundResource = e.getBackgroundResource();
        engine.canMoveBackwardByDefault = e.isCanMoveBackwardByDefault();
        // Null cells in the grid are stored as empty shadows whose classname is null, which the
        // load side turns back into null.
        engine.gamefield = convertGamefieldToShadow(e.getGamefield());
        engine.lineColor = e.getLineColor();
        engine.multiplikator = e.getMultiplikator();
        engine.scaledBackgroundFactor = e.getScaledBackgroundFactor();
        engine.tileSize = e.getTileSize();
        engine.hero = convertHeroToShadow(e.getHero());
        engine.waypointsBehindTiles = e.isWaypointsBehindTiles();
        engine.sichererWeg = e.getSichererWeg();
        engine.tilesBackgroundColor = e.getTilesBackgroundColor();
        engine.calculatedTileSizeForWaypoints = e.getCalculatedTileSizeForWaypoints();
        engine.hardWayGone = e.isHardWayGone();
        return engine;
    }

    /**
     * Converts the MyGamefieldHelper object into ShadowGamefieldHelper object to save it to the file
     * @return
     */
    public static ShadowGamefieldHelper convertGamefieldHelperToShadow() {
        ShadowGamefieldHelper helper = new ShadowGamefieldHelper();
        MyGamefieldHelper gamefieldHelper = MyEngine.getInstance().getGamefieldHelper();
        List<ShadowHero> alHeroSaveStates = new ArrayList<ShadowHero>();
        // A null or empty list of hero save states is stored as an empty list, never null, so the
        // shadow field is always set on save.
        if (gamefieldHelper.getAlMyHeroSaveStates() != null && !gamefieldHelper.getAlMyHeroSaveStates().isEmpty()) {
            for (MyHero hero : gamefieldHelper.getAlMyHeroSaveStates()) {
                alHeroSaveStates.add(convertHeroToShadow(hero));
            }
        }
        helper.alHeroSaveStates = alHeroSaveStates;

        List<ShadowGameElementBase> alMovedElements = new ArrayList<ShadowGameElementBase>();
        // getElements() is iterated with no null check, so it must return a list; its elements are
        // saved under alMovedGameElements, which the load side passes to setAlMovedGameElements.
        for (GameElementBase g : gamefieldHelper.getElements()) {
            alMovedElements.add(convertGameElementBaseToShadow(g));
        }
        helper.alMovedGameElements = alMovedElements;
        return helper;
    }

    /**
     * Converts the ShadowGamefieldHelper object into MyGamefieldHelper object to use it
     * @param s
     * @return
     */
    public static MyGamefieldHelper convertShadowToGamefieldHelper(ShadowGamefieldHelper s) {
        MyGamefieldHelper helper = new MyGamefieldHelper();

        List<MyHero> heroSaveStates = new ArrayList<MyHero>();
        // Tolerates a shadow whose hero-state list is null by producing an empty list, so the
        // helper always receives a non-null list.
        if (s.alHeroSaveStates != null) {
            for (ShadowHero g : s.alHeroSaveStates) {
                heroSaveStates.add(convertShadowToHero(g));
            }
        }
        helper.setAlMyHeroSaveStates(heroSaveStates);

        List<GameElementBase> movedElements = new ArrayList<GameElementBase>();
        // Unlike the hero states, alMovedGameElements is read with no null check, so the shadow
        // must carry a list here.
        for (ShadowGameElementBase g : s.alMovedGameElements) {
            movedElements.add(convertShadowToGameElementBase(g));
        }
        helper.setAlMovedGameElements(movedElements);
        return helper;
    }

    // *******************************************************************************************************************
    // *******************************************************************************************************************
    // Convert Tabellen
    // *******************************************************************************************************************
    // *******************************************************************************************************************

    /**
     * Converts the MyEngine Gamefield to ShadowEngine Gamefield
     *
     * @param gamefield
     * @return
     */
    private static ShadowGameElementBase[][] convertGamefieldToShadow(GameElementBase[][] gamefield) {
        // Treats the grid as rectangular: the row count comes from the outer array and the column
        // count from row 0, so at least one row is required. For a 10 by 8 grid it allocates 10 by
        // 8 shadows and converts all 80 cells.
        ShadowGameElementBase[][] g = new ShadowGameElementBase[gamefield.length][gamefield[0].length];
        for (int x = 0; x < gamefield.length; x++) {
            for (int y = 0; y < gamefield[0].length; y++) {
                g[x][y] = convertGameElementBaseToShadow(gamefield[x][y]);
            }
        }
        return g;
    }

    /**
     * Converts the ShadowEngine Gamefield to MyEngine Gamefield
     *
     * @param s
     * @return
     */
    private static GameElementBase[][] convertShadowToGamefield(ShadowGameElementBase[][] s) {
        // Mirrors convertGamefieldToShadow: same rectangular assumption, same need for at least
        // one row, and the same cell positions in the result.
        GameElementBase[][] gamefield = new GameElementBase[s.length][s[0].length];

        for (int x = 0; x < s.length; x++) {
            for (int y = 0; y < s[0].length; y++) {
                gamefield[x][y] = convertShadowToGameElementBase(s[x][y]);
            }
        }
        return gamefield;
    }


    /**
     * Converts the MyHero object to ShadowHero object
     *
     * @param hero
     * @return
     */
    private static ShadowHero convertHeroToShadow(MyHero hero) {
        // Copies plain values one to one; only fightUsage and the attribute map need nested
        // conversion.
        ShadowHero h = new ShadowHero();
        h.aktuelleLeben = hero.getAktuelleLeben();
        h.aktuelleXp = hero.getAktuelleXp();
        h.coins = hero.getCoins();
        h.level = hero.getLevel();
        // A hero with no fight-usage element yields an empty shadow here, which loads back as
        // null.
        h.fightUsage = convertGameElementBaseToShadow(hero.getFightUsage());
        h.maxLeben = hero.getMaxLeben();
        h.maxXp = hero.getMaxXp();
        // The attribute map is iterated directly, so the hero must return a non-null map.
        h.mHeroAttribute = convertHeroAttributeToShadow(hero.getmHeroAttribute());
        h.status = hero.getStatus();
        h.nbrTools = hero.getNbrTools();
        h.nbrKeys = hero.getNbrKeys();
        h.immunToPoison = hero.isImmunToPoison();
        h.enemysKilled = hero.getKilledEnemys();
        h.feeling = hero.getFeeling();
        //Punkte
        h.points_defuseTraps = hero.points_getDefuseTraps();
        h.points_openSecret = hero.points_isOpenSecret();
        h.points_fallIntoPit = hero.points_getFallIntoPit();
        h.points_killedYoungDragon = hero.points_isKilledYoungDragon();
        return h;
    }

    /**
     * Converts the ShadowHero object to MyHero object
     *
     * @param h
     * @return
     */
    private static MyHero convertShadowToHero(ShadowHero h) {
        // Builds a new hero rather than updating an existing one; every field written in
        // convertHeroToShadow has a matching setter call below.
        MyHero hero = new MyHero();
        hero.setAktuelleLeben(h.aktuelleLeben);
        hero.setAktuelleXp(h.aktuelleXp);
        hero.setCoins(h.coins);
        hero.setLevel(h.level);
        hero.setMaxLeben(h.maxLeben);
        hero.setMaxXp(h.maxXp);
        hero.setStatus(h.status);
        hero.setNbrKeys(h.nbrKeys);
        hero.setNbrTools(h.nbrTools);
        hero.setImmunToPoison(h.immunToPoison);
        // An empty fight-usage shadow becomes null here, matching the null hero value it was saved
        // from.
        hero.setFightUsage(convertShadowToGameElementBase(h.fightUsage));
        hero.setmHeroAttribute(convertShadowToHeroAttribute(h.mHeroAttribute));
        hero.setKilledEnemys(h.enemysKilled);
        hero.setFeeling(h.feeling);
        //Punkte
        hero.points_setDefuseTraps(h.points_defuseTraps);
        hero.points_setOpenSecret(h.points_openSecret);
        hero.points_setFallIntoPit(h.points_fallIntoPit);
        hero.points_setKilledYoungDragon(h.points_killedYoungDragon);
        return hero;
    }

    /**
     * Converts the HeroAttribute map to a ShadowHeroAttribute map
     *
     * @param heroAttributes
     * @return
     */
    private static Map<Integer, ShadowHeroAttribute> convertHeroAttributeToShadow(Map<Integer, HeroAttribute> heroAttributes) {
        // Only maxLeben and xp are kept for each key. A TreeMap returns its keys in ascending
        // order, so an entry for key 3 with maxLeben 20 and xp 50 becomes a shadow at key 3
        // holding those two numbers.
        Map<Integer, ShadowHeroAttribute> mapHeroAttributesShadow = new TreeMap<Integer, ShadowHeroAttribute>();
        for (Map.Entry<Integer, HeroAttribute> entry : heroAttributes.entrySet()) {
            ShadowHeroAttribute h = new ShadowHeroAttribute();
            h.maxLeben = entry.getValue().getMaxLeben();
            h.xp = entry.getValue().getXp();
            mapHeroAttributesShadow.put(entry.getKey(), h);
        }
        return mapHeroAttributesShadow;
    }

    /**
     * Converts the ShadowHeroAttribute map to a HeroAttribute map
     *
     * @param s
     * @return
     */
    private static Map<Integer, HeroAttribute> convertShadowToHeroAttribute(Map<Integer, ShadowHeroAttribute> s) {
        Map<Integer, HeroAttribute> mapHeroAttribute = new TreeMap<Integer, HeroAttribute>();
        for (Map.Entry<Integer, ShadowHeroAttribute> entry : s.entrySet()) {
            // Rebuilt through the two-argument constructor in the order (maxLeben, xp); any other
            // state of HeroAttribute takes the constructor's defaults.
            HeroAttribute h = new HeroAttribute(entry.getValue().maxLeben, entry.getValue().xp);
            mapHeroAttribute.put(entry.getKey(), h);
        }
        return mapHeroAttribute;
    }


    /**
     * Converts element by element in list order, so the output has the same size and order as the
     * input; null entries become empty shadows.
     */
    private static List<ShadowGameElementBase> convertGameElementBaseToShadow(List<GameElementBase> gameElements) {
        List<ShadowGameElementBase> gameElementsShadow = new ArrayList<ShadowGameElementBase>();
        for (GameElementBase g : gameElements) {
            gameElementsShadow.add(convertGameElementBaseToShadow(g));
        }
        return gameElementsShadow;
    }

    /**
     * Converts the GameElementBase object to ShadowGameElementBase object
     *
     * @param element
     * @return
     */
    private static ShadowGameElementBase convertGameElementBaseToShadow(GameElementBase element) {
        // The shadow is created before the null check, so a null element still yields an object,
        // with default field values and a null classname, rather than a null entry.
        ShadowGameElementBase g = new ShadowGameElementBase();
        if (element == null) {
            return g;
        }
        g.canStepOnto = element.isCanStepOnto();
        g.description = element.getDescription();
        g.isPath = element.isPath();
        g.title = element.getTitle();
        g.x = element.getX();
        g.y = element.getY();
        // Class.toString() gives "class " plus the fully qualified name, e.g. "class
        // de.garsavan.levitheknight.gameelements.WaffeDolch". It records the runtime subclass,
        // which the load side matches on. Renaming or moving an element class changes this string,
        // so saved games no longer match it.
        g.classname = element.getClass().toString();
        return g;
    }

    /**
     * List counterpart of the single-element load; order is kept, and shadows with a null
     * classname become null entries.
     */
    private static List<GameElementBase> convertShadowToGameElementBase(List<ShadowGameElementBase> gameElements) {
        List<GameElementBase> gameElementsShadow = new ArrayList<GameElementBase>();
        for (ShadowGameElementBase g : gameElements) {
            gameElementsShadow.add(convertShadowToGameElementBase(g));
        }
        return gameElementsShadow;
    }

    /**
     * Converts the ShadowGameElementBase object to GameElementBase object
     *
     * @param element
     * @return
     */
    private static GameElementBase convertShadowToGameElementBase(ShadowGameElementBase element) {
        GameElementBase g = null;
        // An empty shadow, saved for a null element, loads as null again.
        if (element.classname == null) {
            return null;
        }
        // Each branch compares the saved string with Class.toString() of one element class, the
        // same form the save side wrote, so a shadow saved from a WaffeDolch matches only the
        // WaffeDolch branch. Every element class that can be saved needs its own branch here to be
        // rebuilt.
        if (element.classname.equals(EnemyDracheBlau.class.toString())) {
            g = new EnemyDracheBlau();
        } else if (element.classname.equals(EnemyDracheGruen.class.toString())) {
            g = new EnemyDracheGruen();
        } else if (element.classname.equals(EnemyDracheLila.class.toString())) {
            g = new EnemyDracheLila();
        } else if (element.classname.equals(EnemyDrachenanhaenger.class.toString())) {
            g = new EnemyDrachenanhaenger();
        } else if (element.classname.equals(EnemyDrachenGod.class.toString())) {
            g = new EnemyDrachenGod();
        } else if (element.classname.equals(EnemyFledermaus.class.toString())) {
            g = new EnemyFledermaus();
        } else if (element.classname.equals(EnemySchlange.class.toString())) {
            g = new EnemySchlange();
        } else if (element.classname.equals(EnemyToxischesGas.class.toString())) {
            g = new EnemyToxischesGas();
        } else if (element.classname.equals(GesundheitGegengift.class.toString())) {
            g = new GesundheitGegengift();
        } else if (element.classname.equals(GesundheitMedikit.class.toString())) {
            g = new GesundheitMedikit();
        } else if (element.classname.equals(ReichtumGold.class.toString())) {
            g = new ReichtumGold();
        } else if (element.classname.equals(ReichtumLeiche.class.toString())) {
            g = new ReichtumLeiche();
        } else if (element.classname.equals(ReichtumSchatzkiste.class.toString())) {
            g = new ReichtumSchatzkiste();
        } else if (element.classname.equals(ReichtumSmaragd.class.toString())) {
            g = new ReichtumSmaragd();
        } else if (element.classname.equals(TunnelFragezeichen.class.toString())) {
            g = new TunnelFragezeichen();
        } else if (element.classname.equals(TunnelFragezeichenFalle.class.toString())) {
            g = new TunnelFragezeichenFalle();
        } else if (element.classname.equals(TunnelStartExit.class.toString())) {
            g = new TunnelStartExit();
        } else if (element.classname.equals(VerkettungFalle.class.toString())) {
            g = new VerkettungFalle();
        } else if (element.classname.equals(VerkettungOrakel.class.toString())) {
            g = new VerkettungOrakel();
        } else if (element.classname.equals(VerkettungTempeloutfit.class.toString())) {
            g = new VerkettungTempeloutfit();
        } else if (element.classname.equals(VerkettungTools.class.toString())) {
            g = new VerkettungTools();
        } else if (element.classname.equals(VerkettungTruhe.class.toString())) {
            g = new VerkettungTruhe();
        } else if (element.classname.equals(WaffeDolch.class.toString())) {
            g = new WaffeDolch();
        } else if (element.classname.equals(WaffeDrachentoeter.class.toString())) {
            g = new WaffeDrachentoeter();
        } else if (element.classname.equals(WaffeSchwert.class.toString())) {
            g = new WaffeSchwert();
        } else if (element.classname.equals(UnbekanntPrinzessin.class.toString())) {
            g = new UnbekanntPrinzessin();
        } else if (element.classname.equals(UnbekanntEmpty.class.toString())) {
            g = new UnbekanntEmpty();
        } else if (element.classname.equals(UnbekanntSchildrot.class.toString())) {
            g = new UnbekanntSchildrot();
        } else if (element.classname.equals(UnbekanntSchildgelb.class.toString())) {
            g = new UnbekanntSchildgelb();
        } else if (element.classname.equals(TunnelFragezeichenNebelRubin.class.toString())) {
            g = new TunnelFragezeichenNebelRubin();
        } else if (element.classname.equals(TunnelFragezeichenNebelDrachenanhaenger.class.toString())) {
            g = new TunnelFragezeichenNebelDrachenanhaenger();
        } else if (element.classname.equals(TunnelFragezeichenNebelLeiche.class.toString())) {
            g = new TunnelFragezeichenNebelLeiche();
        } else if (element.classname.equals(ReichtumSchatzkisteLetzterLevelPruefung.class.toString())) {
            g = new ReichtumSchatzkisteLetzterLevelPruefung();
        }
        // These six base fields are applied after construction, so the saved values override the
        // defaults set by the subclass constructor; state that lives only in a subclass is not
        // stored in the shadow and comes from the constructor.
        g.setCanStepOnto(element.canStepOnto);
        g.setDescription(element.description);
        g.setPath(element.isPath);
        g.setTitle(element.title);
        g.setX(element.x);
        g.setY(element.y);
        return g;
    }
}
