/*
 * Emerald item. Triggering it adds two coins to the hero, and its action message is one fixed
 * string. image_resource switches between its colour and black-and-white drawables only while the
 * engine reports waypoints behind tiles, and the view is redrawn through the gamefield helper's
 * scaling each time.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassReichtum;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class ReichtumSmaragd extends ClassReichtum {

  private int image = R.drawable.my_element_rubin;
  private int image_bw = R.drawable.my_element_rubin_bw;
  /**
   * Starts as the colour drawable; only the two image methods change it.
   */
  private int image_resource = R.drawable.my_element_rubin;
  private int title = R.string.element_reichtum_smaragd_titel;
  private int description = R.string.element_reichtum_smaragd_description;

  public void revertImageResource()
  {
    if(MyEngine.getInstance().isWaypointsBehindTiles())
    {
      // The assignment comes before the redraw because the element itself is passed to the scaling
      // helper.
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
    // Two coins, between gold's one and a chest's four.
    MyEngine.getInstance().getHero().addCoins(2);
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
    // Fixed text that does not depend on the hero's state.
    return res.getString(R.string.element_reichtum_smaragd_actionMessage);
  }

}
