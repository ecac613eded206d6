/*
 * Offers a dialog of four purchase entries and passes a tap on any of them to the shared Shopping
 * helper, each with its own SKU from MyBillingHelper. It takes the static MainActivity.main as its
 * context, so that field must hold an activity before construction. The constructor inflates the
 * layout, lets the window wrap its content, scales the title and entry padding via WidgetScaler
 * and registers itself as click listener on the outer layout and on each entry. Every click ends
 * in dismiss.
 */
package de.garsavan.levitheknight.dialoge;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garsavan.inappbilling.MyBillingHelper;
import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.helper.Shopping;
import de.garsavan.levitheknight.screensize.WidgetScaler;

public class ProDialog extends Dialog implements android.view.View.OnClickListener
{
	private LinearLayout layoutMain;
	private TextView lbTitle;
	private RelativeLayout layoutWerbungEntfernen;
	private RelativeLayout layoutGummibaerchen;
	private RelativeLayout layoutCurrywurst;
	private RelativeLayout layoutBier;
	private boolean layoutFixed = false;

	private WidgetScaler ws;

	public ProDialog()
	{
		super(MainActivity.main, R.style.MyAdventureDialog);
		setContentView(R.layout.prodialog);

		// wrap_content = Größe gemäß Inhalt des Dialogs
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);

		ws = WidgetScaler.getInstance(MainActivity.main);

		// Click-Listener registrieren
		layoutMain = findViewById(R.id.layoutMain);
		layoutMain.setOnClickListener(this);

		lbTitle = findViewById(R.id.title);
		lbTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize(MainActivity.main));
		lbTitle.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), 0, ws.get_dialog_title_padding_top_bottom());

		// das Kaffee-Layout dient als Eintrag zum Entfernen der Werbung
		layoutWerbungEntfernen = findViewById(R.id.layoutKaffee);
		// All four entries get the title's left padding on both sides plus its top/bottom padding,
		// so their content lines up with the title.
		layoutWerbungEntfernen.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(),
				ws.get_dialog_title_padding_top_bottom());
		layoutWerbungEntfernen.setOnClickListener(this);
		layoutGummibaerchen = findViewById(R.id.layoutGummibaerchen);
		layoutGummibaerchen.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(),
				ws.get_dialog_title_padding_top_bottom());
		layoutGummibaerchen.setOnClickListener(this);
		layoutCurrywurst = findViewById(R.id.layoutCurrywurst);
		layoutCurrywurst.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(),
				ws.get_dialog_title_padding_top_bottom());
		layoutCurrywurst.setOnClickListener(this);
		layoutBier = findViewById(R.id.layoutBier);
		layoutBier.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(),
				ws.get_dialog_title_padding_top_bottom());
		layoutBier.setOnClickListener(this);

		befuelleFelder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	private void befuelleFelder()
	{

	}

	@Override
	public void onClick(View v)
	{
		// Views are matched by identity against the stored entry layouts; a tap on layoutMain
		// matches none of them and only closes the dialog.
		if(v == this.layoutWerbungEntfernen)
		{
			// Each branch calls removeAds with a different SKU; what follows for that SKU is
			// decided inside Shopping.
			Shopping.getInstance().removeAds(MyBillingHelper.SKU_REMOVEADS);
		}
		else if(v == this.layoutGummibaerchen)
		{
			Shopping.getInstance().removeAds(MyBillingHelper.SKU_GUMMIBAERCHEN);
		}
		else if(v == this.layoutCurrywurst)
		{
			Shopping.getInstance().removeAds(MyBillingHelper.SKU_CURRYWURST);
		}
		else if(v == this.layoutBier)
		{
			Shopping.getInstance().removeAds(MyBillingHelper.SKU_BIER);
		}

		// Runs after every branch, so the dialog closes right after a purchase request is handed
		// off.
		dismiss();
	}

	@Override
	public void onBackPressed()
	{
		dismiss();
	}

}
