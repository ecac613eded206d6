package de.garsavan.levitheknight;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import de.garsavan.levitheknight.helper.ActivityRegister;
import de.garsavan.levitheknight.helper.Navigation;

/**
 * The app's only activity: hosts the navigation between the screens (fragments) and hands the
 * back key to Navigation.
 */
public class MainActivity extends FragmentActivity
{
    /**
     * The running activity; every screen, dialog and helper uses it as its context.
     */
    public static MainActivity main;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        main = this;
        super.onCreate(savedInstanceState);
        ActivityRegister.register(this);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBackPressed()
    {
        Navigation.getInstance().doHandleOnBackPressed();
    }
}
