/*
 * Weapon element that, on use, registers itself with the hero through setFightUsage and returns a
 * fixed localized action message. getImage and getImage_bw return its two fixed drawable ids, and
 * image_resource records which one is shown. revertImageResource and updateBwImage switch that
 * record and redraw the view from a freshly scaled bitmap, but only when the engine reports
 * waypoints behind tiles. If it does not, both methods leave everything unchanged.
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

public class WaffeSchwert extends ClassWaffen {
	private int image=R.drawable.my_element_schwert;
	private int image_bw=R.drawable.my_element_schwert_bw;
	private int image_resource=R.drawable.my_element_schwert;
	private int title=R.string.element_waffe_schwert_titel;
	private int description=R.string.element_waffe_schwert_description;

	@Override
	public void revertImageResource() {
		MyEngine myEngine= MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image;
			final Resources resources=this.getView().getResources();
			// The order matters: the id is set first because the helper receives this element and
			// its getImage_resource must already report the new drawable.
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
			Bitmap bitmap=myEngine.getGamefieldHelper().scaleBitmapOnTheFly(resources,this);
			ImageView imageView=(ImageView) this.getView();
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void doSomething(){
		MyEngine myEngine=MyEngine.getInstance();
		MyHero hero=myEngine.getHero();
		// Hands this instance to the hero, as the other weapon elements do with themselves.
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
		return resources.getString(R.string.element_waffe_schwert_actionMessage);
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
