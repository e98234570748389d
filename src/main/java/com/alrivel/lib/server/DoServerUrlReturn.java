/*
 * Requests a URL through HttpConnection and passes results to an EventDownloadReturn listener,
 * keeping the last successful reply on storage through SDCardSave. Construct it, then call run,
 * which logs the URL and calls get. When a cached reply is available, get reports it through
 * onStart and schedules autoreload after 2000 ms, which fetches again only to update the cache.
 * Without a cache, the request handler maps message codes to onStart, onError and onFinish. A
 * reply counts as success, and is saved, only when it starts with {"status":0.
 */
package com.alrivel.lib.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrivel.lib.events.EventDownloadReturn;
import com.alrivel.lib.sdcard.SDCardSave;

public class DoServerUrlReturn {
	Context context;
	String url;
	String filesave;
	/**
	 * Optional listener; each use checks it for null.
	 */
	EventDownloadReturn _EventDownload = null;

	public DoServerUrlReturn(Context context, String filesave, String url,
			EventDownloadReturn downLoad) {
		this._EventDownload = downLoad;
		this.filesave = filesave;
		this.context = context;
		this.url = url;

	}

	public void run() {
		Log.d("url", url);
		get(url);

	}

	@SuppressLint("HandlerLeak")
	public void autoreload(final String url) {
		// This handler is tied to the looper of the thread that calls autoreload, so that thread
		// needs one.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2: // response received
					String response = msg.obj.toString();
					if (response != null) {
						try {
							// Failed replies leave the existing cache file in place; codes other
							// than 2 are not handled.
							if (response.startsWith("{\"status\":0")) {

								SDCardSave.writeToFile(context, response,
										filesave);

							}
						} catch (Exception e) {
						}
					}

					break;
				}
			}
		};

		new HttpConnection(handler).get(url, 0);
	}

	@SuppressLint("HandlerLeak")
	public void get(final String url) {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 2: // response received
					String response = msg.obj.toString();
					try {
						if (filesave != "" && response != null
								&& response.startsWith("{\"status\":0")) {
							SDCardSave.writeToFile(context, response, filesave);
						}
					} catch (Exception e) {
					}
					// A reply without the success prefix goes to onError with the fixed message,
					// not the text the server sent.
					if (_EventDownload != null) {
						if (response.startsWith("{\"status\":0")) {
							_EventDownload.onFinish(response);
						} else
							_EventDownload.onError("Error connect to server!");
					}

					break;

				case 1: // request failed
					if (_EventDownload != null) {

						_EventDownload.onError(msg.obj.toString());

					}
					break;
				case 0: // request started
					if (_EventDownload != null) {
						try {
							// The listener starts with the cached text, which is "" when no cache
							// file exists yet.
							if (filesave != "") {
								String data = SDCardSave.readFromFile(context,
										filesave);
								_EventDownload.onStart(data);
							} else
								_EventDownload.onStart("");
						} catch (Exception e) {

						}

					}
					break;

				}
			}
		};

		// With non-empty cached data, only onStart is called for this run; the later refresh
		// reports nothing to the listener.
		if (_EventDownload != null && filesave != "") {
			try {
				final String data = SDCardSave.readFromFile(context, filesave);
				if (data != null && data != "") {
					_EventDownload.onStart(data);
					// Posted on the current thread's looper; after 2000 ms it triggers a
					// cache-only refresh.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							autoreload(url);

						}
					}, 2000);
					return;
				}
			} catch (Exception e) {
			}
		}

		// Used when there is no listener, no cache name, or nothing cached yet.
		new HttpConnection(handler).get(url, 0);

	}

}
