package com.alrivel.lib.server;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL on a background thread and posts to the handler: what 0 when it starts, 1 when
 * it fails (obj the error text), 2 when answered (obj the body).
 */
public class HttpConnection {

	private final Handler handler;

	public HttpConnection(Handler handler) {
		this.handler = handler;
	}

	/** method is the request kind; only GET (0) is used. */
	public void get(final String url, int method) {
		// Each call starts a new thread. The messages arrive on the handler's own thread, 0 first
		// and then 1 or 2.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain(handler, 0));
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connecting and reading each give up after 10 seconds, which ends in message
					// 1.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0)
						body.write(buffer, 0, n);
					in.close();
					conn.disconnect();
					// The body is decoded as UTF-8 whatever charset the server declares.
					handler.sendMessage(Message.obtain(handler, 2, body.toString("UTF-8")));
				} catch (Exception e) {
					// An error status also lands here, since getInputStream throws for it.
					handler.sendMessage(Message.obtain(handler, 1, e.toString()));
				}
			}
		}).start();
	}
}
