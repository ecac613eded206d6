package de.garsavan.adventure.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import de.garsavan.adventure.base.adapter.GamefieldAdapter;
import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.helper.BitmapCalculator;
import de.garsavan.adventure.base.widgets.DrawView;
import de.garsavan.adventure.base.widgets.TwoDScrollView;

import java.util.HashMap;

/* 
 * Main class to generate the complete gamefield,
 * working with the engine, which is the central class
 * to work with for a layman
 */

public class AdventureBase extends RelativeLayout {

	/* GridView - values */
    private int gvEmulateWrapContent_width = 0;
    private int gvEmulateWrapContent_height = 0;
    private int gvNumColumns = 0;
    private int gvColumnWidth = 0;
    private int gvPadding = 0;
    private int gvHorizontalSpacing = 0;
    private int gvVerticalSpacing = 0;
    private int gvMarginLeft = 0;
    private int gvMarginRight = 0;
    private int gvMarginTop = 0;
    private int gvMarginBottom = 0;

    boolean layoutFixSet = false;

    private Context parentContext;
    private TwoDScrollView scrollView;
    private RelativeLayout layer;
    private RelativeLayout waypointLayout;
    private RelativeLayout gamefieldLayout;
    private GridView gridView;
    private GamefieldAdapter adapter;

    protected Engine engine = Engine.getInstance();

