/*
 * Single no-argument callback, fired by the drag handler at the start of each press.
 */
package com.alrivel.lib.library;

public interface HideListener {

	void hideButton();
}
