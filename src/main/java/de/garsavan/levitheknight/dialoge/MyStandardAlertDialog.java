/*
 * Builds a reusable alert dialog with an uppercase title, a scrollable message and a row of
 * buttons that callers add afterwards. The constructor sets the window width through
 * MyDialogHelper, scales fonts and padding via WidgetScaler and fills in the title and text. Each
 * set...Button call goes through initNewButton, which appends a button to layoutButtons and counts
 * how many exist. anzahlButtons must equal the number of buttons actually added, because it drives
 * weights and margins, and onBackPressedButton indexes into that same row. A one-shot layout
 * listener pins the dialog height to the measured sum of its parts.
 */
package de.garsavan.levitheknight.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.helper.MyDialogHelper;
import de.garsavan.levitheknight.screensize.WidgetScaler;

/**
 * Klasse mit Standardelementen für wiederkehrende Dialoge.
 * Der Dialog liefert nur das Layout, von außen wird dann über die set-Funktionen der jeweils gewünschte
 * Button hinzugefügt.
 */
public class MyStandardAlertDialog extends Dialog implements android.view.View.OnClickListener
{
	public static enum Icons
	{
		CRITICAL, INFO
	};

	private Activity parentActivity;

	private TextView lbTitle, lbText;
	private LinearLayout layoutButtons;
	private String header, text;
	/**
	 * buttonErzeugt counts the buttons added so far and is compared with anzahlButtons to find the
	 * last one; onBackPressedButton is the child index clicked on back, or -1 to just close.
	 */
	private int anzahlButtons, buttonErzeugt = 0, onBackPressedButton;
	/**
	 * messageCenter picks the text gravity; layoutFixed limits the height fix to the first layout
	 * pass.
	 */
	private boolean messageCenter, layoutFixed = false;

	private LinearLayout layoutDialog;

	private WidgetScaler ws;

	/**
	 * Konstruktor für den Standard-Dialog.
	 * 
	 * @param anzahlButtons
	 *            Wichtig, bitte exakt und richtig angeben!
	 * @param onBackPressedButton
	 *            -1 = dismiss, int > -1 = klicke auf den Button mit dieser Nr. (Integer, 0 = 1. Button). Achtung beim nachträglichen sortieren der Buttons, die relevanten Klick-Aufrufe mitanpassen!
	 */
	public MyStandardAlertDialog(Activity parentActivity, String header, String text, int anzahlButtons, int onBackPressedButton, boolean messageCenter,
			boolean fullWidth)
	{
		super(parentActivity, R.style.MyStandardAlertDialog);
		this.onBackPressedButton = onBackPressedButton;
		this.header = header;
		this.text = text;
		this.anzahlButtons = anzahlButtons;
		this.messageCenter = messageCenter;

		setContentView(R.layout.mystandardalertdialog);

		this.parentActivity = parentActivity;

		ws = WidgetScaler.getInstance(parentActivity);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = MyDialogHelper.getInstance().getDialogWidth(this.parentActivity, fullWidth);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);

