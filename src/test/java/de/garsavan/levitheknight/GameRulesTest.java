/*
 * Robolectric tests of the game rules, mostly calling the engine and element classes directly
 * rather than tapping. They cover the step and go-back rules, what each element's doSomething does
 * to the hero MyEngine holds, the fixed cells and element counts from MyLevelHelper.createLevel,
 * and the finish screen's score. A game is started first so that MyEngine has a level and a hero;
 * strongHero then swaps in a new hero so that each block of element checks starts from the same
 * state. Walks and taps come from App and AdventureTest.
 */
package de.garsavan.levitheknight;

import static de.garsavan.levitheknight.AdventureTest.HARMLESS;
import static de.garsavan.levitheknight.AdventureTest.newGame;
import static de.garsavan.levitheknight.AdventureTest.tips;
import static de.garsavan.levitheknight.App.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.helper.GameElementInitHelper;
import de.garsavan.adventure.base.hero.HeroAttribute;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.gameelements.*;
import de.garsavan.levitheknight.helper.MyLevelHelper;
import de.garsavan.levitheknight.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    @Test
    public void stepsGoOnlyToFreeNeighboursOrBackOneTile() {
        MainActivity a = newGame();
        // A goal that never matches makes walk search every reachable tile and return null.
        List<GameElementBase> walk = walk(HARMLESS, t -> false);
        assertNull(walk);
        walk = walk(HARMLESS, HARMLESS);
        tap(a, walk);
        GameElementBase last = walk.get(1);
        // Takes the tile one row and one column on, stepping back at the last row 9 or column 6;
        // for example, last at (9,6) gives (8,5). A diagonal step is refused, and so is a tap on
        // the path's last tile, so the path stays the same.
        GameElementBase diagonal = tile(last.getX() + (last.getX() < 9 ? 1 : -1), last.getY() + (last.getY() < 6 ? 1 : -1));
        tap(a, diagonal);
        assertEquals(walk, path());
        tap(a, last);
        assertEquals(walk, path());
    }

    @Test
    public void twoGoBacksPerGameThenNone() {
        MainActivity a = newGame();
        List<GameElementBase> walk = walk(HARMLESS, HARMLESS);
        tap(a, walk);
        // Runs twice, with left = 1 and then 0. Each pass steps back onto the start tunnel, using
        // a go-back, and then steps forward again.
        for (int left = 1; left >= 0; left--) {
            tap(a, walk.get(0));
            assertEquals(1, path().size());
            assertEquals(left, PreferenceHelper.getInstance().getPref_GoBackward(a));
            tap(a, walk.get(1));
            assertEquals(2, path().size());
        }
        // the last go-back showed the tip about two go-backs per game
        assertTrue(tips() >= 2);
        // With no go-back left, a tap on the previous tile no longer shortens the path.
        tap(a, walk.get(0));
        assertEquals(2, path().size());
    }

    /**
     * Builds a new level-12 hero with the current hero's attribute table and the given fight item,
     * and installs it in MyEngine so the elements' doSomething calls act on it. A fresh hero per
     * block keeps the numbers independent of earlier blocks.
     */
    private static MyHero strongHero(GameElementBase weapon) {
        MyHero hero = new MyHero();
        hero.setmHeroAttribute(MyEngine.getInstance().getHero().getmHeroAttribute());
        hero.setLevel(12);
        hero.initOnStart();
        hero.setFightUsage(weapon);
        MyEngine.getInstance().setHero(hero);
        return hero;
    }

    @Test
    public void elementsActOnTheHero() {
        newGame();
        MyHero h = strongHero(new WaffeDolch());
        new EnemyFledermaus().doSomething();
        assertEquals(12, h.getAktuelleLeben());
        assertEquals(1, h.getAktuelleXp());

        h = strongHero(new WaffeDolch());
        new EnemySchlange().doSomething();
        assertEquals(11, h.getAktuelleLeben());
        assertEquals(2, h.getAktuelleXp());
        assertTrue(h.isPoisoned());
        // GesundheitGegengift cures the poison and leaves the hero immune. The EnemyToxischesGas
        // after it then costs nothing, and the GesundheitMedikit brings 11 lives back to 12.
        new GesundheitGegengift().doSomething();
        assertFalse(h.isPoisoned());
        assertTrue(h.isImmunToPoison());
        new EnemyToxischesGas().doSomething();
        assertEquals(11, h.getAktuelleLeben());
        new GesundheitMedikit().doSomething();
        assertEquals(12, h.getAktuelleLeben());

        h = strongHero(new WaffeDolch());
        // Without immunity, the gas poisons the hero but leaves its 12 lives as they are.
        new EnemyToxischesGas().doSomething();
        assertEquals(12, h.getAktuelleLeben());
        assertTrue(h.isPoisoned());
        // poison that leaves one life keeps the hero hurt as well
        h = strongHero(new WaffeDolch());
        h.setAktuelleLeben(2);
        new EnemyToxischesGas().doSomething();
        assertTrue(h.isHurtAndPoisoned());

        h = strongHero(new WaffeDolch());
        // Against EnemyDrachenanhaenger the dagger costs 1 life and earns no xp. Once WaffeSchwert
        // is picked up and becomes the fight item, the same enemy costs 2 lives (11 to 9) and
        // gives 3 xp.
        new EnemyDrachenanhaenger().doSomething();
        assertEquals(11, h.getAktuelleLeben());
        assertEquals(0, h.getAktuelleXp());
        new WaffeSchwert().doSomething();
        assertTrue(h.getFightUsage() instanceof WaffeSchwert);
        new EnemyDrachenanhaenger().doSomething();
        assertEquals(9, h.getAktuelleLeben());
        assertEquals(3, h.getAktuelleXp());
        h = strongHero(new WaffeDolch());
        // A fresh hero reports cover, and the EnemyDrachenanhaenger then leaves it at 13 lives
        // instead of taking one.
        assertTrue(h.cover());
        new EnemyDrachenanhaenger().doSomething();
        assertEquals(13, h.getAktuelleLeben());

        h = strongHero(new WaffeDolch());
        new EnemyDracheGruen().doSomething();
        assertEquals(10, h.getAktuelleLeben());
        assertEquals(0, h.getAktuelleXp());

        // With the WaffeDrachentoeter, the EnemyDracheBlau costs 2 lives and gives 5 xp, and the
        // EnemyDrachenGod then costs 4 more (10 to 6). The sword is not enough for the
        // EnemyDracheLila, which drives the lives below zero.
        h = strongHero(new WaffeDrachentoeter());
        new EnemyDracheBlau().doSomething();
        assertEquals(10, h.getAktuelleLeben());
        assertEquals(5, h.getAktuelleXp());
        new EnemyDrachenGod().doSomething();
        assertEquals(6, h.getAktuelleLeben());
        h = strongHero(new WaffeSchwert());
        new EnemyDracheLila().doSomething();
        assertTrue(h.getAktuelleLeben() < 0);

        h = strongHero(new WaffeDolch());
        // The three riches together add 7 coins. VerkettungFalle then costs 1 life without tools;
        // after VerkettungTools it costs nothing, uses the tool up and counts one defused trap.
        new ReichtumGold().doSomething();
        new ReichtumSmaragd().doSomething();
        new ReichtumSchatzkiste().doSomething();
        assertEquals(7, h.getCoins());
        new VerkettungFalle().doSomething();
        assertEquals(11, h.getAktuelleLeben());
        new VerkettungTools().doSomething();
        new VerkettungFalle().doSomething();
        assertEquals(11, h.getAktuelleLeben());
        assertEquals(0, h.getNbrTools());
        assertEquals(1, h.points_getDefuseTraps());
    }

    /**
     * Counts a level's tiles by simple class name; merge starts each name at 1 and adds 1 for
     * every further tile.
     */
    private static Map<String, Integer> count(GameElementBase[][] field) {
        Map<String, Integer> counts = new HashMap<>();
        for (GameElementBase[] row : field)
            for (GameElementBase e : row)
                counts.merge(e.getClass().getSimpleName(), 1, Integer::sum);
        return counts;
    }

    @Test
    public void levelsHaveTheirSizeFixedTilesAndPools() {
        newGame();
        GameElementBase[][] l1 = MyLevelHelper.createLevel(1);
        assertEquals(10, l1.length);
        assertEquals(7, l1[0].length);
        // Level one fixes its four start tunnels, a treasure chest in each corner and the
        // VerkettungTruhe at (4,3).
        for (int[] c : new int[][]{{2, 1}, {2, 5}, {7, 1}, {7, 5}})
            assertTrue(l1[c[0]][c[1]] instanceof TunnelStartExit);
        for (int[] c : new int[][]{{0, 0}, {0, 6}, {9, 0}, {9, 6}})
            assertTrue(l1[c[0]][c[1]] instanceof ReichtumSchatzkiste);
        assertTrue(l1[4][3] instanceof VerkettungTruhe);
        // Each element knows its own cell. x * 7 + y is unique for columns 0 to 6, so equal sums
        // mean equal row and column; for example, (2,5) gives 19.
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 7; y++)
                assertEquals(x * 7 + y, l1[x][y].getX() * 7 + l1[x][y].getY());
        // Besides the fixed cells, level one's pool puts 15 GesundheitMedikit and 8
        // EnemyFledermaus on the field.
        Map<String, Integer> c1 = count(l1);
        assertEquals(Integer.valueOf(15), c1.get("GesundheitMedikit"));
        assertEquals(Integer.valueOf(4), c1.get("TunnelStartExit"));
        assertEquals(Integer.valueOf(8), c1.get("EnemyFledermaus"));

        // Levels 2 and 3 keep 10 rows but have only two start tunnels, at (1,1) and (8,5).
        for (int level = 2; level <= 3; level++) {
            GameElementBase[][] l = MyLevelHelper.createLevel(level);
            assertEquals(10, l.length);
            assertTrue(l[1][1] instanceof TunnelStartExit);
            assertTrue(l[8][5] instanceof TunnelStartExit);
            assertEquals(Integer.valueOf(2), count(l).get("TunnelStartExit"));
        }
        assertEquals(Integer.valueOf(1), count(MyLevelHelper.createLevel(2)).get("WaffeSchwert"));
        assertEquals(Integer.valueOf(1), count(MyLevelHelper.createLevel(3)).get("WaffeDrachentoeter"));

        // Level 4 has 14 rows, a start tunnel at (1,3), the two signs above two blue dragons, and
        // the princess in the last row; 56 of its cells are UnbekanntEmpty.
        GameElementBase[][] l4 = MyLevelHelper.createLevel(4);
        assertEquals(14, l4.length);
        assertTrue(l4[1][3] instanceof TunnelStartExit);
        assertTrue(l4[3][2] instanceof UnbekanntSchildrot);
        assertTrue(l4[3][4] instanceof UnbekanntSchildgelb);
        assertTrue(l4[4][2] instanceof EnemyDracheBlau && l4[4][4] instanceof EnemyDracheBlau);
        assertTrue(l4[8][2] instanceof ReichtumSchatzkisteLetzterLevelPruefung);
        assertTrue(l4[8][3] instanceof EnemyDracheLila);
        assertTrue(l4[12][3] instanceof EnemyDrachenGod);
        assertTrue(l4[13][3] instanceof UnbekanntPrinzessin);
        assertEquals(Integer.valueOf(56), count(l4).get("UnbekanntEmpty"));
        // There is no fifth level: createLevel(5) returns null.
        assertNull(MyLevelHelper.createLevel(5));

        // a fixed element takes its cell even when that cell holds the first free one of its class
        GameElementBase[][] g = new GameElementBase[1][2];
        // elementeZuweisen fills the 1 × 2 grid from the two-element pool. elementeErsetzen then
        // has to put the changed TunnelFragezeichen at (0,0).
        GameElementInitHelper.elementeZuweisen(2, 1, new ArrayList<>(List.of(new TunnelFragezeichen(), new ReichtumGold())), g);
        GameElementBase fixed = new TunnelFragezeichen();
        fixed.setChanged(true);
        GameElementInitHelper.elementeErsetzen(2, 1, List.of(fixed), g);
        assertSame(fixed, g[0][0]);
    }

    @Test
    public void scoreAddsUpAsInTheWorkedExample() {
        MainActivity a = start();
        // Level l gets HeroAttribute(l + 1, 2 * l), so level 5 gets (6, 10). The sum checked below
        // follows from this table rather than from the game's own.
        Map<Integer, HeroAttribute> levels = new TreeMap<>();
        for (int l = 1; l <= 12; l++)
            levels.put(l, new HeroAttribute(l + 1, 2 * l));
        MyHero h = new MyHero();
        h.setmHeroAttribute(levels);
        h.setLevel(5);
        h.initOnStart();
        h.setAktuelleXp(3);
        h.setCoins(20);
        h.setKilledEnemys(22);
        h.checkStatus();
        h.points_setOpenSecret();
        h.points_defuseTrap();
        h.points_defuseTrap();
        h.setAktuelleLeben(4);
        h.points_setKilledYoungDragon();
        // The finish screen is opened by navigating straight from the start screen, after the hero
        // is installed in MyEngine and one go-back is left in the preferences.
        MyEngine.getInstance().setHero(h);
        PreferenceHelper.getInstance().set_Pref_GoBackward(a, 1);
        NavHostFragment.findNavController(screen(a)).navigate(R.id.FinishFragment);
        idle();
        // 30 + 3 + 20 + 22 + 10 + 5 + 2 + 4 + 5 + 4 + 3
        assertEquals("Punkte: 108", ((TextView) a.findViewById(R.id.lbScore)).getText().toString());
    }
}
