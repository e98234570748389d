/*
 * Fetches a URL through HttpConnection and reports to an EventDownload listener, caching
 * successful replies through SDCardSave. Callers construct the object and call run, which calls
 * get. If a cached reply exists, get hands it to onStart and, 2000 ms later, autoreload fetches
 * again to refresh the cache without further callbacks. Otherwise a request is made, and its
 * handler turns message codes 0, 1 and 2 into onStart, onError and onFinish. Only text that starts
 * with {"status":0 is cached or treated as success.
 */
package com.alrivel.lib.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.sdcard.SDCardSave;

public class DoServerUrl {
	Context context;
	String url;
	String filesave;
	/**
	 * May be null; every callback below checks for that first.
	 */
	EventDownload _EventDownload = null;

	public DoServerUrl(Context context, String filesave, String url,
			EventDownload downLoad) {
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
		// A Handler built without a Looper binds to the calling thread's looper, so this method
		// must run on a thread that has one.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2: // response received
					String response = msg.obj.toString();
					if (response != null) {
						try {
							// Only a successful reply replaces the cache, so a failed refresh
							// keeps the older copy; other message codes are ignored here.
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
					// Success uses the same prefix test as caching, so a reply such as
					// {"status":1,...} reaches onError with a fixed message instead of the
					// server's text.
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
							// When a cache file is named, the listener gets its current contents,
							// or "" if it does not exist yet.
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

		// Cache-first path: with cached data the listener receives onStart only, and neither
		// onFinish nor onError follows for this call.
		if (_EventDownload != null && filesave != "") {
			try {
				final String data = SDCardSave.readFromFile(context, filesave);
				if (data != null && data != "") {
					_EventDownload.onStart(data);
					// The delay runs on the calling thread's looper and starts a refresh that only
					// rewrites the cache.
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

		// Reached when there is no listener, no cache file name, or an empty cache.
		new HttpConnection(handler).get(url, 0);

	}

}
