/*
 * A list fragment that shows the app's settings. When its view is created, it registers itself
 * with Navigation as the settings fragment, removes the list's dividers, and builds an adapter
 * from four entries whose titles come from string resources. The adapter receives this fragment as
 * well as the context, and each entry's row is laid out by the adapter.
 */
package de.garsavan.levitheknight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.adapter.EinstellungenListAdapter;
import de.garsavan.levitheknight.data.VOAppEinstellung;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.ArrayList;
import java.util.List;

public class Einstellungen extends ListFragment
{
    private WidgetScaler ws;
    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();

    private ImageView ivScore;
    private TextView lbInfoBackPressed;
    private TextView lbYouWin;
    private TextView lbScore;
    private ImageView shareFacebook;
    private ImageView shareTwitter;
    private ImageView shareGooglePlus;
    private LinearLayout layoutShareButtons;
    private LinearLayout finishLayout;
    private int points = 0;
    private String playstorelink = "https://play.google.com/store/apps/details?id=";
    private boolean highscoreGesendet = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_einstellungen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so after a view is recreated Navigation refers to the
        // current instance.
        Navigation.getInstance().setSelectedFragment(Navigation.FRAGMENT_EINSTELLUNGEN, this);

        // Both the divider drawable and its height are cleared so rows sit flush with no gap.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);

        leseEinstellungenFuerAdapter();
    }

    /**
     * Can be called again to rebuild the list, and each call replaces the previous adapter with a
     * new one. It uses getResources, which needs the fragment to be attached to a context.
     */
    public void leseEinstellungenFuerAdapter()
    {
        List<VOAppEinstellung> list = new ArrayList<VOAppEinstellung>();

        // The order of these adds fixes the order of the rows on screen.
        list.add(new VOAppEinstellung(getResources().getString(R.string.iconSize)));

        list.add(new VOAppEinstellung(getResources().getString(R.string.hudSize)));

        list.add(new VOAppEinstellung(getResources().getString(R.string.tippsAnzeigen)));

        list.add(new VOAppEinstellung(getResources().getString(R.string.tutorial)));

        EinstellungenListAdapter adapter = new EinstellungenListAdapter(this, getContext(), R.layout.einstellungen_listitem, list);
        this.setListAdapter(adapter);
    }
}
