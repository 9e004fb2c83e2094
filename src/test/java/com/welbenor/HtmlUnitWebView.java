/*
 * A javascript: URL runs in the loaded page at once; any other URL is loaded by load on a later
 * main-looper turn. load builds a WebClient that serves every request from the app's assets,
 * routes the page's prompt calls to call, and defines AndroidJS in the page. The page field is set
 * there and used by every later step, so a javascript: URL needs that posted load to have run.
 * runDueJobs runs the due timers and keeps one handler callback waiting for the next.
 */
package com.welbenor;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.htmlunit.StringWebResponse;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.WebWindow;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.javascript.background.BackgroundJavaScriptFactory;
import org.htmlunit.javascript.background.JavaScriptExecutor;
import org.htmlunit.javascript.background.JavaScriptJob;
import org.htmlunit.javascript.background.JavaScriptJobManager;
import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Test-only shadow of WebView: runs the loaded asset in HtmlUnit, evaluates each javascript: URL
 * in that page and hands each AndroidJS call to the object registered under that name, on a bridge
 * thread as WebView does. The page's timers run on the main looper by Robolectric's clock
 * (HtmlUnit's own timer thread is not started; tests name org.htmlunit.javascript.background in
 * instrumentedPackages).
 */
@Implements(WebView.class)
public class HtmlUnitWebView extends ShadowWebView
{
    /**
     * Stripped from a request's path to name the asset: /android_asset/pasapalabra.html opens
     * pasapalabra.html.
     */
    private static final String ASSETS = "/android_asset/";
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so that removeCallbacks can cancel the wake already posted.
     */
    private final Runnable timers = this::runDueJobs;
    /**
     * A single thread runs the bridge calls one at a time in order; it is a daemon so that it does
     * not keep the JVM alive.
     */
    private final ExecutorService javaBridge = Executors.newSingleThreadExecutor(calls ->
    {
        Thread thread = new Thread(calls, "JavaBridge");
        thread.setDaemon(true);
        return thread;
    });
    private HtmlPage page;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers)
    {
        // The superclass records the URL, which getLastLoadedUrl later reports.
        super.loadUrl(url, headers);
        if (url.startsWith("javascript:"))
        {
            page.executeJavaScript(url.substring("javascript:".length()));
            // Timers the script set to run now fire at once, and the next one is scheduled.
            runDueJobs();
        }
        else
        {
            // Like WebView, the page loads after the caller returns, with the interfaces added by then.
            handler.post(() -> load(url));
        }
    }

    private void load(String url)
    {
        // Executors that do nothing leave HtmlUnit's timers to runDueJobs alone; the factory is
        // static and is set before the client is built.
        BackgroundJavaScriptFactory.setFactory(new BackgroundJavaScriptFactory()
        {
            @Override
            public JavaScriptExecutor createJavaScriptExecutor(WebClient client)
            {
                return new JavaScriptExecutor()
                {
                    public void run() {}
                    public void addWindow(WebWindow window) {}
                    public void shutdown() {}
                };
            }
        });
        WebClient client = new WebClient()
        {
            @Override
            public WebResponse loadWebResponse(WebRequest request) throws IOException
            {
                // Any requested URL is answered from the assets and decoded as UTF-8.
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                        .open(request.getUrl().getPath().substring(ASSETS.length())))
                {
                    return new StringWebResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8), request.getUrl());
                }
            }
        };
        // call always returns null, so the page's prompt gets null back.
        client.setPromptHandler((p, method, arguments) -> call(method, arguments));
        try
        {
            page = client.getPage(url);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        // Each annotated method becomes a page function; for finalizar, AndroidJS.finalizar(25, 1,
        // 245) prompts 'finalizar' with "[25,1,245]". The interface must already be registered
        // under AndroidJS, which the posted load allows for.
        StringBuilder bridge = new StringBuilder("var AndroidJS = {};");
        for (Method method : getJavascriptInterface("AndroidJS").getClass().getMethods())
        {
            if (method.isAnnotationPresent(JavascriptInterface.class))
            {
                bridge.append("AndroidJS.").append(method.getName()).append(" = function () { prompt('")
                        .append(method.getName()).append("', JSON.stringify(Array.prototype.slice.call(arguments))); };");
            }
        }
        page.executeJavaScript(bridge.toString());
    }

    /** Like WebView, runs each AndroidJS call on the bridge thread while the page waits for it. */
    private String call(String name, String arguments)
    {
        Object bridge = getJavascriptInterface("AndroidJS");
        try
        {
            JSONArray values = new JSONArray(arguments);
            for (Method method : bridge.getClass().getMethods())
            {
                if (method.getName().equals(name))
                {
                    Object[] args = new Object[values.length()];
                    for (int i = 0; i < args.length; i++)
                    {
                        // An int parameter takes getInt and any other takes getString:
                        // "[25,1,245]" gives 25, 1, 245 for three int parameters.
                        args[i] = method.getParameterTypes()[i] == int.class ? values.getInt(i) : values.getString(i);
                    }
                    // get() holds the page until the method returns; its exceptions come back
                    // wrapped in an IllegalStateException.
                    javaBridge.submit(() -> method.invoke(bridge, args)).get();
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private void runDueJobs()
    {
        handler.removeCallbacks(timers);
        JavaScriptJobManager jobs = page.getEnclosingWindow().getJobManager();
        JavaScriptJob job;
        // The earliest job is read again after each run, so jobs added or repeated by a job, if
        // due, run in the same pass.
        while ((job = jobs.getEarliestJob()) != null && job.getTargetExecutionTime() <= ShadowSystem.currentTimeMillis())
        {
            jobs.runSingleJob(job);
        }
        if (job != null)
        {
            // A job due at 1000 ms with the clock at 400 is woken 600 ms later.
            handler.postDelayed(timers, job.getTargetExecutionTime() - ShadowSystem.currentTimeMillis());
        }
    }
}
