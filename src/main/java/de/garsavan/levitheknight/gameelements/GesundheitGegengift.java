/*
 * Antidote item. doSomething cures a poisoned hero and also sets poison immunity, and it records
 * the cure in healsPoison. createActionMessage uses that flag to choose between the healed text
 * and the nothing-to-heal text. A hero who is not poisoned gets nothing, not even immunity.
 * Drawables are swapped and redrawn only while the engine reports waypoints behind tiles.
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

public class GesundheitGegengift extends ClassGesundheit
{

  private int image = R.drawable.my_element_giftampulle;
  private int image_bw = R.drawable.my_element_giftampulle_bw;
  private int image_resource = R.drawable.my_element_giftampulle;
  /**
   * Starts false and is only ever set to true in this class, so after one cure every later message
   * from this instance is the healed text.
   */
  private boolean healsPoison = false;
  private int title = R.string.element_gesundheit_gegengift_titel;
  private int description = R.string.element_gesundheit_gegengift_description;

  public void revertImageResource()
  {
    if (MyEngine.getInstance().isWaypointsBehindTiles())
    {
      image_resource = this.image;
      Bitmap bild = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);
      ((ImageView) this.getView()).setImageBitmap(bild);
    }
  }

  public void updateBwImage()
  {
    if (MyEngine.getInstance().isWaypointsBehindTiles())
    {
      image_resource = this.image_bw;
      Bitmap bild = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);
      ((ImageView) this.getView()).setImageBitmap(bild);
    }
  }

  public void doSomething()
  {
    MyHero hero = MyEngine.getInstance().getHero();
    // Immunity is granted only together with a cure, so an unpoisoned hero gains no protection
    // here.
    if (hero.isPoisoned())
    {
      this.healsPoison = true;
      hero.healPoison();
      hero.setImmunToPoison(true);
    }
  }

  public int getImage_resource()
  {
    return image_resource;
  }

  public int getTitle()
  {
    return title;
  }

  public int getDescription()
  {
    return description;
  }

  public String createActionMessage(Context context)
  {
    String message;
    Resources res = context.getResources();
    // Reads the flag set by doSomething; if doSomething has not cured anything yet, the
    // nothing-to-heal text is used.
    if (this.healsPoison)
    {
      message = res.getString(R.string.element_gesundheit_gegengift_actionMessageHEAL);
    }
    else
    {
      message = res.getString(R.string.element_gesundheit_gegengift_actionMessageNOTHINGTOHEAL);
    }
    return message;
  }

}
