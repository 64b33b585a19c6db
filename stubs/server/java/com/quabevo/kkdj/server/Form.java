// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The request's parameters: the query string and the url-encoded UTF-8 form body together. */
final class Form {

	private final Map<String, String> values = new HashMap<String, String>();

	static Form parse(String rawQuery, String body) {
		Form form = new Form();
		form.add(rawQuery);
		form.add(body);
		return form;
	}

	private void add(String encoded) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** The value, or null when the app did not send it. */
	String get(String name) {
		return values.get(name);
	}

	/** True when the parameter was sent with a non-empty value. */
	boolean has(String name) {
		String v = values.get(name);
		return v != null && !v.isEmpty();
	}

	/** The integer value, or def when missing or empty. */
	int intOr(String name, int def) {
		return has(name) ? Integer.parseInt(values.get(name).trim()) : def;
	}
}
