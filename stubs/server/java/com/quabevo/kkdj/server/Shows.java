// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.quabevo.kkdj.server.Store.User;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shows endpoints: the forum (圈子): posts, comments, likes, tops. */
final class Shows {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/**
	 * A post. type is the kind it was published as, city_code its city. An image is the URL of the
	 * picture the app sent as "data:png;base64,..." text (the data file holds that text), or null.
	 * tops holds the ids of the users who liked it.
	 */
	static final class Post {
		int id;
		int user_id;
		String type;
		String city_code;
		String content;
		String create_time;
		String image1;
		String image2;
		String image3;
		String image4;
		List<Integer> tops = new ArrayList<Integer>();
	}

	/** A comment (讨论) on the post forum_id. */
	static final class Comment {
		int id;
		int forum_id;
		int user_id;
		String content;
		String create_time;
	}

	/** data/shows.json: every post and every comment, in the order they were made. */
	static final class State {
		List<Post> posts = new ArrayList<Post>();
		List<Comment> comments = new ArrayList<Comment>();
	}

	private final Store store;
	private final State state;
	/** The next new post's and comment's ids: never reused, even after a delete. */
	private int nextPostId, nextCommentId;

	Shows(Store store) {
		this.store = store;
		this.state = store.area("shows", State.class);
		for (Post p : state.posts) {
			nextPostId = Math.max(nextPostId, p.id);
			images(p, p.image1, p.image2, p.image3, p.image4);
		}
		for (Comment c : state.comments) {
			nextCommentId = Math.max(nextCommentId, c.id);
		}
	}

	void routes(StubServer server) {
		server.route("forum_list.action", this::list);
		server.route("forum_getPost.action", this::getPost);
		server.route("forum_getDiscussList.action", this::discussList);
		server.route("forum_saveForumTop.action", this::saveTop);
		server.route("forum_saveDiscuss.action", this::saveDiscuss);
		server.route("forum_saveForum.action", this::saveForum);
		server.route("forum_deleteForum.action", this::deleteForum);
	}

