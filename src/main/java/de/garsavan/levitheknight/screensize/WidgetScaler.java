package de.garsavan.levitheknight.screensize;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.helper.PreferenceHelper;

/**
 *
 * Diese Klasse stellt auf das jeweilige Device skalierte Layoutparameter
 * und Größenangaben zur Verfügung.
 *
 */
public class WidgetScaler {

    private static Integer                  displayWidth;                           // Breite des Bildschirms
    private static Integer                  displayHeight;                          // Höhe des Bildschirms
    private static int                      density;                                // DPI des Bildschirms
    private static ScreenDensityEnum        screenLayoutAndDensity;                 // Bildschirmauflösung bzw. Größe
    private static ScreenLayoutEnum         screenLayoutSize;                       // Bildschirmgröße (S,M,L,XL)

    private static WidgetScaler instance = null;

    public int textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;


    /**
     * Returns the single shared instance but re-reads every screen value from the given activity
     * on each call. All getters read these static fields, so they reflect the activity last passed
     * here. getInstance must run before any getter: until then the Integer fields are null and
     * unboxing them throws a NullPointerException, and a null screenLayoutAndDensity makes the
     * switches throw as well.
     */
    public static WidgetScaler getInstance(Activity activity) {
        if (instance == null)   instance = new WidgetScaler();

        ScreenSizeHelper ssm = ScreenSizeHelper.getInstance();
        displayHeight 	      = ssm.getDisplayHeight(activity);
        displayWidth 	      = ssm.getDisplayWidth(activity);
        density               = ssm.getDensity(activity);
        screenLayoutAndDensity= ssm.getScreenLayoutAndDensity(activity);
        screenLayoutSize      = ssm.getScreenLayoutSize(activity);

        return instance;
    }

    
    public String getLayoutAndDensity() {
    	return screenLayoutAndDensity.toString();
    }

    public String getDensity() {
    	switch (density) {
    	case DisplayMetrics.DENSITY_LOW:     return "ldpi ("+density+")";
    	case DisplayMetrics.DENSITY_MEDIUM:  return "mdpi ("+density+")";
    	case DisplayMetrics.DENSITY_HIGH:    return "hdpi ("+density+")";
    	case DisplayMetrics.DENSITY_XHIGH:   return "xhdpi ("+density+")";
    	case DisplayMetrics.DENSITY_XXHIGH:  return "xxhdpi ("+density+")";
		// Other densities, such as 420 or 640, are reported as n/a.
    	default:							 return "n/a ("+density+")";
    	}
    }
    
    
    // ------------------------------------------------------------------

	public int getDisplayWidth()  {return displayWidth;}
	public int getDisplayHeight() {return displayHeight;}

	
	// Anteile des Bildschirms für generische Verwendung
	public int get_displayWidth_90Percent()  { return (int)(displayWidth  * 0.9 ); }
	public int get_displayHeight_70Percent() { return (int)(displayHeight * 0.7 ); }


