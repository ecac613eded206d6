package de.garsavan.levitheknight;

import static de.garsavan.levitheknight.AdventureTest.console;
import static de.garsavan.levitheknight.AdventureTest.tips;
import static de.garsavan.levitheknight.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.fragments.*;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.screensize.ScreenSizeHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests for the settings list and its screens (icon size, HUD size, tips, tutorial),
 * the imprint dialog, the first-start tutorial offer, the hidden developer-mode switch and the
 * exception dialog. Changes are checked in the stored preferences, on screen, and in a new game
 * that reads them. The static helpers settings, row, openRow and button are also used by other
 * test classes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final PreferenceHelper PREFS = PreferenceHelper.getInstance();

    /**
     * The first start shows the tutorial offer, which is dismissed before the settings button is
     * clicked.
     */
    static MainActivity settings() {
        MainActivity a = start();
        ShadowDialog.getLatestDialog().dismiss();
        click(a, R.id.btEinstellungen);
        return a;
    }

    /**
     * getChildAt counts only the list rows that have been created, so index is a row position on
     * screen.
     */
    static View row(MainActivity a, int index) {
        return ((ListView) a.findViewById(android.R.id.list)).getChildAt(index);
    }

    static void openRow(MainActivity a, int index) {
        row(a, index).performClick();
        idle();
    }

    /** Button at index of the latest MyStandardAlertDialog. */
    static Button button(int index) {
        return (Button) ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layoutButtons)).getChildAt(index);
    }

    @Test
    public void settingsListHasFourRowsThatLeadToTheirScreens() {
        MainActivity a = settings();
        String[] names = {a.getString(R.string.iconSize), a.getString(R.string.hudSize), a.getString(R.string.tippsAnzeigen), a.getString(R.string.tutorial)};
        Class<?>[] screens = {EinstellungenIcon.class, EinstellungenHud.class, Einstellungen.class, Tutorial.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) row(a, i).findViewById(R.id.txEinstellung)).getText().toString());
            openRow(a, i);
            assertNoErrorDialog();
            assertEquals(screens[i], screen(a).getClass());
            if (i != 2)
                back(a);
            assertTrue(screen(a) instanceof Einstellungen);
        }
        back(a);
        assertTrue(screen(a) instanceof Startseite);
        assertEquals(0, host(a).getBackStackEntryCount());
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void settingsIconsKeepTheirSizeOnTheDensestScreens() throws Exception {
        // the screen is measured once per process: measure this one, and again after it
        Field measured = ScreenSizeHelper.class.getDeclaredField("instance");
        measured.setAccessible(true);
        measured.set(null, null);
        try {
            // At xxxhdpi the row's icon button is expected to be exactly 110 pixels wide.
            assertEquals(110, row(settings(), 0).findViewById(R.id.btMenu).getLayoutParams().width);
        } finally {
            measured.set(null, null);
        }
    }

    @Test
    public void iconSettingsStoreTheirStepsAndBounds() {
        MainActivity a = settings();
        openRow(a, 0);
        click(a, R.id.btIconPlusPixelverdopplung);
        int doubled = PREFS.getPref_Gamefield_IconSize_Pixelverdopplung(a);
        assertEquals(String.valueOf(doubled), console(a, R.id.txIconSizePixelverdopplung));
        // The engine's multiplier follows the pixel-doubling value as soon as the button is
        // pressed.
        assertEquals(doubled, MyEngine.getInstance().getMultiplikator());
        // Two more presses than the value guarantee the lower bound is reached: the value stays at
        // 1 and does not go to 0.
        for (int i = 0; i < doubled + 2; i++)
            click(a, R.id.btIconMinusPixelverdopplung);
        assertEquals(1, PREFS.getPref_Gamefield_IconSize_Pixelverdopplung(a));

        int interpolation = PREFS.getPref_Gamefield_IconSize_Interpolierung(a);
        click(a, R.id.btIconPlusInterpolierung);
        assertEquals(interpolation + 5, PREFS.getPref_Gamefield_IconSize_Interpolierung(a));
        assertEquals((interpolation + 5) + " %", console(a, R.id.txIconSizeInterpolierung));

        // Ten presses from the default reach the 1.2 floor; one plus press then gives 1.3, shown
        // as "1.3".
        for (int i = 0; i < 10; i++)
            click(a, R.id.btSpacingMinus);
        assertEquals(1.2f, PREFS.getPref_Gamefield_IconSpacing(a), 0.001f);
        click(a, R.id.btSpacingPlus);
        assertEquals(1.3f, PREFS.getPref_Gamefield_IconSpacing(a), 0.001f);
        assertEquals("1.3", console(a, R.id.txSpacingSize));

        back(a);
        back(a);
        click(a, R.id.btNewGame);
        assertEquals(1, MyEngine.getInstance().getMultiplikator());
        assertEquals(1.3f, MyEngine.getInstance().getScaledBackgroundFactor(), 0.001f);
    }

    @Test
    public void hudSettingsStoreTheirStepsAndTheGameUsesThem() {
        MainActivity a = settings();
        openRow(a, 1);
        int before = a.findViewById(R.id.layoutHud).getLayoutParams().height;
        click(a, R.id.btHudPlus);
        click(a, R.id.btIconPlus);
        click(a, R.id.btFontsizePlus);
        assertEquals("10 %", console(a, R.id.txHudSize));
        assertEquals("5 %", console(a, R.id.txIconSize));
        assertEquals("5 %", console(a, R.id.txFontsizeSize));
        assertEquals(before + before / 10, a.findViewById(R.id.layoutHud).getLayoutParams().height);
        click(a, R.id.btHudMinus);
        click(a, R.id.btHudMinus);
        click(a, R.id.btFontsizeMinus);
        click(a, R.id.btFontsizeMinus);
        assertEquals(0, PREFS.getPref_Hud_height(a));
        assertEquals(0, PREFS.getPref_Hud_fontsize(a));
        click(a, R.id.btDefault);
        assertEquals(0, PREFS.getPref_Hud_iconsize(a));
        assertEquals("0 %", console(a, R.id.txIconSize));

        click(a, R.id.btHudPlus);
        click(a, R.id.btHudPlus);
        back(a);
        back(a);
        click(a, R.id.btNewGame);
        assertEquals(before + before * 20 / 100, a.findViewById(R.id.layoutHud).getLayoutParams().height);
    }

    @Test
    public void tipsCheckboxTurnsTipsOff() {
        MainActivity a = settings();
        // The tips row holds a CheckBox instead of a navigation button; it starts checked.
        CheckBox tips = row(a, 2).findViewById(R.id.btMenu);
        assertTrue(tips.isChecked());
        tips.performClick();
        assertFalse(PREFS.getPref_TippsAnzeigen(a));
        back(a);
        click(a, R.id.btNewGame);
        // With tips turned off, the new game shows no tips.
        assertEquals(0, tips());
    }

    @Test
    public void tutorialPagesCountAlongAndCloseToTheSettings() {
        MainActivity a = settings();
        openRow(a, 3);
        ViewPager pager = a.findViewById(R.id.myViewPager);
        // The title counts from 1 while the pager counts from 0: item 1 is shown as "Anleitung
        // 2/14".
        assertEquals(14, pager.getAdapter().getCount());
        assertEquals("Anleitung 1/14", console(a, R.id.txTitle));
        pager.setCurrentItem(1);
        idle();
        assertEquals("Anleitung 2/14", console(a, R.id.txTitle));
        View page = pager.findViewWithTag(1);
        assertNotNull(page);
        // The text sits in the tagged view's parent, so the lookup goes up one level before
        // searching for txMessage.
        assertTrue(((TextView) ((View) page.getParent()).findViewById(R.id.txMessage)).getText().toString().contains(a.getString(R.string.tipp1)));
        click(a, R.id.btSkip);
        assertTrue(screen(a) instanceof Einstellungen);
    }

    @Test
    public void infoShowsTheImprintAndOkOrBackCloseIt() {
        MainActivity a = start();
        click(a, R.id.btInfo);
        Dialog d = ShadowDialog.getLatestDialog();
        // Button 0 and the back key both close the imprint dialog.
        assertEquals("IMPRESSUM", text(d, R.id.title));
        assertTrue(text(d, R.id.text).contains(a.getString(R.string.version)));
        assertTrue(text(d, R.id.text).contains(a.getString(R.string.datenschutzValue1)));
        button(0).performClick();
        assertFalse(d.isShowing());
        click(a, R.id.btInfo);
        d = ShadowDialog.getLatestDialog();
        d.onBackPressed();
        assertFalse(d.isShowing());
    }

    @Test
    public void firstStartOffersTheTutorialOnce() {
        MainActivity a = start();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.howToPlay).toUpperCase(), text(offer, R.id.title));
        button(1).performClick();
        idle();
        assertTrue(screen(a) instanceof Tutorial);
        assertFalse(PREFS.getPref_FirstLoad(a));
        back(a);
        back(a);
        assertTrue(screen(a) instanceof Startseite);
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declinedOfferShowsTheHintAndBackMeansNo() {
        MainActivity a = start();
        // the offer's back key is its "Nein" button (index 0)
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(a.getString(R.string.hinweis).toUpperCase(), text(ShadowDialog.getLatestDialog(), R.id.title));
        assertFalse(PREFS.getPref_FirstLoad(a));
        assertTrue(screen(a) instanceof Startseite);
    }

    @Test
    public void bothHiddenCornersSwitchDeveloperMode() {
        MainActivity a = start();
        a.findViewById(R.id.debug1).performLongClick();
        assertFalse(PREFS.getPref_DevMode(a));
        a.findViewById(R.id.debug2).performLongClick();
        assertTrue(PREFS.getPref_DevMode(a));
        assertEquals("Debug on", ShadowToast.getTextOfLatestToast());

        click(a, R.id.btNewGame);
        // In developer mode, a tap on the first cell of a harmless walk shows the enemy count in
        // the console.
        tap(a, walk(AdventureTest.HARMLESS, AdventureTest.HARMLESS).get(0));
        assertTrue(console(a, R.id.lbConsoleMessage).contains("Enemys: 0"));
        back(a);

        a.findViewById(R.id.debug2).performLongClick();
        assertTrue(PREFS.getPref_DevMode(a));
        a.findViewById(R.id.debug1).performLongClick();
        assertFalse(PREFS.getPref_DevMode(a));
        assertEquals("Debug off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exceptionDialogShowsTheTraceAndOffersAReport() {
        MainActivity a = start();
        MyEngine.getInstance().setHero(null);
        NavHostFragment.findNavController(screen(a)).navigate(R.id.FinishFragment);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d, R.id.text).contains("NullPointerException"));
        button(1).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("NullPointerException"));
        button(0).performClick();
        assertFalse(d.isShowing());
    }
}
