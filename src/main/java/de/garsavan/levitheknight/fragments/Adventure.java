/*
 * Hosts one dungeon run: it sets up the shared MyEngine singleton and the hero, places the game
 * board (AdventureBase) and a HUD, and receives the engine's game and HUD callbacks. These
 * callbacks redraw the hero's lives, XP, coins, tools, weapon and console text, and decide whether
 * a step onto a field is accepted. onCreateView must run first because it keeps the inflater.
 * onViewCreated then calls initEngine before initCustomHud, because the HUD reads the hero that
 * initEngine creates or restores. Finishing a level either navigates to the finish screen or
 * re-enters this fragment with the next stored level. Death or a dead end greys the board and
 * deletes the savegame. After that, a click on the HUD returns to the start page.
 */
package de.garsavan.levitheknight.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import de.garsavan.adventure.base.AdventureBase;
import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.enumerations.ConsoleStatus;
import de.garsavan.adventure.base.enumerations.StepStatus;
import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.helper.BitmapCalculator;
import de.garsavan.adventure.base.helper.GamefieldHelper;
import de.garsavan.adventure.base.hero.HeroAttribute;
import de.garsavan.adventure.base.hero.HeroFeeling;
import de.garsavan.adventure.base.hero.HeroStatus;
import de.garsavan.adventure.base.interfaces.IGameCallback;
import de.garsavan.adventure.base.interfaces.IHudCallback;
import de.garsavan.adventure.base.saveLoadGame.FileService;
import de.garsavan.adventure.base.screensize.ScreenSizeHelper;
import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.actions.TippAnzeigenAction;
import de.garsavan.levitheknight.dialoge.AdventureDialog;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyGamefieldHelper;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.enumerations.FinalSichererWeg;
import de.garsavan.levitheknight.exception.RunExceptionDialog;
import de.garsavan.levitheknight.gameelements.EnemyDracheBlau;
import de.garsavan.levitheknight.gameelements.EnemyDracheLila;
import de.garsavan.levitheknight.gameelements.EnemyDrachenGod;
import de.garsavan.levitheknight.gameelements.ReichtumSchatzkisteLetzterLevelPruefung;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenFalle;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenNebelDrachenanhaenger;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenNebelLeiche;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenNebelRubin;
import de.garsavan.levitheknight.gameelements.TunnelStartExit;
import de.garsavan.levitheknight.gameelements.UnbekanntEmpty;
import de.garsavan.levitheknight.gameelements.UnbekanntSchildgelb;
import de.garsavan.levitheknight.gameelements.UnbekanntSchildrot;
import de.garsavan.levitheknight.gameelements.VerkettungOrakel;
import de.garsavan.levitheknight.gameelements.WaffeDolch;
import de.garsavan.levitheknight.helper.DebugHelper;
import de.garsavan.levitheknight.helper.MyLevelHelper;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.saveloadgame.SaveLoadGame;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * initEngine registers this instance as both game callback and HUD callback, so the engine's
 * events (steps, HUD and console updates, death, level end) all arrive in the methods below.
 */
public class Adventure extends Fragment implements IHudCallback, IGameCallback, View.OnClickListener {

    /**
     * A new board view is built in every onViewCreated. disableGamefield and stepIntoField use it
     * to refresh the grid adapter, and onDestroy clears it.
     */
    private AdventureBase adventureBase;
    private IGameCallback gameCallback;
    private IHudCallback hudCallback;
    private RelativeLayout layoutAll;
    private FrameLayout layoutAdventure;
    private LinearLayout hudLayout;
    private TextView txToolsAnzahl;
    private TextView txConsoleTitle;
    private TextView txConsoleMessage;
    private TextView txZurueckAnzahl;
    private TextView txGoldAnzahl;
    private ImageView ivHero;
    private ImageView ivGold;
    private ImageView ivZurueck;
    private ImageView ivWaffe;
    private ImageView ivTools;
    private ImageView ivXP;
    private ImageView ivLeben;
    private LinearLayout layoutXp;
    private LinearLayout layoutLeben;
    private LinearLayout layoutSonstige;
    private LinearLayout consoleLayout;
    private LinearLayout heroVarsLayout;

    /**
     * One plain View per XP point and per life slot, built in initCustomHud. The view at list
     * position i stands for point i+1, which is why the paint loops count index from 1.
     */
    private List<View> alViewXp;
    private List<View> alViewLeben;

    /**
     * Kept from onCreateView because the HUD layout is inflated later, inside onViewCreated via
     * initCustomHud.
     */
    private LayoutInflater inflater;

    private ScreenSizeHelper ssh = ScreenSizeHelper.getInstance();

    /**
     * Assigned in onViewCreated before initEngine, because initEngine and initCustomHud read
     * scaling factors and layout params from it.
     */
    private WidgetScaler ws;

    /**
     * engine is the MyEngine singleton. hero is set in initEngine and re-read from the engine at
     * the start of every updateHud, so the other methods work on the hero the engine currently
     * holds.
     */
    private MyEngine engine;
    private MyHero hero;

    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();

    private FrameLayout adLayoutMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so that initCustomHud can inflate the HUD with the same inflater after the view
        // exists.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_adventure, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment as the selected one with the Navigation helper, each time its
        // view is created.
        Navigation.getInstance().setSelectedFragment(Navigation.FRAGMENT_ADVENTURE, this);

