/*
 * Tests Jumble1ech, which draws a scrambled phrase and, on a click, moves the letters home step by
 * step and then deals a new jumble. load hosts an anonymous subclass whose repaint copies the
 * off-screen buffer, so every repaint leaves one recorded frame; start also starts the applet's
 * thread and waits for its first drawn jumble. Drawings are checked pixel by pixel against a
 * reference drawn the same way, or by the bounding box of one colour. tearDown stops the applet's
 * thread before its frame is disposed.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import testhost.AppletHost;

public class Jumble1echTest
{
static final int APPLET_WIDTH = 300;
static final int APPLET_HEIGHT = 60;
/**
 * Background of the tool tip; tip() finds the tip by this colour alone.
 */
static final int TIP_COLOR = 0xFFFFC0;

Jumble1ech applet;
AppletHost host;
/**
 * Filled by the repaint override; tests clear it before counting frames.
 */
List<BufferedImage> frames = new ArrayList<>();

@After
public void tearDown()
   {
   applet.stop();
   host.frame.dispose();
   }

/** Loads the applet with the right credits and the given name, value pairs; null leaves one out. */
void load(String... pairs)
   {
   Map<String,String> params = new HashMap<>();
   params.put("AUTHOR", "Alex Sample, http://www.alexsample.example");
   params.put("COPYRIGHT", "Jumble applet, Copyright 1999, Alex Sample");
   for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i+1]);
   // A second load in one test stops and closes the applet that came before.
   if (host != null) tearDown();
   applet = new Jumble1ech()
      {
      // Keeps a copy of the buffer at each repaint, one a frame of the animation.
      public void repaint()
         {
         BufferedImage frame = new BufferedImage(APPLET_WIDTH, APPLET_HEIGHT, BufferedImage.TYPE_INT_RGB);
         // Copies the pixels as they are now, since bufferI keeps being drawn over.
         frame.getGraphics().drawImage(bufferI, 0, 0, null);
         frames.add(frame);
         super.repaint();
         }
      };
   host = AppletHost.load(applet, params, null, APPLET_WIDTH, APPLET_HEIGHT);
   }

/** Loads and starts the applet, and waits until its first jumble is drawn. */
void start(String... pairs) throws Exception
   {
   load(pairs);
   applet.start();
   assertTrue(AppletHost.waitFor(() -> applet.scrambled_string != null && !applet.paint_again));
   }

