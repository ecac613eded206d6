/*
 * A fog-covered question-mark tunnel tile that hides a dragon-pendant enemy. doSomething wounds
 * the hero, grants experience, reveals the enemy image on this tile and on the first same-class
 * element at the same coordinates, and marks the hard way as gone. The displayed picture lives in
 * image_resource, which updateBwImage, showEnemy and getImage_resource share; both updateBwImage
 * and showEnemy rewrite it and push a freshly scaled bitmap into the element's view.
 * createActionMessage builds the fight text and, while the hero lives, kills the enemy as a side
 * effect, so its death check only reflects the wounds if doSomething ran before it.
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

public class TunnelFragezeichenNebelDrachenanhaenger extends ClassTunnel {

	/**
	 * The drawable currently shown. It starts as the question mark and is switched among the four
	 * drawables below by updateBwImage and showEnemy.
	 */
	private int image_resource = R.drawable.my_element_fragezeichen;

	private int image 				= R.drawable.my_element_fragezeichen;
	private int image_bw 			= R.drawable.my_element_fragezeichen_bw;

	/**
	 * The colored revealed image that showEnemy puts in place. Its black-and-white variant on the
	 * next line is used in the waypoints-behind-tiles mode.
	 */
	private int image_resource_ausloeser = R.drawable.my_element_drachenanhaenger;
	private int image_resource_ausloeser_bw = R.drawable.my_element_drachenanhaenger_bw;

	private int title = R.string.element_tunnel_fragezeichen_nebel_titel;
	private int description = R.string.element_tunnel_fragezeichen_nebel_description;
	
// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************

	@Override
	public void updateBwImage() {
		// Only acts while the engine reports waypoints behind tiles. In that mode an unrevealed
		// question mark turns into its black-and-white image, and a revealed dragon turns into the
		// black-and-white dragon.
		final MyEngine engine = MyEngine.getInstance();
		if (engine.isWaypointsBehindTiles()) {
			if (this.image_resource == this.image) {
				// unbenutztes Element umwandeln
				this.image_resource = this.image_bw;
			} else if(this.image_resource == this.image_resource_ausloeser) {
				// Monster bereits geschlagen
				this.image_resource = this.image_resource_ausloeser_bw;
			}
			// pruefen, ob im gleichen Feld, ein Fragezeichen Nebel Drache liegt
			for (GameElementBase element : engine.getGamefieldHelper().getElements()) {
				// The first element of this class with the same X and Y forces the black-and-white
				// dragon image, whatever the branch above chose, and the scan stops there.
				if(element instanceof TunnelFragezeichenNebelDrachenanhaenger && element.getX()==getX() && element.getY()==getY()) {
					this.image_resource=this.image_resource_ausloeser_bw;
					break;
				}
			}
			// The scaler is handed this element only after image_resource has been updated. The
			// view must be an ImageView, otherwise the cast throws ClassCastException.
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}

	@Override
	public void doSomething() {
		// The base tunnel behaviour runs before the wounds, experience and reveal below.
		super.doSomething();
		final MyEngine engine = MyEngine.getInstance();
		final MyHero hero = engine.getHero();
		// verletzt Held mit 1 oder 2 Wunden, je nach Zustand
		int wounds=1;
		// The initial value of 1 is always overwritten. Example: isHero() true gives 1 wound,
		// false gives 2 wounds.
		if(hero.isHero()) {
			wounds = 1;
		} else {
			wounds = 2;
		}
		hero.attack(wounds);
		// A fixed 3 experience points, granted whatever the wound count and even if the attack
		// killed the hero.
		int xp = 3;
		hero.addXP(xp);
		this.showEnemy();
		// das erste Nebel-Drachen-Element in diesem Feld ebenfalls aufdecken
		for (GameElementBase element : engine.getGamefieldHelper().getElements()) {
			// Only the first match in list order gets showEnemy; the break skips any later
			// same-tile matches.
			if (element instanceof TunnelFragezeichenNebelDrachenanhaenger && element.getX()==getX() && element.getY()==getY()) {
				((TunnelFragezeichenNebelDrachenanhaenger) element).showEnemy();
				break;
			}
		}
		// This flag is set after every activation. The corpse variant never sets it.
		engine.setHardWayGone(true);
	}
	
	/**
	 * Switches to the colored dragon and rescales it into the view. Unlike updateBwImage, it does
	 * not check the waypoints-behind-tiles mode.
	 */
	public void showEnemy() {
		// den Drachen anzeigen
		this.image_resource = this.image_resource_ausloeser;
		final Bitmap bitmap = MyEngine.getInstance().getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
		((ImageView) super.getView()).setImageBitmap(bitmap);
	}	

// ***********************************************************************************************
// Getter und Setter, zusätzlich ueberschrieben, wegen resources
// ***********************************************************************************************
	
	@Override
	public int getImage_resource() {
		return this.image_resource;
	}

	@Override
	public int getTitle() {
		return this.title;
	}

	@Override
	public int getDescription() {
		return this.description;
	}
	
	@Override
	public String createActionMessage(Context context) {
		final MyEngine engine = MyEngine.getInstance();
		final MyHero hero = engine.getHero();
		
		final Resources resources = context.getResources();
		String msg = resources.getString(R.string.element_tunnel_fragezeichen_nebel_actionMessageGEGNER);
		// A dead hero gets the death line appended and the enemy stays alive. Otherwise killEnemy
		// runs with the given context while the message is being built.
		if (hero.isDead()) {
			// Held ist bereits vor dem Kampf tot...
			msg+="\n"+resources.getString(R.string.held_stirbt);
		} else {
			// Gegner sofort toeten
			hero.killEnemy(context);
		}
		return msg;
	}

	/**
	 * Returns the colored reveal drawable, not the image currently shown.
	 */
	public int getImageResourceAusloeser() {
		return this.image_resource_ausloeser;
	}

	/**
	 * Does nothing, so the image keeps whatever updateBwImage or showEnemy set last.
	 */
	@Override
	public void revertImageResource() {
	}
}
