/*
 * Shows a preview game field with a settings console that adjusts three tile display values: a
 * pixel-doubling multiplier, an interpolation percentage and a spacing factor. When the view is
 * created, the shared Engine is reset and a MyEngine configured with level 1 and the current
 * values, an AdventureBase is added to the adventure layout, and the console is inflated into the
 * HUD. Each button click reads the current value through WidgetScaler, stores the adjusted value
 * through PreferenceHelper, and reads it back through WidgetScaler. That read-back value refreshes
 * the labels and drives a pass that rescales every tile in place.
 */
package de.garsavan.levitheknight.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.garsavan.adventure.base.AdventureBase;
import de.garsavan.adventure.base.adapter.GamefieldAdapter;
import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.helper.BitmapCalculator;
import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyGamefieldHelper;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.helper.MyLevelHelper;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.TreeMap;

public class EinstellungenIcon extends Fragment implements View.OnClickListener {

    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
    /**
     * Height of the icon size container once it has been laid out. It stays 0 until the first
     * global layout with a non-zero height, and that 0 is what lets the layout listener know it
     * still has to measure.
     */
    private int hudHeight = 0;
    private WidgetScaler ws;
    private FrameLayout layoutAdventure;
    private LayoutInflater inflater;
    private AdventureBase adventureBase;
    private RelativeLayout layoutAll;
    private LinearLayout layoutIconSizeContainer, layoutSpacing;
    private ImageView btSizePlusPixelverdopplung, btSizeMinusPixelverdopplung;
    private TextView lbIconSizePixelverdopplung, txIconSizePixelverdopplung, lbIconSpacing;
    private ImageView btSizePlusInterpolierung, btSizeMinusInterpolierung;
    private TextView lbIconSizeInterpolierung, txIconSizeInterpolierung;
    private ImageView btSpacingPlus, btSpacingMinus;
    private TextView txSpacingSize, platzhalter, platzhalterIcons, platzhalterSpacing;
    private LinearLayout spacingLayout;
    private MyEngine engine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.adventure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Navigation.getInstance().setSelectedFragment(Navigation.FRAGMENT_EINSTELLUNGEN_ICON_GROESSEN, this);
        ws = WidgetScaler.getInstance(MainActivity.main);
        // This system inflater from the activity is kept for inflating the console in initConsole.
        inflater = (LayoutInflater) MainActivity.main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Configures and registers the engine before the AdventureBase below is created.
        initEngine();
        layoutAll = view.findViewById(R.id.layoutAll);
        int level = prefHelper.getPref_AktuellerLevel(getContext());
        // Level 4 gets the black game field background, and every other level gets the default
        // one.
        if (level == 4)
            layoutAll.setBackgroundResource(R.drawable.gamefield_background_schwarz);
        else
            layoutAll.setBackgroundResource(R.drawable.gamefield_background);
        layoutAll.setPadding(0, 0, 0, 0);
        layoutAdventure = view.findViewById(R.id.layoutAdventure);
        layoutAdventure.setLayoutParams(ws.get_Adventure_Layout());
        adventureBase = new AdventureBase(getContext());
        adventureBase.setLayoutParams(ws.get_AdventureBase_Layout());
        FrameLayout layoutHud = view.findViewById(R.id.layoutHud);
        layoutHud.setLayoutParams(ws.get_layout_Hud(MainActivity.main));
        initConsole(layoutHud);

