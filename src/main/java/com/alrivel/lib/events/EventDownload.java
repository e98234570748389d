/*
 * Callbacks for a download's start and finish, given an image link, and for an error message.
 */
package com.alrivel.lib.events;

public abstract class EventDownload {

	public abstract void onStart(String imgLink);
	
	public abstract void onFinish(String imgLink);
	
	public abstract void onError(String errMessage);
}
