package com.alrivel.lib.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Shows FTP transfer progress as short toasts, posted to the main thread since transfers run in
 * the background.
 */
public class MyTransferListener  implements FTPDataTransferListener 
{
	Context context;
	public MyTransferListener(Context context) {
		this.context=context;
	}

	void show(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, text, 0).show();
			}
		});
	}
	  public void started() {
	 
	    // Transfer started
	    show("Connecting ...");
	  }
	 
	  /**
	   * Called once per chunk, so a large transfer produces many toasts; length counts only the
	   * bytes since the last call.
	   */
	  public void transferred(int length) {
	 
	    // Yet other length bytes has been transferred since the last time this
	    // method was called
	    show(" transferred ..." + length);
	 
	  }
	 
	  public void completed() {
	 
	    // Transfer completed
	    show("Share completed ...");
	  }
	 
	  public void aborted() {
	 
	    // Transfer aborted
	    show(" transfer aborted, please try again...");
	 
	  }
	 
	  /**
	   * Failure is only printed to the console, so the user sees no toast.
	   */
	  public void failed() {
	 
	    // Transfer failed
	    System.out.println(" failed ...");
	 
	  }
}
