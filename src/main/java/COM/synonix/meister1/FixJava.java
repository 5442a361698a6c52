package COM.synonix.meister1;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Canvas that holds every widget and draws them into mixerImage, an offscreen buffer. The screen
 * only ever gets copies of that buffer. Slots: 0 Start, 1..26 letters, 27 letter board, 28..31
 * value boxes.
 */
class FixJava extends Canvas {
	/**
	 * Returns false for an empty slot. Every slot is empty when built with isStamp set.
	 */
	boolean GetDimState(int id) {
		Widget aWidget = widgets[id];
		if (aWidget == null) { 
			return false;
		}
		else {
			return aWidget.GetDimState();
		}
	}

	private void AddButtons() {	// add the Start button
		Rectangle theRect = new Rectangle();
		theRect.reshape(20, 10, ImageBank.kStartBtnRect.width, ImageBank.kStartBtnRect.height);
		widgets[kStartBtn] = new WButton(kStartBtn, ImageBank.kStartBtnIndex, 0, theRect, this);
	}

	/**
	 * Covers ids 1..26. The loop ends once i reaches 25.
	 */
	void KeyboardSetDimState(boolean dimIt) {
		int i = -1;
		do {
			i++;
			widgets[i + kLetterABtn].SetDimState(dimIt);			
		} while (i < 25);	// do each letter
	}

	void SetDimState(int id, boolean dimIt) {
		Widget aWidget = widgets[id];
		if (aWidget != null) { // no null widgets
			aWidget.SetDimState(dimIt);
		}
	}

	void updateComp() { // update my canvas (called by a widget)
		repaint();
	}

	boolean IsValid() { // are we valid?
		return bValid;
	}

	/**
	 * Top row holds letters 0..13, 20 pixels apart from x 40. The bottom row holds 14..25, shifted
	 * 30 right and 20 down, so letter 14 lands at (70,190).
	 */
	private void AddKeyboard() {	// add a Keyboard of letters
		Rectangle r = new Rectangle();
		int i = -1;
		do {
			i++;
			r.reshape(kKeyboardX + (i * kKeyboardDelta), kKeyboardY, ImageBank.kLetterARect.width, ImageBank.kLetterARect.height);
			// mixerImage is passed so the button can snapshot the background under it.
			widgets[i + kLetterABtn] = new LetterButton(i + kLetterABtn, ImageBank.kLetterAIndex + i, 0, r, this, mixerImage);
		} while (i < 13); // do top row

		i = 14;
		do {
			r.reshape(kKeyboardX + 30 + ((i - 14) * kKeyboardDelta), kKeyboardY + 20, ImageBank.kLetterARect.width, ImageBank.kLetterARect.height);
			widgets[i + kLetterABtn] = new LetterButton(i + kLetterABtn, ImageBank.kLetterAIndex + i, 0, r, this, mixerImage);
		} while (++i < 26);	// do bottom row
	}

	boolean GetVisible(int id) {
		Widget aWidget = widgets[id];
		if (aWidget == null) {
			return false;
		}
		else {
			return aWidget.GetVisible();
		}
	}

	void SetVisible(int id, boolean visState, boolean eraseIt) {
		Widget aWidget = widgets[id];
		if (aWidget != null) { // no null widgets
			aWidget.SetVisible(visState, eraseIt);
		}
	}

