/*
 * Builds the playing field for each of four levels as a two-dimensional array of game elements.
 * createLevel maps a level number to one private builder. Each builder fills two lists. The first
 * is a pool of element types with counts; it is shuffled and passed, with the new array, to
 * GameElementInitHelper.elementeZuweisen. The second holds elements bound to fixed (x, y)
 * coordinates, and it is passed afterwards to elementeErsetzen on the same array. Levels 1 to 3
 * use a 10 × 7 array with a few fixed placements, while level 4 uses 14 × 7 and picks its middle
 * block from six layouts using randInt and the FinalSichererWeg value held by the MyEngine
 * singleton.
 */
package de.garsavan.levitheknight.helper;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.helper.GameElementInitHelper;
import de.garsavan.adventure.base.helper.LevelHelper;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.enumerations.FinalSichererWeg;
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
import de.garsavan.levitheknight.gameelements.WaffeDrachentoeter;
import de.garsavan.levitheknight.gameelements.WaffeSchwert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * All members are static, so no instance is needed. addElementToShuffleList and
 * createGameElementXY are called unqualified but are not declared in this class, and there are no
 * static imports, so they resolve to inherited static members of LevelHelper.
 */
public class MyLevelHelper extends LevelHelper {

    /**
     * Returns a freshly built field for levels 1 to 4. Each call builds a new array and new
     * element objects, so calling it twice for the same level gives two independent fields with
     * different random layouts.
     */
    public static GameElementBase[][] createLevel(int nextLevel) {
        // The level number is matched exactly; there is no clamping, so 0, negative numbers and
        // anything above 4 all fall through to the default branch.
        switch (nextLevel) {
            case 1:
                return createLevel_1();
            case 2:
                return createLevel_2();
            case 3:
                return createLevel_3();
            case 4:
                return createLevel_4();
            default:
                // Returns null for any level number other than 1 to 4, so a caller that asks for
                // level 5 must check for null before using the result.
                return null;
        }
    }

