/*
 * Download callbacks like the plain ones, except that each hook returns a string to its caller.
 */
package com.alrivel.lib.events;

public abstract class EventDownloadReturn {

	public abstract String onStart(String id);
	
	public abstract String onFinish(String code);
	
	public abstract String onError(String errMessage);
}
