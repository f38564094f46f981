package com.nd.dianjin.network;

/**
 * 响应错误
 */
public final class ResponseException extends Exception{

}
