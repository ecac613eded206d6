/*
 * Robolectric tests for the start screen. They check the enabled state of the start buttons and
 * that the corner icons sit above the sign-in bar. They also check that starting a second
 * MainActivity finishes the first and leaves only the new one in ActivityRegister's static set,
 * which is read by reflection. The last test goes to settings and returns with the back key.
 */
package de.garsavan.levitheknight;

import static de.garsavan.levitheknight.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import de.garsavan.levitheknight.fragments.Einstellungen;
import de.garsavan.levitheknight.fragments.Startseite;
import de.garsavan.levitheknight.helper.ActivityRegister;

import java.lang.reflect.Field;
import java.util.Set;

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
        // Resume is disabled because no game has been started yet.
        assertFalse(((Button) a.findViewById(R.id.btResumeGame)).isEnabled());
        // the corner icons sit above the sign-in bar, not over it
        int bar = a.findViewById(R.id.sign_in_bar).getTop();
        assertTrue(a.findViewById(R.id.layoutLeft).getBottom() <= bar);
        assertTrue(a.findViewById(R.id.layoutShare).getBottom() <= bar);
    }

    @Test
    public void aNewStartFinishesAndForgetsTheOldActivity() throws Exception {
        MainActivity a = start();
        MainActivity b = start();
        assertTrue(a.isFinishing());
        Field registered = ActivityRegister.class.getDeclaredField("lActivities");
        registered.setAccessible(true);
        // The registry must hold exactly the newest activity; a stale entry for a would fail the
        // Set equality.
        assertEquals(Set.of(b), registered.get(null));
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
