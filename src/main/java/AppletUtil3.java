import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;

/**
 * Reads the page parameters that set how Jumble1ech draws its phrase.
 */
public class AppletUtil3
{
Applet applet;

public AppletUtil3(Applet applet)
   {
   this.applet = applet;
   }

/**
 * The font named by FONT.NAME, FONT.STYLE (PLAIN, BOLD or ITALIC) and FONT.SIZE.
 * Each absent or unreadable one keeps its default: Helvetica, BOLD, 24.
 */
public Font getFont()
   {
   String name = "Helvetica";
   int style = Font.BOLD;
   int size = 24;
   String param;
   if ((param = applet.getParameter("FONT.NAME")) != null) name = param;
   if ((param = applet.getParameter("FONT.STYLE")) != null)
      {
      param = param.trim().toUpperCase();
      if (param.equals("PLAIN")) style = Font.PLAIN;
      else if (param.equals("ITALIC")) style = Font.ITALIC;
      }
   if ((param = applet.getParameter("FONT.SIZE")) != null)
      {
      try {
         size = Integer.parseInt(param.trim());
         }
      catch (NumberFormatException e) {;}
      }
   return new Font(name,style,size);
   }

/**
 * The colour that str names in hex RGB, with or without a leading '#', such as "#FF8000"; def
 * when str is null or not such a colour.
 */
public Color makeColor(String str, Color def)
   {
   if (str == null) return def;
   str = str.trim();
   if (str.startsWith("#")) str = str.substring(1);
   if (str.length() != 6) return def;
   try {
      return new Color(Integer.parseInt(str,16));
      }
   catch (NumberFormatException e) { return def; }
   }
}
