package com.nd.dianjin;

// 显示推广应用墙的方向 LANDSCAPE(横屏) PORTRAIT(竖屏)  SENSOR(根据传感器决定横竖屏)
public enum ScreenOrientation
{
	/**
	 * The declaration order is the contract: the ordinal of each constant is passed as the
	 * "oriention" extra.
	 */
	LANDSCAPE,
	PORTRAIT,
	SENSOR
}
