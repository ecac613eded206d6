/*
 * Builds the game's start menu and handles its taps. onCreateView sets up the Play Games helper
 * and asks it to sign in. onViewCreated then finds each menu view, sizes it through the shared
 * WidgetScaler, and decides what is shown from the saved game, preferences and sign-in state. One
 * onClick method handles taps by comparing the view to the stored fields, then navigates, shares a
 * store link or opens a dialog. Two hidden long-press areas together switch developer mode.
 * setViewVisibility, from IPlayGames, re-reads the sign-in state for the sign-in button.
 */
package de.garsavan.levitheknight.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.common.SignInButton;

import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.constants.MyPackageName;
import de.garsavan.levitheknight.dialoge.MyStandardAlertDialog;
import de.garsavan.levitheknight.dialoge.ProDialog;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.enumerations.Ads;
import de.garsavan.levitheknight.exception.RunExceptionDialog;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.helper.PlayGamesHelper;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.helper.SocialMediaHelper;
import de.garsavan.levitheknight.interfaces.IPlayGames;
import de.garsavan.levitheknight.saveloadgame.SaveLoadGame;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.List;

public class Startseite extends Fragment implements View.OnClickListener, IPlayGames {
    /**
     * Supplies the screen-dependent layout params and text sizes. It is fetched at the start of
     * onViewCreated, so every sizing call below depends on it.
     */
    private WidgetScaler ws;

    private RelativeLayout schildLayout;
    private ImageView buttonBackground;
    private Button btStart, btResume, btBewerten, btHighscore, btErfolge, btDonation, btDev1, btDev2;
    private SignInButton btSignIn;
    private ImageView shareFacebook, shareTwitter;
    private ImageView btEinstellungen, btInfo;
    private LinearLayout layoutEinstellungenInfo, layoutShareButtons;
    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
    /**
     * Each flag is flipped by a long press on its own hidden area. Developer mode turns on only
     * when both are true and off only when both are false, so a mixed pair leaves the stored mode
     * unchanged.
     */
    private boolean debug1 = false, debug2 = false;
    /**
     * The package id is appended when sharing, so playstorelink + MyPackageName.LEVITHEKNIGHT gives the
     * full store URL.
     */
    private String playstorelink = "https://play.google.com/store/apps/details?id=";

