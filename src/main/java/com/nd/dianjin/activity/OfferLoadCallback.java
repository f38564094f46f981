/*
 * Applies a load result to the activity: on code 0 it takes the result as the new total, shows ten
 * more rows capped at that total, and drops the footer once all are shown; on -1 it shows a
 * network toast. The load-more button is re-enabled for every code.
 */
package com.nd.dianjin.activity;

import android.view.View;
import android.widget.Toast;

import com.nd.dianjin.network.ResultCallback;

final class OfferLoadCallback extends ResultCallback {

			private OfferAppActivity activity;
			
			OfferLoadCallback(OfferAppActivity activity){
				this.activity = activity;
			}

			@Override
			public final void onResult(int errorCode, Object result) {
				
				// The cast runs before the code check, so result must be an Integer or null for
				// every code.
				Integer newTotal = (Integer) result;
				
				if (errorCode == 0) {

					OfferAppActivity.total = newTotal;
					// 当前条目
					activity.shownCount = activity.shownCount + 10 > OfferAppActivity.total ? OfferAppActivity.total : activity.shownCount + 10;

					activity.adapter.setCount(activity.shownCount);
					activity.adapter.notifyDataSetChanged();

					activity.loadMoreButton.setText("查看更多");

					if (activity.shownCount == OfferAppActivity.total) {

						activity.listView.removeFooterView(activity.footerLayout);

					}

					if (activity.loadMoreButton != null) {

						activity.loadMoreButton.setVisibility(View.VISIBLE);
					}

				} else if (errorCode == -1) {

					Toast.makeText(activity, "网络可能有问题,请检查网络", Toast.LENGTH_SHORT).show();

				}
				activity.loadMoreButton.setEnabled(true);
			}

		}
