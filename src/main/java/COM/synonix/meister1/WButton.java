package COM.synonix.meister1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Push button with a beveled edge. Press and release are ignored while dimmed.
 */
class WButton extends Widget {
	void Draw(Graphics g, Rectangle boundsRect) { // called to draw
		if (!boundsRect.intersects(bounds)) {
			return;
		}
		else {
			int X = bounds.x;
			int Y = bounds.y;
			int W = bounds.width;
			int H = bounds.height;

			// draw parent
			fixer.GetImageBank().DrawAnImage(imageID, g, X, Y);
			// Raised look when up. Pressing swaps the edge colors.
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
		state = true;
		fixer.AddDirtyRect(this, bounds);
	}

	void MouseUp(int x, int y) { // mouse is up
		if (dimmed) { // do nothing if dimmed
			return;
		}
		state = false;
		fixer.AddDirtyRect(this, bounds);
		// Releasing outside the bounds cancels the click.
		if (bounds.inside(x, y)) { // mouse was OK-up
			fixer.ItemSelected(id);
		}
	}

	WButton(int ID, int imageID, int val, Rectangle boundsRect, FixJava theFixer) {
		super(ID, imageID, val, boundsRect, theFixer);
		fixer.AddDirtyRect(this, bounds);
	}

	boolean state;
}
