/*
 * Weapon element that, when used, registers itself with the hero through setFightUsage and returns
 * a fixed localized action message. It keeps a colour and a black-and-white drawable id. getImage
 * and getImage_bw expose those fixed ids, while image_resource holds whichever one is shown now.
 * revertImageResource and updateBwImage change image_resource and redraw only when the engine
 * reports waypoints behind tiles; otherwise the displayed id stays as it was.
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

public class WaffeDolch extends ClassWaffen {
	private int image=R.drawable.my_element_dolch;
	private int image_bw=R.drawable.my_element_dolch_bw;
	private int image_resource=R.drawable.my_element_dolch;
	private int title=R.string.element_waffe_dolch_titel;
	private int description=R.string.element_waffe_dolch_description;

	@Override
	public void revertImageResource() {
		MyEngine myEngine= MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image;
			final Resources resources=this.getView().getResources();
			// The new id is assigned before scaling, since this element, whose getImage_resource
			// now returns it, is what the helper receives.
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
		// Hands this instance to the hero. The other weapon elements make the same call, so only
		// the argument tells them apart.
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
		return resources.getString(R.string.element_waffe_dolch_actionMessage);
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
