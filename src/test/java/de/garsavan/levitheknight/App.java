package de.garsavan.levitheknight;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.garsavan.adventure.base.AdventureBase;
import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.gameelements.TunnelStartExit;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.IInAppBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user would: start, tap, back key; and reads what it shows. */
final class App {
    private App() {}

    static MainActivity start() {
        return start(new BillingService.Unpaid(RuntimeEnvironment.getApplication()));
    }

    /** Starts the app on a host whose store app serves this billing service. */
    static MainActivity start(IInAppBillingService.Stub store) {
        Intent bind = new Intent(BillingService.ACTION_BIND).setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", BillingService.class.getName()), store);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity a) {
        return host(a).getPrimaryNavigationFragment();
    }

    /** The screens' fragment manager; its back stack holds the screens under the current one. */
    static FragmentManager host(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
    }

    static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void back(MainActivity a) {
        a.onBackPressed();
        idle();
    }

    /** Text of a dialog's view with this id, or null. */
    static String text(Dialog d, int id) {
        TextView t = d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** Fails with the stack trace when a screen's setup threw and RunExceptionDialog showed it. */
    static void assertNoErrorDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            String s = text(d, R.id.text);
            if (s != null && s.contains("Stacktrace:"))
                fail(s);
        }
    }

    /** The game screen's gamefield. */
    static AdventureBase field(MainActivity a) {
        return (AdventureBase) ((FrameLayout) a.findViewById(R.id.layoutAdventure)).getChildAt(0);
    }

    /** Taps the tile in row x, column y, as the grid's item click does. */
    static void tap(MainActivity a, int x, int y) {
        GridView grid = field(a).getGridView();
        int position = x * MyEngine.getInstance().getCols() + y;
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    static void tap(MainActivity a, GameElementBase e) {
        tap(a, e.getX(), e.getY());
    }

    static void tap(MainActivity a, List<GameElementBase> walk) {
        for (GameElementBase e : walk)
            tap(a, e);
    }

    static GameElementBase tile(int x, int y) {
        return MyEngine.getInstance().getElement(x, y);
    }

    static List<GameElementBase> path() {
        return MyEngine.getInstance().getGamefieldHelper().getElements();
    }

    /** Shortest walk from one of the start tunnels, which it begins with; null if none. */
    static List<GameElementBase> walk(Predicate<GameElementBase> pass, Predicate<GameElementBase> goal) {
        for (GameElementBase start : MyEngine.getInstance().getElementsByType(TunnelStartExit.class.toString())) {
            List<GameElementBase> walk = walk(start, pass, goal);
            if (walk != null)
                return walk;
        }
        return null;
    }

    /** Shortest walk from start to a tile that matches goal, over tiles that pass, or null. */
    static List<GameElementBase> walk(GameElementBase start, Predicate<GameElementBase> pass, Predicate<GameElementBase> goal) {
        MyEngine e = MyEngine.getInstance();
        {
            Map<GameElementBase, GameElementBase> from = new HashMap<>();
            ArrayDeque<GameElementBase> queue = new ArrayDeque<>();
            from.put(start, start);
            queue.add(start);
            while (!queue.isEmpty()) {
                GameElementBase t = queue.poll();
                if (t != start && goal.test(t)) {
                    List<GameElementBase> walk = new ArrayList<>();
                    for (GameElementBase s = t; s != start; s = from.get(s))
                        walk.add(0, s);
                    walk.add(0, start);
                    return walk;
                }
                int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
                for (int[] d : steps) {
                    int x = t.getX() + d[0], y = t.getY() + d[1];
                    if (x < 0 || y < 0 || x >= e.getRows() || y >= e.getCols())
                        continue;
                    GameElementBase n = e.getElement(x, y);
                    if (!from.containsKey(n) && (goal.test(n) || pass.test(n) && !(n instanceof TunnelStartExit))) {
                        from.put(n, t);
                        queue.add(n);
                    }
                }
            }
        }
        return null;
    }
}
