/*
 * Robolectric tests for the Play Games, in-app billing and sharing features of MainActivity, each
 * driving the screen as a user would and checking what reaches the Play Games clients, the
 * preferences and the started intents. Play Games state sits in static objects that outlive a
 * test, so a setup method resets the helper singleton, the sign-in flag, the unlocked achievements
 * and the leaderboard scores before each test. Billing tests either use the default store, which
 * owns nothing, or PaidStore, which reports the remove-ads product as owned. Purchase outcomes are
 * simulated by calling onActivityResult directly with request code 1101.
 */
package de.garsavan.levitheknight;

import static de.garsavan.levitheknight.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.BillingService;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import de.garsavan.inappbilling.MyBillingHelper;
import de.garsavan.levitheknight.dialoge.ProDialog;
import de.garsavan.levitheknight.engine.MyEngine;
import de.garsavan.levitheknight.engine.MyHero;
import de.garsavan.levitheknight.enumerations.Ads;
import de.garsavan.levitheknight.helper.PlayGamesHelper;
import de.garsavan.levitheknight.helper.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Shared preference accessor; each getter takes the activity as its context.
     */
    private static final PreferenceHelper PREFS = PreferenceHelper.getInstance();

    /** A store in which the remove-ads purchase is owned; only tests use it. */
    static class PaidStore extends BillingService.Unpaid {
        PaidStore() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Starts from the parent's answer, whose item and data lists are empty, and replaces both
         * lists with one entry for SKU_REMOVEADS, so a purchase lookup finds that product owned.
         */
        @Override
        public android.os.Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            android.os.Bundle b = super.getPurchases(apiVersion, packageName, type, token);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(MyBillingHelper.SKU_REMOVEADS)));
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList("{\"productId\":\"" + MyBillingHelper.SKU_REMOVEADS + "\"}")));
            return b;
        }
    }

    /** Play Games lives as long as the process: every test begins signed out with nothing stored. */
    @Before
    public void signedOut() throws Exception {
        // Nulling the static instance field drops the helper left by an earlier test in the same
        // process.
        Field helper = PlayGamesHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // The same sign-in client is fetched twice, once to reach its class's private field and
        // once as the object to write, so the flag is cleared on the shared client.
        Field signedIn = PlayGames.getGamesSignInClient(null).getClass().getDeclaredField("signedIn");
        signedIn.setAccessible(true);
        signedIn.set(PlayGames.getGamesSignInClient(null), false);
        PlayGames.getAchievementsClient(null).getUnlocked().clear();
        // Leaderboard scores live in a private map; it is cast to a wildcard Map only so that
        // clear() can be called.
        Field scores = LeaderboardsClient.class.getDeclaredField("scores");
        scores.setAccessible(true);
        ((java.util.Map<?, ?>) scores.get(PlayGames.getLeaderboardsClient(null))).clear();
    }

    private static AchievementsClient achievements() {
        return PlayGames.getAchievementsClient(null);
    }

    /** Taps the sign-in button's own button, which is what a finger reaches. */
    private static void signIn(MainActivity a, int id) {
        ((android.view.ViewGroup) a.findViewById(id)).getChildAt(0).performClick();
        // Runs the click's posted work so that the sign-in result and its UI changes are in place
        // before the caller asserts.
        idle();
    }

    /**
     * Before sign-in the button is visible; after one tap it is GONE and the helper reports
     * success.
     */
    @Test
    public void signInHidesTheSignInButton() {
        MainActivity a = start();
        View button = a.findViewById(R.id.button_sign_in);
        assertEquals(View.VISIBLE, button.getVisibility());
        signIn(a, R.id.button_sign_in);
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(PlayGamesHelper.getInstance().isSuccessfullySignedIn());
    }

    @Test
    public void finishSubmitsTheScoreOnceAfterSignIn() {
        MainActivity a = start();
        // Builds a minimal hero with one attribute entry and 200 coins, so the finish screen has a
        // known score to compute.
        MyHero hero = new MyHero();
        hero.setmHeroAttribute(new java.util.TreeMap<>(java.util.Map.of(1, new de.garsavan.adventure.base.hero.HeroAttribute(2, 2))));
        hero.setLevel(1);
        hero.initOnStart();
        hero.setCoins(200);
        MyEngine.getInstance().setHero(hero);
        // Nine counts are stored beforehand; the 10-times achievement asserted below shows that
        // the finish run counts as the tenth.
        for (int i = 0; i < 9; i++)
            PREFS.update_Pref_Erfolge_LeichterWeg10(a);
        NavHostFragment.findNavController(screen(a)).navigate(R.id.FinishFragment);
        idle();
        // 2 + 200 + 5 (never in a pit) + 2 lives
        assertEquals("Punkte: 209", AdventureTest.console(a, R.id.lbScore));
        // the share icons sit above the sign-in button, not over it
        assertTrue(a.findViewById(R.id.layoutShare).getBottom() <= a.findViewById(R.id.button_sign_in_finish).getTop());
        // Signing in on the finish screen is what submits the score and unlocks achievements, so
        // every Play Games check follows this tap.
        signIn(a, R.id.button_sign_in_finish);
        assertEquals(View.GONE, a.findViewById(R.id.button_sign_in_finish).getVisibility());
        assertEquals(Long.valueOf(209), PlayGames.getLeaderboardsClient(null).getScore(a.getString(R.string.bestenliste_Id)));
        assertTrue(achievements().getUnlocked().contains(a.getString(R.string.achievement_10_times_easy_way)));
        assertTrue(achievements().getUnlocked().contains(a.getString(R.string.achievement_200_points)));
        assertFalse(achievements().getUnlocked().contains(a.getString(R.string.achievement_famous_way)));
        assertEquals(a.getString(R.string.highscoreSend), ShadowToast.getTextOfLatestToast());
        // A second tap must not send again: the toast count stays at the single highscore toast.
        signIn(a, R.id.button_sign_in_finish);
        assertEquals(1, ShadowToast.shownToastCount());

        // The shared text embeds the same 209 points between two message parts.
        click(a, R.id.shareTwitter);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.shareFinishMessage1) + " 209 " + a.getString(R.string.shareFinishMessage2), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void achievementThresholdsUnlockEveryTierUpToTheScore() {
        MainActivity a = start();
        PlayGamesHelper.getInstance().submitErfolge(240);
        for (int tier : new int[]{175, 200, 215, 220, 225, 230, 235, 240})
            assertTrue(achievements().getUnlocked().contains("achievement_" + tier + "_points"));
        assertFalse(achievements().getUnlocked().contains(a.getString(R.string.achievement_245_points)));
        assertFalse(achievements().getUnlocked().contains(a.getString(R.string.achievement_250_points)));
        assertFalse(achievements().getUnlocked().contains(a.getString(R.string.achievement_10_times_easy_way)));
        // Cleared so that the check on 174 sees only what that single submission unlocks.
        achievements().getUnlocked().clear();
        PlayGamesHelper.getInstance().submitErfolge(174);
        assertTrue(achievements().getUnlocked().isEmpty());
    }

    @Test
    public void leaderboardAndAchievementButtonsOpenTheirScreens() {
        MainActivity a = start();
        click(a, R.id.btHighscore);
        ShadowActivity.IntentForResult shown = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, shown.intent.getAction());
        // Leaderboards and achievements open with different request codes, 666 and 667.
        assertEquals(666, shown.requestCode);
        click(a, R.id.btErfolge);
        shown = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, shown.intent.getAction());
        assertEquals(667, shown.requestCode);
    }

    @Test
    public void everyDonationStartsAPurchaseThatEndsUnpaid() {
        MainActivity a = start();
        String[] skus = {MyBillingHelper.SKU_REMOVEADS, MyBillingHelper.SKU_GUMMIBAERCHEN, MyBillingHelper.SKU_CURRYWURST, MyBillingHelper.SKU_BIER};
        int[] entries = {R.id.layoutKaffee, R.id.layoutGummibaerchen, R.id.layoutCurrywurst, R.id.layoutBier};
        for (int i = 0; i < 4; i++) {
            click(a, R.id.btRemoveAds);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof ProDialog);
            d.findViewById(entries[i]).performClick();
            idle();
            // Every donation goes out through an IntentSender with request code 1101, whichever
            // SKU it is for.
            ShadowActivity.IntentSenderRequest purchase = shadowOf(a).getLastIntentSenderRequest();
            assertEquals(1101, purchase.requestCode);
            // the store answers: not paid
            a.onActivityResult(1101, Activity.RESULT_CANCELED, null);
            idle();
        }
        assertNotEquals(Ads.REMOVE.getValue(), PREFS.getPref_Ads(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btRemoveAds).getVisibility());
    }

    @Test
    public void anOwnedPurchaseIsRestoredAtStart() {
        // PaidStore makes the startup purchase lookup report the remove-ads product, so the
        // preference is set without any buy flow.
        MainActivity a = start(new PaidStore());
        assertEquals(Ads.REMOVE.getValue(), PREFS.getPref_Ads(a));
        // The button is checked only after going to settings and back, once the start screen is
        // shown again with the restored preference.
        click(a, R.id.btEinstellungen);
        back(a);
        assertEquals(View.GONE, a.findViewById(R.id.btRemoveAds).getVisibility());
    }

    @Test
    public void purchaseAnswersPaidCancelledOrWithoutProduct() {
        MainActivity a = start();
        // A RESULT_OK answer whose data has no productId produces the purchase-error toast.
        a.onActivityResult(1101, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{}"));
        assertEquals(a.getString(R.string.fehlerBeimKauf), ShadowToast.getTextOfLatestToast());
        // A cancelled answer changes nothing, even when it names a product.
        a.onActivityResult(1101, Activity.RESULT_CANCELED, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"x\"}"));
        assertNotEquals(Ads.REMOVE.getValue(), PREFS.getPref_Ads(a));

        // A paid donation such as SKU_BIER also switches ads to REMOVE, not just SKU_REMOVEADS.
        a.onActivityResult(1101, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + MyBillingHelper.SKU_BIER + "\"}"));
        assertEquals(Ads.REMOVE.getValue(), PREFS.getPref_Ads(a));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.kaufErfolgreich).toUpperCase(), text(d, R.id.title));
        // Dismissing the success dialog with back finishes the activity.
        d.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharingGoesToTheTwitterAppOrOffersTheChooser() {
        MainActivity a = start();
        click(a, R.id.shareFacebook);
        assertEquals(a.getString(R.string.facebookNotInstalled), ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.shareMessage)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=de.levitheknight"));

        click(a, R.id.shareTwitter);
        assertEquals(a.getString(R.string.twitterNotInstalled), ShadowToast.getTextOfLatestToast());
        share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/twitter", share.getType());

        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "Composer";
        // Registering this ResolveInfo makes the package manager report an app for plain-text
        // sends, which switches the share button from the chooser to a direct intent.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        click(a, R.id.shareTwitter);
        share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.twitter.android", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.shareMessage)));

        click(a, R.id.btEinstellungen);
        SettingsTest.openRow(a, 3);
        ViewPager pager = a.findViewById(R.id.myViewPager);
        // findViewWithTag only finds pages the pager has already built, so the pages are paged
        // through in order up to 13 before the lookup.
        for (int page : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 12, 13}) {
            pager.setCurrentItem(page);
            idle();
        }
        pager.findViewWithTag(13).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(a.getString(R.string.videoLocation), video.getDataString());
    }
}
