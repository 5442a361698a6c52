/*
 * Loads one line of words separated by '*' from a URL and hands them out at random without
 * repeats. SetWordIndexes records where each word starts. GetRandomWord marks a word used and cuts
 * it out with GetAWord. A load failure is reported through meister.ReportError and leaves numWords
 * at 0.
 */
package COM.synonix.meister1;

import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

class WordManager {


	String theWords;

	int numWords, numWordsUsed;
	int wordIndex[];
	boolean wordIsUsed[];

	WordMeister meister;
	
	Random randomGen;



	int
	GetNumWords ()
	{
		
		return (numWords);
		
	}




	WordManager (WordMeister p, URL url)
	{

		meister = p;
		randomGen = new Random ();
		
		meister.showStatus ("WordManager, loading...");


		URLConnection conn;
		try {
			conn = url.openConnection ();
		} catch (Exception e) {
			meister.ReportError ("WordManager, can't open connection");
			numWords = 0;
			return;
		}


		DataInputStream dis;
		try {
			dis = new DataInputStream (conn.getInputStream ());
		} catch (Exception e) {
			meister.ReportError ("WordManager, can't open input stream");
			numWords = 0;
			return;
		}


		try {
			theWords = dis.readLine ();
			SetWordIndexes ();
		} catch (Exception e) {
			meister.ReportError ("WordManager, can't read line");
			numWords = 0;
			return;
		} finally {
			// Closes the stream whether or not the read succeeded.
			try { dis.close (); } catch (Exception e) {}
		}

		if (numWords < 1) {
			meister.ReportError ("WordManager, no words");
			return;
		}
		
		meister.showStatus ("WordManager, there are "+String.valueOf (numWords)+" words");

	}

		


	String
	GetAWord (int seed, int num)
	{

		int i, j, l;
		
		i = wordIndex[num];
		l = theWords.length ();
		// The word runs up to the next '*' or to the end of the line.
		for (j=i; j<l; j++) {
			if (theWords.charAt (j) == '*') break;
		}

		return (theWords.substring (i,j));

	}




	String
	GetRandomWord (int seed)
	{
		
		int i;
		
		// Without this check the loop below would never end once every word is used.
		if ((numWords == 0) || (numWordsUsed >= numWords)) return ("failure");
		
		do {
			i = randomGen.nextInt ();
			// Negatives are flipped so the modulo gives an index from 0 to numWords-1.
			if (i < 0) i = -i;
			i %= numWords;
		} while (wordIsUsed[i] == true);
		
		wordIsUsed[i] = true;
		numWordsUsed++;
		
		
		return (GetAWord (seed, i));


	}




	private void
	SetWordIndexes ()
	{

		int i, loc;

		numWordsUsed = 0;
		numWords = 0;
		loc = 0;


		int l = theWords.length ();
		if (l < 1) return;

		for (i=0; i<l; i++) {

			if (theWords.charAt (i) == '*') numWords++;

		}

		// The line must start and end with '*'. For example, "*cat*dog*" has 3 stars, so there are
		// 2 words, starting at 1 and 5.
		numWords--;
		wordIsUsed = new boolean[numWords];
		for (i=0; i<numWords; i++) {wordIsUsed[i] = false;}

		wordIndex = new int[numWords];
		
		loc = 1;
		for (i=0; i<numWords; i++) {

			wordIndex[i] = loc;
			while (true) {
				if (theWords.charAt (loc) == '*') break;
				loc++;
			}
			loc++;

		}

	}


}
