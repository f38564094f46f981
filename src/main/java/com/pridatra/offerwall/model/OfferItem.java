package com.pridatra.offerwall.model;

/**
 * One game on the wall, as the config (assets/config.xml or the downloaded owg) lists it.
 */
public final class OfferItem {
	private int id;
	private int offerId;
	private String title;
	private String subtitle;
	private String footer;
	private String imageUrl;
	private String downloadUrl;
	private String packageName;
	/**
	 * A string, so it has to be parsed to a number before it can be compared.
	 */
	private String priority; // 0 hides the offer, above 0 it is the weight of its place in the list

	/**
	 * The argument order matches the call in ConfigUtils.parseOffers.
	 */
	public OfferItem(int id, int offerId, String title, String subtitle, String footer, String imageUrl,
			String downloadUrl, String packageName, String priority) {
		this.id = id;
		this.offerId = offerId;
		this.title = title;
		this.subtitle = subtitle;
		this.footer = footer;
		this.imageUrl = imageUrl;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.priority = priority;
	}

	public final int getId() {
		return this.id;
	}

	public final int getOfferId() {
		return this.offerId;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final String getFooter() {
		return this.footer;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final String getPriority() {
		return this.priority;
	}
}
