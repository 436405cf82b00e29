package com.bradavik.sfq.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement of the app's own server, which cannot be had. In-memory, on com.sun.net.httpserver;
 * every reply is computed from what it was sent before. Settings, from "key=value" arguments:
 * port (8089), version, force, force_version (the release: current version code, its force flag,
 * the last forced version code), download_link, static (a folder served under /static/),
 * share_reward (yuan), wait (seconds a share or a game waits before it can be done again).
 * Run by hand: java -cp target/classes com.bradavik.sfq.server.SfqServer port=8089 version=2
 */
public class SfqServer {
	private static final List<String> PLATFORMS = List.of("weibo", "renren", "qzone", "weixin");
	private static final List<String> CHANNELS = List.of("tel", "qq", "alipay");

	private final Properties settings;
	private final HttpServer server;
	/** device_info to user id */
	private final Map<String, String> users = new HashMap<>();
	/** user id to the id of the user who invited them */
	private final Map<String, String> inviters = new HashMap<>();
	/** "user id/platform or activity" to the time its wait ends */
	private final Map<String, Long> waits = new HashMap<>();
	private final List<Record> records = new ArrayList<>();
	public final List<String> feedback = new CopyOnWriteArrayList<>();
	/** every request answered, as "METHOD /path?query -> status" */
	public final List<String> answered = new CopyOnWriteArrayList<>();

	/** One money movement: kind is channel, share, task, activity or withdraw. */
	private record Record(String user, LocalDate day, String kind, long fen, String name, String detail) {
	}

	public SfqServer(Properties settings) throws IOException {
		this.settings = settings;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.parseInt(settings.getProperty("port", "8089"))), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		for (String arg : args) {
			settings.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		new SfqServer(settings).start();
		System.out.println("SfqServer on port " + settings.getProperty("port", "8089"));
	}

