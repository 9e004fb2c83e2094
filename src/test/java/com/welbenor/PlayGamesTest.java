/*
 * Drives sign-in, menus and end-of-rosco results against the in-memory Play services classes. Each
 * test starts with no account chosen and with AsyncTasks held in a paused executor that only
 * runAll drains. start builds the activity and idles so that the failed automatic connect opens
 * the sign-in screen, then answers that screen with the chosen account and result. finalizar calls
 * the registered AndroidJS object straight from the test, since no page runs here, then lets the
 * queued work finish and returns to the main screen.
 */
package com.welbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, ranking, achievements and saved progress through the Play services stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest
{
    /**
     * Holds every AsyncTask until runAll, so the test decides when background work runs and sees
     * its effect only then.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void noAccountChosen()
    {
        // The account is static in GoogleApiClient, so each test clears it first.
        GoogleApiClient.chooseAccount(null);
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Starts the app; its automatic sign-in opens the sign-in screen, played with this result. */
    private void start(String account, int result)
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // With no account chosen, the posted connect fails and the sign-in screen is started for a
        // result.
        idle();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // Chosen before the result arrives, so a connect that follows it finds this account.
        GoogleApiClient.chooseAccount(account);
        shadowOf(activity).receiveResult(signIn, result, null);
        idle();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean signInBarShown()
    {
        return activity.findViewById(R.id.sign_in_bar).getVisibility() == View.VISIBLE;
    }

    private Intent menu(int item)
    {
        shadowOf(activity).clickMenuItem(item);
        idle();
        // Null when the item started no activity, as the ranking does when signed out.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Plays the page's end of a rosco through the registered AndroidJS object. */
    private void finalizar(int mode, int aciertos, int fallos, int score) throws Exception
    {
        activity.findViewById(mode).performClick();
        Object page = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("AndroidJS");
        // Invoked on the test thread; no bridge thread is involved here.
        page.getClass().getMethod("finalizar", int.class, int.class, int.class).invoke(page, aciertos, fallos, score);
        background.runAll();
        // runAll runs the AsyncTasks the call queued and idle then delivers what they post to the
        // main looper.
        idle();
        // Back to the main screen, so that the next call can click a mode button again.
        activity.onBackPressed();
    }

    @Test
    public void automaticSignInResolvedThroughTheSignInScreen()
    {
        start("ana", Activity.RESULT_OK);
        assertFalse(signInBarShown());
        assertTrue(activity.menu.findItem(R.id.menu_logout).isVisible());
    }

    @Test
    public void aFailedSignInShowsTheFailureDialog()
    {
        // No account and a cancelled sign-in screen leave the player signed out, with the failure
        // dialog shown.
        start(null, Activity.RESULT_CANCELED);
        assertTrue(signInBarShown());
        assertEquals(activity.getString(R.string.signin_failure),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void signOutIsNotFollowedByAnAutomaticSignIn()
    {
        start("bea", Activity.RESULT_OK);
        menu(R.id.menu_logout);
        assertTrue(signInBarShown());
        assertFalse(activity.menu.findItem(R.id.menu_logout).isVisible());
        // The account is chosen again so that an automatic connect would succeed; the bar still
        // shown after restart proves none ran.
        GoogleApiClient.chooseAccount("bea");
        controller.pause().stop().restart().resume();
        idle();
        assertTrue(signInBarShown());
        activity.findViewById(R.id.button_sign_in).performClick();
        idle();
        assertFalse(signInBarShown());
    }

    @Test
    public void rankingAndLogrosAskToSignInOrOpenTheServiceScreens()
    {
        start(null, Activity.RESULT_CANCELED);
        for (int item : new int[] {R.id.menu_ranking, R.id.menu_logros})
        {
            assertNull(menu(item));
            assertEquals(activity.getString(R.string.please_sign_in),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Clears the dialogs, so the next getLatestAlertDialog cannot return this one.
            ShadowDialog.reset();
        }
        GoogleApiClient.chooseAccount("carla");
        activity.findViewById(R.id.button_sign_in).performClick();
        idle();
        // The ranking screen's intent carries the leaderboard id from the app's resources.
        assertEquals(activity.getString(R.string.leaderboard_score), menu(R.id.menu_ranking).getStringExtra("leaderboard_id"));
        assertNotNull(menu(R.id.menu_logros));
    }

    @Test
    public void aScoreMadeSignedOutIsKeptAndSentAtTheNextSignIn() throws Exception
    {
        start(null, Activity.RESULT_CANCELED);
        // 190 and then 35, both signed out: the higher, 190, is kept as the high score and is what
        // reaches the leaderboard once signed in.
        finalizar(R.id.button_nivel_easy, 20, 2, 190);
        finalizar(R.id.button_nivel_easy, 5, 3, 35);
        assertEquals(190, activity.getHighScore());
        GoogleApiClient.chooseAccount("dani");
        activity.findViewById(R.id.button_sign_in).performClick();
        idle();
        assertEquals(190, menu(R.id.menu_ranking).getLongExtra("score", 0));
    }

    @Test
    public void aFullRoscoAddsStepsToTheActiveAchievement() throws Exception
    {
        start("eva", Activity.RESULT_OK);
        String beginner = activity.getString(R.string.achievement_beginner);
        finalizar(R.id.button_nivel_easy, 26, 0, 260);
        // The logros intent carries the steps under each achievement id: the test expects 2 after
        // one full easy rosco and 3 after a hard one.
        assertEquals(2, menu(R.id.menu_logros).getIntExtra(beginner, 0));
        finalizar(R.id.button_nivel_hard, 26, 0, 260);
        assertEquals(3, menu(R.id.menu_logros).getIntExtra(beginner, 0));
    }

    @Test
    public void theActiveAchievementMovesOnAsEachUnlocks() throws Exception
    {
        start("gema", Activity.RESULT_OK);
        for (int rosco = 0; rosco < 11; rosco++)
        {
            finalizar(R.id.button_nivel_easy, 26, 0, 260);
        }
        Intent logros = menu(R.id.menu_logros);
        // After 11 full roscos the test expects intermediate at 10 steps and expert at 2.
        assertEquals(10, logros.getIntExtra(activity.getString(R.string.achievement_intermediate), 0));
        assertEquals(2, logros.getIntExtra(activity.getString(R.string.achievement_expert), 0));
    }

    @Test
    public void aPassedLevelIsSavedAndLoadedAtTheNextSignIn() throws Exception
    {
        start("fede", Activity.RESULT_OK);
        activity.findViewById(R.id.button_nivel_niveles).performClick();
        finalizar(R.id.button_level_1, 26, 0, 260);
        // Passing a level is saved at once while signed in, as the update toast shows.
        assertEquals(activity.getString(R.string.saved_games_update_success), ShadowToast.getTextOfLatestToast());
        // A new activity in the same process signs in with the same account and loads that save,
        // unlocking level 2.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertEquals(activity.getString(R.string.saved_games_load_success), ShadowToast.getTextOfLatestToast());
        assertNull(((Button) activity.findViewById(R.id.button_level_2)).getCompoundDrawables()[0]);
    }

    @Test
    public void aLevelPassedSignedOutUnlocksTheNextWithoutTheService() throws Exception
    {
        start(null, Activity.RESULT_CANCELED);
        activity.findViewById(R.id.button_nivel_niveles).performClick();
        finalizar(R.id.button_level_1, 26, 0, 260);
        // Signed out, level 2 is still unlocked, even though nothing is saved.
        assertNull(((Button) activity.findViewById(R.id.button_level_2)).getCompoundDrawables()[0]);
    }
}
