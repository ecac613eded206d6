/*
 * Robolectric tests that play the game through the real activity. Each test starts the app with
 * the App helpers, taps tiles along walks that App.walk finds by breadth-first search over the
 * live field, presses back, and then checks the engine, the preferences and the labels on screen.
 * MyEngine, PreferenceHelper and GamefieldAdapter.viewIsScrolling are shared statics, so a walk
 * has to be computed after its level is built, and its tiles are tapped in walk order.
 * GameRulesTest reuses several of the helpers defined here.
 */
package de.garsavan.levitheknight;

import static de.garsavan.levitheknight.App.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.widgets.TwoDScrollView;
import de.garsavan.adventure.base.adapter.GamefieldAdapter;
import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.levitheknight.dialoge.TippDialog;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.enumerations.FinalSichererWeg;
import de.garsavan.levitheknight.fragments.Finish;
import de.garsavan.levitheknight.fragments.Startseite;
import de.garsavan.levitheknight.saveloadgame.SaveLoadGame;
import de.garsavan.levitheknight.fragments.Adventure;
import de.garsavan.levitheknight.gameelements.*;
import de.garsavan.levitheknight.helper.PreferenceHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs under Robolectric, so the main looper is simulated: App.idle has to run after each action
 * before posted work such as screen changes has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class AdventureTest {
    /** Tiles that neither hurt nor end the walk. */
    static final Predicate<GameElementBase> HARMLESS = t -> t instanceof ReichtumGold || t instanceof ReichtumSmaragd
            || t instanceof ReichtumSchatzkiste || t instanceof GesundheitMedikit || t instanceof GesundheitGegengift
            || t instanceof VerkettungTools || t instanceof VerkettungOrakel || t instanceof VerkettungTruhe
            || t instanceof ReichtumLeiche || t instanceof TunnelFragezeichen;

    /**
     * Starts the app against the unpaid billing store and presses the new-game button, which opens
     * the Adventure screen on level one, as newGameShowsLevelOneAndHud checks.
     */
    static MainActivity newGame() {
        MainActivity a = start();
        click(a, R.id.btNewGame);
        return a;
    }

    /**
     * The view with this id must exist and be a TextView; otherwise the cast or the getText call
     * throws and the test fails.
     */
    static String console(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newGameShowsLevelOneAndHud() throws Exception {
        MainActivity a = newGame();
        assertNoErrorDialog();
        assertTrue(screen(a) instanceof Adventure);
        // Level one is 10 rows by 7 columns, so the adapter serves 10 × 7 = 70 items, one per
        // tile.
        assertEquals(10, MyEngine.getInstance().getRows());
        assertEquals(7, MyEngine.getInstance().getCols());
        assertEquals(70, field(a).getGridView().getAdapter().getCount());
        // The grid sits two layouts deep inside the scroll view: first its parent, then the layer
        // whose first child holds the waypoint lines, then TwoDScrollView.
        assertTrue(field(a).getGridView().getParent().getParent().getParent() instanceof TwoDScrollView);
        assertEquals("Kerker-Ebene 1", console(a, R.id.lbConsoleTitle));
        // A new game starts with two go-backs, the count that twoGoBacksPerGameThenNone uses up.
        assertEquals("2", console(a, R.id.txZurueckAnzahl));
        assertEquals("0", console(a, R.id.txGoldAnzahl));
        // hero icon plus one cell per life of the top hero level
        assertEquals(1 + 13, ((LinearLayout) a.findViewById(R.id.layoutLeben)).getChildCount());

        // rebuilding the tiles leaves no layout listeners behind
        ViewTreeObserver tree = field(a).getViewTreeObserver();
        // Counts the global-layout listeners before three rebuilds. Each notifyDataSetChanged
        // followed by idle runs a layout pass, and the count must not grow, so any listener added
        // per rebuild has to be removed again.
        int listeners = layoutListeners(tree);
        for (int i = 0; i < 3; i++) {
            ((GamefieldAdapter) field(a).getGridView().getAdapter()).notifyDataSetChanged();
            idle();
        }
        assertTrue(layoutListeners(tree) <= listeners);
    }

    /**
     * Reads ViewTreeObserver's private listener list by reflection and calls its size method
     * reflectively, so the count works whatever list class holds the listeners; a missing field or
     * method throws and fails the test.
     */
    static int layoutListeners(ViewTreeObserver tree) throws Exception {
        Field f = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        f.setAccessible(true);
        Object list = f.get(tree);
        Method size = list.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(list);
    }

    @Test
    public void stepsFollowTheNeighbourRules() {
        MainActivity a = newGame();
        // Cell (0,1) is none of level one's start tunnels at (2,1), (2,5), (7,1) and (7,5), so
        // tapping it must not begin a path.
        GameElementBase notTunnel = tile(0, 1);
        tap(a, notTunnel);
        assertEquals(0, path().size());

        // The start tunnel followed by the nearest harmless tile; breadth-first search makes this
        // the shortest such walk.
        List<GameElementBase> walk = walk(HARMLESS, HARMLESS);
        tap(a, walk.get(0));
        assertEquals(1, path().size());
        // Same row as the start, two columns on with wrap-around: column 1 gives 3, and column 6
        // gives 8 % 7 = 1. The cell is therefore never a direct neighbour, and the tap must not
        // extend the path.
        GameElementBase far = tile(walk.get(0).getX(), (walk.get(0).getY() + 2) % 7);
        tap(a, far);
        assertEquals(1, path().size());
        tap(a, walk.get(1));
        assertEquals(walk.subList(0, 2), path());
        // one waypoint line per step, drawn in the layer under the tiles
        ViewGroup layer = (ViewGroup) field(a).getGridView().getParent().getParent();
        assertEquals(2, ((ViewGroup) layer.getChildAt(0)).getChildCount());
        // After a step, the console title shows the title string of the tile stepped on.
        assertEquals(getString(a, walk.get(1).getTitle()), console(a, R.id.lbConsoleTitle));
    }

    @Test
    public void stepBackUsesAGoBack() {
        // Tapping the previous tile of a two-tile path steps back to one tile and uses one
        // go-back, so the count falls from 2 to 1 both in the preferences and on the HUD.
        MainActivity a = newGame();
        List<GameElementBase> walk = walk(HARMLESS, HARMLESS);
        tap(a, walk);
        tap(a, walk.get(0));
        assertEquals(walk.subList(0, 1), path());
        assertEquals(1, PreferenceHelper.getInstance().getPref_GoBackward(a));
        assertEquals("1", console(a, R.id.txZurueckAnzahl));
    }

    @Test
    public void exitTunnelLeadsToTheNextLevelWithTheSameHero() {
        MainActivity a = newGame();
        MyHero hero = MyEngine.getInstance().getHero();
        // walk never passes through a start tunnel but may end on one, and its goal test skips the
        // starting tile. This walk therefore ends on a different TunnelStartExit, which acts as
        // the exit.
        tap(a, walk(HARMLESS, t -> t instanceof TunnelStartExit));
        assertNoErrorDialog();
        assertEquals(2, PreferenceHelper.getInstance().getPref_AktuellerLevel(a));
        assertTrue(screen(a) instanceof Adventure);
        // The path is cleared for the new level, while the hero object carries over as the same
        // instance.
        assertEquals(0, path().size());
        assertSame(hero, MyEngine.getInstance().getHero());
        assertEquals("Kerker-Ebene 2", console(a, R.id.lbConsoleTitle));
        // the new level replaced the old one: under it lies only the start screen
        assertEquals(1, host(a).getBackStackEntryCount());
        back(a);
        assertTrue(screen(a) instanceof Startseite);
        assertEquals(0, host(a).getBackStackEntryCount());
    }

    /** Walks level 4 the safe way: to the sign of the safe colour, past its chest, to the princess. */
    static void walkLevel4(MainActivity a) {
        // The safe colour decides which sign class ends the first walk and which column the later
        // chest has to be in: column 2 for ROT, column 4 otherwise.
        boolean rot = MyEngine.getInstance().getSichererWeg() == FinalSichererWeg.ROT;
        Predicate<GameElementBase> sign = t -> rot ? t instanceof UnbekanntSchildrot : t instanceof UnbekanntSchildgelb;
        // On the way from the start tunnel to the sign, only gold tiles are passed.
        List<GameElementBase> toSign = walk(t -> t instanceof ReichtumGold, sign);
        // The second walk starts at the sign, so rest.get(0) is the sign itself. It avoids
        // UnbekanntEmpty tiles, both sign classes, both fog tunnel classes and any
        // ReichtumSchatzkisteLetzterLevelPruefung outside the safe column, and it ends at the
        // princess.
        List<GameElementBase> rest = walk(toSign.get(toSign.size() - 1), t -> !(t instanceof UnbekanntEmpty)
                && !(t instanceof UnbekanntSchildrot || t instanceof UnbekanntSchildgelb)
                && !(t instanceof TunnelFragezeichenNebelRubin || t instanceof TunnelFragezeichenNebelDrachenanhaenger)
                && !(t instanceof ReichtumSchatzkisteLetzterLevelPruefung && t.getY() != (rot ? 2 : 4)),
                t -> t instanceof UnbekanntPrinzessin);
        tap(a, toSign);
        // The first tile after the sign is a blue dragon; level 4 has them at (4,2) and (4,4),
        // right below the signs at (3,2) and (3,4).
        tap(a, rest.get(1));
        assertTrue(rest.get(1) instanceof EnemyDracheBlau);
        // no step back from a dragon
        tap(a, rest.get(0));
        // The refused step back leaves the walk to the sign plus the dragon, which is
        // toSign.size() + 1 tiles.
        assertEquals(toSign.size() + 1, path().size());
        // Taps the rest of the way, from the tile after the dragon to the princess.
        tap(a, rest.subList(2, rest.size()));
    }

    @Test
    public void winningLevelFourShowsTheScore() {
        MainActivity a = newGame();
        MyHero hero = MyEngine.getInstance().getHero();
        // A level-12 hero with the WaffeDrachentoeter is prepared for level 4's dragons, and
        // storing level 3 makes the exit tunnel lead to level 4, which has 14 rows.
        hero.setLevel(12);
        hero.initOnStart();
        hero.setFightUsage(new WaffeDrachentoeter());
        PreferenceHelper.getInstance().update_Pref_AktuellerLevel(a, 3);
        tap(a, walk(HARMLESS, t -> t instanceof TunnelStartExit));
        assertEquals(4, PreferenceHelper.getInstance().getPref_AktuellerLevel(a));
        assertEquals(14, MyEngine.getInstance().getRows());

        walkLevel4(a);
        assertNoErrorDialog();
        assertTrue(screen(a) instanceof Finish);
        assertTrue(console(a, R.id.lbScore).startsWith("Punkte: "));
        assertEquals(1, PreferenceHelper.getInstance().getPref_Erfolg_LeichterWeg10(a));
        assertEquals(0, PreferenceHelper.getInstance().getPref_Erfolg_SchwererWeg10(a));
        // A finished game leaves no saved game to resume.
        assertFalse(SaveLoadGame.getInstance().loadGameExists(a));

        // The score icon opens a dialog whose title view reads "ERGEBNIS"; back then leads from
        // the finish screen to the start screen.
        click(a, R.id.ivScore);
        assertEquals("ERGEBNIS", text(ShadowDialog.getLatestDialog(), R.id.title));
        back(a);
        assertTrue(screen(a) instanceof Startseite);
    }

    @Test
    public void deathGreysTheFieldAndTheHudLeadsHome() {
        MainActivity a = newGame();
        List<GameElementBase> walk = walk(HARMLESS, t -> t instanceof EnemyFledermaus || t instanceof EnemySchlange);
        // Stops one tile short of the enemy, then sets the hero to one life so that the enemy's
        // hit leaves it dead.
        tap(a, walk.subList(0, walk.size() - 1));
        MyEngine.getInstance().getHero().setAktuelleLeben(1);
        tap(a, walk.get(walk.size() - 1));
        assertTrue(MyEngine.getInstance().getHero().isDead());
        // Death switches the engine's line colour to dungeon_background_gone, the colour the test
        // name calls grey.
        assertEquals(a.getResources().getColor(R.color.dungeon_background_gone), Engine.getInstance().getLineColor());
        assertFalse(SaveLoadGame.getInstance().loadGameExists(a));
        // The console message ends with the clickToClose string, and a click on the HUD layout
        // then opens the start screen.
        assertTrue(console(a, R.id.lbConsoleMessage).endsWith(a.getString(R.string.clickToClose)));
        click(a, R.id.hudLayoutMain);
        assertTrue(screen(a) instanceof Startseite);
    }

    /**
     * ShadowDialog keeps every dialog shown since the test began, so this counts the TippDialogs
     * shown so far, dismissed ones included.
     */
    static long tips() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TippDialog).count();
    }

    @Test
    public void aTipShowsOnlyOnce() {
        MainActivity a = newGame();
        // The new game shows one tip. Starting a second game after back must not show it again, so
        // the count stays at 1.
        assertEquals(1, tips());
        ShadowDialog.getLatestDialog().dismiss();
        back(a);
        click(a, R.id.btNewGame);
        assertEquals(1, tips());
    }

    @Test
    public void draggingScrollsTheFieldWithoutTappingATile() {
        MainActivity a = start();
        // The icon size is stored as 8 before the game starts so the field outgrows the view;
        // otherwise TwoDScrollView.scrollTo would clamp the offsets below the expected 100 and
        // 150.
        PreferenceHelper.getInstance().set_Pref_Gamefield_IconSize_Pixelverdopplung(a, 8);
        click(a, R.id.btNewGame);
        GameElementBase tunnel = walk(HARMLESS, HARMLESS).get(0);
        View scroll = (View) field(a).getGridView().getParent().getParent().getParent();
        long t = SystemClock.uptimeMillis();
        // The drag goes from (300,300) to (200,150), so TwoDScrollView scrolls by 300 − 200 = 100
        // across and 300 − 150 = 150 down.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, 250, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 15, MotionEvent.ACTION_MOVE, 200, 150, 0));
        // While dragging, the static flag is set, so the tile tap that follows is ignored and the
        // path stays empty.
        assertTrue(GamefieldAdapter.viewIsScrolling);
        tap(a, tunnel);
        assertEquals(0, path().size());
        // Lifting the finger clears the flag, and the same tap then starts the path.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 150, 0));
        assertEquals(100, scroll.getScrollX());
        assertEquals(150, scroll.getScrollY());
        assertFalse(GamefieldAdapter.viewIsScrolling);
        tap(a, tunnel);
        assertEquals(1, path().size());
    }

    @Test
    public void backSavesAndResumeRestoresTheGame() {
        MainActivity a = newGame();
        List<GameElementBase> walk = walk(HARMLESS, HARMLESS);
        tap(a, walk);
        MyEngine engine = MyEngine.getInstance();
        FinalSichererWeg weg = engine.getSichererWeg();
        // Sets values the save has to carry. After back, the safe colour is flipped, the flag is
        // cleared and the hero is dropped, so only a load from the save can bring them back.
        engine.setHardWayGone(true);
        int coins = engine.getHero().getCoins();
        back(a);
        // The start screen's resume button is enabled once back has saved the game.
        assertTrue(((Button) a.findViewById(R.id.btResumeGame)).isEnabled());

        engine.setSichererWeg(weg == FinalSichererWeg.ROT ? FinalSichererWeg.GELB : FinalSichererWeg.ROT);
        engine.setHardWayGone(false);
        engine.setHero(null);
        click(a, R.id.btResumeGame);
        assertNoErrorDialog();
        assertTrue(screen(a) instanceof Adventure);
        assertEquals(weg, engine.getSichererWeg());
        assertTrue(engine.isHardWayGone());
        assertEquals(coins, engine.getHero().getCoins());
        assertEquals(String.valueOf(coins), console(a, R.id.txGoldAnzahl));
        assertEquals(walk.size(), path().size());
        // Compares each step's coordinates in order.
        for (int i = 0; i < walk.size(); i++) {
            assertEquals(walk.get(i).getX(), path().get(i).getX());
            assertEquals(walk.get(i).getY(), path().get(i).getY());
        }

        // a hero without a fight item is saved and loaded as such
        engine.getHero().setFightUsage(null);
        SaveLoadGame.getInstance().saveGame(a);
        SaveLoadGame.getInstance().loadGame(a);
        assertNull(engine.getHero().getFightUsage());
    }

    /**
     * Looks up a string resource through the activity, here a tile's title.
     */
    static String getString(MainActivity a, int id) {
        return a.getString(id);
    }
}
