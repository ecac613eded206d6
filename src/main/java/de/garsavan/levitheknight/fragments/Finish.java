/*
 * Shows the end-of-game screen with the hero's total score, records achievements and offers Play
 * Games sign-in, score submission and sharing. When the view is created, it computes the score
 * from the engine's hero and writes the achievement flags to preferences. It then sets up the
 * labels and buttons and deletes the saved game. Clicks on the buttons go to onClick. The Play
 * Games helper calls back into setViewVisibility, which submits the score once per view creation
 * after a successful sign-in.
 */
package de.garsavan.levitheknight.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.SignInButton;

import de.garsavan.adventure.base.hero.HeroAttribute;
import de.garsavan.adventure.base.saveLoadGame.FileService;
import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.constants.MyPackageName;
import de.garsavan.levitheknight.dialoge.MyStandardAlertDialog;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.exception.RunExceptionDialog;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.helper.PlayGamesHelper;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.helper.SocialMediaHelper;
import de.garsavan.levitheknight.interfaces.IPlayGames;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.List;
import java.util.Map;

public class Finish extends Fragment implements View.OnClickListener, IPlayGames {

    private TextView lbInfoBackPressed;
    private WidgetScaler ws;
    /**
     * Shared preference helper, used both to write achievements and to read the backward-move
     * count and dev-mode flag.
     */
    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
    /**
     * Total score from calculatePoints; the score label, share texts, score dialog and Play Games
     * submission all read it after onViewCreated has set it.
     */
    private int points = 0;
    /**
     * The package name constant is appended to this prefix to form the store link in the share
     * texts.
     */
    private String playstorelink = "https://play.google.com/store/apps/details?id=";

    /**
     * Guards against submitting the score more than once; reset on each view creation so a new
     * view submits again.
     */
    private boolean highscoreGesendet = false;

    private TextView lbYouWin;
    private TextView lbScore;
    private LinearLayout finishLayout;

    private ImageView shareTwitter, shareFacebook, ivScore;
    private LinearLayout layoutShareButtons;
    private SignInButton btSignIn;

    /**
     * Created once per fragment instance in onCreateView; kept across view re-creation so init is
     * not repeated.
     */
    private PlayGamesHelper playGamesLogicHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The helper is bound to this fragment as its IPlayGames callback, so sign-in results
        // reach setViewVisibility here.
        if (playGamesLogicHelper == null) {
            playGamesLogicHelper = PlayGamesHelper.getInstance();
            playGamesLogicHelper.init(this, this.getContext());
        }

        // Runs on every view creation, including after re-creation, so the sign-in state is
        // checked again each time the screen is built.
        playGamesLogicHelper.signInClient();