        try {
            // Must come before initEngine, which reads the tile multiplier and tile scaling factor
            // from this scaler.
            ws = WidgetScaler.getInstance(MainActivity.main);

            // -------------------------------------------------------
            // Adventure initialisieren
            // -------------------------------------------------------
            initEngine();
            // -------------------------------------------------------
            // LINEARLAYOUT ALL
            // -------------------------------------------------------
            layoutAll = view.findViewById(R.id.layoutAll);

            // -------------------------------------------------------
            // GAMEFIELD BACKGROUND (SCHWARZ IN LEVEL4)
            // -------------------------------------------------------
            boolean level4 = prefHelper.getPref_AktuellerLevel(getContext()) == 4;
            // Level 4 gets the black background here. initEngine makes the same level-4 choice for
            // the engine background, so the outer layout and the board match.
            if (level4) {
                layoutAll.setBackgroundResource(R.drawable.gamefield_background_schwarz);
            } else {
                layoutAll.setBackgroundResource(R.drawable.gamefield_background);
            }
            // Clears any padding from the drawable so the board and HUD fill the layout edge to
            // edge.
            layoutAll.setPadding(0, 0, 0, 0);

            // -------------------------------------------------------
            // ADVENTUREBASE (GAMEFIELD UND HUD)
            // -------------------------------------------------------
            layoutAdventure = view.findViewById(R.id.layoutAdventure);
            // The size of the container for board and HUD comes from the WidgetScaler, so it
            // follows the screen size.
            layoutAdventure.setLayoutParams(ws.get_Adventure_Layout());

            // A fresh board view on every view creation. It reads the engine that initEngine has
            // just configured.
            adventureBase = new AdventureBase(getContext());
            adventureBase.setLayoutParams(ws.get_AdventureBase_Layout());

            // -------------------------------------------------------
            // HUD
            // -------------------------------------------------------
            FrameLayout layoutHud = view.findViewById(R.id.layoutHud);
            // The HUD frame is sized before initCustomHud inflates into it. initCustomHud then
            // calls updateHud and updateConsole, so all HUD fields are bound before any engine
            // callback can use them.
            layoutHud.setLayoutParams(ws.get_layout_Hud(MainActivity.main));
            initCustomHud(layoutHud);

            // The board is added only after the HUD is built. Waypoints are redrawn only when the
            // path helper already holds elements, for example for a loaded game whose helper
            // initEngine keeps. A fresh level gets a new empty helper and skips this.
            layoutAdventure.addView(adventureBase);
            if (Engine.getInstance().getGamefieldHelper().getElements().size() > 0) {
                adventureBase.redrawWaypoints();
            }
        } catch (Exception e) {
            // Any failure during setup is shown through the exception dialog, tagged with the
            // place where it happened.
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - onCreate(Bundle savedInstanceState)");
        }
    }

    /**
     * Paints the life cells by 1-based index. Cells up to current lives are filled. Cells above
     * current but below max are black. The cell exactly at max shows the poison marker when
     * poisoned, otherwise black. Cells beyond max turn transparent. Example: max 3, current 1,
     * poisoned gives red, black, poison marker, then transparent. The list is sized from
     * getMaxHeroAttribute, so trailing cells beyond the hero's present max stay hidden.
     */
    private void setLebenToView() {
        try {
            int index = 1;
            // With no possible steps, the same layout is drawn in grey. Here a poisoned hero's
            // last slot is plain grey instead of the poison drawable.
            if (hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS)) {
                for (View v : alViewLeben) {
                    if (index <= hero.getAktuelleLeben()) {
                        v.setBackgroundColor(Color.GRAY);
                    } else {
                        if (index < hero.getMaxLeben()) {
                            v.setBackgroundColor(Color.BLACK);
                        } else {
                            if (index == hero.getMaxLeben()) {
                                if (hero.isPoisoned()) {
                                    v.setBackgroundColor(Color.GRAY);
                                } else
                                    v.setBackgroundColor(Color.BLACK);
                            } else
                                v.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    index++;
                }
            } else {
                // A living hero gets the coloured palette. The poison marker is a drawable
                // resource rather than a colour.
                if (!hero.isDead()) {
                    for (View v : alViewLeben) {
                        if (index <= hero.getAktuelleLeben()) {
                            v.setBackgroundColor(Color.RED);
                        } else {
                            if (index < hero.getMaxLeben()) {
                                v.setBackgroundColor(Color.BLACK);
                            } else {
                                if (index == hero.getMaxLeben()) {
                                    if (hero.isPoisoned()) {
                                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.poison_rectangle));
                                    } else
                                        v.setBackgroundColor(Color.BLACK);
                                } else
                                    v.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                        index++;
                    }
                } else {
                    // A dead hero shows every slot up to max in black. Cells beyond max are not
                    // touched here and keep their previous background.
                    for (View v : alViewLeben) {
                        if (index <= hero.getMaxLeben())
                            v.setBackgroundColor(Color.BLACK);
                        index++;
                    }
                }
            }
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - setLebenToView()");
        }
    }

    /**
     * Paints XP cells by 1-based index: earned points are yellow, or grey once the hero is dead or
     * stuck. Unearned points up to max are black, and cells beyond max are transparent. Example:
     * current 3, max 4 gives three yellow cells, one black cell, and transparent after that.
     */
    private void setXpToView() {
        try {
            int index = 1;
            for (View v : alViewXp) {
                if (index <= hero.getAktuelleXp()) {
                    if (!hero.isDead() && !hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS))
                        v.setBackgroundColor(Color.YELLOW);
                    else
                        v.setBackgroundColor(Color.GRAY);
                } else {
                    if (index <= hero.getMaxXp())
                        v.setBackgroundColor(Color.BLACK);
                    else
                        v.setBackgroundColor(Color.TRANSPARENT);
                }
                index++;
            }
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - setXpToView()");
        }
    }

    /**
     * Redraws the whole HUD from the engine's current hero: portrait, weapon, coins, tools, lives,
     * XP and backward moves. The icons switch to their black-and-white versions once the run is
     * over.
     */
    @Override
    public void updateHud(GameElementBase gameElement) {
        try {
            GameElementBase fightUsage;
            hero = MyEngine.getInstance().getHero();

            int hero_drawable = 0;
            // Portrait precedence is checked in order: hurt, then hurt and poisoned, then
            // poisoned, then covered, then normal or dead. The gold variants below follow the same
            // order when isHero() is true.
            if (!hero.isHero()) {
                if (hero.isHurt()) {
                    hero_drawable = R.drawable.hero_hurt;
                } else if (hero.isHurtAndPoisoned()) {
                    hero_drawable = R.drawable.hero_hurt_poisoned;
                } else {
                    if (hero.isPoisoned()) {
                        hero_drawable = R.drawable.hero_poisoned;
                    } else {
                        if (hero.isCovered()) {
                            hero_drawable = R.drawable.hero_maskiert;
                        } else {
                            if (!hero.isDead()) {
                                hero_drawable = R.drawable.hero_normal;
                            } else
                                hero_drawable = R.drawable.hero_dead;
                        }
                    }
                }
            } else {
                if (hero.isHero()) {
                    if (hero.isHurt()) {
                        hero_drawable = R.drawable.hero_gold_hurt;
                    } else if (hero.isHurtAndPoisoned()) {
                        hero_drawable = R.drawable.hero_gold_hurt_poisoned;
                    } else {
                        if (hero.isPoisoned()) {
                            hero_drawable = R.drawable.hero_gold_poisoned;
                        } else {
                            if (hero.isCovered()) {
                                hero_drawable = R.drawable.hero_gold_maskiert;
                            } else {
                                if (!hero.isDead()) {
                                    hero_drawable = R.drawable.hero_gold;
                                } else
                                    hero_drawable = R.drawable.hero_dead;
                            }
                        }
                    }
                }
            }

            // Held auf dem HUD malen
            if (!hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS))
                ivHero.setImageBitmap(getBitmapByMultiplikator(hero_drawable, ws.get_hud_hero_scaling_factor()));

            // Waffe anzeigen
            fightUsage = hero.getFightUsage();
            // The weapon icon is replaced only when the hero carries a fight usage. Otherwise the
            // icon shown before stays.
            if (fightUsage != null) {
                ivWaffe.setImageResource(fightUsage.getImage());
            }

            // Gold anzeigen
            txGoldAnzahl.setText(String.valueOf(hero.getCoins()));

            // Tools anzeigen
            txToolsAnzahl.setText(String.valueOf(hero.getNbrTools()));

            // Leben setzen
            setLebenToView();

            // Xp setzen
            setXpToView();

            // Zurück setzen
            setZurueckToView();

            // While the hero lives and still has steps, the coloured HUD icons are set. This also
            // restores them after any earlier greyed state.
            if (!hero.isDead() && !hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS)) {
                // HUD Icons "farbig" setzen
                ivTools.setImageResource(R.drawable.my_element_tools);
                ivGold.setImageResource(R.drawable.my_element_coins);
                ivZurueck.setImageResource(R.drawable.zurueck);
                ivXP.setImageResource(R.drawable.xp);
                ivLeben.setImageResource(R.drawable.leben);
            } else {
                // Waffe "schwarz/weiß" setzen
                ivWaffe.setImageResource(fightUsage.getImage_bw());

                // HUD Icons "sw" setzen
                ivTools.setImageResource(R.drawable.my_element_tools_bw);
                ivGold.setImageResource(R.drawable.my_element_coins_bw);
                ivLeben.setImageResource(R.drawable.leben_bw);
                ivXP.setImageResource(R.drawable.xp_bw);

                // Held "schwarz/weiß" setzen
                int hero_drawable_bw = 0;
                // The black-and-white portrait is drawn only in the no-steps case. A dead hero
                // keeps the hero_dead image chosen above, because the portrait line above ran for
                // it.
                if (hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS)) {
                    if (hero.isHurt() || hero.isHurtAndPoisoned()) {
                        hero_drawable_bw = R.drawable.hero_hurt_bw;
                    } else if (hero.isCovered()) {
                        hero_drawable_bw = R.drawable.hero_maskiert_bw;
                    } else {
                        hero_drawable_bw = R.drawable.hero_bw;
                    }
                    ivHero.setImageBitmap(getBitmapByMultiplikator(hero_drawable_bw, ws.get_hud_hero_scaling_factor()));
                }
            }
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - updateHud(GameElementBase gameElement)");
        }
    }

    /**
     * The remaining backward moves are read from the preferences, which use_Pref_GoBackward
     * decrements in stepIntoField, and not from the engine.
     */
    private void setZurueckToView() {
        txZurueckAnzahl.setText(prefHelper.getPref_GoBackward(getContext()) + "");
    }

    /**
     * Fills the console title and message in three ways. With no possible steps it shows a fixed
     * prompt. With an element it shows that element's title plus its description or action
     * message. Without an element it shows the current dungeon level and a prompt to choose a
     * tunnel. When the run is over it also adds a green "click to close" hint and enables clicks.
     */
    @Override
    public void updateConsole(GameElementBase gameElement, ConsoleStatus consoleStatus) {
        try {
            if (hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS)) {
                String title = getResources().getString(R.string.keineMoeglichenSchritte);
                String close = getResources().getString(R.string.clickToClose);
                txConsoleTitle.setText(title);
                txConsoleMessage.setText(close);
                SpannableString text = new SpannableString(txConsoleMessage.getText());
                // Here the message is exactly the close text, so the span from length minus
                // close.length up to length colours the whole message green.
                text.setSpan(new ForegroundColorSpan(Color.GREEN), (txConsoleMessage.length() - close.length()), txConsoleMessage.length(), 0);
                txConsoleMessage.setText(text);
                // All three views get this fragment as listener. onClick navigates to the start
                // page only when the hero is dead or stuck, so the listeners have no effect in any
                // other state.
                hudLayout.setOnClickListener(this);
                txConsoleMessage.setOnClickListener(this);
                txConsoleTitle.setOnClickListener(this);
            } else {
                String title;
                String message;
                String close = getResources().getString(R.string.clickToClose);
                // A null element comes from the first call in initCustomHud, so the console then
                // opens with the level prompt.
                if (gameElement != null) {
                    title = getResources().getString(gameElement.getTitle());
                    // A ConsoleStatus other than DESCRIPTION or ACTION_MESSAGE leaves the message
                    // empty under the element's title.
                    if (consoleStatus.equals(ConsoleStatus.DESCRIPTION)) {
                        message = getResources().getString(gameElement.getDescription());
                    } else if (consoleStatus.equals(ConsoleStatus.ACTION_MESSAGE)) {
                        message = gameElement.createActionMessage(getContext());
                    } else {
                        message = "";
                    }
                } else {
                    int level = prefHelper.getPref_AktuellerLevel(getContext());
                    title = getResources().getString(R.string.dungeon_level) + " " + level;
                    message = getResources().getString(R.string.waehleTunnel);
                }

                // Appends the close hint on a new line. Example: a message "abc" plus the hint of
                // length n becomes "abc\n" + hint, and the span below starts at total length minus
                // n, so it covers only the hint.
                if (hero.isDead())
                    message += "\n" + close;

                txConsoleTitle.setText(title);
                txConsoleMessage.setText(message);
                if (hero.isDead()) {
                    SpannableString text = new SpannableString(txConsoleMessage.getText());
                    text.setSpan(new ForegroundColorSpan(Color.GREEN), (txConsoleMessage.length() - close.length()), txConsoleMessage.length(), 0);
                    txConsoleMessage.setText(text);
                    hudLayout.setOnClickListener(this);
                    txConsoleMessage.setOnClickListener(this);
                    txConsoleTitle.setOnClickListener(this);

                    // Wenn hero tot ist, XP Leiste grau machen
                    setXpToView();
                }

                // In developer mode the message is replaced by debug text plus the killed-enemies
                // count, or by an empty string when the path is empty. This also replaces the
                // green close hint set above.
                if (prefHelper.getPref_DevMode(getContext())) {
                    if (MyEngine.getInstance().getGamefieldHelper().getElements().size() > 0) {
                        String debugInfo = DebugHelper.getDebugMessage();
                        debugInfo += "\nEnemys: " + hero.getKilledEnemys();
                        txConsoleMessage.setText(debugInfo);
                    } else {
                        txConsoleMessage.setText("");
                    }
                }
            }
            // Lets long messages scroll inside the fixed-size console view. This is applied after
            // every branch.
            txConsoleMessage.setMovementMethod(new ScrollingMovementMethod());
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - updateConsole(GameElementBase gameElement, ConsoleStatus status)");
        }
    }

    /**
     * Marks the hero dead, then greys the board and deletes the savegame through disableGamefield.
     * On level 4 a tip is offered only when the hero has not reached hero status.
     */
    @Override
    public void heroDie() {
        try {
            hero.setFeeling(HeroFeeling.DEAD);
            disableGamefield();

            // Tipp ausgeben
            if (prefHelper.getPref_AktuellerLevel(getContext()) == 4 && !hero.isHero()) {
                TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
                tippAnzeigenAction.runTippAnzeigenAction(MainActivity.main, R.string.tippTotHeldenstatus, prefHelper.PREF_TIPPS_NUR_ALS_HELD);
            }
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - heroDie()");
        }
    }

    /**
     * Always reports true to the engine.
     */
    @Override
    public boolean moveAmountBackwards() {
        return true;
    }

    /**
     * Level 4 is the last level and leads to the finish screen. Lower levels store the next level
     * number and re-enter this fragment, which then builds the next level in initEngine.
     */
    @Override
    public void levelComplete() {
        try {
            int level = prefHelper.getPref_AktuellerLevel(getContext());
            if (level == 4) {
                NavHostFragment.findNavController(this).navigate(R.id.action_AdventureFragment_to_FinishFragment);
            } else {
                updateLevel(level);
                loadNewLevel();
            }
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - levelComplete()");
        }
    }

    /**
     * Maps level 1 to 2, 2 to 3 and 3 to 4, then stores the result. Levels above 3 write nothing.
     * A value of 3 or below that matches no case is stored unchanged. Example: level 2 stores 3.
     */
    private void updateLevel(int level) {
        if (level <= 3) {
            switch (level) {
                case (1):
                    level = 2;
                    break;
                case 2:
                    level = 3;
                    break;
                case 3:
                    level = 4;
                    break;
            }
            prefHelper.update_Pref_AktuellerLevel(getContext(), level);
        }
    }

    /**
     * Decides whether a step onto gameElement is accepted (true) or refused (false), and may
     * trigger that element's action on the way. The checks run in order: empty field, the
     * final-chest rule, hiding traps after an oracle, the backward-move limits, tunnel start or
     * exit handling, and an oracle redraw. If an exception occurs, the method still returns
     * isClicked.
     */
    @Override
    public boolean stepIntoField(boolean isClicked, GameElementBase gameElement) {
        try {
            GamefieldHelper helper = engine.getGamefieldHelper();
            // Empty unknown fields are never enterable.
            if (gameElement instanceof UnbekanntEmpty) {
                return false;
            }

            // For the final-level chest, the loop keeps the last red or yellow sign found in the
            // path. If that sign is red, the chest at x 8, y 4 is refused. If it is yellow, the
            // chest at x 8, y 2 is refused. Either refusal shows the no-way-back dialog. Example:
            // a path holding a yellow sign and then a red sign counts as red.
            if (gameElement instanceof ReichtumSchatzkisteLetzterLevelPruefung) {
                // Letzten Wegweiser (rot oder gelb) ermitteln
                GameElementBase lastWaypoint = null;
                List<GameElementBase> tempAlElements = helper.getElements();
                for (GameElementBase element : tempAlElements) {
                    if (element instanceof UnbekanntSchildrot || element instanceof UnbekanntSchildgelb) {
                        lastWaypoint = element;
                    }
                }

                if (lastWaypoint instanceof UnbekanntSchildrot) {
                    if (gameElement.getX() == 8 && gameElement.getY() == 4) {
                        showNoWayBackDialog();
                        return false;
                    }
                } else if (lastWaypoint instanceof UnbekanntSchildgelb) {
                    if (gameElement.getX() == 8 && gameElement.getY() == 2) {
                        showNoWayBackDialog();
                        return false;
                    }
                }
            }

            // On a click after an oracle, every question-mark trap that is no longer part of the
            // current path is hidden. The inner loop is a membership test using equals against
            // each path element.
            if (isClicked) {
                GameElementBase element = helper.getLastElement();
                if (element instanceof VerkettungOrakel) {
                    // Fallen, die nicht mehr auf dem Weg liegen, verstecken
                    for (GameElementBase tfFalle : engine.getElementsByType(TunnelFragezeichenFalle.class.toString())) {
                        boolean gone = true;
                        for (GameElementBase ge : engine.getGamefieldHelper().getElements()) {
                            if (tfFalle.equals(ge)) {
                                gone = false;
                                break;
                            }
                        }
                        if (gone)
                            ((TunnelFragezeichenFalle) tfFalle).hideTrap();
                    }
                }
            }


            // Stepping backwards is refused when the last path element is a question-mark tunnel
            // or any dragon. Otherwise one backward use is consumed from the preferences. The
            // returned count is set on both the MyEngine instance and the Engine singleton, and a
            // tip is offered when the count reaches 0.
            boolean isMovingBack = engine.getGamefieldHelper().getStepStatus().equals(StepStatus.GO_BACK);
            if (isMovingBack) {
                // Letztes Element darf kein Fragezeichen-Tunnel und kein Drache sein
                GameElementBase lastElement = engine.getGamefieldHelper().getLastElement();
                if (lastElement instanceof TunnelFragezeichenFalle || lastElement instanceof TunnelFragezeichenNebelDrachenanhaenger
                        || lastElement instanceof TunnelFragezeichenNebelLeiche || lastElement instanceof TunnelFragezeichenNebelRubin
                        || lastElement instanceof EnemyDracheBlau || lastElement instanceof EnemyDracheLila
                        || lastElement instanceof EnemyDrachenGod) {
                    return false;
                }

                int back = prefHelper.use_Pref_GoBackward(getContext());
                engine.setAmountMoveBackwards(back);
                Engine.getInstance().setAmountMoveBackwards(back);
                if (back == 0) {
                    TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
                    tippAnzeigenAction.runTippAnzeigenAction(MainActivity.main, R.string.tippProSpielZweiMalZurueck, prefHelper.PREF_TIPPS_BACKWARD);
                }
            }

            // For a tunnel start or exit when the path holds at most one element, the tunnel's
            // action runs and the step is accepted at once. On level 4 a tip follows if the secret
            // chest has not been opened.
            if (gameElement instanceof TunnelStartExit) {
                if (helper.getSize() <= 1) {
                    gameElement.doSomething();

                    Log.d("#", "ACTIONMESSAGE");

                    if (prefHelper.getPref_AktuellerLevel(getContext()) == 4) {
                        Log.d("#", "LEVLEL4");
                        // Tipp, wenn die Truhe nicht geöffnet wurde
                        if (!hero.points_isOpenSecret()) {
                            Log.d("#", "TRUHE NICHT GEÖFFNET");
                            TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
                            tippAnzeigenAction.runTippAnzeigenAction(MainActivity.main, R.string.tippWelcherWeg, prefHelper.PREF_TIPPS_WELCHER_WEG);

                        }
                    }
                    return true;
                }
                // A tunnel already on the path is refused when moving forward. Otherwise the
                // action runs only when the first path element is a tunnel at other coordinates,
                // meaning this is a different tunnel from the one the path started at.
                if (helper.getMovedElement(gameElement.getX(), gameElement.getY()) != null && !isMovingBack)
                    return false;
                GameElementBase firstWaypoint = engine.getGamefieldHelper().getElements().get(0);

                if (firstWaypoint instanceof TunnelStartExit && (gameElement.getX() != firstWaypoint.getX() || gameElement.getY() != firstWaypoint.getY())) {
                    gameElement.doSomething();
                }
            } else {
                // Any other field needs a non-empty path. Its action runs only on a forward click,
                // so stepping back over it never repeats the action.
                if (helper.getSize() <= 0) {
                    return false;
                }
                if (!isMovingBack && isClicked)
                    gameElement.doSomething();
            }

            // After an oracle step, the grid adapter is refreshed when any trap sits at x 0, y 0.
            // The result is isClicked either way.
            if (gameElement instanceof VerkettungOrakel) {
                boolean redrawn = false;
                for (GameElementBase tfFalle : engine.getElementsByType(TunnelFragezeichenFalle.class.toString())) {
                    if (tfFalle.getX() == 0 && tfFalle.getY() == 0) {
                        redrawn = true;
                        break;
                    }
                }
                if (redrawn) {
                    // Gamefield neu zeichnen (Orakel)
                    BaseAdapter adapter = (BaseAdapter) adventureBase.getGridView().getAdapter();
                    adapter.notifyDataSetChanged();
                }
                return isClicked;
            }

            return isClicked;
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - stepIntoField(boolean possible, GameElementBase gameElement)");
            return isClicked;
        }
    }

    /**
     * Builds the HUD inside parentLayout and binds every HUD field. It needs hero already set by
     * initEngine, because the life and XP cells are counted from hero.getMaxHeroAttribute(). It
     * ends by calling updateHud and updateConsole, then offers the level-1 start tip or the
     * level-4 scrolling tip.
     */
    private void initCustomHud(FrameLayout parentLayout) {
        try {
            HeroAttribute attributes = hero.getMaxHeroAttribute();

            // Views erzeugen
            alViewLeben = new ArrayList<View>();
            alViewXp = new ArrayList<View>();

            // Hud View laden
            View hudView = inflater.inflate(R.layout.hud, null);
            parentLayout.addView(hudView);

            // LayoutMain für Hud
            hudLayout = hudView.findViewById(R.id.hudLayoutMain);
            // Clicks are cleared on the HUD and the console text views. updateConsole attaches
            // this fragment as listener only once the hero is dead or stuck.
            hudLayout.setOnClickListener(null);

            // Imageview's für Console zuweisen
            ivHero = hudView.findViewById(R.id.imgHero);

            // LayoutLeben für Console zuweisen
            ivLeben = new ImageView(getContext());
            // The life icon is added to the layout before the cells, so it sits at the left of the
            // row.
            layoutLeben = hudView.findViewById(R.id.layoutLeben);
            layoutLeben.addView(ivLeben);
            layoutLeben.setGravity(Gravity.CENTER_VERTICAL);
            // One cell per point of the largest life attribute, so higher hero levels fit without
            // rebuilding. setLebenToView hides cells above the current max.
            for (int i = 1; i <= attributes.getMaxLeben(); i++) {
                View leben = new View(getContext());
                leben.setLayoutParams(ws.get_Leben_XP_layout());
                alViewLeben.add(leben);
                layoutLeben.addView(leben);
            }

            // LayoutXP für Console zuweisen
            ivXP = new ImageView(getContext());
            layoutXp = hudView.findViewById(R.id.layoutErfahrungspunkte);
            layoutXp.addView(ivXP);
            layoutXp.setGravity(Gravity.CENTER_VERTICAL);
            // The XP cells follow the same pattern, counted from the largest XP attribute.
            for (int i = 1; i <= attributes.getXp(); i++) {
                View xp = new View(getContext());
                xp.setLayoutParams(ws.get_Leben_XP_layout());
                alViewXp.add(xp);
                layoutXp.addView(xp);
            }

            // LayoutSonstige für Console zuweisen
            layoutSonstige = hudView.findViewById(R.id.layoutSonstige);
            layoutSonstige.setPadding(0, ws.get_hud_sonstige_padding_top(), 0, 0);

            // Waffebild in Console
            ivWaffe = hudView.findViewById(R.id.ivWaffe);

            // Zurück Icon
            ivZurueck = hudView.findViewById(R.id.ivZurueck);
            // The backward-moves icon has no padding, while the gold and tools icons below get
            // left padding from the scaler.
            ivZurueck.setPadding(0, 0, 0, 0);
            txZurueckAnzahl = hudView.findViewById(R.id.txZurueckAnzahl);
            txZurueckAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txZurueckAnzahl.setPadding(ws.get_hud_textView_paddingLeft(), 0, 0, 0);

            // Gold Icon
            ivGold = hudView.findViewById(R.id.ivGold);
            ivGold.setPadding(ws.get_hud_icon_paddingLeft(), 0, 0, 0);
            txGoldAnzahl = hudView.findViewById(R.id.txGoldAnzahl);
            txGoldAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txGoldAnzahl.setPadding(ws.get_hud_textView_paddingLeft(), 0, 0, 0);

            // Tools Icon
            ivTools = hudView.findViewById(R.id.ivTools);
            ivTools.setPadding(ws.get_hud_icon_paddingLeft(), 0, 0, 0);
            txToolsAnzahl = hudView.findViewById(R.id.txToolsAnzahl);
            txToolsAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txToolsAnzahl.setPadding(ws.get_hud_textView_paddingLeft(), 0, 0, 0);

            // Für Console Layout
            consoleLayout = hudView.findViewById(R.id.consoleLayout);
            consoleLayout.setLayoutParams(ws.get_hud_console_layout());
            heroVarsLayout = hudView.findViewById(R.id.heroVarsLayout);
            heroVarsLayout.setLayoutParams(ws.get_hud_heroVars_layout());

            // TextView's für Console
            txConsoleTitle = hudView.findViewById(R.id.lbConsoleTitle);
            txConsoleTitle.setOnClickListener(null);
            txConsoleTitle.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txConsoleMessage = hudView.findViewById(R.id.lbConsoleMessage);
            txConsoleMessage.setOnClickListener(null);
            txConsoleMessage.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));

            // Hud views setzen
            ivWaffe.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));
            ivTools.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivGold.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivZurueck.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivXP.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));
            ivLeben.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));

            // The normal portrait is decoded and scaled first. updateHud right after may replace
            // it according to the hero's state.
            ivHero.setImageBitmap(getBitmapByMultiplikator(R.drawable.hero_normal, ws.get_hud_hero_scaling_factor()));

            // Darstellung updaten
            updateHud(null);

            // Console message setzen
            updateConsole(null, ConsoleStatus.DESCRIPTION);

            if (prefHelper.getPref_AktuellerLevel(getContext()) == 1) {
                TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
                tippAnzeigenAction.runTippAnzeigenAction(MainActivity.main, R.string.tippStart, prefHelper.PREF_TIPPS_START);
            } else if (prefHelper.getPref_AktuellerLevel(getContext()) == 4) {
                TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
                tippAnzeigenAction.runTippAnzeigenAction(MainActivity.main, R.string.tippScrollen, prefHelper.PREF_TIPPS_SCROLLEN);
            }

        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - initCustomHud(FrameLayout parentLayout)");
        }
    }

    /**
     * Configures the shared engine for the level stored in the preferences. With no hero yet it
     * starts a new game: a hero with the level table and a dagger, the full engine settings, a
     * random final safe path, and two backward moves. With a hero and no loaded game, it builds
     * only a new gamefield and path helper and keeps the hero, which happens after levelComplete.
     * A loaded game keeps its gamefield and helper. The callbacks, backward count and backgrounds
     * are then set in every case, and the state is saved.
     */
    private void initEngine() {
        try {
            Engine.getInstance().clear();
            gameCallback = this;
            hudCallback = this;
            engine = MyEngine.getInstance();
            hero = engine.getHero();
            int level = prefHelper.getPref_AktuellerLevel(getContext());
            if (hero == null) {
                hero = new MyHero();
                hero.setmHeroAttribute(createHeroLevels());
                hero.setLevel(1);
                hero.initOnStart();
                hero.setFightUsage(new WaffeDolch());

                engine.setGamefield(MyLevelHelper.createLevel(level));
                engine.setTileSize(0);
                // Tile icon and background scaling come from the WidgetScaler, which onViewCreated
                // assigned before calling this method.
                engine.setMultiplikator(ws.get_tile_icon_multiplikator_factor(getContext()));
                engine.setScaledBackgroundFactor(ws.get_tile_scaling_factor(MainActivity.main));
                engine.setLineColor(Color.RED);
                engine.setBackgroundResource(R.drawable.gamefield_background);
                engine.setCanMoveBackwardByDefault(false);
                engine.setLoadedGame(false);
                engine.setHero(hero);
                engine.setWaypointsBehindTiles(true);
                engine.setTilesBackgroundColor(getResources().getColor(R.color.tilesBackground));
                engine.setHardWayGone(false);
                MyGamefieldHelper helper = new MyGamefieldHelper();
                helper.setEinstellungen(false);
                engine.setGamefieldHelper(helper);

                // Sicheren Weg zufällig festlegen
                if (MyLevelHelper.randInt(1, 2) == 1) {
                    engine.setSichererWeg(FinalSichererWeg.ROT);
                } else {
                    engine.setSichererWeg(FinalSichererWeg.GELB);
                }

                // A new game stores 2 backward moves. The shared lines below copy the stored value
                // into the engine.
                prefHelper.set_Pref_GoBackward(getContext(), 2);
            } else if (!engine.isLoadedGame()) {
                engine.setGamefield(MyLevelHelper.createLevel(level));
                MyGamefieldHelper helper = new MyGamefieldHelper();
                helper.setEinstellungen(false);
                engine.setGamefieldHelper(helper);
                engine.setLoadedGame(false);
            }
            engine.setGameCallback(gameCallback);
            engine.setHudCallback(hudCallback);
            engine.setLineColor(Color.RED);
            // Runs for new, continued and loaded games alike, so the engine always starts from the
            // stored backward count.
            engine.setAmountMoveBackwards(prefHelper.getPref_GoBackward(getContext()));
            engine.setIconSizeInterpolation(prefHelper.getPref_Gamefield_IconSize_Interpolierung(getContext()));
            // Sets the background by level after the branches, overriding the default set for a
            // new game, so level 4 always gets the black board.
            if (prefHelper.getPref_AktuellerLevel(getContext()) == 4) {
                engine.setBackgroundResource(R.drawable.gamefield_background_schwarz);
                engine.setTilesBackgroundColor(getResources().getColor(R.color.tilesBackground));
            } else {
                engine.setBackgroundResource(R.drawable.gamefield_background);
                engine.setTilesBackgroundColor(getResources().getColor(R.color.tilesBackground));
            }
            // Registers the configured MyEngine with the Engine singleton, which other code here
            // reads through Engine.getInstance().
            Engine.getInstance().setEngine(engine);

            // Saves right after setup, so a new level or new game is persisted before the first
            // step.
            SaveLoadGame.getInstance().saveGame(getContext());
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "AdventureActivity.java - initEngine()");
        }
    }

    /**
     * Hero level table keyed 1 to 12. The TreeMap keeps the keys in ascending order. Each
     * HeroAttribute is built from two numbers that grow with the level: the second holds at 12
     * from level 6 to 10 and reaches 13 at levels 11 and 12.
     */
    private Map<Integer, HeroAttribute> createHeroLevels() {
        Map<Integer, HeroAttribute> map = new TreeMap<Integer, HeroAttribute>();
        map.put(1, new HeroAttribute(2, 2));
        map.put(2, new HeroAttribute(3, 4));
        map.put(3, new HeroAttribute(4, 6));
        map.put(4, new HeroAttribute(5, 8));
        map.put(5, new HeroAttribute(6, 10));
        map.put(6, new HeroAttribute(7, 12));
        map.put(7, new HeroAttribute(8, 12));
        map.put(8, new HeroAttribute(9, 12));
        map.put(9, new HeroAttribute(10, 12));
        map.put(10, new HeroAttribute(11, 12));
        map.put(11, new HeroAttribute(12, 13));
        map.put(12, new HeroAttribute(13, 13));

        return map;
    }

    /**
     * Deletes the current savegame, then navigates from this fragment to itself. The new instance
     * runs onViewCreated and initEngine with the level that updateLevel just stored.
     */
    private void loadNewLevel() {

        // Spielstand löschen
        FileService.deleteSavegame(getContext());

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= 26) {
            transaction.setReorderingAllowed(false);
        }
        // Adventure wird mit neuem Level aufgerufen
        NavHostFragment.findNavController(this).navigate(R.id.action_AdventureFragment_to_AdventureFragment);

    }

    /**
     * Returns to the start page from the HUD or console, but only when the run is over through
     * death or a dead end.
     */
    @Override
    public void onClick(View v) {
        // Nur bei Tod oder ohne mögliche Schritte kann zur Startseite gewechselt werden
        if (v == hudLayout || v == txConsoleMessage || v == txConsoleTitle) {
            if (hero.isDead() || hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS)) {
                NavHostFragment.findNavController(this).navigate(R.id.action_AdventureFragment_to_StartseiteFragment);
            }
        }
    }

    /**
     * Decodes the drawable at its resource size and enlarges it by the given multiplier through
     * BitmapCalculator.
     */
    private Bitmap getBitmapByMultiplikator(int drawableId, int multiplikator) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId);

        return BitmapCalculator.upSizeByPixel(bm, multiplikator);
    }

    /**
     * Sets the status before greying the board, so that updateHud, updateConsole, onClick and
     * onPause all see the dead-end state afterwards.
     */
    @Override
    public void noPossibleStepsAvailable() {
        hero.setStatus(HeroStatus.NOPOSSIBLESTEPS);

        disableGamefield();
    }

    @Override
    public void initPortalStep(GameElementBase tfPortalStart) {
    }

    /**
     * Switches every board cell to its black-and-white image across all rows and columns. It then
     * refreshes the grid adapter and recolours the waypoint lines before redrawing them, so the
     * path also appears in the "gone" colour. Finally it deletes the savegame so the finished run
     * cannot be resumed.
     */
    private void disableGamefield() {
        for (int i = 0; i < engine.getRows(); i++) {
            for (int o = 0; o < engine.getCols(); o++) {
                engine.getElement(i, o).updateBwImage();
            }
        }

        // GRID VIEW WIRD NEU GEZEICHNET, DAMIT ALLE ELEMENTE GRAU DARGESTELLT WERDEN
        BaseAdapter adapter = (BaseAdapter) adventureBase.getGridView().getAdapter();
        adapter.notifyDataSetChanged();

        Engine.getInstance().setLineColor(getResources().getColor(R.color.dungeon_background_gone));
        adventureBase.redrawWaypoints();

        //Spielstand löschen
        FileService.deleteSavegame(getContext());
    }

    /**
     * Shows the no-way-back message in the game's own dialog, used when the final chest is
     * refused.
     */
    private void showNoWayBackDialog() {
        AdventureDialog dialog = new AdventureDialog(MainActivity.main, getResources().getString(R.string.keinWegZurueck));
        dialog.show();
    }

    /**
     * Saves only while the run can continue. After death or a dead end, disableGamefield has
     * deleted the savegame, and it stays deleted.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!hero.isDead() && !hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS))
            SaveLoadGame.getInstance().saveGame(getContext());
    }

    /**
     * Releases the board view's resources through clearExplicit when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adventureBase.clearExplicit();
    }
}
