/*
 * Sends one synchronous form-encoded POST and reads the whole reply as UTF-8 text. Every failure
 * collapses into one sentinel string, so callers compare against a single value. The call can
 * block for the 10 s connect plus 30 s read timeouts, so on Android it has to run off the main
 * thread.
 */
package cn.ixberel.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form data to the payment server.
 */
public class HttpRequest {

	/**
	 * POSTs the map form-encoded in UTF-8.
	 * @return the reply text, or "999999" when the request fails
	 */
	public static String getResponse(String url, Map<String, String> map) {
		try {
			StringBuilder body = new StringBuilder();
			// Pairs are joined in the map's iteration order and each key and value is URL-encoded,
			// e.g. {a=1, b=x y} gives a=1&b=x+y.
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, such as 404 or 500, returns the sentinel without reading
			// the error body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "999999";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "999999";
		}
	}
}
