/*
 * Plays a green dragon enemy. doSomething hits the engine's hero and sets attackPossible from
 * whether a WaffeDrachentoeter is in use. createActionMessage reads that flag to choose one
 * outcome: kill the dragon and record it with points_setKilledYoungDragon, report the hero's
 * death, or report that the hero flees. The message therefore depends on doSomething having run
 * first; the flag starts true. The image methods switch between colour and black-and-white
 * drawables only while the engine reports waypoints behind tiles.
 */
package de.garsavan.levitheknight.gameelements;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassEnemy;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.actions.TippAnzeigenAction;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.helper.PreferenceHelper;

public class EnemyDracheGruen extends ClassEnemy
{
	private int image = R.drawable.my_element_drache_gruen;
	private int image_bw = R.drawable.my_element_drache_gruen_bw;
	private int image_resource = R.drawable.my_element_drache_gruen;
	private int title = R.string.element_enemy_drache_gruen_titel;
	private int description = R.string.element_enemy_drache_gruen_description;
	
	/**
	 * Written only by doSomething and read by createActionMessage; its initial true lets a message
	 * built before any attack take the kill branch.
	 */
	private boolean attackPossible = true;
	
	@Override
	public void revertImageResource()	
	{
		MyEngine e = MyEngine.getInstance();		
		
		if(e.isWaypointsBehindTiles() == true)
		{
			// Set before the helper receives this enemy, so the rescaled bitmap is produced after
			// the switch; a view that is not an ImageView makes the cast throw.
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
		int damagePoints;
		
	    MyEngine e = MyEngine.getInstance();
	    MyHero hero = e.getHero();
	    
	    // Example: isHero true gives 2 damage points, otherwise 3; with the dragon slayer the hero
	    // also gains 4 XP.
	    if(hero.isHero() == true)
	        damagePoints = 2;   
	    
	    else
	    	damagePoints = 3;

	   	hero.attack(damagePoints);
	   	
	   	// A wrong weapon only clears the flag and deals no further damage, so the hero can survive
	   	// and the message then reports fleeing.
	   	if(hero.getFightUsage() instanceof WaffeDrachentoeter)
	   	{
	   		attackPossible = true;
			hero.addXP(4);
	   	}
	   	
	   	else
	    	attackPossible = false;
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
		  
		  String actionMessage = res.getString(R.string.element_enemy_drache_gruen_actionMessageHIT);
		  
		  if (attackPossible == false)
			  actionMessage += "\n" + res.getString(R.string.attackNurMitDrachentoeter);
		  
		  // Death is tested before the flag, so a dead hero never triggers killEnemy or the
		  // young-dragon record.
		  if (hero.isDead())
			  actionMessage += "\n" + res.getString(R.string.held_stirbt);
		  
		  else if (attackPossible)
		  {
		    hero.killEnemy(context);
		    
		    actionMessage += "\n" + res.getString(R.string.element_enemy_drache_gruen_actionMessageDEAD);
			  
			actionMessage += "\n" + res.getString(R.string.element_enemy_drache_gruen_actionMessageXP);

			// Called only on the kill branch, after killEnemy and the XP line.
			hero.points_setKilledYoungDragon();
		 }
		 
		 else
			 actionMessage += "\n" + res.getString(R.string.held_fluechtet);
		 
		  if(attackPossible == false)
		  {
			   TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
			   // Requires the context to be an Activity; any other Context throws
			   // ClassCastException on this wrong-weapon path.
			   Activity a = (Activity)context;
			   tippAnzeigenAction.runTippAnzeigenAction(a, R.string.tippFalscheWaffeDrache, PreferenceHelper.getInstance().PREF_TIPPS_FALSCHE_WAFFE_DRACHE);     
		  }
	      return actionMessage; 
	}
}
