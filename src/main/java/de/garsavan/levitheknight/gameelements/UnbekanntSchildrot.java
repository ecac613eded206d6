/*
 * The red shield tile for unknown cells, which has no game effect. Its only logic is switching
 * image_resource between the colored and black-and-white shield while waypoints are behind tiles,
 * and setting a rescaled bitmap on the element's ImageView after each change. It uses the same
 * title and description strings as the yellow shield.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassUnbekannt;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class UnbekanntSchildrot extends ClassUnbekannt {

	/**
	 * The current drawable, changed only by revertImageResource and updateBwImage.
	 */
	private int image_resource = R.drawable.my_element_schildrot;

	private int image 				= R.drawable.my_element_schildrot;
	private int image_bw 			= R.drawable.my_element_schildrot_bw;

	/**
	 * Shared with UnbekanntSchildgelb; the drawable is the only difference between the two.
	 */
	private int title = R.string.element_unbekannt_schild_titel;
	private int description = R.string.element_unbekannt_schild_description;
	
// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************
	
	@Override
	public void revertImageResource() {
		final MyEngine engine = MyEngine.getInstance();
		// Brings back the colored shield only in the waypoints-behind-tiles mode.
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage() {
		final MyEngine engine = MyEngine.getInstance();
		// Switches to the black-and-white shield in that mode without looking at the current
		// image.
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image_bw;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Activation has no effect on hero or field.
	 */
	@Override
	public void doSomething() {
		// nix machen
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
	public String createActionMessage(Context baseContext) {
		// Returns an empty string, never null.
		return "";
	}
}
