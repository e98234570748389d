package com.alrivel.lib.server;

import android.content.Context;
import android.widget.Toast;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Shows FTP transfer progress as short toasts; Toast must be shown on a thread with a Looper.
 */
public class MyTransferListener  implements FTPDataTransferListener 
{
	Context context;
	public MyTransferListener(Context context) {
		this.context=context;
	}
	  public void started() {
	 
	    // Transfer started
	    Toast.makeText(context, "Connecting ...", 0).show();
	  }
	 
	  /**
	   * Called once per chunk, so a large transfer produces many toasts; length counts only the
	   * bytes since the last call.
	   */
	  public void transferred(int length) {
	 
	    // Yet other length bytes has been transferred since the last time this
	    // method was called
	    Toast.makeText(context, " transferred ..." + length, 0).show();
	 
	  }
	 
	  public void completed() {
	 
	    // Transfer completed
	    Toast.makeText(context, "Share completed ...", 0).show();
	  }
	 
	  public void aborted() {
	 
	    // Transfer aborted
	    Toast.makeText(context, " transfer aborted, please try again...", 0).show();
	 
	  }
	 
	  /**
	   * Failure is only printed to the console, so the user sees no toast.
	   */
	  public void failed() {
	 
	    // Transfer failed
	    System.out.println(" failed ...");
	 
	  }
}