	/**
	 * Liefert die Textgröße für Überschriften; wird u.a. von get_dialog_content_textSize benötigt.
	 * 
	 * @return
	 */
    public int get_ueberschriften_text_size() {
    	// Fixed sizes per screen size and density bucket. Only buckets outside this table fall to
    	// the default, which is 2.2% of the display height capped at 20. For example, 800 px gives
    	// 17, and 1920 px gives 42, capped to 20.
    	int textsize = 20;

    	switch (screenLayoutAndDensity) {
    	case LAYOUT_SIZE_SMALL_LDPI :  textsize = 16; 	break;
		case LAYOUT_SIZE_SMALL_MDPI :  textsize = 18;	break;
		case LAYOUT_SIZE_SMALL_HDPI :  textsize = 16; 	break;
		case LAYOUT_SIZE_SMALL_XHDPI : textsize = 11; 	break;
		case LAYOUT_SIZE_SMALL_XXHDPI: textsize = 10;	break;
		case LAYOUT_SIZE_SMALL_XXXHDPI:textsize = 10;	break;

		case LAYOUT_SIZE_NORMAL_LDPI : textsize = 20;	break;
		case LAYOUT_SIZE_NORMAL_MDPI : textsize = 18;	break;
		case LAYOUT_SIZE_NORMAL_HDPI : textsize = 16;	break;
		case LAYOUT_SIZE_NORMAL_XHDPI: textsize = 18;	break;
		case LAYOUT_SIZE_NORMAL_XXHDPI:textsize = 15;	break;
		case LAYOUT_SIZE_NORMAL_XXXHDPI:textsize = 15;	break;

		case LAYOUT_SIZE_LARGE_LDPI :  textsize = 25;	break;
		case LAYOUT_SIZE_LARGE_MDPI :  textsize = 22;	break;
		case LAYOUT_SIZE_LARGE_HDPI :  textsize = 20;	break;
		case LAYOUT_SIZE_LARGE_XHDPI:  textsize = 20;	break;
		case LAYOUT_SIZE_LARGE_XXHDPI: textsize = 16;	break;
		case LAYOUT_SIZE_LARGE_XXXHDPI: textsize = 16;	break;

		case LAYOUT_SIZE_XLARGE_LDPI :   textsize = 35;	break;
		case LAYOUT_SIZE_XLARGE_MDPI :   textsize = 23;	break;
		case LAYOUT_SIZE_XLARGE_HDPI :   textsize = 30; break;
		case LAYOUT_SIZE_XLARGE_XHDPI:   textsize = 25; break;
		case LAYOUT_SIZE_XLARGE_XXHDPI:  textsize = 30; break;
		case LAYOUT_SIZE_XLARGE_XXXHDPI: textsize = 30; break;

		default:
    		textsize = (int)(displayHeight*0.022);  // anteilig an der Bildschirmhöhe
    		if (textsize > 20) textsize = 20;		// höchstens 20
    		break;
    	}

    	return textsize;
    }

    
	/**
	 * Gibt die Textgröße für Inhalte in Dialogen zurück.
	 * 
	 * @return
	 */
    public int get_dialog_content_textSize() {
		// 90% of the heading size, truncated. For example, 16 gives 14.
		return (int)( get_ueberschriften_text_size() * 0.9);
    }
    
	public int get_dialog_title_TextSize(Activity activity) {
	    // 1.2 times the list-item heading size. For example, 15 gives 18.
	    int textsize = (int)(get_ListItem_Ueberschrift_TextSize() * 1.2);

	    return textsize;
	}
    

	public int get_dialog_title_padding_top_bottom() {

		return (int)(displayHeight*0.01);
	}


	public int get_dialog_text_padding_bottom() {

		return (int)(displayHeight*0.02);
	}
	
	public int get_dialog_title_padding_left() {

		return (int)(displayHeight*0.015);
	}

	
	public int get_dialog_content_textSize(Activity activity) {

		return get_ListItem_Ueberschrift_TextSize();
	}


