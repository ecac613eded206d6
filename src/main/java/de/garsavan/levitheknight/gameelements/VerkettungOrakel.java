/*
 * The oracle tile in a chain. Activating it makes every trap of type TunnelFragezeichenFalle that
 * the engine knows about show itself. While waypoints are behind tiles, its image toggles between
 * color and black-and-white through image_resource, and each change sets a rescaled bitmap on the
 * element's ImageView.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.gameelements.classes.ClassVerkettung;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;

public class VerkettungOrakel extends ClassVerkettung {

	private int image_resource = R.drawable.my_element_orakel;
	
	private int image 				= R.drawable.my_element_orakel;
	private int image_bw 			= R.drawable.my_element_orakel_bw;
	
	private int title = R.string.element_verkettung_orakel_titel;
	private int description = R.string.element_verkettung_orakel_description;

// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************
	
	@Override
	public void revertImageResource() {
		// Restores the colored oracle only in the waypoints-behind-tiles mode.
		final MyEngine engine = MyEngine.getInstance();
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage() {
		// Switches to the black-and-white oracle in that mode, regardless of the current image.
		final MyEngine engine = MyEngine.getInstance();
		if (engine.isWaypointsBehindTiles()) {
			this.image_resource = this.image_bw;
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void doSomething() {
		// The lookup key is Class.toString(), which is "class " followed by the fully qualified
		// name. Each returned element is cast to TunnelFragezeichenFalle, so a differently typed
		// element under that key would throw ClassCastException. With no traps the loop does
		// nothing.
		final MyEngine engine = MyEngine.getInstance();
		
		// versteckte Fallen anzeigen
		for(GameElementBase falle : engine.getElementsByType(TunnelFragezeichenFalle.class.toString())) {
			((TunnelFragezeichenFalle) falle).showTrap();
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
		// A fixed text, independent of how many traps were shown.
		final String msg = context.getResources().getString(R.string.element_verkettung_orakel_actionMessage);
		return msg;
	}
}
