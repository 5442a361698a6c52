package COM.synonix.meister1;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

public class WordMeister extends Applet {


	final static int kAppWidth  = 400;
	final static int kAppHeight = 220;


	FixJava				theFixer;
	Image				mixerImage, elementImage;
	int					gameNum;
	int					currentWordLen, numMisses, cumTime, stat, i;
	char				currentWord[];
	boolean				bValid, currentWordStatus[],
	bPlaying, bTiming, bSubmitDialogOpen, bBrokeCherry;

	WordManager			theWordManager;
	MyTimer				timer;
	MediaTracker		tracker;
	String              param;
	URL					wordURL;
	



	/* Returns true if the user just entered the final
		letter of the current word. */
	private boolean
	IsUserVictorious ()
	{

		int i;
		boolean result=true;

		// True only when every position of the word has been marked as guessed.
		for (i=0; i<currentWordLen; i++) {
			if (currentWordStatus[i] == false) {result=false;}
		}

		return (result);

	}




	/* Marks the submission dialog as open, provided a match
		has been finished, no game is running and a parent
		frame can be found. */
	private void
	SubmitButtonHit ()
	{

		// bBrokeCherry is set only in AnnounceEndMatch, so submitting needs one finished match.
		// Fewer than 2 words also blocks it.
		if (bBrokeCherry == false) return;
		if (bPlaying == true) return;
		if (bSubmitDialogOpen == true) return;
		if (theWordManager.GetNumWords () < 2) return;

		Frame mine = getParentFrame ();
		if (mine != null) bSubmitDialogOpen = true;		

	}





	private void
	EndOneGame ()
	{

		SetScore (gameNum, theFixer.GetValue (FixJava.kTimeBox), currentWordLen, numMisses);
		gameNum ++;
		theFixer.SetValue (FixJava.kGameBox, (theFixer.GetValue (FixJava.kGameBox) + 1));

	}




	void
	StopTimer ()
	{

		bTiming = false;

	}




	void
	SysBeep (int code)
	{

		play (getCodeBase (), "click.au");

	}




	void
	StartTimer ()
	{

		// The clock is zeroed for every word, so the time counts per word, not per match.
		cumTime = 0;
		bTiming = true;
		timer.zeroIt ();
		theFixer.SetValue (FixJava.kTimeBox, 0);

	}




	/* The 'Start' button was pressed.
		Begin new match. */
	private void
	StartButtonHit ()
	{

		if (bPlaying == true) return;
		if (bValid != true) return;
		if (bSubmitDialogOpen == true) return;

		gameNum = 0;
		// The game number shown starts at 1 while gameNum starts at 0. EndOneGame advances both.
		theFixer.SetValue (FixJava.kGameBox, 1);
		theFixer.SetValue (FixJava.kScoreBox, 0);
		theFixer.SetDimState (FixJava.kStartBtn, true);
		theFixer.KeyboardSetDimState (false);
		bPlaying = true;
		BeginOneGame (theWordManager.GetRandomWord (0));

	}




	/* Gets called from the timer. */
	void
	TimerPulse (int i)
	{

		// Pulses that arrive while not timing are ignored, so the clock freezes once a match ends.
		if (bTiming == false) return;
		// i is taken as the total elapsed count, not an increment.
		cumTime = i;
		theFixer.SetValue (FixJava.kTimeBox, cumTime);

	}




	private void
	SetScore (int nthGame, int cumGuesses, int wordLen, int wrongOnes)
	{

		// The time box holds the elapsed time and each miss costs 5. For example, time 40 with 2
		// misses adds 50 to the running score in the score box.
		theFixer.SetValue (FixJava.kScoreBox, (cumGuesses + (wrongOnes * 5) + theFixer.GetValue (FixJava.kScoreBox)));

	}




	private void
	BeginOneGame (String word)
	{

		SetWord (word);
		numMisses = 0;
		theFixer.LetterBoardSetWord (word);
		theFixer.KeyboardReset ();
		theFixer.SetValue (FixJava.kMissBox, 0);
		StartTimer ();


	}




	/* Fill in the character arrays for a single game, i.e.
		put the current word into the array currentWord and
		reset its status flags. */
	private void
	SetWord (String source)
	{

		// Words are limited to the 20 slots allocated in init. Entries past currentWordLen stay
		// stale, but every loop stops at currentWordLen.
		currentWordLen = source.length ();
		for (int i=0; i<currentWordLen; i++) {
			currentWord[i] = source.charAt (i);
			currentWordStatus[i] = false;
		}

	}




	/* Marks the submission dialog as closed. */
	void
	SubmitDialogClosed ()
	{

		bSubmitDialogOpen = false;

	}




	private Frame
	getParentFrame ()
	{

		Component c = this.getParent ();
		while (true) {
			// A null parent fails instanceof. The next getParent call then throws, which ends the
			// climb with null when there is no Frame ancestor.
			if (c instanceof Frame) break;
			try {
				c = c.getParent ();
			} catch (NullPointerException ex) {
				ReportError ("bad frame");
				return (null);
			}
		}
		return ((Frame)c);


	}




	/* Gets called when any item here is hit. */
	void
	ItemHit (int theItem)
	{

		if (theItem == FixJava.kStartBtn) {StartButtonHit (); return;}

		// Items 1 to 26 map to letters 0 to 25, that is 'a' to 'z'.
		if ((theItem >= FixJava.kLetterABtn) && (theItem < FixJava.kLetterABtn + 26)) {KeyboardHit (theItem - FixJava.kLetterABtn); return;}

		return;

	}




