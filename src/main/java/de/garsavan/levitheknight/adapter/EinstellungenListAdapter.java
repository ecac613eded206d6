/*
 * Shows each app setting as a list row and wires it to an action: the row for showing tips is a
 * checkbox stored through PreferenceHelper, and the rows for icon size, tutorial and HUD size open
 * their own screens through the parent fragment's navigation controller. getView builds a row,
 * sizes its views through WidgetScaler, and then hands the setting to initEinstellungen, which
 * picks the behaviour by comparing the setting's name with localized string resources.
 */
package de.garsavan.levitheknight.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.data.VOAppEinstellung;
import de.garsavan.levitheknight.fragments.Einstellungen;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.List;

public class EinstellungenListAdapter extends BaseAdapter {
	
	private final LayoutInflater layoutInflater;
	private final List<VOAppEinstellung> alEinstellungen;
	/**
	 * Layout inflated for every row; it must contain the views txEinstellung, einstellungenLayout,
	 * btMenu and trennstrich, or the findViewById results used in getView are null.
	 */
	private int						rowResID;
	private Context					ctx;
	private WidgetScaler			ws;
	/**
	 * Holds the text view of the row built most recently; getView reassigns it on each call.
	 */
	private TextView txEinstellung;
	private Einstellungen parent;
	
	/**
	 * btMenu and einstellungenLayout point at the row being built; initEinstellungen reads them,
	 * so they must be set in getView before it is called.
	 */
	private CheckBox			btMenu;
	private TableLayout einstellungenLayout;
	private PreferenceHelper prefHelper = PreferenceHelper.getInstance();

	public EinstellungenListAdapter(Einstellungen parent, Context ctx, int rowResID, List<VOAppEinstellung> alEinstellungen){
		this.ctx   = ctx;
		this.parent = parent;
		this.rowResID = rowResID;
		this.layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.alEinstellungen 	= alEinstellungen;
		this.ws = WidgetScaler.getInstance(MainActivity.main);
		
	}

	@Override
	public int getCount() {
		
		return alEinstellungen.size();
	}

	@Override
	public Object getItem(int position) {
		
		return alEinstellungen.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The list position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		VOAppEinstellung einstellung = alEinstellungen.get(position);
		
		// Each call inflates a new row, so the setup below runs for every row shown.
		View rowView = layoutInflater.inflate(rowResID, null);
		txEinstellung = rowView.findViewById(R.id.txEinstellung);
		txEinstellung.setText(einstellung.getName());
		txEinstellung.setTextSize(ws.get_ueberschriften_text_size());
		txEinstellung.setLayoutParams(ws.get_einstellungenobjekt_listitem_textLayout());
		txEinstellung.setPadding(ws.get_dialog_title_padding_left(), ws.get_list_element_padding_top_bottom(), 0, ws.get_list_element_padding_top_bottom());
		
		einstellungenLayout = rowView.findViewById(R.id.einstellungenLayout);
		// The row layout carries its text view as tag, and the button below carries the setting
		// object.
		einstellungenLayout.setTag(txEinstellung);
		
		btMenu = rowView.findViewById(R.id.btMenu);
		btMenu.setTag(einstellung);
		TableRow.LayoutParams params = ws.get_icon_button_tableRow_layout(MainActivity.main, 0, 10);
		params.gravity = Gravity.CENTER;
		btMenu.setLayoutParams(params);
		
		View trennstrich = rowView.findViewById(R.id.trennstrich);
		trennstrich.setLayoutParams(ws.get_Trennstrich());
				
		// Runs last, because it overrides the button's layout and drawable and attaches listeners
		// to the views assigned above.
		initEinstellungen(einstellung);
		return rowView;
	}
	
	/**
	 * Matching is by displayed name against resources of the current locale, so list entries must
	 * be built from the same strings; a name matching no branch keeps the default checkbox and
	 * gets no listener.
	 */
	private void initEinstellungen(VOAppEinstellung einstellung){ 
		Resources res = MainActivity.main.getResources();
		
		if (einstellung.getName().equals(res.getString(R.string.tippsAnzeigen))){ 
			btMenu.setTag(einstellung);
			// Replaces the centered icon layout set in getView with the checkbox layout.
			btMenu.setLayoutParams(ws.get_Checkbox_Layout());
			btMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// By the time onClick runs the checkbox has already toggled, so isChecked is
					// the new value that gets stored.
					if (((CheckBox)v).isChecked()){
						prefHelper.update_Pref_TippsAnzeigen(ctx, true);
					} else {
						prefHelper.update_Pref_TippsAnzeigen(ctx, false);
					}
					
				}
			});
			
			// Restores the stored state; setChecked does not fire the OnClickListener, so this
			// does not write the preference back.
			if (prefHelper.getPref_TippsAnzeigen(ctx)){
				btMenu.setChecked(true);
			} else {
				btMenu.setChecked(false);
			}
		} else if (einstellung.getName().equals(res.getString(R.string.iconSize))){ 
			// Here the checkbox is only a placeholder image, and the whole row layout becomes the
			// click target that navigates.
			btMenu.setButtonDrawable(res.getDrawable(R.drawable.platzhalter));
			einstellungenLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavHostFragment.findNavController(parent).navigate(R.id.action_EinstellungenFragment_to_EinstellungenIconFragment);
				}
			});
		} else if (einstellung.getName().equals(res.getString(R.string.tutorial))){ 
			btMenu.setButtonDrawable(res.getDrawable(R.drawable.platzhalter));
			einstellungenLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavHostFragment.findNavController(parent).navigate(R.id.action_EinstellungenFragment_to_TutorialFragment);
				}
			});
		}  
		else if (einstellung.getName().equals(res.getString(R.string.hudSize))){ 
			btMenu.setButtonDrawable(res.getDrawable(R.drawable.platzhalter));
			einstellungenLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavHostFragment.findNavController(parent).navigate(R.id.action_EinstellungenFragment_to_EinstellungenHudFragment);
				}
			});
		} 
	}

}
