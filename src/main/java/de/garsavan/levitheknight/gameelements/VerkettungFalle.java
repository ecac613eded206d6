/*
 * A trap tile in a chain. doSomething either disarms the trap with one of the hero's tools or lets
 * it deal two wounds, and records which path ran in usedTools. createActionMessage reads that flag
 * to choose between the disarm and hit texts, so it must be called after doSomething. The image
 * toggles between color and black-and-white while waypoints are behind tiles.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassVerkettung;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;

public class VerkettungFalle extends ClassVerkettung {

	private int image_resource = R.drawable.my_element_falle;
	
	private int image 				= R.drawable.my_element_falle;
	private int image_bw 			= R.drawable.my_element_falle_bw;
	
	private int title = R.string.element_verkettung_falle_titel;
	private int description = R.string.element_verkettung_falle_description;
	
	/**
	 * Shared between doSomething and createActionMessage. It is false until doSomething runs, so a
	 * message built earlier reports a hit.
	 */
	private boolean usedTools = false;

// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************
	
	@Override
	public void revertImageResource() {
		final MyEngine engine = MyEngine.getInstance();
		// Restores the colored trap only in the waypoints-behind-tiles mode.
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage() {
		final MyEngine engine = MyEngine.getInstance();
		// Within that mode, always switches to the black-and-white trap.
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image_bw;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void doSomething() {
		final MyEngine engine = MyEngine.getInstance();
		final MyHero hero = engine.getHero();
		// Example: with 1 tool the hero spends it, scores the defuse points and takes no damage;
		// with 0 tools the hero takes 2 wounds.
		if (hero.getNbrTools() > 0) {
			// Held entschaerft die Falle mit einem Werkzeug
			hero.useNbrTool();
			this.usedTools = true;
			hero.points_defuseTrap();
		} else {
			// ohne Werkzeug schnappt die Falle zu
			this.usedTools = false;
			hero.attack(2);
		}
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
		String msg;
		// Picks the text from the last doSomething outcome.
		if (this.usedTools) {
			msg = resources.getString(R.string.element_verkettung_falle_DISARM);
		} else {
			msg = resources.getString(R.string.element_verkettung_falle_HIT);	
		}
		// Death is checked at call time, so the line appears only if the hero is dead when the
		// message is built.
		if (hero.isDead()) {
			msg+="\n"+resources.getString(R.string.held_stirbt);	
		}
		return msg;
	}
}
