/*
 * First-aid kit item. doSomething asks the hero to heal one wound and stores whether that
 * succeeded. createActionMessage reads that result to choose between the healed text and the
 * nothing-to-heal text, so it belongs after doSomething. Colour and black-and-white drawables are
 * swapped and redrawn only while the engine reports waypoints behind tiles.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassGesundheit;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;

public class GesundheitMedikit extends ClassGesundheit {

  /**
   * False until the first doSomething, so a message asked for before any use says there is nothing
   * to heal.
   */
  private boolean healsWounds = false;
  private int image = R.drawable.my_element_medipack;
  private int image_bw = R.drawable.my_element_medipack_bw;
  private int image_resource = R.drawable.my_element_medipack;
  private int title = R.string.element_gesundheit_medikit_titel;
  private int description = R.string.element_gesundheit_medikit_description;

  public void revertImageResource()
  {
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
    MyHero hero = MyEngine.getInstance().getHero();
    // Overwritten on every call with healOneWound's result, so the flag describes only the latest
    // attempt.
    this.healsWounds = hero.healOneWound();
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
    String message;
    Resources res = context.getResources();
    // Picks the text from the flag alone; the hero is not queried again.
    if (this.healsWounds) {
      message = res.getString(R.string.element_gesundheit_medikit_actionMessageHEAL);
    } else {
      message = res.getString(R.string.element_gesundheit_medikit_actionMessageNOTHINGTOHEAL);
    }
    return message;
  }

}