        return inflater.inflate(R.layout.fragment_finish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this instance as the current finish fragment with the navigation singleton
        // before any view setup that might throw.
        Navigation.getInstance().setSelectedFragment(Navigation.FRAGMENT_FINISH, this);

        try {
            super.onCreate(savedInstanceState);
            highscoreGesendet = false;

            ws = WidgetScaler.getInstance(MainActivity.main);

            MyEngine engine = MyEngine.getInstance();
            // Points must be computed before the score label is filled below, otherwise the label
            // would show the initial 0.
            calculatePoints(engine.getHero());
            calculateArchievments(engine);

            finishLayout = view.findViewById(R.id.finishLayout);
            // Layout params come from the screen-size scaler, so sizes follow the device rather
            // than the XML.
            finishLayout.setLayoutParams(ws.get_finish_layout(MainActivity.main));

            lbYouWin = view.findViewById(R.id.lbYouWin);
            lbYouWin.setTextSize(ws.textSizeUnit, ws.get_finish_text_size());
            lbYouWin.setText(getResources().getString(R.string.gewonnen));

            lbScore = view.findViewById(R.id.lbScore);
            lbScore.setText(getResources().getString(R.string.punkte) + " " + points);
            lbScore.setTextSize(ws.textSizeUnit, ws.get_finish_text_size());

            lbInfoBackPressed = view.findViewById(R.id.lbInfoBackPressed);
            lbInfoBackPressed.setTextColor(Color.GREEN);
            lbInfoBackPressed.setPadding(0, ws.get_finish_text_padding(), 0, 0);
            lbInfoBackPressed.setTextSize(ws.textSizeUnit, ws.get_finish_backtext_size());

            btSignIn = view.findViewById(R.id.button_sign_in_finish);
            btSignIn.setOnClickListener(this);

            layoutShareButtons = view.findViewById(R.id.layoutShare);
            layoutShareButtons.setLayoutParams(ws.get_Finish_Share_Parent_layout(MainActivity.main));

            ivScore = view.findViewById(R.id.ivScore);
            ivScore.setImageResource(R.drawable.score);
            ivScore.setLayoutParams(ws.get_Main_Share_ImageButtons_Layout());
            ivScore.setOnClickListener(this);

            shareFacebook = view.findViewById(R.id.shareFacebook);
            shareFacebook.setImageResource(R.drawable.facebook);
            shareFacebook.setLayoutParams(ws.get_Main_Share_ImageButtons_Layout());
            shareFacebook.setOnClickListener(this);

            shareTwitter = view.findViewById(R.id.shareTwitter);
            shareTwitter.setImageResource(R.drawable.twitter);
            shareTwitter.setLayoutParams(ws.get_Main_Share_ImageButtons_Layout());
            shareTwitter.setOnClickListener(this);

            // The save file is removed only after all view setup succeeded; if anything above
            // throws, the catch shows the error dialog and the save game stays.
            FileService.deleteSavegame(getContext());
        } catch (Exception ex) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, ex,
                    "FinishActivity.java - onCreate(Bundle savedInstanceState)");
        }
    }

    /**
     * Records achievements by the route taken: a hard-way run updates two hard-way counters (1 and
     * 10), any other run updates the easy-way counter of 10.
     */
    private void calculateArchievments(MyEngine engine) {
        try {
            if (engine.isHardWayGone()) {
                prefHelper.update_Pref_Erfolge_SchwererWeg1(getContext());
                prefHelper.update_Pref_Erfolge_SchwererWeg10(getContext());
            } else {
                prefHelper.update_Pref_Erfolge_LeichterWeg10(getContext());
            }
        } catch (Exception ex) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, ex,
                    "FinishActivity.java - calculateArchievments(MyEngine engine)");
        }
    }

    /**
     * Adds up the score from hero stats and preference counters into the points field, building a
     * breakdown text that is shown as a toast only in dev mode.
     */
    private void calculatePoints(MyHero hero) {
        try {

            StringBuilder points_debug = new StringBuilder();

            // Reset so a repeated call does not add onto a previous total.
            points = 0;
            int points_part;
            // Sums the XP of each attribute entry in the map's iteration order, stopping after the
            // entry whose key equals the hero's level (inclusive). With entries 1, 2, 3 holding
            // 10, 20, 30 XP and level 2, the loop adds 10+20=30. If no key matches, every entry is
            // summed.
            for (Map.Entry<Integer, HeroAttribute> currentAttributeEntry : hero.getmHeroAttribute().entrySet()) {
                points_part = currentAttributeEntry.getValue().getXp();
                points += points_part;
                if (currentAttributeEntry.getKey() == hero.getLevel()) {
                    break;
                }
            }

            points_debug.append("XP Gesamt: " + points + "\n");

            // XP earned toward the next level is added on top of the completed-level total.
            points += hero.getAktuelleXp();
            points_debug.append("XP Aktuell: " + hero.getAktuelleXp() + "\n");

            points += hero.getCoins();
            points_debug.append("Gold: " + hero.getCoins() + "\n");

            points += hero.getKilledEnemys();
            points_debug.append("Enemys: " + hero.getKilledEnemys() + "\n");


            // Fixed bonuses: 10 for the hero flag, 5 for the open secret, 5 for never falling into
            // a pit and 3 for the young dragon. Coins, kills, defused traps and current lives
            // count one point each.
            if (hero.isHero()) {
                points += 10;
                points_debug.append("Hero: 10\n");
            }

            if (hero.points_isOpenSecret()) {
                points += 5;
                points_debug.append("OpenSecret: 5\n");
            }
            points += hero.points_getDefuseTraps();
            points_debug.append("DefuseTraps: " + hero.points_getDefuseTraps() + "\n");

            // Each backward move left counts 4, so 3 moves add 12.
            points_part = prefHelper.getPref_GoBackward(getContext()) * 4;
            points += points_part;
            points_debug.append("Backwards: " + points_part + "\n");

            // The pit bonus is granted only when the fall count is exactly zero.
            if (hero.points_getFallIntoPit() == 0) {
                points += 5;
                points_debug.append("FallIntoPit: 5\n");
            }

            points += hero.getAktuelleLeben();
            points_debug.append("Aktuelle Leben: " + hero.getAktuelleLeben() + "\n");

            if(hero.points_isKilledYoungDragon()) {
                points += 3;
                points_debug.append("Jungdrache: 3");
            }

            // The debug breakdown is built on every call but displayed only when the dev-mode
            // preference is set.
            if(prefHelper.getPref_DevMode(getContext())) {
                Toast.makeText(getContext(), points_debug.toString(), Toast.LENGTH_LONG).show();
            }


        } catch (Exception ex) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, ex,
                    "FinishActivity.java - calculatePoints(MyHero hero)");
        }
    }

    /**
     * Dispatches by comparing the clicked view with the stored widget references, so each branch
     * handles exactly one button.
     */
    @Override
    public void onClick(View v) {

        try {

            if (v == btSignIn) {
                playGamesLogicHelper.signIn();
            } else if (v == shareFacebook) {

                String message1 = getResources().getString(R.string.shareFinishMessage1);
                String message2 = getResources().getString(R.string.shareFinishMessage2);
                String msg = message1 + " " + points + " " + message2;

                // A plain-text send intent is used first to find installed targets, and the text
                // includes the score and the store link.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n\n" + playstorelink + MyPackageName.LEVITHEKNIGHT);
                boolean facebookAppFound = false;
                // Takes the first resolved activity whose class name contains "facebook" and sends
                // to it directly; the loop breaks so only one activity is started.
                List<ResolveInfo> matches = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.name.contains("facebook")) {
                        final ComponentName cn = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(cn);
                        v.getContext().startActivity(shareIntent);
                        facebookAppFound = true;
                        break;
                    }
                }
                // With no matching activity, the same intent is offered through the system chooser
                // so the user can still share elsewhere.
                if (!facebookAppFound) {
                    Toast.makeText(this.getContext(), getResources().getString(R.string.facebookNotInstalled), Toast.LENGTH_SHORT).show();
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                }
            } else if (v == shareTwitter) {

                String message1 = getResources().getString(R.string.shareFinishMessage1);
                String message2 = getResources().getString(R.string.shareFinishMessage2);
                String msg = message1 + " " + points + " " + message2;

                // The helper returns a ready intent for an installed Twitter client or null when
                // none is found.
                Intent shareIntent = SocialMediaHelper.findTwitterClient(MainActivity.main);
                if (shareIntent != null) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n\n" + playstorelink + MyPackageName.LEVITHEKNIGHT);
                    startActivity(shareIntent);
                } else {
                    // The fallback text omits the store link and uses the "application/twitter"
                    // type, so the chooser offers only apps that accept that type.
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    shareIntent.setType("application/twitter");
                    Toast.makeText(this.getContext(), getResources().getString(R.string.twitterNotInstalled), Toast.LENGTH_SHORT).show();
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                }
            } else if (v == ivScore) {
                MyEngine engine = MyEngine.getInstance();

                int erreichteXP = 0;
                int gesamtXpLevel = 0;
                int erreichtesLevel = engine.getHero().getLevel();
                // Same inclusive walk as in calculatePoints: entries are summed up to and
                // including the one keyed by the current level.
                for (Map.Entry<Integer, HeroAttribute> heroAttribute : engine.getHero().getmHeroAttribute().entrySet()) {
                    gesamtXpLevel = heroAttribute.getValue().getXp();
                    erreichteXP += gesamtXpLevel;
                    if (heroAttribute.getKey() == erreichtesLevel) {
                        break;
                    }
                }

                erreichteXP += engine.getHero().getAktuelleXp();

                String gesamt = getResources().getString(R.string.scoreGesamt) + " " + points + "\n";
                String xp = getResources().getString(R.string.scoreErreichteXP) + " " + erreichteXP + "\n";
                String coins = getResources().getString(R.string.scoreGold) + " " + engine.getHero().getCoins() + "\n";
                String enemys = getResources().getString(R.string.scoreGegnerGetoetet) + " " + engine.getHero().getKilledEnemys() + "\n";
                String fallen = getResources().getString(R.string.scoreFallenEntschaerft) + " " + engine.getHero().points_getDefuseTraps();

                final String msg = gesamt + xp + coins + enemys + fallen;

                // The dialog's OK button is wired below to dismiss it; the dialog is shown only
                // after that listener is attached.
                final MyStandardAlertDialog scoreDialog = new MyStandardAlertDialog(MainActivity.main, getResources().getString(R.string.ergebnis), msg,
                        1, -1, false, false);
                scoreDialog.setOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scoreDialog.dismiss();
                    }
                });

                scoreDialog.show();
            }

        } catch (Exception ex) {
            RunExceptionDialog.runAllianceExceptionDialog(MainActivity.main, ex, "FinishActivity.java - onClick(View v)");
        }
    }

    /**
     * Callback from the Play Games helper after a sign-in attempt; btSignIn, layoutShareButtons,
     * finishLayout and ws must already be set by onViewCreated.
     */
    @Override
    public void setViewVisibility() {
        if (!PlayGamesHelper.getInstance().isSuccessfullySignedIn()) {
            // When not signed in, only the sign-in button is shown again and the layout is left
            // unchanged.
            btSignIn.setVisibility(View.VISIBLE);
        } else {
            btSignIn.setVisibility(View.GONE);

            // Layout params are reapplied after the sign-in button is hidden, so the share row and
            // the finish layout are sized without it.
            layoutShareButtons.setLayoutParams(ws.get_Finish_Share_Parent_layout(this.getActivity()));
            finishLayout.setLayoutParams(ws.get_finish_layout(this.getActivity()));

            // The score and achievements are submitted at most once per view creation; later
            // callbacks skip the submission and its toast.
            if (!highscoreGesendet) { // Erfolge an google senden
                playGamesLogicHelper.submitErfolge(points);
                Toast.makeText(this.getActivity(), getResources().getString(R.string.highscoreSend), Toast.LENGTH_SHORT).show();
                highscoreGesendet = true;
            }
        }
    }
}
