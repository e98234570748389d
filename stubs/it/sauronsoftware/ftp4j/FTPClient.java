/* FTP client replacement (called members only), handing on to commons-net's FTPClient. */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FTPClient {
	public static final int TYPE_BINARY = 2;

	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

	public String[] connect(String host, int port) throws IOException {
		ftp.connect(host, port);
		ftp.enterLocalPassiveMode();
		return new String[] { ftp.getReplyString() };
	}

	public void login(String user, String password) throws IOException {
		if (!ftp.login(user, password))
			throw new IOException("login refused: " + ftp.getReplyString());
	}

	public void setType(int type) throws IOException {
		// Every type except TYPE_BINARY maps to ASCII here, whereas ftp4j's automatic type chooses
		// by file extension.
		ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
	}

	public void changeDirectory(String path) throws IOException {
		if (!ftp.changeWorkingDirectory(path))
			throw new IOException("no directory " + path + ": " + ftp.getReplyString());
	}

	public void upload(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			if (!ftp.storeFile(file.getName(), in))
				throw new IOException("upload refused: " + ftp.getReplyString());
		} finally {
			in.close();
		}
	}

	public void disconnect(boolean sendQuit) throws IOException {
		if (sendQuit)
			ftp.logout();
		ftp.disconnect();
	}
}
