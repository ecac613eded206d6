/*
 * Gold coin item. Triggering it adds one coin to the hero, and its message is one fixed string.
 * image_resource switches between colour and black-and-white drawables only while the engine
 * reports waypoints behind tiles, and the view is redrawn through the gamefield helper.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassReichtum;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class ReichtumGold extends ClassReichtum {

  private int image = R.drawable.my_element_coins;
  private int image_bw = R.drawable.my_element_coins_bw;
  private int image_resource = R.drawable.my_element_coins;
  private int title = R.string.element_reichtum_coin_titel;
  private int description = R.string.element_reichtum_coin_description;

  public void revertImageResource()
  {
    if(MyEngine.getInstance().isWaypointsBehindTiles())
    {
      // Restores the colour drawable before the element is rescaled and redrawn.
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
    // One coin per trigger, against two for the emerald and four for a chest; the message does not
    // depend on this call.
    MyEngine.getInstance().getHero().addCoins(1);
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
    // Always the same string, whatever the hero's state.
    return res.getString(R.string.element_reichtum_coin_actionMessage);
  }

}
