/*
 * Downloads an offer's APK in the background for the popup detail panel, drawing progress on the
 * panel's ProgressIndicator. On success it closes the popup, reports event 4, opens the system
 * installer on the file and saves the offer's package name. On success and on failure it removes
 * the URL from PopupOfferClickListener.downloading, which DownloadController.start filled.
 * Progress and errors reach the UI thread through publishProgress, as either a single status code
 * or a (total, received) pair.
 */
package com.pridatra.offerwall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pridatra.offerwall.util.ScreenMetrics;
import com.pridatra.offerwall.view.ProgressIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloadTask extends AsyncTask {
	    final PopupOfferClickListener owner;
	    private ProgressIndicator progress = null;

	    public ApkDownloadTask(PopupOfferClickListener owner) {
	        super();
	        this.owner = owner;
	    }

	    /**
	     * Streams params[0] into the app's files directory under the last path segment of the
	     * final URL. It returns that URL on success, "fail" plus the URL on any exception, and
	     * null when cancelled.
	     */
	    private String download(String... params) {
	        try {
	            URL url = new URL(params[0]);
	            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	            conn.setConnectTimeout(3000);
	            conn.connect();
	            // A non-200 status is thrown into the catch below, so it is reported exactly like
	            // a network error.
	            if(conn.getResponseCode() != 200) {
	                throw new Exception();
	            } else {
	                InputStream fis = conn.getInputStream();
	                int fileSize = conn.getContentLength();
	                String file = conn.getURL().getFile();
	                // 47 is the '/' character, so a path of /a/b/game.apk gives the name game.apk.
	                String fileName = file.substring(file.lastIndexOf(47) + 1);
	                // Mode 1 is world-readable, which lets the package installer started in
	                // onPostExecute open the file.
	                FileOutputStream fos = PopupOfferClickListener.activity.openFileOutput(fileName, 1);
	                byte[] block = new byte[1024];
	                int progress = 0;

	                int i;
	                while((i = fis.read(block)) != -1) {
	                    fos.write(block, 0, i);
	                    progress += i;
	                    // Checked after each 1 KB block is written, so a cancel leaves a partial
	                    // file on disk and publishes the single code -2.
	                    if(this.isCancelled()) {
	                        this.publishProgress(new Integer[]{Integer.valueOf(-2)});
	                        return null;
	                    }

	                    // A two-element (total, bytes so far) array; onProgressUpdate tells it
	                    // apart from the -1 and -2 codes by looking at the first element.
	                    this.publishProgress(new Integer[]{Integer.valueOf(fileSize), Integer.valueOf(progress)});
	                }

	                fis.close();
	                fos.close();
	                return params[0];
	            }
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            Log.i("OfferWall", "下载APK失败");
	            this.publishProgress(new Integer[]{-1});
	            // The "fail" prefix lets onPostExecute detect the failure and still recover the
	            // URL to remove it from the downloading list.
	            return "fail" + params[0];
	        }
	    }

	    @Override
	    protected final Object doInBackground(Object... params) {
	        return this.download((String[])params);
	    }

	    @Override
	    protected final void onPostExecute(Object result) {
	        String fileUrl = (String)result;
	        // On success the first four characters come from the URL itself, so only the error
	        // prefix produces "fail" here.
	        if("fail".equals(fileUrl.substring(0, 4))) {
	            this.owner.popup.dismiss();

	            for(int i = 0; i < PopupOfferClickListener.downloading.size(); ++i) {
	                // Dropping the four-character prefix gives back the exact URL that
	                // DownloadController.start added to the list.
	                if(((String)PopupOfferClickListener.downloading.get(i)).equals(fileUrl.substring(4))) {
	                    PopupOfferClickListener.downloading.remove(i);
	                    return;
	                }
	            }

	        } else {
	            if(this.owner.callback != null) {
	                this.owner.callback.onEvent(4, this.owner.offerId);
	            }

	            this.owner.popup.dismiss();
	            String fileName = fileUrl.substring(fileUrl.lastIndexOf(47) + 1);
	            File apkFile = new File(PopupOfferClickListener.activity.getFilesDir() + "/" + fileName);
	            // When the activity is finishing, the installer and the saved package name are
	            // skipped, but the URL is still removed from the list below.
	            if(!PopupOfferClickListener.activity.isFinishing()) {
	                Intent intent = new Intent();
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                intent.setAction("android.intent.action.VIEW");
	                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
	                PopupOfferClickListener.activity.startActivity(intent);
	                // AutoStartGameReceiver reads this key from the same preferences file when a
	                // package is added, then launches the app if the names match.
	                SharedPreferences sp = PopupOfferClickListener.activity.getSharedPreferences("packName", 1);
	                SharedPreferences.Editor editor = sp.edit();
	                editor.putString("packName", this.owner.packageName);
	                editor.commit();
	            }

	            for(int i = 0; i < PopupOfferClickListener.downloading.size(); ++i) {
	                if(((String)PopupOfferClickListener.downloading.get(i)).equals(fileUrl)) {
	                    PopupOfferClickListener.downloading.remove(i);
	                    return;
	                }
	            }

	        }
	    }

	    @Override
	    protected final void onPreExecute() {
	        // Runs on the UI thread before doInBackground; the indicator belongs to the
	        // ItemDetailPanel that PopupOfferClickListener created for this download.
	        this.progress = this.owner.detailView.progressIndicator;
	    }

	    @Override
	    protected final void onProgressUpdate(Object... values) {
	        Integer[] progress = (Integer[])values;
	        if(progress[0].intValue() == -1) {
	            Toast.makeText(PopupOfferClickListener.activity, "下载失败", Toast.LENGTH_SHORT).show();
	            this.owner.popup.dismiss();
	        } else if(progress[0].intValue() == -2) {
	            Toast.makeText(PopupOfferClickListener.activity, "取消下载", Toast.LENGTH_SHORT).show();
	            if(this.owner.popup.isShowing()) {
	                this.owner.popup.dismiss();
	            }

	        } else {
	            // Example: a total of 2000 bytes with 1024 received gives 1024*100/2000 = 51.
	            int percent = progress[1].intValue() * 100 / progress[0].intValue();
	            // Updates only when the value is exactly one above the stored value. With the
	            // stored value at 0, a computed 1 is raised to 6, and the next repaint then waits
	            // until the computed value reaches 7.
	            if(percent == this.progress.percent + 1) {
	                this.progress.percent = percent;
	                if(this.progress.percent < 6) {
	                    this.progress.percent = 6;
	                }

	                // Repaints only the bar's rectangle, from base coordinates (83, 80) to (330,
	                // 106), shifted by baseX/baseY and scaled to the screen.
	                this.owner.detailView.invalidate((int) ((83 + ScreenMetrics.baseX) * ScreenMetrics.scaleX), (int) ((80 + ScreenMetrics.baseY) * ScreenMetrics.scaleY), (int) ((330 + ScreenMetrics.baseX) * ScreenMetrics.scaleX), (int) ((106 + ScreenMetrics.baseY) * ScreenMetrics.scaleY));
	            }

	        }
	    }
	}
