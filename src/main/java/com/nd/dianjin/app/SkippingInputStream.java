/*
 * Stream whose skip retries until all n bytes are skipped.
 */
package com.nd.dianjin.app;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream
  extends FilterInputStream
{
  public SkippingInputStream(InputStream in)
  {
    super(in);
  }

  public final long skip(long n)
    throws IOException
  {
    long m = 0L;
    while (m < n)
    {
      long skipped;
      // On a zero skip, one byte is read instead; at end of stream the count so far is returned.
      if ((skipped = in.skip(n - m)) == 0L)
      {
        if (read() < 0)
          return m;
        skipped = 1L;
      }
      m += skipped;
    }
    return m;
  }
}
