/*
 * Holds screen metrics in static fields filled by init(Context). Until init runs, the getters and
 * toPixels see zero. decodePercent is a separate string helper.
 */
package im.apollox.web;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayHelper
{
 private static float density;
 private static int screenWidth;

 public static int getScreenWidth()
 {
  return screenWidth;
 }

 /**
  * Rounds density times dips, e.g. 1.5 × 15 = 22.5, which rounds to 23 pixels.
  */
 public static int toPixels(int dipValue)
 {
  return Math.round(density * dipValue);
 }

 /** Decodes %XX and %uXXXX escape sequences. */
 public static String decodePercent(String s)
 {
  // Each %XX becomes one char of that hex value and each %uXXXX one UTF-16 unit, e.g. "a%20b"
  // becomes "a b". A truncated escape throws StringIndexOutOfBoundsException, and non-hex digits
  // throw NumberFormatException.
  StringBuffer sbuf = new StringBuffer();
  sbuf.ensureCapacity(s.length());
  int idx = 0;
  while (idx < s.length())
  {
   int p = s.indexOf("%", idx);
   if (p == idx)
   {
    if (s.charAt(p + 1) == 'u')
    { // %uXXXX unicode escape
     sbuf.append((char) Integer.parseInt(s.substring(p + 2, p + 6), 16));
     idx = p + 6;
    }
    else
    { // %XX escape
     sbuf.append((char) Integer.parseInt(s.substring(p + 1, p + 3), 16));
     idx = p + 3;
    }
   }
   else
   {
    if (p == -1)
    {
     sbuf.append(s.substring(idx));
     idx = s.length();
    }
    else
    {
     sbuf.append(s.substring(idx, p));
     idx = p;
    }
   }
  }
  return sbuf.toString();
 }

 public static void init(Context ctx)
 {
  DisplayMetrics metrics = new DisplayMetrics();
  ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
  density = metrics.density;

  screenWidth = metrics.widthPixels;
  screenHeight = metrics.heightPixels;
 }

 private static int screenHeight;

 public static int getScreenHeight()
 {
  return screenHeight;
 }
}
