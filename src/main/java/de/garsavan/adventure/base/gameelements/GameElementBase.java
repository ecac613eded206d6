/*
 * Base type for each cell of the Engine grid. It holds drawable ids for a colored and a
 * black-and-white image and for the one currently shown, plus grid position, title and description
 * ids, path, step and change flags, and the View that draws it. When the shared Engine has
 * waypointsBehindTiles set, revertImageResource and updateBwImage switch the shown image between
 * the two variants and redraw it through the Engine's GamefieldHelper.
 */
package de.garsavan.adventure.base.gameelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import de.garsavan.adventure.base.engine.Engine;
import de.levitheknight.R;

public class GameElementBase {

    protected int background_resource;

    protected int image;
    protected int image_bw;

    /**
     * This initializer runs while image is still 0, so the shown resource starts at 0 and
     * getImage_resource reports the empty item until a value is assigned.
     */
    protected int image_resource = image;

    private boolean isPath;
    private boolean canStepOnto = true;
    private boolean overrideBackgroundOnWaypointsBehindTiles = false;

    private View view;

    private int x;
    private int y;

    private boolean changed = false;

    private int title;
    private int description;

    public int getImage_resource() {
        // An id of 0 means no image was assigned, so the empty item drawable is returned instead.
        if (image_resource == 0) {
            return R.drawable.empty_item;
        }
        return image_resource;
    }

    public void setImage_resource(int image_resource) {
        this.image_resource = image_resource;
    }

    public boolean isPath() {
        return isPath;
    }

    public void setPath(boolean path) {
        this.isPath = path;
    }

    public boolean isCanStepOnto() {
        return canStepOnto;
    }

    public void setCanStepOnto(boolean canStepOnto) {
        this.canStepOnto = canStepOnto;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getBackground_resource() {
        return background_resource;
    }

    public void setBackground_resource(int background_resource) {
        this.background_resource = background_resource;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    /**
     * Does nothing unless the engine has waypointsBehindTiles set. Otherwise it assigns the
     * colored image first and then passes this element to the helper for a scaled bitmap. The view
     * must already be set and be an ImageView, or getResources or the cast throws.
     */
    public void revertImageResource() {
        Engine engine = Engine.getInstance();
        if (engine.isWaypointsBehindTiles()) {
            image_resource = image;

            Bitmap scaledBitmap =
                    engine.getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);

            ((ImageView) getView()).setImageBitmap(scaledBitmap);
        }
    }

    /**
     * Same as revertImageResource but switches to image_bw, with the same waypointsBehindTiles
     * check and ImageView requirement.
     */
    public void updateBwImage() {
        Engine engine = Engine.getInstance();
        if (engine.isWaypointsBehindTiles()) {
            image_resource = image_bw;

            Bitmap scaledBitmap =
                    engine.getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);

            ((ImageView) getView()).setImageBitmap(scaledBitmap);
        }
    }

    /**
     * Empty default, so calling it on a plain element has no effect.
     */
    public void doSomething() {
    }

    public int getImage() {
        return image;
    }

    public int getImage_bw() {
        return image_bw;
    }

    public boolean isOverrideBackgroundOnWaypointsBehindTiles() {
        return overrideBackgroundOnWaypointsBehindTiles;
    }

    public void setOverrideBackgroundOnWaypointsBehindTiles(
            boolean overrideBackgroundOnWaypointsBehindTiles) {
        this.overrideBackgroundOnWaypointsBehindTiles = overrideBackgroundOnWaypointsBehindTiles;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setImage_bw(int image_bw) {
        this.image_bw = image_bw;
    }

    /**
     * Returns an empty string by default and ignores the context.
     */
    public String createActionMessage(Context context) {
        return "";
    }
}
