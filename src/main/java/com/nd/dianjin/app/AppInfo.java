package com.nd.dianjin.app;

/**
 * 应用信息类
 * 
 */
public final class AppInfo {

    /**
     * 应用类型
     */
    private int type;
    private float rating; // 用户评分
    private String packageName;
    private int size;
    private String name;
    private int count;
    private String iconUrl; // 图标的url
    private String downloadUrl;
    private String apkUrl;
    private String description;
    private String checksum;
    private String previewUrl;
    private String summary;
    private String detail;
    private String updateTime;

    public final int getType() {
        return this.type;
    }

    public final void setRating(final float rating) {
        this.rating = rating;
    }

    public final void setType(final int type) {
        this.type = type;
    }

    public final void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setSize(final int size) {
        this.size = size;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCount(final int count) {
        this.count = count;
    }

    public final void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setDownloadUrl(final String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getApkUrl() {
        return this.apkUrl;
    }

    public final void setApkUrl(final String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final void setChecksum(final String checkSum) {
        this.checksum = checkSum;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setPreviewUrl(final String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setSummary(final String summary) {
        this.summary = summary;
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setDetail(final String detail) {
        this.detail = detail;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }

}
