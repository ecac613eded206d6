/*
 * Serves a fixed set of 14 tutorial pages to a ViewPager, each with a tip text and, from page 1
 * on, an image. instantiateItem inflates a page, sizes its text through WidgetScaler, allows
 * paging and scrolling, and fills it through loadTipp, which works on the views stored in the
 * fields. Tapping an image comes back to onClick, which opens a video only for page 13. The
 * pager's state saving is switched off: saveState returns null and restoreState does nothing.
 */
package de.garsavan.levitheknight.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.fragments.Tutorial;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.screensize.WidgetScaler;
import de.garsavan.levitheknight.widgets.MyScrollView;

import java.util.Locale;

public class TutorialPageViewAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Pages run from 0 to 13 and match the cases in loadTipp; a larger count would give pages with
     * no text or image set.
     */
    private int               	NUM_VIEWS = 14;
    private PreferenceHelper  	prefHelper = PreferenceHelper.getInstance();
    private WidgetScaler 		ws;
    private LayoutInflater 		layoutInflater;
    private TextView 			txMessage;
    private ImageView   		ivGrafik;
    private MyScrollView		scrollView; 
    private Tutorial 			parent;
    private Bitmap 				newScaledBitmap;
    
    public TutorialPageViewAdapter(Tutorial fragment) {
        super();
        parent = fragment;
        ws = WidgetScaler.getInstance(MainActivity.main);
        layoutInflater = (LayoutInflater) MainActivity.main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return NUM_VIEWS;
    }

    @Override
    public boolean isViewFromObject(View view, Object objectValue) 
    {
        // instantiateItem returns the page view itself as its key, so a plain identity check is
        // enough.
        return view == objectValue;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) 
    {
        View interner_layout = layoutInflater.inflate(R.layout.tutorial, null);
        
        try {
        	// These fields are overwritten by every new page, so loadTipp acts on the page
        	// instantiated last; onClick reads the tag of the image that was tapped.
        	scrollView = interner_layout.findViewById(R.id.myScrollView);
        	ivGrafik = interner_layout.findViewById(R.id.ivGrafik);
        	ivGrafik.setOnClickListener(this);
        	
        	txMessage = interner_layout.findViewById(R.id.txMessage);
        	txMessage.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize(MainActivity.main));
        	txMessage.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(), 0);
        	
        	parent.getViewPager().allowPaging(true);
        	scrollView.allowScrolling(true);
        	// Must come after txMessage and ivGrafik are assigned, since loadTipp writes to those
        	// fields and not to the new layout directly.
        	loadTipp(position);
		} catch (Exception e) {}
        
        // The page is added and returned even if setup above threw, so the pager still gets a view
        // for this position.
        container.addView(interner_layout);
        return interner_layout;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object objectValue) 
    {
        container.removeView((View) objectValue);
    }
    
    public void recycleScaledBitmap(){
    	// Recycles only a bitmap that exists; the field is not cleared, so a later call recycles
    	// the same bitmap again.
    	if (newScaledBitmap != null)
    		newScaledBitmap.recycle();
    }
    
    /**
     * Lädt Text und Grafik des Tipps an der angegebenen Position in der aktuellen Sprache
     */
    public void loadTipp(int position){
    	recycleScaledBitmap();
    	Resources res = MainActivity.main.getResources();
		switch (position) {
	    	// The text is framed by a newline on each side, leaving an empty line above and below;
	    	// page 0 sets no image and no tag.
	    	case 0:  txMessage.setText("\n" + res.getString(R.string.tipp0) + "\n");
	    	break;
	    	case 1:  txMessage.setText("\n" + res.getString(R.string.tipp1) + "\n");
	    			 ivGrafik.setImageResource(R.drawable.tipp_1);
	    			 // The tag is an Integer; onClick compares its toString() form, so tag 13
	    			 // becomes "13".
	    			 ivGrafik.setTag(1);
	    	break;
	    	case 2:  txMessage.setText("\n" + res.getString(R.string.tipp2) + "\n");
	    			 ivGrafik.setImageResource(R.drawable.tipp_2);
	    			 ivGrafik.setTag(2);
	    	break;
	    	case 3:  txMessage.setText("\n" + res.getString(R.string.tipp3) + "\n");
	    			 ivGrafik.setImageResource(R.drawable.tipp_3);
	    			 ivGrafik.setTag(3);
	    	break;
	    	case 4:  txMessage.setText("\n" + res.getString(R.string.tipp4) + "\n");
	    	
	    			 // getLanguage gives only the language code, so for example a German locale
	    			 // for Austria still gives "de" and the German image, while any other language
	    			 // gets the English one.
	    			 if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.toString())){
	    				 ivGrafik.setImageResource(R.drawable.tipp_4_de);
	    			 } else {
	    				 ivGrafik.setImageResource(R.drawable.tipp_4_en);
	    			 }
	    			 ivGrafik.setTag(4);
	    	break;
	    	case 5:  txMessage.setText("\n" + res.getString(R.string.tipp5) + "\n");
	    			 ivGrafik.setImageResource(R.drawable.tipp_5);
	    			 ivGrafik.setTag(5);
	    	break;
	    	case 6:  txMessage.setText("\n" + res.getString(R.string.tipp6) + "\n");
		    		 ivGrafik.setImageResource(R.drawable.tipp_6);
		    		 ivGrafik.setTag(6);
	    	break;
	    	case 7:  txMessage.setText("\n" + res.getString(R.string.tipp7) + "\n");
		    		 ivGrafik.setImageResource(R.drawable.tipp_7);
		    		 ivGrafik.setTag(7);
	    	break;
	    	case 8:  txMessage.setText("\n" + res.getString(R.string.tipp8) + "\n");
		    		 ivGrafik.setImageResource(R.drawable.tipp_8);
		    		 ivGrafik.setTag(8);
	    	break;
	    	case 9:  txMessage.setText("\n" + res.getString(R.string.tipp9) + "\n");
	    	
	    			 if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.toString())){
	    				 ivGrafik.setImageResource(R.drawable.tipp_9_de);
	    			 } else {
	    				 ivGrafik.setImageResource(R.drawable.tipp_9_en);
	    			 }
		    		 ivGrafik.setTag(9);
	    	break;
	    	case 10:  txMessage.setText("\n" + res.getString(R.string.tipp10) + "\n");
		    		 ivGrafik.setImageResource(R.drawable.tipp_10);
		    		 ivGrafik.setTag(10);
		    break;
	    	case 11:  txMessage.setText("\n" + res.getString(R.string.tipp11) + "\n");
		    		 ivGrafik.setImageResource(R.drawable.tipp_11);
		    		 ivGrafik.setTag(11);
		    break;
	    	case 12: txMessage.setText("\n" + res.getString(R.string.tipp12) + "\n");
		     		 ivGrafik.setImageResource(R.drawable.tipp_12);
		     		 ivGrafik.setTag(12);
		    break;
	    	// A position outside 0 to 13 matches no case and leaves the page unchanged.
	    	case 13: txMessage.setText("\n" + res.getString(R.string.tipp13) + "\n");
		     		 ivGrafik.setImageResource(R.drawable.tipp_13);
		     		 ivGrafik.setTag(13);
	    }
    }


	@Override
	public void finishUpdate(ViewGroup container)  {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {		
	}

	/**
	 * Returning null means nothing about the pages is kept when the pager saves its state.
	 */
	@Override
	public Parcelable saveState() {		
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		
	}

	@Override
	public void onClick(View v) {
		if (v instanceof ImageView){
			// Video anzeigen
			Object tag = ((ImageView)v).getTag();
			// Taps on images from other pages, or on an image with no tag, do nothing.
			if (tag != null && tag.toString().equals("13")){
				try {
					// Opens the video address from the string resources with ACTION_VIEW; any
					// exception, such as no app being able to handle the address, is caught and
					// ignored.
					MainActivity.main.startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(MainActivity.main.getResources().getString(R.string.videoLocation))));
				} catch (Exception e){}
			}
		}
	}

}
