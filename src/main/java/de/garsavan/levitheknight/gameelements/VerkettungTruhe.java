/*
 * Game element that tries to open by spending one of the hero's tools, then reports the outcome.
 * doSomething spends a tool and awards points when the count is positive, and records the result
 * in usedTools. createActionMessage reads that flag, so it must be called after doSomething. On
 * success it also shows a dialog whose text names two colours in an order set by the engine's
 * safe-path value; on failure it shows a tip about opening with tools. Image switching follows the
 * same waypoints-behind-tiles rule as the other elements.
 */
package de.garsavan.levitheknight.gameelements;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.garsavan.adventure.base.gameelements.classes.ClassVerkettung;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.actions.TippAnzeigenAction;
import de.garsavan.levitheknight.dialoge.AdventureDialog;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.enumerations.FinalSichererWeg;
import de.garsavan.levitheknight.helper.PreferenceHelper;

public class VerkettungTruhe extends ClassVerkettung {
	private int image=R.drawable.my_element_truhe;
	private int image_bw=R.drawable.my_element_truhe_bw;
	private int image_resource=R.drawable.my_element_truhe;
	/**
	 * Outcome of the last doSomething. It is false before the first call, so createActionMessage
	 * would take the not-open branch.
	 */
	private boolean usedTools=false;
	private int title=R.string.element_verkettung_truhe_titel;
	private int description=R.string.element_verkettung_truhe_description;

	@Override
	public void revertImageResource() {
		MyEngine myEngine=MyEngine.getInstance();
		if(myEngine.isWaypointsBehindTiles()){
			this.image_resource=image;
			final Resources resources=this.getView().getResources();
			// The colour id is assigned before scaling because this element, carrying the updated
			// image_resource, is what the helper receives.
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
	public void doSomething() {
		MyEngine  myEngine=MyEngine.getInstance();
		MyHero hero=myEngine.getHero();
		int nbrTools=hero.getNbrTools();
		// A count of zero or below leaves the tool count and the points untouched and records
		// failure.
		if(nbrTools>0){
			hero.useNbrTool();
			usedTools=true;
			hero.points_setOpenSecret();
		}else{
			usedTools=false;
		}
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
		String rc="";
		MyEngine myEngine=MyEngine.getInstance();
		MyHero hero=myEngine.getHero();
		Resources resources=activity.getResources();
		if(usedTools){
			rc+=resources.getString(R.string.element_verkettung_truhe_actionMessageOPEN);
			String msg=resources.getString(R.string.papierAusTruhe);
			String rote=resources.getString(R.string.rote);
			String gelbe=resources.getString(R.string.gelbe);
			FinalSichererWeg sichererWeg=myEngine.getSichererWeg();
			// The placeholders 111 and 222 are filled in opposite orders. With GELB, 111 becomes
			// the red word and 222 the yellow word; any other value swaps them.
			if(sichererWeg.equals(FinalSichererWeg.GELB)){
				msg=msg.replace("111",rote);
				msg=msg.replace("222",gelbe);
			}else{
				msg=msg.replace("111",gelbe);
				msg=msg.replace("222",rote);
			}
			// The Context is cast to Activity here and again for the tip below, so callers must
			// pass an Activity or a ClassCastException follows. The dialog is shown as a side
			// effect, besides the returned string.
			AdventureDialog dialog=new AdventureDialog((Activity) activity,msg);
			dialog.show();
		}else{
			rc+=resources.getString(R.string.element_verkettung_truhe_actionMessageNOTOPEN);
			TippAnzeigenAction action=new TippAnzeigenAction();
			action.runTippAnzeigenAction((Activity) activity,R.string.tippTruheMitToolkitOeffnen, PreferenceHelper.getInstance().PREF_TIPPS_TRUHE_MIT_TOOLKIT);
		}
		return rc;
	}

}
