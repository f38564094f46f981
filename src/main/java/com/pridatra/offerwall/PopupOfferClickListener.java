/*
 * Handles taps on an offer tile in the popup flow. It finds the offer whose title equals the
 * tile's text, then either launches the installed app or opens a full-screen ItemDetailPanel
 * backed by a DownloadController. Its static activity and downloading list are shared with
 * ApkDownloadTask, DownloadController and CancelDownloadListener, and its instance fields (popup,
 * detailView, offerId, packageName) are read back by the download task.
 */
package com.pridatra.offerwall;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatra.offerwall.app.AppInfo;
import com.pridatra.offerwall.model.OfferItem;
import com.pridatra.offerwall.util.ScreenMetrics;
import com.pridatra.offerwall.view.ItemDetailPanel;

import java.util.ArrayList;
import java.util.List;

public final class PopupOfferClickListener implements AdapterView.OnItemClickListener {
	    private AppInfo appInfo = null;
	    private String downloadUrl = null;
	    private String imageUrl = null;
	    public PopupWindow popup = null;
	    public int offerId = 0;
	    /**
	     * Set by the constructor from the controller; the download classes use it to open files,
	     * show toasts and start the installer.
	     */
	    public static Activity activity = null;
	    String packageName = null;
	    /**
	     * URLs currently downloading, shared by all instances; DownloadController.start adds them,
	     * and ApkDownloadTask or CancelDownloadListener removes them.
	     */
	    public static List downloading = new ArrayList();
	    ItemDetailPanel detailView = null;
	    private OfferWall controller = null;
		public OfferWallCallback completeListener;
	    private List offers = null;
		public OfferCallback callback;

	    @Override
	    public final void onItemClick(AdapterView parent, View view, int position, long id) {
	        TextView nameText = null;
	        // Both screen types read id 1, the title view OfferTileAdapter assigns; any other type
	        // leaves nameText null.
	        if(ScreenMetrics.screenType == 2) {
	            nameText = (TextView)view.findViewById(1);
	        } else if(ScreenMetrics.screenType == 1) {
	            nameText = (TextView)view.findViewById(1);
	        }

	        String title = nameText.getText().toString();

	        for(int i = 0; i < this.offers.size(); ++i) {
	            // If no title matches, the fields keep the previous tap's values, or null on the
	            // first tap.
	            if(title == ((OfferItem)this.offers.get(i)).getTitle()) {
	                this.downloadUrl = ((OfferItem)this.offers.get(i)).getDownloadUrl();
	                this.imageUrl = ((OfferItem)this.offers.get(i)).getImageUrl();
	                this.packageName = ((OfferItem)this.offers.get(i)).getPackageName();
	                this.offerId = ((OfferItem)this.offers.get(i)).getOfferId();
	                break;
	            }
	        }

	        if(!this.appInfo.isInstalled(this.packageName)) {
	            // A URL still in the list means a download is running, so a second one is refused.
	            for(int i = 0; i < downloading.size(); ++i) {
	                if(((String)downloading.get(i)).equals(this.downloadUrl)) {
	                    Toast.makeText(activity, "该任务正在后台下载中", Toast.LENGTH_SHORT).show();
	                    return;
	                }
	            }

	            if(this.callback != null) {
	                this.callback.onEvent(1, this.offerId);
	            }

	            // The controller receives this listener so its ApkDownloadTask can reach popup,
	            // detailView, offerId and packageName.
	            this.detailView = new ItemDetailPanel(activity, new DownloadController(this.downloadUrl, this), this.imageUrl);
	            // -1 is MATCH_PARENT in both directions; focusable lets the popup take key events,
	            // and 17 centres it over the controller's content view.
	            this.popup = new PopupWindow(this.detailView, -1, -1);
	            this.popup.setFocusable(true);
	            this.popup.setTouchable(true);
	            this.popup.showAtLocation(this.controller.contentView, 17, 0, 0);
	        } else {
	            if(this.callback != null) {
	                this.callback.onEvent(0, this.offerId);
	            }

	            if(this.completeListener != null) {
					OfferWallCallback completeListener = this.completeListener;
					String packageName = this.packageName;
					
	            }

	            this.appInfo.launchApp(this.packageName);
	        }

	    }

	    /**
	     * Copies the offer list and the controller's callbacks; setting the static activity here
	     * overwrites the value any earlier instance stored.
	     */
	    public PopupOfferClickListener(OfferWall controller, List offers) {
	        this.appInfo = null;
	        this.downloadUrl = null;
	        this.imageUrl = null;
	        this.popup = null;
	        this.offerId = 0;
	        this.packageName = null;
	        this.detailView = null;
	        this.controller = null;
	        this.offers = null;
	        this.offers = offers;
	        this.controller = controller;
	        this.callback = controller.statusListener;
	        this.completeListener = controller.callback;
	        activity = controller.activity;
	        this.appInfo = new AppInfo(activity);
	    }
	}
