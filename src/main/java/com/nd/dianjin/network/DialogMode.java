package com.nd.dianjin.network;

/**
 * 界面类型
 * <li>初始界面 {@link DialogMode#Generic}
 * <li>搜索列表 {@link DialogMode#Search}
 */
public enum DialogMode
{
	/**
	 * 初始界面
	 */
	Generic,

	/**
	 * 搜索列表
	 */
	Search
}
