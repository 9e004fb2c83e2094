/*
 * Builds MainActivity, idles the main looper so that posted work runs, then walks the content view
 * tree depth first. Each visible view prints on one line, indented two spaces per level, with its
 * class name, resource entry name and its text or URL. A view that is not visible is skipped
 * together with all its children.
 */
package com.welbenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainActivity under Robolectric, set up and visible, and prints the id and text
 * of each view shown on its screen. Surefire runs it only when named: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
    @Test
    public void start()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.findViewById(android.R.id.content), "");
    }

    private void print(View view, String indent)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Views without an id print an empty id.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Line breaks in a text become spaces so that each view stays on one line; a WebView shows
        // its URL, and any other view shows nothing.
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ')
                : view instanceof WebView ? ((WebView) view).getUrl() : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + text);
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
