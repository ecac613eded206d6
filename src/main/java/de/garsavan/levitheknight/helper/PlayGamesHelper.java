/*
 * Wraps Google Play Games services: sign-in state, player id, achievement and leaderboard screens,
 * score submission and simple alert dialogs. init must run first, since it stores the callback and
 * the activity cast from the context and initializes the SDK. The sign-in and player methods use
 * that activity, while the screen, dialog and submit methods use MainActivity.main instead.
 * Sign-in results arrive asynchronously, are stored in isSuccessfullySignedIn and are announced
 * through the callback's setViewVisibility, so callers should read the flag after that
 * notification.
 */
package de.garsavan.levitheknight.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;

import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.interfaces.IPlayGames;

public class PlayGamesHelper
{	
	private static PlayGamesHelper instance;
	private IPlayGames playGamesCallback;
	private Context ctx;

	/**
	 * REQUEST_LEADERBOARD and REQUEST_ACHIEVEMENT tag the screens opened by showHighscore and
	 * showAchievements.
	 */
	private final int SIGNED_IN = 9001;
	private final int REQUEST_LEADERBOARD = 666;
	private final int REQUEST_ACHIEVEMENT = 667;
	private String playerId;
	private AlertDialog mAlertDialog;
	private Activity activity;
	/**
	 * Created once by signInClient; signIn needs it to be non-null.
	 */
	private GamesSignInClient gamesSignInClient = null;
	private boolean isSuccessfullySignedIn = false;
	
	public static PlayGamesHelper getInstance()
	{
		if (instance == null)
			instance = new PlayGamesHelper();
		
		return instance;
	}
	
	public void init(IPlayGames playGamesCallback, Context ctx)
	{
		this.playGamesCallback = playGamesCallback;      
		this.ctx = ctx;
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) ctx; 
		
		PlayGamesSdk.initialize(ctx);
	}	

	/**
	 * Only the first call creates the client and starts the authentication check; later calls just
	 * return the flag. The value is returned before the listener has necessarily run, so it holds
	 * the last stored result, which is false until a check completes.
	 */
	public boolean signInClient()
	{
		if (gamesSignInClient == null)
		{
			// Create the client used to sign in to Google services.
		    gamesSignInClient =	PlayGames.getGamesSignInClient(activity);		    
				
			gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
				// A failed task counts as not authenticated, and the short-circuit && means
				// getResult is reached only when the task succeeded.
				boolean isAuthenticated =
					(task.isSuccessful()) &&
							task.getResult().isAuthenticated();
			
				// Remember the result of the authentication check
				if (isAuthenticated) 
					isSuccessfullySignedIn = true;
				else 
					isSuccessfullySignedIn = false;
				playGamesCallback.setViewVisibility();
			    });
		}

		return isSuccessfullySignedIn;
	}
    
	/**
	 * Starts a lookup only while no id is cached and returns the current cache, so the result is
	 * null until a lookup has succeeded and a later call reads it.
	 */
	public String getPlayerId()
	{
		if (playerId == null)
		{
			PlayGames.getPlayersClient(activity).getCurrentPlayer().addOnCompleteListener(task -> {
				if (task.isSuccessful())
					playerId = task.getResult().getPlayerId();
		    });
		}
		
		return playerId;
	}
		
	/**
	 * Needs signInClient to have created gamesSignInClient first. Sets the flag the same way as
	 * the initial check and notifies the callback even when sign-in fails.
	 */
	public void signIn()
	{
		gamesSignInClient.signIn().addOnCompleteListener(task -> {
			isSuccessfullySignedIn = task.isSuccessful() && task.getResult().isAuthenticated();
			playGamesCallback.setViewVisibility();
		});
	}
	
	public boolean isSuccessfullySignedIn()
	{
		return isSuccessfullySignedIn;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
	
	/**
	 * Opens the achievements screen under request code REQUEST_ACHIEVEMENT. showHighscore opens
	 * the leaderboards.
	 */
	public void showAchievements()
	{
		
		PlayGames.getAchievementsClient(MainActivity.main).getAchievementsIntent()		    
		     .addOnSuccessListener( new OnSuccessListener<Intent>()
		{
			@Override
			public void onSuccess(Intent intent)
			{				
				MainActivity.main.startActivityForResult(intent, REQUEST_ACHIEVEMENT);
			}
		});		
				
	}
	
	public void showHighscore()
	{
		// The leaderboard list opens only if fetching its intent succeeds; on failure nothing is
		// shown.
		PlayGames.getLeaderboardsClient(MainActivity.main).getAllLeaderboardsIntent().addOnSuccessListener( new OnSuccessListener<Intent>()
		{
			@Override
			public void onSuccess(Intent intent)
			{				
				MainActivity.main.startActivityForResult(intent, REQUEST_LEADERBOARD);
			}
		});
	}
	
    public void showErrorMessage(int id) 
    {
    	// Resolves the string resource id through MainActivity.main and shows it under the title
    	// "Warning".
    	showWarning("Warning", MainActivity.main.getResources().getString(id));
    }
	
    public void showWarning(String title, String message) 
    {
		// The dialog can only be closed with OK, whose listener is empty; the built dialog is kept
		// in mAlertDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.main);
		
		// Set the alert dialog title
		builder.setTitle(title)
		       .setMessage(message);
		
		// Not cancelable, the OK button only closes the dialog
		builder.setCancelable(false)
		       .setPositiveButton("OK", 
		       new DialogInterface.OnClickListener()
		       {
		            public void onClick(DialogInterface dialog, int id)
		            {
		            }
		        });
		
		// Create the Alert dialog
		mAlertDialog = builder.create();
		
		// Show the Alert Dialog box
		mAlertDialog.show();
    }
    
	/**
	 * Submits the score to the leaderboard, then unlocks achievements from stored counters and
	 * from score thresholds. Each threshold is checked independently, so a score also unlocks
	 * every lower tier: 230 unlocks the 230, 225, 220, 215, 200 and 175 achievements, while 210
	 * unlocks only 200 and 175.
	 */
	public void submitErfolge(int score)
	{
		PreferenceHelper mPrefHelper = PreferenceHelper.getInstance();		
		Resources res = MainActivity.main.getResources();		
		
		// Leaderboards abschicken
		PlayGames.getLeaderboardsClient(MainActivity.main).submitScore(res.getString(R.string.bestenliste_Id), score);
		
		// Erfolge freischalten
		if (mPrefHelper.getPref_Erfolg_SchwererWeg1(MainActivity.main))
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_famous_way));
		
		// The counters are raised by PreferenceHelper's update methods; a count of 10 or more
		// unlocks the ten-times achievements.
		if (mPrefHelper.getPref_Erfolg_SchwererWeg10(MainActivity.main) >= 10)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_10_times_famous_way));

		if (mPrefHelper.getPref_Erfolg_LeichterWeg10(MainActivity.main) >= 10)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_10_times_easy_way));

		if (score >= 250)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_250_points));

		if (score >= 245)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_245_points));

		if (score >= 240)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_240_points));

		if (score >= 235)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_235_points));

		if (score >= 230)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_230_points));

		if (score >= 225)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_225_points));

		if (score >= 220)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_220_points));

		if (score >= 215)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_215_points));

		if (score >= 200)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_200_points));

		if (score >= 175)
			PlayGames.getAchievementsClient(MainActivity.main).unlock(res.getString(R.string.achievement_175_points));
	}	
}
