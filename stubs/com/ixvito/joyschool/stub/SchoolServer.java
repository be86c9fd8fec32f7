// Stands in for the school's server (the app's fixed addresses http://203.0.113.10:81 and
// http://203.0.113.1:81): a small HTTP server that answers every path the app posts to, keeps its
// state in memory and loads what only the school makes from seed.json.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SchoolServer {
	interface Handler {
		Object run(Call c) throws Fail;
	}

	/** An answer with a return code other than "0". */
	static final class Fail extends Exception {
		private static final long serialVersionUID = 1L;

		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: its JSON or multipart fields, the uploaded file, and the signed-in account. */
	static final class Call {
		final Rec in = new Rec();
		final String host;
		String fileName;
		byte[] file;
		Rec user;

		Call(String host) {
			this.host = host;
		}

		Rec me() throws Fail {
			if (user == null) {
				throw new Fail("121", "Your sign-in has expired, please sign in again");
			}
			return user;
		}

		String phone() throws Fail {
			return me().s("phone");
		}
	}

	final Db db;
	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<>();

	private SchoolServer(int port, String seed) throws IOException {
		db = new Db(seed);
		AccountHandlers.register(this);
		ClassHandlers.register(this);
		NoticeHandlers.register(this);
		AlbumHandlers.register(this);
		RecordHandlers.register(this);
		MarketHandlers.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts a server with fresh state from the seed; port 0 picks a free port. */
	public static SchoolServer start(int port) {
		try {
			return new SchoolServer(port, Db.loadSeed());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("school.port", 8081);
		System.out.println("[school] serving on " + start(port).url());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last code sent by "SMS" to a phone, or null. */
	public String captcha(String phone) {
		synchronized (db) {
			Rec c = db.captchas.get(phone);
			return c == null ? null : c.s("captcha");
		}
	}

	/** Whom the last chat push note from a phone was for (its "send_to"), or null. */
	public String lastPushTo(String phone) {
		synchronized (db) {
			for (int i = db.pushes.size() - 1; i >= 0; i--) {
				if (db.pushes.get(i).s("uid").equals(phone)) {
					return db.pushes.get(i).s("send_to");
				}
			}
			return null;
		}
	}

	/** The last feedback a phone has sent (/user/feedback/new/), as JSON, or null. */
	public String lastFeedback(String phone) {
		synchronized (db) {
			for (int i = db.feedback.size() - 1; i >= 0; i--) {
				if (db.feedback.get(i).s("uid").equals(phone)) {
					return Json.write(db.feedback.get(i));
				}
			}
			return null;
		}
	}

	/** The function codes that a phone has logged (/util/log/func/), oldest first. */
	public java.util.List<Long> funcLogs(String phone) {
		synchronized (db) {
			java.util.List<Long> codes = new java.util.ArrayList<>();
			for (Rec log : db.funcLogs) {
				if (log.s("uid").equals(phone)) {
					codes.add(log.n("func_id"));
				}
			}
			return codes;
		}
	}

	void on(String path, Handler handler) {
		routes.put(path, handler);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/files/")) {
				byte[] data;
				synchronized (db) {
					data = db.files.get(path.substring(7));
				}
				String type = URLConnection.guessContentTypeFromName(path);
				send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data,
						type == null ? "application/octet-stream" : type);
				return;
			}
			path = path.endsWith("/") ? path : path + "/";
			Handler handler = routes.get(path);
			String host = ex.getRequestHeaders().getFirst("Host");
			Call call = new Call(host == null ? "127.0.0.1:" + port() : host);
			String code = "0";
			String message = "";
			Object data = null;
			if (handler == null) {
				code = "404";
				message = "No such path: " + path;
			} else {
				synchronized (db) {
					try {
						read(call, ex.getRequestHeaders().getFirst("Content-Type"), body);
						if (call.in.containsKey("access_token")) {
							call.user = db.accounts.get(db.tokens.get(call.in.s("access_token")));
							call.me();
						}
						data = handler.run(call);
					} catch (Fail f) {
						code = f.code;
						message = f.getMessage();
					}
				}
			}
			System.out.println("[school] " + ex.getRequestMethod() + " " + path + " -> " + code);
			Rec result = Rec.of("return_code", code, "return_msg", message);
			String json = Json.write(Rec.of("result", result, "data", data == null ? new Rec() : data));
			send(ex, handler == null ? 404 : 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, new byte[0], "text/plain");
		}
	}

	private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** postJson sends a JSON object; the uploads send multipart text fields and a "file" part. */
	private static void read(Call call, String type, byte[] body) throws Fail {
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			readMultipart(call, type, body);
			return;
		}
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (text.isEmpty()) {
			return;
		}
		try {
			call.in.putAll((Rec) Json.parse(text));
		} catch (RuntimeException e) {
			throw new Fail("1", "The request is not a JSON object");
		}
	}

	private static void readMultipart(Call call, String type, byte[] body) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!b.find()) {
			return;
		}
		byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0 && at + delim.length + 2 <= body.length && body[at + delim.length] != '-') {
			int headEnd = indexOf(body, blank, at);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
			if (next < 0) {
				return;
			}
			String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (fileName != null) {
				call.fileName = fileName;
				call.file = content;
			} else if (name != null) {
				call.in.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String attribute(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