		layoutDialog = findViewById(R.id.layoutDialog);
		// The listener is registered before lbTitle, lbText and layoutButtons are looked up; this
		// works because the callback runs only at layout time, after the constructor has assigned
		// them.
		layoutDialog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				if(!layoutFixed)
				{
					// The height is the measured title, text and button row plus 3 px, e.g. 60 +
					// 200 + 80 + 3 = 343, and it stays fixed at that first measured value.
					int height = lbTitle.getHeight() + lbText.getHeight() + layoutButtons.getHeight() + 3;
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
					layoutDialog.setLayoutParams(lp);
					layoutFixed = true;
				}
			}
		});

		lbTitle = findViewById(R.id.title);
		lbTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize(this.parentActivity));
		lbTitle.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), 0, ws.get_dialog_title_padding_top_bottom());

		lbText = findViewById(R.id.text);
		lbText.setMovementMethod(new ScrollingMovementMethod()); // falls der Text nicht anders passt, scrollen
		lbText.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize(this.parentActivity));
		lbText.setTextColor(this.getContext().getResources().getColor(R.color.schwarz));
		lbText.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(),
				ws.get_dialog_title_padding_top_bottom());
		// true centers the text both ways; false keeps it vertically centered but left-aligned.
		if(messageCenter)
		{
			lbText.setGravity(Gravity.CENTER);
		}
		else
		{
			lbText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}

		layoutButtons = findViewById(R.id.layoutButtons);

		befuelleFelder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	private void befuelleFelder()
	{
		// The title is uppercased with the default locale; header must not be null, or toUpperCase
		// throws.
		lbTitle.setText(this.header.toUpperCase());
		// The surrounding newlines give blank lines above and below the message inside the
		// scrollable text.
		lbText.setText("\n" + text + "\n");
	}

	/**
	 * Each set...Button only picks a string resource and delegates, so the on-screen order equals
	 * the call order, and onBackPressedButton's index depends on that order.
	 */
	public android.widget.Button setOkButton()
	{
		return this.initNewButton(R.string.dialogButtonOK);
	}

	public android.widget.Button setJaButton()
	{
		return this.initNewButton(R.string.dialogButtonJa);
	}

	public android.widget.Button setNeinButton()
	{
		return this.initNewButton(R.string.dialogButtonNein);
	}

	public android.widget.Button setAbbrechenButton()
	{
		return this.initNewButton(R.string.dialogButtonAbbrechen);
	}

	public android.widget.Button setSpaeterButton()
	{
		return this.initNewButton(R.string.dialogButtonSpaeter);
	}

	public android.widget.Button setAkzeptierenButton()
	{
		return this.initNewButton(R.string.dialogButtonAkzeptieren);
	}

	public android.widget.Button setFehlerberichtButton()
	{
		return this.initNewButton(R.string.dialogButtonFehlerbericht);
	}

	public android.widget.Button setSchliessenButton()
	{
		return this.initNewButton(R.string.dialogButtonSchliessen);
	}

	public android.widget.Button setBewertenButton()
	{
		return this.initNewButton(R.string.dialogButtonBewerten);
	}

	public android.widget.Button setKaufenButton()
	{
		return this.initNewButton(R.string.dialogButtonKaufen);
	}

	public android.widget.Button setWeiterButton()
	{
		return this.initNewButton(R.string.dialogButtonWeiter);
	}

	public android.widget.Button setLoeschenButton()
	{
		return this.initNewButton(R.string.dialogButtonLoeschen);
	}

	public android.widget.Button setEntfernenButton()
	{
		return this.initNewButton(R.string.dialogButtonEntfernen);
	}

	public android.widget.Button setNeinDankeButton()
	{
		return this.initNewButton(R.string.dialogButtonNeinDanke);
	}

	public android.widget.Button setVerschiebenButton()
	{
		return this.initNewButton(R.string.dialogButtonVerschieben);
	}

	public android.widget.Button initNewButton(int buttonTextID)
	{
		// Counted before the checks below, so the first button sees 1.
		buttonErzeugt++;
		Button newButton = new Button(this.getContext());
		LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		buttonLp.topMargin = 2;
		// Weight 1 is set only when more than one button is expected, so the buttons divide the
		// layout's space between them; a single button just fills it via MATCH_PARENT.
		if(anzahlButtons > 1)
		{
			buttonLp.weight = 1;
		}
		// Every button but the last gets a 2 px gap on the right, e.g. with anzahlButtons 3
		// buttons 1 and 2 get it and button 3 does not.
		if(buttonErzeugt < anzahlButtons)
		{
			buttonLp.rightMargin = 2;
		}
		newButton.setText(this.getContext().getResources().getString(buttonTextID));
		newButton.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize(this.parentActivity));
		newButton.setTextColor(this.getContext().getResources().getColor(R.color.schwarz));
		newButton.setBackgroundDrawable(this.parentActivity.getResources().getDrawable(R.drawable.button));
		newButton.setLayoutParams(buttonLp);

		// initNewButton sets no click listener, so the caller attaches its own handler to the
		// returned button.
		layoutButtons.addView(newButton);

		return newButton;
	}

	@Override
	public void onClick(View v)
	{
		dismiss();
	}

	@Override
	public void onBackPressed()
	{
		// -1 only closes the dialog. Any other value clicks that child first, so the caller's
		// handler runs, and then closes. The index must be below the number of added buttons, or
		// getChildAt returns null and performClick throws.
		if(onBackPressedButton == -1)
		{
			dismiss();
		}
		else
		{
			((Button) layoutButtons.getChildAt(onBackPressedButton)).performClick();
			dismiss();
		}
	}

}
