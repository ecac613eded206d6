/*
 * Question-mark tunnel tile. Its effect is entirely ClassTunnel's doSomething, and this class
 * supplies only its drawables, title, description and a fixed action message. image_resource swaps
 * between colour and black-and-white and is redrawn only while the engine reports waypoints behind
 * tiles, the same as the other elements.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassTunnel;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class TunnelFragezeichen extends ClassTunnel {

    private int image = R.drawable.my_element_fragezeichen;
    private int image_bw = R.drawable.my_element_fragezeichen_bw;
    /**
     * Starts as the colour question-mark drawable.
     */
    private int image_resource=R.drawable.my_element_fragezeichen;
    private int title = R.string.element_tunnel_fragezeichen_titel;
    private int description = R.string.element_tunnel_fragezeichen_description;

    public void revertImageResource()
    {
        // If the engine does not report waypoints behind tiles, the black-and-white state, if any,
        // stays.
        if(MyEngine.getInstance().isWaypointsBehindTiles())
        {
            image_resource = this.image;
            Bitmap bild = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);
            ((ImageView) this.getView()).setImageBitmap(bild);
        }
    }

    public void updateBwImage()
    {
        if(MyEngine.getInstance().isWaypointsBehindTiles())
        {
            image_resource = this.image_bw;
            Bitmap bild = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);
            ((ImageView) this.getView()).setImageBitmap(bild);
        }
    }
    public void doSomething() {
        // Adds nothing beyond the inherited tunnel behaviour.
        super.doSomething();
    }

    public int getImage_resource() {
        return image_resource;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public String createActionMessage(Context context) {
        Resources res = context.getResources();
        // The message is fixed even though the effect comes from ClassTunnel.
        return res.getString(R.string.element_tunnel_fragezeichen_actionMessage);
    }
}
