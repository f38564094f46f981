package com.pridatra.offerwall;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only names ending in .apk; deleteApks uses it to list installers.
 */
final class ApkFileFilter
  implements FilenameFilter
{
  ApkFileFilter(OfferWall paramOfferWall)
  {
  }

  public final boolean accept(File paramFile, String paramString)
  {
    return paramString.endsWith(".apk");
  }
}
