package com.nd.dianjin.network;

/**
 * 响应格式
 * <li>JSON Object 容器 {@link ResponseFormat#JSONObject}
 * <li>JSON List 容器 {@link ResponseFormat#JSONArray}
 * <li>其他的数据格式 {@link ResponseFormat#Raw}
 */
public enum ResponseFormat
{
	/**
	 * JSON Object 容器
	 */
	JSONObject,

	/**
	 * JSON List 容器
	 */
	JSONArray,

	/**
	 * 其他的数据格式
	 */
	Raw,
}
