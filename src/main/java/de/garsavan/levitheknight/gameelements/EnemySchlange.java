/*
 * Plays a snake enemy. doSomething damages the engine's hero, grants XP and then calls setPoisoned
 * on every encounter. createActionMessage reads the hero state that this leaves: a dead hero gets
 * only the dying line. A living hero gets a poisoned or immunity line, depending on what the hero
 * reports, before the snake is killed. The image methods swap colour and black-and-white drawables
 * while the engine reports waypoints behind tiles.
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

public class EnemySchlange extends ClassEnemy
{
	private int image = R.drawable.my_element_schlange;
	private int image_bw = R.drawable.my_element_schlange_bw;
	private int image_resource = R.drawable.my_element_schlange;
	private int title = R.string.element_enemy_schlange_titel;
	private int description = R.string.element_enemy_schlange_description;

	@Override
	public void revertImageResource()	
	{
		MyEngine e = MyEngine.getInstance();		
		
		// Without waypoints behind tiles the drawable and the view stay unchanged.
		if(e.isWaypointsBehindTiles() == true)
		{
			// Assigned before the helper is handed this enemy so the restored drawable is scaled;
			// a view that is not an ImageView makes the cast throw.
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
			  // Same ordering as above: the black-and-white id is set before the bitmap is built.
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
	    
	    int damagePoints;
	    
	    // Example: isHero true gives 1 damage point, otherwise 2; XP is 2 in both cases.
	    if(hero.isHero() == true)
	    	damagePoints = 1;   
	    
	    else
	    	damagePoints = 2;
	    
	    hero.attack(damagePoints);
	    
	    hero.addXP(2);
	 	    
	    // Runs after the damage and XP on every call; whether the hero ends up poisoned is decided
	    // by the hero, which the message then checks.
	    hero.setPoisoned();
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
		  
		  String actionMessage = res.getString(R.string.element_enemy_schlange_actionMessageHIT);
		  
		  // A dead hero gets neither poison text nor a kill.
		  if (hero.isDead())
			  actionMessage += "\n" + res.getString(R.string.held_stirbt);
		  else
		  {
			  // isPoisoned is tested first, so the immunity line appears only when the hero does
			  // not report being poisoned; if neither holds, no poison line is added.
			  if (hero.isPoisoned() == true)
				  actionMessage += "\n" + res.getString(R.string.element_enemy_schlange_actionMessagePOISONED);
			  
			  else if (hero.isImmunToPoison() == true)
			      actionMessage += "\n" + res.getString(R.string.element_enemy_schlange_actionMessagePOISON_IMMUN);
							
			  // A living hero always kills the snake, whatever its poison state.
			  hero.killEnemy(context);
		    
			  actionMessage += "\n" + res.getString(R.string.element_enemy_schlange_actionMessageDEAD);
			  
			  actionMessage += "\n" + res.getString(R.string.element_enemy_schlange_actionMessageXP);
		 }
	     return actionMessage; 
	}
}
