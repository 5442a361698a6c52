/*
 * Drives WordMeister through a test host that supplies page parameters and records the status
 * lines and sounds the applet asks for. Each test calls load, which fills in the required credit
 * parameters, closes any earlier frame and inits a fresh applet; loadAndStart also loads the
 * six-word list and clicks Start. Input reaches the game as mouse and key events dispatched to
 * theFixer, and results are read back through GetValue on the numbered boxes, the widgets' dim and
 * visible states and the LetterBoard. Clock checks poll with AppletHost.waitFor, which gives up
 * after five seconds.
 */
package COM.synonix.meister1;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testhost.AppletHost;

public class WordMeisterTest {
	/**
	 * Every word a started match can deal comes from these six, and none holds 'y' or 'z', so
	 * guessing either letter is always a miss.
	 */
	static final List<String> WORDS = Arrays.asList("cab", "dab", "bad", "fed", "bed", "ace");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	WordMeister meister;
	AppletHost host;
	/**
	 * Kept so tests can resolve the expected sound URL against the same code base the applet was
	 * given.
	 */
	URL codeBase;

	@After
	public void tearDown() {
		// host is still null before the first load; load calls this too, so a second load in one
		// test closes the frame of the first.
		if (host != null) host.frame.dispose();
	}

	/* A word list file holding the given text. */
	URL wordList(String text) throws Exception {
		// The temporary folder and its files are removed after each test, so every list is private
		// to its test.
		File f = folder.newFile();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		// The list reaches the applet as a file URL, the same form that goes into the wordurl
		// parameter.
		return f.toURI().toURL();
	}

