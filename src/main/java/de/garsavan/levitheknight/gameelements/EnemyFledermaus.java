/*
 * Plays a bat enemy with no weapon or hero-state rules. doSomething always takes 1 point from the
 * engine's hero and grants 1 XP. createActionMessage then either reports the hero's death or kills
 * the bat and adds the defeat and XP lines. The image methods switch image_resource between colour
 * and black-and-white drawables and redraw only while the engine reports waypoints behind tiles.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassEnemy;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;

public class EnemyFledermaus extends ClassEnemy
{
	private int image = R.drawable.my_element_fledermaus;
	private int image_bw = R.drawable.my_element_fledermaus_bw;
	private int image_resource = R.drawable.my_element_fledermaus;
	private int title = R.string.element_enemy_fledermaus_titel;
	private int description = R.string.element_enemy_fledermaus_description;
	@Override
	
	public void revertImageResource()	
	{
		MyEngine e = MyEngine.getInstance();		
		
		// When the engine reports false, image_resource and the view stay as they were.
		if(e.isWaypointsBehindTiles() == true)
		{
			// Set before scaleBitmapOnTheFly receives this enemy so the redraw uses the restored
			// drawable; the view must be an ImageView or the cast throws.
			image_resource = image;
			
			View v = this.getView();
			Bitmap bmp = e.getGamefieldHelper().scaleBitmapOnTheFly(v.getResources(), this);
			((ImageView)v).setImageBitmap(bmp);
		}
	}
	
	@Override
	public void updateBwImage()
	{
		MyEngine e = MyEngine.getInstance();		
		
		if(e.isWaypointsBehindTiles() == true)
		{		  
			  image_resource = image_bw;
		  
			  View v = this.getView();
			  Bitmap bmp = e.getGamefieldHelper().scaleBitmapOnTheFly(v.getResources(), this);
			  ((ImageView)v).setImageBitmap(bmp);
		}
	}
	
	@Override
	public void doSomething()           
	{           
	    MyEngine e = MyEngine.getInstance();
	    MyHero hero = e.getHero();
	    
	    // Fixed damage of 1, the same whatever the weapon or isHero.
	    hero.attack(1);
	    
	    // Granted right after the hit, even if that hit left the hero dead.
	    hero.addXP(1);
	}
	
	
	
	@Override
	public int getImage_resource()
	{
		return image_resource;
	}
	
	@Override
	public void setImage_resource(int image_resource)
	{
		this.image_resource = image_resource;
	}

	@Override
	public int getTitle()
	{
		return title;
	}

	@Override
	public int getDescription()
	{
		return description;
	}
	
	@Override
	public String createActionMessage(Context context)
	{
		  MyEngine e = MyEngine.getInstance();
		  MyHero hero = e.getHero();
		  
		  Resources res = context.getResources();
		  
		  String actionMessage = res.getString(R.string.element_enemy_fledermaus_actionMessageHIT);
		  
		  // Death is the only branch condition: a living hero always kills the bat.
		  if (hero.isDead())
			  actionMessage += "\n" + res.getString(R.string.held_stirbt);
		  
		  else
		  {
			// Called before the text lines are added, only when the hero survived the hit.
			hero.killEnemy(context);
		    
		    actionMessage += "\n" + res.getString(R.string.element_enemy_fledermaus_actionMessageDEAD);
			  
			actionMessage += "\n" + res.getString(R.string.element_enemy_fledermaus_actionMessageXP);
		  }

		  return actionMessage; 
	}
}