    /*
     * Initialize the basic layout of this view,
     * with the scrollview at top level.
     */
    public AdventureBase(Context context) {
        super(context);

        parentContext = context;

        /* Reset the static state before building the layout */
        clearExplicit();

        // Static state (scroll flag and bitmap cache) is shared by every instance, so it is reset
        // in clearExplicit before any child view is built.
        this.setBackgroundColor(Color.TRANSPARENT);

        this.scrollView = new TwoDScrollView(parentContext);
        this.scrollView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        this.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Layer fuer Wegpunkte und Gamefield
        this.layer = new RelativeLayout(parentContext);
        this.layer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.layer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        // Layout fuer die Wegpunkte
        this.waypointLayout = new RelativeLayout(parentContext);
        this.waypointLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.waypointLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        // Layout fuer das Gamefield (=Tiles)
        this.gamefieldLayout = new RelativeLayout(parentContext);
        this.gamefieldLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.gamefieldLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        this.gamefieldLayout.removeAllViews();

        // Grid mit den Tiles
        this.gridView = new GridView(parentContext);
        this.gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        this.gridView.setGravity(Gravity.CENTER);
        this.gridView.setCacheColorHint(Color.TRANSPARENT);
        StateListDrawable states = new StateListDrawable();
        this.gridView.setSelector(states);
        this.gridView.setBackgroundColor(Color.TRANSPARENT);

        // Callback for tile interaction
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps are ignored while the static scroll flag in GamefieldAdapter is true, so a
                // scroll gesture is not taken as a tile click.
                if (!GamefieldAdapter.viewIsScrolling) {
                    // The grid position is the element index, because the adapter's getItem also
                    // reads engine.getElement(position).
                    GameElementBase element = engine.getElement(position);
                    engine.getGamefieldHelper().gameFieldKachelClicked(AdventureBase.this, element);
                }
            }
        });

        // create a new GamefieldAdapter and set it to be the adapter of the
        // GridView
        this.adapter = new GamefieldAdapter(parentContext, this.gridView, this);
        this.gridView.setAdapter(this.adapter);
        this.gamefieldLayout.addView(this.gridView);

        // Child order sets the z-order: the view added later is drawn on top. With waypoints
        // behind tiles, the adapter leaves tile backgrounds unset so the waypoint layer can show
        // through.
        if (engine.isWaypointsBehindTiles()) {
            // Wegpunkte liegen unter den Tiles
            this.layer.addView(this.waypointLayout);
            this.layer.addView(this.gamefieldLayout);

            // Hintergrund der Wegpunkte in der Hintergrundfarbe der Tiles
            this.waypointLayout.setBackgroundColor(engine.getTilesBackgroundColor());

        }
        else {
            // Wegpunkte in einem Layout ueberlagert
            this.layer.addView(this.gamefieldLayout);
            this.layer.addView(this.waypointLayout);

            // Hintergrund durchsichtig
            this.waypointLayout.setBackgroundColor(Color.TRANSPARENT);

        }

        // Dieses Layer in die scrollView aufnehmen
        this.scrollView.addView(this.layer);

        // Die scrollView anzeigen
        this.addView(this.scrollView);

        ((BaseAdapter) this.getGridView().getAdapter()).notifyDataSetChanged();
    }

    /*
     * Initialize the values
     */
    private void initValues() {
        this.gvNumColumns = engine.getCols();
        this.gvColumnWidth = engine.getCalculatedTileSizeForWaypoints();
        this.gvPadding = 0;
        this.gvHorizontalSpacing = 0;
        this.gvVerticalSpacing = 0;
        this.gvMarginLeft = 0;
        this.gvMarginRight = 0;
        this.gvMarginTop = 0;
        this.gvMarginBottom = 0;
        // Spacing and margins are all zero here, so the size is just tiles times tile size. For
        // example, 8 columns and 6 rows of 64 px give 512 x 384. The height also uses the column
        // width because tiles are square.
        this.gvEmulateWrapContent_width = this.gvNumColumns * (this.gvColumnWidth + this.gvHorizontalSpacing)
                + this.gvMarginLeft + this.gvMarginRight;
        this.gvEmulateWrapContent_height = engine.getRows() * (this.gvColumnWidth + this.gvVerticalSpacing)
                + this.gvMarginTop + this.gvMarginBottom;
    }

    /*
     * Draws the waypoint between the last but one and the last
     * controlled element into the waypoint layer.
     * Nothing is drawn if there are no elements.
     * 
     * If the last element is at position 0/0, the gamefield
     * is regenerated by a notifyDataSetChanged() on the gridView.
     */
    public void setWaypoint() {
        // An empty element list draws nothing, so getLastElement is never reached with no
        // elements.
        if (engine.getGamefieldHelper().getElements().size() > 0) {

            DrawView drawView = new DrawView(parentContext, this.gridView, engine.getGamefieldHelper()
                    .getLastButOneElement(), engine.getGamefieldHelper().getLastElement());
            this.waypointLayout.addView(drawView);

            // Prüfen, ob das letzte Element auf Position 0/0 liegt
            GameElementBase element = engine.getGamefieldHelper().getLastElement();

            if (element.getX() == 0 && element.getY() == 0) {
                // Das letzte Element befindet sich auf dem nullten Tile,
                // daher wird das gamefieldLayout komplett neu generiert.
                ((BaseAdapter) this.gridView.getAdapter()).notifyDataSetChanged();

            }
        }
    }

    /*
     * Redraw the waypoints, if they are already set
     */
    public void redrawWaypoints() {
        // Every DrawView is removed first so repeated calls do not stack duplicate waypoints.
        this.waypointLayout.removeAllViews();

        // The first element is paired with null, so n elements always give n DrawViews.
        GameElementBase earlierElement = null;

        for (GameElementBase element : engine.getGamefieldHelper().getElements()) {

            DrawView drawView = new DrawView(parentContext, this.gridView, earlierElement, element);
            this.waypointLayout.addView(drawView);

            earlierElement = element;
        }

    }

    /*
     * Set the display of the gamefield and its layers to dimensions of the current values
     */
    public void fixGridView_Layout() {
        // Values are read from the engine on every call so a changed column count or tile size is
        // picked up.
        initValues();

        // Set layout for GridViews and waypointLayout
        LayoutParams localParams = new RelativeLayout.LayoutParams(this.gvEmulateWrapContent_width,
                this.gvEmulateWrapContent_height);

        // The waypoint layer gets exactly the size of the tile layer, so its lines line up with
        // the tiles.
        this.gamefieldLayout.setLayoutParams(localParams);
        this.waypointLayout.setLayoutParams(localParams);

        // ohne Spaltenbreite WRAP_CONTENT, sonst feste Groesse
        if (this.gvColumnWidth == 0) {
            // A column width of 0 would make the emulated size 0 x 0, so the grid wraps its
            // content instead.
            localParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        else {
            localParams = new RelativeLayout.LayoutParams(this.gvEmulateWrapContent_width,
                    this.gvEmulateWrapContent_height);
        }

        localParams.setMargins(this.gvMarginLeft, this.gvMarginTop, this.gvMarginRight, this.gvMarginBottom);
        this.gridView.setLayoutParams(localParams);
        this.gridView.setVerticalSpacing(this.gvVerticalSpacing);
        this.gridView.setHorizontalSpacing(this.gvHorizontalSpacing);
        this.gridView.setPadding(this.gvPadding, this.gvPadding, this.gvPadding, this.gvPadding);
        // The grid wraps into engine.getCols() columns, matching the width computed in initValues.
        this.gridView.setNumColumns(this.gvNumColumns);
    }

    public GridView getGridView() {
        return this.gridView;
    }

    /*
     * Refresh some explicit stuff
     */
    public void clearExplicit() {
        // After this call getGridView() returns null until a new grid is assigned; the constructor
        // calls it before the grid exists.
        this.gridView = null;
        this.adapter = null;
        // This flag is static, so a value left over from an earlier gamefield would otherwise
        // block clicks.
        GamefieldAdapter.viewIsScrolling = false;

        // The static bitmap cache is replaced with an empty map, so no scaled bitmaps from an
        // earlier gamefield are reused.
        BitmapCalculator.mCalculatedBitmaps = new HashMap<>();
    }

    /*
     * The scrollview is the complete layout, so all layers are in here
     */
    public TwoDScrollView getScrollView() {
        return this.scrollView;
    }
    
}
