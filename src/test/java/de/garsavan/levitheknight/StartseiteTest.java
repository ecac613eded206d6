package de.garsavan.levitheknight;

import static de.garsavan.levitheknight.App.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import de.garsavan.levitheknight.fragments.Einstellungen;
import de.garsavan.levitheknight.fragments.Startseite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartseiteTest {
    @Test
    public void startsOnStartScreen() {
        MainActivity a = start();
        assertNoErrorDialog();
        assertTrue(screen(a) instanceof Startseite);
        assertTrue(((Button) a.findViewById(R.id.btNewGame)).isEnabled());
        assertFalse(((Button) a.findViewById(R.id.btResumeGame)).isEnabled());
    }

    @Test
    public void settingsAndBackByBackKey() {
        MainActivity a = start();
        click(a, R.id.btEinstellungen);
        assertTrue(screen(a) instanceof Einstellungen);
        back(a);
        assertTrue(screen(a) instanceof Startseite);
    }
}
