package de.garsavan.levitheknight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import de.garsavan.levitheknight.fragments.Einstellungen;
import de.garsavan.levitheknight.fragments.Startseite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartseiteTest {
    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void startsOnStartScreen() {
        MainActivity a = start();
        assertTrue(screen(a) instanceof Startseite);
        assertTrue(((Button) a.findViewById(R.id.btNewGame)).isEnabled());
        assertFalse(((Button) a.findViewById(R.id.btResumeGame)).isEnabled());
    }

    @Test
    public void settingsAndBackByBackKey() {
        MainActivity a = start();
        click(a, R.id.btEinstellungen);
        assertTrue(screen(a) instanceof Einstellungen);
        a.onBackPressed();
        idle();
        assertTrue(screen(a) instanceof Startseite);
        assertEquals(1, countStartScreens(a));
    }

    private static int countStartScreens(MainActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getBackStackEntryCount() + 1;
    }
}
