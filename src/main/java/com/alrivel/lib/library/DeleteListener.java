/*
 * Callback for deleting a sticker view; the shown delete handler passes null.
 */
package com.alrivel.lib.library;

import com.alrivel.lib.view.layout.MyStickerView;

public interface DeleteListener {
	void actionDeleteItem(MyStickerView delStickerView);
}