	/* Loads WordMeister with the right credits, the given word list and
		the given name, value pairs; a null value leaves one out. */
	void load(URL words, String... pairs) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("courtesyof", "Freeware from Acme Softworks");
		params.put("getyourowncopyat", "http://www.wordgames.example");
		params.put("disclaimer", "Acme Softworks is not responsible for user supplied word lists.");
		params.put("wordurl", String.valueOf(words));
		// Pairs are applied after the defaults, so a pair naming one of the credits replaces it.
		for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
		tearDown();
		// Resolved against the working directory, so the tests must run from the project root;
		// sound URLs are built under this folder.
		codeBase = new File("src/main/web/").toURI().toURL();
		meister = new WordMeister();
		host = AppletHost.load(meister, params, codeBase, WordMeister.kAppWidth, WordMeister.kAppHeight);
	}

	void loadAndStart() throws Exception {
		// WORDS gives "*cab*dab*bad*fed*bed*ace*\n", one line with each word between stars.
		load(wordList("*" + String.join("*", WORDS) + "*\n"));
		// Start is pressed through the canvas's own mouse handling, at the centre of its bounds,
		// not through ItemHit.
		click(meister.theFixer.widgets[FixJava.kStartBtn].bounds);
	}

	void mouse(int id, int x, int y) {
		meister.theFixer.dispatchEvent(new MouseEvent(meister.theFixer, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	void click(Rectangle r) {
		mouse(MouseEvent.MOUSE_PRESSED, r.x + r.width / 2, r.y + r.height / 2);
		mouse(MouseEvent.MOUSE_RELEASED, r.x + r.width / 2, r.y + r.height / 2);
	}

	Widget key(char letter) {
		// Letter keys have consecutive ids from kLetterABtn, so 'c' maps to kLetterABtn + 2; only
		// lowercase letters give a valid index.
		return meister.theFixer.widgets[FixJava.kLetterABtn + letter - 'a'];
	}

	void type(char c) {
		meister.theFixer.dispatchEvent(new KeyEvent(meister.theFixer, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
	}

	LetterBoard board() {
		return (LetterBoard)meister.theFixer.widgets[FixJava.kLetterBoard];
	}

	int value(int id) {
		return meister.theFixer.GetValue(id);
	}

	/* Types every letter of the word on the board, so the word is finished. */
	void finishWord() {
		// theWord is read once before typing, so the loop covers the word that was on the board
		// even if finishing it deals a new one.
		for (char c : board().theWord.toCharArray()) type(c);
	}

	void assertKeyboardDimmed(boolean dimmed) {
		for (char c = 'a'; c <= 'z'; c++) assertEquals(dimmed, key(c).GetDimState());
	}

	@Test
	public void badParametersStopInitBeforeTheBoard() throws Exception {
		URL words = wordList("*cab*dab*\n");
		// Each case changes one parameter: a missing or altered credit, a wordurl that is not a
		// URL, and one whose protocol the URL class has no handler for.
		String[][] cases = {
			{"courtesyof", null},
			{"getyourowncopyat", "http://www.elsewhere.example"},
			{"disclaimer", "Acme Softworks is responsible."},
			{"wordurl", "x"},
			{"wordurl", "nowhere:words"},
		};
		for (String[] bad : cases) {
			load(words, bad);
			assertNull(meister.theFixer);
			assertNull(meister.theWordManager);
			assertEquals(0, meister.getComponentCount());
			// Even a direct Start hit must not begin play when init stopped early.
			meister.ItemHit(FixJava.kStartBtn);
			assertFalse(meister.bPlaying);
		}
	}

	@Test
	public void unreadableOrEmptyWordListIsReported() throws Exception {
		// Never created, so opening it fails.
		URL missing = new File(folder.getRoot(), "missing.txt").toURI().toURL();
		Object[][] cases = {
			{missing, "WordManager, can't open input stream"},
			{wordList(""), "WordManager, can't read line"},
			{wordList("\n"), "WordManager, no words"},
		};
		for (Object[] c : cases) {
			load((URL)c[0]);
			// contains rather than lastStatus, since the error line need not be the last one
			// shown.
			assertTrue(host.statuses.contains(c[1]));
			// Each failed load still asks for exactly one sound, click.au under the code base.
			assertEquals(Arrays.asList(new URL(codeBase, "click.au")), host.soundsAsked);
			assertEquals(0, meister.theWordManager.GetNumWords());
			// GetRandomWord returns "failure" when it has no word to deal.
			assertEquals("failure", meister.theWordManager.GetRandomWord(0));
		}
	}

	@Test
	public void initBuildsTheBoardWithTheShippedFiles() throws Exception {
		load(new File("src/main/web/words.txt").toURI().toURL());
		assertTrue(meister.bValid);
		assertEquals("WordMeister, init done", host.lastStatus());
		assertSame(meister, meister.theFixer.getParent());
		for (Widget w : meister.theFixer.widgets) assertNotNull(w);
		// After init Start is live and every letter key dimmed, and no sound has been asked for
		// yet.
		assertFalse(meister.theFixer.GetDimState(FixJava.kStartBtn));
		assertKeyboardDimmed(true);
		assertTrue(host.soundsAsked.isEmpty());

		// The shipped list holds enough words for five matches, each lowercase a-z, at most 20 long.
		WordManager words = meister.theWordManager;
		assertTrue(words.GetNumWords() >= 25);
		// Deals one word for each counted word and checks each is 1 to 20 lowercase letters.
		for (int i = 0; i < words.GetNumWords(); i++) assertTrue(words.GetRandomWord(0).matches("[a-z]{1,20}"));
	}

	@Test
	public void startBeginsAMatch() throws Exception {
		loadAndStart();
		assertTrue(meister.bPlaying);
		// The game box numbers the words of the match, starting at 1.
		assertEquals(1, value(FixJava.kGameBox));
		assertEquals(0, value(FixJava.kScoreBox));
		String word = board().theWord;
		assertTrue(WORDS.contains(word));
		assertEquals(LetterBoard.kStateShowing, board().state);
		assertKeyboardDimmed(false);
		assertTrue(meister.theFixer.GetDimState(FixJava.kStartBtn));

		// A second click on Start and a direct ItemHit during a match leave the same word object
		// and game number.
		click(meister.theFixer.widgets[FixJava.kStartBtn].bounds);
		meister.ItemHit(FixJava.kStartBtn);
		assertSame(word, board().theWord);
		assertEquals(1, value(FixJava.kGameBox));
	}

	@Test
	public void clickedKeyGuessesItsLetter() throws Exception {
		loadAndStart();
		String word = board().theWord;
		// Any character of the word is a hit; every position holding that letter is checked, so a
		// repeated letter is revealed at all its places at once.
		char hit = word.charAt(1);
		click(key(hit).bounds);
		for (int i = 0; i < word.length(); i++) assertEquals(word.charAt(i) == hit, board().letterStates[i]);
		// A guessed key is hidden whether it hit or missed.
		assertFalse(key(hit).GetVisible());
		assertEquals(0, value(FixJava.kMissBox));

		click(key('z').bounds);
		assertEquals(1, value(FixJava.kMissBox));
		assertFalse(key('z').GetVisible());
		// A hidden key takes no more clicks, and a press released off its key is no guess.
		click(key('z').bounds);
		Rectangle y = key('y').bounds;
		mouse(MouseEvent.MOUSE_PRESSED, y.x + 2, y.y + 2);
		// The release lands 20 pixels left of the 'y' key, off it.
		mouse(MouseEvent.MOUSE_RELEASED, y.x - 20, y.y + 2);
		assertEquals(1, value(FixJava.kMissBox));
		assertTrue(key('y').GetVisible());

		// A canvas built as a stamp holds no widgets, so a click on it hits none.
		FixJava stamp = new FixJava(meister, null, meister.createImage(WordMeister.kAppWidth, WordMeister.kAppHeight), true);
		stamp.dispatchEvent(new MouseEvent(stamp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 50, 17, 1, false, MouseEvent.BUTTON1));
		assertNull(stamp.lastWidgetHit);
	}

	@Test
	public void typedLetterIsGuessedInEitherCase() throws Exception {
		loadAndStart();
		String word = board().theWord;
		// An uppercase letter counts as its lowercase key.
		type(Character.toUpperCase(word.charAt(0)));
		assertTrue(board().letterStates[0]);
		assertFalse(key(word.charAt(0)).GetVisible());
		type('z');
		// '1' is no letter and changes nothing, so only 'z' counts as a miss.
		type('1');
		assertEquals(1, value(FixJava.kMissBox));
		type('Y');
		assertEquals(2, value(FixJava.kMissBox));
		assertFalse(key('y').GetVisible());
		// As with a click, a letter whose key is hidden is no second guess.
		type('y');
		assertEquals(2, value(FixJava.kMissBox));
	}

	@Test
	public void timeCountsSecondsForEachWordAndStopsWithTheMatch() throws Exception {
		loadAndStart();
		// The clock ticks on its own; this waits for two seconds to pass on the first word.
		assertTrue(AppletHost.waitFor(() -> value(FixJava.kTimeBox) == 2));
		finishWord();
		// Finishing a word sets the clock back to 0 at once.
		assertEquals(0, value(FixJava.kTimeBox));
		assertTrue(AppletHost.waitFor(() -> value(FixJava.kTimeBox) == 1));
		// Four more words make five, which ends the match.
		for (int i = 0; i < 4; i++) finishWord();
		assertFalse(meister.bPlaying);
		// More than a second with the match over, so a running clock would have moved off 0.
		Thread.sleep(1300);
		assertEquals(0, value(FixJava.kTimeBox));
	}

	@Test
	public void finishedWordsScoreAndTheFifthEndsTheMatch() throws Exception {
		loadAndStart();
		// Just after the clock reaches 1, two misses, then the word: 1 + 2 x 5.
		assertTrue(AppletHost.waitFor(() -> value(FixJava.kTimeBox) == 1));
		String first = board().theWord;
		type('z');
		type('y');
		finishWord();
		assertEquals(11, value(FixJava.kScoreBox));
		assertEquals(2, value(FixJava.kGameBox));
		// Misses start again at 0 for each new word, and the new word is a different one.
		assertEquals(0, value(FixJava.kMissBox));
		assertNotEquals(first, board().theWord);
		assertKeyboardDimmed(false);
		// Keys hidden for the last word come back for the next.
		assertTrue(key('z').GetVisible());

		for (int i = 2; i <= 5; i++) {
			assertEquals(i, value(FixJava.kGameBox));
			finishWord();
		}
		assertFalse(meister.bPlaying);
		assertEquals(LetterBoard.kStateClear, board().state);
		assertKeyboardDimmed(true);
		assertFalse(meister.theFixer.GetDimState(FixJava.kStartBtn));
		assertEquals(0, value(FixJava.kGameBox));
		// The four words finished at once with no misses add nothing, so the score is still 11
		// while the game box returns to 0.
		assertEquals(11, value(FixJava.kScoreBox));
	}

	@Test
	public void wordManagerDealsEachWordOnce() throws Exception {
		// Loaded only to give the WordManager constructor its applet.
		load(wordList("*cab*dab*\n"));
		List<String> list = Arrays.asList("cat", "mouse", "emu", "gnu", "yak", "ox", "eel", "ant", "bee", "hen");
		// Only the first line is read, as the count of 10 shows: "ignored" on the second line is
		// not a word.
		WordManager words = new WordManager(meister, wordList("*" + String.join("*", list) + "*\nignored*\n"));
		assertEquals(10, words.GetNumWords());
		Set<String> dealt = new HashSet<>();
		for (int i = 0; i < 10; i++) dealt.add(words.GetRandomWord(0));
		assertEquals(new HashSet<>(list), dealt);
		// Ten deals give each word once, and an eleventh finds none left.
		assertEquals("failure", words.GetRandomWord(0));
	}
}
