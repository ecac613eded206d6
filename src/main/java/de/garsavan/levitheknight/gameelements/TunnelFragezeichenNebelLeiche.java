/*
 * A fog-covered question-mark tunnel tile that hides a corpse. doSomething records a medikit find,
 * heals one of the hero's wounds, and reveals the corpse image on this tile and on the first
 * same-class element at the same coordinates. image_resource is the shared display state:
 * updateBwImage switches it to black-and-white variants, and showItem switches it to the colored
 * corpse, each pushing a rescaled bitmap into the view. createActionMessage always returns the
 * medikit text, independent of any state.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.gameelements.classes.ClassTunnel;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.enumerations.ReichtumLeicheEnum;

public class TunnelFragezeichenNebelLeiche extends ClassTunnel {

	/**
	 * The drawable currently shown. It starts as the question mark and is changed only by
	 * updateBwImage and showItem.
	 */
	private int image_resource = R.drawable.my_element_fragezeichen;

	private int image 				= R.drawable.my_element_fragezeichen;
	private int image_bw 			= R.drawable.my_element_fragezeichen_bw;

	/**
	 * The colored corpse image set by showItem. The next line holds its black-and-white
	 * counterpart for the waypoints-behind-tiles mode.
	 */
	private int image_resource_ausloeser = R.drawable.my_element_leiche;
	private int image_resource_ausloeser_bw = R.drawable.my_element_leiche_bw;

	private int title = R.string.element_tunnel_fragezeichen_nebel_titel;
	private int description = R.string.element_tunnel_fragezeichen_nebel_description;
	
	// saves the findings
	private ReichtumLeicheEnum fledder;

// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************

	@Override
	public void updateBwImage() {
		// Only acts while waypoints are behind tiles. It converts an unrevealed question mark or a
		// revealed corpse to the matching black-and-white drawable.
		final MyEngine engine = MyEngine.getInstance();
		if (engine.isWaypointsBehindTiles()) {
			if (this.image_resource == this.image) {
				// unbenutztes Element umwandeln
				this.image_resource = this.image_bw;
			} else if(this.image_resource == this.image_resource_ausloeser) {
				// Leiche bereits aufgedeckt
				this.image_resource = this.image_resource_ausloeser_bw;
			}
			// pruefen, ob im gleichen Feld, eine Fragezeichen Nebel Leiche liegt
			for (GameElementBase element : engine.getGamefieldHelper().getElements()) {
				// A same-class element on the same X and Y overrides the branch above with the
				// black-and-white corpse; only the first such element is considered.
				if(element instanceof TunnelFragezeichenNebelLeiche && element.getX()==getX() && element.getY()==getY()) {
					this.image_resource=this.image_resource_ausloeser_bw;
					break;
				}
			}
			// image_resource has to be final before scaling, because the scaler receives this
			// element. A view that is not an ImageView makes the cast throw.
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}

	@Override
	public void doSomething() {
		// The base tunnel step comes first. Unlike the dragon and ruby variants, this one deals no
		// damage and leaves the hard-way flag untouched.
		super.doSomething();
		final MyEngine engine = MyEngine.getInstance();
		final MyHero hero = engine.getHero();

		// fledder is only ever assigned here, always to MEDIKIT, and the matching effect is
		// healing exactly one wound.
		this.fledder = ReichtumLeicheEnum.MEDIKIT;
		hero.healOneWound();

		this.showItem();

		// das erste Nebel-Leichen-Element in diesem Feld ebenfalls aufdecken
		for (GameElementBase element : engine.getGamefieldHelper().getElements()) {
			// Reveals only the first same-class element at these coordinates, in list order.
			if (element instanceof TunnelFragezeichenNebelLeiche && element.getX()==getX() && element.getY()==getY()) {
				((TunnelFragezeichenNebelLeiche) element).showItem();
				break;
			}
		}
	}

	/**
	 * Shows the colored corpse and rescales it into the view, regardless of the
	 * waypoints-behind-tiles mode.
	 */
	public void showItem() {
		// im Tunnel die Leiche anzeigen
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
		// The same medikit text is returned whether or not doSomething has run and whatever
		// fledder holds.
		String msg = context.getResources().getString(R.string.element_reichtum_leiche_actionMessageMEDIKIT);
		return msg;
	}

	/**
	 * Gives the colored reveal drawable, not the one currently displayed.
	 */
	public int getImageResourceAusloeser() {
		return this.image_resource_ausloeser;
	}

	/**
	 * Empty, so the image is never restored by this call.
	 */
	@Override
	public void revertImageResource() {
	}
}
