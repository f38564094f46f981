package com.pridatra.offerwall;

import java.io.File;
import java.io.FilenameFilter;

final class ConfigFileFilter
  implements FilenameFilter
{
  ConfigFileFilter(OfferWall paramOfferWall)
  {
  }

  public final boolean accept(File paramFile, String paramString)
  {
    // Matches any name ending in owg, not only the exact name owg.
    return paramString.endsWith("owg");
  }
}
