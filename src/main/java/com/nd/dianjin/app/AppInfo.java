/*
 * Holds one offered app's data as a mutable bean: identifiers, display text, download and icon
 * links, and the reward with its currency name and unit. Fields start at Java defaults (0, 0.0f,
 * null) until the setters fill them. No setter validates its input, so null, empty or negative
 * values are stored exactly as given.
 */
package com.nd.dianjin.app;

/**
 * 应用信息类
 * 
 */
public final class AppInfo {

    /**
     * 应用 id (app_id)
     */
    private int appId;
    private float reward; // 安装激活赚取的数量
    /**
     * The package receiver matches this case-insensitively against a newly installed package, so
     * "Com.Foo" and "com.foo" find the same entry.
     */
    private String packageName;
    /**
     * Stored as a plain int with no conversion here; whatever code fills it decides the unit.
     */
    private int size;
    private String name;
    private int grade;
    private String version;
    private String time;
    private String description;
    private String detail;
    private String downloadUrl;
    private String iconUrl; // 图标的url
    /**
     * Paired with moneyUnit so the reward amount can be shown with its currency name and unit.
     */
    private String moneyName;
    private String moneyUnit;
    private String operation;

    /**
     * The package receiver compares this with the pending id to decide whether an install should
     * start activation and reward.
     */
    public final int getAppId() {
        return this.appId;
    }

    public final void setReward(final float reward) {
        this.reward = reward;
    }

    public final void setAppId(final int appId) {
        this.appId = appId;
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

    public final void setGrade(final int grade) {
        this.grade = grade;
    }

    public final void setVersion(final String version) {
        this.version = version;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setTime(final String time) {
        this.time = time;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDetail(final String detail) {
        this.detail = detail;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setDownloadUrl(final String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getMoneyName() {
        return this.moneyName;
    }

    public final void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getMoneyUnit() {
        return this.moneyUnit;
    }

    public final void setMoneyName(final String moneyName) {
        this.moneyName = moneyName;
    }

    /**
     * Float, so fractional reward amounts survive and can be shown as they are.
     */
    public final float getReward() {
        return this.reward;
    }

    public final void setMoneyUnit(final String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setOperation(final String operation) {
        this.operation = operation;
    }

}
