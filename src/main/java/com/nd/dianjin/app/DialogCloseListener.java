/*
 * Dialog button listener that, on any click, cancels the download of the DownloadTask it was built
 * with.
 */
package com.nd.dianjin.app;

import android.content.DialogInterface;

final class DialogCloseListener
  implements DialogInterface.OnClickListener
{
  private DownloadTask owner;

  DialogCloseListener(DownloadTask task)
  {
    owner = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    DownloadTask.cancelDownload(owner);
  }
}
