/*
 * A tunnel tile that serves as both the level's start and its exit. doSomething picks the step
 * status from the gamefield helper's size, and the image toggles between color and black-and-white
 * while the engine has waypoints behind tiles. Both image methods set image_resource first and
 * then push a rescaled bitmap into the element's ImageView.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.enumerations.StepStatus;
import de.garsavan.adventure.base.gameelements.classes.ClassTunnel;
import de.garsavan.adventure.base.helper.GamefieldHelper;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class TunnelStartExit extends ClassTunnel {

	private int image_resource = R.drawable.my_element_tunnel;
	
	private int image 				= R.drawable.my_element_tunnel;
	private int image_bw 			= R.drawable.my_element_tunnel_bw;
	
	private int title = R.string.element_tunnel_start_exit_titel;
	private int description = R.string.element_tunnel_start_exit_description;

// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************
	
	@Override
	public void revertImageResource() {
		// Restores the colored tunnel only in the waypoints-behind-tiles mode; in any other mode
		// neither the field nor the view changes.
		final MyEngine engine = MyEngine.getInstance();
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage() {
		final MyEngine engine = MyEngine.getInstance();
		// Switches to black-and-white unconditionally within the mode, with no reveal state to
		// check, unlike the fog tiles.
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image_bw;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void doSomething() {
		final MyEngine engine = MyEngine.getInstance();
		final GamefieldHelper helper = engine.getGamefieldHelper();
		final int size = helper.getSize();

		// Example: a size of 0 or 1 sets NEW_START_POINT, while a size of 2 or more sets
		// FINAL_EXIT. The same tile class therefore plays both roles.
		if (size <= 1) {
			// Start
			helper.setStepStatus(StepStatus.NEW_START_POINT);	
		} else {
			// Ende
			helper.setStepStatus(StepStatus.FINAL_EXIT);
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
	public String createActionMessage(Context baseContext) {
		// Reuses the description string as the action message.
		return baseContext.getResources().getString(R.string.element_tunnel_start_exit_description);
	}
}
