/*
 * Plays an enemy that the hero can slip past when covered. doSomething does nothing while the hero
 * isCovered. Otherwise it deals damage and sets attackPossible according to whether the hero uses
 * a WaffeSchwert or a WaffeDrachentoeter. createActionMessage checks isCovered again on its own: a
 * covered hero gets only the disguise text, and an uncovered one gets hit, death, flee or kill
 * text plus a wrong-weapon tip. The image methods swap colour and black-and-white drawables while
 * waypoints lie behind tiles.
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

public class EnemyDrachenanhaenger extends ClassEnemy
{
	private int image = R.drawable.my_element_drachenanhaenger;
	private int image_bw = R.drawable.my_element_drachenanhaenger_bw;
	private int image_resource = R.drawable.my_element_drachenanhaenger;
	private int title = R.string.element_enemy_drachefanatic_titel;
	private int description = R.string.element_enemy_drachefanatic_description;
	
	/**
	 * Left unchanged when the hero is covered, so a later uncovered message could read a value
	 * from an earlier fight.
	 */
	private boolean attackPossible = true;
	
	@Override
	public void revertImageResource()	
	{
		MyEngine e = MyEngine.getInstance();		
		
		if(e.isWaypointsBehindTiles() == true)
		{
			// Assigned before the helper sees this enemy, so the new drawable is what gets scaled;
			// the cast throws if the view is no ImageView.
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
	    
	    // A covered hero takes no damage, gains no XP and leaves attackPossible as it was.
	    if(hero.isCovered() == false)
	    {
	    	int damagePoints;
	    	
	    	// Example: isHero true gives 1 damage point, otherwise 2.
	    	if(hero.isHero())
	    		damagePoints = 1;
	    	
	    	else
	    		damagePoints = 2;

	   		hero.attack(damagePoints);
	   		
	   	    // Either of two weapons counts as fitting here, and either one earns 3 XP; any other
	   	    // weapon deals no extra damage.
	   	    if((hero.getFightUsage() instanceof WaffeSchwert) || (hero.getFightUsage() instanceof WaffeDrachentoeter))
	   	    {
	   	    	attackPossible = true;
	     		hero.addXP(3);
	   	    }
	   	    else
	    		attackPossible = false;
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
		 String actionMessage;
		 
		 // Covered heroes get only the disguise text: no kill, no death check and no tip.
		 if(hero.isCovered())
		 {
			 actionMessage = res.getString(R.string.element_enemy_drachefanatic_actionMessageVERKLEIDUNG);
		 }
		 else
		 {
		  	actionMessage = res.getString(R.string.element_enemy_drachefanatic_actionMessageHIT);
		  
		  	// Added before the death check so it can appear alongside the dying line.
		  	if (attackPossible == false)
			  actionMessage += "\n" + res.getString(R.string.attackNotPossible);
		  
		  	// Three outcomes in order: death wins over everything, a wrong weapon leads to the
		  	// flee line, and otherwise the enemy is killed.
		  	if (hero.isDead())
			  actionMessage += "\n" + res.getString(R.string.held_stirbt);
		  
		  	else if (attackPossible == false)
		  	{
				actionMessage += "\n" + res.getString(R.string.held_fluechtet);
		    
		 	}
		  	else
		  	{
		  		hero.killEnemy(context);
		    
		  		actionMessage += "\n" + res.getString(R.string.element_enemy_drachefanatic_actionMessageDEAD);
			  
		  		actionMessage += "\n" + res.getString(R.string.element_enemy_drachefanatic_actionMessageXP);
		  	}
		  
		  	if(attackPossible == false)
		  	{
		  		TippAnzeigenAction tippAnzeigenAction = new TippAnzeigenAction();
			   	// Only reached on the uncovered wrong-weapon path; the context must be an Activity
			   	// or the cast throws ClassCastException.
			   	Activity a = (Activity)context;
			   	tippAnzeigenAction.runTippAnzeigenAction(a, R.string.tippFalscheWaffeDrachenanhaenger, PreferenceHelper.getInstance().PREF_TIPPS_FALSCHE_WAFFE_DRACHENANHAENGER);    
		  	}
		 }
	     return actionMessage; 
	}
}
