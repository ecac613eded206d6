/*
 * Game element that asks the hero to cover up when triggered and reports the outcome as a
 * localized message. doSomething stores the boolean the hero returns, and createActionMessage
 * later reads that stored flag, so doSomething must run first for the message to match the current
 * attempt. revertImageResource and updateBwImage swap the shown drawable between its colour and
 * black-and-white variants, but only while the engine reports waypoints behind tiles.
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

public class VerkettungTempeloutfit extends ClassVerkettung {
	private int image=R.drawable.my_element_drachenanhaenger_verkleidung;
	private int image_bw=R.drawable.my_element_drachenanhaenger_verkleidung_bw;
	private int image_resource=R.drawable.my_element_drachenanhaenger_verkleidung;
	/**
	 * Result of the last hero.cover() call. It stays false until doSomething runs, so a message
	 * built before that uses the failure text.
	 */
	private boolean maskierenErfolgreich=false;
	private int title=R.string.element_verkettung_templaroutfit_titel;
	private int description=R.string.element_verkettung_templaroutfit_description;

	@Override
	public void revertImageResource(){
		MyEngine myEngine= MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image;
			// image_resource is switched before scaling because this element, whose
			// getImage_resource now returns the new id, is what the helper receives.
			Bitmap bitmap=myEngine.getGamefieldHelper().scaleBitmapOnTheFly(this.getView().getResources(),this);
			ImageView imageView=(ImageView) this.getView();
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage(){
		MyEngine myEngine=MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image_bw;
			// The view is cast to ImageView, so a view of any other type throws ClassCastException
			// here.
			Bitmap bitmap=myEngine.getGamefieldHelper().scaleBitmapOnTheFly(this.getView().getResources(),this);
			ImageView imageView=(ImageView) this.getView();
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void doSomething() {
		MyEngine myEngine=MyEngine.getInstance();
		MyHero hero=myEngine.getHero();
		maskierenErfolgreich=hero.cover();
	}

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
	public String createActionMessage(Context activity) {
		Resources resources=activity.getResources();
		return  maskierenErfolgreich
				? resources.getString(R.string.element_verkettung_templaroutfit_actionMessageZIEHTAN)
				: resources.getString(R.string.element_verkettung_templaroutfit_actionMessageZUKRANK);

	}
}
