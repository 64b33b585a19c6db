// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the app's form POSTs on 127.0.0.1. Each start loads fresh state from the data file
 * (system property kkdj.server.data, default stubs/server/data.json under the working directory).
 * A route maps a path under /kuaikuaidaojia/phone/ to one endpoint method; unknown paths get 404.
 * Requests are handled one at a time, so endpoints may change the state without locking.
 */
public class StubServer {

	static final String ROOT = "/kuaikuaidaojia/phone/";

	/** One endpoint: reads the form and answers with an envelope. */
	interface Endpoint {
		Reply handle(Form form);
	}

	private final HttpServer http;
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private final Users users;
	private final Goods goods;

	private final Store store;

	private StubServer(int port, Path data) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store = Store.load(data, "http://127.0.0.1:" + getPort() + "/kuaikuaidaojia/");
		Takeout takeout = new Takeout(store);
		route("user/foodshop_list.action", takeout::foodshopList);
		users = new Users(store);
		route("user/sms_get.action", users::smsGet);
		route("user/user_register.action", users::register);
		route("user/user_shortLogin.action", users::shortLogin);
		route("user/user_login.action", users::login);
		route("user/user_get.action", users::get);
		route("user/console_get.action", users::consoleGet);
		new Home(store).routes(this);
		new ShopPage(store).routes(this);
		Messages messages = new Messages(store);
		messages.routes(this);
		new Orders(store, messages).routes(this);
		new Shows(store).routes(this);
		new Exchange(store).routes(this);
		new Chat(store, messages).routes(this);
		goods = new Goods(store);
		goods.routes(this);
		new Account(store, messages).routes(this);

		http.createContext("/", this::serve);
		http.start();
	}

	void route(String path, Endpoint endpoint) {
		routes.put(ROOT + path, endpoint);
	}

	public static StubServer start(int port) {
		String data = System.getProperty("kkdj.server.data", "stubs/server/data.json");
		try {
			return new StubServer(port, Paths.get(data));
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start: " + e, e);
		}
	}

	/** The code the SMS stand-in last sent to phone for type ("1" register, "6" quick login), or null. */
	public String smsCode(String phone, String type) {
		return users.smsCode(phone, type);
	}

	/** The cart of the user with this phone: "goods_id standard×number" a line, in the order added. */
	public String cart(String phone) {
		return goods.cart(phone);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Endpoint endpoint = routes.get(path);
		byte[] file = path.startsWith("/kuaikuaidaojia/") ? store.files.get(path.substring(16)) : null;
		if (endpoint == null && file != null) {
			send(ex, 200, "image/png", file);
			return;
		}
		if (endpoint == null) {
			send(ex, 404, "text/plain; charset=UTF-8", "not found");
			return;
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Reply reply;
		try {
			reply = endpoint.handle(Form.parse(ex.getRequestURI().getRawQuery(), body));
		} catch (NumberFormatException e) {
			reply = Reply.fail("0", "参数错误");
		}
		send(ex, 200, "application/json; charset=UTF-8", reply.toJson());
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer listening on 127.0.0.1 port " + server.getPort());
	}
}