        layoutAdventure.addView(adventureBase);
    }

    private void initConsole(FrameLayout layoutHud) {
        // Inflated with a null root, so the console's root layout attributes from XML are not
        // applied, and addView gives it default FrameLayout parameters.
        View einstellungen = inflater.inflate(R.layout.einstellungen_console, null);
        layoutHud.addView(einstellungen);

        layoutIconSizeContainer = einstellungen.findViewById(R.id.layoutIconSizeContainer);
        spacingLayout = einstellungen.findViewById(R.id.SpacingLayout);

        platzhalter = einstellungen.findViewById(R.id.platzhalter);
        // The placeholder's width comes from the dialog title's left padding.
        platzhalter.setLayoutParams(new LinearLayout.LayoutParams(ws.get_dialog_title_padding_left(), LinearLayout.LayoutParams.WRAP_CONTENT));

        lbIconSizePixelverdopplung = einstellungen.findViewById(R.id.lbIconSizePixelverdopplung);
        lbIconSizePixelverdopplung.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());
        btSizePlusPixelverdopplung = einstellungen.findViewById(R.id.btIconPlusPixelverdopplung);
        btSizePlusPixelverdopplung.setOnClickListener(this);
        btSizeMinusPixelverdopplung = einstellungen.findViewById(R.id.btIconMinusPixelverdopplung);
        btSizeMinusPixelverdopplung.setOnClickListener(this);
        txIconSizePixelverdopplung = einstellungen.findViewById(R.id.txIconSizePixelverdopplung);
        txIconSizePixelverdopplung.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());

        lbIconSizeInterpolierung = einstellungen.findViewById(R.id.lbIconSizeInterpolierung);
        lbIconSizeInterpolierung.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());
        btSizePlusInterpolierung = einstellungen.findViewById(R.id.btIconPlusInterpolierung);
        btSizePlusInterpolierung.setOnClickListener(this);
        btSizeMinusInterpolierung = einstellungen.findViewById(R.id.btIconMinusInterpolierung);
        btSizeMinusInterpolierung.setOnClickListener(this);
        txIconSizeInterpolierung = einstellungen.findViewById(R.id.txIconSizeInterpolierung);
        txIconSizeInterpolierung.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());

        lbIconSpacing = einstellungen.findViewById(R.id.lbIconSpacing);
        lbIconSpacing.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());
        btSpacingPlus = einstellungen.findViewById(R.id.btSpacingPlus);
        btSpacingPlus.setOnClickListener(this);
        btSpacingMinus = einstellungen.findViewById(R.id.btSpacingMinus);
        btSpacingMinus.setOnClickListener(this);
        txSpacingSize = einstellungen.findViewById(R.id.txSpacingSize);
        txSpacingSize.setTextSize(ws.textSizeUnit, ws.get_hud_einstellungen_textSize());

        // The container's height is only known after layout. The first callback that finds
        // hudHeight at 0 records the height and resizes the controls from it. The listener stays
        // registered, but once hudHeight is non-zero it does nothing, and if the measured height
        // is 0 it tries again on the next layout.
        final ViewTreeObserver observerLayoutMainContainer = layoutIconSizeContainer.getViewTreeObserver();
        observerLayoutMainContainer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hudHeight == 0) {
                    hudHeight = layoutIconSizeContainer.getHeight();

                    initButtonParams(spacingLayout.getWidth());
                }
            }
        });
        // Applies sizes derived from a hudHeight of 0 right away, so the controls have parameters
        // before measurement; the listener replaces them later.
        initButtonParams(0);

        init();
    }

    /**
     * Gives all six plus/minus buttons and the three value labels their scaled layout parameters,
     * computed from the current hudHeight.
     */
    private void initButtonParams(int spacingLayoutWidth) {
        btSizePlusPixelverdopplung.setLayoutParams(ws.get_einstellungen_button_layout(hudHeight));
        btSizeMinusPixelverdopplung.setLayoutParams(ws.get_einstellungen_button_layout(hudHeight));
        txIconSizePixelverdopplung.setLayoutParams(ws.get_einstellungen_textview_layout(hudHeight));
        btSizePlusInterpolierung.setLayoutParams(ws.get_einstellungen_button_layout(hudHeight));
        btSizeMinusInterpolierung.setLayoutParams(ws.get_einstellungen_button_layout(hudHeight));
        txIconSizeInterpolierung.setLayoutParams(ws.get_einstellungen_textview_layout(hudHeight));
        btSpacingPlus.setLayoutParams(ws.get_einstellungen_button_layout(hudHeight));
        btSpacingMinus.setLayoutParams(ws.get_einstellungen_button_layout(hudHeight));
        txSpacingSize.setLayoutParams(ws.get_einstellungen_textview_layout(hudHeight));
    }

    private void initEngine() {
        // Clears the shared Engine before this fragment builds its own configured MyEngine, and
        // setEngine below registers the new one again.
        Engine.getInstance().clear();
        engine = MyEngine.getInstance();
        MyGamefieldHelper mgh = new MyGamefieldHelper();
        mgh.setEinstellungen(true);
        engine.setHero(new MyHero());
        // The preview always uses level 1, regardless of the player's current level.
        engine.setGamefield(MyLevelHelper.createLevel(1));
        // Starts at 0; the redraw pass in onClick sets it from each tile's scaled background.
        engine.setTileSize(0);
        engine.setMultiplikator(ws.get_tile_icon_multiplikator_factor(getContext()));
        engine.setScaledBackgroundFactor(ws.get_tile_scaling_factor(MainActivity.main));
        engine.setIconSizeInterpolation(ws.get_tile_icon_interpolierung_factor(getContext()));
        engine.setLineColor(Color.RED);
        engine.setBackgroundResource(R.drawable.gamefield_background);
        engine.setCanMoveBackwardByDefault(false);
        engine.setGamefieldHelper(mgh);
        engine.setLoadedGame(false);
        engine.setHero(new MyHero());
        engine.setWaypointsBehindTiles(true);
        engine.setTilesBackgroundColor(getResources().getColor(R.color.tilesBackground));
        engine.setHardWayGone(false);

        Engine.getInstance().setEngine(engine);

    }

    @Override
    public void onClick(View v) {
        // Becomes true only when a preference was actually written, so a blocked minus click
        // causes no redraw.
        boolean redrawGamefield = false;
        int adjusted_value;
        float adjusted_value_factor;

        if (v == btSizePlusPixelverdopplung) {
            // The multiplier steps by 1 from its current value, for example 2 becomes 3.
            adjusted_value = ws.get_tile_icon_multiplikator_factor(getContext()) + 1;
            prefHelper.set_Pref_Gamefield_IconSize_Pixelverdopplung(getContext(), adjusted_value);
            redrawGamefield = true;
        } else if (v == btSizeMinusPixelverdopplung) {
            adjusted_value = ws.get_tile_icon_multiplikator_factor(getContext());

            // The smallest level is 1: a multiplier of 1 stays unchanged, while 3 is stored as 2.
            if (adjusted_value <= 1) {
                // wenn auf der kleinsten stufe stehst, mach nix mehr
            } else {
                prefHelper.set_Pref_Gamefield_IconSize_Pixelverdopplung(getContext(), adjusted_value - 1);
                redrawGamefield = true;
            }
        } else if (v == btSizePlusInterpolierung) {
            // Interpolation steps in units of 5 percent, for example 100 becomes 105 here and 95
            // on the minus button.
            adjusted_value = ws.get_tile_icon_interpolierung_factor(getContext()) + 5;
            prefHelper.set_Pref_Gamefield_IconSize_Interpolierung(getContext(), adjusted_value);
            redrawGamefield = true;
        } else if (v == btSizeMinusInterpolierung) {
            adjusted_value = ws.get_tile_icon_interpolierung_factor(getContext()) - 5;
            prefHelper.set_Pref_Gamefield_IconSize_Interpolierung(getContext(), adjusted_value);
            redrawGamefield = true;
        } else if (v == btSpacingPlus) {
            // Adds 0.1 and rounds to two decimals to drop float noise. For example, 1.3f + 0.1f
            // gives about 1.4000001, times 100 rounds to 140, and dividing by 100f gives 1.4.
            adjusted_value_factor = Math.round((ws.get_tile_scaling_factor(MainActivity.main) + 0.1f) * 100f) / 100f;
            prefHelper.set_Pref_Gamefield_IconSpacing(getContext(), adjusted_value_factor);
            redrawGamefield = true;
        } else if (v == btSpacingMinus) {
            adjusted_value_factor = ws.get_tile_scaling_factor(MainActivity.main);

            // Spacing cannot go lower than 1.2: at 1.2 or below the click is ignored, while 1.5 is
            // stored as 1.4 after the same two-decimal rounding as the plus button.
            if (adjusted_value_factor <= 1.2f) {
                // wenn auf der kleinsten stufe stehst, mach nix mehr
            } else {
                adjusted_value_factor = Math.round((adjusted_value_factor - 0.1f) * 100f) / 100f;
                prefHelper.set_Pref_Gamefield_IconSpacing(getContext(), adjusted_value_factor);
                redrawGamefield = true;
            }
        }

        if (redrawGamefield) {
            // Refreshes the three value labels first, using the values that were just stored.
            init();
            GamefieldAdapter adapter = (GamefieldAdapter) adventureBase.getGridView().getAdapter();
            MyEngine engine = MyEngine.getInstance();
            // Pushes the read-back values into the engine so that the scaling below uses them.
            engine.setMultiplikator(ws.get_tile_icon_multiplikator_factor(getContext()));
            engine.setScaledBackgroundFactor(ws.get_tile_scaling_factor(MainActivity.main));
            engine.setIconSizeInterpolation(ws.get_tile_icon_interpolierung_factor(getContext()));

            // gecachte Bitmaps verwerfen, damit die Tiles neu skaliert werden
            BitmapCalculator.mCalculatedBitmaps = new TreeMap();
            adapter.revertLayoutFixed();
            ImageView tileView;
            Bitmap bitmap;
            // For each element, the raw resource is decoded, the bitmap is scaled by the gamefield
            // helper according to the multiplier, and the result is set on the element's own view.
            // The view's square cell size comes from the scaled background for the bitmap's width;
            // for example, a scaled background of 96 gives a 96 by 96 cell.
            for (int index = 0; index <= engine.getGamefieldSize(); index++) {
                GameElementBase element = engine.getElement(index);
                bitmap = BitmapFactory.decodeResource(getResources(), element.getImage_resource());
                bitmap = engine.getGamefieldHelper().getScaleBitmapByMultiplikator(bitmap, element);
                tileView = (ImageView) element.getView();
                tileView.setImageBitmap(bitmap);
                int width = bitmap.getWidth();
                int scaledBackground = engine.getGamefieldHelper().getScaledBackground(width);
                tileView.setLayoutParams(new AbsListView.LayoutParams(scaledBackground, scaledBackground));
                // This is overwritten on every iteration, so the engine keeps the size computed
                // for the last element.
                engine.setTileSize(scaledBackground);
                // CENTER keeps the bitmap at its scaled size inside the larger square cell instead
                // of stretching it, and clearing the padding leaves the whole cell to the tile.
                tileView.setScaleType(ImageView.ScaleType.CENTER);
                tileView.setPadding(0, 0, 0, 0);
            }
            // Asks the grid view to rebind its tiles after the sizes change.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the three current values in white. String concatenation turns the multiplier into text
     * such as 2, the spacing float into text such as 1.4, and the interpolation into text such as
     * 100 %.
     */
    private void init() {
        txIconSizePixelverdopplung.setText(ws.get_tile_icon_multiplikator_factor(getContext()) + "");
        txIconSizePixelverdopplung.setTextColor(MainActivity.main.getResources().getColor(R.color.white));

        txSpacingSize.setText(ws.get_tile_scaling_factor(MainActivity.main) + "");
        txSpacingSize.setTextColor(MainActivity.main.getResources().getColor(R.color.white));

        txIconSizeInterpolierung.setText(ws.get_tile_icon_interpolierung_factor(getContext()) + " %");
        txIconSizeInterpolierung.setTextColor(MainActivity.main.getResources().getColor(R.color.white));
    }
}
