/*
 * Single callback that receives the newly selected value as an untyped Object.
 */
package com.alrivel.lib.events;

public abstract class EventSelectedChanged {

	public abstract void onEventSelected(Object v);
	
}
