/*
 * Holds one on-screen item's id, image id, value, bounds and visible and dimmed flags. Setters
 * that change what is shown pass the bounds to the shared FixJava object through AddDirtyRect so
 * that area can be redrawn, and HitTest checks a point against the same bounds.
 */
package COM.synonix.meister1;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Base for on-screen items. Draw, MouseDown and MouseUp do nothing here, so a widget is drawn and
 * clicked only through whatever overrides them.
 */
class Widget {


	int id, imageID, value;
	Rectangle bounds;
	
	FixJava fixer;
	boolean visible, dimmed;
	
	
	
	void
	SetDimState (boolean stat)
	{
		
		dimmed = stat;
		fixer.AddDirtyRect (this, bounds);
		
	}




	void
	Draw (Graphics g, Rectangle r)
	{}




	boolean
	HitTest (int x, int y)
	{
		
		return (bounds.inside (x,y));
		
	}




	boolean
	GetVisible ()
	{

		return (visible);

	}




	void
	SetVisible (boolean stat, boolean bUpdate)
	{
		
		// Returning when the state is unchanged keeps the area from being marked dirty for
		// nothing.
		if (visible == stat) { return; }
		visible = stat;
		// With bUpdate false, the flag changes but no redraw is requested.
		if (bUpdate == true) fixer.AddDirtyRect (this, bounds);
		
	}




	void
	MouseDown (int x, int y)
	{}




	int GetValue () { return (value); }




	void
	SetValue (int i)
	{
		
		value = i;
		fixer.AddDirtyRect (this, bounds);
		
	}




	void
	MouseUp (int x, int y)
	{}




	Widget (int iID, int iImageID, int val, Rectangle where, FixJava f)
	{
		
		// The rectangle is copied so the widget keeps its own bounds.
		bounds = new Rectangle (where.x, where.y, where.width, where.height);
		id = iID;
		imageID = iImageID;
		fixer = f;
		value = val;
		visible = true;
		dimmed = false;

	}




	boolean
	GetDimState ()
	{
		return (dimmed);
	}

	
}
