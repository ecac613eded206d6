/*
 * Plays the black dragon enemy. doSomething always deals a fixed 4 points to the engine's hero,
 * grants 6 XP if the hero wields a WaffeDrachentoeter, and otherwise clears attackPossible and
 * adds a 1000-point hit. createActionMessage relies on that flag being set first: it kills the
 * dragon only when the hero lives and the weapon fitted, and otherwise adds the attackNotPossible
 * text and a weapon tip. The image methods swap colour and black-and-white drawables while the
 * engine reports waypoints behind tiles.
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

public class EnemyDrachenGod extends ClassEnemy
{
	private int image = R.drawable.my_element_drache_schwarz;
	private int image_bw = R.drawable.my_element_drache_schwarz_bw;
	private int image_resource = R.drawable.my_element_drache_schwarz;
	private int title = R.string.element_enemy_drache_schwarz_titel;
	private int description = R.string.element_enemy_drache_schwarz_description;
	
	/**
	 * Initially true, so a message created before any attack treats the weapon as fitting.
	 */
	private boolean attackPossible = true;
	
	@Override
	public void revertImageResource()	
	{
		MyEngine e = MyEngine.getInstance();		
		
		if(e.isWaypointsBehindTiles() == true)
		{
			// Set before the helper receives this enemy so the scaled bitmap uses the new
			// drawable; a non-ImageView view makes the cast throw.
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
	    
	    // Unlike damage that depends on isHero, this amount is the same for every hero state.
	    final int GOD_POINTS = 4;

	   	hero.attack(GOD_POINTS);
	   	
	   	// XP is added even when the 4-point hit already left the hero dead.
	   	if(hero.getFightUsage() instanceof WaffeDrachentoeter)
	   	{
	   		attackPossible = true;
			hero.addXP(6);
	   	}
	   	
	   	else
	   	{
	    	// The flag is cleared before the extra 1000-point hit, so it is already false if that
	    	// call has side effects that read it.
	    	attackPossible = false;
	    	hero.attack(1000);
	   	}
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
		  
		  String actionMessage = res.getString(R.string.element_enemy_drache_schwarz_actionMessageHIT);
		  
		  // Uses the generic attackNotPossible text rather than a dragon-slayer hint, and is added
		  // before the death check.
		  if (attackPossible == false)
			  actionMessage += "\n" + res.getString(R.string.attackNotPossible);
		  
		  // A dead hero gets only the dying line; a living hero with the wrong weapon gets no
		  // outcome line.
		  if (hero.isDead())
			  actionMessage += "\n" + res.getString(R.string.held_stirbt);
		  
		  else if (attackPossible)
		  {
		    hero.killEnemy(context);
		    
		    actionMessage += "\n" + res.getString(R.string.element_enemy_drache_schwarz_actionMessageDEAD);
			  
			actionMessage += "\n" + res.getString(R.string.element_enemy_drache_schwarz_actionMessageXP);
		 }
		 
		  if(attackPossible == false)
		  {
			   TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
			   // Needs an Activity context; any other Context throws ClassCastException, and only
			   // when attackPossible is false.
			   Activity a = (Activity)context;
			   tippAnzeigenAction.runTippAnzeigenAction(a, R.string.tippFalscheWaffeDrache, PreferenceHelper.getInstance().PREF_TIPPS_FALSCHE_WAFFE_DRACHE);    
		  }
	      return actionMessage; 
	}
}
