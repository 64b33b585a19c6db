// Stand-in for the afinal library's form-parameter holder (not served by any registry): keeps the
// key/value pairs that util.FinalHttp posts as an application/x-www-form-urlencoded body.
package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	/** A null key or value is skipped: callers pass null for "no filter". */
	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	public Map<String, String> getParams() {
		return params;
	}

	/** "k=v&k2=v2" (not URL-encoded; used for logging). */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
