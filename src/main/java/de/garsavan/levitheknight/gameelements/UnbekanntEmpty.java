/*
 * A placeholder for unknown cells that has no behaviour of its own. Every image field and the
 * background point at one placeholder drawable, all action methods are no-ops, and the action
 * message is empty.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;

import de.garsavan.adventure.base.gameelements.classes.ClassUnbekannt;
import de.garsavan.levitheknight.R;

public class UnbekanntEmpty extends ClassUnbekannt {

	private int image_resource = R.drawable.my_element_platzhalter;
	/**
	 * Returned by getBackground_resource. The constructor asks the base class to use this
	 * background override in the waypoints-behind-tiles mode.
	 */
	private int background_resource = R.drawable.my_element_platzhalter;

	private int image 				= R.drawable.my_element_platzhalter;
	private int image_bw 			= R.drawable.my_element_platzhalter;
	
	private int title = R.string.element_unbekannt_platzhalter_titel;
	private int description = R.string.element_unbekannt_platzhalter_description;

	/**
	 * The override flag is set at construction, so it holds before any other method runs.
	 */
	public UnbekanntEmpty() {
		super.setOverrideBackgroundOnWaypointsBehindTiles(true);
	}
	
// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************
	
	@Override
	public void revertImageResource() {
		// nix machen
	}
	
	/**
	 * No black-and-white swap, since both image fields hold the same drawable.
	 */
	@Override
	public void updateBwImage() {
		// nix machen
	}
	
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
	public int getBackground_resource() {
		// The same placeholder drawable as the foreground image.
		return background_resource;
	}

	@Override
	public String createActionMessage(Context baseContext) {
		// An empty message, so callers get text of length 0 rather than null.
		return "";
	}
}
