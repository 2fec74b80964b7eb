/*
 * Serves the app's four request paths on a loopback HTTP server, answering from an in-memory JSON
 * map keyed by merId. Each handler merges the query string and form body through form, builds its
 * answer, and reply writes it as UTF-8 with status 200. queryPayList keeps orders whose createDate
 * lies between beginDate and endDate and that match any given transStat and gateId, then sorts
 * them by createDate and createTime, descending, and returns page pageNum of pageSize. sendsms
 * checks the MD5 of agentId, loginId, smsType and the key, then only prints a six-digit code; it
 * sends and keeps nothing.
 */
package payserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payment server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the app's requests from a JSON data file of merchants, their fee channels and orders.
 * The external systems behind extSysLogin are not rebuilt; that page only names them.
 * Run: java -cp fastjson.jar stubs/server/payserver/PayServer.java PORT DATA.json
 */
public class PayServer {
	/** The agent's signing key, the same as the app's Constants.server_md5key. */
	static final String MD5_KEY = "ixberel0123456789";

	private final JSONObject merchants;
	private final HttpServer server;

	/** @param data {"merId": {"merFeeInfo": [...], "ordersInfo": [...]}, ...} */
	public PayServer(int port, JSONObject data) throws IOException {
		merchants = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/queryMerFeeInfo", ex -> reply(ex, "application/json", queryMerFeeInfo(form(ex))));
		server.createContext("/queryPayList", ex -> reply(ex, "application/json", queryPayList(form(ex))));
		server.createContext("/sendsms", ex -> reply(ex, "application/json", sendsms(form(ex))));
		server.createContext("/extSysLogin", ex -> reply(ex, "text/html", extSysLogin(form(ex))));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		String json = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		PayServer payServer = new PayServer(Integer.parseInt(args[0]), JSON.parseObject(json));
		System.out.println("payment server stand-in on http://127.0.0.1:" + payServer.port());
	}

	private static JSONObject answer(String respCode, String respDesc) {
		JSONObject answer = new JSONObject(true);
		answer.put("respCode", respCode);
		answer.put("respDesc", respDesc);
		return answer;
	}

	private JSONObject merchant(Map<String, String> form) {
		return merchants.getJSONObject(form.getOrDefault("merId", ""));
	}

	String queryMerFeeInfo(Map<String, String> form) {
		JSONObject merchant = merchant(form);
		if (merchant == null) {
			return answer("001", "商户不存在").toJSONString();
		}
		JSONObject answer = answer("000", "查询成功");
		answer.put("merFeeInfo", merchant.getJSONArray("merFeeInfo"));
		return answer.toJSONString();
	}

	String queryPayList(Map<String, String> form) {
		JSONObject merchant = merchant(form);
		if (merchant == null) {
			return answer("001", "商户不存在").toJSONString();
		}
		String begin = form.getOrDefault("beginDate", "");
		String end = form.getOrDefault("endDate", "");
		String transStat = form.getOrDefault("transStat", "");
		String gateId = form.getOrDefault("gateId", "");
		List<JSONObject> found = new ArrayList<>();
		for (Object o : merchant.getJSONArray("ordersInfo")) {
			JSONObject order = (JSONObject) o;
			String date = order.getString("createDate");
			if (date.compareTo(begin) >= 0 && date.compareTo(end) <= 0
					&& (transStat.isEmpty() || transStat.equals(order.getString("transStat")))
					&& (gateId.isEmpty() || gateId.equals(order.getString("gateId")))) {
				found.add(order);
			}
		}
		found.sort((a, b) -> (b.getString("createDate") + b.getString("createTime"))
				.compareTo(a.getString("createDate") + a.getString("createTime")));
		int pageSize = Integer.parseInt(form.getOrDefault("pageSize", "10"));
		int from = Math.min(found.size(), (Integer.parseInt(form.getOrDefault("pageNum", "1")) - 1) * pageSize);
		JSONObject answer = answer("000", "查询成功");
		answer.put("ordersInfo", new JSONArray(new ArrayList<Object>(found.subList(from, Math.min(found.size(), from + pageSize)))));
		return answer.toJSONString();
	}

	String sendsms(Map<String, String> form) throws IOException {
		String mobile = form.getOrDefault("loginId", "");
		String signed = form.getOrDefault("agentId", "") + mobile + form.getOrDefault("smsType", "") + MD5_KEY;
		if (!md5(signed).equalsIgnoreCase(form.getOrDefault("chkValue", ""))) {
			return answer("002", "签名错误").toJSONString();
		}
		String code = String.format("%06d", new SecureRandom().nextInt(1000000));
		System.out.println("sms code for " + mobile + ": " + code);
		return answer("000", "短信已发送").toJSONString();
	}

	String extSysLogin(Map<String, String> form) {
		return "<html><body><h1>External system " + form.get("extSysId") + "</h1><p>merchant "
				+ form.get("merId") + ", agent " + form.get("agentId") + "</p></body></html>";
	}

	private static String md5(String text) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** The query string and the form-encoded body, merged. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange ex, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
