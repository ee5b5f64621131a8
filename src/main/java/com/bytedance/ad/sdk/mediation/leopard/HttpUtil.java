/*
 * Small HTTP and JSON helpers. The four jsonGet methods print the exception and return a default,
 * null or 0, when a key is missing or has the wrong type, so a caller cannot tell a stored 0 from
 * an absent key. openHttpConnection posts a string as UTF-8. Only on HTTP 200 does it copy the
 * UTF-8 response text into the caller's builder.
 */
package com.bytedance.ad.sdk.mediation.leopard;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	public static JSONArray jsonGetArray(JSONObject jsonReq, String key) {
		JSONArray jsonArr = null;
		try {
			jsonArr = jsonReq.getJSONArray(key);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArr;
	}

	public static int jsonGetInt(JSONObject jsonReq, String key) {
		int value = 0;

		try {
			value = jsonReq.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public static long jsonGetLong(JSONObject jsonReq, String key) {
		long value = 0;

		try {
			value = jsonReq.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public static String jsonGetString(JSONObject jsonReq, String key) {
		String value = null;

		try {
			value = jsonReq.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public static int openHttpConnection(String urladdress,
                                         String postString, StringBuilder returnBuilder) {
		HttpURLConnection conn = null;
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		// Stays 0 when the URL is malformed or the connection fails before a status arrives.
		// Otherwise it holds the server's status, including non-200 codes.
		int responseCode = 0;
		try {
			URL url = new URL(urladdress);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Accept", "*/*");
			// A timeout throws into the catch below, so the method returns whatever code was read
			// before it.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");

			OutputStream os = conn.getOutputStream();
			ByteArrayInputStream bais = new ByteArrayInputStream(
					postString.getBytes("UTF-8"));

			int readLen = 0;
			int bufferSize = 1024 * 4;
			byte[] buffer = new byte[bufferSize];
			// Copies the body from an in-memory stream in 4 KB chunks, so a short body needs one
			// write.
			while ((readLen = bais.read(buffer, 0, bufferSize)) != -1) {
				os.write(buffer, 0, readLen);
				os.flush();

			}

			os.close();
			bais.close();

			// Reading the status sends the request and waits for the reply headers.
			responseCode = conn.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				baos = new ByteArrayOutputStream();
				is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				readLen = 0;
				bufferSize = 4 * 1024;
				buffer = new byte[bufferSize];
				while ((readLen = bis.read(buffer, 0, bufferSize)) != -1) {
					baos.write(buffer, 0, readLen);
				}
				byte[] byteArray = baos.toByteArray();

				String jsonReps = new String(byteArray, "utf-8");

				if (returnBuilder != null) {
					// Clears any earlier content so the builder holds only this response.
					returnBuilder.setLength(0);
					returnBuilder.append(jsonReps);
				}

				baos.close();
				bis.close();
			} else {
				// Sends a non-200 status into the catch, which leaves the builder as it was while
				// the status is still returned.
				throw (new Exception("responseCode: " + responseCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Runs on success and failure alike and releases the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return responseCode;
	}

}
