/*
 * FTP stand-in: Apache FtpServer on 127.0.0.1 with the users the code names, each writing into
 * the content stand-in's files (folders demos/ and shares/).
 */
package standin;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;

class FtpStandIn {

	final int port;
	private final FtpServer server;

	private FtpStandIn(int port, FtpServer server) {
		this.port = port;
		this.server = server;
	}

	private static int lastPort;

	static FtpStandIn start(File home) throws IOException {
		if (lastPort == 0) {
			try (ServerSocket s = new ServerSocket(0)) {
				lastPort = s.getLocalPort();
			}
		}
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(lastPort);
		factory.addListener("default", listener.createListener());
		org.apache.ftpserver.ftplet.UserManager users = new PropertiesUserManagerFactory().createUserManager();
		try {
			users.save(user("ftp_user", "FTP_PASSWORD_PLACEHOLDER", home));
			users.save(user("FTP_USER", "FTP_PASSWORD", home));
			factory.setUserManager(users);
			FtpServer server = factory.createServer();
			server.start();
			return new FtpStandIn(lastPort, server);
		} catch (FtpException e) {
			throw new IOException(e);
		}
	}

	private static BaseUser user(String name, String password, File home) {
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setPassword(password);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		return user;
	}

	void stop() {
		server.stop();
	}
}
