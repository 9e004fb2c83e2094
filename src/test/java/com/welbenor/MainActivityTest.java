/*
 * Checks the first screen after setup: the main screen and its texts, the sign-in bar shown, and
 * the page URL given to the WebView. No shadow is configured here, so Robolectric's own WebView
 * shadow only records that URL and the page does not run. text reads any view as a TextView.
 */
package com.welbenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void startsOnTheMainScreen()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());
        assertEquals("El rosco inglés", text(activity, R.id.world_display));
        assertEquals("Easy\n(Definción en inglés y traducción de la palabra en español)", text(activity, R.id.button_nivel_easy));
        assertEquals("Hard\n(Definición en inglés)", text(activity, R.id.button_nivel_hard));
        assertEquals("Niveles\n(Completa el rosco para pasar de nivel)", text(activity, R.id.button_nivel_niveles));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_bar).getVisibility());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/pasapalabra.html", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Package-private and static; the id must name a TextView or the cast throws.
     */
    static String text(MainActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
