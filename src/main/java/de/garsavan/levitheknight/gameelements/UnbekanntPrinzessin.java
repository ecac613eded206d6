/*
 * The princess tile for unknown cells. Activating it ends the game by setting FINAL_EXIT on the
 * gamefield helper. While waypoints are behind tiles, its image toggles between color and
 * black-and-white through image_resource, and each change pushes a rescaled bitmap into the
 * element's ImageView. The action message is a fixed rescue text.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.enumerations.StepStatus;
import de.garsavan.adventure.base.gameelements.classes.ClassUnbekannt;
import de.garsavan.adventure.base.helper.GamefieldHelper;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class UnbekanntPrinzessin extends ClassUnbekannt {

	private int image_resource = R.drawable.my_element_princess;
	
	private int image 				= R.drawable.my_element_princess;
	private int image_bw 			= R.drawable.my_element_princess_bw;
	
	private int title = R.string.element_unbekannt_prinzessin_titel;
	private int description = R.string.element_unbekannt_prinzessin_description;
	
// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************
	
	@Override
	public void revertImageResource() {
		final MyEngine engine = MyEngine.getInstance();
		// Puts the colored princess back, only in the waypoints-behind-tiles mode.
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage() {
		final MyEngine engine = MyEngine.getInstance();
		// Swaps to the black-and-white princess in that mode, with no check of the current image.
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image_bw;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void doSomething() {
		// Sets FINAL_EXIT unconditionally: it checks neither hero state nor helper size, unlike
		// TunnelStartExit.
		final MyEngine engine = MyEngine.getInstance();
		final GamefieldHelper helper = engine.getGamefieldHelper();
		// Princessin rettet, Ende...
		helper.setStepStatus(StepStatus.FINAL_EXIT);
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
		// A fixed text, returned whether or not doSomething has run.
		return baseContext.getResources().getString(R.string.element_unbekannt_prinzessin_actionMessage);
	}
}
