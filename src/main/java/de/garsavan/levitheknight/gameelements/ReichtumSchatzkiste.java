/*
 * Treasure chest item, shown open. Triggering it adds four coins to the hero, and its action
 * message is one fixed string. As with the other elements, image_resource switches between the
 * open-chest colour and black-and-white drawables, and the view is redrawn, only while the engine
 * reports waypoints behind tiles.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassReichtum;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class ReichtumSchatzkiste extends ClassReichtum {

  private int image = R.drawable.my_element_schatzkiste_offen;
  private int image_bw = R.drawable.my_element_schatzkiste_offen_bw;
  /**
   * Starts as the colour open-chest drawable; only the two image methods change it.
   */
  private int image_resource=R.drawable.my_element_schatzkiste_offen;
  private int title = R.string.element_reichtum_schatzkiste_titel;
  private int description = R.string.element_reichtum_schatzkiste_description;

  public void revertImageResource()
  {
    // Skipping this branch leaves both the field and the view untouched.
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
    // Four coins, the largest amount among these items: gold gives one and the emerald two.
    MyEngine.getInstance().getHero().addCoins(4);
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
    // A fixed text that does not depend on the coin amount or the hero's state.
    return res.getString(R.string.element_reichtum_schatzkiste_actionMessage);
  }

}