	/**
	 * Folds uppercase to lowercase so the owner gets 0..25 for either case. Like a click, a letter
	 * whose key is hidden is no guess. Other keys return false.
	 */
	public boolean keyDown (Event theEvent, int theKey) {
		// key pressed in main window
		if (theKey >= 'A' && theKey <= 'Z') {
			theKey =  (theKey - 'A') + 'a';
		}
		if (theKey >= 'a' && theKey <= 'z') {
			if (GetVisible(theKey - 'a' + kLetterABtn)) {	// not tried yet
				ourOwner.KeyboardHit(theKey - 'a');
			}
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Draws into the buffer first, then repaints only that area from it.
	 */
	void AddDirtyRect(Widget theWidget, Rectangle theRect) {
		theWidget.Draw(mixerGraf, theRect);
		repaint(theRect.x, theRect.y, theRect.width, theRect.height);
	}

	/**
	 * Tests every filled slot. With overlapping bounds the highest id hit becomes lastWidgetHit.
	 */
	public boolean mouseDown (Event theEvent, int x, int y) {
		// mouse button was pressed
		int i = -1;
		do { // process each widget
			i++;
			Widget aWidget = widgets[i];
			if (aWidget != null && aWidget.HitTest(x, y)) {
				lastWidgetHit = aWidget;
				aWidget.MouseDown(x, y);
			}
		} while (i < kNumWidgets - 1);
		return true;
	}

	void KeyboardHideLetter(int theLetter) {
		widgets[theLetter + kLetterABtn].SetVisible(false, true);
	}

	void LetterBoardSetWord(String theWord) {
		((LetterBoard)widgets[kLetterBoard]).SetWord(theWord);
	}

	private void AddLetterBoard() {	// add a LetterBoard
		Rectangle theRect = new Rectangle(20, 120, ImageBank.kLetterBoardRect.width,
			ImageBank.kLetterBoardRect.height);
		Rectangle innerRect = new Rectangle(28, 128, 344, 24);
		widgets[kLetterBoard] = new LetterBoard(387, ImageBank.kLetterBoardIndex, 0, theRect, this, theImageBank, innerRect);
	}

	int GetValue(int id) {	// get a widget's value
		Widget aWidget = widgets[id];
		if (aWidget == null) {
			return 0;
		}
		else {
			return aWidget.GetValue();
		}
	}

	/**
	 * Copies one tile across the buffer. With 32x32 tiles, x runs 0..384 and y 0..192, covering
	 * 416x224 over the 400x220 canvas.
	 */
	void DrawBackground() { // draw background tile
		theImageBank.DrawAnImage(ImageBank.kTileImageIndex, mixerGraf, 0, 0);
		int x = 0;
		do {
			int y = 0;
			do { // repeat tile thru y
				mixerGraf.copyArea(0, 0, ImageBank.kTileImageRect.width, ImageBank.kTileImageRect.height,
					x, y); // do an area copy
				y += ImageBank.kTileImageRect.height;
			} while (y <= WordMeister.kAppHeight);
			x += ImageBank.kTileImageRect.width;
		} while (x <= WordMeister.kAppWidth); // repeat tile thru x
	}

	void SetValue(int id, int theValue) { // set a widget's value
		Widget aWidget = widgets[id];
		if (aWidget != null) {
			aWidget.SetValue(theValue);
		}
	}

	/**
	 * The saved snapshot redraws the whole keyboard in one draw and one repaint. That is why
	 * letters are only marked visible here. Without a snapshot, each letter erases and redraws
	 * itself.
	 */
	void KeyboardReset() {	// reset the whole keyboard
		if (keyboardImage != null) {
			final int ulx = kKeyboardX;
			final int uly = kKeyboardY;
			final int wid = 14 * kKeyboardDelta;
			final int hit = 44;
			int i = -1;
			do { // do each letter
				i++;
				widgets[i + kLetterABtn].SetVisible(true, false);	// make it v
			} while (i < 25);
			mixerGraf.drawImage(keyboardImage, ulx, uly, null);
			repaint(ulx, uly, wid, hit);
		}
		else {
			int i = -1;
			do { // do each letter
				i++;
				widgets[i + kLetterABtn].SetVisible(true, true);	// make it v
			} while (i < 25);
		}
	}

	void ItemSelected(int itsID) {	// user clicked
		ourOwner.ItemHit(itsID);
	}

	void LetterBoardClear() {	// clear the letter board
		((LetterBoard)widgets[kLetterBoard]).Clear();
	}

	/**
	 * Saves the 280-wide keyboard area at (40,170) while every letter is still visible.
	 */
	private void GetKeyboardGraphic() {	// get graphic for keyboard
		final int ulx = kKeyboardX;
		final int uly = kKeyboardY;
		keyboardImage = createImage(14 * kKeyboardDelta, 60);
		Graphics keyboardGraf = keyboardImage.getGraphics();
		keyboardGraf.translate(-ulx, -uly); // make offset
		keyboardGraf.drawImage(mixerImage, 0, 0, null); // draw whole thing
		keyboardGraf.translate(0, 0);	// restore offset
		keyboardGraf.dispose();
	}

	/**
	 * The release goes to the last widget pressed, even if the pointer has left it.
	 */
	public boolean mouseUp (Event theEvent, int x, int y) {
		// mouse button was released
		if (lastWidgetHit != null) {
			lastWidgetHit.MouseUp(x, y);
		}
		return true;
	}

	private void AddValueBoxes() {
		Rectangle outerRect = new Rectangle();
		Rectangle innerRect = new Rectangle();

		outerRect.reshape(30, 50, ImageBank.kGameBoxRect.width, ImageBank.kGameBoxRect.height);
		innerRect.reshape(35, 74, ImageBank.kGameBoxRect.width - 10,
			ImageBank.kDigit0Rect.height);
		widgets[kGameBox] = new ValueBox(kGameBox, ImageBank.kGameBoxIndex, 0, outerRect,
			this, innerRect);

		outerRect.reshape(100, 50, ImageBank.kScoreBoxRect.width, ImageBank.kScoreBoxRect.height);
		innerRect.reshape(105, 74, ImageBank.kScoreBoxRect.width - 10,
			ImageBank.kDigit0Rect.height);
		widgets[kScoreBox] = new ValueBox(kScoreBox, ImageBank.kScoreBoxIndex, 0, outerRect,
			this, innerRect);

		outerRect.reshape(190, 50, ImageBank.kMissBoxRect.width, ImageBank.kMissBoxRect.height);
		innerRect.reshape(195, 74, ImageBank.kMissBoxRect.width - 10,
			ImageBank.kDigit0Rect.height);
		widgets[kMissBox] = new ValueBox(kMissBox, ImageBank.kMissBoxIndex, 0, outerRect,
			this, innerRect);

		outerRect.reshape(280, 50, ImageBank.kTimeBoxRect.width, ImageBank.kTimeBoxRect.height);
		innerRect.reshape(285, 74, ImageBank.kTimeBoxRect.width - 10,
			ImageBank.kDigit0Rect.height);
		widgets[kTimeBox] = new ValueBox(kTimeBox, ImageBank.kTimeBoxIndex, 0, outerRect,
			this, innerRect);
	}

	void LetterBoardShowLetter(int theLetter) {	// letter was tried
		((LetterBoard)widgets[kLetterBoard]).ShowLetter(theLetter);
	}

	public void paint (Graphics g) {
		// display contents of our mixer
		g.drawImage(mixerImage, 0, 0, null);
	}

	/**
	 * Overrides AWT's default update, which clears the canvas first, so no blank frame shows.
	 */
	public void update (Graphics g) {
		// update contents of our display
		paint(g);
	}

	ImageBank GetImageBank() {
		return theImageBank;
	}

	private Widget FindWidget(int theID) {
		return widgets[theID];
	}

	/**
	 * Order matters. The image bank must exist before widgets draw themselves. The background must
	 * be in the buffer before letters snapshot it. The keyboard snapshot needs every letter
	 * already drawn.
	 */
	FixJava(WordMeister theOwner, Image spriteImage, Image mixerImage,
			boolean isStamp) {
		super();
		ourOwner = theOwner;
		widgets = new Widget[kNumWidgets]; // number of widgets
		this.mixerImage = mixerImage;
		bStamp = isStamp;
		bBrokeOffCherry = true;
		ourOwner.showStatus("FixJava starting...");
		theOwner.add(this);	// add this tool to the panel
		reshape(0, 0, WordMeister.kAppWidth, WordMeister.kAppHeight); // make it big
		mixerGraf = this.mixerImage.getGraphics();
		// Marked valid with no image bank and no widgets.
		if (bStamp) {
			bValid = true;
			return;
		}
		theImageBank = new ImageBank(ourOwner, this, spriteImage);
		DrawBackground();
		AddButtons();
		AddLetterBoard();
		AddKeyboard();
		AddValueBoxes();
		GetKeyboardGraphic();
		ourOwner.showStatus("FixJava, init done");
		bValid = true;
	}
	
	boolean bValid;
	/**
	 * Slot ids below must stay under this and must not overlap.
	 */
	final static int kNumWidgets = 32;	// no more than this
	final static int kStartBtn = 0;
	final static int kLetterABtn = 1;
	final static int kLetterBoard = 27;
	final static int kMissBox = 28;
	final static int kScoreBox = 29;
	final static int kTimeBox = 30;
	final static int kGameBox = 31;

	private final static int kKeyboardX = 40;
	private final static int kKeyboardY = 170;
	private final static int kKeyboardDelta = 20;

	boolean bStamp;
	boolean bBrokeOffCherry;
	Widget[] widgets;
	Widget lastWidgetHit;
	WordMeister ourOwner;
	ImageBank theImageBank;
	Image mixerImage, keyboardImage;
	Graphics mixerGraf;
}
