/*
 * Runs a word-guessing "rosco" game whose board and rules live in a local HTML page inside a
 * WebView, with sign-in, leaderboard, achievements and saved progress through Google Play Games
 * services. Java drives the page by loading javascript: URLs (comenzar, limpiar, continuar,
 * comprobar), and the page calls back through the AndroidJS bridge (finalizar, incorrecto,
 * palabra), which opens the question and result dialogs. The shared fields estajugando, tipoJuego,
 * mLevel and nivelSuperado carry game state between the bridge, the buttons and updateUi. onCreate
 * builds the client and the bridge, onStart connects, and onConnected then pushes any local high
 * score, loads the saved level count and reloads achievements. Each full rosco in level mode bumps
 * nivelSuperado, writes it to the saved game and redraws the level buttons.
 */
package com.welbenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ROSCO - Data saved using the Saved Games API
 */
public class MainActivity extends Activity
        implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * True while a question from the page is waiting for an answer. It is set by palabra and by
     * the Play button. It is cleared by Comprobar, by a voice result, by closing the INCORRECTO
     * dialog and by finalizar. The Continuar button reopens the stored question while it is true,
     * and asks the page for the next word otherwise.
     */
    boolean estajugando=false;
    /**
     * tituloJuego and preguntaJuego keep the title and HTML body of the last question built in
     * palabra, so the Continuar button can rebuild the same dialog.
     */
    String tituloJuego=null;
    String preguntaJuego=null;
    String palabraJuego=null;
    /**
     * Kept from onCreateOptionsMenu so showSignInBar and showSignOutBar can toggle the logout
     * item. It stays null until the menu is created, which is why both helpers check for null.
     */
    Menu menu = null;
    // State variables
    boolean mExplicitSignOut = false;
    boolean mInSignInFlow = false;    // set to true when you're in the middle of the Sign In flow, to know you should not attempt to connect in onStart()
    // Request code for sign in and showing leaderboard
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the achievements screen. No branch in onActivityResult matches it, so its
     * result goes straight to super.
     */
    private static final int RC_UNUSED = 5001;
    /**
     * Passed to the page in comenzar. Only 0 adds the Spanish meaning to questions, and only 2
     * counts full roscos toward level progress.
     */
    int tipoJuego=0;//0=easy, 1=hard, 2=niveles
    String pregunta=null;
    private static final String TAG = "CollectAllTheStars2";
    static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
    /**
     * Request code used by showSnapshots for the saved-games picker.
     */
    private static final int RC_LIST_SAVED_GAMES = 9002;
    /**
     * Holds the dialog most recently shown. Every builder in this class assigns to it, so
     * finalizar and the button listeners dismiss whichever dialog is current.
     */
    AlertDialog alert=null;
    //achievements y leaderboards
    private static final int APP_STATE_KEY = 0;
    //webview
    private static WebView mWebView = null;
    //escucha de voz.
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1565;
    /**
     * Request code for the leaderboard screen. Its branch in onActivityResult takes no action.
     */
    private final static int REQUEST_LEADERBOARD = 1234;
    /**
     * Created lazily by showProgressDialog and reused for both the load and the save spinners.
     */
    private ProgressDialog mProgressDialog;
    //save game
    String logroActivo=null;
    /**
     * Count of levels passed, and the only progress value stored in the saved game. updateUi
     * unlocks button index i when i <= nivelSuperado, so 0 leaves only level 1 open and 2 opens
     * levels 1 to 3.
     */
    int nivelSuperado=0;
    // when we build the GoogleApiClient we'll request that the Saved Games API be available
    private GoogleApiClient mGoogleApiClient;
    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    // Set to true to automatically start the sign in flow when the Activity starts.
    // Set to false to require the user to click the button in order to sign in.
    private boolean mAutoStartSignInFlow = true;

    // string constants
    private static final String HIGH_SCORE = "HIGH_SCORE";

    /**
     * Routes results from the sign-in resolution, the leaderboard screen and speech recognition by
     * request code, then always passes them on to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        // Both flags are cleared so a later onConnectionFailed can launch a new resolution. Only
        // RESULT_OK retries the connection.
        if (requestCode == RC_SIGN_IN)
        {
            log("onActivityResult with requestCode == RC_SIGN_IN, responseCode="	+ responseCode + ", intent=" + intent);
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (responseCode == RESULT_OK)
            {
                mGoogleApiClient.connect();
            }
            else
            {
                // Any other response shows an error dialog with the sign-in failure strings and
                // does not reconnect.
                BaseGameUtils.showActivityResultError(this, requestCode,responseCode, R.string.signin_failure, R.string.signin_other_error);
            }
        }
        else if (requestCode == REQUEST_LEADERBOARD)
        {
            // received an answer from the leaderboard activity (which we launched from the leaderboard button)
        }
        else if (requestCode == VOICE_RECOGNITION_REQUEST_CODE)
        {
            // A failed or cancelled recognition leaves estajugando true, so the Continuar button
            // reopens the same question.
            if ( responseCode == RESULT_OK)
            {
                // Only one candidate is requested in startVoiceRecognitionActivity, so the first
                // entry is the spoken answer.
                ArrayList<String> text = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                estajugando=false;
                // The spoken text is checked like a typed answer. escapeJs keeps quotes in it from
                // ending the JavaScript string literal.
                mWebView.loadUrl("javascript:comprobar('"+escapeJs(text.get(0))+"');");
            }
            else
            {

                switch (responseCode)
                {
                    case SpeechRecognizer.ERROR_AUDIO:
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        break;
                }
            }
        }

        super.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Builds the API client, wires every button to onClick, labels the three mode buttons, loads
     * the game page and registers the JavaScript bridge. The first updateUi then draws the level
     * grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        log("onCreate.");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

        analytics.newTracker("UA-00000000-0");

        // Build GoogleApiClient with API's and Scopes.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
                .build();

        // All twelve level buttons share onClick. Its default branch maps each id back to a level
        // number.
        for (int id : LEVEL_BUTTON_IDS)
        {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.button_nivel_easy).setOnClickListener(this);
        findViewById(R.id.button_nivel_hard).setOnClickListener(this);
        findViewById(R.id.button_nivel_niveles).setOnClickListener(this);
        findViewById(R.id.button_play).setOnClickListener(this);
        findViewById(R.id.button_sign_in).setOnClickListener(this);


        // Html.fromHtml lets each mode button show a second, smaller line of explanation.
        Button nivel_easy = findViewById(R.id.button_nivel_easy);
        nivel_easy.setText(Html.fromHtml("Easy<br/><small>(Definción en inglés y traducción de la palabra en español)</small>"));
        Button nivel_hard = findViewById(R.id.button_nivel_hard);
        nivel_hard.setText(Html.fromHtml("Hard<br/><small>(Definición en inglés)</small>"));
        Button buttonNiveles=findViewById(R.id.button_nivel_niveles);
        buttonNiveles.setText(Html.fromHtml("Niveles<br/><small>(Completa el rosco para pasar de nivel)</small>"));

        // mWebView is static, so it refers to the WebView of the most recently created instance of
        // this activity.
        mWebView = findViewById(R.id.webview);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on: the game logic runs in the page, and every command from Java is a
        // javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/pasapalabra.html");


        // Bridge object for the page. Only methods marked @JavascriptInterface can be called from
        // JavaScript, and the object is registered under the name AndroidJS below.
        class JsObject
        {
            /**
             * Called when a rosco ends, with the number of right answers, the number of wrong
             * answers and the score. It handles level progress, score submission and achievements,
             * then shows the summary dialog.
             */
            @JavascriptInterface
            public void finalizar(int aciertos,int fallos,int score)
            {
                // The page calls in on the WebView's bridge thread. Views and dialogs may only be
                // touched on the UI thread, so the call is handed on to it.
                if(Looper.myLooper()!=Looper.getMainLooper())
                {
                    runOnUiThread( new Runnable()
                    { @Override
                    public void run()
                    {
                        finalizar(aciertos,fallos,score);
                    }
                    });
                    return;
                }
                // A question dialog may still be open when the page ends the game, so it is closed
                // before the summary appears.
                if(alert!=null) alert.dismiss();
                estajugando=false;
                //pasa de nivel en modo niveles, solo con el rosco completo
                if(aciertos==26 && tipoJuego==2)
                {
                    // Any full rosco in level mode adds one, whichever level was played. For
                    // example, replaying level 1 with nivelSuperado at 3 raises it to 4.
                    nivelSuperado++;
                    // mLevel is -1 only after the easy or hard buttons. In level mode it moves to
                    // the next level number.
                    if(mLevel!=-1)
                    {
                        mLevel++;
                    }

                    // Progress is saved before the level buttons are redrawn, so updateUi shows
                    // the newly unlocked button. The saved game needs a signed-in player.
                    if(!isSignedOut())
                    {
                        savedGamesUpdate();
                    }
                    updateUi();
                }
                //envía la puntuación si el jugador está conectado; si no, la guarda en local
                if(!isSignedOut())
                {
                    // A signed-in player's score goes to the leaderboard. Otherwise setHighScore
                    // keeps it locally, and onConnected submits it on the next sign-in.
                    Games.Leaderboards.submitScore(mGoogleApiClient,
                            getString(R.string.leaderboard_score), score);
                }
                else
                {
                    setHighScore(score);
                }
                //mostrará un mensaje si ha contestado bien a todas las preguntas
                String titulo="Se acabo el tiempo";
                // Summary for a game that ran out of time. For example, 20 right, 6 wrong and
                // score 150 give a green "20 aciertos", a red "6 fallos" and a bold "Score:150
                // puntos".
                String mensaje="<font color=green>"+aciertos+" aciertos</font>  <br> <font color=red>"+fallos +" fallos</font><br> <b>Score:"+score +" puntos</b>  ";
                if(aciertos==26)
                {
                    // Achievements need a signed-in player.
                    if(!isSignedOut())
                    {
                        // logroActivo stays null until AchievementClass has run. This default
                        // makes the first full rosco credit the beginner achievement.
                        if(logroActivo==null)
                        {
                            logroActivo=getString(R.string.achievement_beginner);
                        }
                        // Hard mode advances the achievement by one step, while easy and level
                        // modes advance it by two.
                        if (tipoJuego==1)
                        {
                            Games.Achievements.increment(mGoogleApiClient, logroActivo, 1);
                        }
                        else
                        {
                            Games.Achievements.increment(mGoogleApiClient, logroActivo, 2);
                        }
                        // Achievements are reloaded so logroActivo moves to the next achievement
                        // once the current one unlocks.
                        Games.Achievements.load(mGoogleApiClient,false).setResultCallback(new AchievementClass());
                    }

                    titulo="Rosco completado";
                    mensaje="¡Enhorabuena! Has completado el rosco";
                }

                //fuera del modo niveles (mLevel==-1) solo se felicita al completar el rosco
                if(aciertos>=26 && mLevel==-1)
                {
                    alert= new AlertDialog.Builder(MainActivity.this)
                            .setTitle( "Rosco completado")
                            .setMessage( "¡Enhorabuena!")
                            .setPositiveButton(getString(R.string.close),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            // The listener dismisses through the alert field,
                                            // which at this point holds the dialog just built.
                                            alert.dismiss();
                                        }
                                    }
                            )
                            .show();
                }
                else
                {
                    alert= new AlertDialog.Builder(MainActivity.this)
                            .setTitle( titulo)
                            .setMessage( Html.fromHtml(mensaje))
                            .setPositiveButton(getString(R.string.close),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            alert.dismiss();
                                        }
                                    }
                            )
                            .show();
                }

                // Relabelling Play to the play-again text makes the next press clear the board
                // before starting again.
                Button buttonPlay = findViewById(R.id.button_play);
                buttonPlay.setText(getString(R.string.jugardenuevo));

            }

            /**
             * Called when an answer is wrong, with the correct word. The question stays pending
             * until this dialog's close button clears estajugando.
             */
            @JavascriptInterface
            public void incorrecto(String palabra)
            {
                // Handed on to the UI thread, as in finalizar.
                if(Looper.myLooper()!=Looper.getMainLooper())
                {
                    runOnUiThread( new Runnable()
                    { @Override
                    public void run()
                    {
                        incorrecto(palabra);
                    }
                    });
                    return;
                }
                alert= new AlertDialog.Builder(MainActivity.this)
                        .setTitle( "INCORRECTO")
                        .setMessage( "La palabra correcta es: \n"+ palabra)
                        .setPositiveButton(getString(R.string.close),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        estajugando=false;
                                        alert.dismiss();
                                    }
                                }
                        )
                        .show();

            }
            /**
             * Called by the page for each new question. It receives the letter, the English
             * definition, the Spanish meaning and the answer word, and opens the answer dialog.
             */
            @JavascriptInterface
            public void palabra(String empieza,String pregunta,String traduccion,String palabra)
            {
                // Handed on to the UI thread, as in finalizar.
                if(Looper.myLooper()!=Looper.getMainLooper())
                {
                    runOnUiThread( new Runnable()
                    { @Override
                    public void run()
                    {
                        palabra(empieza,pregunta,traduccion,palabra);
                    }
                    });
                    return;
                }
                final EditText input=new EditText(MainActivity.this);
                input.setSingleLine(true);
                // Only the word is uppercased, so the letter must already arrive in uppercase to
                // match. For "A" with "apple" the title is "Empieza por A"; with "bat" it is
                // "Contiene la A".
                if(palabra.toUpperCase().startsWith(empieza)){
                    tituloJuego="Empieza por "+empieza;
                }else{
                    tituloJuego="Contiene la "+empieza;
                }
                // Easy mode (0) shows the definition plus the Spanish meaning; hard (1) and niveles
                // (2) show only the definition.
                if(tipoJuego==0){
                    preguntaJuego="<p><b>Definición</b></p><p>"+pregunta+"</p><p><b>Significado</b></p><p>"+traduccion+"</p>";
                }else{
                    preguntaJuego="<p><b>Definición</b></p><p>"+pregunta+"</p>";
                }
                // The question is stored and marked pending before the dialog opens, so closing it
                // any other way still lets Continuar rebuild it.
                palabraJuego=palabra;
                estajugando=true;
                // The Hablar button starts speech recognition, and its answer arrives in
                // onActivityResult. Comprobar sends the typed text, and Pasapalabra skips the
                // word.
                alert= new AlertDialog.Builder(MainActivity.this)
                        .setTitle( tituloJuego)
                        .setMessage( Html.fromHtml(preguntaJuego))
                        .setView(input)
                        .setNeutralButton("Hablar", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                startVoiceRecognitionActivity();
                            }
                        }).setPositiveButton("Comprobar",new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // The question is answered, as on the Continuar dialog and by
                                // voice, so it isn't reopened.
                                estajugando=false;
                                // Click listeners already run on the UI thread, so runOnUiThread
                                // runs the load straight away.
                                runOnUiThread( new Runnable()
                                { @Override
                                public void run()
                                {
                                    // The typed answer is escaped before it is embedded, so an
                                    // apostrophe such as "don't" reaches the page as don\'t inside
                                    // the quoted argument.
                                    mWebView.loadUrl("javascript:comprobar('"+escapeJs(input.getText().toString())+"');");
                                }
                                });

                            }
                        }).setNegativeButton("Pasapalabra",new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Skipping leaves estajugando as it was and lets the page move on
                                // with continuar.
                                alert.dismiss();
                                runOnUiThread( new Runnable()
                                { @Override
                                public void run()
                                {
                                    mWebView.loadUrl("javascript:continuar();");
                                }
                                });

                            }
                        })
                        .show();
            }
        }
        // Exposes the bridge to the page under the name AndroidJS, which the page uses for
        // finalizar, incorrecto and palabra.
        mWebView.addJavascriptInterface(new JsObject(), "AndroidJS");
        // Draws the level grid with nivelSuperado still 0, so only level 1 is unlocked until saved
        // progress loads.
        updateUi();
    }

    /**
     * Handles the ranking, logout and achievements items. Ranking and achievements need a
     * connected client and otherwise ask the user to sign in.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_ranking)
        {
            // A signed-out user is asked to sign in.
            if (isSignedOut())
            {
                BaseGameUtils.makeSimpleDialog(this, getString(R.string.please_sign_in)).show();
            }
            else
            {
                // show leader board activity
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,getString(R.string.leaderboard_score)), REQUEST_LEADERBOARD);
            }
            return true;
        }
        else if (item.getItemId() == R.id.menu_logout)
        {
            // Sets mExplicitSignOut, which stops onStart from reconnecting automatically.
            mSignInClicked = false;
            // user wants to sign out
            mExplicitSignOut = true;

            // disconnect from Google Play Services
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();

            // show sign-in button on main screen
            showSignInBar();
            // Reset so the next onConnected loads the saved game and achievements again.
            mAlreadyLoadedState = false;

            updateUi();
            return false;
        }

        else if (item.getItemId() == R.id.menu_logros)
        {
            // A signed-in user can open the achievements screen.
            if (!isSignedOut())
            {
                startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
            }
            else
            {
                BaseGameUtils.makeSimpleDialog(this, getString(R.string.please_sign_in)).show();
                return false;
            }

        }
        return false;
    }
    /**
     * The UI is redrawn first, then the client connects unless a sign-in resolution is in progress
     * or the user signed out from the menu.
     */
    @Override
    protected void onStart()
    {
        updateUi();
        super.onStart();
        if (!mResolvingConnectionFailure && !mExplicitSignOut)
        {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop()
    {
        // Closes the loading dialog if one is held, so it does not outlive the visible activity.
        if (mLoadingDialog != null)
        {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onStop();
    }

    /**
     * The menu can be created after the client has connected. In that case onConnected's
     * showSignOutBar ran while menu was null, so the logout item is shown here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        this.menu=menu;
        if(!isSignedOut())
        {
            showSignOutBar();
        }
        return true;
    }
    /**
     * Runs after each successful connection, but the state load only happens once until logout
     * resets mAlreadyLoadedState.
     */
    @Override
    public void onConnected(Bundle connectionHint)
    {
        log("Sign-in successful! Loading game state from cloud.");

        if (!mAlreadyLoadedState)
        {

            showSignOutBar();
            // A local best from offline play is submitted and then removed. For example, a stored
            // 120 is sent, and a later offline 80 can then be kept, because setHighScore only
            // raises the stored value.
            int h = getHighScore();
            if (h > 0)
            {
                Games.Leaderboards.submitScore(mGoogleApiClient,getString(R.string.leaderboard_score), h);
                // setHighScore only raises the score, so the score just sent is cleared here.
                getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit().remove(HIGH_SCORE).commit();
            }

            // Progress always comes from the fixed key APP_STATE_KEY, "Snapshot-0".
            savedGamesLoad(makeSnapshotName(APP_STATE_KEY));
            updateUi();
            // Loads achievements so AchievementClass can choose the achievement that the next full
            // rosco advances.
            Games.Achievements.load(mGoogleApiClient,false).setResultCallback(new AchievementClass());
            mAlreadyLoadedState = true;
        }
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        // Attempt to reconnect
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");

        // Reconnects directly; callbacks resume through onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * Starts the sign-in resolution only when the button was pressed or on the first automatic
     * attempt. The sign-in bar is always shown afterwards.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.d(TAG, "onConnectionFailed() called, result: " + result);

        // A resolution activity is already on screen, and its result comes back through
        // onActivityResult with RC_SIGN_IN.
        if (mResolvingConnectionFailure)
        {
            // already resolving
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInFlow)
        {
            // Both triggers are used up, so later failures show only the sign-in bar and do not
            // open the resolution again.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            // The result of resolveConnectionFailure becomes the resolving flag. onActivityResult
            // clears it when RC_SIGN_IN returns.
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result,
                    RC_SIGN_IN, getString(R.string.signin_other_error));
        }

        // Sign in has failed. So show the user the sign-in button.
        showSignInBar();
    }

    @Override
    public void onBackPressed()
    {
        // While playing or on the level picker, Back clears the board, resets the Play label and
        // returns to the main screen instead of leaving the activity.
        if (mInLevel)
        {
            updateUi();
            Button buttonPlay = findViewById(R.id.button_play);
            buttonPlay.setText(getString(R.string.play));
            mWebView.loadUrl("javascript:limpiar();");

            findViewById(R.id.screen_gameplay).setVisibility(View.GONE);
            findViewById(R.id.screen_main).setVisibility(View.VISIBLE);
            // The sign-in bar hidden by launchLevel comes back only for a signed-out user.
            if (isSignedOut())
            {
                findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.screen_main_niveles).setVisibility(View.GONE);

            mInLevel = false;
        }
        else
        {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view)
    {
        // Mode buttons set tipoJuego before anything is sent to the page, because comenzar reads
        // it when Play is pressed.
        switch (view.getId())
        {
            case R.id.button_nivel_easy:
                tipoJuego=0;
                findViewById(R.id.screen_main_niveles).setVisibility(View.GONE);
                // Easy and hard skip the level picker. Passing -1 marks the game as having no
                // level, which finalizar checks.
                launchLevel(-1);
                break;

            case R.id.button_nivel_hard:
                tipoJuego=1;
                findViewById(R.id.screen_main_niveles).setVisibility(View.GONE);
                launchLevel(-1);
                break;

            case R.id.button_nivel_niveles:
                tipoJuego=2;
                findViewById(R.id.screen_main).setVisibility(View.GONE);
                findViewById(R.id.screen_main_niveles).setVisibility(View.VISIBLE);
                // mInLevel is set while only the picker is showing, so Back returns from the
                // picker to the main screen.
                mInLevel=true;
                break;

            case R.id.button_prev_world:
                if (isSignedOut())
                {
                    BaseGameUtils.makeSimpleDialog(this, getString(R.string.please_sign_in)).show();
                }
                else
                {
                    // WORLD_MIN and WORLD_MAX are both 1, so mWorld stays 1 and updateUi keeps
                    // both world buttons disabled.
                    if (mWorld > WORLD_MIN)
                    {
                        mWorld--;
                        updateUi();
                    }
                }
                break;

            case R.id.button_next_world:
                if (isSignedOut())
                {
                    BaseGameUtils.makeSimpleDialog(this, getString(R.string.please_sign_in)).show();
                }
                else
                {
                    if (mWorld < WORLD_MAX)
                    {
                        mWorld++;
                        updateUi();
                    }
                }
                break;

            // The Play button's label holds the game phase. The play text starts a game, the
            // play-again text clears the board and starts again, and the continue text resumes.
            case R.id.button_play:
                Button buttonPlay = findViewById(R.id.button_play);
                if(buttonPlay.getText().equals(getString(R.string.play)))
                {
                    // Marked pending in advance, since the page's first palabra call will open the
                    // first question.
                    estajugando=true;
                    mWebView.loadUrl("javascript:comenzar("+tipoJuego+");");
                    buttonPlay.setText(getString(R.string.continuar));
                }
                else if(buttonPlay.getText().equals(getString(R.string.jugardenuevo)))
                {
                    estajugando=true;
                    mWebView.loadUrl("javascript:limpiar();");
                    mWebView.loadUrl("javascript:comenzar("+tipoJuego+");");
                    buttonPlay.setText(getString(R.string.continuar));
                }
                else if(buttonPlay.getText().equals(getString(R.string.continuar)))
                {
                    if(estajugando)
                    {
                        // Rebuilds the stored question with a new, empty input, so text typed into
                        // the earlier dialog is not kept.
                        final EditText input=new EditText(MainActivity.this);
                        input.setSingleLine(true);
                        alert= new AlertDialog.Builder(this)
                                .setTitle( tituloJuego)
                                .setMessage(Html.fromHtml(preguntaJuego))
                                .setView(input)
                                .setNeutralButton("Hablar", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        startVoiceRecognitionActivity();
                                    }
                                }).setPositiveButton("Comprobar",new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        estajugando=false;
                                        runOnUiThread( new Runnable()
                                        { @Override
                                        public void run()
                                        {
                                            mWebView.loadUrl("javascript:comprobar('"+escapeJs(input.getText().toString())+"');");
                                        }
                                        });
                                    }
                                }).setNegativeButton("Pasapalabra",new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        alert.dismiss();
                                        runOnUiThread( new Runnable()
                                        { @Override
                                        public void run()
                                        {
                                            mWebView.loadUrl("javascript:continuar();");
                                        }
                                        });

                                    }
                                })
                                .show();

                    }
                    else
                    {
                        // With no question pending, the page is asked to move on to the next word.
                        mWebView.loadUrl("javascript:continuar()");
                    }
                }
                break;

            // verifySampleSetup only logs a warning on failure; sign-in is tried either way.
            case R.id.button_sign_in:

                // start the sign-in flow
                if (!BaseGameUtils.verifySampleSetup(this, R.string.app_id))
                {
                    Log.w(TAG, "*** Warning: setup problems detected. Sign in may not work!");
                }

                Log.d(TAG, "Sign-in button clicked");
                // mSignInClicked lets onConnectionFailed launch the resolution, and clearing
                // mExplicitSignOut lets onStart reconnect again.
                mSignInClicked = true;
                mExplicitSignOut = false;
                mGoogleApiClient.connect();
                break;

            default:

                // The button's index in LEVEL_BUTTON_IDS gives a 1-based level, so the third
                // button launches level 3. The lock icon from updateUi does not block the click.
                for (int i = 0; i < LEVEL_BUTTON_IDS.length; i++)
                {
                    if (view.getId() == LEVEL_BUTTON_IDS[i])
                    {
                        launchLevel(i + 1);
                        findViewById(R.id.screen_main_niveles).setVisibility(View.GONE);
                        break;
                    }
                }
                break;
        }

    }

    // Escapa el texto para usarlo dentro de una cadena JavaScript entre comillas simples
    private static String escapeJs(String text)
    {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, a'b\ becomes a\'b\\.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    // Devuelve true cuando NO hay conexión con Google Play Services
    private boolean isSignedOut()
    {
        // A null client also counts as not connected.
        return  mGoogleApiClient == null || !mGoogleApiClient.isConnected();
    }
    /**
     * Get a screen shot of the main screen
     */
    Bitmap getScreenShot()
    {
        // The drawing cache bitmap is copied before the cache is switched off in finally, so the
        // returned bitmap stays valid. Any exception, such as a null cache, makes the method
        // return null.
        View root = findViewById(R.id.screen_main);
        Bitmap coverImage = null;

        try
        {
            root.setDrawingCacheEnabled(true);
            Bitmap base = root.getDrawingCache();
            coverImage = base.copy(base.getConfig(), false);
        }
        catch (Exception ex)
        {
            Log.i(TAG, "Failed to create screenshot", ex);
            coverImage = null;
        }
        finally
        {
            root.setDrawingCacheEnabled(false);
        }

        return coverImage;
    }

    // Creates an intent that brings up the snapshot ui to interact with snapshots.
    void showSnapshots(String title, boolean allowAddButton, boolean allowDelete)
    {
        // The system picker lists at most five saved games, and its result returns under
        // RC_LIST_SAVED_GAMES.
        int maxNumberOfSavedGamesToShow = 5;

        Intent snapshotIntent = Games.Snapshots.getSelectSnapshotIntent( mGoogleApiClient, title, allowAddButton, allowDelete,
                maxNumberOfSavedGamesToShow);

        startActivityForResult(snapshotIntent, RC_LIST_SAVED_GAMES);
    }

    // Returns the snapshot of an open result, or null if it could not be opened
    Snapshot processSnapshotOpenResult(int requestCode,	Snapshots.OpenSnapshotResult result, int retryCount)
    {
        retryCount++;

        // The status code decides the result. OK and contents-unavailable return the opened
        // snapshot, while a conflict and any other status return null.
        int status = result.getStatus().getStatusCode();
        Log.i(TAG, "Save Result status: " + status);

        Snapshot snapshot = null;

        if (status == GamesStatusCodes.STATUS_OK)
        {
            snapshot = result.getSnapshot();
        }
        else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE)
        {

            snapshot = result.getSnapshot();

        }
        else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
        {

            Snapshot mSnapshot = result.getSnapshot();


            Snapshot mConflictSnapshot = result.getConflictingSnapshot();

            // In a conflict both versions are placed in a local list, and snapshot stays null.
            ArrayList<Snapshot> mResolveList = new ArrayList<Snapshot>(2);
            mResolveList.add(mSnapshot);
            mResolveList.add(mConflictSnapshot);
        }

        return snapshot;
    }


    //	VISIBILIDAD BARRAS LOGIN

    private void showSignInBar()
    {
        // The logout item is toggled only once the menu exists, since these helpers can run before
        // onCreateOptionsMenu.
        findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
        if(menu!=null)
            menu.findItem(R.id.menu_logout).setVisible(false);
    }
    private void showSignOutBar()
    {
        findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
        if(menu!=null)
            menu.findItem(R.id.menu_logout).setVisible(true);

    }

    //actualizar la pantalla
    private void updateUi()
    {
        ((TextView) findViewById(R.id.world_display)).setText("El rosco inglés");
        // Each button whose index is at most nivelSuperado loses its lock icon. With nivelSuperado
        // 0, only button 1 is unlocked; with 11 or more, all twelve are.
        for (int i = 0; i < LEVEL_BUTTON_IDS.length; i++)
        {

            Button levelButton = findViewById(LEVEL_BUTTON_IDS[i]);
            if(i<=nivelSuperado)
            {
                levelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else
            {
                levelButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_lock_idle_lock, 0, 0, 0);
            }

            levelButton.setText((i + 1)+"");
        }

        Button nextButton = findViewById(R.id.button_next_world);
        // mWorld, WORLD_MIN and WORLD_MAX are all 1, so both world buttons end up disabled.
        nextButton.setEnabled(mWorld < WORLD_MAX);

        Button previousButton = findViewById(R.id.button_prev_world);
        previousButton.setEnabled(mWorld > WORLD_MIN);
    }

    /**
     * Switches to the gameplay screen for a level, with -1 for easy or hard, and records the
     * screen with analytics.
     */
    private void launchLevel(int level)
    {
        Tracker t=GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        // The screen name carries the level, for example "/modo/-1" for easy or hard and "/modo/3"
        // for level 3.
        t.setScreenName( "/modo/"+level);
        t.send(new HitBuilders.AppViewBuilder().build());
        // Hidden during play; onBackPressed shows it again for a signed-out user.
        findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
        mLevel = level;
        ((TextView) findViewById(R.id.gameplay_level_display)).setText(getString(R.string.level) +" "+mLevel);
        findViewById(R.id.screen_gameplay).setVisibility(View.VISIBLE);
        findViewById(R.id.screen_main).setVisibility(View.GONE);
        // Clears any earlier board so the next Play starts fresh.
        mWebView.loadUrl("javascript:limpiar();");
        // Returning true consumes every touch on the WebView, so play only goes through the
        // buttons and dialogs. The listener stays in place after leaving the level.
        mWebView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                return true;
            }
        });
        // Marks gameplay as active so Back returns to the main screen.
        mInLevel = true;
    }
    void log(String s)
    {
        Log.d(TAG, s);
    }

    private void showAlertBar(int messageId)
    {
        ((TextView)findViewById(R.id.alert_bar)).setText(getString(messageId));
        findViewById(R.id.alert_bar).setVisibility(View.VISIBLE);
    }

    private void hideAlertBar()
    {
        // Tolerates a layout without the alert bar by returning early.
        View alertBar = findViewById(R.id.alert_bar);
        if (alertBar == null)
        {
            return;
        }

        if (alertBar.getVisibility() != View.GONE) {
            alertBar.setVisibility(View.GONE);
        }
    }
    //////////////////GUARDARPARTIDA/////////////////////
    /** Builds the snapshot name for the given key */
    private String makeSnapshotName(int appStateKey)
    {
        // With APP_STATE_KEY 0 this gives "Snapshot-0", the single slot used for both loading and
        // saving.
        return "Snapshot-" + String.valueOf(appStateKey);
    }

    /**
     * Sets the highest level passed.
     *
     * @param localState
     *            retrieved from Saved Games API
     */
    private void setData(int localState)
    {
        // Overwrites the level count directly; updateUi must run afterwards for the buttons to
        // change.
        nivelSuperado = localState;
    }

    // Let the user know something is in proccess
    private void showProgressDialog(String message)
    {
        // One indeterminate dialog is reused, and each call only replaces its message before
        // showing it.
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    // Progress dialog for when data is being processed
    private void dismissProgressDialog()
    {
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The error flag does not change the toast, so success and failure look the same.
     */
    private void displayMessage(String message, boolean error)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    //snapshot update

    private static final int WORLD_MIN = 1;
    private static final int WORLD_MAX = 1;
    /**
     * Twelve levels match the twelve ids in LEVEL_BUTTON_IDS, whose order sets each button's level
     * number.
     */
    private static final int LEVELS_PER_WORLD = 12;
    static final int[] LEVEL_BUTTON_IDS = {R.id.button_level_1, R.id.button_level_2, R.id.button_level_3, R.id.button_level_4,
            R.id.button_level_5, R.id.button_level_6, R.id.button_level_7, R.id.button_level_8, R.id.button_level_9, R.id.button_level_10,
            R.id.button_level_11, R.id.button_level_12};
    private String currentSaveName = "snapshotTemp";
    /**
     * Current world for the world buttons, limited to WORLD_MIN to WORLD_MAX.
     */
    int mWorld = 1;

    /**
     * -1 after easy or hard, 1 to 12 after a level button, and 0 before any game. finalizar reads
     * it to tell the modes apart.
     */
    int mLevel = 0;
    /**
     * True on the gameplay screen or the level picker. onBackPressed uses it to decide between
     * returning to the main screen and leaving the activity.
     */
    boolean mInLevel = false;
    ProgressDialog mLoadingDialog = null;

    /**
     * Guards onConnected so saved progress and achievements load once per sign-in. Logout resets
     * it.
     */
    boolean mAlreadyLoadedState = false;

    // Uploads the level passed to the saved game, overwriting the server data
    private void savedGamesUpdate()
    {
        final String snapshotName = makeSnapshotName(APP_STATE_KEY);

        // The count is stored as decimal text, so nivelSuperado 3 is written as the bytes of "3".
        // savedGamesLoad parses it back the same way.
        final String message = nivelSuperado+"";

        final byte[] data = message.getBytes();

        // await() blocks, so the open and commit run on a background thread. onPreExecute and
        // onPostExecute show and close the spinner on the UI thread.
        AsyncTask<Void, Void, Boolean> updateTask =	new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected void onPreExecute()
            {
                showProgressDialog("Updating Saved Game");
            }

            @Override
            protected Boolean	doInBackground(Void... params)
            {
                boolean success = false;

                // Open the saved game using its name.
                Snapshots.OpenSnapshotResult	result =
                        Games.Snapshots.open(mGoogleApiClient, snapshotName, true).await();

                // Check the result of the open operation
                if (result.getStatus().isSuccess())
                {
                    Snapshot snapshot =	result.getSnapshot();
                    // Write the level into the snapshot.
                    snapshot.writeBytes(data);

                    // Create the change operation
                    SnapshotMetadataChange metadataChange = SnapshotMetadataChange.EMPTY_CHANGE;

                    // Commit also closes the snapshot. A failure here or on open is reported as
                    // false and shown as the failure toast.
                    Snapshots.CommitSnapshotResult	commitResult =
                            Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange).await();

                    // Check the result of the commit operation
                    if (commitResult.getStatus().isSuccess())
                    {
                        success = true;
                    }
                    else
                    {
                        Log.w(TAG, "Failed to commit Snapshot.");
                        success = false;
                    }
                }
                else
                {
                    Log.w(TAG, "Could not open Snapshot for update.");
                    success = false;
                }

                return success;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                if (result)
                {
                    displayMessage( getString(R.string.saved_games_update_success),false);
                }
                else
                {
                    displayMessage( getString(R.string.saved_games_update_failure),true);
                }
                dismissProgressDialog();
            }
        };

        updateTask.execute();
    }

    /**
     * Get the saved game from the server and update the UI.
     */

    private void savedGamesLoad(String snapshotName)
    {
        // Opened with create set to false, so a player with no saved game gets a failure status
        // and starts from 0.
        PendingResult<Snapshots.OpenSnapshotResult> result = Games.Snapshots.open(mGoogleApiClient, snapshotName, false);

        // show a spinner dialog
        showProgressDialog("Loading Saved Game");

        ResultCallback<Snapshots.OpenSnapshotResult> callback =
                new ResultCallback<Snapshots.OpenSnapshotResult>()
                {
                    @Override
                    public void onResult(Snapshots.OpenSnapshotResult result)
                    {
                        // On success the bytes are read, the snapshot is closed and the text is
                        // parsed. On failure the level count drops to 0.
                        if (result.getStatus().isSuccess())
                        {
                            // The saved game exists, load it
                            displayMessage(getString(R.string.saved_games_load_success),false);
                            Snapshot snapshot = result.getSnapshot();
                            // The raw content stored for the saved game
                            byte[] content = snapshot.readFully();
                            // Nothing is written back, so the opened snapshot is discarded.
                            Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
                            try
                            {
                                // For content "3" this gives 3. Content that is not a number
                                // throws, and the catch resets progress to 0.
                                nivelSuperado = Integer.parseInt(new String(content));
                            }
                            catch (Exception e)
                            {
                                nivelSuperado = 0;
                            }

                        }
                        else
                        {
                            //no existe esta vacio
                            displayMessage( getString(R.string.saved_games_load_failure), true);
                            nivelSuperado = 0;
                            // We can't load the saved game, so use the default data
                        }
                        // Redraws the locks from the loaded count, then closes the spinner opened
                        // above.
                        updateUi();
                        dismissProgressDialog();
                    }
                };
        // callback is an async process, you have to wait for it to finish
        result.setResultCallback(callback);
    }
    //achiviement and leaderboard class

    class AchievementClass implements ResultCallback<Achievements.LoadAchievementsResult>
    {
        /**
         * Counts how many of the five tracked achievements are unlocked and picks the next one for
         * full roscos to advance. Other achievement ids are ignored.
         */
        @Override
        public void onResult(Achievements.LoadAchievementsResult result)
        {
            AchievementBuffer aBuffer = result.getAchievements();
            Iterator<Achievement> aIterator = aBuffer.iterator();
            int logros_superados=0;
            // Each of the five tracked achievements that is unlocked is counted.
            while(aIterator.hasNext())
            {
                Achievement ach=aIterator.next();
                if(getString(R.string.achievement_beginner).equals(ach.getAchievementId()))
                {
                    if (ach.getState() == Achievement.STATE_UNLOCKED)
                    {
                        logros_superados++;
                    }
                }
                else if(getString(R.string.achievement_intermediate).equals(ach.getAchievementId()))
                {
                    if (ach.getState() == Achievement.STATE_UNLOCKED)
                    {
                        logros_superados++;
                    }
                }
                else if(getString(R.string.achievement_expert).equals(ach.getAchievementId()))
                {
                    if (ach.getState() == Achievement.STATE_UNLOCKED)
                    {
                        logros_superados++;
                    }
                }
                else if(getString(R.string.achievement_the_king).equals(ach.getAchievementId()))
                {
                    if (ach.getState() == Achievement.STATE_UNLOCKED)
                    {
                        logros_superados++;
                    }
                }
                else if(getString(R.string.achievement_don_rosco).equals(ach.getAchievementId()))
                {
                    if (ach.getState() == Achievement.STATE_UNLOCKED)
                    {
                        logros_superados++;
                    }
                }
            }
            // Closing the buffer releases the loaded achievement data once the count is taken.
            aBuffer.close();
            // The unlocked count selects the achievement that full roscos increment next. 0 gives
            // beginner, 1 intermediate, 2 expert, 3 the king and 4 don rosco.
            logroActivo=getString(R.string.achievement_beginner);
            if(logros_superados==1)
            {
                logroActivo=getString(R.string.achievement_intermediate);
            }
            else if(logros_superados==2)
            {
                logroActivo=getString(R.string.achievement_expert);
            }
            else if(logros_superados==3)
            {
                logroActivo=getString(R.string.achievement_the_king);
            }
            else if(logros_superados==4)
            {
                logroActivo=getString(R.string.achievement_don_rosco);
            }
        }
    }

    private void startVoiceRecognitionActivity()
    {
        // Asks the system recognizer for one US English result, which onActivityResult reads as
        // the answer.
        Intent intent =	new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Specify the calling package to identify your application
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,	getClass().getPackage().getName());

        // Display an hint to the user about what he should say.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Di la palabra");

        // Specify how many results you want to receive. The results will be sorted
        // where the first result is the one with higher confidence.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }

    /**
     * Stores h only when it beats the stored best. With 100 stored, 80 is ignored and 150 replaces
     * it.
     */
    public void setHighScore(int h)
    {
        int originalScore = getHighScore();
        if (h > originalScore)
        {
            SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            prefs.edit().putInt(HIGH_SCORE, h).commit();
        }
    }

    public int getHighScore()
    {
        // Reads from the preferences file named by the app_name string, and gives 0 when no score
        // is stored.
        return getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getInt(HIGH_SCORE, 0);
    }
}
