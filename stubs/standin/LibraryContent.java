/*
 * Content stand-in: the answers to the control libraries' actions (pickers' types and items,
 * frame art, shaped layouts, picture styles, shares and more apps), built from the data files in
 * stubs/standin/data. The images they name are under stubs/standin/files/lib.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class LibraryContent {

	/** Download reports, counted by data file and item id, on top of the items' down field. */
	private static final Map<String, Integer> downloads = new ConcurrentHashMap<String, Integer>();

	/** The answer to action, or null when it is not a library action. */
	static String answer(String action, Map<String, String> q, String base) throws IOException {
		String lib = base + "/lib/";
		JsonObject deco = ContentServer.json("decorations.json").getAsJsonObject();
		if (deco.has(action)) {
			JsonObject family = deco.getAsJsonObject(action);
			return list(lib + family.get("folder").getAsString(), "item", family.getAsJsonArray("types"));
		}
		for (Map.Entry<String, JsonElement> family : deco.entrySet()) {
			JsonObject f = family.getValue().getAsJsonObject();
			if (f.get("action").getAsString().equals(action) && f.has("items"))
				return list(lib + f.get("folder").getAsString(), "item",
						ContentServer.byType(f.getAsJsonArray("items"), q.get("typeid")));
		}
		if ("SSFRAMESART".equals(action))
			return list(lib, "data", filter(counted("frames.json"), "typeid", q.get("typeid"), q));
		if ("SSLAYOUTS".equals(action))
			return list(lib, "data", filter(counted("layoutstyles.json"), "npic", q.get("npic"), q));
		if ("SSLAYOUTTYPE".equals(action))
			return list(null, "item", ContentServer.data("layouttypes.json"));
		if ("SSPICLAYOUTSTYLES".equals(action)) {
			JsonArray layouts = filter(ContentServer.data("picstyles.json"), "npic", q.get("npic"), q);
			for (JsonElement e : layouts)
				e.getAsJsonObject().addProperty("path", lib);
			return list(lib, "layouts", layouts);
		}
		if ("SSUPFRAMEDOWNLOAD".equals(action) || "SSUPVIEWLAYOUT".equals(action)) {
			String file = "SSUPFRAMEDOWNLOAD".equals(action) ? "frames.json" : "layoutstyles.json";
			downloads.merge(file + "#" + q.get("id"), 1, Integer::sum);
			return "{\"status\":0}";
		}
		if ("SSSHARELAYOUT".equals(action)) {
			Path shares = ContentServer.WORK.resolve("files").resolve("shares");
			Files.createDirectories(shares);
			int id;
			try (java.util.stream.Stream<Path> s = Files.list(shares)) {
				id = (int) s.filter(p -> p.getFileName().toString().startsWith("layout_")).count() + 1;
			}
			Files.write(shares.resolve("layout_" + id + ".txt"), q.get("data").getBytes(StandardCharsets.UTF_8));
			return "{\"status\":0,\"id\":" + id + "}";
		}
		if ("MOREAPPS".equals(action)) {
			JsonObject o = new JsonObject();
			o.addProperty("status", 0);
			o.addProperty("path", lib + "moreapps/");
			o.add("apps", ContentServer.data("moreapps.json"));
			return o.toString();
		}
		return null;
	}

	/** The items of a data file, each with the downloads reported for it added to its down field. */
	static JsonArray counted(String file) throws IOException {
		JsonArray items = ContentServer.data(file);
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			o.addProperty("down", o.get("down").getAsInt() + downloads.getOrDefault(file + "#" + o.get("id").getAsString(), 0));
		}
		return items;
	}

	/** Items whose key matches value (any when value is absent or "0") and, when asked, the orientation. */
	static JsonArray filter(JsonArray items, String key, String value, Map<String, String> q) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			boolean keyMatches = value == null || "0".equals(value) || o.get(key).getAsString().equals(value);
			boolean sideMatches = !q.containsKey("landscape") || o.get("landscape").getAsString().equals(q.get("landscape"));
			if (keyMatches && sideMatches)
				out.add(o);
		}
		return out;
	}

	static String list(String path, String key, JsonArray items) {
		JsonObject o = ContentServer.list(path, items);
		if (!"item".equals(key)) {
			o.remove("item");
			o.add(key, items);
		}
		return o.toString();
	}
}
