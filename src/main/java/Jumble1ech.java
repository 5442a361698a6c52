/*
 * Shows a word picked at random from a list with its letters shuffled, then on a click slides each
 * letter into its place in the unshuffled word, and on the next click picks a new word. The mouse
 * handlers only set the flags scrambling, solving and paint_again. The thread created in start()
 * polls paint_again every 100 ms and draws the matching frames into an offscreen image. paint()
 * copies that image to the screen and adds a tip near the cursor. scramblePhrase() fills the
 * letter position arrays from the map that scramble() builds, and the solving frames read those
 * arrays.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.StringTokenizer;

public class Jumble1ech extends Applet implements Runnable
{
AppletUtil3 aut;

/**
 * scrambling asks for a new jumble, solving asks for the slide animation, and solved means the
 * answer is showing. scrambling and paint_again start true so the first pass of run() draws a
 * jumble.
 */
boolean solving = false;
boolean solved = false;
boolean scrambling = true;
boolean tool_tip = true;
boolean paint_again = true;
Color bgcolor = Color.white;
Color fgcolor = Color.black;
Font   tip_font = new Font("Helvetica",Font.PLAIN,10);
Font   font;
FontMetrics tip_fm;
FontMetrics fm;
Graphics bufferG;
Image background;
Image bufferI;

int width;
int height;
int solve_speed = 100;
int solve_steps = 10;
int solve_index;
int mousex = -1;
int mousey = -1;
/**
 * map[j] is the index in the solved word of the letter at position j of the scrambled word.
 */
int[] map;
/**
 * Pixel offsets from the word's left edge: where letter j belongs here, and where it now sits in
 * scrambled_xs.
 */
int[] solved_xs;
int[] scrambled_xs;

String   delim = "|";
String[] phrases = {
         "JANUARY",
         "FEBRUARY",
         "MARCH",
         "APRIL",
         "MAY",
         "JUNE",
         "JULY",
         "AUGUST",
         "SEPTEMBER",
         "OCTOBER",
         "NOVEMBER",
         "DECEMBER"
         };
String scrambled_string;
String solved_string;
String scrambled_tip = "Click to solve.";
String solved_tip = "Click for new jumble.";
         
Thread  woohoo;

public void init()
   {
   aut = new AppletUtil3(this);
   width  = size().width;
   height = size().height;
   
   //use buffered graphics for animation smoothness
   bufferI = createImage(width,height);
   bufferG = bufferI.getGraphics();
   font = aut.getFont();

   fgcolor = aut.makeColor(getParameter("FGCOLOR"),Color.black);
   bgcolor = aut.makeColor(getParameter("BGCOLOR"), Color.white);
   Toolkit toolkit = Toolkit.getDefaultToolkit();
   fm = toolkit.getFontMetrics(font);
   tip_fm = toolkit.getFontMetrics(tip_font);

   String param;
   // new Boolean(param) is true only for "true" in any case, so any other value turns the tip off.
   if ((param = getParameter("TOOL.TIP")) != null) tool_tip = new Boolean(param).booleanValue();
   if ((param = getParameter("DELIMITER")) != null) delim = param;
   if ((param = getParameter("SOLVE.SPEED")) != null) solve_speed = Integer.parseInt(param);
   if ((param = getParameter("SOLVE.STEPS")) != null) solve_steps = Integer.parseInt(param);
   if ((param = getParameter("BACKGROUND")) != null)
      {
      try {
         background = getImage(getDocumentBase(),param);
         }
      catch (Exception e) {;}
      }
   if ((param = getParameter("PHRASES")) != null)
      {
      // StringTokenizer skips empty tokens, so repeated delimiters add no empty phrase.
      StringTokenizer tokenizer = new StringTokenizer(param,delim);
      phrases = new String[tokenizer.countTokens()];
      for (int i = 0; i < phrases.length; i++)
         {
         phrases[i] = tokenizer.nextToken().trim().toUpperCase();
         }
      }
   }

public void run()
   {
   while (true)
      {
      if (paint_again)
         {
         //scramble a new phrase and draw it
         if (scrambling)
            {
            //New jumble
            scramblePhrase();
            bufferG.setFont(font);
            bufferG.setColor(bgcolor);
            bufferG.fillRect(0,0,width,height);
            if (background != null) bufferG.drawImage(background,0,0,this);
            bufferG.setColor(fgcolor);
            // x = (width - text width)/2 centres the word; with width 200 and text 80 it starts at
            // 60. The baseline is placed so the text box's middle sits at height/2.
            bufferG.drawString(scrambled_string, (width-fm.stringWidth(scrambled_string))/2, (height+fm.getHeight())/2-fm.getMaxDescent());
            repaint();
            }

         //Show each character inch closer to the final one
         if (solving)
            {
            for (int i = 0; i < solve_steps; i++)
               {
               bufferG.setFont(font);
               bufferG.setColor(bgcolor);
               bufferG.fillRect(0,0,width,height);
               if (background != null) bufferG.drawImage(background,0,0,this);
               bufferG.setColor(fgcolor);
               int startx = (width-fm.stringWidth(scrambled_string))/2;
               for (int j = 0; j < scrambled_string.length(); j++)
                  {
                  // At step i letter j is drawn at scrambled_xs[j] + delta*(i+1)/solve_steps, so
                  // the last step lands exactly on solved_xs[j]. Moving from 0 to 30 in 10 steps
                  // advances 3 px per frame.
                  bufferG.drawString(scrambled_string.substring(j,j+1), startx+scrambled_xs[j]+(solved_xs[j]-scrambled_xs[j])*(i+1)/solve_steps, (height+fm.getHeight())/2-fm.getMaxDescent());
                  }
               repaint();
               try { Thread.sleep(solve_speed); } catch (Exception e) {;}
               }
            // The solved block below runs in the same pass, so the final word replaces the last
            // animation frame.
            solving = false;
            solved = true;
            }
         //Show the final solution
         if (solved)
            {
            bufferG.setFont(font);
            bufferG.setColor(bgcolor);
            bufferG.fillRect(0,0,width,height);
            if (background != null) bufferG.drawImage(background,0,0,this);
            bufferG.setColor(fgcolor);
            bufferG.drawString(solved_string, (width-fm.stringWidth(solved_string))/2, (height+fm.getHeight())/2-fm.getMaxDescent());
            repaint();
            }
         // The thread now idles until a click sets paint_again again.
         paint_again = false;
         }
      //sleep a bit
      try { Thread.sleep(100); } catch (Exception e) {;}
      }

   }
