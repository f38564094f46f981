/*
 * Downloads an APK for the list-dialog flow of DialogOfferClickListener, updating the dialog's
 * ProgressBar, percent text and size text as bytes arrive. On success it closes the dialog,
 * reports event 4, opens the system installer and stores the package name for
 * AutoStartGameReceiver. Unlike ApkDownloadTask, it returns only the file name and touches no
 * downloading list.
 */
package com.pridatra.offerwall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DialogDownloadTask extends AsyncTask {
	    final DialogOfferClickListener owner;
	    private ProgressBar progressBar = null;
	    private TextView percentText = null;
	    private TextView sizeText = null;

	    DialogDownloadTask(DialogOfferClickListener owner) {
	        super();
	        this.owner = owner;
	    }

	    /**
	     * Returns the last path segment of the final URL on success, "fail" on any exception, and
	     * null when cancelled.
	     */
	    private String download(String... params) {
	        try {
	            URL url = new URL(params[0]);
	            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	            conn.setConnectTimeout(5000);
	            conn.connect();
	            if(conn.getResponseCode() != 200) {
	                throw new Exception();
	            } else {
	                InputStream fis = conn.getInputStream();
	                int fileSize = conn.getContentLength();
	                String file = conn.getURL().getFile();
	                String fileName = file.substring(file.lastIndexOf(47) + 1);
	                // World-readable mode, so the installer opened in onPostExecute can read the
	                // file.
	                FileOutputStream fos = DialogOfferClickListener.activity.openFileOutput(fileName, 1);
	                byte[] block = new byte[1024];
	                int progress = 0;

	                int i;
	                while((i = fis.read(block)) != -1) {
	                    fos.write(block, 0, i);
	                    progress += i;
	                    // Checked after each 1 KB block, so a cancel leaves a partial file and
	                    // publishes the single code -2.
	                    if(this.isCancelled()) {
	                        this.publishProgress(new Integer[]{Integer.valueOf(-2)});
	                        return null;
	                    }

	                    this.publishProgress(new Integer[]{Integer.valueOf(fileSize), Integer.valueOf(progress)});
	                }

	                fis.close();
	                fos.close();
	                // The file name is returned so onPostExecute can build the path under
	                // getFilesDir without repeating the URL parsing.
	                return fileName;
	            }
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            Log.i("OfferWall", "下载APK失败");
	            this.publishProgress(new Integer[]{-1});
	            return "fail";
	        }
	    }

	    @Override
	    protected final Object doInBackground(Object... params) {
	        return this.download((String[])params);
	    }

	    @Override
	    protected final void onPostExecute(Object result) {
	        String resultStr = (String)result;
	        if("fail".equals(resultStr)) {
	            this.owner.dialog.cancel();
	        } else {
	            if(this.owner.callback != null) {
	                this.owner.callback.onEvent(4, this.owner.offerId);
	            }

	            this.owner.dialog.cancel();
	            // Prints the files directory to standard output.
	            System.out.println(DialogOfferClickListener.activity.getFilesDir());
	            File apkFile = new File(DialogOfferClickListener.activity.getFilesDir() + "/" + resultStr);
	            Intent intent = new Intent();
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.setAction("android.intent.action.VIEW");
	            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
	            DialogOfferClickListener.activity.startActivity(intent);
	            SharedPreferences sp = DialogOfferClickListener.activity.getSharedPreferences("packName", 1);
	            SharedPreferences.Editor editor = sp.edit();
	            editor.putString("packName", this.owner.packageName);
	            editor.commit();
	        }
	    }

	    @Override
	    protected final void onPreExecute() {
	        // These ids are looked up by name in OfferWallActivity.onCreate; the views come from
	        // the layout inflated before this task was created.
	        this.progressBar = (ProgressBar)this.owner.dialogView.findViewById(ViewIds.progressBar);
	        this.percentText = (TextView)this.owner.dialogView.findViewById(ViewIds.rate);
	        this.sizeText = (TextView)this.owner.dialogView.findViewById(ViewIds.rateSize);
	        this.progressBar.setProgress(0);
	    }

	    @Override
	    protected final void onProgressUpdate(Object... values) {
	        Integer[] progress = (Integer[])values;
	        // Code -1 cancels the dialog here, and onPostExecute cancels it again when it receives
	        // "fail".
	        if(progress[0].intValue() == -1) {
	            Toast.makeText(DialogOfferClickListener.activity, "下载失败", Toast.LENGTH_SHORT).show();
	            this.owner.dialog.cancel();
	        } else if(progress[0].intValue() == -2) {
	            Toast.makeText(DialogOfferClickListener.activity, "取消下载", Toast.LENGTH_SHORT).show();
	            if(this.owner.dialog.isShowing()) {
	                this.owner.dialog.cancel();
	            }

	        } else {
	            // Example: 512 of 2048 bytes gives 100*512/2048 = 25, shown as "25%" and
	            // "512/2048".
	            this.progressBar.setProgress(100 * progress[1].intValue() / progress[0].intValue());
	            this.percentText.setText(100 * progress[1].intValue() / progress[0].intValue() + "%");
	            this.sizeText.setText(progress[1] + "/" + progress[0]);
	        }
	    }
	}
