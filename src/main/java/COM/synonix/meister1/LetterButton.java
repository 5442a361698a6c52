package COM.synonix.meister1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A letter key. When hidden, it shows a snapshot of what lay under it, so it blends into the
 * background.
 */
class LetterButton extends Widget {
	void Draw(Graphics g, Rectangle boundsRect) { // called to draw
		if (!boundsRect.intersects(bounds)) {
			return;
		}
		else {
			int X = bounds.x;
			int Y = bounds.y;
			int W = bounds.width;
			int H = bounds.height;

			if (!visible) {
				g.drawImage(hiddenImage, X, Y, null);	// just draw the hidden image
				return;
			}
			// draw parent
			fixer.GetImageBank().DrawAnImage(imageID, g, X, Y);
			// Unpressed, it looks raised with light top and left edges. Pressing swaps the colors.
			if (!state) {
				g.setColor(Color.white);
			}
			else {
				g.setColor(Color.darkGray);
			}
			final int right = X + W - 1;
			final int bot = Y + H - 1;
			g.drawLine(X, Y, X, bot); // do left
			g.drawLine(X, Y, right, Y); // do top
			if (!state) {
				g.setColor(Color.darkGray);
			}
			else {
				g.setColor(Color.white);
			}
			g.drawLine(X, bot, right, bot); // do bottom
			g.drawLine(right, Y, right, bot); // do right
		}
	}

	void MouseDown(int x, int y) { // mouse is down
		if (dimmed) { // do nothing if dimmed
			return;
		}
		// Hidden keys ignore both press and release.
		if (!visible) { // do nothing if not visible
			return;
		}
		state = true;
		fixer.AddDirtyRect(this, bounds);
	}

	/**
	 * The snapshot is taken before the first draw, so it holds the background rather than the
	 * button.
	 */
	LetterButton(int ID, int imageID, int val, Rectangle boundsRect, FixJava theFixer, Image spriteImage) {
		super(ID, imageID, val, boundsRect, theFixer);
		CreateHiddenImage(spriteImage);
		fixer.AddDirtyRect(this, bounds);
	}

	void MouseUp(int x, int y) { // mouse is up
		if (dimmed) { // do nothing if dimmed
			return;
		}
		if (!visible) { // do nothing if not visible
			return;
		}
		state = false;
		fixer.AddDirtyRect(this, bounds);
		// Selection fires only on release inside the bounds. Dragging off cancels it.
		if (bounds.inside(x, y)) { // mouse was OK-up
			fixer.ItemSelected(id);
		}
	}

	private void CreateHiddenImage(Image spriteImage) {
		hiddenImage = fixer.createImage(bounds.width, bounds.height);
		Graphics g = hiddenImage.getGraphics();
		g.translate(-bounds.x, -bounds.y); // make offset
		g.drawImage(spriteImage, 0, 0, null); // draw whole thing
		g.translate(0, 0);	// restore offset
		g.dispose();
	}

	boolean state;		// true if pushed
	Image hiddenImage;
}