	/**
	 * forum_list.action: type (a kind of post; "0" user_id's own posts of every kind, 我的圈子),
	 * city_code, scope, user_id ("" signed out; marks the posts that user liked), page_no,
	 * page_size. Newest first.
	 */
	Reply list(Form f) {
		boolean mine = "0".equals(f.get("type"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = state.posts.size() - 1; i >= 0; i--) {
			Post p = state.posts.get(i);
			if (mine ? !String.valueOf(p.user_id).equals(f.get("user_id")) : f.has("type") && !f.get("type").equals(p.type)) {
				continue;
			}
			if (f.has("city_code") && !f.get("city_code").equals(p.city_code)) {
				continue;
			}
			rows.add(json(p, f.get("user_id")));
		}
		return Reply.ok(Reply.page(rows, f.intOr("page_no", 1), f.intOr("page_size", 20)));
	}

	/** forum_getPost.action: id, user_id ("0" signed out). */
	Reply getPost(Form f) {
		Post p = post(f.get("id"));
		if (p == null) {
			return Reply.fail("0", "该圈子不存在");
		}
		return Reply.ok(json(p, f.get("user_id")));
	}

	/** forum_getDiscussList.action: id, page_no, page_size. The post's comments, newest first. */
	Reply discussList(Form f) {
		Post p = post(f.get("id"));
		if (p == null) {
			return Reply.fail("0", "该圈子不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = state.comments.size() - 1; i >= 0; i--) {
			Comment c = state.comments.get(i);
			if (c.forum_id == p.id) {
				User u = store.userById(String.valueOf(c.user_id));
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", c.id);
				row.put("user_id", c.user_id);
				row.put("user_name", name(u));
				row.put("user_image", u.header);
				row.put("content", c.content);
				row.put("create_time", c.create_time);
				rows.add(row);
			}
		}
		return Reply.ok(Reply.page(rows, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	/** forum_saveForumTop.action: id, user_id. A user likes a post once. */
	Reply saveTop(Form f) {
		Post p = post(f.get("id"));
		if (p == null) {
			return Reply.fail("0", "该圈子不存在");
		}
		User u = store.userById(f.get("user_id"));
		if (u == null) {
			return Reply.fail("0", "请先登录");
		}
		if (p.tops.contains(u.id)) {
			return Reply.fail("0", "您已经赞过了");
		}
		p.tops.add(u.id);
		return Reply.ok("点赞成功", null);
	}

	/** forum_saveDiscuss.action: id, user_id, content. */
	Reply saveDiscuss(Form f) {
		Post p = post(f.get("id"));
		if (p == null) {
			return Reply.fail("0", "该圈子不存在");
		}
		User u = store.userById(f.get("user_id"));
		if (u == null) {
			return Reply.fail("0", "请先登录");
		}
		if (!f.has("content")) {
			return Reply.fail("0", "请输入评价内容");
		}
		Comment c = new Comment();
		c.id = ++nextCommentId;
		c.forum_id = p.id;
		c.user_id = u.id;
		c.content = f.get("content");
		c.create_time = LocalDateTime.now().format(TIME);
		state.comments.add(c);
		return Reply.ok("评论成功", null);
	}

	/** forum_saveForum.action: user_id, content, type, city_code, image1..image4 ("" for none). */
	Reply saveForum(Form f) {
		User u = store.userById(f.get("user_id"));
		if (u == null) {
			return Reply.fail("0", "请先登录");
		}
		if (!f.has("content")) {
			return Reply.fail("0", "请填写内容");
		}
		Post p = new Post();
		p.id = ++nextPostId;
		p.user_id = u.id;
		p.type = f.get("type");
		p.city_code = f.get("city_code");
		p.content = f.get("content");
		p.create_time = LocalDateTime.now().format(TIME);
		images(p, f.get("image1"), f.get("image2"), f.get("image3"), f.get("image4"));
		state.posts.add(p);
		return Reply.ok("发布成功", null);
	}

	/** forum_deleteForum.action: id, sessionid. Only the author deletes a post, with its comments. */
	Reply deleteForum(Form f) {
		User u = store.userBySession(f.get("sessionid"));
		if (u == null) {
			return Reply.fail("0", "请先登录");
		}
		Post p = post(f.get("id"));
		if (p == null) {
			return Reply.fail("0", "该圈子不存在");
		}
		if (p.user_id != u.id) {
			return Reply.fail("0", "只能删除自己发布的圈子");
		}
		state.posts.remove(p);
		state.comments.removeIf(c -> c.forum_id == p.id);
		return Reply.ok("删除成功", null);
	}

	/** Keeps the post's pictures, sent as base64 text, as files: its images become their URLs. */
	private void images(Post p, String image1, String image2, String image3, String image4) {
		p.image1 = store.upload("forum/" + p.id + "_1.png", image1);
		p.image2 = store.upload("forum/" + p.id + "_2.png", image2);
		p.image3 = store.upload("forum/" + p.id + "_3.png", image3);
		p.image4 = store.upload("forum/" + p.id + "_4.png", image4);
	}

	private Post post(String id) {
		for (Post p : state.posts) {
			if (String.valueOf(p.id).equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** A post as the app's ShowBean reads it; is_top "1" when the viewer liked it, else "0". */
	private Map<String, Object> json(Post p, String viewerId) {
		User author = store.userById(String.valueOf(p.user_id));
		int comments = 0;
		for (Comment c : state.comments) {
			if (c.forum_id == p.id) {
				comments++;
			}
		}
		String tops = String.valueOf(p.tops.size());
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", p.id);
		row.put("user_id", p.user_id);
		row.put("user_name", name(author));
		row.put("user_image", author.header);
		row.put("create_time", p.create_time);
		row.put("content", p.content);
		row.put("image1", p.image1);
		row.put("image2", p.image2);
		row.put("image3", p.image3);
		row.put("image4", p.image4);
		row.put("is_top", p.tops.contains(parse(viewerId)) ? "1" : "0");
		row.put("top_number", tops);
		row.put("top_count", tops);
		row.put("comment_num", String.valueOf(comments));
		return row;
	}

	/** The user's nickname, or the phone when there is none. */
	private static String name(User u) {
		return u.nickname != null && !u.nickname.isEmpty() ? u.nickname : u.phone;
	}

	private static Integer parse(String id) {
		return id == null || id.isEmpty() ? null : Integer.valueOf(id);
	}
}
