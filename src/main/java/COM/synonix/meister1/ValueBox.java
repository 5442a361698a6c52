/*
 * Shows a number as digit images, right-aligned in a white inner area of a framed box; SetValue
 * stores the number and redraws only the inner area.
 */
package COM.synonix.meister1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class ValueBox extends Widget {
	void Draw(Graphics g, Rectangle boundsRect) { // called to draw
		if (!boundsRect.intersects(bounds)) {
			return;
		}
		else if (!visible) {
			return;
		}
		ImageBank ib = fixer.GetImageBank();
		if (!boundsRect.equals(innerRect)) {
			// more than the inside is dirty, so redraw the frame too
			ib.DrawAnImage(imageID, g, bounds.x, bounds.y);
		}

		g.setColor(Color.white);
		g.fillRect(innerRect.x, innerRect.y, innerRect.width, innerRect.height);

		// The stored value itself is clamped to 0..99999, so at most five digits are drawn.
		if (value < 0) value = 0;
		if (value > 99999) value = 99999;

		valueString = String.valueOf(value);
		int len =  valueString.length();
		// Right-aligns by counting whole digit slots: a 70-wide area holds 70 / 14 = 5 slots, so
		// 42, which has two digits, starts at x + 14 * 3 = x + 42.
		int curX = innerRect.x + (ImageBank.kDigit0Rect.width * ((innerRect.width / ImageBank.kDigit0Rect.width) - len));
		final int top = innerRect.y;
		for (int i = 0; i < len; i++) {
			int theDigit = valueString.charAt(i) - '0'; // get index
			ib.DrawAnImage(ImageBank.kDigit0Index + theDigit, g, curX, top);
			curX += ImageBank.kDigit0Rect.width;
		}
	}

	ValueBox(int ID, int imageID, int val, Rectangle boundsRect, FixJava theFixer, Rectangle innerRect) {
		super(ID, imageID, val, boundsRect, theFixer);
		this.innerRect = new Rectangle(innerRect.x, innerRect.y, innerRect.width, innerRect.height);
		valueString = new String();
		fixer.AddDirtyRect(this, bounds);
	}

	void MouseDown(int x, int y) {
		// nothing
	}

	void SetValue(int theValue) {
		value =  theValue;
		fixer.AddDirtyRect(this, innerRect);
	}

	void MouseUp(int x, int y) {
		// nothing
	}

	Rectangle innerRect;	// clip to this
	String valueString;
}