    /**
     * Kept per fragment instance so that a recreated view reuses the helper instead of running
     * init again.
     */
    private PlayGamesHelper playGamesLogicHelper = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        if (playGamesLogicHelper == null) {
            // init receives this fragment as the IPlayGames callback together with the context,
            // and runs only while the field is still null.
            playGamesLogicHelper = PlayGamesHelper.getInstance();
            playGamesLogicHelper.init(this, getContext());
        }
        // Called on every view creation and again in onResume, so the sign-in state is requested
        // each time the menu comes back.
        playGamesLogicHelper.signInClient();
        return inflater.inflate(R.layout.fragment_startseite, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration sits outside the try block, so it happens even if the view setup below
        // throws.
        Navigation.getInstance().setSelectedFragment(Navigation.FRAGMENT_STARTSEITE, this);

        // Any exception during setup is caught at the end and shown through the app's exception
        // dialog instead of ending the fragment.
        try {
            // Obtained with the static MainActivity.main reference, not with this fragment's own
            // context.
            ws = WidgetScaler.getInstance(MainActivity.main);

            //Define schildLayout:
            schildLayout = view.findViewById(R.id.schildLayout);
            schildLayout.setLayoutParams(ws.get_Main_SchildLayout());

            //Define buttonBackground:
            buttonBackground = view.findViewById(R.id.buttonBackground);
            buttonBackground.setImageResource(R.drawable.menubackground);
            buttonBackground.setLayoutParams(ws.get_Main_ButtonLayoutSize());

            //Button:
            //Spiel starten:
            btStart = view.findViewById(R.id.btNewGame);
            btStart.setOnClickListener(this);
            btStart.setLayoutParams(ws.get_main_button_newgame_layout());
            btStart.setTextSize(ws.textSizeUnit, ws.get_main_button_textSize());

            //Spiel fortsetzen:
            btResume = view.findViewById(R.id.btResumeGame);
            btResume.setOnClickListener(this);
            // Each menu button after the first is anchored to the id of the button above it,
            // giving the chain NewGame, ResumeGame, Erfolge, Highscore.
            btResume.setLayoutParams(ws.get_main_buttons_layout(R.id.btNewGame));
            btResume.setTextSize(ws.textSizeUnit, ws.get_main_button_textSize());

            //Erfolge:
            btErfolge = view.findViewById(R.id.btErfolge);
            btErfolge.setOnClickListener(this);
            btErfolge.setLayoutParams(ws.get_main_buttons_layout(R.id.btResumeGame));
            btErfolge.setTextSize(ws.textSizeUnit, ws.get_main_button_textSize());

            //Bestenliste:
            btHighscore = view.findViewById(R.id.btHighscore);
            btHighscore.setOnClickListener(this);
            btHighscore.setLayoutParams(ws.get_main_buttons_layout(R.id.btErfolge));
            btHighscore.setTextSize(ws.textSizeUnit, ws.get_main_button_textSize());

            //Bewerten:
            btBewerten = view.findViewById(R.id.btBewerten);
            btBewerten.setOnClickListener(this);
            btBewerten.setLayoutParams(ws.get_main_buttons_layout(R.id.btHighscore));
            btBewerten.setTextSize(ws.textSizeUnit, ws.get_main_button_textSize());
            // The rate button is hidden, which leaves the slot under btHighscore free for the
            // donation button, whose params use the same anchor.
            btBewerten.setVisibility(View.GONE);

            //Remove Ads:
            btDonation = view.findViewById(R.id.btRemoveAds);
            btDonation.setOnClickListener(this);
            btDonation.setLayoutParams(ws.get_main_buttons_layout(R.id.btHighscore));
            btDonation.setTextSize(ws.textSizeUnit, ws.get_main_button_textSize());
            // This visibility is only provisional: it is set again further down depending on
            // whether the ad-removal value is stored.
            btDonation.setVisibility(View.VISIBLE);
            btDonation.setText(getResources().getString(R.string.spenden));

            //SignIn:
            btSignIn = view.findViewById(R.id.button_sign_in);
            btSignIn.setOnClickListener(this);

            //Share Buttons:
            //LinearLayout
            layoutShareButtons = view.findViewById(R.id.layoutShare);
            // The share row and the left settings/info row are sized from the root view passed in,
            // not from fixed values.
            layoutShareButtons.setLayoutParams(ws.get_Main_Share_Parent_layout(view));
            //ImageButton facebook
            shareFacebook = view.findViewById(R.id.shareFacebook);
            shareFacebook.setImageResource(R.drawable.facebook);
            shareFacebook.setLayoutParams(ws.get_Main_Share_ImageButtons_Layout());
            shareFacebook.setOnClickListener(this);
            //ImageButton Twitter
            shareTwitter = view.findViewById(R.id.shareTwitter);
            shareTwitter.setImageResource(R.drawable.twitter);
            shareTwitter.setLayoutParams(ws.get_Main_Share_ImageButtons_Layout());
            shareTwitter.setOnClickListener(this);

            //Einstellungen Info:
            //LinearLayout
            layoutEinstellungenInfo = view.findViewById(R.id.layoutLeft);
            layoutEinstellungenInfo.setLayoutParams(ws.get_Main_LayoutLeft(view));
            //Einstellungen
            btEinstellungen = view.findViewById(R.id.btEinstellungen);
            btEinstellungen.setImageResource(R.drawable.einstellungen_selector);
            btEinstellungen.setLayoutParams(ws.get_Main_EinstellungenInfo_Layout());
            btEinstellungen.setOnClickListener(this);
            //Info:
            btInfo = view.findViewById(R.id.btInfo);
            btInfo.setImageResource(R.drawable.info_selector);
            btInfo.setLayoutParams(ws.get_Main_EinstellungenInfo_Layout());
            btInfo.setOnClickListener(this);

            //Buttons Ein bzw. ausschalten:
            if (SaveLoadGame.getInstance().loadGameExists(getContext()))
                btResume.setEnabled(true);
            else
                btResume.setEnabled(false);

            // Menu Debug Buttons:
            btDev1 = view.findViewById(R.id.debug1);
            btDev1.setLayoutParams(ws.get_devButton_left_layout());
            // The transparent backgrounds make both debug areas invisible. They get only
            // long-click listeners, so a plain tap does nothing.
            btDev1.setBackgroundColor(Color.TRANSPARENT);
            btDev1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Flips this side's flag and re-evaluates with first=false so that a matching
                    // pair shows a toast. From both off, a long press on each side turns developer
                    // mode on. Pressing one side again gives a mixed pair and the mode stays on
                    // until the other side is pressed too.
                    if (debug1)
                        debug1 = false;
                    else
                        debug1 = true;

                    checkDebug(false);
                    return false;
                }
            });
            btDev2 = view.findViewById(R.id.debug2);
            btDev2.setLayoutParams(ws.get_devButton_right_layout());
            btDev2.setBackgroundColor(Color.TRANSPARENT);
            btDev2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (debug2)
                        debug2 = false;
                    else
                        debug2 = true;

                    checkDebug(false);
                    return false;
                }
            });

            // first=true seeds both flags from the stored developer mode, so an enabled mode shows
            // "Debug on" at every menu start. A disabled mode is rewritten as off without a toast.
            checkDebug(true);

            //Check ob remove Ads gekauft wurde:
            if (prefHelper.getPref_Ads(getContext()) == Ads.REMOVE.getValue())
                btDonation.setVisibility(View.GONE);
            else
                btDonation.setVisibility(View.VISIBLE);

            //Beim ersten Start das Tutorial anbieten:
            if (prefHelper.getPref_FirstLoad(MainActivity.main)) {
                // The tutorial is offered while the first-load preference is still set. Both
                // dialog answers clear it, so the question appears only until it is answered once.
                howToPlay();
            }

            //Check if is Signed in:
            if (playGamesLogicHelper.isSuccessfullySignedIn())
                btSignIn.setVisibility(View.GONE);
            else
                btSignIn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "MainActivity.java - onCreate(Bundle savedInstanceState)");
        }
    }

    /**
     * Applies the two flags to the stored developer-mode preference: both true stores on and shows
     * a toast, both false stores off. A mixed pair changes nothing. With first=true it first sets
     * both flags to true if the mode is already stored as on.
     */
    private void checkDebug(boolean first) {
        if (first && prefHelper.getPref_DevMode(MainActivity.main)) {
            debug1 = true;
            debug2 = true;
        }

        if (debug1 && debug2) {
            prefHelper.setDevMode(MainActivity.main, true);
            Toast.makeText(MainActivity.main, "Debug on", Toast.LENGTH_SHORT).show();
        } else if (!debug1 && !debug2) {
            prefHelper.setDevMode(MainActivity.main, false);
            if (!first)
                Toast.makeText(MainActivity.main, "Debug off", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Taps are matched by reference against the fields assigned in onViewCreated, so a
            // view left unassigned there would never match.
            if (v == btStart) {
                // A new game clears the engine's hero and stores level 1 before navigating. Resume
                // instead loads the saved game and uses the same navigation action.
                MyEngine.getInstance().setHero(null);
                prefHelper.update_Pref_AktuellerLevel(getContext(), 1);
                NavHostFragment.findNavController(this).navigate(R.id.action_StartseiteFragment_to_AdventureFragment);
            } else if (v == btResume) {
                SaveLoadGame.getInstance().loadGame(getContext());
                NavHostFragment.findNavController(this).navigate(R.id.action_StartseiteFragment_to_AdventureFragment);
            } else if (v == btBewerten) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // If no app handles the market: URI, startActivity throws and the catch below
                // shows the exception dialog.
                intent.setData(Uri.parse("market://details?id=" + MyPackageName.LEVITHEKNIGHT));
                startActivity(intent);
            } else if (v == btDonation) {
                new ProDialog().show();
            } else if (v == btSignIn) {
                playGamesLogicHelper.signIn();
            } else if (v == btHighscore) {
                playGamesLogicHelper.showHighscore();
            } else if (v == shareFacebook) {
                boolean installed = false;
                Intent j = new Intent(Intent.ACTION_SEND);
                j.setType("text/plain");
                // The share text is the shareMessage string, a blank line, then playstorelink
                // followed by the package id.
                j.putExtra(android.content.Intent.EXTRA_TEXT, this.getResources().getString(R.string.shareMessage) + "\n\n" + playstorelink + MyPackageName.LEVITHEKNIGHT);

                PackageManager pm = v.getContext().getPackageManager();
                // Queries every activity that accepts a plain-text ACTION_SEND. It takes the first
                // one whose class name contains "facebook" and targets it directly as an explicit
                // component in a new task.
                List<ResolveInfo> list = pm.queryIntentActivities(j, 0);
                for (ResolveInfo resInfo : list) {
                    if (resInfo.activityInfo.name.contains("facebook")) {
                        ActivityInfo activity = resInfo.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        j.addCategory(Intent.CATEGORY_LAUNCHER);
                        j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        j.setComponent(name);
                        v.getContext().startActivity(j);
                        installed = true;
                        break;
                    }
                }
                // When no activity matched, a toast reports Facebook missing and the system
                // chooser opens with the same intent, which still has no component set.
                if (!installed) {
                    Toast.makeText(this.getContext(), this.getResources().getString(R.string.facebookNotInstalled), Toast.LENGTH_SHORT).show();
                    startActivity(Intent.createChooser(j, this.getResources().getString(R.string.share)));
                }
            } else if (v == shareTwitter) {
                // The helper returns a ready intent when a Twitter client is found, and only the
                // text is added here. Otherwise a not-installed toast appears and a chooser opens
                // for an ACTION_SEND typed application/twitter.
                Intent j = SocialMediaHelper.findTwitterClient(MainActivity.main);
                if (j != null) {
                    j.putExtra(android.content.Intent.EXTRA_TEXT, this.getResources().getString(R.string.shareMessage) + "\n\n" + playstorelink + MyPackageName.LEVITHEKNIGHT);
                    startActivity(j);
                } else {
                    Intent tmp = new Intent(Intent.ACTION_SEND);
                    tmp.putExtra(android.content.Intent.EXTRA_TEXT, this.getResources().getString(R.string.shareMessage) + "\n\n" + playstorelink + MyPackageName.LEVITHEKNIGHT);
                    tmp.setType("application/twitter");
                    Toast.makeText(this.getContext(), this.getResources().getString(R.string.twitterNotInstalled), Toast.LENGTH_SHORT).show();
                    startActivity(Intent.createChooser(tmp, this.getResources().getString(R.string.share)));
                }
            } else if (v == btErfolge) {
                playGamesLogicHelper.showAchievements();
            } else if (v == btEinstellungen) {
                NavHostFragment.findNavController(this).navigate(R.id.action_StartseiteFragment_to_EinstellungenFragment);
            } else if (v == btInfo) {
                // The info text joins the version string, the imprint strings and three titled
                // sections plus a privacy section, separated by newlines.
                Resources res = MainActivity.main.getResources();

                String versionStr = res.getString(R.string.version);

                String str = versionStr + "\n\n" +
                        res.getString(R.string.impressumAdresse) +
                        res.getString(R.string.impressumHaftungsusschluss) + "\n\n" +
                        res.getString(R.string.impressumTitel1) + "\n" +
                        res.getString(R.string.impressumValue1) + "\n" +
                        res.getString(R.string.impressumTitel2) + "\n" +
                        res.getString(R.string.impressumValue2) + "\n" +
                        res.getString(R.string.impressumTitel3) + "\n" +
                        res.getString(R.string.impressumValue3) + "\n" +
                        res.getString(R.string.datenschutzTitel1) + "\n" +
                        res.getString(R.string.datenschutzValue1);

                // The dialog wires only its OK button, and that button just dismisses it.
                final MyStandardAlertDialog impressum = new MyStandardAlertDialog(MainActivity.main, res.getString(R.string.impressum), str, 1, -1, false, false);
                impressum.setOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        impressum.dismiss();
                    }
                });
                impressum.show();
            }
        } catch (Exception e) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, e, "MainActivity.java - onClick(View v)");
        }
    }

    /**
     * Asks whether to open the tutorial. Yes navigates to it. No shows a follow-up hint dialog.
     * Both paths clear the first-load preference.
     */
    private void howToPlay() {
        String title = MainActivity.main.getResources().getString(R.string.howToPlay);
        String str = MainActivity.main.getResources().getString(R.string.showTutorial);
        final MyStandardAlertDialog d = new MyStandardAlertDialog(MainActivity.main, title, str, 2, 0, true, false);
        d.setNeinButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Nachdem man nun zum 1. Mal auf nein dückt, erscheint einmal dieser Hinweisdialog, falls man zukünftig doch mal das Tutorial durcharbeiten möchte:
                prefHelper.update_Pref_FirstLoad(getContext());
                // The question dialog is dismissed before the hint dialog is built, so the two are
                // never shown at once.
                d.dismiss();
                //HINWEIS-Dialog:
                String title = MainActivity.main.getResources().getString(R.string.hinweis);
                String str = MainActivity.main.getResources().getString(R.string.hinweisInfo);
                final MyStandardAlertDialog hinweis = new MyStandardAlertDialog(MainActivity.main, title, str, 1, -1, true, false);
                hinweis.setOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hinweis.dismiss();
                    }
                });
                hinweis.show();
            }
        });
        d.setJaButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation happens before the first-load flag is cleared and the dialog
                // dismissed.
                NavHostFragment.findNavController(Startseite.this).navigate(R.id.action_StartseiteFragment_to_TutorialFragment);
                prefHelper.update_Pref_FirstLoad(getContext());
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded without filtering to the PlayGamesHelper singleton.
        PlayGamesHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests sign-in again each time the fragment resumes, not only when the view is
        // created.
        playGamesLogicHelper.signInClient();
    }

    @Override
    public void setViewVisibility() {
        // Runs through IPlayGames. It shows the sign-in button while not signed in and hides it
        // once signed in, the same check that ends onViewCreated.
        if (!PlayGamesHelper.getInstance().isSuccessfullySignedIn())
            btSignIn.setVisibility(View.VISIBLE);
        else
            btSignIn.setVisibility(View.GONE);
    }
}
