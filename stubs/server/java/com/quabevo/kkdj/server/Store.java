// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The server's state in memory, read from the data file at each start. Field names are the JSON
 * keys of the data file and of the replies.
 */
final class Store {

	/** A takeout shop category; father_id 0 marks a first-level category. */
	static final class FoodShopCategory {
		int id;
		String name;
		int father_id;
		String logo; // the home screen's icon
		String is_new; // "1": the icon opens the new-food list
	}

	/** A takeout shop as the app's FoodShop bean reads it. */
	static final class FoodShop {
		int id;
		String name;
		String logo; // ";"-separated image list
		int sell_number;
		BigDecimal start_ship_limit;
		BigDecimal ship_fee;
		int average_duration; // minutes
		double ship_star;
		String start_time;
		String end_time;
		String address;
		String phone;
		String ps; // notice
		String limit; // first order: spend limit ...
		String cut; // ... to get cut off
		BigDecimal limit1; // any order: spend more than limit1 ...
		BigDecimal cut1; // ... to get cut1 off,
		BigDecimal limit2; // more than limit2 ...
		BigDecimal cut2; // ... to get cut2 off
		BigDecimal box_fee; // packing fee per order
		String is_zheng;
		String is_fu;
		String is_piao;
		String is_pei;
		double latitude;
		double longitude;
		int shop_category_father_id;
		int shop_category_son_id;
		String area_id; // the district (region id of GET_AREA)
	}

	/** A takeout food of a shop (the app's FoodBean / TakeOutFoods); foodName is the name. */
	static final class Food {
		int id;
		int shop_id;
		String name;
		BigDecimal price;
		BigDecimal old_price;
		int sell_number;
		BigDecimal box_fee;
		String descr;
		String image; // ";"-separated image list
		String icon;
		String is_new; // "1" for the new-food list
	}

	/**
	 * A comment on a takeout order, on its shop and on each of its foods. ShopPage lists them (its
	 * seeds come from data/shoppage.json); the order area appends the comments users post.
	 */
	static final class FoodComment {
		int id;
		int shop_id;
		List<Integer> food_ids = new ArrayList<Integer>();
		int order_id;
		int user_id;
		String nickname; // the user's, copied when the comment is made
		String header;
		String content;
		String images; // ";"-separated, "" for none
		int quality_star; // 1..5
		int sender_star; // 1..5
		String create_time; // "yyyy-MM-dd HH:mm:ss"
	}

	/** A user account; the password and invite_code stay on the server. */
	static final class User {
		int id;
		String sessionid;
		String phone;
		String password; // null for a user made by the SMS quick login
		String nickname;
		String header;
		String money; // yuan with two decimals, e.g. "88.50"
		int integral;
		String is_new; // "1" until the first order
		String invite_code;
	}

	/** A text of the console ("common parameters"), fetched by id. */
	static final class CommonParam {
		String id;
		String content;
	}

	List<FoodShopCategory> takeout_categories = new ArrayList<FoodShopCategory>();
	List<FoodShop> takeout_shops = new ArrayList<FoodShop>();
	List<Food> foods = new ArrayList<Food>();
	List<FoodComment> food_comments = new ArrayList<FoodComment>();
	List<User> users = new ArrayList<User>();
	List<CommonParam> common_params = new ArrayList<CommonParam>();

	/** Uploaded and seeded pictures by name, served by GET at base + name; base is the server's /kuaikuaidaojia/ URL. */
	transient Map<String, byte[]> files = new HashMap<String, byte[]>();
	transient String base;

	/** The folder of the data file; each area keeps its own state in data/<area>.json there. */
	private transient Path dir;

	/** The store of the data file; base is the server's /kuaikuaidaojia/ URL. */
	static Store load(Path file, String base) throws IOException {
		Store store = new Store();
		store.base = base;
		store.dir = file.toAbsolutePath().getParent();
		// Gson fills this store, so the pictures seeds() keeps stay in its files
		return new GsonBuilder().registerTypeAdapter(Store.class, (InstanceCreator<Store>) type -> store).create()
				.fromJson(store.seeds(file), Store.class);
	}

	/** The state of an area, read afresh from data/<name>.json beside the data file. */
	<T> T area(String name, Class<T> type) {
		try {
			return Reply.GSON.fromJson(seeds(dir.resolve("data").resolve(name + ".json")), type);
		} catch (IOException e) {
			throw new IllegalStateException("no data for " + name + ": " + e, e);
		}
	}

	/** A data file's text, each picture it names (upload/...) made the URL of a placeholder kept under that name. */
	private String seeds(Path file) throws IOException {
		return Pattern.compile("upload/[\\w.]+").matcher(Files.readString(file))
				.replaceAll(m -> upload(m.group(), placeholder(m.group())));
	}

	/** A 40x30 PNG of one solid colour, its hue spread from the name's hash, as a data URI. */
	private static String placeholder(String name) {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[40 * 30];
		Arrays.fill(pixels, Color.HSBtoRGB(((name.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.6f, 0.9f));
		image.setRGB(0, 0, 40, 30, pixels, 0, 40);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
	}

	/** Keeps an image sent as "data:...;base64,..." text under name: its URL, or null for none. */
	String upload(String name, String data) {
		if (data == null || !data.contains(";base64,")) {
			return null;
		}
		files.put(name, Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1)));
		return base + name;
	}

	/** The user signed in with this session, or null. */
	User userBySession(String sessionid) {
		for (User u : users) {
			if (sessionid != null && sessionid.equals(u.sessionid)) {
				return u;
			}
		}
		return null;
	}

	/** The user with this id (as the app sends it, a number in text), or null. */
	User userById(String id) {
		for (User u : users) {
			if (String.valueOf(u.id).equals(id)) {
				return u;
			}
		}
		return null;
	}

	Food food(String id) {
		for (Food f : foods) {
			if (String.valueOf(f.id).equals(id)) {
				return f;
			}
		}
		return null;
	}

	FoodShop shop(String id) {
		for (FoodShop s : takeout_shops) {
			if (String.valueOf(s.id).equals(id)) {
				return s;
			}
		}
		return null;
	}
}
