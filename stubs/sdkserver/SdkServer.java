/*
 * Stand-in for the SDK's server, which is not part of this project: a small JDK HTTP server for
 * the paths that pritatix.properties and the SDK name. Channel login verify (sid to token and
 * accountId), order (checks the sign, answers a new pritatixNo and the UC pay sign), the own
 * accounts kept in memory (register, login with a password check, bind) and the activation page.
 * Activation is the real server's decision: this page refuses every code (activated:false), and
 * holds no code store, key or setting that would let one through.
 * Replies are BaseBean JSON whose message holds the JSON that the callers parse.
 * Run: main(port), or start(port) and stop() from a test.
 */
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SdkServer {
	private static final String ACTIVATION_PAGE = "<html><head><meta charset=\"utf-8\"></head><body>"
			+ "<pre id=\"user\"></pre><form onsubmit=\"pritatix.onResult(JSON.stringify({activated:false,"
			+ "code:document.getElementById('code').value,message:'激活码无效'}));return false;\">"
			+ "<input id=\"code\"><button>激活</button></form>"
			+ "<script>document.getElementById('user').textContent=pritatix.getUserInfo();</script></body></html>";

	private final HttpServer mServer;
	private final Map<String, Map<String, String>> mAccounts = new ConcurrentHashMap<>();
	private final AtomicLong mSerial = new AtomicLong(100000);

	private SdkServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/terrace/login_verify.action", e -> reply(e, loginVerify(form(e))));
		mServer.createContext("/terrace/notify_back!payRecord.action", e -> reply(e, order(e)));
		mServer.createContext("/user/register.action", e -> reply(e, register(form(e))));
		mServer.createContext("/user/login.action", e -> reply(e, login(form(e))));
		mServer.createContext("/user/bind.action", e -> reply(e, bind(form(e))));
		mServer.createContext("/mobile/V4_0_0/activation.html", e -> send(e, "text/html", ACTIVATION_PAGE));
	}

	public static SdkServer start(int port) throws IOException {
		SdkServer server = new SdkServer(port);
		server.mServer.start();
		return server;
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	private Map<String, Object> loginVerify(Map<String, String> form) {
		String sid = form.get("sid");
		if (sid == null || sid.isEmpty()) {
			return refuse("sid为空");
		}
		Map<String, String> user = new LinkedHashMap<>();
		user.put("token", DigestUtils.md5Hex(sid + "#token"));
		user.put("accountId", DigestUtils.md5Hex(sid).substring(0, 12));
		return success(user);
	}

	private Map<String, Object> order(HttpExchange exchange) throws IOException {
		String body = body(exchange);
		if (!body.startsWith("params=")) {
			return refuse("缺少params");
		}
		@SuppressWarnings("unchecked")
		Map<String, String> params = new Gson().fromJson(body.substring("params=".length()), Map.class);
		String sign = DigestUtils.md5Hex(params.get("channelNo") + "#" + params.get("game") + "#"
				+ params.get("gameOrderNo") + "#" + params.get("amount") + "#pritatix");
		if (!sign.equals(params.get("sign"))) {
			return refuse("签名错误");
		}
		if (Integer.parseInt(params.get("amount")) <= 0) {
			return refuse("金额错误");
		}
		String pritatixNo = "PT" + System.currentTimeMillis() + mSerial.incrementAndGet();
		Map<String, String> order = new LinkedHashMap<>();
		order.put("pritatixNo", pritatixNo);
		order.put("sign", DigestUtils.md5Hex("accountId=" + params.get("userId") + "amount=" + params.get("amount")
				+ "cpOrderId=" + pritatixNo));
		order.put("signType", "MD5");
		order.put("notifyUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/terrace/uc_notify.action");
		Map<String, Object> reply = success(order);
		reply.put("pritatixNo", pritatixNo);
		return reply;
	}

	private Map<String, Object> register(Map<String, String> form) {
		String username = form.get("username");
		String password = form.get("password");
		if (username == null || password == null) {
			return refuse("账号或密码为空");
		}
		Map<String, String> account = new ConcurrentHashMap<>();
		account.put("password", password);
		account.put("sid", String.valueOf(mSerial.incrementAndGet()));
		account.put("bind", form.containsKey("cid") ? "1" : "");
		if (mAccounts.putIfAbsent(username, account) != null) {
			return refuse("账号已存在");
		}
		return session(username, account);
	}

	private Map<String, Object> login(Map<String, String> form) {
		Map<String, String> account = mAccounts.get(String.valueOf(form.get("username")));
		if (account == null) {
			return refuse("账号不存在");
		}
		if (!account.get("password").equals(form.get("password"))) {
			return refuse("密码错误");
		}
		return session(form.get("username"), account);
	}

	private Map<String, Object> bind(Map<String, String> form) {
		Map<String, String> account = mAccounts.get(String.valueOf(form.get("username")));
		if (account == null || form.get("cid") == null) {
			return refuse("账号不存在");
		}
		account.put("bind", "1");
		return success(new LinkedHashMap<String, String>());
	}

	/** A new login cookie for the account, with its sid and bind state. */
	private Map<String, Object> session(String username, Map<String, String> account) {
		Map<String, String> user = new LinkedHashMap<>();
		user.put("sid", account.get("sid"));
		user.put("cookie", DigestUtils.md5Hex(username + "#" + System.nanoTime()));
		user.put("bind", account.get("bind"));
		return success(user);
	}

	private static Map<String, Object> success(Map<String, String> message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("status", "success");
		reply.put("type", "1");
		reply.put("message", new Gson().toJson(message));
		return reply;
	}

	private static Map<String, Object> refuse(String message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("status", "fail");
		reply.put("type", "2");
		reply.put("message", message);
		return reply;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body(exchange).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String body(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(buffer);
		}
		return buffer.toString("UTF-8");
	}

	private static void reply(HttpExchange exchange, Map<String, Object> reply) throws IOException {
		send(exchange, "application/json", new Gson().toJson(reply));
	}

	private static void send(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
