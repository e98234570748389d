/*
 * Content stand-in: reads the card that UPCARD sends,
 * "[widthCard:W_hightCard:H_idBgFront:F_idBgBehind:B_xlogo:X_yLogo:Y_sizelogo:S]" followed by
 * "TEXTFRONT[text:..._typetext:..._textcolor:RRGGBB_font:..._sizetext:N_lefttext:L_toptext:T]" and
 * "TEXTBEHIND[...]" groups, into the form CARDSDETAILS serves.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class UploadedCard {

	static final String[] CARD_KEYS = { "widthCard", "hightCard", "idBgFront", "idBgBehind", "xlogo", "yLogo", "sizelogo" };
	static final String[] TEXT_KEYS = { "text", "typetext", "textcolor", "font", "sizetext", "lefttext", "toptext" };

	static JsonObject parse(String data) {
		int end = groupEnd(data, 0, CARD_KEYS);
		Map<String, String> head = fields(data.substring(1, end), CARD_KEYS);
		JsonObject card = new JsonObject();
		card.addProperty("width", Integer.parseInt(head.get("widthCard")));
		card.addProperty("height", Integer.parseInt(head.get("hightCard")));
		card.addProperty("bgidfront", head.get("idBgFront"));
		card.addProperty("bgidbehind", head.get("idBgBehind"));
		card.addProperty("xlogo", Integer.parseInt(head.get("xlogo")));
		card.addProperty("ylogo", Integer.parseInt(head.get("yLogo")));
		card.addProperty("sizelogo", Integer.parseInt(head.get("sizelogo")));
		JsonArray front = new JsonArray(), behind = new JsonArray();
		int at = end + 1;
		while (at < data.length()) {
			boolean isFront = data.startsWith("TEXTFRONT[", at);
			int open = data.indexOf('[', at);
			int close = groupEnd(data, open, TEXT_KEYS);
			Map<String, String> f = fields(data.substring(open + 1, close), TEXT_KEYS);
			JsonObject text = new JsonObject();
			text.addProperty("x", Integer.parseInt(f.get("lefttext")));
			text.addProperty("y", Integer.parseInt(f.get("toptext")));
			text.addProperty("type_text", f.get("typetext"));
			text.addProperty("note", f.get("text"));
			text.addProperty("color", "#" + f.get("textcolor"));
			text.addProperty("size", Integer.parseInt(f.get("sizetext")));
			text.addProperty("font", f.get("font"));
			(isFront ? front : behind).add(text);
			at = close + 1;
		}
		card.add("textfront", front);
		card.add("textbehind", behind);
		return card;
	}

	/** The "]" that closes the group opened at open: the first after its last key. */
	static int groupEnd(String data, int open, String[] keys) {
		int last = data.indexOf("_" + keys[keys.length - 1] + ":", open);
		return data.indexOf(']', last);
	}

	/** Splits "k1:v1_k2:v2..." on the known keys, in order, so values may hold '_' or ':'. */
	static Map<String, String> fields(String group, String[] keys) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		int from = keys[0].length() + 1;
		for (int i = 0; i < keys.length; i++) {
			int to = i + 1 < keys.length ? group.indexOf("_" + keys[i + 1] + ":", from) : group.length();
			map.put(keys[i], group.substring(from, to));
			if (i + 1 < keys.length)
				from = to + keys[i + 1].length() + 2;
		}
		return map;
	}
}
