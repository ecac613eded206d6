/*
 * Shows a titled tip popup whose text ends with a close hint and which closes on any tap or back
 * press. The constructor inflates the layout, lets the window wrap its content, scales the title
 * and text through WidgetScaler and then fills in the fixed tip title and the text. A one-shot
 * layout listener copies the measured TextView size onto layoutMain once, so taps on the text area
 * reach onClick.
 */
package de.garsavan.levitheknight.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.screensize.WidgetScaler;

public class TippDialog extends Dialog implements android.view.View.OnClickListener
{
	private Activity parentActivity;

	private LinearLayout layoutMain;
	private TextView lbTitle;
	private TextView lbText;
	private String text;
	private boolean layoutFixed = false;

	private WidgetScaler ws;

	public TippDialog(Activity parentActivity, String text)
	{
		super(parentActivity, R.style.MyAdventureDialog);
		this.text = text;
		setContentView(R.layout.tippdialog);

		this.parentActivity = parentActivity;

		// wrap_content = Größe gemäß Inhalt des Dialogs
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);

		ws = WidgetScaler.getInstance(this.parentActivity);

		// Click-Listener registrieren
		layoutMain = findViewById(R.id.layoutMain);
		layoutMain.setOnClickListener(this);

		lbTitle = findViewById(R.id.title);
		lbTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize(this.parentActivity));
		lbTitle.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), 0, ws.get_dialog_title_padding_top_bottom());

		lbText = findViewById(R.id.text);
		lbText.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText.setTextColor(this.getContext().getResources().getColor(R.color.schwarz));
		lbText.setOnClickListener(this); // da das Layout nur mit TextView gemäß Breite eingestellt wird --> Klick auf diesen Text
		lbText.setGravity(Gravity.CENTER);
		lbText.setPadding(ws.get_adventuredialog_paddingLeftRight(), 0, ws.get_adventuredialog_paddingLeftRight(), 0);

		lbText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// layoutFixed keeps later layout passes from resetting layoutMain. layoutMain
				// takes only the text view's measured size, e.g. 320x480 px, and the title height
				// is not added.
				if(!layoutFixed)
				{
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(lbText.getWidth(), lbText.getHeight());
					layoutMain.setLayoutParams(lp);
					layoutFixed = true;
				}
			}
		});

		befuelleFelder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	private void befuelleFelder()
	{
		lbTitle.setText(this.parentActivity.getResources().getString(R.string.tipp));

		// The text is built as a blank line, the tip, a blank line, the close hint and then four
		// newlines, which leaves extra room below because the text view has no bottom padding.
		String lbTextString = "\n" + text + "\n\n" + this.parentActivity.getResources().getString(R.string.clickHereToClose) + "\n\n\n\n";

		lbText.setText(lbTextString);
	}

	@Override
	public void onClick(View v)
	{
		dismiss();
	}

	@Override
	public void onBackPressed()
	{
		dismiss();
	}

}
