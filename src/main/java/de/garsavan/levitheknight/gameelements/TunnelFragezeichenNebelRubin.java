/*
 * A fog-covered question-mark tunnel tile that hides a ruby. doSomething pays the hero two coins,
 * reveals the ruby on this tile and on the first same-class element at the same coordinates, and
 * marks the hard way as gone. Display state is kept in image_resource: updateBwImage swaps it to
 * black-and-white variants, showItem swaps it to the colored ruby, and each time the view gets a
 * rescaled bitmap. createActionMessage returns a fixed ruby text.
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

public class TunnelFragezeichenNebelRubin extends ClassTunnel {

	/**
	 * The drawable shown now. It starts as the question mark and changes only in updateBwImage and
	 * showItem.
	 */
	private int image_resource = R.drawable.my_element_fragezeichen;

	private int image 				= R.drawable.my_element_fragezeichen;
	private int image_bw 			= R.drawable.my_element_fragezeichen_bw;

	/**
	 * The colored ruby shown after reveal; the next line is the black-and-white ruby for the
	 * waypoints-behind-tiles mode.
	 */
	private int image_resource_ausloeser = R.drawable.my_element_rubin;
	private int image_resource_ausloeser_bw = R.drawable.my_element_rubin_bw;

	private int title = R.string.element_tunnel_fragezeichen_nebel_titel;
	private int description = R.string.element_tunnel_fragezeichen_nebel_description;
	
// ***********************************************************************************************
// interne Methoden
// ***********************************************************************************************
	
	@Override
	public void updateBwImage() {
		final MyEngine engine = MyEngine.getInstance();
		// Nothing happens unless waypoints are behind tiles. Then an untouched question mark or a
		// revealed ruby becomes its black-and-white form.
		if (engine.isWaypointsBehindTiles()) {
			if (this.image_resource == this.image) {
				// unbenutztes Element umwandeln
				this.image_resource = this.image_bw;
			} else if(this.image_resource == this.image_resource_ausloeser) {
				// Rubin bereits aufgedeckt
				this.image_resource = this.image_resource_ausloeser_bw;
			}
			// pruefen, ob im gleichen Feld, ein Fragezeichen Nebel Rubin liegt
			for (GameElementBase element : engine.getGamefieldHelper().getElements()) {
				// The first same-class element at this X and Y forces the black-and-white ruby,
				// overriding the branch above.
				if(element instanceof TunnelFragezeichenNebelRubin && element.getX()==getX() && element.getY()==getY()) {
					this.image_resource=this.image_resource_ausloeser_bw;
					break;
				}
			}
			// The scaler is called after image_resource is settled and is given this element; the
			// view is cast to ImageView.
			final Bitmap bitmap = engine.getGamefieldHelper().scaleBitmapOnTheFly(super.getView().getResources(), this);
			((ImageView) super.getView()).setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void doSomething() {
		// The base tunnel behaviour runs before the reward and reveal.
		super.doSomething();
		final MyEngine engine = MyEngine.getInstance();

		// A fixed reward of 2 coins each time doSomething runs; no wounds and no experience.
		engine.getHero().addCoins(2);
		this.showItem();
		// das erste Nebel-Rubin-Element in diesem Feld ebenfalls aufdecken
		for (GameElementBase element : engine.getGamefieldHelper().getElements()) {
			// Only the first matching element in list order is revealed.
			if (element instanceof TunnelFragezeichenNebelRubin && element.getX()==getX() && element.getY()==getY()) {
				((TunnelFragezeichenNebelRubin) element).showItem();
				break;
			}
		}
		// Set on every activation, just as the dragon variant does.
		engine.setHardWayGone(true);
	}

	/**
	 * Puts the colored ruby on screen via a rescaled bitmap, without checking the
	 * waypoints-behind-tiles mode.
	 */
	public void showItem() {
		// im Tunnel den Rubin anzeigen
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
	
	/**
	 * A constant ruby message, independent of hero state and of whether the reward was paid.
	 */
	@Override
	public String createActionMessage(Context context) {
		final Resources resources = context.getResources();
		final String msg = resources.getString(R.string.element_tunnel_fragezeichen_nebel_actionMessageRUBIN);
		return msg;
	}

	/**
	 * Returns the colored reveal drawable rather than the current image.
	 */
	public int getImageResourceAusloeser() {
		return this.image_resource_ausloeser;
	}

	/**
	 * Left empty: the ruby tile keeps its current image.
	 */
	@Override
	public void revertImageResource() {
	}
}
