/*
 * Handles taps on an offer list row in the dialog flow. It finds the offer whose title equals the
 * row's text, then either launches the app if it is installed or opens a download dialog driven by
 * DownloadDialogClickListener and DialogDownloadTask. The chosen offer's id, package name and
 * dialog are kept in fields that those classes read back.
 */
package com.pridatra.offerwall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatra.offerwall.app.AppInfo;
import com.pridatra.offerwall.model.OfferItem;
import com.pridatra.offerwall.view.ItemDetailPanel;

import java.util.ArrayList;
import java.util.List;

public final class DialogOfferClickListener implements AdapterView.OnItemClickListener {
	
	    private List offers = null;
	    public Dialog dialog = null;
	    View dialogView = null;
	    private OfferWall controller = null;
	    public int offerId = 0;
	    private String downloadUrl = null;
	    private String imageUrl = null;
	    String packageName = null;
	    /**
	     * A static list separate from PopupOfferClickListener.downloading; this class only reads
	     * it, to refuse an offer whose URL is already listed.
	     */
	    public static List downloading = new ArrayList();
	    /**
	     * Static so the download classes can reach the activity without a reference; each new
	     * listener overwrites it with the controller's activity.
	     */
	    public static Activity activity = null;
	    private AppInfo appInfo = null;
	    public PopupWindow popup = null;
	    private ItemDetailPanel detailView = null;
		public OfferWallCallback completeListener;
		public OfferCallback callback;

	    public DialogOfferClickListener(OfferWall controller, List offers) {
	        this.offers = offers;
	        this.controller = controller;
	        this.callback = controller.statusListener;
	        this.completeListener = controller.callback;
	        activity = controller.activity;
	        this.appInfo = new AppInfo(activity);
	    }

	    @Override
	    public final void onItemClick(AdapterView parent, View view, int position, long id) {
	        // The row's ViewIds.name text is the only key used to find which offer was tapped.
	        String title = ((TextView)view.findViewById(ViewIds.name)).getText().toString();

	        for(int i = 0; i < this.offers.size(); ++i) {
	            // If no title matches, the fields keep the values from the previous tap, or null
	            // on the first tap.
	            if(title == ((OfferItem)this.offers.get(i)).getTitle()) {
	                this.downloadUrl = ((OfferItem)this.offers.get(i)).getDownloadUrl();
	                this.imageUrl = ((OfferItem)this.offers.get(i)).getImageUrl();
	                this.packageName = ((OfferItem)this.offers.get(i)).getPackageName();
	                this.offerId = ((OfferItem)this.offers.get(i)).getOfferId();
	                break;
	            }
	        }

	        // Installation state decides the flow: a missing package goes to download, and an
	        // installed one is launched.
	        if(!this.appInfo.isInstalled(this.packageName)) {
	            for(int i = 0; i < downloading.size(); ++i) {
	                if(((String)downloading.get(i)).equals(this.downloadUrl)) {
	                    Toast.makeText(activity, "该任务正在后台下载中", Toast.LENGTH_SHORT).show();
	                    return;
	                }
	            }

	            if(this.callback != null) {
	                this.callback.onEvent(1, this.offerId);
	            }

	            this.dialogView = LayoutInflater.from(activity).inflate(LayoutIds.progressLayout, null);
	            // The dialog must exist before DownloadDialogClickListener is built, because its
	            // constructor installs a key listener on this.dialog.
	            this.dialog = (new AlertDialog.Builder(activity)).setTitle("下载游戏").setView(this.dialogView).create();
	            Button downloadButton = (Button)this.dialogView.findViewById(ViewIds.downloadButton);
	            Button cancleButton = (Button)this.dialogView.findViewById(ViewIds.cancelButton);
	            // One listener serves both buttons and tells them apart by view id.
	            DownloadDialogClickListener listener = new DownloadDialogClickListener(this.downloadUrl, this);
	            downloadButton.setOnClickListener(listener);
	            cancleButton.setOnClickListener(listener);
	            this.dialog.show();
	        } else {
	            if(this.callback != null) {
	                // Event 0 marks a tap on an offer that is already installed.
	                this.callback.onEvent(0, this.offerId);
	            }

	            if(this.completeListener != null) {
					OfferWallCallback completeListener = this.completeListener;
					String packageName = this.packageName;
					
	            }

	            this.appInfo.launchApp(this.packageName);
	        }

	    }
	    
	}
