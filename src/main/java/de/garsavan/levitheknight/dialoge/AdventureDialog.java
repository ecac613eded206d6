/*
 * Shows a text popup that sizes itself to its text and closes on any tap or back press. The
 * constructor does all the setup. It inflates the layout, lets the window wrap its content, scales
 * text and padding through the shared WidgetScaler and fills in the text. A one-shot layout
 * listener then copies the measured TextView size onto the outer layout once, so the clickable
 * area matches the text.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.screensize.WidgetScaler;

public class AdventureDialog extends Dialog implements android.view.View.OnClickListener
{
	private Activity parentActivity;

	private RelativeLayout layoutMain;
	private TextView lbText;
	private String text;
	/**
	 * Set after the first layout pass so the size copy in the listener runs only once; otherwise
	 * every later layout pass would set layoutMain's size again.
	 */
	private boolean layoutFixed = false;

	private WidgetScaler ws;

	public AdventureDialog(Activity parentActivity, String text)
	{
		super(parentActivity, R.style.MyAdventureDialog);
		this.text = text;
		setContentView(R.layout.adventuredialog);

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
				if(!layoutFixed)
				{
					// Uses the measured text size, e.g. 300x120 px, so layoutMain becomes exactly
					// that size and taps on the text area reach it.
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
		// The blank lines before and after the text add vertical space, since the text view's top
		// and bottom padding is 0.
		String lbTextString = "\n" + text + "\n";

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
