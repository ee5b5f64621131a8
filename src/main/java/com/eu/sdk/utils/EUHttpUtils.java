/*
 * GET appends the encoded parameters to the URL and POST writes them as the body; both pass the
 * connection to read, which collects the whole response as UTF-8 and then disconnects. Any
 * exception, including the one getInputStream throws for a status of 400 or above, is printed and
 * becomes null.
 */
package com.eu.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP calls with form-encoded (UTF-8) parameters; each returns the answer's body, or null
 * when the call fails.
 */
public class EUHttpUtils {

	public static String httpGet(String url, Map<String, String> params) {
		try {
			// With empty params, the URL still ends in a bare '?'.
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + encode(params)).openConnection();
			conn.setRequestMethod("GET");
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String httpPost(String url, Map<String, String> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is written and closed before read asks for the response.
			out.write(encode(params).getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * k=v pairs joined by &, URL-encoded; a null value is sent as "".
	 */
	private static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The separator goes before every pair except the first, in the map's iteration order;
			// for example, a=1 and b="x y" give a=1&b=x+y.
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// The disconnect is in finally, so it also runs when reading throws.
			conn.disconnect();
		}
	}
}
