package com.nd.dianjin.network;

/**
 * 错误信息类型
 * <li>连接繁忙 {@link ErrorType#Network}
 * <li>服务器异常 {@link ErrorType#Server}
 * <li>请求超时 {@link ErrorType#Timeout}
 */
public enum ErrorType
{
	/**
	 * 连接繁忙
	 */
	Network,
	/**
	 * 服务器异常
	 */
	Server,
	/**
	 * 请求超时
	 */
	Timeout
}
