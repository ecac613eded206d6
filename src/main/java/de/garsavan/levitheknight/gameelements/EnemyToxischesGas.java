/*
 * Poison-gas enemy tile. When triggered, doSomething deals one point of damage and poisons the
 * hero, unless the hero is immune to poison. createActionMessage then builds its text from that
 * same immunity flag, plus a death line if the hero has died. updateBwImage and
 * revertImageResource switch image_resource between the black-and-white and colour drawables and
 * redraw the view, but only while the engine reports waypoints behind tiles.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassEnemy;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;

public class EnemyToxischesGas extends ClassEnemy {

  private int image = R.drawable.my_element_toxischesgas;
  private int image_bw = R.drawable.my_element_toxischesgas_bw;
  /**
   * Current drawable for this element, read through getImage_resource; it starts as the colour
   * image and can also be replaced through setImage_resource.
   */
  private int image_resource = R.drawable.my_element_toxischesgas;
  private int title = R.string.element_enemy_toxischesgas_titel;
  private int description = R.string.element_enemy_toxischesgas_description;

  public void revertImageResource()
  {
    // When the engine does not report waypoints behind tiles, neither image_resource nor the view
    // changes.
    if(MyEngine.getInstance().isWaypointsBehindTiles())
    {
      image_resource = this.image;
      // image_resource is assigned first because the element itself, not a drawable id, is handed
      // to the scaling helper.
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
    MyHero hero = MyEngine.getInstance().getHero();
    // An immune hero takes neither the damage nor the poisoned state.
    if (!hero.isImmunToPoison()) {
      hero.attack(1);
      hero.setPoisoned();
    }
  }

  public int getImage_resource() {
    return image_resource;
  }

  public void setImage_resource(int image_resource) {
    this.image_resource = image_resource;
  }

  public int getTitle() {
    return title;
  }

  public int getDescription() {
    return description;
  }

  public String createActionMessage(Context context) {
    MyHero hero = MyEngine.getInstance().getHero();
    String message;
    Resources res = context.getResources();
    // Immunity is read again here rather than stored by doSomething, so the text reflects the
    // hero's state at the moment of the call.
    if (hero.isImmunToPoison()) {
      message = res.getString(R.string.element_enemy_toxischesgas_actionMessagePOISON_IMMUN);
    } else {
      message = res.getString(R.string.element_enemy_toxischesgas_actionMessagePOISONED);

    }
    // The death text goes on its own line after the poison text.
    if (hero.isDead()) {
      message += "\n" + res.getString(R.string.held_stirbt);
    }
    return message;
  }

}