	public SfqServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = params(exchange);
		int status = 200;
		byte[] body;
		try {
			if (path.startsWith("/static/")) {
				Path file = Paths.get(settings.getProperty("static", "static"), path.substring(8)).normalize();
				body = Files.readAllBytes(file);
			} else {
				String reply = answer(path.substring(1), p);
				if (reply.startsWith("!")) {
					status = 403;
					reply = reply.substring(1);
				}
				body = reply.getBytes(StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			status = 404;
			body = "{}".getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			status = 400;
			body = obj("success", "false", "error_msg", String.valueOf(e.getMessage())).getBytes(StandardCharsets.UTF_8);
		}
		answered.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The JSON reply; one that starts with "!" is sent with an error status. */
	private String answer(String path, Map<String, String> p) {
		String user = p.getOrDefault("user_id", "");
		switch (path) {
		case "version":
			String link = settings.getProperty("download_link", host() + "static/sfq.apk");
			return obj("current_version", raw(obj("device", p.get("device"), "version", settings.getProperty("version", "1"),
					"force", settings.getProperty("force", "0"), "channel", p.get("channel"), "download_link", link)),
					"lasted_force_version", raw(obj("device", p.get("device"), "version", settings.getProperty("force_version", "0"),
							"force", "1", "channel", p.get("channel"), "download_link", link)));
		case "login":
			String device = p.get("device_info");
			if (device == null || device.isEmpty()) {
				return obj("success", false, "user_id", "", "newuser", false);
			}
			boolean newUser = !users.containsKey(device);
			if (newUser) {
				users.put(device, String.valueOf(10001 + users.size()));
			}
			return obj("success", true, "user_id", users.get(device), "newuser", newUser);
		case "balance":
			return obj("sum", yuan(balance(user)));
		case "enchashment":
			return enchashment(user, p);
		case "share":
			String platform = p.get("platform");
			if (!users.containsValue(user) || !PLATFORMS.contains(platform) || left(user + "/" + platform) > 0) {
				return obj("success", "false");
			}
			credit(user, "share", fen(settings.getProperty("share_reward", "0.10")), platform, "");
			startWait(user + "/" + platform);
			return obj("success", "true");
		case "share_time":
			return obj("next_share_time", raw(obj("weibo", hms(user + "/weibo"), "renren", hms(user + "/renren"),
					"qzone", hms(user + "/qzone"), "weixin", hms(user + "/weixin"))));
		case "activity_time":
			return obj(p.get("act_name"), hms(user + "/" + p.get("act_name")));
		case "activity":
			String act = p.get("act_name");
			if (!users.containsValue(user) || act == null || left(user + "/" + act) > 0) {
				return "!" + obj("success", "false", "error_msg", "cooling down");
			}
			credit(user, "activity", fen(p.get("price")), act, "");
			startWait(user + "/" + act);
			return obj("sum", yuan(balance(user)));
		case "account_detail":
			return detail(user, LocalDate.parse(p.get("from_date")), Integer.parseInt(p.get("date_interval")));
		case "feedback":
			String content = p.getOrDefault("content", "");
			if (content.isEmpty()) {
				return obj("success", "false");
			}
			feedback.add(user + ": " + content);
			return obj("success", "true");
		case "friends":
			return friends(user);
		case "add_friend":
			String friend = p.get("friend_id");
			if (!users.containsValue(user) || !users.containsValue(friend) || user.equals(friend)
					|| inviters.containsKey(user)) {
				return obj("success", "false");
			}
			inviters.put(user, friend);
			return obj("success", "true");
		case "offerwall":
			long price = fen(p.get("price"));
			if (!users.containsValue(user)) {
				return "!" + obj("success", "false", "error_msg", "unknown user");
			}
			credit(user, "task", price, p.get("platform"), p.get("ad_name"));
			if (inviters.containsKey(user)) {
				credit(inviters.get(user), "channel", price * 20 / 100, user, "");
			}
			return obj("success", "true");
		default:
			return "!" + obj("success", "false", "error_msg", "no such request");
		}
	}

	private String enchashment(String user, Map<String, String> p) {
		long amount;
		try {
			amount = fen(p.get("amount"));
		} catch (RuntimeException e) {
			amount = 0;
		}
		String account = p.getOrDefault("account", "");
		if (!users.containsValue(user) || !CHANNELS.contains(p.get("channel")) || account.isEmpty() || amount <= 0) {
			return obj("success", "false", "error_code", "100000", "error_msg", "提交的参数错误");
		}
		if (balance(user) < amount) {
			return obj("success", "false", "error_code", "100002", "error_msg", "您的余额不足");
		}
		credit(user, "withdraw", -amount, p.get("channel"), account);
		return obj("success", "true", "balance", yuan(balance(user)));
	}

	/** The days from from_date back over date_interval days that have records, each as a Task_Date. */
	private String detail(String user, LocalDate from, int interval) {
		Map<LocalDate, List<Record>> days = new TreeMap<>();
		for (Record r : records) {
			if (r.user.equals(user) && !r.day.isAfter(from) && r.day.isAfter(from.minusDays(interval))) {
				days.computeIfAbsent(r.day, d -> new ArrayList<>()).add(r);
			}
		}
		List<String> out = new ArrayList<>();
		for (Map.Entry<LocalDate, List<Record>> day : days.entrySet()) {
			long channel = 0;
			long share = 0;
			List<String> tasks = new ArrayList<>();
			List<String> acts = new ArrayList<>();
			List<String> withdraws = new ArrayList<>();
			for (Record r : day.getValue()) {
				switch (r.kind) {
				case "channel" -> channel += r.fen;
				case "share" -> share += r.fen;
				case "task" -> tasks.add(obj("platform", r.name, "ad_name", r.detail, "price", yuan(r.fen)));
				case "activity" -> acts.add(obj("act_name", r.name, "price", yuan(r.fen)));
				default -> withdraws.add(obj("channel", r.name, "amount", yuan(-r.fen)));
				}
			}
			out.add(quote(day.getKey().toString()) + ":" + obj("channel_income", income(channel), "invitation_income", "0",
					"share_income", income(share), "task_income", raw("[" + String.join(",", tasks) + "]"),
					"activity_income", raw("[" + String.join(",", acts) + "]"),
					"withdraw", raw("[" + String.join(",", withdraws) + "]")));
		}
		return "{" + String.join(",", out) + "}";
	}

	/** What the user's invited friends brought in: the channel income, in all and today. */
	private String friends(String user) {
		long count = inviters.values().stream().filter(user::equals).count();
		long sum = 0;
		long today = 0;
		for (Record r : records) {
			if (r.user.equals(user) && r.kind.equals("channel")) {
				sum += r.fen;
				today += r.day.equals(LocalDate.now()) ? r.fen : 0;
			}
		}
		return obj("daily_summary", raw(obj("friends_sum_income", raw(yuan(sum)), "friends_daily_income", yuan(today),
				"friends_count", count)));
	}

	private void credit(String user, String kind, long fen, String name, String detail) {
		records.add(new Record(user, LocalDate.now(), kind, fen, name, detail));
	}

	private long balance(String user) {
		return records.stream().filter(r -> r.user.equals(user)).mapToLong(Record::fen).sum();
	}

	private void startWait(String key) {
		waits.put(key, System.currentTimeMillis() + 1000L * Long.parseLong(settings.getProperty("wait", "86400")));
	}

	private long left(String key) {
		return Math.max(0, (waits.getOrDefault(key, 0L) - System.currentTimeMillis()) / 1000);
	}

	private String hms(String key) {
		long s = left(key);
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	private String host() {
		return "http://127.0.0.1:" + settings.getProperty("port", "8089") + "/";
	}

	private static long fen(String yuan) {
		return new BigDecimal(yuan).movePointRight(2).longValueExact();
	}

	private static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}

	private static String income(long fen) {
		return fen == 0 ? "0" : yuan(fen);
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<>();
		for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	/** Text that goes into a JSON reply as it is. */
	private record Raw(String json) {
	}

	private static Raw raw(String json) {
		return new Raw(json);
	}

	private static String obj(Object... pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			sb.append(i == 0 ? "" : ",").append(quote(String.valueOf(pairs[i]))).append(':');
			sb.append(v instanceof Raw raw ? raw.json : v instanceof String s ? quote(s) : String.valueOf(v));
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
