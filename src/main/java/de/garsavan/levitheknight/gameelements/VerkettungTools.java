/*
 * Game element that adds one tool to the hero's count each time doSomething runs, and returns a
 * fixed localized action message. Its image can be toggled between colour and black-and-white
 * drawables. The change is applied and redrawn only when the engine reports waypoints behind
 * tiles; otherwise image_resource keeps its current id.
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

public class  VerkettungTools extends ClassVerkettung{
	private int image=R.drawable.my_element_tools;
	private int image_bw=R.drawable.my_element_tools_bw;
	private int image_resource=R.drawable.my_element_tools;
	private int title=R.string.element_verkettung_tools_titel;
	private int description=R.string.element_verkettung_tools_description;

	public VerkettungTools(){
	}
	
	@Override
	public void revertImageResource(){
		MyEngine myEngine=MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image;
			Bitmap bitmap=myEngine.getGamefieldHelper().scaleBitmapOnTheFly(this.getView().getResources(),this);
			// The view is cast to ImageView, so a view of any other type throws ClassCastException
			// here.
			ImageView imageView=(ImageView) this.getView();
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void updateBwImage(){
		MyEngine myEngine=MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			// The black-and-white id is set first so that getImage_resource already reports it
			// when this element is handed to the scaling helper.
			this.image_resource=image_bw;
			Bitmap bitmap=myEngine.getGamefieldHelper().scaleBitmapOnTheFly(this.getView().getResources(),this);
			ImageView imageView=(ImageView) this.getView();
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public int getImage_resource(){
		return this.image_resource;
	}
	
	@Override
	public void doSomething(){
		MyEngine myEngine=MyEngine.getInstance();
		MyHero hero=myEngine.getHero();
		// No upper bound is checked here. Repeated calls keep raising the hero's tool count, which
		// VerkettungTruhe.doSomething spends one at a time.
		hero.addNbrTool();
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
		return resources.getString(R.string.element_verkettung_tools_actionMessage);
	}
}
