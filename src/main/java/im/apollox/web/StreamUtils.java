/*
 * Copies between streams and closes them while ignoring errors. copy neither flushes nor closes
 * either stream, which is left to the caller.
 */
package im.apollox.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils
{

 public static int copy(InputStream in, OutputStream out) throws IOException
 {
  byte[] buffer = new byte[8192];
  long lgWrittenBytes = 0;
  for (;;)
  {
   int nRead = in.read(buffer);
   if (-1 == nRead)
   {
    break;
   }
   out.write(buffer, 0, nRead);
   lgWrittenBytes += nRead;
  }
  // The count is kept in a long but returned as an int, so copies over Integer.MAX_VALUE bytes
  // give a wrapped value.
  return (int) lgWrittenBytes;
 }

 public static void closeQuietly(InputStream in)
 {
  if (in != null)
  {
   try
   {
    in.close();
   }
   catch (IOException ioe)
   {
   }
  }
 }

 public static void closeQuietly(OutputStream out)
 {
  if (out != null)
  {
   try
   {
    out.close();
   }
   catch (IOException ioe)
   {
   }
  }
 }

}
