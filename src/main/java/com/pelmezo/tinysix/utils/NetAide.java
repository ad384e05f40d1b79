/*
 * Sends a form-encoded POST to Global.addressapi plus an optional path and returns the response
 * body as text. HttpArgs collects name/value pairs in insertion order and encodes them with
 * Global.encoding; getJsonByPara writes the form, reads the body whatever the status, and returns
 * null only on an I/O failure.
 */
package com.pelmezo.tinysix.utils;

import com.pelmezo.tinysix.config.Global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求：把表单参数POST到Global.addressapi，返回服务器应答的文本
 */
public class NetAide {

	/**
	 * Used for both the connect and the read timeout, in milliseconds: 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 表单参数，r为接口名
	 */
	public static class HttpArgs {
		/**
		 * LinkedHashMap keeps the order of first insertion; putting a name again replaces its
		 * value in place.
		 */
		private Map<String, String> args = new LinkedHashMap<String, String>();

		public void put(String name, String value) {
			args.put(name, value);
		}

		String toForm() throws IOException {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> arg : args.entrySet()) {
				// The separator goes only between pairs, so no args gives an empty body.
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as empty. For example, a=null and b="x y" encode as
				// a=&b=x+y.
				String value = arg.getValue() == null ? "" : arg.getValue();
				form.append(URLEncoder.encode(arg.getKey(), Global.encoding)).append('=')
						.append(URLEncoder.encode(value, Global.encoding));
			}
			return form.toString();
		}
	}

	public static String getJsonByPara(HttpArgs httpArgs) {
		// Posts to the base address with no extra path.
		return getJsonByPara(httpArgs, "");
	}

	/**
	 * @param path 接在Global.addressapi后的路径
	 * @return 应答文本，连不上服务器时为null
	 */
	public static String getJsonByPara(HttpArgs httpArgs, String path) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Global.addressapi + path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + Global.encoding);
			OutputStream out = conn.getOutputStream();
			out.write(httpArgs.toForm().getBytes(Global.encoding));
			out.close();
			// Status 400 and above still returns the error body as text; a null error stream is
			// read as an empty body.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while (in != null && (n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			return body.toString(Global.encoding);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
