/*
 * Drives Game through its real screens under Robolectric. Most tests reach Game by pressing play
 * on Home and taking the Game intent Home started, then play with synthetic touch drags across the
 * grid and check labels, Settings and the board. Static state in Settings, SaveManager and Ads is
 * cleared before each test. The main looper moves only when a test calls idle, so timers and
 * animations advance on demand. The score counter sleeps in real time instead, which is why some
 * tests call Thread.sleep before idling.
 */
package com.fenvidor.search.challenge.puzzle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import b.a.a.a.f;
import com.fenvidor.search.challenge.puzzle.R;
import com.fenvidor.search.challenge.puzzle.board.PuzzleWord;
import com.fenvidor.search.challenge.puzzle.model.Constants;
import com.fenvidor.search.challenge.puzzle.util.Ads;
import com.fenvidor.search.challenge.puzzle.util.SaveManager;
import com.fenvidor.search.challenge.puzzle.util.Settings;
import com.fenvidor.search.challenge.puzzle.util.TimeCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    /**
     * Kept so tests can deliver new intents to the same Game and drive its pause, resume and
     * destroy.
     */
    private ActivityController<Game> controller;
    private Game game;

    @Before
    public void setUp()
    {
        // These static fields survive between tests in the same JVM, so each test begins by
        // nulling them.
        Settings.prefs = null;
        SaveManager.prefs = null;
        Ads.publisherInterstitial = null;
        // Same 60000 ms media info as Start, for the sound players Game creates.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * Drains the activity's queue of started intents and returns the first one aimed at type, or
     * null. Intents skipped on the way, including choosers without a component, are consumed and
     * can't be read again.
     */
    private static Intent started(Activity activity, Class<?> type)
    {
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity())
        {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))
            {
                return intent;
            }
        }

        return null;
    }

    /**
     * Advances the main looper's clock by duration and runs every task due in that time;
     * Duration.ZERO runs only what is already due.
     */
    private static void idle(Duration duration)
    {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Pressing play queues the Game intent on Home, where callers pick it up with started.
     */
    private Home home()
    {
        Home home = Robolectric.setupActivity(Home.class);
        home.findViewById(R.id.playbutton).performClick();
        return home;
    }

    private void start(Intent intent)
    {
        controller = Robolectric.buildActivity(Game.class, intent).setup();
        game = controller.get();
        // Runs what setup posted, so the first layout and queued work are done before a test looks
        // at the views.
        idle(Duration.ZERO);
    }

    /**
     * Sends a DOWN at the start cell, a MOVE for each step along the line, and an UP at the end
     * cell. steps is the longer axis distance in cells, at least 1; for example, 0,0 to 1,0 gives
     * steps 1 and the events DOWN at cell 0, MOVE at cell 1 and UP at cell 1.
     */
    private void drag(int x1, int y1, int x2, int y2)
    {
        int steps = Math.max(1, Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)));

        for (int i = 0; i <= steps + 1; i++)
        {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = x1 + (x2 - x1) * Math.min(i, steps) / (float) steps;
            float y = y1 + (y2 - y1) * Math.min(i, steps) / (float) steps;
            game.findViewById(R.id.imageview).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pixel(x), pixel(y), 0));
        }
    }

    /**
     * Maps a cell index to the pixel at its centre, with a 5 px margin and cells of (screenWidth -
     * 10) / size. With a width of 1090 and size 10, cells are 108 px and cell 2 maps to 5 + 2.5 *
     * 108 = 275.
     */
    private float pixel(float cell)
    {
        return 5 + (cell + 0.5f) * ((Constants.screenWidth - 10) / game.puzzleGrid.getSize());
    }

    /**
     * Drags forward, from the word's first letter to its last.
     */
    private void find(PuzzleWord word)
    {
        drag(word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY());
    }

    private String text(int id)
    {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void restart()
    {
        game.findViewById(R.id.nextlevelbutton).performClick();
        // started consumes what it reads, so the second call searches only the intents left after
        // the one handed to newIntent.
        controller.newIntent(started(game, Game.class));
        start(started(game, Game.class));
    }

    @Test
    public void homePlayShowsLettersAndWords()
    {
        start(started(home(), Game.class));
        int size = game.puzzleGrid.getSize();

        // Cell views use their index in the letters array as id, with index x + size * y, so id
        // size + 1 is column 1, row 1.
        assertEquals(game.puzzleGrid.getLetters()[size + 1], ((TextView) game.findViewById(size + 1)).getText());
        assertTrue(text(R.id.wordstextview).contains(game.puzzleGrid.getWords().get(0).getText()));
        assertEquals("0/" + game.wordList.getCount(), text(R.id.wordsfoundtextview));
        // f.i returns true once f.a has been called during the launch.
        assertTrue(f.i());
    }

    @Test
    public void dragsFindWordsAndTheLastWins() throws Exception
    {
        start(started(home(), Game.class));
        PuzzleWord first = game.puzzleGrid.getBoard().nextHiddenWord();
        // A one-cell drag at the top left, then a lone DOWN at row index size, just below the
        // grid, must find nothing.
        drag(0, 0, 1, 0);
        game.findViewById(R.id.imageview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pixel(0), pixel(game.puzzleGrid.getSize()), 0));
        assertEquals("0/" + game.wordList.getCount(), text(R.id.wordsfoundtextview));

        // A word dragged backwards, from end to start, still counts and scores WORD_SCORE.
        drag(first.getEndX(), first.getEndY(), first.getStartX(), first.getStartY());
        assertTrue(first.isFound());
        assertEquals("1/" + game.wordList.getCount(), text(R.id.wordsfoundtextview));
        assertEquals(Constants.WORD_SCORE, Settings.getBonus());
        // Finding a word a second time must not add bonus again.
        find(first);
        assertEquals(Constants.WORD_SCORE, Settings.getBonus());

        // nextHiddenWord gives null once all words are found; first is already found, so the first
        // pass is a repeat.
        for (PuzzleWord word = first; word != null; word = game.puzzleGrid.getBoard().nextHiddenWord())
        {
            find(word);
        }

        // Lets the posted end-of-round work run before the overlay, label and level are checked.
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, game.findViewById(R.id.overlayendgame).getVisibility());
        assertEquals(game.getString(R.string.successlabel), text(R.id.tapthefinaltextview));
        assertEquals(2, Settings.getLevel());
        assertTrue(TimeCheck.isGoodTime());
        // The score counter sleeps 10 ms per step in real time, so the test waits, then idles to
        // run the text updates it posted.
        Thread.sleep(1500);
        idle(Duration.ZERO);
        assertEquals(String.valueOf(Settings.getPoints()), text(R.id.endscorefinaltextview));
        // Restarting after a win keeps the level just reached, 2.
        restart();
        assertEquals("2", text(R.id.currentleveltextview));
    }

    @Test
    public void hintPressesGoThroughTheFourStepsAndAnimationsLockInput()
    {
        start(started(home(), Game.class));
        PuzzleWord hint = game.puzzleGrid.getBoard().nextHiddenWord();
        int fillers = game.puzzleGrid.getBoard().getFillerCells().size();
        View removed = null;

        // Each press must animate a view: step 0 the hint's first letter, step 3 its last letter,
        // step 2 the first filler cell, and step 1 the cell whose letter became a space. Two
        // seconds of idle must end each animation and unlock input.
        for (int step = 0; step < 4; step++)
        {
            game.findViewById(R.id.hintbutton).performClick();
            View animated = game.findViewById(step == 0 ? hint.getStartX() + game.puzzleGrid.getSize() * hint.getStartY() : step == 3 ? hint.getEndX() + game.puzzleGrid.getSize() * hint.getEndY() : game.puzzleGrid.getBoard().getFillerCells().get(0));
            // The removed filler reads as a space in the letters array, and that index is also its
            // view id.
            removed = step == 1 ? game.findViewById(Arrays.asList(game.puzzleGrid.getLetters()).indexOf(" ")) : removed;
            assertNotNull(step == 1 ? removed.getAnimation() : animated.getAnimation());
            idle(Duration.ofSeconds(2));
            assertFalse(game.inputLocked);
        }

        // After four steps exactly one filler cell is gone, and its view is hidden.
        assertEquals(fillers - 1, game.puzzleGrid.getBoard().getFillerCells().size());
        assertEquals(View.INVISIBLE, removed.getVisibility());
        // Calling the listener by hand locks input without any animation, so a drag finds nothing
        // until onAnimationEnd unlocks it.
        new ShakeAnimationListener(game).onAnimationStart(null);
        find(hint);
        assertFalse(hint.isFound());
        new ShakeAnimationListener(game).onAnimationEnd(null);
        find(hint);
        assertTrue(hint.isFound());
    }

    @Test
    public void helpRevealsAWordOnlyWithEnoughPoints() throws Exception
    {
        start(started(home(), Game.class));
        game.findViewById(R.id.helpbutton).performClick();
        // With zero points, help only shows a toast and reveals no word.
        assertEquals(game.getString(R.string.toast_not_enought_bonus), ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.wordsfoundtextview).startsWith("0/"));

        // Exactly HINT_COST points buy one reveal and leave 0.
        Settings.addPoints(Constants.HINT_COST);
        PuzzleWord word = game.puzzleGrid.getBoard().nextHiddenWord();
        game.findViewById(R.id.helpbutton).performClick();
        assertTrue(word.isFound());
        assertEquals(0, Settings.getPoints());
        assertEquals(1, game.puzzleInfo.getHelpsUsed());
        // Waits for the real-time score counter, then checks that it settled at 0.
        Thread.sleep(1000);
        idle(Duration.ZERO);
        assertEquals("0", text(R.id.endscorefinaltextview));
    }

    @Test
    public void rocketAsksThenSolvesTheRound()
    {
        start(started(home(), Game.class));
        game.findViewById(R.id.rocketbutton).performClick();
        Intent buy = started(game, OkCancelDialog.class);
        // Cancel on the Buy dialog closes it and leaves the round untouched.
        Robolectric.buildActivity(OkCancelDialog.class, buy).setup().get().findViewById(R.id.cancelbutton).performClick();
        assertTrue(game.wordList.hasWordsLeft());

        // A fresh dialog from the same intent: OK starts Game with source Buy, the test delivers
        // that intent to the running Game, and every word ends up solved.
        OkCancelDialog dialog = Robolectric.buildActivity(OkCancelDialog.class, buy).setup().get();
        dialog.findViewById(R.id.okbutton).performClick();
        controller.newIntent(started(dialog, Game.class));
        idle(Duration.ofSeconds(1));
        assertFalse(game.wordList.hasWordsLeft());
        assertEquals(View.VISIBLE, game.findViewById(R.id.overlayendgame).getVisibility());
        assertEquals(2, Settings.getLevel());
    }

    @Test
    public void soundButtonTurnsSoundsOffAndOn()
    {
        start(started(home(), Game.class));
        game.findViewById(R.id.soundbutton).performClick();
        assertFalse(Settings.isSoundEnabled());
        assertEquals(R.drawable.sound_disabled, shadowOf(((android.widget.ImageView) game.findViewById(R.id.soundbutton)).getDrawable()).getCreatedFromResId());
        drag(0, 0, 1, 0);
        assertNull(game.soundPlayer);

        game.findViewById(R.id.soundbutton).performClick();
        drag(0, 0, 1, 0);
        assertNotNull(game.soundPlayer);
    }

    @Test
    public void timeoutsUseAttemptsThenTheLastLoses()
    {
        start(started(home(), Game.class));

        // Every timeout before the last uses up one attempt, and the restarted round shows the
        // next attempt number, such as 2/MAX_ATTEMPTS after the first.
        for (int attempt = 1; attempt < Constants.MAX_ATTEMPTS; attempt++)
        {
            // The timer ends a round only when whole seconds exceed the limit, so 2 s past it is
            // enough.
            idle(Duration.ofSeconds(game.wordList.getCount() * Settings.getTimePerWord() + 2));
            assertEquals(game.getString(R.string.timeoutlabel), text(R.id.tapthefinaltextview));
            assertFalse(TimeCheck.isGoodTime());
            assertEquals(View.VISIBLE, game.findViewById(R.id.overlayendgame).getVisibility());
            restart();
            assertEquals((attempt + 1) + "/" + Constants.MAX_ATTEMPTS, text(R.id.attemptstextview));
        }

        // The last timeout opens Home, finishes Game and resets attempts to 1.
        idle(Duration.ofSeconds(game.wordList.getCount() * Settings.getTimePerWord() + 2));
        assertNotNull(started(game, Home.class));
        assertTrue(game.isFinishing());
        assertEquals(1, Settings.getAttempt());
    }

    @Test
    public void pausedRoundComesBackTheSameAfterBackAndPlay()
    {
        start(started(home(), Game.class));
        find(game.puzzleGrid.getWords().get(0));
        find(game.puzzleGrid.getWords().get(1));
        // 10 s played, 30 s paused and 10 s played should give about 20 s; the check below allows
        // anything under 22 s, so the paused span must not count.
        idle(Duration.ofSeconds(10));
        controller.pause();
        idle(Duration.ofSeconds(30));
        controller.resume();
        idle(Duration.ofSeconds(10));
        long elapsed = game.elapsedMillis;
        String[] letters = game.puzzleGrid.getLetters();
        int color = game.puzzleGrid.getWords().get(1).getColor();
        // Back, a full teardown and 30 s away; the next play must restore the same letters, word
        // colour, found count and time within 2 s.
        game.onBackPressed();
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(30));

        start(started(home(), Game.class));
        assertTrue(Math.abs(game.elapsedMillis - elapsed) < 2000);
        assertTrue(elapsed < 22000);
        assertTrue(Arrays.equals(letters, game.puzzleGrid.getLetters()));
        assertEquals(color, game.puzzleGrid.getWords().get(1).getColor());
        assertEquals("2/" + game.wordList.getCount(), text(R.id.wordsfoundtextview));

        for (PuzzleWord word = game.puzzleGrid.getBoard().nextHiddenWord(); word != null; word = game.puzzleGrid.getBoard().nextHiddenWord())
        {
            find(word);
        }

        assertEquals(game.getString(R.string.successlabel), text(R.id.tapthefinaltextview));
    }

    @Test
    public void levelsSetTheModeTheListAndTheDirections()
    {
        Home home = home();

        // Levels 1, 11 and 16 should give modes 0, 2 and 3. The word list then shows words whole,
        // as a first letter with underscores, or not at all.
        for (int level : new int[] { 1, 11, 16 })
        {
            // Settings.prefs is set again by the Home launch, so writing the level key here picks
            // the level for the next Game.
            Settings.prefs.edit().putInt("level", level).commit();
            start(new Intent(home, Game.class));
            PuzzleWord first = game.puzzleGrid.getWords().get(0);
            String list = text(R.id.wordstextview);
            assertEquals(level == 1 ? 0 : level == 11 ? 2 : 3, game.puzzleGrid.getMode());
            assertTrue(level == 1 ? list.contains(first.getText()) : level == 11 ? list.contains(first.getText().charAt(0) + "__") : list.trim().isEmpty());
            // A slant from 0,0 to 2,1 is not a straight line through cells, and must read as
            // empty.
            assertEquals("", game.puzzleGrid.getWordAt(0, 0, 2, 1));

            for (PuzzleWord word : game.puzzleGrid.getWords())
            {
                // Every placement direction must be below twice the puzzle's complexity.
                assertTrue(word.getDirection() < 2 * game.puzzleInfo.getComplexity());
                // Placed words must read the same off the grid; a word with the text NO_DATA_FOUND
                // is exempt.
                assertTrue(word.getText().equals("NO_DATA_FOUND") || word.getText().equals(game.puzzleGrid.getWordAt(word.getStartX(), word.getStartY(), word.getEndX(), word.getEndY())));
            }

            // Clearing the save makes the next level build a new board instead of restoring this
            // one.
            SaveManager.clear();
        }
    }

    @Test
    public void rateAndTutorialDialogsDoWhatTheySay()
    {
        Home home = home();
        // Looked up first: started consumes the intents before its match, so Home must start the
        // dialog before Game.
        Intent tutorial = started(home, OkCancelDialog.class);
        start(started(home, Game.class));
        assertEquals(1, Settings.getTutorialState());
        OkCancelDialog dialog = Robolectric.buildActivity(OkCancelDialog.class, tutorial).setup().get();
        // OK reopens Game with the tutorial's source, delivered as a new intent; that ends the
        // tutorial at -1 and shows the bonus image.
        dialog.findViewById(R.id.okbutton).performClick();
        controller.newIntent(started(dialog, Game.class));
        assertEquals(-1, Settings.getTutorialState());
        assertEquals(View.VISIBLE, game.findViewById(R.id.bonusimageview).getVisibility());

        // Five registered plays, with the save and the interstitial cleared, make the next Game
        // start ask for a rating.
        for (int play = 0; play < 5; play++)
        {
            Settings.registerPlay();
        }

        SaveManager.clear();
        Ads.publisherInterstitial = null;
        start(new Intent(game, Game.class));
        dialog = Robolectric.buildActivity(OkCancelDialog.class, started(game, OkCancelDialog.class)).setup().get();
        dialog.findViewById(R.id.okbutton).performClick();
        // OK on Rate opens the link URL and records the answer, so the app stops asking.
        assertEquals(game.getString(R.string.linkurl), shadowOf(dialog).getNextStartedActivity().getDataString());
        assertFalse(Settings.shouldAskRate());
    }

    @Test
    public void adsShareFacebookAndPlusOneReachTheirServices()
    {
        start(started(home(), Game.class));
        // PublisherInterstitialAd as defined here reports loaded as soon as loadAd runs.
        assertTrue(game.adsLoaded);
        assertTrue(Ads.publisherInterstitial.isLoaded());

        // The chooser wraps the text intent, and that text must name level 1 and the link.
        game.findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("level 1") && shared.contains(game.getString(R.string.linkurl)));

        game.findViewById(R.id.fbsharebutton).performClick();
        // Feeds an OK result for the Facebook share back to Game. The newest Analytics log line
        // must then be the share event.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(ShadowLog.getLogsForTag("Analytics").size() - 1).msg.contains("Facebook share"));

        // The +1 click must start, for a result, an intent whose data is the link URL.
        game.findViewById(R.id.googlebutton).performClick();
        assertEquals(game.getString(R.string.linkurl), shadowOf(game).getNextStartedActivityForResult().intent.getDataString());

        // After another play with the save cleared, the next Game leaves the interstitial
        // unloaded, and the client is not connected.
        Settings.registerPlay();
        SaveManager.clear();
        start(new Intent(game, Game.class));
        assertFalse(Ads.publisherInterstitial.isLoaded());
        assertFalse(game.getApiClient().isConnected());
    }
}
