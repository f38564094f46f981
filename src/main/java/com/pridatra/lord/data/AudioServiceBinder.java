/*
 * Binder returned by AudioService.onBind; getService hands the bound client the running service
 * instance itself.
 */
package com.pridatra.lord.data;

import android.os.Binder;

final public class AudioServiceBinder extends Binder
{

	final AudioService service;

	public AudioServiceBinder(AudioService service)
	{
		super();
		this.service = service;
	}

	final public AudioService getService()
	{
		return service;
	}

}
