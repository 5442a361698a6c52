/*
 * Draws the word in play inside a framed board, showing guessed letters as their images and the
 * rest as outlined squares, or a pink empty panel when cleared; SetWord, ShowLetter and Clear
 * change the state and ask FixJava to redraw only the inner area.
 */
package COM.synonix.meister1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class LetterBoard extends Widget {
	void Draw(Graphics g, Rectangle boundsRect) { // called to draw
		if (!boundsRect.intersects(bounds)) {
			return;
		}
		else {
			if (!boundsRect.equals(innerRect)) {
				// more than the inside is dirty, so redraw the frame too
				theImageBank.DrawAnImage(imageID, g, bounds.x, bounds.y);
			}
			if (state == kStateClear) {
				g.setColor(Color.pink);
				g.fillRect(innerRect.x, innerRect.y, innerRect.width, innerRect.height);
				return;
			}
			else if (state == kStateShowing) {
				// draw our letters in an appropriate place
				g.setColor(Color.white);
				g.fillRect(innerRect.x, innerRect.y, innerRect.width, innerRect.height);

				g.setColor(Color.black);
				// Each slot is a 16-pixel letter plus a 2-pixel gap, and the row is centred; a
				// 5-letter word in a 344-wide inner area starts at x + (344 - 90) / 2 = x + 127.
				int lap = 2 + ImageBank.kLetterARect.width;
				int curX = innerRect.x + ((innerRect.width - (theWordLen * lap)) / 2); // start x
				final int top = innerRect.y + 4;

				for (int i = 0; i < theWordLen; i++) { // draw a letter
					if (letterStates[i]) {
						// The word must be lowercase a to z, because the letter is used directly
						// as an image bank index.
						int theIndex = theWord.charAt(i) - 'a'; // make it the index
						theImageBank.DrawAnImage(theIndex, g, curX, top);
					}
					else {
						DrawBlankSquare(g, curX, top);
					}
					curX += lap;
				}
				return;
			}
		}
	}

	private void ClearLetterStates() {
		int i = 0;
		do {
			letterStates[i] = false;
		} while (++i < kMaxLetters);
	}

	LetterBoard(int ID, int imageID, int val, Rectangle boundsRect,
			FixJava theFixer, ImageBank theImageBank, Rectangle innerRect) {
		super(ID, imageID, val, boundsRect, theFixer);
		// Copied so the caller may reuse its rectangle.
		this.innerRect = new Rectangle(innerRect.x, innerRect.y,
			innerRect.width, innerRect.height);
		this.theImageBank = theImageBank;
		state = kStateClear;
		letterStates = new boolean[kMaxLetters];
		ClearLetterStates();
		fixer.AddDirtyRect(this, bounds);
	}

	private void DrawBlankSquare(Graphics g, int curX, int top) {
		g.drawRect(curX, top, ImageBank.kLetterARect.width, ImageBank.kLetterARect.height);
	}

	void Clear() {
		state = kStateClear;
		fixer.AddDirtyRect(this, innerRect);
	}

	void ShowLetter(int theLetter) {
		// A letter that appears more than once is revealed at every position.
		for (int i = 0; i < theWordLen; i++) {
			if (theWord.charAt(i) - 'a' == theLetter) {
				letterStates[i] = true;
			}
		}
		fixer.AddDirtyRect(this, innerRect);
	}

	private void DrawLetter(Graphics g, final int curX, final int top, int theIndex) {
		theImageBank.DrawAnImage(theIndex, g, curX, top);
	}

	void SetWord(String theWord) {
		this.theWord = theWord;
		theWordLen = theWord.length();
		state = kStateShowing;
		// Reveals are reset for each new word; words longer than kMaxLetters do not fit in
		// letterStates.
		ClearLetterStates();
		fixer.AddDirtyRect(this, innerRect);
	}

	int state, theWordLen;
	boolean[] letterStates;
	String theWord;
	ImageBank theImageBank;
	Rectangle innerRect;

	final static int kStateClear = 0;
	final static int kStateShowing = 1;
	final static int kMaxLetters = 30;
}
