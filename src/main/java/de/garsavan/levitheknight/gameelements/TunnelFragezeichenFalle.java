/*
 * Question-mark tile that is a hidden trap. It looks like TunnelFragezeichen until it is triggered
 * or greyed out. doSomething runs the inherited tunnel behaviour and reveals the trap image, both
 * on this element and on the first other trap found at the same coordinates. It then deals two
 * damage and awards the pit points. image_resource moves between three drawables, and
 * revertImageResource is a no-op, so a revealed or greyed image is never reset by it. The message
 * adds a death line if the hero has died.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.gameelements.classes.ClassTunnel;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;

public class TunnelFragezeichenFalle extends ClassTunnel {

  private int image = R.drawable.my_element_fragezeichen;
  private int image_bw = R.drawable.my_element_fragezeichen_bw;
  private int image_resource = R.drawable.my_element_fragezeichen;
  /**
   * Revealed-trap drawable; showTrap switches to it and hideTrap switches back to the question
   * mark.
   */
  private int image_resource_ausloeser = R.drawable.my_element_falle_versteckt;
  private int title = R.string.element_tunnel_fragezeichen_titel;
  private int description = R.string.element_tunnel_fragezeichen_description;

  /**
   * Kept empty so that a revealed trap or a greyed image survives a revert.
   */
  @Override
  public void revertImageResource(){
    //Nichts tun
  }
  public void updateBwImage()
  {
    // Acts only while the plain question-mark image is showing, so a revealed trap is not greyed
    // out.
    if(image_resource==image){
      if (MyEngine.getInstance().isWaypointsBehindTiles())
      {
        image_resource = this.image_bw;
        Bitmap bild = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);
        ((ImageView) this.getView()).setImageBitmap(bild);

        MyEngine engine = MyEngine.getInstance();
        // Takes the first TunnelFragezeichenFalle in the element list with the same x and y,
        // reveals its trap, and stops the search there.
        for (GameElementBase element : engine.getGamefieldHelper().getElements())
        {
          if (element instanceof TunnelFragezeichenFalle)
          {
            if (element.getX()==this.getX() && element.getY()==this.getY())
            {
              ((TunnelFragezeichenFalle) element).showTrap();
              break;
            }
          }
        }
      }
    }
  }
  public void doSomething() {
    super.doSomething();

    MyEngine engine = MyEngine.getInstance();
    MyHero hero = engine.getHero();

    // Reveals the trap on this element first; the loop then reveals the first matching trap at the
    // same position.
    showTrap();
    // andere Falle optisch freilegen!
    for (GameElementBase element : engine.getGamefieldHelper().getElements())
    {
      if (element instanceof TunnelFragezeichenFalle)
      {
        if (element.getX()==this.getX() && element.getY()==this.getY())
        {
          ((TunnelFragezeichenFalle) element).showTrap();
          break;
        }
      }
    }
    // Damage comes after the redraws, so createActionMessage can see the hero's death state
    // afterwards.
    hero.attack(2);
    hero.points_fallIntoPit();
  }

  /**
   * Unlike the greying path, this redraw does not depend on waypoints being behind tiles.
   */
  public void showTrap(){
    this.image_resource = this.image_resource_ausloeser;
    Bitmap bild = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);
    ((ImageView) this.getView()).setImageBitmap(bild);
  }


  /**
   * Restores the question-mark drawable and redraws the view immediately.
   */
  public void hideTrap(){
    this.image_resource = this.image;
    Bitmap bild = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(getView().getResources(), this);
    ((ImageView) this.getView()).setImageBitmap(bild);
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
    MyHero hero = MyEngine.getInstance().getHero();
    String message;
    Resources res = context.getResources();
    message = res.getString(R.string.element_tunnel_fragezeichen_falle_actionMessage);
    // The death text is appended on a new line after the fixed trap text.
    if (hero.isDead()) {
      message += "\n" + res.getString(R.string.held_stirbt);
    }
    return message;
  }

  public int getImageResourceAusloeser() {
    return image_resource_ausloeser;
  }
}
