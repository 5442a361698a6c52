/*
 * Cuts one sprite sheet into 44 separate images held in an index-addressed array, so widgets can
 * draw a piece by index through DrawAnImage or GetImage. Each piece is made by creating an
 * offscreen image the size of a source rectangle on the FixJava canvas, shifting its graphics by
 * minus that rectangle's origin, and drawing the whole sheet, so only the wanted region lands
 * inside the small image. Once every piece is cut, the constructor waits on a MediaTracker before
 * returning.
 */
package COM.synonix.meister1;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;

class ImageBank {
	Image GetImage(int theID) {
		return images[theID];
	}

	void DrawAnImage(int theID, Graphics g, int left, int top) {
		g.drawImage(images[theID], left, top, null);
	}

	ImageBank(WordMeister theOwner, FixJava theFixer, Image spriteImage) {
		fixer = theFixer;
		meister = theOwner;
		meister.showStatus("ImageBank, starting...");
		images = new Image[kNumImages];
		int i = -1;
		// Letters sit side by side in the top row of the sheet, each 16 pixels wide, so letter i
		// (0 for a) comes from x = i * 16; for example, letter 3 is cut from x 48.
		do { // do letters
			i++;
			images[i] = fixer.createImage(kLetterARect.width, kLetterARect.height);
			Graphics g = images[i].getGraphics();
			g.translate(-i * kLetterARect.width, 0); // make offset
			g.drawImage(spriteImage, 0, 0, null); // draw whole thing
			g.translate(0, 0);	// restore offset
			g.dispose();
		} while (i < 25); // do each letter

		meister.showStatus("ImageBank, doing letter board");
		images[kLetterBoardIndex] = fixer.createImage(kLetterBoardRect.width, kLetterBoardRect.height);
		Graphics g = images[kLetterBoardIndex].getGraphics();
		g.translate(-kLetterBoardRect.x, -kLetterBoardRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		images[kStartBtnIndex] = fixer.createImage(kStartBtnRect.width, kStartBtnRect.height);
		g = images[kStartBtnIndex].getGraphics();
		g.translate(-kStartBtnRect.x, -kStartBtnRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		images[kSubmitBtnIndex] = fixer.createImage(kSubmitBtnRect.width, kSubmitBtnRect.height);
		g = images[kSubmitBtnIndex].getGraphics();
		g.translate(-kSubmitBtnRect.x, -kSubmitBtnRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		images[kTileImageIndex] = fixer.createImage(kTileImageRect.width,
			kTileImageRect.height);
		g = images[kTileImageIndex].getGraphics();
		g.translate(-kTileImageRect.x, -kTileImageRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		meister.showStatus("ImageBank, doing boxes");

		images[kMissBoxIndex] = fixer.createImage(kMissBoxRect.width, kMissBoxRect.height);
		g = images[kMissBoxIndex].getGraphics();
		g.translate(-kMissBoxRect.x, -kMissBoxRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		images[kScoreBoxIndex] = fixer.createImage(kScoreBoxRect.width, kScoreBoxRect.height);
		g = images[kScoreBoxIndex].getGraphics();
		g.translate(-kScoreBoxRect.x, -kScoreBoxRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		images[kTimeBoxIndex] = fixer.createImage(kTimeBoxRect.width, kTimeBoxRect.height);
		g = images[kTimeBoxIndex].getGraphics();
		g.translate(-kTimeBoxRect.x, -kTimeBoxRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		images[kGameBoxIndex] = fixer.createImage(kGameBoxRect.width, kGameBoxRect.height);
		g = images[kGameBoxIndex].getGraphics();
		g.translate(-kGameBoxRect.x, -kGameBoxRect.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();

		meister.showStatus("ImageBank, doing digits");
		i = -1;
		do { // do digits
			i++;
			images[i + kDigit0Index] = fixer.createImage(kDigit0Rect.width, kDigit0Rect.height);
			g = images[i + kDigit0Index].getGraphics();
			// Digits 0 to 4 come from a row starting at (32, 56) and digits 5 to 9 from the row
			// just below it, each 14 by 16; for example, digit 7 shifts by -(2 * 14) - 32 = -60
			// and -56 - 16 = -72, so it is cut from (60, 72).
			if (i > 4) { // use second row
				g.translate((i - 5) * -kDigit0Rect.width - kDigit0Rect.x, -kDigit0Rect.y - kDigit0Rect.height); // make offset
			} else {
				g.translate(i * -kDigit0Rect.width - kDigit0Rect.x, -kDigit0Rect.y); // make offset
			}
			g.drawImage(spriteImage, 0, 0, null); // draw whole thing
			g.translate(0, 0);	// restore offset
			g.dispose();
		} while (i < 9); // do each digit

		// Every slot from 0 to kNumImages - 1 is filled above, so each image can be registered
		// under tracker ID 1.
		MediaTracker mt = new MediaTracker(fixer);
		i = -1;
		do { // add image to tracker
			i++;
			mt.addImage(images[i], 1);
		} while (i < kNumImages - 1);

		// Waits at most one second for all ID 1 images; on a timeout or an interrupt, construction
		// goes on and the images may still be loading.
		try {
			mt.waitForID(1, 1000);
		} catch (InterruptedException ie) {
		}

		meister.showStatus("ImageBank done");
	}

	/**
	 * Index and source rectangle pairs: letters use indices 0 to 25, then come the board, the
	 * start button, the tile, digits 29 to 38, four boxes, and the submit button at 43.
	 */
	final static int kLetterAIndex = 0;	// takes letter index
	final static Rectangle kLetterARect = new Rectangle(0, 0, 16, 16);
	final static int kLetterBoardIndex = 26;
	final static Rectangle kLetterBoardRect = new Rectangle(0, 16, 360, 40);
	final static int kStartBtnIndex = 27;
	final static Rectangle kStartBtnRect = new Rectangle(360, 16, 64, 16);
	final static int kTileImageIndex = 28;
	final static Rectangle kTileImageRect = new Rectangle(0, 56, 32, 32);
	final static int kDigit0Index = 29;
	final static Rectangle kDigit0Rect = new Rectangle(32, 56, 14, 16);
	final static int kMissBoxIndex = 39;
	final static Rectangle kMissBoxRect = new Rectangle(177, 56, 80, 44);
	final static int kScoreBoxIndex = 40;
	final static Rectangle kScoreBoxRect = new Rectangle(257, 56, 80, 44);
	final static int kTimeBoxIndex = 41;
	final static Rectangle kTimeBoxRect = new Rectangle(337, 56, 80, 44);
	final static int kGameBoxIndex = 42;
	final static Rectangle kGameBoxRect = new Rectangle(417, 56, 47, 44);
	final static int kSubmitBtnIndex = 43;
	final static Rectangle kSubmitBtnRect = new Rectangle(360, 32, 64, 16);
	/**
	 * Must be one past the highest index above, because the array and the tracker loop are both
	 * sized from it.
	 */
	final static int kNumImages = 44;	// no more than this

	Image[] images;
	FixJava fixer;
	WordMeister meister;
}