	/* Called when the user presses one of the 26 letters. */
	void
	KeyboardHit (int theLetter)
	{

		int i;
		boolean bFound=false;


		if (bPlaying == false) return;

	/* Examine the letters of the current word loaded into the
		letter board and cross out all appearances of the letter
		pressed on the keyboard. */
		for (i=0; i<currentWordLen; i++) {

			// A letter matches only as an offset from 'a', so only lowercase letters in the word
			// can be guessed.
			if ((currentWord[i]-'a') == theLetter) {
				currentWordStatus[i] = true;
				bFound = true;
			}

		}

		if (bFound == false) {
			theFixer.SetValue (FixJava.kMissBox, theFixer.GetValue (FixJava.kMissBox) + 1);
			numMisses ++;
		} else {
			theFixer.LetterBoardShowLetter (theLetter);
		}

		theFixer.KeyboardHideLetter (theLetter);


		/* Did the user just press the last unguessed letter? */
		if (IsUserVictorious () == true) {

			EndOneGame ();

			/* Has the user played 5 or more games?
				If yes, then the match is complete. */
			if (gameNum >= 5) {
				AnnounceEndMatch ();
				return;
			}

			BeginOneGame (theWordManager.GetRandomWord (0));

		}



	}




	private int
	GetFinalScore ()
	{

		return (theFixer.GetValue (FixJava.kScoreBox));

	}




	private boolean checkParameters ()
	{
		String s = new String ();

		s = getParameter ("courtesyof");
		// Each of these three parameters must match its text exactly, or init stops with bValid
		// false.
		if (s == null || s.equals ("Freeware from Acme Softworks") != true) {
			System.out.println ("'courtesyof' must equal 'Freeware from Acme Softworks'");
			return (false);
		}

		s = getParameter ("getyourowncopyat");
		if (s == null || s.equals ("http://www.wordgames.example") != true) {
			System.out.println ("'getyourowncopyat' must equal 'http://www.wordgames.example'");
			return (false);
		}

		s = getParameter ("disclaimer");
		if (s == null || s.equals ("Acme Softworks is not responsible for user supplied word lists.") != true) {
			System.out.println ("'disclaimer' must equal 'Acme Softworks is not responsible for user supplied word lists.'");
			return (false);
		}




		s = getParameter ("wordurl");
		// wordurl must have at least 2 characters and parse as a URL.
		if (s == null || s.length() < 2) {
			System.out.println ("bad URL string: " + s);
			return (false);
		}

		try {
			wordURL = new URL (s);
		} catch (Exception e) {
			System.out.println ("bad URL " + s + ", e=" + e);
			return (false);
		}


		return (true);

	}



	public void init ()
	{

		super.init ();
		for (i=0; i<40; i++) {
			showStatus ("Herzlich Willkommen! WordMeister v1.20 Copyright \251 1996, 1997 Acme Softworks. All Rights Reserved.");
		}
		bValid         = false;
		bPlaying       = false;
		bSubmitDialogOpen=false;
		bBrokeCherry   = false;
		gameNum        = 0;

		currentWord    = new char[20];
		currentWordStatus = new boolean[20];

		setLayout (null);
		resize (kAppWidth, kAppHeight);

		/* Verifica los parámetros aquí. */
                if (checkParameters () == false) {
			System.out.println ("*** bad parameters ***");
			return;
		}

		theWordManager = new WordManager (this, wordURL);


		tracker = new MediaTracker (this);


		/* Cargue la imagen del elemento aquí. */
		elementImage = getImage (getCodeBase (), "elements.gif");
		tracker.addImage (elementImage, 1);

		showStatus ("WordMeister, loading graphics...");

		try {
			tracker.waitForID (1, 30000);
			stat = tracker.statusID (1, true);
		} catch (Exception e) {
			ReportError ("WordMeister, graphics error "+e.getMessage());
			return;
		}

		// A wait that times out after 30 seconds leaves the COMPLETE bit clear.
		if ((stat & MediaTracker.COMPLETE) == 0) {
			ReportError ("WordMeister, graphics not complete");	
			return;
		}

		if (tracker.isErrorID (1) == true) {
			ReportError ("WordMeister, graphics error");
			return;
		}

		showStatus ("WordMeister, graphics loaded");


		mixerImage = createImage (kAppWidth, kAppHeight);

		if (mixerImage == null) {
			ReportError ("WordMeister, can't create mixer");
			return;
		}
		showStatus ("WordMeister, mixer created");


		/* Aquí se instalan los elementos del lienzo. */
		theFixer = new FixJava (this, elementImage, mixerImage, false);
		// If the fixer is invalid, bValid stays false and Start is ignored.
		if (theFixer.IsValid () == false) return;


		theFixer.KeyboardSetDimState (true);
		cumTime        = 0;
		timer          = new MyTimer (this);
		timer.start ();

		showStatus ("WordMeister, init done");
		// bValid is set last, only after every step above succeeded.
		bValid = true;

	}




	private void AnnounceEndMatch ()
	{

		bPlaying = false;
		gameNum = 0;
		theFixer.LetterBoardClear ();
		theFixer.KeyboardReset ();
		StopTimer ();
		// The score box is left as it is, so the final score still reads from it.
		theFixer.SetValue (FixJava.kMissBox, 0);  // cuenta errada
		theFixer.SetValue (FixJava.kGameBox, 0);  //  juego de número
		theFixer.SetValue (FixJava.kTimeBox, 0);  //  cronógrafo
		theFixer.SetDimState (FixJava.kStartBtn, false);
		theFixer.KeyboardSetDimState (true);
		bBrokeCherry = true;


	}




	void
	ReportError (String s)
	{

		int tries = 0;

		SysBeep (1);
		System.err.println (s);

		do {
			showStatus (s);
			tries ++;
		} while (tries < 10);

	}



}
