/*
 * Shows a settings screen with a working preview of the adventure HUD, so the player can change
 * HUD height, icon size and font size and see the result right away. onViewCreated first resets
 * the shared Engine singleton and installs a demo hero and level-1 gamefield through initEngine.
 * It then inflates the normal adventure layout, builds the HUD from that hero in initConsole and
 * adds the panel of plus/minus buttons in initEinstellungenConsole. The order is required:
 * initConsole reads the hero from MyEngine, and both init methods use the inflater field. Each
 * button click writes a percentage to PreferenceHelper, then reapplies the WidgetScaler layouts
 * and text sizes to the preview views.
 */
package de.garsavan.levitheknight.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.garsavan.adventure.base.AdventureBase;
import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.helper.BitmapCalculator;
import de.garsavan.adventure.base.hero.HeroAttribute;
import de.garsavan.adventure.base.hero.HeroStatus;
import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyGamefieldHelper;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.exception.RunExceptionDialog;
import de.garsavan.levitheknight.gameelements.WaffeDolch;
import de.garsavan.levitheknight.helper.MyLevelHelper;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the single click listener for all of its own size buttons and the default button;
 * onClick tells them apart by comparing references.
 */
public class EinstellungenHud extends Fragment implements View.OnClickListener {

    /**
     * Shared preference store that holds the three HUD percentages this screen reads and writes.
     */
    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
    private AdventureBase adventureBase;
    private FrameLayout layoutAdventure;
    private RelativeLayout layoutAll;
    private WidgetScaler ws;
    private LinearLayout layoutLeben, layoutXp, consoleLayout, heroVarsLayout;
    private View layoutSonstige, consoleParentView;
    /**
     * One plain View per life or XP point, in order, so list position n-1 is point number n.
     * initConsole fills the lists, and setLebenToView and setXpToView colour them.
     */
    private ArrayList<View> alViewLeben, alViewXp;
    private TextView txToolsAnzahl, txGoldAnzahl, txZurueckAnzahl, txConsoleTitle, txConsoleMessage, lbFontsize,
            lbIconSize, lbHudSize, txHudSize, txIconSize, txFontsizeSize;
    private ImageView ivWaffe, ivTools, ivGold, ivZurueck, ivXP, ivLeben, ivHero, btHudPlus, btHudMinus, btFontsizePlus, btFontsizeMinus,
            btIconSizePlus, btIconSizeMinus;
    private FrameLayout layoutHud;
    private Button btDefault;
    private LinearLayout layoutHudSize;

    private LayoutInflater inflater;

    /**
     * Stays 0 until the size panel has been measured. The global layout listener fills it once,
     * and it is then passed to the default-button layout.
     */
    private int hudSizeLayoutWidth = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the game's adventure layout, so the preview HUD sits where it does during play.
        return inflater.inflate(R.layout.adventure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment with Navigation as the currently selected settings screen.
        Navigation.getInstance().setSelectedFragment(Navigation.FRAGMENT_EINSTELLUNGEN_KONSOLEN_UND_TEXTGROESSEN, this);

        ws = WidgetScaler.getInstance(MainActivity.main);
        // Must be assigned before initConsole and initEinstellungenConsole run, because both
        // inflate their layouts through it.
        inflater = (LayoutInflater) MainActivity.main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Must run before initConsole, which reads the hero and its max attributes from MyEngine.
        // Without it the HUD would be built from whatever hero the engine held before.
        initEngine();

        layoutAll = view.findViewById(R.id.layoutAll);

        // Bei Level 4 schwarzer Hintergrund, sonst Standard
        if (prefHelper.getPref_AktuellerLevel(getContext()) == 4)
            layoutAll.setBackgroundResource(R.drawable.gamefield_background_schwarz);
        else
            layoutAll.setBackgroundResource(R.drawable.gamefield_background);

        layoutAll.setPadding(0, 0, 0, 0);

        layoutAdventure = view.findViewById(R.id.layoutAdventure);
        layoutAdventure.setLayoutParams(ws.get_Adventure_Layout());

        adventureBase = new AdventureBase(getContext());
        adventureBase.setLayoutParams(ws.get_AdventureBase_Layout());

        layoutHud = view.findViewById(R.id.layoutHud);
        // Gives the HUD the same size the game uses; onClick recomputes these params after every
        // change.
        layoutHud.setLayoutParams(ws.get_layout_Hud(MainActivity.main));

        initConsole(layoutHud);

        layoutAdventure.addView(adventureBase);
        // Runs last, so the settings panel is added to layoutAll after the adventure and HUD
        // content.
        initEinstellungenConsole();
    }