    public TableRow.LayoutParams get_Trennstrich() {

    	// 0.25% of the display height. For example, 1920 gives 4 px, while heights under 400
    	// truncate to 0 px.
    	return new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, (int)(displayHeight*0.0025));
    }

    
    public LinearLayout.LayoutParams get_einstellungenobjekt_listitem_textLayout() {
        LinearLayout.LayoutParams	txv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        txv_params.leftMargin = (int)(displayHeight*0.00625);
        txv_params.topMargin = (int)(displayHeight*0.015);
        txv_params.bottomMargin = (int)(displayHeight*0.015);
        
    	return txv_params;
   }
    
    /**
     * Liefert die Werte für ein List-Element für padding top und bottom.
     * 
     * @return
     */
    public int get_list_element_padding_top_bottom() {
    	int ergebnis = 0;

    	// 0.3% of the height. For example, 1920 gives 5.
    	ergebnis = (int)(displayHeight*0.003);

        return ergebnis;
    }

    
    public RelativeLayout.LayoutParams get_Main_ButtonLayoutSize() {
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.MATCH_PARENT, 
    			(int)(displayHeight*0.45));
    	rp.addRule(RelativeLayout.CENTER_IN_PARENT);
    	return rp;
    }

    public RelativeLayout.LayoutParams get_Main_SchildLayout() {
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT, 
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	rp.setMargins(0, (int)(displayHeight*0.33), 0, 0);
    	return rp;
    }

    /**
     * Base height is 15% of the display height, increased by the stored percentage. For example,
     * 1920 px gives 288, and 25% adds 72 for 360 in total. A negative percentage shrinks it.
     */
    public RelativeLayout.LayoutParams get_layout_Hud(Activity activity) {
		int hud_scalingfactor = PreferenceHelper.getInstance().getPref_Hud_height(activity);
		
    	int groesse = (int)(displayHeight*0.15);
    	// Multiplying before dividing by 100 keeps precision. The remainder is truncated.
    	int groesse_gesamt = groesse + (groesse * hud_scalingfactor / 100);				// um den eingestellten Prozentwert vergrößert
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.MATCH_PARENT, 
    			groesse_gesamt);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	return rp;
	}
	
	public RelativeLayout.LayoutParams get_layout_EinstellungenHudSize() {
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.MATCH_PARENT, 
    			(int)(displayHeight*0.15));
    	rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	return rp;
	}

    public RelativeLayout.LayoutParams get_Adventure_Layout() {
    	int groesse = (int)(displayHeight*0.01);
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
    	rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Needs a sibling with R.id.layoutHud in the same RelativeLayout. The margins are 1% of
        // the display height.
        rp.addRule(RelativeLayout.ABOVE, R.id.layoutHud);
		rp.topMargin = groesse;
		rp.leftMargin = groesse;
		rp.rightMargin = groesse;
    	return rp;
	}

    
    public FrameLayout.LayoutParams get_AdventureBase_Layout() {
    	FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT
    	);
		rp.gravity = Gravity.CENTER;
    	return rp;
	}
    

    /**
     * Gibt die Größe der ImageViews für die Leben-/XP-Anzeige zurück.
     * 
     * @return
     */
	public LinearLayout.LayoutParams get_Leben_XP_layout() {
		// The height follows the display height and the width follows the display width. The
		// margins are fixed raw pixels, not scaled.
		int groesse = (int)(displayHeight*0.03);
		int groesse_w = (int)(displayWidth*0.02);

		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(groesse_w, groesse);
		rp.rightMargin = 3;
		rp.topMargin = 4;
		return rp;
	}


	public LinearLayout.LayoutParams get_hud_console_layout() {
    	int groesse = (int)(displayHeight*0.01);
		// Width 0 with weight 1 makes this share the row width equally with
		// get_hud_heroVars_layout, which uses the same weight.
		LinearLayout.LayoutParams ll= new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		ll.topMargin = groesse;
		ll.rightMargin = (int)(displayHeight*0.018);
		ll.bottomMargin = groesse;
		return ll;
   	}
	
	public LinearLayout.LayoutParams get_hud_heroVars_layout() {
    	int groesse = (int)(displayHeight*0.01);
		LinearLayout.LayoutParams ll= new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		ll.topMargin = groesse;
		ll.leftMargin = groesse;
		ll.bottomMargin = groesse;
		return ll;
   	}
	
	
	public RelativeLayout.LayoutParams get_devButton_left_layout() {
    	
    	int groesse = (int)(displayHeight*0.05);
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(groesse, groesse);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	return rp;
	}
	

	public RelativeLayout.LayoutParams get_devButton_right_layout() {
    	
    	int groesse = (int)(displayHeight*0.05);
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(groesse, groesse);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	return rp;
	}


	/**
	 * Stellt die Größe des ersten Buttons im Hauptmenü bereit.
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams get_main_button_newgame_layout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)(displayWidth*0.35), 
				(int)(displayHeight*0.05) );
		params.addRule( RelativeLayout.CENTER_HORIZONTAL );
    	params.setMargins( 0, (int)(displayHeight*0.05), 0, 0);
		return params;
	}

	
	/**
	 * belowId is the id of the view this button is placed below.
	 */
	public RelativeLayout.LayoutParams get_main_buttons_layout(int belowId) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)(displayWidth*0.36), 
				(int)(displayHeight*0.05) );
		params.addRule( RelativeLayout.CENTER_HORIZONTAL );
		// unterhalb der View mit der übergebenen ID
		params.addRule( RelativeLayout.BELOW, belowId );
    	params.setMargins( 0, 0, 0, 0);
		return params;
	}

	
	/**
	 * Needs R.id.button_sign_in_finish in the activity's layout, because findViewById returning
	 * null throws here. When the view is INVISIBLE, neither rule is added and only the horizontal
	 * centring applies.
	 */
	public RelativeLayout.LayoutParams get_finish_layout(Activity activity) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule( RelativeLayout.CENTER_HORIZONTAL );

		int visibility = activity.findViewById(R.id.button_sign_in_finish).getVisibility();
		
		if( visibility == View.GONE )
			params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		else if( visibility == View.VISIBLE )
			params.addRule( RelativeLayout.ABOVE, R.id.button_sign_in_finish );
		
		return params;
	}


	public int get_finish_text_padding() {
		return (int) (displayHeight*0.13);
	}


	public int get_finish_win_text_padding() {
		return (int) (displayHeight*0.06);
	}


	public int get_finish_text_size() {
		// Double the heading size, so it follows the same screen tables.
		return get_ueberschriften_text_size() * 2;
	}


	public int get_finish_backtext_size() {
		return get_ueberschriften_text_size();
	}

	
    /**
     * Liefert die Textgröße für Überschriften von List-Items
     * abhängig von der Bildschirmgröße und -dichte.
     * 
     * @return
     */
    public int get_ListItem_Ueberschrift_TextSize() {
 
    	int textsize = 20;
    	// This table has no XXXHDPI cases, so those screens take the height-based default here,
    	// unlike in get_ueberschriften_text_size.
    	switch (screenLayoutAndDensity) {
    	case LAYOUT_SIZE_SMALL_LDPI :  textsize =18; break;
    	case LAYOUT_SIZE_SMALL_MDPI :  textsize =18; break;
    	case LAYOUT_SIZE_SMALL_HDPI :  textsize =16; break;
    	case LAYOUT_SIZE_SMALL_XHDPI : textsize =11; break;
		case LAYOUT_SIZE_SMALL_XXHDPI: textsize =10; break;

		case LAYOUT_SIZE_NORMAL_LDPI : textsize =22; break;
		case LAYOUT_SIZE_NORMAL_MDPI : textsize =18; break;
		case LAYOUT_SIZE_NORMAL_HDPI : textsize =16; break;
		case LAYOUT_SIZE_NORMAL_XHDPI: textsize =18; break;
		case LAYOUT_SIZE_NORMAL_XXHDPI:textsize =15; break;

		case LAYOUT_SIZE_LARGE_LDPI :  textsize =25; break;
		case LAYOUT_SIZE_LARGE_MDPI :  textsize =22; break;
		case LAYOUT_SIZE_LARGE_HDPI :  textsize =20; break;
		case LAYOUT_SIZE_LARGE_XHDPI:  textsize =17; break;
		case LAYOUT_SIZE_LARGE_XXHDPI: textsize =16; break;

		case LAYOUT_SIZE_XLARGE_LDPI :   textsize =35; break;
		case LAYOUT_SIZE_XLARGE_MDPI :   textsize =23; break;
		case LAYOUT_SIZE_XLARGE_HDPI :   textsize =30; break;
		case LAYOUT_SIZE_XLARGE_XHDPI:   textsize =25; break;
		case LAYOUT_SIZE_XLARGE_XXHDPI:  textsize =25; break;

		default:
    		textsize = (int)(displayHeight*0.022);  // anteilig an der Bildschirmhöhe
    		if (textsize > 20) textsize = 20;		// höchstens 20
    		break;
    	}
    	return textsize;
    }


    /**
     * Gibt die Größe der Icon-Buttons zurück.
     * 
     * @return
     */
    public int get_icon_button_size() {

    	int groesse = 0;
    	
    	// XXXHDPI screens take the XXHDPI sizes, as in get_ueberschriften_text_size. Only buckets
    	// outside this table get the capped 2.2% rule, at most 20 px.
    	switch (screenLayoutAndDensity) {
    	case LAYOUT_SIZE_SMALL_LDPI :  groesse = 30; break;
    	case LAYOUT_SIZE_SMALL_MDPI :  groesse = 40; break;
    	case LAYOUT_SIZE_SMALL_HDPI :  groesse = 60; break;
    	case LAYOUT_SIZE_SMALL_XHDPI : groesse = 60; break;
		case LAYOUT_SIZE_SMALL_XXHDPI: groesse = 60; break;
		case LAYOUT_SIZE_SMALL_XXXHDPI:groesse = 60; break;

		case LAYOUT_SIZE_NORMAL_LDPI : groesse = 35; break;
		case LAYOUT_SIZE_NORMAL_MDPI : groesse = 35; break;
		case LAYOUT_SIZE_NORMAL_HDPI : groesse = 55; break;
		case LAYOUT_SIZE_NORMAL_XHDPI: groesse = 70; break;
		case LAYOUT_SIZE_NORMAL_XXHDPI:groesse = 110;break;
		case LAYOUT_SIZE_NORMAL_XXXHDPI:groesse = 110;break;

		case LAYOUT_SIZE_LARGE_LDPI :  groesse = 50; break;
		case LAYOUT_SIZE_LARGE_MDPI :  groesse = 50; break;
		case LAYOUT_SIZE_LARGE_HDPI :  groesse = 63; break;
		case LAYOUT_SIZE_LARGE_XHDPI:  groesse = 80; break;
		case LAYOUT_SIZE_LARGE_XXHDPI: groesse = 95; break;
		case LAYOUT_SIZE_LARGE_XXXHDPI: groesse = 95; break;

		case LAYOUT_SIZE_XLARGE_LDPI :   groesse = 55; break;
		case LAYOUT_SIZE_XLARGE_MDPI :   groesse = 55; break;
		case LAYOUT_SIZE_XLARGE_HDPI :   groesse = 85; break;
		case LAYOUT_SIZE_XLARGE_XHDPI:   groesse = 85; break;
		case LAYOUT_SIZE_XLARGE_XXHDPI:  groesse = 110; break;
		case LAYOUT_SIZE_XLARGE_XXXHDPI: groesse = 110; break;

		default:
    		groesse = (int)(displayHeight*0.022);
    		if (groesse > 20) groesse = 20;		// höchstens 20
    		break;
    	}

    	return groesse;
    }


    public TableRow.LayoutParams get_icon_button_tableRow_layout(Activity activity, int leftMargin, int rightMargin) {

    	TableRow.LayoutParams tp;

    	int groesse = get_icon_button_size();

		tp = new TableRow.LayoutParams(groesse, groesse);
	
		tp.leftMargin = leftMargin;
		tp.rightMargin = rightMargin;

    	return tp;
    }


	public RelativeLayout.LayoutParams get_layout_einstellungen_hudTop() {
		
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		return rp;
	}


   	public int get_hud_sonstige_padding_top() {
    	int padding = 0;
    	padding = (int)(displayHeight*0.004); 
    	
       	return padding;
    }


	public LinearLayout.LayoutParams get_Main_Share_ImageButtons_Layout() {
		
		int androidanteilheight = (int) (displayHeight*0.06);
		return new LinearLayout.LayoutParams( androidanteilheight, androidanteilheight );
    }

	
	public LinearLayout.LayoutParams get_Main_EinstellungenInfo_Layout() {
		
		// muss "quadratisch" sein, also width = height
		int androidanteilheight = (int) (displayHeight*0.06);
		return new LinearLayout.LayoutParams( androidanteilheight, androidanteilheight );
    }


	public LinearLayout.LayoutParams get_Checkbox_Layout() {
		
		// muss "quadratisch" sein, also width = height
		int androidanteilheight = (int) (displayHeight*0.06);
		return new LinearLayout.LayoutParams( androidanteilheight, androidanteilheight );
    }

	
	/**
	 * Das links unten hin ausgerichtete Layout.
	 * Passt sich nach unten abhaengig davon an, ob die Anmeldeleiste sichtbar ist!
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams get_Main_LayoutLeft( View view ) {

    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT
    	);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// ALIGN_PARENT_BOTTOM is already set above, so the GONE branch adds nothing new. When the
		// bar is VISIBLE, ABOVE replaces ALIGN_PARENT_BOTTOM, which would otherwise win. The view
		// must contain R.id.sign_in_bar.
		int visibility = view.findViewById(R.id.sign_in_bar).getVisibility();

		if( visibility == View.GONE )
			rp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		else if( visibility == View.VISIBLE ) {
			rp.removeRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			rp.addRule( RelativeLayout.ABOVE, R.id.sign_in_bar );
		}

    	return rp;
	}


	/**
	 * Das rechts unten hin ausgerichtete Layout für Share Icons.
	 * Passt sich nach unten abhaengig davon an, ob die Anmeldeleiste sichtbar ist!
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams get_Main_Share_Parent_layout(View view) {
		
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT
    	);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Same visibility handling as get_Main_LayoutLeft. It requires R.id.sign_in_bar inside the
		// given view.
		int visibility = view.findViewById(R.id.sign_in_bar).getVisibility();
		
		if( visibility == View.GONE )
			rp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		else if( visibility == View.VISIBLE ) {
			rp.removeRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			rp.addRule( RelativeLayout.ABOVE, R.id.sign_in_bar );
		}
    	
    	return rp;
	}
	
	
	public RelativeLayout.LayoutParams get_Finish_Share_Parent_layout(Activity activity) {
		
    	RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT
    	);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Same visibility handling, keyed on the finish screen's sign-in button.
		int visibility = activity.findViewById(R.id.button_sign_in_finish).getVisibility();
		
    	if( visibility == View.GONE )
    		rp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
    	else if( visibility == View.VISIBLE ) {
    		rp.removeRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
    		rp.addRule( RelativeLayout.ABOVE, R.id.button_sign_in_finish );
    	}
    	
    	return rp;
	}
	
	
	/**
	 * Die Buttontextgröße im Verhältnis zur Überschriften-Textgröße.
	 *
	 * @return
	 */
	public int get_main_button_textSize() {
	    // 80% of the heading size, truncated. For example, 20 gives 16.
	    return (int)(get_ueberschriften_text_size()*0.8);
	}


	/**
	 * For example, a heading size of 16 gives (int)11.2=11, and a stored 50% adds 5 for 16 in
	 * total.
	 */
	public int get_hud_textSize(Activity activity) {
        int textsize = (int)(get_ueberschriften_text_size()*0.7);
		int hud_scalingfactor = PreferenceHelper.getInstance().getPref_Hud_fontsize(activity);
        return textsize + (textsize*hud_scalingfactor/100);
	}
	
	
	public int get_hud_einstellungen_textSize() {
		return (int)(get_ueberschriften_text_size()*0.6);
	}

	
	public int get_hud_textView_paddingLeft() {
		
		return (int)(displayWidth*0.0025);
	}
	
	
	/**
	 * Gibt das Padding des Dialog-Popups vom linken und rechten Bildrand an
	 * @return
	 */
	public int get_adventuredialog_paddingLeftRight() {
		
		return (int)(displayWidth*0.035);
	}
	
	
	/**
	 * Für den Abstand eines Icons
	 * @return
	 */
	public int get_hud_icon_paddingLeft() {
		
		return (int)(displayWidth*0.015);
	}
	
	
	/**
	 * Square: both sides are 6% of the display width plus the stored icon percentage. For example,
	 * 1080 gives 64, and 20% adds 12 (1280/100 truncated) for 76.
	 */
	public LinearLayout.LayoutParams get_hud_icons2_layout(Activity activity) {
		// muss "quadratisch" sein, also width = height
		int androidanteilheight = (int) (displayWidth*0.06);

		int hud_scalingfactor = PreferenceHelper.getInstance().getPref_Hud_iconsize(activity);

		androidanteilheight += (androidanteilheight*hud_scalingfactor/100);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( androidanteilheight, androidanteilheight );
		params.gravity = Gravity.CENTER_VERTICAL;
		return params;
    }
	
	
	/**
	 * Same as get_hud_icons2_layout, but at 4% of the width. For example, 1080 gives 43.
	 */
	public LinearLayout.LayoutParams get_hud_icons1_layout(Activity activity) {
		// muss "quadratisch" sein, also width = height
		int androidanteilheight = (int) (displayWidth*0.04);

		int hud_scalingfactor = PreferenceHelper.getInstance().getPref_Hud_iconsize(activity);

		androidanteilheight += (androidanteilheight*hud_scalingfactor/100);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( androidanteilheight, androidanteilheight );
		params.gravity = Gravity.CENTER_VERTICAL;

		return params;
    }
	

	/**
	 * Liefert einen Faktor, mit dem die Hero-Frames im Hud abhängig von der
	 * Bildschirmbreite vergrößert angezeigt werden (größere Werte für breitere Bildschirme).
	 * 
	 * @return
	 */
	public int get_hud_hero_scaling_factor() {
		
		// Widths of 1580 and more give 3, widths from 900 to 1579 give 2, and anything narrower
		// gives 1.
		if( displayWidth >= 1580 )
			return 3;
		else if( displayWidth >= 900 )
			return 2;
		else if( displayWidth < 900 )
			return 1;
		else 							// fehler
			return 2;
	}
	
	
	/**
	 * Verringert den Faktor schrittweise (bis 1.3), solange 7 Tiles mit diesem Faktor
	 * die Bildschirmbreite bis auf +/- 2% ausfüllen.
	 * 
	 * @return
	 */
	private float getBestScalingFactor(int tilesize, float minimalValue) {

		// The exact float comparison works because the factors only ever come from the literals
		// 1.3f to 1.6f used here and in getNextScalingFactor.
		if( minimalValue == 1.3f ) return minimalValue;
		
		int screenBreite = (int) (minimalValue * tilesize);
		int counter = 7;
		int screenBreiteGesamt = screenBreite * counter;
		// Integer division truncates. For example, a width of 1080 gives a threshold of 21, so the
		// band is 1059 to 1101.
		int threshold = displayWidth*2/100;		// 2% der Bildschirmbreite
		int min_value = displayWidth-threshold;
		int max_value = displayWidth+threshold;
		
		if( screenBreiteGesamt >= min_value && screenBreiteGesamt <= max_value )
			return getBestScalingFactor(tilesize, getNextScalingFactor(minimalValue));
		else return minimalValue;
	}
	

	public int get_tile_icon_interpolierung_factor(Context context) {

		return PreferenceHelper.getInstance().getPref_Gamefield_IconSize_Interpolierung(context);
    }


	/**
	 * Liefert den Tile-Multiplikator; ist keiner gespeichert, wird er aus der Bildschirmbreite
	 * bestimmt. Ist noch kein Interpolierungsfaktor gespeichert, wird dieser ebenfalls gesetzt.
	 * 
	 * @return
	 */
	public int get_tile_icon_multiplikator_factor(Context context) {
		
		PreferenceHelper ph = PreferenceHelper.getInstance();
		int faktor = ph.getPref_Gamefield_IconSize_Pixelverdopplung(context);

		// Es wird ermittelt falls noch keine andere Groesse gespeichert worden ist
		// d.h. die Werte (0 als Default!) sind nicht editiert worden...
		if( faktor == 0 ) {

			if( displayWidth >= 1580 )
				faktor = 4;
			else if( displayWidth >= 1300 )
				faktor = 4;
			else if( displayWidth >= 900 )
				faktor = 3;
			else if( displayWidth >= 900 )
				faktor = 3;
			else if( displayWidth < 900 )
				faktor = 2;
		}

		if( ph.getPref_Gamefield_IconSize_Interpolierung(context) == 0 ) {

			int interpolierungs_factor;

			// The thresholds are checked in ascending order, so the first match wins. For example,
			// 720 is below 1000 but not below 650, so it gets -15.
			if( displayWidth < 300 )
				interpolierungs_factor = -50;	
			else if( displayWidth < 500 )
				interpolierungs_factor = -35;
			else if( displayWidth < 565 )
				interpolierungs_factor = -25;	
			else if( displayWidth < 650 )
				interpolierungs_factor = -20;
			else if( displayWidth < 1000 )
				interpolierungs_factor = -15;
			else if( displayWidth < 1500 )
				interpolierungs_factor = -10;
			else if( displayWidth >= 1500 )
				interpolierungs_factor = 0;
			else
				interpolierungs_factor = -15;
			
			ph.set_Pref_Gamefield_IconSize_Interpolierung(context, interpolierungs_factor);
		}

		return faktor;
	}
	
	
	/**
	 * Liefert den Abstandsfaktor der Tiles; ist keiner gespeichert, wird er berechnet.
	 * 
	 * @return
	 */
	public float get_tile_scaling_factor(Activity activity) {

		PreferenceHelper ph = PreferenceHelper.getInstance();
		float scalingfactor = ph.getPref_Gamefield_IconSpacing(activity);
		
		// Es wird ermittelt falls noch keine andere Groesse gespeichert worden ist
		// d.h. die Werte (0 als Default!) sind nicht editiert worden...
		if( scalingfactor == 0 ) {

			// Worked example for width 1080: the multiplier is 3, so the tile is 96 px. At 1.6,
			// (int)(1.6*96)=153 and 7*153=1071, which lies inside 1059..1101, so the search steps
			// down. At 1.5, 7*144=1008 is outside that range, so 1.5 is returned.
			int multiplikator_factor = get_tile_icon_multiplikator_factor(activity) * 32;
			
			scalingfactor = getBestScalingFactor(multiplikator_factor, 1.6f);
		}

		return scalingfactor;
	}
	
	
	/**
	 * Ist hudHeight 0, wird die Höhe aus der Bildschirmhöhe berechnet,
	 * sonst ist sie die Hälfte von hudHeight.
	 * 
	 * @param hudHeight
	 * @return
	 */
	public LinearLayout.LayoutParams get_einstellungen_button_layout(int hudHeight) {
		// hudHeight 0 means the size is derived from the display height (5.3%). Otherwise the side
		// is half of hudHeight with integer division, so 101 gives 50. The result is always square.
		int height = 0;
		
		if ( hudHeight == 0 )  height =	(int) (displayHeight*0.053);
		else			height = 	hudHeight / 2;

		return new LinearLayout.LayoutParams( height, height );
    }
	
	
	public LinearLayout.LayoutParams get_einstellungen_defaultbutton_layout(int hudHeight, int width) {
		
		int height = 0;
		
		// As in get_einstellungen_button_layout, but with 6% of the height. The width is taken
		// unchanged from the caller.
		if ( hudHeight == 0 )	 	height =	(int) (displayHeight*0.06);
		else 				height = 	hudHeight / 2;
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		
		return lp;
    }

	
	/**
     * Gibt die Layoutparameter für eine TextView in den Einstellungen wieder.
     * 
     * @param hudHeight
     * @return
     */
    public LinearLayout.LayoutParams get_einstellungen_textview_layout(int hudHeight) {

        LinearLayout.LayoutParams	params = null;
        int 						width = 0;
        int 						height = 0;
        
        // With hudHeight 0, the size is 5.3% of the height and 10% of the width. Otherwise the height
        // is hudHeight/2 and the width is 1.5 times that, so 100 gives 50 high and 75 wide.
        if ( hudHeight == 0 ) 	{	height = 		(int) (displayHeight*0.053);
        					width = 		 (int) (displayWidth*0.1);
        } else 			{	height = 		hudHeight / 2;
        					width = 		(int) (height*1.5);
        }

        params = new LinearLayout.LayoutParams(width, height);

    	return params;
   }


	/**
	 * Maps each factor to the next lower step, with 1.3 as the floor. Any value other than these
	 * exact literals yields 1.6, which restarts the sequence.
	 */
	private float getNextScalingFactor(float lastScalingFactor) {
		
		if( lastScalingFactor == 1.3f )
			return 1.3f;
		else if( lastScalingFactor == 1.4f )
			return 1.3f;
		else if( lastScalingFactor == 1.5f )
			return 1.4f;
		else if( lastScalingFactor == 1.6f )
			return 1.5f;
		else
			return 1.6f;
	}
}
