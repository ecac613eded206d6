/*
 * Weapon element whose use hands itself to the hero via setFightUsage and yields a fixed localized
 * action message. Two fixed drawable ids, colour and black-and-white, are returned by getImage and
 * getImage_bw. A third field, image_resource, tracks which of them the view currently shows.
 * Toggling between them with revertImageResource or updateBwImage takes effect only while the
 * engine reports waypoints behind tiles, and each toggle rebuilds the bitmap and sets it on the
 * view.
 */
package de.garsavan.levitheknight.gameelements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassWaffen;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;

public class WaffeDrachentoeter extends ClassWaffen {
	private int image=R.drawable.my_element_drachentoeter;
	private int image_bw=R.drawable.my_element_drachentoeter_bw;
	private int image_resource=R.drawable.my_element_drachentoeter;
	private int title=R.string.element_waffe_drachentoeter_titel;
	private int description=R.string.element_waffe_drachentoeter_description;

	@Override
	public void revertImageResource() {
		MyEngine myEngine= MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image;
			final Resources resources=this.getView().getResources();
			// image_resource must already hold the colour id here, because the scaling helper is
			// passed this element rather than the id.
			Bitmap bitmap=myEngine.getGamefieldHelper().scaleBitmapOnTheFly(resources,this);
			ImageView imageView=(ImageView) this.getView();
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage(){
		MyEngine myEngine=MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image_bw;
			final Resources resources=this.getView().getResources();
			// The view is cast to ImageView, so a view of any other type throws
			// ClassCastException.
			Bitmap bitmap=myEngine.getGamefieldHelper().scaleBitmapOnTheFly(resources,this);
			ImageView imageView=(ImageView) this.getView();
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void doSomething(){
		MyEngine myEngine=MyEngine.getInstance();
		MyHero hero=myEngine.getHero();
		// Passes this instance itself to the hero, the same way the other weapon elements register
		// themselves.
		hero.setFightUsage(this);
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
		return resources.getString(R.string.element_waffe_drachentoeter_actionMessage);
	}

	@Override
	public int getImage() {
		return image;
	}

	@Override
	public int getImage_bw() {
		return image_bw;
	}

}
