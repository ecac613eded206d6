/*
 * Corpse that can be searched. Each doSomething draws a random ReichtumLeicheEnum result into
 * fledder. GOLD gives one coin, MEDIKIT heals one wound, and NOTHING changes nothing.
 * createActionMessage reads the stored result to choose the matching text, so it must run after
 * doSomething has set fledder at least once. Drawables are swapped only while the engine reports
 * waypoints behind tiles.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassReichtum;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.enumerations.ReichtumLeicheEnum;

public class ReichtumLeiche extends ClassReichtum {

  /**
   * Loot from the latest doSomething; it is null until doSomething first runs.
   */
  private ReichtumLeicheEnum fledder;

  private int image = R.drawable.my_element_leiche;
  private int image_bw = R.drawable.my_element_leiche_bw;
  private int image_resource = R.drawable.my_element_leiche;
  private int title = R.string.element_reichtum_leiche_titel;
  private int description = R.string.element_reichtum_leiche_description;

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
    // A fresh draw on every call, so triggering the corpse twice can yield different loot.
    fledder = ReichtumLeicheEnum.getRandom();
    if (fledder.equals(ReichtumLeicheEnum.GOLD)) {
      hero.addCoins(1);
    } else if (fledder.equals(ReichtumLeicheEnum.MEDIKIT)) {
      // The result of healOneWound is not kept, so the MEDIKIT text is shown whether or not a
      // wound was actually healed.
      hero.healOneWound();
    }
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
    // Branches on the stored draw, not on a new one, so the text matches what doSomething applied.
    if (fledder.equals(ReichtumLeicheEnum.GOLD)) {
      message = res.getString(R.string.element_reichtum_leiche_actionMessageGOLD);
    } else if (fledder.equals(ReichtumLeicheEnum.MEDIKIT)) {
      message = res.getString(R.string.element_reichtum_leiche_actionMessageMEDIKIT);
    } else if (fledder.equals(ReichtumLeicheEnum.NOTHING)) {
      message = res.getString(R.string.element_reichtum_leiche_actionMessageNOTHING);
    } else {
      // Any value other than GOLD, MEDIKIT or NOTHING produces an empty message.
      message = "";
    }
    return message;
  }

}
