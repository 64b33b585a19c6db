// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reply envelope {"code","desc","data"}. The app parses data a second time, so data is a
 * string holding the payload's JSON ("" on failure). Code "1" is success.
 */
final class Reply {

	static final Gson GSON = new Gson();

	private final String code;
	private final String desc;
	private final String data;

	private Reply(String code, String desc, String data) {
		this.code = code;
		this.desc = desc;
		this.data = data;
	}

	static Reply ok(Object payload) {
		return ok("成功", payload);
	}

	/** Success with its own desc; a null payload leaves data "". */
	static Reply ok(String desc, Object payload) {
		return new Reply("1", desc, payload == null ? "" : GSON.toJson(payload));
	}

	static Reply fail(String code, String desc) {
		return new Reply(code, desc, "");
	}

	/** One page (page_no from 1) of the list: {"data":[...], "total_count", "total_page_count"}. */
	static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
		int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, all.size());
		int to = Math.min(from + pageSize, all.size());
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("data", all.subList(from, to));
		page.put("total_count", all.size());
		page.put("total_page_count", (all.size() + pageSize - 1) / pageSize);
		return page;
	}

	String toJson() {
		Map<String, String> env = new LinkedHashMap<String, String>();
		env.put("code", code);
		env.put("desc", desc);
		env.put("data", data);
		return GSON.toJson(env);
	}
}
