/*
 * Plays whole roscos through MainActivity with the page running in HtmlUnit, so each question,
 * verdict and final score arrives as an AlertDialog whose title and message the tests read. Each
 * action goes through click, press or answer, which idle the main looper afterwards so that the
 * posted work, and the dialogs it leads to, is done before the next assertion. The helpers share
 * the activity field, so play or a test's own buildActivity must run first.
 */
package com.welbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The games played through the real page, run in HtmlUnit by the WebView shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HtmlUnitWebView.class, instrumentedPackages = "org.htmlunit.javascript.background")
public class GameTest
{
    private MainActivity activity;

    private void play(int mode)
    {
        // A fresh activity on every call; its page load is posted, so it runs in the idle after
        // the first click, before play is pressed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mode);
        click(R.id.button_play);
    }

    private void click(int id)
    {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle()
    {
        // Runs only the tasks due at the current clock time; page timers set further ahead wait
        // until a test moves the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog()
    {
        // Always the most recent dialog, so after an action that opens none, the helpers act on
        // the previous one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title()
    {
        return shadowOf(dialog()).getTitle().toString();
    }

    private static String message()
    {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void press(int button)
    {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * The question dialog's view is its text field: the text is typed there, and the positive
     * button submits it.
     */
    private static void answer(String text)
    {
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Answers each word asked, right, until the rosco ends. */
    private void answerAll()
    {
        // Stops only when the page ends the game; since palabraJuego is the word being asked, each
        // answer is right.
        while (activity.estajugando)
        {
            answer(activity.palabraJuego);
        }
    }

    private String playText()
    {
        return ((Button) activity.findViewById(R.id.button_play)).getText().toString();
    }

    @Test
    public void easyRoscoWithAFalloAndAPasapalabra()
    {
        play(R.id.button_nivel_easy);
        assertEquals("Empieza por A", title());
        assertTrue(message().contains("Significado"));
        assertTrue(message().contains("manzana"));
        // Surrounding spaces and a capital letter still count as right, since B is asked next.
        answer("  Apple ");
        assertEquals("Empieza por B", title());
        answer("brad");
        // A wrong answer shows INCORRECTO with the right word; after OK, the play button goes on
        // to the next letter.
        assertEquals("INCORRECTO", title());
        assertTrue(message().contains("bread"));
        press(AlertDialog.BUTTON_POSITIVE);
        click(R.id.button_play);
        assertEquals("Empieza por C", title());
        // The negative button puts C off until the other letters have been asked.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Empieza por D", title());
        String skipped = "chair";
        while (!activity.palabraJuego.equals(skipped))
        {
            // box is the X question, titled by what the word contains rather than by its first
            // letter.
            if (activity.palabraJuego.equals("box"))
            {
                assertEquals("Contiene la X", title());
            }
            answer(activity.palabraJuego);
        }
        assertEquals("Empieza por C", title());
        answer(skipped);
        // All 26 letters are answered, yet the closing title is the timeout one. 25 right and 1
        // wrong give 245, which fits 10 per acierto less 5 per fallo (250 − 5), as the scores in
        // PlayGamesTest also do.
        assertEquals("Se acabo el tiempo", title());
        assertTrue(message().contains("25 aciertos"));
        assertTrue(message().contains("1 fallos"));
        assertTrue(message().contains("Score:245"));
        // After the end the button offers to play again; pressed, it starts at A and turns into
        // continuar.
        assertEquals(activity.getString(R.string.jugardenuevo), playText());
        click(R.id.button_play);
        assertEquals("Empieza por A", title());
        assertEquals(activity.getString(R.string.continuar), playText());
    }

    @Test
    public void hardShowsTheDefinitionAlone()
    {
        play(R.id.button_nivel_hard);
        assertEquals("Empieza por A", title());
        assertTrue(message().contains("round fruit"));
        assertFalse(message().contains("manzana"));
    }

    @Test
    public void aFullRoscoInALevelUnlocksTheNext()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.button_nivel_niveles);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main_niveles).getVisibility());
        Button level2 = activity.findViewById(R.id.button_level_2);
        // Level 2 starts with a left drawable; losing it below marks the level as unlocked.
        assertNotNull(level2.getCompoundDrawables()[0]);
        click(R.id.button_level_1);
        // The level click is tracked: the Tracker logs each hit under this tag.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(l -> l.msg.contains("/modo/1")));
        click(R.id.button_play);
        assertFalse(message().contains("Significado"));
        answerAll();
        assertEquals("Rosco completado", title());
        assertNull(level2.getCompoundDrawables()[0]);
    }

    @Test
    public void continuarReopensTheOpenQuestionOrAsksTheNext()
    {
        play(R.id.button_nivel_easy);
        answer("x");
        press(AlertDialog.BUTTON_POSITIVE);
        click(R.id.button_play);
        assertEquals("Empieza por B", title());
        // Closing the question without answering leaves B open, so play asks it again.
        dialog().dismiss();
        click(R.id.button_play);
        assertEquals("Empieza por B", title());
        answer("bread");
        assertEquals("Empieza por C", title());
        answer("x");
        // Cancelling the INCORRECTO dialog instead of pressing OK still moves on, so play asks D.
        dialog().cancel();
        click(R.id.button_play);
        assertEquals("Empieza por D", title());
    }

    @Test
    public void hablarChecksTheRecognisedText()
    {
        play(R.id.button_nivel_easy);
        press(AlertDialog.BUTTON_NEUTRAL);
        // The neutral button starts the speech recognizer for a result; the recognized text is fed
        // back as the answer to A.
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("apple"))));
        idle();
        assertEquals("Empieza por B", title());
    }

    @Test
    public void theRoscoEndsWhenTheTimeRunsOut()
    {
        play(R.id.button_nivel_easy);
        answer("apple");
        answer("x");
        // Moves the clock 300 seconds, firing the page timers that runDueJobs posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals("Se acabo el tiempo", title());
        assertTrue(message().contains("1 aciertos"));
        assertTrue(message().contains("1 fallos"));
    }

    @Test
    public void backReturnsToTheMainScreenWithThePageCleared()
    {
        play(R.id.button_nivel_easy);
        dialog().dismiss();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.screen_gameplay).getVisibility());
        // After back, no new dialog appears even 300 seconds on: the page's timer no longer ends a
        // game.
        AlertDialog question = dialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals(question, dialog());
        assertEquals(activity.getString(R.string.play), playText());
    }
}