void mouse(int id, int x, int y) throws Exception
   {
   applet.dispatchEvent(new MouseEvent(applet, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
   }

/** Clicks and waits until the applet has drawn what the click asked for. */
void click() throws Exception
   {
   // A press alone is the click; no release is sent.
   mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
   assertTrue(AppletHost.waitFor(() -> !applet.paint_again && !applet.solving));
   }

static BufferedImage buffer(Jumble1ech a)
   {
   return (BufferedImage)a.bufferI;
   }

/** The phrase as the applet should show it by default: centred, black on white, in the given font. */
static BufferedImage rendering(String text, Font font)
   {
   BufferedImage img = new BufferedImage(APPLET_WIDTH, APPLET_HEIGHT, BufferedImage.TYPE_INT_RGB);
   Graphics g = img.getGraphics();
   g.setColor(Color.white);
   g.fillRect(0, 0, APPLET_WIDTH, APPLET_HEIGHT);
   g.setColor(Color.black);
   g.setFont(font);
   FontMetrics fm = g.getFontMetrics();
   // Centred like the applet: x = (300 − text width)/2 and baseline = (60 + height)/2 − max
   // descent; for height 28 and descent 6 that is 44 − 6 = 38.
   g.drawString(text, (APPLET_WIDTH-fm.stringWidth(text))/2, (APPLET_HEIGHT+fm.getHeight())/2-fm.getMaxDescent());
   return img;
   }

static void assertSameImage(BufferedImage expected, BufferedImage actual)
   {
   for (int y = 0; y < APPLET_HEIGHT; y++)
      for (int x = 0; x < APPLET_WIDTH; x++)
         assertEquals("pixel " + x + "," + y, expected.getRGB(x, y) & 0xFFFFFF, actual.getRGB(x, y) & 0xFFFFFF);
   }

/** The bounds {minX, minY, maxX, maxY} of the pixels of one colour, or null when there are none. */
static int[] extent(BufferedImage img, int rgb)
   {
   int[] box = null;
   for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
         if ((img.getRGB(x, y) & 0xFFFFFF) == rgb)
            {
            // The first matching pixel seeds the box, which then grows to hold each later match.
            if (box == null) box = new int[] {x, y, x, y};
            box[0] = Math.min(box[0], x);
            box[1] = Math.min(box[1], y);
            box[2] = Math.max(box[2], x);
            box[3] = Math.max(box[3], y);
            }
   return box;
   }

void assertJumbleOf(List<String> phrases)
   {
   String solved = applet.solved_string;
   String scrambled = applet.scrambled_string;
   assertTrue(solved, phrases.contains(solved));
   int[] sorted = applet.map.clone();
   Arrays.sort(sorted);
   // Sorting a copy of map and finding 0..n−1 proves it a permutation; then each scrambled letter
   // must come from solved at map[j], as "ABC" with map {2,0,1} gives "CAB".
   for (int j = 0; j < sorted.length; j++) assertEquals(j, sorted[j]);
   assertEquals(solved.length(), scrambled.length());
   for (int j = 0; j < scrambled.length(); j++) assertEquals(solved.charAt(applet.map[j]), scrambled.charAt(j));
   }

@Test
public void wrongCopyrightPrintsTheMessageAndDrawsNothing() throws Exception
   {
   PrintStream out = System.out;
   ByteArrayOutputStream printed = new ByteArrayOutputStream();
   System.setOut(new PrintStream(printed, true));
   try
      {
      load("COPYRIGHT", "Jumble applet, Copyright 2000, Alex Sample");
      applet.start();
      }
   finally
      {
      // Restored in finally so a failing load cannot leave output captured.
      System.setOut(out);
      }
   assertTrue(printed.toString().contains("AUTHOR & COPYRIGHT parameters are incorrect."));
   mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
   // Time for the thread to act on the press; with bad credits nothing is ever dealt.
   Thread.sleep(400);
   assertNull(applet.scrambled_string);
   assertNull(applet.solved_string);
   }

@Test
public void newJumbleIsAPermutationOfOnePhrase() throws Exception
   {
   // Phrases split on ';' and are trimmed and uppercased, so " Hello " becomes "HELLO".
   start("PHRASES", "ab cd; Hello ;xyz", "DELIMITER", ";");
   assertJumbleOf(Arrays.asList("AB CD", "HELLO", "XYZ"));
   assertSameImage(rendering(applet.scrambled_string, applet.font), buffer(applet));

   // With no PHRASES the twelve month names are used.
   start();
   assertJumbleOf(Arrays.asList("JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY",
                                "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"));
   }

@Test
public void pageParametersSetColoursAndFont() throws Exception
   {
   start("PHRASES", "WORD", "FGCOLOR", "#FF0000", "BGCOLOR", "00ff00", "FONT.SIZE", "40", "FONT.STYLE", "PLAIN");
   BufferedImage big = buffer(applet);
   assertEquals(0x00FF00, big.getRGB(0, 0) & 0xFFFFFF);
   int[] bigText = extent(big, 0xFF0000);
   assertNotNull(bigText);
   assertEquals(Font.PLAIN, applet.font.getStyle());

   start("PHRASES", "WORD", "FGCOLOR", "#FF0000", "FONT.SIZE", "12");
   int[] smallText = extent(buffer(applet), 0xFF0000);
   // Text at 40 points must be more than twice as wide and as tall as at 12.
   assertTrue(bigText[2] - bigText[0] > 2 * (smallText[2] - smallText[0]));
   assertTrue(bigText[3] - bigText[1] > 2 * (smallText[3] - smallText[1]));

   // "#12" has too few hex digits, "greenish" is not hex and "big" not a number, so white, black
   // and size 24 are kept.
   start("PHRASES", "WORD", "FGCOLOR", "#12", "BGCOLOR", "greenish", "FONT.SIZE", "big");
   assertEquals(0xFFFFFF, buffer(applet).getRGB(0, 0) & 0xFFFFFF);
   assertNotNull(extent(buffer(applet), 0x000000));
   assertEquals(24, applet.font.getSize());
   }

@Test
public void clickSolvesInStepsAndNextClickDealsANewJumble() throws Exception
   {
   start("PHRASES", "ABCDEFG", "SOLVE.STEPS", "4", "SOLVE.SPEED", "20");
   int[] firstXs = applet.scrambled_xs;
   frames.clear();
   click();
   assertTrue(applet.solved);
   // Four steps, the last with every letter at home, then the solved phrase.
   assertEquals(4 + 1, frames.size());
   BufferedImage solved = rendering("ABCDEFG", applet.font);
   // frames.get(3) is the fourth and last step, already the solved phrase.
   assertSameImage(solved, frames.get(3));
   assertSameImage(solved, buffer(applet));

   click();
   assertFalse(applet.solved);
   // A new jumble builds a new positions array rather than refilling the old one.
   assertNotSame(firstXs, applet.scrambled_xs);
   assertJumbleOf(Arrays.asList("ABCDEFG"));
   assertSameImage(rendering(applet.scrambled_string, applet.font), buffer(applet));
   }

/** The tool tip's box as painted now, or null when none is shown. */
int[] tip()
   {
   BufferedImage img = new BufferedImage(APPLET_WIDTH, APPLET_HEIGHT, BufferedImage.TYPE_INT_RGB);
   // Painted into a fresh image, so a tip is found only if paint draws one now.
   applet.paint(img.getGraphics());
   return extent(img, TIP_COLOR);
   }

void assertTipBeside(int x, int y, String text)
   {
   int[] box = tip();
   assertNotNull(box);
   // The tip's lower-right pixel sits one pixel up and left of the pointer.
   assertEquals(x - 1, box[2]);
   assertEquals(y - 1, box[3]);
   FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Helvetica", Font.PLAIN, 10));
   // The box spans four pixels more than the text in 10-point plain Helvetica: text 60 wide gives
   // box[2] − box[0] = 62, 63 columns inclusive.
   assertEquals(fm.stringWidth(text) + 4, box[2] - box[0] + 2);
   }

@Test
public void toolTipFollowsThePointer() throws Exception
   {
   // A solve speed of 1 keeps click() from waiting on a slow animation.
   start("SOLVE.SPEED", "1");
   assertNull(tip());
   mouse(MouseEvent.MOUSE_MOVED, 200, 40);
   assertTipBeside(200, 40, "Click to solve.");
   click();
   mouse(MouseEvent.MOUSE_MOVED, 250, 30);
   assertTipBeside(250, 30, "Click for new jumble.");
   // Leaving the applet hides the tip.
   mouse(MouseEvent.MOUSE_EXITED, 400, 30);
   assertNull(tip());

   start("TOOL.TIP", "false");
   mouse(MouseEvent.MOUSE_MOVED, 200, 40);
   assertNull(tip());
   }

@Test
public void stopThenStartRunsAgainWithANewThread() throws Exception
   {
   start("SOLVE.SPEED", "1");
   Thread first = applet.woohoo;
   applet.stop();
   first.join(2000);
   // stop must end the old thread, and start must run a new one that still answers clicks.
   assertFalse(first.isAlive());
   applet.start();
   assertNotSame(first, applet.woohoo);
   assertTrue(applet.woohoo.isAlive());
   click();
   assertTrue(applet.solved);
   }
}
