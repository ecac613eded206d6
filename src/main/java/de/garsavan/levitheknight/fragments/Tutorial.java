/*
 * Shows the tutorial as a swipeable pager under a title of the form "n/total". onViewCreated sizes
 * the title and adds a page listener that rewrites the title on each page change. It then wires
 * the close button and builds the adapter through initPageAdapterViewModus, which first recycles
 * the previous adapter's scaled bitmaps. The close button always navigates to the settings screen.
 */
package de.garsavan.levitheknight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.adapter.TutorialPageViewAdapter;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.screensize.WidgetScaler;
import de.garsavan.levitheknight.widgets.MyViewPager;

public class Tutorial extends Fragment implements View.OnClickListener {
    private WidgetScaler ws;

    private MyViewPager myViewPager;
    private TextView txTitle;
    private Button btSchliessen;
    private TutorialPageViewAdapter pageViewAdapter;
    private String navigation;

    //Aktuelle Page:
    private int pageCount = 0;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tutorial_pager, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Navigation.getInstance().setSelectedFragment(Navigation.FRAGMENT_TUTORIAL, this);

        ws = WidgetScaler.getInstance(MainActivity.main);

        //Title
        txTitle = view.findViewById(R.id.txTitle);
        txTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize(MainActivity.main));
        txTitle.setPadding(0, ws.get_dialog_title_padding_top_bottom(), 0, ws.get_dialog_title_padding_top_bottom());

        //ViewPager:
        myViewPager = view.findViewById(R.id.myViewPager);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page number is 1-based. Selecting index 2 of 5 pages shows the
                // howToPlayTitle text followed by " 3/5".
                if (pageViewAdapter != null) {
                    int count;
                    if (pageViewAdapter != null)
                        count = pageViewAdapter.getCount();
                    else
                        count = 0;
                    String title = MainActivity.main.getResources().getString(R.string.howToPlayTitle) + " " + (position + 1) + "/" + count;
                    txTitle.setText(title);
                }
            }
        });

        //Buttons:
        btSchliessen = view.findViewById(R.id.btSkip);
        btSchliessen.setOnClickListener(this);

        initPageAdapterViewModus();
    }

    /**
     * Rebuilds the pager. It frees the old adapter's bitmaps and takes the current item as the
     * target page when pageCount is 0. It then attaches a fresh adapter and jumps to that page
     * without animation. Afterwards pageCount goes back to 0 and the title shows page 1 of the new
     * total.
     */
    private void initPageAdapterViewModus() {
        recycleBitmaps();
        if (pageCount == 0)
            pageCount = myViewPager.getCurrentItem();
        pageViewAdapter = new TutorialPageViewAdapter(this);

        // Old page views are removed before the new adapter is attached.
        myViewPager.removeAllViews();
        myViewPager.setAdapter(pageViewAdapter);
        myViewPager.setCurrentItem(pageCount, false);

        //Wurde nun geladen, daher wieder auf 0 setzen
        pageCount = 0;

        int pageTotal = pageViewAdapter.getCount();
        String title = MainActivity.main.getResources().getString(R.string.howToPlayTitle) + " 1/" + pageTotal;
        txTitle.setText(title);
    }

    /**
     * Accessor for the pager. The adapter is built with this fragment as its argument.
     */
    public MyViewPager getViewPager() {
        return myViewPager;
    }

    /**
     * Releases the adapter's scaled bitmaps and drops the reference. On the first build there is
     * no adapter, so nothing happens.
     */
    private void recycleBitmaps() {
        if (pageViewAdapter != null) {
            pageViewAdapter.recycleScaledBitmap();
            pageViewAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Closing skips the remaining pages and always leads to the settings fragment, even when
        // the tutorial was opened from the start menu.
        if (v == btSchliessen)
            NavHostFragment.findNavController(Tutorial.this).navigate(R.id.action_TutorialFragment_to_EinstellungenFragment);
    }
}
