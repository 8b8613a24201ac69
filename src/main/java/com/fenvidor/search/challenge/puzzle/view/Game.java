/*
 * Runs one word-search round as an Android activity: onCreate prepares the end-of-game overlay,
 * ads and sign-in widgets, then calls setupBoard, which either restores a saved round or builds a
 * new grid and draws selections onto a transparent bitmap laid over the letter grid. Touches on
 * that overlay go through onTouch, which turns finger positions into grid cells, snaps them to
 * straight lines, marks matching words and calls completePuzzle once no words are left. Hints,
 * reveals and purchases reach the same marking and completion path through revealHint and
 * onNewIntent. The timing fields and colorIndex are shared state: onPause saves them unless
 * leaving is set, and setupBoard and onResume read them back. finishGame then picks one of three
 * end screens (solved, timed out or lost) and records the round's statistics in Settings.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.a.f;
import com.a.a.h;
import com.facebook.AppEventsLogger;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.fenvidor.search.challenge.puzzle.R;
import com.fenvidor.search.challenge.puzzle.animation.AppearAnimation;
import com.fenvidor.search.challenge.puzzle.animation.DeleteAnimation;
import com.fenvidor.search.challenge.puzzle.animation.HideAnimation;
import com.fenvidor.search.challenge.puzzle.animation.ShakeAnimation;
import com.fenvidor.search.challenge.puzzle.board.BoardBuilder;
import com.fenvidor.search.challenge.puzzle.board.BoardRenderer;
import com.fenvidor.search.challenge.puzzle.board.PuzzleGrid;
import com.fenvidor.search.challenge.puzzle.board.PuzzleWord;
import com.fenvidor.search.challenge.puzzle.board.SavedState;
import com.fenvidor.search.challenge.puzzle.board.WordAdapter;
import com.fenvidor.search.challenge.puzzle.board.WordList;
import com.fenvidor.search.challenge.puzzle.board.WordMasker;
import com.fenvidor.search.challenge.puzzle.model.Constants;
import com.fenvidor.search.challenge.puzzle.model.PuzzleRecord;
import com.fenvidor.search.challenge.puzzle.util.Ads;
import com.fenvidor.search.challenge.puzzle.util.Analytics;
import com.fenvidor.search.challenge.puzzle.util.SaveManager;
import com.fenvidor.search.challenge.puzzle.util.Settings;
import com.fenvidor.search.challenge.puzzle.util.TimeCheck;

import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class Game extends BaseGameActivity implements View.OnClickListener, View.OnTouchListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener 
{
	GoogleApiClient apiClient;
    public PuzzleRecord puzzleInfo;
    Canvas canvas;
    Paint paint;
    public BoardBuilder boardBuilder;
    public PuzzleGrid puzzleGrid;
    public WordList wordList;
    public SavedState savedState;
    public boolean adsLoaded = false;
    public boolean firstFocus = true;
    public boolean leaving = false;
    /**
     * Points held before the latest hint charge; revealHint sets it before showScore so the
     * end-score label shows the old total.
     */
    int pendingScore = 0;
    /**
     * Points left after the latest hint charge, set alongside pendingScore before ScoreSaveTask is
     * started.
     */
    int remainingScore = 0;
    /**
     * Grid column of the cell where the current drag began; a negative value means no selection is
     * active, and ACTION_MOVE and ACTION_UP both check for that before doing anything.
     */
    float touchStartX = -1;
    float touchStartY = -1;
    float touchEndX = 0;
    float touchEndY = 0;
    /**
     * Palette colour chosen at ACTION_DOWN; it is applied to paint again after every
     * boardView.redraw, which receives the same Paint, so the live selection line keeps its
     * colour.
     */
    int savedColor = 0;
    long startTime = 0;
    boolean hintUsed = false;
    Handler timerHandler = new Handler();
    /**
     * Elapsed play time in milliseconds; finishGame divides it by 1000 to get the seconds-to-solve
     * figure, for example 83500 becomes 83.
     */
    long elapsedMillis = 0;
    /**
     * Together with pauseTime, savedElapsed, startTime and elapsedMillis, it is copied into
     * SavedState by onPause and the new-game branch of setupBoard, and read back when a saved
     * round is restored.
     */
    long resumeTime = 0;
    long pauseTime = 0;
    long savedElapsed = 0;
    /**
     * Pixels taken off the screen width before it is split into columns; the same value is given
     * to boardView so drawn lines line up with the letter cells.
     */
    int padding = 10;
    /**
     * Last cell handled by ACTION_MOVE; moves that stay inside that cell are skipped, so the board
     * is redrawn only when the finger enters a new cell.
     */
    private float lastDragX = -1;
    private float lastDragY = -1;
    /**
     * Index into Constants.COLORS for the next found word; every place that advances it wraps it
     * back to 0 when it reaches the array length.
     */
    private int colorIndex = 0;
    /**
     * Text sizes are derived from measured view heights only once, on the first focus change after
     * layout.
     */
    private boolean firstLayout = true;
    /**
     * End cell of the last line actually drawn, which may be the snapped cell rather than the raw
     * touch cell; ACTION_UP uses it as the selection's end.
     */
    private float lastCellX = 0;
    private float lastCellY = 0;
    /**
     * While true, ACTION_UP never checks the selection against the board, so no word can be
     * marked.
     */
    boolean inputLocked = false;
    private BoardRenderer boardView  = new BoardRenderer();
    UiLifecycleHelper uiHelper;
    /**
     * Word targeted by the shake and reshow helpers; it stays fixed until the player or a hint
     * finds that word, when it is set back to null.
     */
    PuzzleWord hintWord = null;
    MediaPlayer soundPlayer = null;
    private PlusOneButton plusOneButton;
    /**
     * Set by disableButtons; once true, onTouch consumes every event without acting on it, so a
     * finished round cannot be completed twice.
     */
    boolean interactionLocked = false;
    
    private Runnable timerTask = new TimerRunnable(this);

    @Override
    public void onDestroy()
    {
        // The static interstitials are detached only if this activity set adsLoaded; removing
        // their listeners stops them calling back into a destroyed activity, and clearing the
        // static fields makes the next Game build fresh ones.
        if (adsLoaded) 
        {
            if (Ads.publisherInterstitial != null) 
            {
                Ads.publisherInterstitial.setAdListener(null);
                Ads.publisherInterstitial = null;
            }
            if (Ads.secondaryInterstitial != null) 
            {
                Ads.secondaryInterstitial.setListener(null);
                Ads.secondaryInterstitial = null;
            }
        }
        
        // Stops any sound still playing and frees the player before the references below are
        // dropped.
        releasePlayer(soundPlayer);
        
        if (uiHelper != null)  
        {
        	uiHelper.onDestroy();
        }
        
        uiHelper = null;
        plusOneButton = null;
        apiClient = null;
        puzzleInfo = null;
        canvas = null;
        paint = null;
        puzzleGrid = null;
        boardBuilder = null;
        wordList = null;
        timerHandler = null;
        boardView = null;
        savedState = null;
        // The root views are removed and a different layout is set before super.onDestroy, so the
        // game layout's views are no longer attached when the activity is torn down.
        RelativeLayout gameRoot = (RelativeLayout) findViewById(R.id.gameroot);
        gameRoot.removeAllViews();
        setContentView(R.layout.main);
        super.onDestroy();
    }

    /**
     * Must run after puzzleInfo exists, since it reads puzzleInfo.getId(); onCreate calls it only
     * after creating PuzzleRecord.
     */
    public void setupBoard() 
    {
        if (Ads.debug)
        {
            Toast.makeText(getApplicationContext(), "User level: " + Settings.getUserLevel(), Toast.LENGTH_SHORT).show();
        }
        
        // Difficulty 2 gives 1.25 and difficulty 3 gives 1.5; case 3 falls through into the empty
        // cases 1 and 4 and stops at their break, so it keeps 1.5, and every other value stays at
        // 1.
        double hintRatio = 1;
        switch (Settings.getDifficulty())
        {
        case 2: 
            hintRatio = 1.25;
            break;
            
        case 3:
            hintRatio = 1.5;
            
        case 1:
            
        case 4:
            break;
        }
        
        // Example: a last time of 120, 8 words and 10 per word at ratio 1.25 gives 120 - 1.25 * 80
        // * 0.95 = 120 - 95 = 25; in this method the value is only shown in the debug toast.
        double timeDiff = Settings.getLastTime() - hintRatio * (Settings.getLastWordCount() * Settings.getTimePerWord()) * 0.95;
        
        if (Ads.debug)
        {
            Toast.makeText(getApplicationContext(), "Last is good time?: " + TimeCheck.isGoodTime() + " " + timeDiff, Toast.LENGTH_LONG).show();
        }
        
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Constants.screenWidth = metrics.widthPixels;
        boardBuilder = new BoardBuilder();
        
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();

        // SaveManager.load must fill savedState and puzzleGrid, because the lines after it read
        // both; a new round instead builds the grid and then derives the word list from it.
        if (SaveManager.hasSavedGame()) 
        {
        	SaveManager.load(this);  
        	colorIndex = savedState.getColorIndex();
        } 
        
        else 
        {
        	puzzleGrid = boardBuilder.createGrid(this);
        	wordList = boardBuilder.createWordList(puzzleGrid);
        }
        
        String[] elementsLetters = puzzleGrid.getLetters();
        int numElementsRow = puzzleGrid.getSize();
        
        TextView timerTextView = (TextView) findViewById(R.id.timertextview);
        RelativeLayout selectionBar = (RelativeLayout) findViewById(R.id.selectionbar);
        selectionBar.setBackgroundColor(getResources().getColor(R.color.grey));
        GridView letters = (GridView) findViewById(R.id.lettersgrid);
        // Cell width uses integer division: a 1080-pixel screen with 10 padding and 10 columns
        // gives 1070 / 10 = 107 pixels per cell, and the adapter, boardView and GridView all
        // receive the same width.
        WordAdapter adapter = new WordAdapter(getApplicationContext(), (screenWidth - padding) / numElementsRow, elementsLetters);
        boardView.setPadding(padding);
        boardView.setCellSize((screenWidth - padding) / numElementsRow);
        boardView.setDensity(getDensityClass());
        letters.setNumColumns(numElementsRow);
        letters.setColumnWidth((screenWidth - padding) / numElementsRow);
        letters.setAdapter(adapter);
        ImageView lineView = (ImageView) findViewById(R.id.imageview);
        // A square, screen-wide ARGB bitmap cleared to fully transparent pixels (alpha 0);
        // selection lines are drawn into it through canvas and show over the letters, and the
        // ImageView holding it is the view that receives touches.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 255, 255, 255);
        paint = new Paint();
        lineView.setImageBitmap(bitmap);
        lineView.setOnTouchListener(this);
        // Also sets the word count shown on the next line, since updateWordList adds one to
        // wordList's count for each real word.
        updateWordList();
        // Starts the timer runnable at once; onResume posts it again and onPause removes it.
        timerHandler.postDelayed(timerTask, 0);
        TextView foundTextView = (TextView) findViewById(R.id.wordsfoundtextview);
        foundTextView.setText(0 + "/" + wordList.getCount());
        
        ImageView button = (ImageView) findViewById(R.id.hintbutton);
        button.setOnClickListener(new HintClickListener(this));
        button = (ImageView) findViewById(R.id.helpbutton);
        button.setOnClickListener(new RevealClickListener(this));
        button = (ImageView) findViewById(R.id.rocketbutton);
        button.setOnClickListener(new SolveClickListener(this));
        button = (ImageView) findViewById(R.id.soundbutton);
        button.setOnClickListener(new SoundClickListener(this));
 
        // A play is registered only for a new round, so reopening a saved one does not count
        // twice.
        if (!SaveManager.hasSavedGame()) 
        {
        	Settings.registerPlay();
        }

        timerTextView.setVisibility(View.INVISIBLE);
        Analytics.trackScreen("Puzzle Play " + puzzleInfo.getId());

        // Restoring: the timing fields come back from savedState, the paint gets the saved palette
        // colour and a stroke a quarter of the cell width (107 - 80.25 = 26.75 for a 107-pixel
        // cell), and the found-word labels and drawn lines are rebuilt from the loaded grid.
        if (SaveManager.hasSavedGame()) 
        {
        	savedElapsed = savedState.getSavedElapsed();
        	pauseTime = savedState.getPauseTime();
        	resumeTime = savedState.getResumeTime();
        	startTime = savedState.getStartTime();
        	elapsedMillis = savedState.getElapsed();

            paint.setColor(Color.parseColor(Constants.COLORS[colorIndex]));
            savedColor = paint.getColor();
            paint.setStrokeWidth(boardView.getCellSize() - (float) (boardView.getCellSize() * 0.75));
            paint.setColor(savedColor);
            TextView wordsTextView = (TextView) findViewById(R.id.wordstextview);
            boardBuilder.updateFoundWords(null, puzzleGrid, wordsTextView, foundTextView, wordList);
            boardView.redraw(puzzleGrid, canvas, paint);
        } 
        
        else 
        {
        	// A new round is saved straight away with its starting timing values, so leaving at
        	// once still leaves a saved game behind.
        	savedState = new SavedState();
        	savedState.setColorIndex(colorIndex);
        	savedState.setSavedElapsed(savedElapsed);
        	savedState.setPauseTime(pauseTime);
        	savedState.setResumeTime(resumeTime);
        	savedState.setStartTime(startTime);
        	savedState.setElapsed(elapsedMillis);
        	SaveManager.save(this);
        }

        selectionBar.setVisibility(View.GONE);
        
        if (Settings.isSoundEnabled()) 
        {
            ((ImageView) findViewById(R.id.soundbutton)).setImageDrawable(getResources().getDrawable(R.drawable.sound_enabled));
        } 
        
        else 
        {
            ((ImageView) findViewById(R.id.soundbutton)).setImageDrawable(getResources().getDrawable(R.drawable.sound_disabled));
        }
    }

    @SuppressLint({ "SimpleDateFormat", "NewApi" })
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Window features have to be requested before any content view is set, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try 
        {
            // Loads and initialises AsyncTask on the UI thread; any Throwable is ignored so this
            // step can never stop the activity from starting.
            Class.forName("android.os.AsyncTask");
        } 
        
        catch (Throwable ignore) {}
        
        if (!f.i()) 
        {
            f.a(this, new h());
        }
        
        // Both preference holders are static and are filled only when still null, so the first
        // Game instance sets them and later ones reuse them.
        if (Settings.prefs == null) 
        {
        	Settings.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }
        
        if (SaveManager.prefs == null) 
        {
        	SaveManager.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }
        
        if (Settings.getTutorialState() == -1) 
        {
        	Settings.initTutorial();
        }

        // For a new round only, an interstitial already held in the static Ads fields is offered
        // first; only when none is held, and the rate prompt is due and a network is available,
        // the rate dialog opens instead.
        if (!SaveManager.hasSavedGame()) 
        {
        	if(Ads.publisherInterstitial != null || Ads.secondaryInterstitial != null)
        	{
                showInterstitial();            		
        	}
        	
        	else if (Settings.shouldAskRate() && Ads.isNetworkAvailable(getApplicationContext())) 
        	{
                Intent intent = new Intent(getApplicationContext(), OkCancelDialog.class);
                intent.putExtra("source", "Rate");
                startActivity(intent);
            } 
        }
 
        super.onCreate(savedInstanceState);
        
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
       
        setContentView(R.layout.game);
        // Labels show the current level, the next level (level + 1) and the previous level (level
        // - 1); at level 1 the previous-level label is hidden so no 0 appears.
        findViewById(R.id.mainlayout).getRootView().setBackgroundColor(getResources().getColor(android.R.color.black));                
        ((TextView) findViewById(R.id.currentleveltextview)).setText(String.valueOf(Settings.getLevel()));
        ((TextView) findViewById(R.id.currentlevelminusonetextview)).setText(String.valueOf(Settings.getLevel() + 1));

        if (Settings.getLevel() == 1) 
        {
            findViewById(R.id.currentlevelminustwotextview).setVisibility(View.GONE);
        } 
        
        else 
        {
            ((TextView) findViewById(R.id.currentlevelminustwotextview)).setText(String.valueOf(Settings.getLevel() - 1));
        }

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Adam.otf");
        ((TextView) findViewById(R.id.tapthefinaltextview)).setTypeface(face);
        ((TextView) findViewById(R.id.attemptstextview)).setTypeface(face);
        ((TextView) findViewById(R.id.currentlevelminustwotextview)).setTypeface(face);
        ((TextView) findViewById(R.id.currentleveltextview)).setTypeface(face);
        ((TextView) findViewById(R.id.currentlevelminusonetextview)).setTypeface(face);
        ((TextView) findViewById(R.id.endscorefinaltextview)).setTypeface(face);
        findViewById(R.id.nextlevelbutton).setOnClickListener(new NextLevelClickListener(this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // puzzleInfo has to exist before SaveManager.load runs here and before setupBoard, which
        // reads it again.
        puzzleInfo = new PuzzleRecord(getApplicationContext());
        
        if (SaveManager.hasSavedGame()) 
        {
        	SaveManager.load(this);
        }

        // A round restored as already solved switches the end overlay to the all-found style;
        // otherwise the attempts label shows the attempt count out of MAX_ATTEMPTS.
        if (puzzleInfo.isSolved()) 
        {
            ((TextView) findViewById(R.id.endscorefinaltextview)).setTextColor(getResources().getColor(android.R.color.black));
            ((TextView) findViewById(R.id.attemptstextview)).setTextColor(getResources().getColor(android.R.color.black));
            ((TextView) findViewById(R.id.attemptstextview)).setText(getResources().getString(R.string.allfoundlabel));
            ((TextView) findViewById(R.id.attemptstextview)).setTextSize(20);
            findViewById(R.id.linearlayout).setBackgroundColor(getResources().getColor(R.color.darkgreen));
        } 
        
        else 
        {
            ((TextView) findViewById(R.id.attemptstextview)).setText(Settings.getAttempt() + "/" + Constants.MAX_ATTEMPTS);
        }

        // A new publisher interstitial replaces the static one only on plays whose count is an
        // exact multiple of AD_INTERVAL and only when ads are enabled; in debug builds the request
        // is rebuilt with the test device added.
        if (Settings.getPlayCount() % Constants.AD_INTERVAL == 0 && Settings.adsEnabled()) 
        {
        	Ads.publisherInterstitial = null;
            Ads.publisherInterstitial = new PublisherInterstitialAd(this);
            Ads.publisherInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
            Ads.publisherInterstitial.setAdListener(new InterstitialAdListener(this));
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            
            if(Ads.debug)
            {
                adRequest = new PublisherAdRequest.Builder().addTestDevice(Ads.testDevice).build();
            }

            Ads.publisherInterstitial.loadAd(adRequest);
        }

        findViewById(R.id.sharebutton).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.fbsharebutton).setOnClickListener(new HomeClickListener(this));
        
        // Everything in this block is wrapped so that a failure building the client or the +1
        // button is only passed to the handler and the round still starts.
        try
        {
            apiClient = new GoogleApiClient.Builder(getApplicationContext()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();
            plusOneButton = new PlusOneButton(this);
            // The share helper made before setContentView is destroyed and replaced with a new one
            // on the same saved state.
            uiHelper.onDestroy();
            uiHelper = new UiLifecycleHelper(this, null);
            uiHelper.onCreate(savedInstanceState);
            RelativeLayout.LayoutParams plusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            plusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            plusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            plusParams.setMargins(0, 0, 0, 20);
            plusOneButton.setLayoutParams(plusParams);
            plusOneButton.setSize(PlusOneButton.SIZE_STANDARD);
            plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
            // Giving the button this id lets onResume and finishGame find it later with
            // findViewById.
            plusOneButton.setId(R.id.googlebutton);
            ((RelativeLayout) findViewById(R.id.overlayendgame)).addView(plusOneButton);
            ((PlusOneButton) findViewById(R.id.googlebutton)).setOnPlusOneClickListener(new PlusOneClickListener(this));
        } 
        
		catch (Exception ex)  
		{
			h.a(ex);
		}
        
        ((TextView) findViewById(R.id.endscorefinaltextview)).setText(String.valueOf(Settings.getPoints()));

        if (Settings.getTutorialState() == -1) 
        {
            Analytics.trackScreen("Puzzle Play " + puzzleInfo.getId());
        }

        setupBoard();

        // In unlimited mode the attempts label is hidden and the bonus image moves into its place
        // as a 35-dip square at the right edge.
        if (Settings.isUnlimited()) 
        {
            findViewById(R.id.attemptstextview).setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
            p.addRule(RelativeLayout.CENTER_VERTICAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.setMargins(0, 0, 10, 0);
            findViewById(R.id.bonusresultimageview).setLayoutParams(p);
        }

        if (Constants.BONUS_MODE == -1) 
        {
            findViewById(R.id.bonusresultimageview).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        
        try 
        {
            if (uiHelper != null) 
            {
                uiHelper.onResume();
            }
	        
            String url = getResources().getString(R.string.linkurl);
            ((PlusOneButton) findViewById(R.id.googlebutton)).initialize(url, 0);
            AppEventsLogger.activateApp(this);
        }
        
        catch (Exception ex) 
        {
            h.a(ex);
        }   
        
        // uptimeMillis stops while the device is in deep sleep; a startTime below 1 means the
        // round has never started, so it is stamped now and resumeTime is set back to 0.
        resumeTime = SystemClock.uptimeMillis();
        
        if (startTime < 1) 
        {
            startTime = SystemClock.uptimeMillis();
            resumeTime = 0;
        }

        // Timer restarts on every resume, after onPause removed it.
        timerHandler.postDelayed(timerTask, 0);
    }
 
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	    if (firstFocus) 
	    {
	        firstFocus = false;
	    }

	    try 
	    {
		    // The Facebook share button is hidden whenever the share dialog cannot be shown; any
		    // exception is passed to the handler instead of ending the focus change.
		    if (!FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) 
		    {
		        findViewById(R.id.fbsharebutton).setVisibility(View.GONE);
		    }	
	    }
	    
	    catch (Exception ex) 
	    {
	        h.a(ex);
	    }   
	    
	    RelativeLayout gameBar = (RelativeLayout) findViewById(R.id.gamebar);
	    TextView foundTextview = (TextView) findViewById(R.id.wordsfoundtextview);
	    TextView timerTextView = (TextView) findViewById(R.id.timertextview);
	    TextView wordsTextView = (TextView) findViewById(R.id.wordstextview);
	    TextView puzzleTypeTextview = (TextView) findViewById(R.id.puzzletypetextview);
	     
	    // View heights are only known after layout, so sizes are set here rather than in onCreate;
	    // a 100-pixel game bar gives a 65-pixel timer, 30-pixel found count and 20-pixel type
	    // label, and an 80-pixel word list gets 20-pixel text.
	    if (firstLayout) 
	    {
	        wordsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (wordsTextView.getHeight() * 0.5 / 2));
	        timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (gameBar.getHeight() * 0.65));
	        foundTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (gameBar.getHeight() * 0.6 / 2));
	        puzzleTypeTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (gameBar.getHeight() * 0.4 / 2));
	        firstLayout = false;
	    }
	}

	public void showInterstitial() 
	{
	    // The secondary interstitial is preferred when ready, then a loaded publisher one; if
	    // neither is ready nothing is shown.
	    if (Ads.secondaryInterstitial != null && Ads.secondaryInterstitial.isReady()) 
	    {
	        Ads.secondaryInterstitial.showAd();
	    } 
	    
	    else if (Ads.publisherInterstitial != null && Ads.publisherInterstitial.isLoaded()) 
	    {
	        Ads.publisherInterstitial.show();
	    }
	}

    @Override
    public void onBackPressed() 
    {
        // leaving stays false here, so the onPause that follows finish saves the round for later.
        Intent intent = new Intent().setClass(getApplicationContext(), Home.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
    }

    @SuppressLint("InlinedApi")
	public void finishGame() 
    {
        // Each effect sound first frees the previous player, because only one MediaPlayer is kept
        // in soundPlayer.
        if (Settings.isEffectsEnabled())
        {
            releasePlayer(soundPlayer);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pop);
            
            try
            {
                soundPlayer.start();
            }
            
            catch (Exception e)
            {
            }
        }
        
        // Setting leaving makes onPause clear the save instead of writing one, so a finished round
        // is never resumed.
        leaving = true;
        SaveManager.clear();
        Settings.setCurrentStep(0);
        
        if (Settings.getTutorialState() == 1 && !Settings.isUnlimited()) 
        {
        	Settings.setTutorialState(-1);
        }
        
        Settings.addPoints(Settings.getBonus());
        int nextLevel = 0;
        
        // Rounds flagged as auto-solved do not move the player to the next level.
        if (!puzzleInfo.isAutoSolved()) 
        {
            nextLevel = Settings.nextLevel();
        }
        
        // Thresholds are checked one after another, so a total of 1000 or more unlocks both the
        // 500 and 1000 achievements.
        if (getApiClient().isConnected() && Settings.getPoints() >= 500) 
        {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_0500_points));
        }
        
        if (getApiClient().isConnected() && Settings.getPoints() >= 1000) 
        {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_1000_points));
        }

        // After opening Home the method carries on; the end-screen setup and statistics below
        // still run.
        if (nextLevel == -1) 
        {
            leaving = true;        	
            Intent intent = new Intent().setClass(getApplicationContext(), Home.class);
            startActivity(intent);
            finish();
        }

        if (Settings.getTutorialState() == -1) 
        {
            Analytics.trackScreen("Finish Play " + puzzleInfo.getId());
        }

        puzzleInfo.setSecondsToSolve((int) (elapsedMillis / 1000L));
        puzzleInfo.setWordNumber(wordList.getCount());

        // Three end screens: solved by the player without auto-solve, an end state inside the
        // timeout range, or any other result as a loss.
        if (puzzleInfo.isSolved() && !puzzleInfo.isAutoSolved()) 
        {	
            findViewById(R.id.googlebutton).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tapthefinaltextview)).setText(getResources().getString(R.string.successlabel));
            findViewById(R.id.nextlevelbutton).setVisibility(View.VISIBLE);
            findViewById(R.id.fbsharebutton).setVisibility(View.VISIBLE);
            findViewById(R.id.sharebutton).setVisibility(View.VISIBLE);
            findViewById(R.id.ratelayout).setVisibility(View.VISIBLE);
            findViewById(R.id.bonus10imageview).setVisibility(View.GONE);
            findViewById(R.id.bonus10textview).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.currentLevelRate)).setText(String.valueOf(Settings.getLevel()));
            ((TextView) findViewById(R.id.currentLevelRateMinusOne)).setText(String.valueOf(Settings.getLevel() + 1));
            ((TextView) findViewById(R.id.currentLevelRateMinusTwo)).setText(String.valueOf(Settings.getLevel() - 1));
            leaving = true;
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p.setMargins(0, 0, 0, 20);
            findViewById(R.id.nextlevelbutton).setLayoutParams(p);
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip_horizontal_fade_out);
            findViewById(R.id.overlayendgame).startAnimation(a);
            a.setAnimationListener(new PuzzleWinAnimationListener(this));

            // The leaderboard gets the current level, and each level milestone from 10 to 50 that
            // has been reached is unlocked, so level 35 unlocks 10, 20 and 30.
            if (getApiClient().isConnected()) 
            {
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.classic_leaderboard), Settings.getLevel());
            }
            
            if (getApiClient().isConnected()) 
            {
            	if(Settings.getLevel() >= 10)
            		Games.Achievements.unlock(getApiClient(),getString(R.string.level_10));
            	
            	if(Settings.getLevel() >= 20)
            		Games.Achievements.unlock(getApiClient(),getString(R.string.level_20));
            	
            	if(Settings.getLevel() >= 30)
            		Games.Achievements.unlock(getApiClient(),getString(R.string.level_30));
            	
            	if(Settings.getLevel() >= 40)
            		Games.Achievements.unlock(getApiClient(),getString(R.string.level_40));
            	
            	if(Settings.getLevel() >= 50)
            		Games.Achievements.unlock(getApiClient(),getString(R.string.level_50));
            }
        } 
        
        else if(Settings.getEndState() >= Constants.TIMEOUT_MIN && Settings.getEndState() <= Constants.TIMEOUT_MAX)
        {
            ((TextView) findViewById(R.id.tapthefinaltextview)).setText(getResources().getString(R.string.timeoutlabel));
            findViewById(R.id.rateresultstextview).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.rateresultstextview)).setText(getResources().getString(R.string.click_to_restart_time));
            findViewById(R.id.fbsharebutton).setVisibility(View.VISIBLE);
            findViewById(R.id.sharebutton).setVisibility(View.VISIBLE);
            findViewById(R.id.nextlevelbutton).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.BELOW, R.id.rateresultstextview);
            p.setMargins(0, 5, 0, 0);
            findViewById(R.id.nextlevelbutton).setLayoutParams(p);
            findViewById(R.id.bonus10imageview).setVisibility(View.GONE);
            findViewById(R.id.bonus10textview).setVisibility(View.GONE);
            leaving = true;
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip_horizontal_fade_out);
            findViewById(R.id.overlayendgame).startAnimation(a);
            a.setAnimationListener(new WordFailAnimationListener(this));
        } 
        
        else 
        {
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip_horizontal_fade_out);
            findViewById(R.id.googlebutton).setVisibility(View.GONE);
            
            if (!Settings.isUnlimited()) 
            {
                findViewById(R.id.rateresultstextview).setVisibility(View.VISIBLE);
                // Remaining attempts are MAX_ATTEMPTS minus the attempts already used; with a
                // maximum of 3 on attempt 2 the label shows 2.
                String puzzleLimitStr = String.valueOf(Constants.MAX_ATTEMPTS - (Settings.getAttempt() - 1));
                ((TextView) findViewById(R.id.rateresultstextview)).setText(getResources().getString(R.string.click_to_restart_attempt, puzzleLimitStr));
                ((TextView) findViewById(R.id.rateresultstextview)).setTextSize(20);
            } 
            
            findViewById(R.id.overlayendgame).startAnimation(a);
            ((TextView) findViewById(R.id.bonus10textview)).setText(getResources().getString(R.string.restart, String.valueOf(Settings.getBonus())));
            a.setAnimationListener(new LoseAnimationListener(this));
        }
        
        System.out.println("------------- FINISH GAME DATA ---------------");
        System.out.println("PUZZLE ID = " + puzzleInfo.getId());
        System.out.println("PUZZLE SIZE = " + puzzleInfo.getSize());
        System.out.println("PUZZLE COMPLEXITY = " + puzzleInfo.getComplexity());
        System.out.println("PUZZLE DIFFICULTY = " + puzzleInfo.getDifficulty());
        System.out.println("PUZZLE WORDNUMBER = " + puzzleInfo.getWordNumber());
        System.out.println("PUZZLE SECONDS_TO_SOLVE = " + puzzleInfo.getSecondsToSolve());
        System.out.println("PUZZLE AUTO_SOLVE = " + puzzleInfo.isAutoSolved());
        System.out.println("PUZZLE HELPS_USED = " + puzzleInfo.getHelpsUsed());
        System.out.println("------------- FINISH GAME DATA ---------------");		

        // Last-round statistics are stored in Settings after the end screen is chosen.
        Settings.setLastSize(puzzleInfo.getSize());
        Settings.setLastDifficulty(puzzleInfo.getDifficulty());
        Settings.setLastWordNumber(puzzleInfo.getWordNumber());
        Settings.setLastSeconds(puzzleInfo.getSecondsToSolve());
        Settings.setLastAutoSolve(puzzleInfo.isAutoSolved());
        Settings.setLastHelpsUsed(puzzleInfo.getHelpsUsed());
    }
    
    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        setIntent(intent);

        // Every intent delivered here has to carry a "Source" extra, as each check calls equals on
        // it directly; a tutorial source ends the tutorial and shows the bonus image unless play
        // is unlimited.
        if (getIntent().getStringExtra("Source").equals("Tutorial") && Settings.getTutorialState() != -1 && !Settings.isUnlimited()) 
        {
        	Settings.setTutorialState(-1);
        	findViewById(R.id.bonusimageview).setVisibility(View.VISIBLE);
        }

        // Restart clears the save and sets leaving first, so this instance's onPause does not save
        // the round again before the fresh Game starts.
        if (getIntent().getStringExtra("Source").equals("Restart")) 
        {
            leaving = true;
            SaveManager.clear();
            Intent restartIntent = new Intent(getApplicationContext(), Game.class);
            finish();
            startActivity(restartIntent);
        }
        
        if (getIntent().getStringExtra("Source").equals("Buy")) 
        {
            if (getApiClient().isConnected()) 
            {
                Games.Achievements.unlock(getApiClient(), getString(R.string.it_took_only));
            }
            
        	Analytics.trackEvent("Buy +Solve");    
            
            // Every real word is marked found, each with the next palette colour; the index wraps,
            // so with 5 colours it goes 3, 4, 0, 1.
            for (PuzzleWord puzzleWord : puzzleGrid.getBoard().getWords()) 
            {
                if (!puzzleWord.getText().equals("NO_DATA_FOUND")) 
                {
                    puzzleWord.setFound(true);
                    puzzleWord.setColor(Color.parseColor(Constants.COLORS[colorIndex]));
                    colorIndex++;
                    
                    if (colorIndex == Constants.COLORS.length) 
                    {
                        colorIndex = 0;
                    }
                }                         
            }

            puzzleInfo.setSolved(true);
            paint.setStrokeWidth(boardView.getCellSize() - (float) (boardView.getCellSize() * 0.75));
            boardView.redraw(puzzleGrid, canvas, paint);
            findViewById(R.id.imageview).invalidate();
            TextView wordsFound = (TextView) findViewById(R.id.wordsfoundtextview);
            TextView wordsTextView = (TextView) findViewById(R.id.wordstextview);
            boardBuilder.updateFoundWords(null, puzzleGrid, wordsTextView, wordsFound, wordList);
            Settings.registerPlay();
            boardBuilder.checkWords(wordList);
            
            // The same completion check the touch and hint paths use ends the round once
            // checkWords reports nothing left.
            if (!wordList.hasWordsLeft()) 
            {
                completePuzzle();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results are forwarded to the share helper so ShareResultCallback handles share outcomes.
    	uiHelper.onActivityResult(requestCode, resultCode, data, new ShareResultCallback(this));
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        
        try 
        {
            AppEventsLogger.deactivateApp(this);
        } 
        
        catch (Exception ex) 
        {
            h.a(ex);
        }

        // A round still in play stops its timer and saves colour and timing; once leaving is set
        // the save is cleared instead.
        if (!leaving) 
        {
        	pauseTime = SystemClock.uptimeMillis();
            timerHandler.removeCallbacks(timerTask);
            savedState = new SavedState();
            savedState.setColorIndex(colorIndex);
            savedState.setSavedElapsed(savedElapsed);
            savedState.setPauseTime(pauseTime);
            savedState.setResumeTime(resumeTime);
            savedState.setStartTime(startTime);
            savedState.setElapsed(elapsedMillis);
            SaveManager.save(this);
        } 
        
        else 
        {
        	SaveManager.clear();
        }
    }

    final void showScore() 
    {
        ((TextView) findViewById(R.id.endscorefinaltextview)).setText(String.valueOf(pendingScore));
        // Saving the score runs on a new background thread, not on the UI thread.
        new Thread(new ScoreSaveTask(this)).start();
    }

    @Override
    public void onConnected(Bundle connectionHint) 
    {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) 
    {
    }

    @Override
    public void onConnectionSuspended(int cause) 
    {
    }

    @Override
    public void onSignInSucceeded() 
    {
    }

    @Override
    public void onSignInFailed() 
    {
    }
    
    private String getDensityClass() 
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Below DENSITY_HIGH (240 dpi) the board renderer gets "LOW", so 160 dpi is LOW and 320
        // dpi is HIGH.
        if (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) 
        {
            return "LOW";
        }
        
        return "HIGH";
    }
    
    @SuppressLint("ResourceAsColor")
	public void updateWordList() 
    {
        // Words alternate between two lines by index, and "NO_DATA_FOUND" entries are skipped but
        // still use up an index. Example: CAT, NO_DATA_FOUND, DOG, SUN gives front "CAT  DOG  ",
        // back "SUN " and adds 3 to the count.
        String front = "";
        String back = "";
        WordMasker wordMasker = new WordMasker();
        
        for (int i = 0; i < puzzleGrid.getWords().size(); i++) 
        {
            if (!puzzleGrid.getWords().get(i).getText().equals("NO_DATA_FOUND")) 
            {
                // The count is added to, not reset, so this method must run only once per word
                // list.
                wordList.setCount(wordList.getCount() + 1);

                if (i % 2 == 1)  
                {
                    puzzleGrid.getWords().get(i).setLine(2);
                    
                    // Mode 2 shows each word as a mask built from its first letter and its length
                    // with '_' as filler, rather than the full word.
                    if (puzzleGrid.getMode() == 2) 
                    {
                        back += wordMasker.mask(puzzleGrid.getWords().get(i).getText().charAt(0), puzzleGrid.getWords().get(i).getText().length(), '_') + " ";
                    } 
                    
                    else 
                    {
                        back += puzzleGrid.getWords().get(i).getText() + " ";
                    }
                } 
                
                else 
                {
                    puzzleGrid.getWords().get(i).setLine(1);
              
                    if (puzzleGrid.getMode() == 2) 
                     {
                        front += wordMasker.mask(puzzleGrid.getWords().get(i).getText().charAt(0), puzzleGrid.getWords().get(i).getText().length(), '_') + " ";
                    } 
                    
                    else 
                    {
                        front += puzzleGrid.getWords().get(i).getText() + "  ";
                    }
                }
            }
        }
        
        TextView wordstextview = (TextView) findViewById(R.id.wordstextview);
        
        // Mode 3 shows no word list at all, though the lines are still assigned and the words
        // still counted.
        if (puzzleGrid.getMode() == 3) 
        {
        	front = "";
        	back = "";
        }
        
        SpannableString wordsTop = new SpannableString(front);
        SpannableString newLine = new SpannableString("\n");
        SpannableString wordsBottom = new SpannableString(back);
        CharSequence finalText = TextUtils.concat(wordsTop, newLine, wordsBottom);
        wordstextview.setText(finalText);
    }

    final void revealHint()
    {
        // Guards against calls before setupBoard or after onDestroy cleared these fields.
        if (paint == null || puzzleGrid == null) 
        {
        	return;
        }
        
        // A hint is allowed only when the points cover HINT_COST completely; when no hidden word
        // remains, nothing is charged.
        if ((Settings.getPoints() - Constants.HINT_COST) >= 0) 
        {
            // The paint stays in the hint colour afterwards; the next ACTION_DOWN sets the palette
            // colour again, and colorIndex does not advance for hinted words.
            paint.setColor(Color.parseColor(Constants.HINT_COLOR));
            PuzzleWord word = puzzleGrid.getBoard().nextHiddenWord();
            
            if (word != null) 
            {
                pendingScore = Settings.getPoints();
                
                Settings.addPoints(Constants.HINT_COST * -1);
                
                remainingScore = Settings.getPoints();
                showScore();

                if (getApiClient().isConnected()) 
                {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.it_took_only));
                }
                
                puzzleGrid.getBoard().markWord(word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY(), paint.getColor(), word.getText());

                // A hint that reveals the word the shake and reshow helpers were targeting clears
                // it, so the next helper call picks a new word.
                if (hintWord != null && word != null && word.getText().equals(hintWord.getText())) 
                {
                    hintWord = null;
                }

                puzzleInfo.setHelpsUsed(puzzleInfo.getHelpsUsed() + 1);
                paint.setStrokeWidth(boardView.getCellSize() - (float) (boardView.getCellSize() * 0.75));
                boardView.drawLine(word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY(), canvas, paint, true);
                findViewById(R.id.imageview).invalidate();
                TextView wordsFound = (TextView) findViewById(R.id.wordsfoundtextview);
                TextView wordsTextView = (TextView) findViewById(R.id.wordstextview);
                boardBuilder.updateFoundWords(word.getText(), puzzleGrid, wordsTextView, wordsFound, wordList);
                
                if (Settings.isEffectsEnabled()) 
                {
                	releasePlayer(soundPlayer);
                	soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.success);
                    
                	try
                    {
                        soundPlayer.start();
                    }
                    
                    catch (Exception e)
                    {
                    }
                }
                boardBuilder.checkWords(wordList);
                
                if (!wordList.hasWordsLeft()) 
                {
                    completePuzzle();
                }
            }
        } 
        
        else 
        {
            Toast.makeText(getApplicationContext(), R.string.toast_not_enought_bonus, Toast.LENGTH_LONG).show();
        }
    }
    
    private void completePuzzle()
    {
        // Disabling the buttons also sets interactionLocked, so onTouch stops acting before
        // finishGame builds the end screen.
        leaving = true;
        disableButtons();
        finishGame();
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) 
    {
        // Returning true consumes the event either way; the gesture keeps coming to this listener,
        // which then decides what to do with it.
        if (puzzleGrid == null || interactionLocked)
        {
            return true;
        }
        
        TextView wordsFound = (TextView) findViewById(R.id.wordsfoundtextview);
        TextView timerTextView = (TextView) findViewById(R.id.timertextview);
        TextView wordsTextView = (TextView) findViewById(R.id.wordstextview);
        int action = event.getAction();
        RelativeLayout timerLayout = (RelativeLayout) findViewById(R.id.selectionbar);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.gamebar);
        String word = null;
        
        // Down and move events count only when both coordinates fall on a cell inside the grid; an
        // up event is always handled, and one outside the grid takes the reset branch further
        // down.
        if (boardView.toCell(event.getX()) >= 0 && boardView.toCell(event.getX()) < puzzleGrid.getSize() && boardView.toCell(event.getY()) >= 0 && boardView.toCell(event.getY()) < puzzleGrid.getSize() || action == MotionEvent.ACTION_UP) 
        {
            switch (action) 
            {
                case MotionEvent.ACTION_DOWN:
                	// A new drag takes the next palette colour and a stroke a quarter of the cell
                	// width, and the one-cell selection's letters go into the selection label.
                	paint.setColor(Color.parseColor(Constants.COLORS[colorIndex]));
                    savedColor = paint.getColor();
                    paint.setStrokeWidth(boardView.getCellSize() - (float) (boardView.getCellSize() * 0.75));
                    touchStartX = boardView.toCell(event.getX());
                    touchStartY = boardView.toCell(event.getY());
                    word = puzzleGrid.getWordAt((int) touchStartX, (int) touchStartY, (int) touchStartX, (int) touchStartY);
                    timerLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    timerTextView.setVisibility(View.VISIBLE);
                    timerTextView.setText(word);
                    // Redrawing first removes the previous drag's line before the new start cell
                    // is drawn.
                    boardView.redraw(puzzleGrid, canvas, paint);
                    paint.setColor(savedColor);
                    boardView.drawLine(touchStartX, touchStartY, touchStartX, touchStartY, canvas, paint, true);
                    findViewById(R.id.imageview).invalidate();
                    
                    if (puzzleGrid.getMode() == 0) 
                    {
                        boardBuilder.highlightWord(word, puzzleGrid, wordsTextView);
                    }
                    break;
    
                case MotionEvent.ACTION_MOVE:
                	// Moves are ignored without an active start cell or while the finger stays in
                	// the last handled cell.
                	if (touchStartX >= 0 && touchStartY >= 0 && (lastDragX != boardView.toCell(event.getX()) || lastDragY != boardView.toCell(event.getY()))) 
                    {
                        touchEndX = boardView.toCell(event.getX());
                        touchEndY = boardView.toCell(event.getY());
                        lastDragX = touchEndX;
                        lastDragY = touchEndY;
                        boardView.redraw(puzzleGrid, canvas, paint);
                        paint.setColor(savedColor);
                        
                        if (boardView.isStraightLine(touchStartX, touchStartY, touchEndX, touchEndY)) 
                        {
                            boardView.drawLine(touchStartX, touchStartY, touchEndX, touchEndY, canvas, paint, true);
                            findViewById(R.id.imageview).invalidate();
                            word = puzzleGrid.getWordAt((int) touchStartX, (int) touchStartY, (int) touchEndX, (int) touchEndY);
                            timerLayout.setVisibility(View.VISIBLE);
                            titleLayout.setVisibility(View.GONE);
                            timerTextView.setText(word);
                            
                            // The bar turns green when the board confirms a word spans exactly
                            // these cells with the label's text, and grey otherwise.
                            if (puzzleGrid.getBoard().isWordAt((int) touchStartX, (int) touchStartY, (int) touchEndX, (int) touchEndY, timerTextView.getText().toString())) 
                            {
                            	timerLayout.setBackgroundColor(getResources().getColor(R.color.green));
                            } 
                            
                            else 
                            {
                            	timerLayout.setBackgroundColor(getResources().getColor(R.color.grey));
                            }
                            
                            if (puzzleGrid.getMode() == 0) 
                            {
                                boardBuilder.highlightWord(word, puzzleGrid, wordsTextView);
                            }

                            lastCellX = touchEndX;
                            lastCellY = touchEndY;
                        } 
                        
                        else 
                        {
                            // Snap the selection to the nearest straight or diagonal line
                            float difX = Math.abs(touchEndX - touchStartX);
                            float difY = Math.abs(touchEndY - touchStartY);

                            float difference;
                            // The larger of the two offsets becomes the step length, so each axis
                            // rounds to -1, 0 or 1 steps of that length.
                            if (difX > difY) 
                            {
                                difference = Math.abs(touchEndX - touchStartX);
                            } 
                            
                            else 
                            {
                                difference = Math.abs(touchEndY - touchStartY);
                            }

                            // From (2,2) to (5,3): difference 3, x = 2 + round(1) * 3 = 5, y = 2 +
                            // 3 * round(0.33) = 2, a horizontal line to (5,2). To (4,5) instead:
                            // difference 3, giving (5,5), a diagonal.
                            float snappedX = touchStartX + Math.round((touchEndX - touchStartX) / difference) * difference;

                            // The snapped end is clamped to the grid on each axis separately,
                            // since rounding can land one step past an edge.
                            if (snappedX > (puzzleGrid.getSize() - 1)) 
                            {
                                snappedX = puzzleGrid.getSize() - 1;
                            }
                            
                            else if (snappedX < 0) 
                            {
                                snappedX = 0;
                            }
                            
                            float snappedY = touchStartY + difference * Math.round((touchEndY - touchStartY) / difference);

                            if (snappedY > puzzleGrid.getSize() - 1) 
                            {
                                snappedY = puzzleGrid.getSize() - 1;
                            }
                            
                            else if (snappedY < 0) 
                            {
                                snappedY = 0;
                            }
                            
                            boardView.drawLine(touchStartX, touchStartY, snappedX, snappedY, canvas, paint, true);
                            findViewById(R.id.imageview).invalidate();
                            word = puzzleGrid.getWordAt((int) touchStartX, (int) touchStartY, (int) snappedX, (int) snappedY);
                            timerTextView.setText(word);
                            if (puzzleGrid.getBoard().isWordAt((int) touchStartX, (int) touchStartY, (int) snappedX, (int) snappedY, timerTextView.getText().toString())) 
                            {
                            	timerLayout.setBackgroundColor(getResources().getColor(R.color.green));
                            } 
                            
                            else 
                            {
                            	timerLayout.setBackgroundColor(getResources().getColor(R.color.grey));
                            }
                            
                            if (puzzleGrid.getMode() == 0) 
                            {
                                boardBuilder.highlightWord(word, puzzleGrid, wordsTextView);
                            }

                            lastCellX = snappedX;
                            lastCellY = snappedY;
                        }
                    }
                    break;
                
                case MotionEvent.ACTION_UP:   	
                // Acts only when a drag started here and the last drawn end cell is in range.
                if (touchStartX >= 0 && touchStartY >= 0 && lastCellX <= puzzleGrid.getSize() && lastCellY <= puzzleGrid.getSize() && lastCellX >= 0 && lastCellY >= 0) 
                {
                	if (Ads.debugSolve)
                	{
                        for (PuzzleWord puzzleWord : puzzleGrid.getBoard().getWords()) 
                        {
                            if (!puzzleWord.getText().equals("NO_DATA_FOUND")) 
                            {
                                puzzleWord.setFound(true);
                                Settings.addScore(Constants.WORD_SCORE);
                                puzzleWord.setColor(Color.parseColor(Constants.COLORS[colorIndex]));
                                colorIndex++;
                                
                                if (colorIndex == Constants.COLORS.length) 
                                {
                                    colorIndex = 0;
                                }
                            }                         
                        }
                	}
                     	
                	word = null;                
                	touchEndX = lastCellX;
                    touchEndY = lastCellY;

                    // The label text, i.e. the letters under the selection, is offered to the
                    // board first; if nothing matches, the selection is copied into a temporary
                    // PuzzleWord, normalised, and tried once more with the label's last character
                    // dropped.
                    if (!inputLocked && timerTextView.getText().length() > 0) 
                    {
                        word = puzzleGrid.getBoard().markWord((int) touchStartX, (int) touchStartY, (int) touchEndX, (int) touchEndY, paint.getColor(), timerTextView.getText().toString());
                        if (word == null) 
                        {
                            PuzzleWord selectionWord = new PuzzleWord(99, 99);
                            selectionWord.setStartX((int) touchStartX);
                            selectionWord.setStartY((int) touchStartY);
                            selectionWord.setEndX((int) touchEndX);
                            selectionWord.setEndY((int) touchEndY);
                            selectionWord.normalize();
                            word = puzzleGrid.getBoard().markWord(selectionWord.getStartX(), selectionWord.getStartY(), selectionWord.getEndX(), selectionWord.getEndY(), paint.getColor(), timerTextView.getText().toString().substring(0, timerTextView.getText().toString().length() - 1));
                        }
                    }

                    if (word != null) 
                    {
                        // Only a marked word moves the palette on and adds WORD_SCORE, so a missed
                        // selection keeps its colour for the next try.
                        colorIndex++;
                        if (colorIndex == Constants.COLORS.length) 
                        {
                            colorIndex = 0;
                        }
                        Settings.addScore(Constants.WORD_SCORE);
                    }

                    timerLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    timerTextView.setVisibility(View.INVISIBLE);

                    if (hintWord != null && word != null && word.equals(hintWord.getText())) 
                    {
                        hintWord = null;
                    }
                    
                    boardBuilder.updateFoundWords(word, puzzleGrid, wordsTextView, wordsFound, wordList);
                    
                    if (word != null) 
                    {
                        if (Settings.isEffectsEnabled())
                        {
                        	releasePlayer(soundPlayer);
                        	soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.success);
                            
                        	try
                            {
                                soundPlayer.start();
                            }
                            
                            catch (Exception e)
                            {
                            }
                        }
                    } 
                    
                    else 
                    {
                        if (Settings.isEffectsEnabled()) 
                        {
                        	releasePlayer(soundPlayer);
                        	soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.failure);
                            
                        	try
                            {
                                soundPlayer.start();
                            }
                            
                            catch (Exception e)
                            {
                            }
                        }
                    }
                    
                    // Redrawing removes the temporary selection line; the start is set back to -1
                    // so later moves do nothing until the next ACTION_DOWN.
                    boardView.redraw(puzzleGrid, canvas, paint);
                    findViewById(R.id.imageview).invalidate();
                    timerLayout.setBackgroundColor(getResources().getColor(R.color.grey));
                    touchStartX = -1;
                    touchStartY = -1;
                }     	
                break;
            }
        
        //finales del doble if
        }
        
        else if(action == MotionEvent.ACTION_UP)
        {
        	// A release outside the grid drops the selection without marking anything and puts the
        	// title bar back.
        	touchEndX = 0;
            touchEndY = 0;
            touchStartX = 0;
            touchStartY = 0;
            timerLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            timerTextView.setVisibility(View.INVISIBLE);
            boardBuilder.updateFoundWords(null, puzzleGrid, wordsTextView, wordsFound, wordList);
            boardView.redraw(puzzleGrid, canvas, paint);
            findViewById(R.id.imageview).invalidate();
            timerLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        }
        
        // Runs after every handled event, so the round can end on whichever touch finds the last
        // word.
        boardBuilder.checkWords(wordList);
        
        if (!wordList.hasWordsLeft()) 
        {
            completePuzzle();
        }
        
        return true;
    }

    public void shakeHintLetter() 
    {
    	try
    	{
            PuzzleWord word;
            // The same hint word is reused across calls until it is found; when no hidden word is
            // left, the null dereference is caught and nothing happens.
            if (hintWord == null) 
            {
                word = puzzleGrid.getBoard().nextHiddenWord();
                hintWord = word;
            } 
            
            else 
            {
                word = hintWord;
            }

            // Letter views are looked up by id equal to x + columns * y; with 10 columns, cell
            // (3,2) is view 23.
            int cellId = word.getStartX() + (puzzleGrid.getBoard().getColumns() * word.getStartY());
            shakeLetter(findViewById(cellId));
    	}
    	
    	catch (Exception ex)
    	{
    		
    	}
    }
    
    @SuppressLint("NewApi")
	public void shakeLetter(View shakeLetter) 
    {
        ShakeAnimation shakeAnim = new ShakeAnimation(shakeLetter, shakeLetter);
        shakeLetter.startAnimation(shakeAnim);
        shakeAnim.setAnimationListener(new ShakeAnimationListener(this));
    }

    public void hideHintLetters() 
    {
    	try
    	{
            // Every filler cell is animated by hideLetter; any exception ends the loop silently.
            for (Integer letterId : puzzleGrid.getBoard().getFillerCells()) 
            {
                hideLetter(findViewById(letterId));
            }
    	}
		catch (Exception ex)
		{
			
		}
    }

    @SuppressLint("NewApi")
	public void hideLetter(View hideletter) 
    {
        HideAnimation hideAnim = new HideAnimation(hideletter, hideletter);
        hideletter.startAnimation(hideAnim);
        hideAnim.setAnimationListener(new HideAnimationListener(this));
    }
    
    public void reshowHintWord() 
    {
    	try
    	{
            PuzzleWord word;
            if (hintWord == null) 
            {
                word = hintWord = puzzleGrid.getBoard().nextHiddenWord();
            } 
            
            else 
            {
                word = hintWord;
            }
            
            // Walks the word cell by cell from its start, using the direction code to step x and
            // y: 0 right, 1 down, 2 up-right, 3 down-right, 4 left, 5 up, 6 down-left, 7 up-left.
            // Each letter's delay index is one more than the last, so the letters appear in order.
            int x = word.getStartX();
            int y = word.getStartY();
            int cellId = x + (puzzleGrid.getBoard().getColumns() * y);
            animateLetter(findViewById(cellId), 0);
            // Example: a three-letter word in direction 3 from (1,1) with 10 columns animates
            // views 11, 22 and 33 with delays 0, 1 and 2.
            for (int i = 0; i < word.getText().length() - 1; i++) 
            {
                switch (word.getDirection()) 
                {
                case 0:  
                    x++;
                    break;
                    
                case 1: 
                    y++;
                    break;
                    
                case 2: 
                    x++;
                    y--;
                    break;
                    
                case 3: 
                    x++;
                    y++;
                    break;
                    
                case 4: 
                    x--;
                    break;
                    
                case 5: 
                    y--;
                    break;
                    
                case 6: 
                    x--;
                    y++;
                    break;
                    
                case 7: 
                    x--;
                    y--;
                    break;
                }
                
                cellId = x + (puzzleGrid.getBoard().getColumns() * y);
                animateLetter(findViewById(cellId), (i + 1));
            }
    	}
    	
    	catch(Exception ex)
    	{
    	}
    }
    
    @SuppressLint("NewApi")
	public void animateLetter(View reAnimateLetter, int delayTime) 
    {
        AppearAnimation reAnimation = new AppearAnimation(reAnimateLetter, reAnimateLetter, delayTime);
        reAnimateLetter.startAnimation(reAnimation);
        reAnimation.setAnimationListener(new AppearAnimationListener(this));
    }

    public void removeRandomLetter() 
    {
    	int randomCell;
    	int randomCellId;
    	
    	try
    	{
	        // With no filler cells left, nextInt(0) throws IllegalArgumentException, which is
	        // caught, so nothing is removed.
	        randomCell = puzzleGrid.getBoard().getFillerCells().size();
	        Random random = new Random();
	        randomCell = random.nextInt(randomCell);
	        randomCellId = puzzleGrid.getBoard().getFillerCells().get(randomCell);
	        // The cell is dropped from the filler list and blanked in the grid. Row is id /
	        // columns and column is id % columns, the inverse of x + columns * y: id 23 with 10
	        // columns is cells[2][3].
	        puzzleGrid.getBoard().getFillerCells().remove(randomCell);
	        puzzleGrid.getBoard().getCells()[randomCellId / puzzleGrid.getBoard().getColumns()][randomCellId % puzzleGrid.getBoard().getColumns()] = " ";
	        deleteLetter(findViewById(randomCellId));
    	}
    	
    	catch (Exception ex)
    	{
    		
    	}
    }

    @SuppressLint("NewApi")
	public void deleteLetter(View removeLetter) 
    {
        DeleteAnimation removeAnimation = new DeleteAnimation(removeLetter, removeLetter);
        removeLetter.startAnimation(removeAnimation);
        removeAnimation.setAnimationListener(new DeleteAnimationListener(this, removeLetter));
    }
    
    /**
     * After this the passed player must not be used again; every caller here assigns a new player
     * right away.
     */
    public void releasePlayer(MediaPlayer player)
    {
        if (player == null)
        {
            return;
        }
 
        if (player.isPlaying())
        {
            player.stop();
        }
       
        player.release();
    }
    
    public void disableButtons()
    {
        // The sound button keeps its listener; only the hint, help and rocket buttons are cleared.
        ImageView button = (ImageView) findViewById(R.id.hintbutton);
        button.setOnClickListener(null);
        button = (ImageView) findViewById(R.id.helpbutton);
        button.setOnClickListener(null);
        button = (ImageView) findViewById(R.id.rocketbutton);
        button.setOnClickListener(null);
        
        interactionLocked = true;
    }
}
