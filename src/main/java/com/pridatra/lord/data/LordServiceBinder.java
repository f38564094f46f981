/*
 * Binder returned by LordService.onBind; getService gives the bound client the service instance
 * itself.
 */
package com.pridatra.lord.data;

import android.os.Binder;

final public class LordServiceBinder extends Binder
{

	final LordService service;

	public LordServiceBinder(LordService service)
	{
		super();
		this.service = service;
	}

	final public LordService getService()
	{
		return service;
	}

}