    private void initEinstellungenConsole() {
        try
        {
            // Inflated without a parent, so its layout params come from WidgetScaler right after
            // it is added.
            View layout = inflater.inflate(R.layout.einstellungen_hudsize, null);
            layoutAll.addView(layout);

            // Set after addView so these params replace the defaults that addView assigned.
            layout.setLayoutParams(ws.get_layout_einstellungen_hudTop());

            layoutHudSize = layout.findViewById(R.id.layoutHudSize);

            btHudPlus = layout.findViewById(R.id.btHudPlus);
            btHudPlus.setOnClickListener(this);
            btHudPlus.setLayoutParams(ws.get_einstellungen_button_layout(0));

            btHudMinus = layout.findViewById(R.id.btHudMinus);
            btHudMinus.setOnClickListener(this);
            btHudMinus.setLayoutParams(ws.get_einstellungen_button_layout(0));

            txHudSize = layout.findViewById(R.id.txHudSize);
            txHudSize.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());
            txHudSize.setLayoutParams(ws.get_einstellungen_textview_layout(0));

            lbIconSize = layout.findViewById(R.id.lbIconSize);
            lbIconSize.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());

            lbHudSize = layout.findViewById(R.id.lbHudSize);
            lbHudSize.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());

            lbFontsize = layout.findViewById(R.id.lbFontsize);
            lbFontsize.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());

            btIconSizePlus = layout.findViewById(R.id.btIconPlus);
            btIconSizePlus.setOnClickListener(this);
            btIconSizePlus.setLayoutParams(ws.get_einstellungen_button_layout(0));

            btIconSizeMinus = layout.findViewById(R.id.btIconMinus);
            btIconSizeMinus.setOnClickListener(this);
            btIconSizeMinus.setLayoutParams(ws.get_einstellungen_button_layout(0));

            txIconSize = layout.findViewById(R.id.txIconSize);
            txIconSize.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());
            txIconSize.setLayoutParams(ws.get_einstellungen_textview_layout(0));

            btDefault = layout.findViewById(R.id.btDefault);
            btDefault.setOnClickListener(this);
            btDefault.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());

            btFontsizePlus = layout.findViewById(R.id.btFontsizePlus);
            btFontsizePlus.setOnClickListener(this);
            btFontsizePlus.setLayoutParams(ws.get_einstellungen_button_layout(0));

            btFontsizeMinus = layout.findViewById(R.id.btFontsizeMinus);
            btFontsizeMinus.setOnClickListener(this);
            btFontsizeMinus.setLayoutParams(ws.get_einstellungen_button_layout(0));

            txFontsizeSize = layout.findViewById(R.id.txFontsizeSize);
            txFontsizeSize.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());
            txFontsizeSize.setLayoutParams(ws.get_einstellungen_textview_layout(0));

            // Breite des Layouts einmalig nach dem Layout-Durchlauf übernehmen und den Default-Button anpassen
            layoutHudSize.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // If the first pass still reports width 0, the field stays 0 and the next pass
                    // tries again.
                    if (hudSizeLayoutWidth == 0) {
                        hudSizeLayoutWidth = layoutHudSize.getWidth();
                        initButtonParams();
                    }
                }
            });

            // Gives the default button params right away, with width 0, so it is laid out before
            // the measured width is known.
            initButtonParams();
            // Fills the three value labels from the stored preferences.
            init();

        }catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "EinstellungenHudActivity.java - initEinstellungenConsole()");
        }
    }

    private void initButtonParams() {
        // The button layout depends on the measured panel width. It is called once with 0 and
        // again when the listener has a real width.
        btDefault.setLayoutParams(ws.get_einstellungen_defaultbutton_layout(0, hudSizeLayoutWidth));
    }

    private void init() {
        // Iconsize
        txIconSize.setText(prefHelper.getPref_Hud_iconsize(getContext()) + " %");
        txIconSize.setTextColor(MainActivity.main.getResources().getColor(R.color.white));

        txFontsizeSize.setText(prefHelper.getPref_Hud_fontsize(getContext()) + " %");
        txFontsizeSize.setTextColor(MainActivity.main.getResources().getColor(R.color.white));

        txHudSize.setText(prefHelper.getPref_Hud_height(getContext()) + " %");
        txHudSize.setTextColor(MainActivity.main.getResources().getColor(R.color.white));

    }

    private void initConsole(FrameLayout parentLayout) {
        try {
            MyHero hero = MyEngine.getInstance().getHero();
            // Uses the hero's maximum attributes, so the HUD gets one segment per possible life
            // and XP point, not per current point.
            HeroAttribute attributes = hero.getMaxHeroAttribute();

            alViewLeben = new ArrayList<>();
            alViewXp = new ArrayList<>();

            // Inflates the same HUD layout as in play and attaches it to the passed-in HUD frame.
            consoleParentView = inflater.inflate(R.layout.hud, null);
            parentLayout.addView(consoleParentView);

            ivHero = consoleParentView.findViewById(R.id.imgHero);

            // The life icon is added before the segments, so it comes first in layoutLeben.
            ivLeben = new ImageView(getContext());

            layoutLeben = consoleParentView.findViewById(R.id.layoutLeben);
            layoutLeben.addView(ivLeben);
            layoutLeben.setGravity(Gravity.CENTER_VERTICAL);

            // Creates getMaxLeben() segments, counting from 1; a maximum of 0 gives no segments.
            for (int i = 1; i <= attributes.getMaxLeben(); i++) {
                View viewLeben = new View(getContext());
                viewLeben.setLayoutParams(ws.get_Leben_XP_layout());

                alViewLeben.add(viewLeben);
                layoutLeben.addView(viewLeben);
            }

            ivXP = new ImageView(getContext());

            layoutXp = consoleParentView.findViewById(R.id.layoutErfahrungspunkte);
            layoutXp.addView(ivXP);
            layoutXp.setGravity(Gravity.CENTER_VERTICAL);

            // The number of XP segments comes from getXp() of the max attribute set.
            for (int i = 1; i <= attributes.getXp(); i++) {
                View viewXp = new View(getContext());
                viewXp.setLayoutParams(ws.get_Leben_XP_layout());

                alViewXp.add(viewXp);
                layoutXp.addView(viewXp);
            }

            layoutSonstige = consoleParentView.findViewById(R.id.layoutSonstige);
            layoutSonstige.setPadding(0, ws.get_hud_sonstige_padding_top(), 0, 0);

            ivWaffe = consoleParentView.findViewById(R.id.ivWaffe);

            ivZurueck = consoleParentView.findViewById(R.id.ivZurueck);
            ivZurueck.setPadding(0, 0, 0, 0);

            txZurueckAnzahl = consoleParentView.findViewById(R.id.txZurueckAnzahl);
            txZurueckAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txZurueckAnzahl.setPadding(ws.get_hud_textView_paddingLeft(), 0, 0, 0);

            ivGold = consoleParentView.findViewById(R.id.ivGold);
            ivGold.setPadding(ws.get_hud_icon_paddingLeft(), 0, 0, 0);

            txGoldAnzahl = consoleParentView.findViewById(R.id.txGoldAnzahl);
            txGoldAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txGoldAnzahl.setPadding(ws.get_hud_textView_paddingLeft(), 0, 0, 0);

            ivTools = consoleParentView.findViewById(R.id.ivTools);
            ivTools.setPadding(ws.get_hud_icon_paddingLeft(), 0, 0, 0);

            txToolsAnzahl = consoleParentView.findViewById(R.id.txToolsAnzahl);
            txToolsAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txToolsAnzahl.setPadding(ws.get_hud_textView_paddingLeft(), 0, 0, 0);

            consoleLayout = consoleParentView.findViewById(R.id.consoleLayout);
            consoleLayout.setLayoutParams(ws.get_hud_console_layout());

            heroVarsLayout = consoleParentView.findViewById(R.id.heroVarsLayout);
            heroVarsLayout.setLayoutParams(ws.get_hud_heroVars_layout());

            // Title
            txConsoleTitle = consoleParentView.findViewById(R.id.lbConsoleTitle);
            // No click handler is attached to the console text in this preview.
            txConsoleTitle.setOnClickListener(null);
            txConsoleTitle.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));

            // Actionmessage
            txConsoleMessage = consoleParentView.findViewById(R.id.lbConsoleMessage);
            txConsoleMessage.setOnClickListener(null);
            txConsoleMessage.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));

            ivWaffe.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));
            ivTools.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivGold.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivZurueck.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivXP.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));
            ivLeben.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));

            // The hero image is decoded and enlarged by the HUD scaling factor, not taken from the
            // resource at its native size.
            ivHero.setImageBitmap(getBitmapByMultiplikator(R.drawable.hero_normal, ws.get_hud_hero_scaling_factor()));
            ivTools.setImageResource(R.drawable.my_element_tools);
            ivWaffe.setImageResource(R.drawable.my_element_schwert);
            ivGold.setImageResource(R.drawable.my_element_coins);
            ivZurueck.setImageResource(R.drawable.zurueck);
            ivXP.setImageResource(R.drawable.xp);
            ivLeben.setImageResource(R.drawable.leben);

            // Colours the segments only after they have been created and added above.
            setLebenToView();
            setXpToView();

            // Fills the console with sample enemy messages over several lines, so the chosen font
            // size can be judged on realistic text.
            txConsoleTitle.setText(this.getResources().getString(R.string.element_enemy_schlange_titel));

            String message = this.getResources().getString(R.string.element_enemy_schlange_actionMessageHIT) + "\n" +
                    this.getResources().getString(R.string.element_enemy_schlange_actionMessagePOISON_IMMUN);
            message += "\n" + this.getResources().getString(R.string.element_enemy_schlange_actionMessageDEAD);
            message += "\n" + this.getResources().getString(R.string.element_enemy_schlange_actionMessageXP);
            txConsoleMessage.setText(message);

            // Fixed demo counts, so the counter labels have content to preview.
            txZurueckAnzahl.setText("2");
            txGoldAnzahl.setText("30");
            txToolsAnzahl.setText("10");
        }catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "EinstellungenHudActivity.java - initConsole(FrameLayout parentLayout)");
        }
    }

    private void initEngine() {

        // Clears the shared Engine before this screen installs its own MyEngine setup.
        Engine.getInstance().clear();
        MyEngine engine = MyEngine.getInstance();
        MyGamefieldHelper mGamefieldHelper = new MyGamefieldHelper();
        // Marks the gamefield helper as running in settings mode.
        mGamefieldHelper.setEinstellungen(true);

        // A single attribute entry under key 12, the same number that setLevel receives below.
        Map<Integer, HeroAttribute> map = new TreeMap<>();
        map.put(12, new HeroAttribute(12, 12));

        MyHero hero = new MyHero();
        hero.setmHeroAttribute(map);
        hero.setLevel(12);
        // Called only after the attribute map and level are set.
        hero.initOnStart();
        // Equips a dagger as the hero's fight item for the preview.
        hero.setFightUsage(new WaffeDolch());

        engine.setHero(hero);
        engine.setGamefield(MyLevelHelper.createLevel(1));
        engine.setTileSize(0);
        engine.setMultiplikator(ws.get_tile_icon_multiplikator_factor(getContext()));
        engine.setScaledBackgroundFactor(ws.get_tile_scaling_factor(MainActivity.main));
        engine.setLineColor(Color.RED);
        engine.setBackgroundResource(R.drawable.gamefield_background);
        engine.setCanMoveBackwardByDefault(false);
        engine.setGamefieldHelper(mGamefieldHelper);
        engine.setLoadedGame(false);
        engine.setWaypointsBehindTiles(true);
        engine.setTilesBackgroundColor(this.getResources().getColor(R.color.tilesBackground));
        engine.setHardWayGone(false);
        engine.setIconSizeInterpolation(prefHelper.getPref_Gamefield_IconSize_Interpolierung(getContext()));
        // Registers the configured engine with the shared Engine.
        Engine.getInstance().setEngine(engine);
    }

    @Override
    public void onClick(View v) {
        try
        {
            if (v == btDefault) {
                // The default button sets all three HUD percentages back to 0.
                prefHelper.set_Pref_Hud_Fontsize(getContext(), 0);
                prefHelper.set_Pref_Hud_height(getContext(), 0);
                prefHelper.set_Pref_Hud_Iconsize(getContext(), 0);
            } else {
                // IconSize
                if (v == btIconSizePlus) {
                    // Increases have no upper bound; decreases are clamped at 0.
                    int iconSize = prefHelper.getPref_Hud_iconsize(getContext()) + 5;
                    prefHelper.set_Pref_Hud_Iconsize(getContext(), iconSize);
                } else if (v == btIconSizeMinus) {
                    // For example, 5 goes to 0, and 0 becomes -5, which is clamped back to 0.
                    int iconSize = prefHelper.getPref_Hud_iconsize(getContext()) - 5;
                    if (iconSize < 0)
                        iconSize = 0;
                    prefHelper.set_Pref_Hud_Iconsize(getContext(), iconSize);
                } else if (v == btFontsizePlus) {
                    int fontSize = prefHelper.getPref_Hud_fontsize(getContext()) + 5;
                    prefHelper.set_Pref_Hud_Fontsize(getContext(), fontSize);
                } else if (v == btFontsizeMinus) {
                    int fontSize = prefHelper.getPref_Hud_fontsize(getContext()) - 5;
                    if (fontSize < 0)
                        fontSize = 0;
                    prefHelper.set_Pref_Hud_Fontsize(getContext(), fontSize);
                } else if (v == btHudPlus) {
                    // HUD height moves in steps of 10, while icon and font size move in steps of
                    // 5.
                    int height = prefHelper.getPref_Hud_height(getContext()) + 10;
                    prefHelper.set_Pref_Hud_height(getContext(), height);
                } else if (v == btHudMinus) {
                    int height = prefHelper.getPref_Hud_height(getContext()) - 10;
                    if (height < 0)
                        height = 0;
                    prefHelper.set_Pref_Hud_height(getContext(), height);
                }
            }

            // Runs after every branch, including a click from any other view, so the labels always
            // match the stored values.
            txIconSize.setText(prefHelper.getPref_Hud_iconsize(getContext()) + " %");
            txFontsizeSize.setText(prefHelper.getPref_Hud_fontsize(getContext()) + " %");
            txHudSize.setText(prefHelper.getPref_Hud_height(getContext()) + " %");

            // WidgetScaler is asked again after the write, so any size it derives from the stored
            // settings reaches the preview. Life/XP segments and the hero image keep the params
            // they got in initConsole.
            layoutHud.setLayoutParams(ws.get_layout_Hud(MainActivity.main));

            ivWaffe.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));
            ivTools.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivGold.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivZurueck.setLayoutParams(ws.get_hud_icons2_layout(MainActivity.main));
            ivXP.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));
            ivLeben.setLayoutParams(ws.get_hud_icons1_layout(MainActivity.main));

            txToolsAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txGoldAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txZurueckAnzahl.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));

            txConsoleTitle.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
            txConsoleMessage.setTextSize(ws.textSizeUnit, ws.get_hud_textSize(MainActivity.main));
        }catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "EinstellungenHudActivity.java - onClick(View v)");
        }
    }

    private Bitmap getBitmapByMultiplikator(int drawable, int mult) {
        // Decodes the drawable at full resolution, then enlarges it with BitmapCalculator by the
        // given integer factor.
        Bitmap src = BitmapFactory.decodeResource(getResources(), drawable);
        Bitmap bitMap = BitmapCalculator.upSizeByPixel(src, mult);
        return bitMap;
    }

    /**
     * Colours the life segments by position n, starting at 1. Points up to the current life are
     * red; later points below the maximum are black. The point equal to the maximum shows a poison
     * rectangle if the hero is poisoned, and black otherwise. Points beyond the maximum are
     * transparent.
     */
    private void setLebenToView() {
        try {
            MyHero hero = MyEngine.getInstance().getHero();

            int i = 1;
            for (View v : alViewLeben) {
                // Example with max 5 and current 3: points 1 to 3 are red, 4 is black, and 5 is
                // black or poison. With current 5, point 5 is red, so the poison marker does not
                // show.
                if (i <= hero.getAktuelleLeben())
                    v.setBackgroundColor(Color.RED);
                else if (i < hero.getMaxLeben())
                    v.setBackgroundColor(Color.BLACK);
                else if (i == hero.getMaxLeben()) {
                    if (hero.isPoisoned())
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.poison_rectangle));
                    else
                        v.setBackgroundColor(Color.BLACK);
                } else
                    v.setBackgroundColor(Color.TRANSPARENT);
                // Counter stays in step with the list index, so position n-1 maps to point n.
                i++;
            }
        }catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "EinstellungenHudActivity.java - setLebenToView()");
        }
    }

    private void setXpToView() {
        try {
            // Colours the XP segments by position n, starting at 1. Points up to the current XP
            // are yellow, or grey when the hero is dead or has no possible steps. Later points up
            // to the maximum are black, and the rest are transparent.
            MyHero hero = MyEngine.getInstance().getHero();

            int i = 1;
            for (View v : alViewXp) {
                if (i <= hero.getAktuelleXp()) {
                    // Example with current 2 and max 4: points 1 and 2 are yellow, or grey if the
                    // hero is stuck or dead; points 3 and 4 are black.
                    if (hero.isDead() || hero.getStatus().equals(HeroStatus.NOPOSSIBLESTEPS))
                        v.setBackgroundColor(Color.GRAY);
                    else
                        v.setBackgroundColor(Color.YELLOW);
                } else if (i <= hero.getMaxXp()) {
                    v.setBackgroundColor(Color.BLACK);
                } else
                    v.setBackgroundColor(Color.TRANSPARENT);
                // Advances the counter together with the iteration, matching the order in which
                // the segments were added.
                i++;
            }
        }catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "EinstellungenHudActivity.java - setXpToView()");
        }
    }
}
