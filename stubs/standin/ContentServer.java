/*
 * Content stand-in: a small HTTP server on 127.0.0.1 in place of the card maker's content server
 * (ssphoto.ashx / handler.ashx). It builds each answer from the data files in stubs/standin/data
 * and serves the images under a working copy of stubs/standin/files, into which the FTP stand-in
 * also writes. start() points the app's host settings at it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class ContentServer {

	static final Path SOURCE = Paths.get(System.getProperty("standin.dir", "stubs/standin"));
	static final Path WORK = Paths.get(System.getProperty("standin.work", "target/standin"));

	private static HttpServer http;
	private static FtpStandIn ftp;
	private static int port;
	private static final Map<String, JsonObject> uploadedCards = new HashMap<String, JsonObject>();

	/** Starts the stand-ins (again on the same ports after stop()) and returns the base URL. */
	public static synchronized String start() throws IOException {
		if (http == null) {
			if (port == 0)
				copyFiles();
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			port = http.getAddress().getPort();
			http.createContext("/", ContentServer::handle);
			http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			http.start();
			ftp = FtpStandIn.start(WORK.resolve("files").toFile());
		}
		System.setProperty("piccards.host", base());
		System.setProperty("piccards.ftp.host", "127.0.0.1");
		System.setProperty("piccards.ftp.port", String.valueOf(ftp.port));
		System.setProperty("alrivel.host", base());
		System.setProperty("alrivel.ftp.host", "127.0.0.1");
		System.setProperty("alrivel.ftp.port", String.valueOf(ftp.port));
		System.setProperty("jalmebex.host", base());
		return base();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			ftp.stop();
			http = null;
		}
	}

	public static String base() {
		return "http://127.0.0.1:" + port;
	}

	/** Where the served and uploaded files are. */
	public static File files() {
		return WORK.resolve("files").toFile();
	}

	private static void copyFiles() throws IOException {
		Path from = SOURCE.resolve("files");
		try (Stream<Path> walk = Files.walk(from)) {
			for (Path p : (Iterable<Path>) walk::iterator) {
				Path to = WORK.resolve("files").resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json";
		int code = 200;
		if (path.endsWith(".ashx")) {
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			String answer = answer(query.get("action"), query);
			body = answer.getBytes(StandardCharsets.UTF_8);
		} else {
			File f = WORK.resolve("files").resolve(path.substring(1)).normalize().toFile();
			if (f.isFile() && f.toPath().startsWith(WORK.resolve("files").normalize())) {
				body = Files.readAllBytes(f.toPath());
				type = "image/png";
			} else {
				body = "not found".getBytes(StandardCharsets.UTF_8);
				code = 404;
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The query's parameters; '+' stays a plus, since the app escapes only spaces. */
	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
			}
		}
		return map;
	}

	static JsonElement json(String name) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(SOURCE.resolve("data").resolve(name)),
				StandardCharsets.UTF_8));
	}

	static JsonArray data(String name) throws IOException {
		return json(name).getAsJsonArray();
	}

	static JsonArray byType(JsonArray items, String typeid) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items)
			if (e.getAsJsonObject().get("typeid").getAsString().equals(typeid))
				out.add(e);
		return out;
	}

	static JsonObject list(String path, JsonArray items) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		if (path != null)
			o.addProperty("path", path);
		o.addProperty("total", items.size());
		o.add("item", items);
		return o;
	}

	static synchronized String answer(String action, Map<String, String> q) throws IOException {
		if ("CARDBGTYPE".equals(action)) {
			return list(null, data("cardtypes.json")).toString();
		} else if ("CARDS".equals(action)) {
			JsonArray items = new JsonArray();
			for (JsonElement e : byType(data("cards.json"), q.get("typeid"))) {
				JsonObject item = new JsonObject();
				item.add("id", e.getAsJsonObject().get("id"));
				items.add(item);
			}
			return list(base() + "/demos/", items).toString();
		} else if ("CARDSDETAILS".equals(action)) {
			JsonObject card = uploadedCards.get(q.get("cardid"));
			for (JsonElement e : data("cards.json"))
				if (e.getAsJsonObject().get("id").getAsString().equals(q.get("cardid")))
					card = e.getAsJsonObject();
			if (card == null)
				return "{\"status\":1}";
			JsonObject out = card.deepCopy();
			out.remove("typeid");
			JsonObject answer = new JsonObject();
			answer.addProperty("status", 0);
			for (Map.Entry<String, JsonElement> en : out.entrySet())
				answer.add(en.getKey(), en.getValue());
			return answer.toString();
		} else if ("CARDBG".equals(action)) {
			JsonArray items = new JsonArray();
			for (JsonElement e : byType(data("backgrounds.json"), q.get("typeid"))) {
				JsonObject item = new JsonObject();
				int id = e.getAsJsonObject().get("id").getAsInt();
				item.addProperty("id", id);
				item.addProperty("path", "bg_" + id + "_thumbs.png");
				items.add(item);
			}
			return list(base() + "/images/", items).toString();
		} else if ("UPCARD".equals(action)) {
			JsonObject card = UploadedCard.parse(q.get("data"));
			int id = 1000 + uploadedCards.size() + 1;
			card.addProperty("id", String.valueOf(id));
			uploadedCards.put(String.valueOf(id), card);
			return "{\"cardid\":" + id + "}";
		}
		String library = LibraryContent.answer(action, q, base());
		return library != null ? library : "{\"status\":1,\"message\":\"unknown action\"}";
	}
}