public void paint(Graphics g)
   {
   g.drawImage(bufferI,0,0,this);
   // mouseExit sets the coordinates to -1, which hides the tip, and the tip is also hidden during
   // the animation.
   if (tool_tip && !solving && mousex > -1 && mousey > -1)
      {
      g.setFont(tip_font);
      g.setColor(new Color(255,255,192));
      String str = (solved ? solved_tip : scrambled_tip);
      int wid = tip_fm.stringWidth(str)+4;
      int hgt = tip_fm.getHeight();
      // The box's bottom-right corner sits at the pointer.
      g.fillRect(mousex-wid, mousey-hgt, wid, hgt);
      g.setColor(Color.black);
      g.drawRect(mousex-wid, mousey-hgt, wid, hgt);
      g.drawString(str, mousex-wid+2, mousey-tip_fm.getMaxDescent());
      }
   }
      
/**
 * Skipping the default clear before paint avoids a flash of blank background on each frame.
 */
public void update(Graphics g)
   {
   paint(g);
   }

public void start()
   {
   if (woohoo == null)  
      {
      woohoo = new Thread(this);
      }
   // The thread starts only when both parameters match these exact strings. Otherwise nothing is
   // ever drawn into the buffer.
   if (getParameter("AUTHOR").equals("Alex Sample, http://www.alexsample.example") &&
       getParameter("COPYRIGHT").equals("Jumble applet, Copyright 1999, Alex Sample"))
      woohoo.start();
   else
      System.out.println("AUTHOR & COPYRIGHT parameters are incorrect.");
   }   


public void stop()
   {
   if (woohoo != null)
      {
      // The flags are kept, so a later start() resumes in the same state with a fresh thread.
      woohoo.stop();
      woohoo = null;
      }
   }

public void destroy()
   {
   if (bufferG != null) bufferG.dispose();
   }

private void scramblePhrase()
   {
   // Math.random() is below 1, so i runs from 0 to length-1.
   int i = (int)(Math.random()*phrases.length);
   solved_string = phrases[i];
   scrambled_string = scramble(solved_string);
   scrambled_xs = new int[scrambled_string.length()];
   solved_xs    = new int[scrambled_string.length()];
   for (int j = 0; j < scrambled_string.length(); j++)
      {
      scrambled_xs[j] = fm.stringWidth(scrambled_string.substring(0,j));
      // The letter belongs after the solved-word prefix of length map[j], so its offset is that
      // prefix's width.
      solved_xs[j]    = fm.stringWidth(solved_string.substring(0,map[j]));
      }
   scrambling = false;
   solving = false;
   solved = false;
   solve_index = 0;
   repaint();
   }
   
//Permute the phrase
private String scramble(String original)
   {
   String scrambled = "";
   int[] tmp = new int[original.length()];
   map = new int[original.length()];
   for (int i = 0; i < tmp.length; i++)
      {
      tmp[i] = i;
      }
   for (int i = 0; i < map.length; i++)
      {
      // Picks from the first length-i unused indices, then moves the last live index into the gap,
      // so each index is used once. For "ABC" with pick 1, map[0]=1 and tmp becomes {0,2,2},
      // leaving 0 and 2.
      int pick = (int)(Math.random()*(map.length-i));
      map[i] = tmp[pick];
      tmp[pick] = tmp[map.length-i-1];
      }
   for (int i = 0; i < map.length; i++)
      {
      scrambled += original.substring(map[i],map[i]+1);
      }
   return scrambled;
   }
   
public boolean mouseDown(Event evt, int x, int y)
   {
   // A click on the answer starts a new jumble, and any other click starts solving.
   if (solved)
      scrambling = true;
   else
      solving = true;
   paint_again = true;
   return true;
   }

public boolean mouseExit(Event evt, int x, int y)
   {
   mousex = -1;
   mousey = -1;
   repaint();
   return true;
   }

public boolean mouseMove(Event evt, int x, int y)
   {
   mousex = x;
   mousey = y;
   repaint();
   return true;
   }
   
}
