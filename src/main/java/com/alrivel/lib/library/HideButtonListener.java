/*
 * Callback that receives a sticker view and returns nothing.
 */
package com.alrivel.lib.library;

import com.alrivel.lib.view.layout.MyStickerView;

public interface HideButtonListener {
	void getView(MyStickerView myStickerView);
}
