/*
 * Fetches a URL as text with a Volley GET as soon as the object is constructed, and reports the
 * outcome through an SLibDoServerEventDownload callback. A response that starts with "{" goes to
 * onFinish and, when a file name is given, is also saved under the app's files directory. Any
 * other response goes to onError. On a network error the saved copy is read back and delivered
 * instead, if it also starts with "{". The callback passed in must be non-null, because the
 * listeners call it directly.
 */
package com.talrono.makecard.server;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talrono.makecard.custom.AppController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GetDataServer {

	Context mContext;
	SLibDoServerEventDownload mEventDownload = null;
	String fileName = "";

	public GetDataServer(Context ct, String url, String filename,
			SLibDoServerEventDownload event) {
		mEventDownload = event;
		fileName = filename;
		mContext = ct;

		// The request is queued here, so callbacks can arrive at any time after construction; the
		// fields above are set first because the listeners read them.
		DoServer(url);
	}

	// get the data from the server
	private void DoServer(String url) {
		try {
			StringRequest strReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// Only a body that opens a JSON object counts as success, so an
								// empty or non-JSON body goes to onError and is never cached.
								if (response != null && response.startsWith("{")) {
									mEventDownload.onFinish(response);
									// onFinish runs before the write, so an exception thrown by
									// the callback skips caching; the catch below only logs it.
									if (!"".equals(fileName))
										writeToFile(mContext, response,
												fileName);
								} else {

									mEventDownload.onError("Error loader");
								}
							} catch (Exception e) {
								Log.d("ErorrDes", e.toString());
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							// fall back to the cached copy when one was saved
							if (!fileName.equals("")) {
								// readFromFile returns an empty buffer when the file is missing,
								// which fails the "{" check and leads to onError.
								String datacatch = readFromFile(mContext,
										fileName);
								if (datacatch != null
										&& datacatch.startsWith("{")) {
									mEventDownload.onFinish(datacatch);
								} else {
									mEventDownload.onError("Error loader");
								}

							} else {
								mEventDownload.onError("Error loader");

							}

						}
					});
			// The first timeout is 5000 ms with one retry; a backoff multiplier of 1.0 keeps the
			// retry at the same timeout.
			strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
			AppController.getInstance().addToRequestQueue(strReq);
			// Clears Volley's whole response cache right after queueing, so later requests do not
			// reuse stored HTTP responses.
			AppController.getInstance().getRequestQueue().getCache().clear();
		} catch (Exception e) {
			e.printStackTrace();

			// Reached only if building or queueing the request throws; the exception text is
			// passed to onError.
			mEventDownload.onError(e.toString());
		}

	}

	public abstract static class SLibDoServerEventDownload {

		public abstract void onFinish(String data);

		public abstract void onError(String data);

	}

	// write file
	public static void writeToFile(Context contect, String data, String nameFile) {

		try {
			File myFile = new File(contect.getFilesDir(), nameFile);
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(data);

			myOutWriter.close();

			fOut.close();
		} catch (IOException e) {
		}
	}

	// read file
	public static String readFromFile(Context contect, String nameFile) {
		String aBuffer = "";
		try {

			File myFile = new File(contect.getFilesDir(), nameFile);

			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					fIn));
			String aDataRow = "";

			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow + "\n";
			}
			myReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return aBuffer;
	}
}