    /**
     * Level 1 layout: a 10 × 7 field filled from a shuffled pool of 70 entries. Nine cells are
     * then given fixed placements: four tunnels, four corner chests and one centre chest.
     */
    private static GameElementBase[][] createLevel_1() {
        // The first index has 10 slots and the second has 7. Every fixed coordinate below uses the
        // first number in 0 to 9 and the second in 0 to 6, so x runs along the first dimension and
        // y along the second.
        GameElementBase[][] field = new GameElementBase[10][7];
        // Holds the elements with fixed coordinates. It is filled only through createGameElementXY
        // and is applied to the field after the shuffled pool.
        List<GameElementBase> elementToSet = new ArrayList<>();
        // Holds the unordered pool. It is declared as ArrayList and kept separate from
        // elementToSet because only this list is shuffled.
        ArrayList<GameElementBase> elementsToShuffle = new ArrayList<>();

        // The counts in this block add up to the cell count: 8+4+2+13+2+4+1+4+1+15+1+7+2+2+4 = 70
        // = 10 × 7.
        addElementToShuffleList(elementsToShuffle, EnemyFledermaus.class, 8);
        addElementToShuffleList(elementsToShuffle, EnemySchlange.class, 4);
        addElementToShuffleList(elementsToShuffle, VerkettungFalle.class, 2);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichen.class, 13);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichenFalle.class, 2);
        // The pool holds the same numbers of TunnelStartExit (4), VerkettungTruhe (1) and
        // ReichtumSchatzkiste (4) as the fixed list below places at set cells.
        addElementToShuffleList(elementsToShuffle, TunnelStartExit.class, 4);
        addElementToShuffleList(elementsToShuffle, VerkettungTruhe.class, 1);
        addElementToShuffleList(elementsToShuffle, VerkettungTools.class, 4);
        addElementToShuffleList(elementsToShuffle, VerkettungOrakel.class, 1);
        addElementToShuffleList(elementsToShuffle, GesundheitMedikit.class, 15);
        addElementToShuffleList(elementsToShuffle, GesundheitGegengift.class, 1);
        addElementToShuffleList(elementsToShuffle, ReichtumGold.class, 7);
        addElementToShuffleList(elementsToShuffle, ReichtumLeiche.class, 2);
        addElementToShuffleList(elementsToShuffle, ReichtumSmaragd.class, 2);
        addElementToShuffleList(elementsToShuffle, ReichtumSchatzkiste.class, 4);

        // 4x Start/Exit
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 2, 1));
        // The four tunnels are mirror images across both axes: x values 2 and 7 sum to 9, the
        // highest x, and y values 1 and 5 sum to 6, the highest y.
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 2, 5));
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 7, 1));
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 7, 5));

        // 4x Schatzkiste in den Ecken
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 0, 0));
        // Together with (0,0), these use the extreme indexes 0 and 9 for x and 0 and 6 for y, so
        // the four chests land exactly in the four corners of the 10 × 7 array.
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 9, 6));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 0, 6));
        // The VerkettungTruhe goes at (4,3). y 3 is the exact middle of 0 to 6, while x 4 is just
        // below the midpoint 4.5 of 0 to 9.
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 9, 0));

        // 1x VerkettungTruhe
        elementToSet.add(createGameElementXY(new VerkettungTruhe(), 4, 3));

        // Die Liste mehrmals durchmischen
        Collections.shuffle(elementsToShuffle);
        // Collections.shuffle with no Random argument uses its own default source of randomness,
        // so the pool order differs from one run to the next.
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        // This is the last shuffle in the sequence. The list passed on below is in whatever order
        // these calls leave it.
        Collections.shuffle(elementsToShuffle);

        // Elemente im Feld verteilen
        GameElementInitHelper.elementeZuweisen(7, 10, elementsToShuffle, field);

        // Fixe Elemente an feste Stellen tun
        GameElementInitHelper.elementeErsetzen(7, 10, elementToSet, field);

        // field is never reassigned. The array returned is the same object both helpers received,
        // so it carries whatever those helpers stored into it.
        return field;
    }

    /**
     * Level 2 layout: the same 10 × 7 shape and the same build order as level 1. The pool mix
     * changes: it adds EnemyDrachenanhaenger, EnemyToxischesGas, VerkettungTempeloutfit and
     * WaffeSchwert, and it drops ReichtumSchatzkiste and VerkettungTruhe. Only two cells are
     * fixed.
     */
    private static GameElementBase[][] createLevel_2() {
        GameElementBase[][] field = new GameElementBase[10][7];
        // The explicit type arguments here are equivalent to the diamond form used in level 1.
        List<GameElementBase> elementToSet = new ArrayList<GameElementBase>();
        ArrayList<GameElementBase> elementsToShuffle = new ArrayList<GameElementBase>();

        // The counts in this block again total 70: 5+6+3+2+1+11+3+1+3+1+15+1+2+2+7+3+4 = 70,
        // matching 10 × 7.
        addElementToShuffleList(elementsToShuffle, EnemyFledermaus.class, 5);
        addElementToShuffleList(elementsToShuffle, EnemySchlange.class, 6);
        addElementToShuffleList(elementsToShuffle, VerkettungFalle.class, 3);
        addElementToShuffleList(elementsToShuffle, EnemyDrachenanhaenger.class, 2);
        addElementToShuffleList(elementsToShuffle, EnemyToxischesGas.class, 1);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichen.class, 11);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichenFalle.class, 3);
        addElementToShuffleList(elementsToShuffle, VerkettungTempeloutfit.class, 1);
        addElementToShuffleList(elementsToShuffle, VerkettungTools.class, 3);
        addElementToShuffleList(elementsToShuffle, VerkettungOrakel.class, 1);
        addElementToShuffleList(elementsToShuffle, GesundheitMedikit.class, 15);
        addElementToShuffleList(elementsToShuffle, WaffeSchwert.class, 1);
        // There are two TunnelStartExit entries in the pool, the same number the fixed list places
        // at (1,1) and (8,5).
        addElementToShuffleList(elementsToShuffle, TunnelStartExit.class, 2);
        addElementToShuffleList(elementsToShuffle, GesundheitGegengift.class, 2);
        addElementToShuffleList(elementsToShuffle, ReichtumGold.class, 7);
        addElementToShuffleList(elementsToShuffle, ReichtumSmaragd.class, 3);
        addElementToShuffleList(elementsToShuffle, ReichtumLeiche.class, 4);

        // 2x Start/Exit
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 1, 1));
        // (1,1) and (8,5) sit diagonally opposite: 1+8 = 9 is the highest x and 1+5 = 6 is the
        // highest y, so each tunnel is one cell in from its own corner.
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 8, 5));

        // Die Liste mehrmals durchmischen
        Collections.shuffle(elementsToShuffle);
        // These are further full shuffles of the same pool. There is no fixed seed, so repeated
        // runs produce different levels.
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);

        // Elemente im Feld verteilen
        GameElementInitHelper.elementeZuweisen(7, 10, elementsToShuffle, field);

        // Fixe Elemente an feste Stellen tun
        GameElementInitHelper.elementeErsetzen(7, 10, elementToSet, field);

        // The same array object that was passed to both helpers is returned, holding their
        // results.
        return field;
    }

    /**
     * Level 3 layout: the same 10 × 7 shape and the same two fixed tunnels as level 2. The pool
     * leans toward enemies: 9 EnemyDrachenanhaenger and one EnemyDracheGruen, with no
     * EnemyFledermaus, and WaffeDrachentoeter in place of WaffeSchwert.
     */
    private static GameElementBase[][] createLevel_3() {
        GameElementBase[][] field = new GameElementBase[10][7];
        List<GameElementBase> elementToSet = new ArrayList<GameElementBase>();
        ArrayList<GameElementBase> elementsToShuffle = new ArrayList<GameElementBase>();

        // The counts add up to 70 once more: 6+4+9+2+1+11+4+2+1+1+15+1+2+2+2+3+4 = 70.
        addElementToShuffleList(elementsToShuffle, EnemySchlange.class, 6);
        addElementToShuffleList(elementsToShuffle, VerkettungFalle.class, 4);
        // Nine EnemyDrachenanhaenger here against two in level 2. ReichtumGold drops from 7 to 2
        // to keep the total at 70.
        addElementToShuffleList(elementsToShuffle, EnemyDrachenanhaenger.class, 9);
        addElementToShuffleList(elementsToShuffle, EnemyToxischesGas.class, 2);
        addElementToShuffleList(elementsToShuffle, EnemyDracheGruen.class, 1);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichen.class, 11);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichenFalle.class, 4);
        addElementToShuffleList(elementsToShuffle, VerkettungTempeloutfit.class, 2);
        addElementToShuffleList(elementsToShuffle, VerkettungTools.class, 1);
        addElementToShuffleList(elementsToShuffle, VerkettungOrakel.class, 1);
        addElementToShuffleList(elementsToShuffle, GesundheitMedikit.class, 15);
        addElementToShuffleList(elementsToShuffle, WaffeDrachentoeter.class, 1);
        addElementToShuffleList(elementsToShuffle, GesundheitGegengift.class, 2);
        // The two pooled TunnelStartExit entries match the two fixed ones at (1,1) and (8,5).
        addElementToShuffleList(elementsToShuffle, TunnelStartExit.class, 2);
        addElementToShuffleList(elementsToShuffle, ReichtumGold.class, 2);
        addElementToShuffleList(elementsToShuffle, ReichtumSmaragd.class, 3);
        addElementToShuffleList(elementsToShuffle, ReichtumLeiche.class, 4);

        // 2x Start/Exit
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 1, 1));
        // These are the same fixed coordinates as level 2, so the start and exit cells do not move
        // between these two levels.
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 8, 5));

        // Die Liste mehrmals durchmischen
        Collections.shuffle(elementsToShuffle);
        // These repeated shuffles act on the 70-entry pool before it is distributed.
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);
        Collections.shuffle(elementsToShuffle);

        // Elemente im Feld verteilen
        GameElementInitHelper.elementeZuweisen(7, 10, elementsToShuffle, field);

        // Fixe Elemente an feste Stellen tun
        GameElementInitHelper.elementeErsetzen(7, 10, elementToSet, field);

        // Returns the array that the two helper calls filled in.
        return field;
    }

    /**
     * Level 4 layout: a 14 × 7 field. Its fixed list names every cell exactly once, 98 entries in
     * all, covering x 0 to 13 for each y 0 to 6. Columns x 0–3 and 8–13 are identical on every
     * call. Columns x 4–7 come from one of six hand-written blocks, chosen by randInt(1, 3) and by
     * the engine's FinalSichererWeg value.
     */
    private static GameElementBase[][] createLevel_4() {
        // Reads the shared engine instance, so the layout depends on engine state at the moment
        // the level is built.
        MyEngine engine = MyEngine.getInstance();
        // Only GELB and ROT are tested below. For any other value, including null, no fixed
        // entries are added for x 4 to 7 and the fixed list ends up with 70 entries instead of 98.
        FinalSichererWeg sichererWeg = engine.getSichererWeg();

        // There are 14 x positions and 7 y positions, giving 98 cells, which is the size both the
        // pool and the full fixed list reach.
        GameElementBase[][] field = new GameElementBase[14][7];
        List<GameElementBase> elementToSet = new ArrayList<GameElementBase>();
        ArrayList<GameElementBase> elementsToShuffle = new ArrayList<GameElementBase>();

        // The pool counts total 98: 2+1+7+28+28+6+2+3+3+1+1+2+1+1+1+6+2+3 = 98. They also match
        // the fixed layout type by type. For example, 7 ReichtumGold here and 7 fixed at (0,3),
        // (1,2), (1,4), (2,2), (2,3), (2,4) and (3,3).
        addElementToShuffleList(elementsToShuffle, GesundheitMedikit.class, 2);
        addElementToShuffleList(elementsToShuffle, TunnelStartExit.class, 1);
        addElementToShuffleList(elementsToShuffle, ReichtumGold.class, 7);
        addElementToShuffleList(elementsToShuffle, UnbekanntEmpty.class, 28);
        // Two calls of 28 make 56 UnbekanntEmpty. That equals the fixed empties: 16 in x 0–3, 12
        // in x 4–7 (y 0, 3 and 6 in each of four columns) and 28 in x 8–13.
        addElementToShuffleList(elementsToShuffle, UnbekanntEmpty.class, 28);

        addElementToShuffleList(elementsToShuffle, TunnelFragezeichen.class, 6);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichenNebelRubin.class, 2);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichenNebelDrachenanhaenger.class, 3);
        addElementToShuffleList(elementsToShuffle, TunnelFragezeichenNebelLeiche.class, 3);
        addElementToShuffleList(elementsToShuffle, UnbekanntSchildrot.class, 1);
        addElementToShuffleList(elementsToShuffle, UnbekanntSchildgelb.class, 1);

        // 1x vom jeweils drachen, 2x blau
        addElementToShuffleList(elementsToShuffle, EnemyDracheBlau.class, 2);
        // These two lines plus EnemyDracheBlau above give 2 blue dragons, 1 lila and 1 god. The
        // blue ones match the fixed (4,2) and (4,4), the lila matches (8,3) and the god matches
        // (12,3).
        addElementToShuffleList(elementsToShuffle, EnemyDracheLila.class, 1);
        addElementToShuffleList(elementsToShuffle, EnemyDrachenGod.class, 1);

        addElementToShuffleList(elementsToShuffle, UnbekanntPrinzessin.class, 1);

        // 6 Schatzkiste muss man schon suchen il faut chercher 6 trésors
        addElementToShuffleList(elementsToShuffle, ReichtumSchatzkiste.class, 6);
        // The two pooled entries correspond to the fixed ReichtumSchatzkisteLetzterLevelPruefung
        // at (8,2) and (8,4), either side of EnemyDracheLila.
        addElementToShuffleList(elementsToShuffle, ReichtumSchatzkisteLetzterLevelPruefung.class, 2);
        // Three ReichtumSmaragd, matching the fixed ones at (11,3), (12,2) and (12,4).
        addElementToShuffleList(elementsToShuffle, ReichtumSmaragd.class, 3);

        // extra-versteckt
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 0, 0));
        // The block for x 0 to 3 is symmetric about y 3. In each column, y 0, 1, 5 and 6 are
        // UnbekanntEmpty and the content sits in y 2 to 4.
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 0, 1));
        elementToSet.add(createGameElementXY(new GesundheitMedikit(), 0, 2));
        elementToSet.add(createGameElementXY(new ReichtumGold(), 0, 3));
        elementToSet.add(createGameElementXY(new GesundheitMedikit(), 0, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 0, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 0, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 1, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 1, 1));
        elementToSet.add(createGameElementXY(new ReichtumGold(), 1, 2));
        // (1,3) holds the only TunnelStartExit on this level, matching the single pooled entry.
        elementToSet.add(createGameElementXY(new TunnelStartExit(), 1, 3));
        elementToSet.add(createGameElementXY(new ReichtumGold(), 1, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 1, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 1, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 2, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 2, 1));
        elementToSet.add(createGameElementXY(new ReichtumGold(), 2, 2));
        elementToSet.add(createGameElementXY(new ReichtumGold(), 2, 3));
        elementToSet.add(createGameElementXY(new ReichtumGold(), 2, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 2, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 2, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 3, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 3, 1));
        // The red shield at (3,2) and the yellow one at (3,4) sit on opposite sides of y 3. In the
        // GELB layouts below, the Nebel-type elements are in y 1–2, and in the ROT layouts they
        // are in y 4–5.
        elementToSet.add(createGameElementXY(new UnbekanntSchildrot(), 3, 2));
        elementToSet.add(createGameElementXY(new ReichtumGold(), 3, 3));
        elementToSet.add(createGameElementXY(new UnbekanntSchildgelb(), 3, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 3, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 3, 6));

        // versteckte elemente/drache Éléments cachées/dragon
        final int rand = randInt(1, 3);
        // randInt(1, 3) returns 1, 2 or 3, so exactly one of these three branches runs. Combined
        // with the two FinalSichererWeg cases, this gives six possible middle blocks.
        if (rand == 1) {
            // GELB layout: x 4–7 by y 0–6. Rubin and the NebelDrachenanhaenger and NebelLeiche
            // elements occupy y 1–2, except NebelLeiche at (7,4). Plain TunnelFragezeichen fill
            // the rest of y 4–5, and y 0, 3 and 6 are UnbekanntEmpty.
            if (sichererWeg == FinalSichererWeg.GELB) {
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 4, 1)); // K
                // Every one of the six variants puts EnemyDracheBlau at (4,2) and (4,4), so these
                // two dragons never move.
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 2)); // D
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 3));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 4, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 5, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 5, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 6, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 6, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 0));
                // In this variant, column 7 has NebelDrachenanhaenger at y 1 and Rubin at y 2. In
                // the rand 2 and rand 3 GELB variants, these two swap.
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 7, 1)); // DModif
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 7, 2)); // K
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 7, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 7, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 6));
            } else if (sichererWeg == FinalSichererWeg.ROT) {
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 4, 1));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 3));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 4, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 5, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 5, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 6, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 6, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 7, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 7, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 3));
                // Here column 7 has Rubin at y 4 and NebelDrachenanhaenger at y 5. In rand 2 and
                // rand 3 ROT, these two are reversed.
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 7, 4)); // K
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 7, 5)); // DModif
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 6));
            }
        } else if (rand == 2) {
            // Compared with rand 1 GELB, columns 5 and 6 swap which of y 1 and y 2 holds
            // NebelLeiche and which holds NebelDrachenanhaenger. Column 7 puts Rubin at y 1.
            if (sichererWeg == FinalSichererWeg.GELB) {
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 4, 1));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 3));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 4, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 5, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 5, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 6, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 6, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 7, 1)); // K
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 7, 2)); // DModif
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 7, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 7, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 6));
            } else if (sichererWeg == FinalSichererWeg.ROT) {
                // Compared with rand 1 ROT, the pairs at y 4 and y 5 are swapped in columns 5, 6
                // and 7. Rubin ends at (7,5).
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 4, 1));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 3));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 4, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 5, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 5, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 6, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 6, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 7, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 7, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 7, 4)); //  DModif
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 7, 5)); // K
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 6));
            }
        } else if (rand == 3) {
            // This branch differs from rand 2 GELB only at (5,1) and (5,2), where
            // NebelDrachenanhaenger and NebelLeiche trade places.
            if (sichererWeg == FinalSichererWeg.GELB) {
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 4, 1));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 3));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 4, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 5, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 5, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 6, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 6, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 7, 1)); // K
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 7, 2)); // DModif
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 7, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 7, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 6));
            } else if (sichererWeg == FinalSichererWeg.ROT) {
                // This branch differs from rand 2 ROT only at (5,4) and (5,5), which swap
                // NebelLeiche and NebelDrachenanhaenger.
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 4, 1));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 3));
                elementToSet.add(createGameElementXY(new EnemyDracheBlau(), 4, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 4, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 4, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 5, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 5, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 5, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 5, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 6, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 6, 4));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 6, 5));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 6, 6));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 0));
                elementToSet.add(createGameElementXY(new TunnelFragezeichen(), 7, 1));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelLeiche(), 7, 2));
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 3));
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelDrachenanhaenger(), 7, 4)); //  DModif
                elementToSet.add(createGameElementXY(new TunnelFragezeichenNebelRubin(), 7, 5)); // K
                elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 7, 6));
            }
        }

        // Columns x 8 to 13 are the same on every call. Along y 3 they run EnemyDracheLila,
        // ReichtumSchatzkiste twice, ReichtumSmaragd, EnemyDrachenGod and finally
        // UnbekanntPrinzessin. The other cells in these columns are empty or hold chests and
        // emeralds in y 2 and 4.
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 8, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 8, 1));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkisteLetzterLevelPruefung(), 8, 2));
        // EnemyDracheLila at (8,3) stands between the two ReichtumSchatzkisteLetzterLevelPruefung
        // at y 2 and y 4.
        elementToSet.add(createGameElementXY(new EnemyDracheLila(), 8, 3));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkisteLetzterLevelPruefung(), 8, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 8, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 8, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 9, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 9, 1));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 9, 2));
        // ReichtumSchatzkiste at (9,3), (10,2), (10,3), (10,4), (11,2) and (11,4) makes 6, equal
        // to the pooled count.
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 9, 3));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 9, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 9, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 9, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 10, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 10, 1));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 10, 2));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 10, 3));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 10, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 10, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 10, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 11, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 11, 1));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 11, 2));
        elementToSet.add(createGameElementXY(new ReichtumSmaragd(), 11, 3));
        elementToSet.add(createGameElementXY(new ReichtumSchatzkiste(), 11, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 11, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 11, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 12, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 12, 1));
        elementToSet.add(createGameElementXY(new ReichtumSmaragd(), 12, 2));
        // EnemyDrachenGod at (12,3) has a ReichtumSmaragd on each side at y 2 and y 4.
        elementToSet.add(createGameElementXY(new EnemyDrachenGod(), 12, 3));
        elementToSet.add(createGameElementXY(new ReichtumSmaragd(), 12, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 12, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 12, 6));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 13, 0));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 13, 1));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 13, 2));
        // UnbekanntPrinzessin sits at (13,3), the middle of the highest x column, and it is the
        // only one on the field.
        elementToSet.add(createGameElementXY(new UnbekanntPrinzessin(), 13, 3));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 13, 4));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 13, 5));
        elementToSet.add(createGameElementXY(new UnbekanntEmpty(), 13, 6));

        // Unlike levels 1 to 3, the pool is shuffled once here. The fixed list that follows names
        // all 98 coordinates.
        Collections.shuffle(elementsToShuffle);
        // The helper gets 7 and 14, the reverse of the array's declaration order [14][7], which
        // matches how levels 1 to 3 pass 7 and 10 for a [10][7] array.
        GameElementInitHelper.elementeZuweisen(7, 14, elementsToShuffle, field);

        // This runs after the pool has been distributed, with the same field array and the same 7,
        // 14 sizes. When FinalSichererWeg is GELB or ROT, the list holds one entry for each of the
        // 98 cells.
        GameElementInitHelper.elementeErsetzen(7, 14, elementToSet, field);

        // Returns the array that both helper calls worked on. Its content depends on the random
        // branch, the FinalSichererWeg value and the shuffled pool.
        return field;
    }

    /**
     * Returns a uniformly chosen integer from min to max, both inclusive. For example, randInt(1,
     * 3): nextInt(3) yields 0, 1 or 2, and adding 1 gives 1, 2 or 3.
     */
    public static int randInt(int min, int max) {
        // A new Random is created on every call, seeded by the library default, so successive
        // calls share no generator state.
        Random rand = new Random();
        // The bound is max − min + 1, the number of values in the range. If max is less than min
        // the bound is 0 or negative and nextInt throws IllegalArgumentException. With min equal
        // to max the bound is 1, and the result is always min.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }
}
