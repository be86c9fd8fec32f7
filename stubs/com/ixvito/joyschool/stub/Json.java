// Stands in for the school's server: the small JSON reader and writer it answers with.
package com.ixvito.joyschool.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** A JSON record; keys starting with "_" are kept by the server but never written out. */
	static final class Rec extends LinkedHashMap<String, Object> {
		private static final long serialVersionUID = 1L;

		Rec() {
		}

		Rec(Map<String, Object> from) {
			super(from);
		}

		static Rec of(Object... kv) {
			Rec r = new Rec();
			for (int i = 0; i < kv.length; i += 2) {
				r.put((String) kv[i], kv[i + 1]);
			}
			return r;
		}

		Rec with(String key, Object value) {
			put(key, value);
			return this;
		}

		String s(String key) {
			Object v = get(key);
			if (v == null) {
				return "";
			}
			if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
				return String.valueOf(((Double) v).longValue());
			}
			return v instanceof String ? (String) v : write(v);
		}

		long n(String key) {
			Object v = get(key);
			if (v instanceof Number) {
				return ((Number) v).longValue();
			}
			try {
				return (long) Double.parseDouble(s(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		@SuppressWarnings("unchecked")
		List<Object> list(String key) {
			Object v = get(key);
			if (v instanceof List) {
				return (List<Object>) v;
			}
			if (v instanceof String && ((String) v).trim().startsWith("[")) {
				return (List<Object>) parse((String) v);
			}
			return new ArrayList<>();
		}

		@SuppressWarnings("unchecked")
		List<Rec> recs(String key) {
			List<Rec> out = new ArrayList<>();
			for (Object o : list(key)) {
				if (o instanceof Map) {
					out.add(o instanceof Rec ? (Rec) o : new Rec((Map<String, Object>) o));
				}
			}
			return out;
		}
	}

	static Object parse(String text) {
		Json j = new Json(text);
		Object v = j.value();
		j.skip();
		if (j.pos != text.length()) {
			throw new IllegalArgumentException("trailing text at " + j.pos);
		}
		return v;
	}

	private void skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private Object value() {
		skip();
		if (pos >= text.length()) {
			throw new IllegalArgumentException("unexpected end");
		}
		char c = text.charAt(pos);
		if (c == '{') {
			Rec r = new Rec();
			pos++;
			skip();
			if (text.charAt(pos) == '}') {
				pos++;
				return r;
			}
			while (true) {
				skip();
				String key = string();
				skip();
				expect(':');
				r.put(key, value());
				skip();
				if (text.charAt(pos++) == '}') {
					return r;
				}
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			pos++;
			skip();
			if (text.charAt(pos) == ']') {
				pos++;
				return l;
			}
			while (true) {
				l.add(value());
				skip();
				if (text.charAt(pos++) == ']') {
					return l;
				}
			}
		}
		if (c == '"') {
			return string();
		}
		for (String word : new String[] { "true", "false", "null" }) {
			if (text.startsWith(word, pos)) {
				pos += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		String num = text.substring(start, pos);
		if (num.isEmpty()) {
			throw new IllegalArgumentException("bad value at " + start);
		}
		if (num.matches("-?\\d{1,18}")) {
			return Long.valueOf(num);
		}
		return Double.valueOf(num);
	}

	private void expect(char c) {
		if (text.charAt(pos++) != c) {
			throw new IllegalArgumentException("expected " + c + " at " + (pos - 1));
		}
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = text.charAt(pos++);
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\') {
				char e = text.charAt(pos++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u':
					sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
	}

	static String write(Object v) {
		StringBuilder sb = new StringBuilder();
		write(v, sb);
		return sb.toString();
	}

	private static void write(Object v, StringBuilder sb) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				String key = String.valueOf(e.getKey());
				if (key.startsWith("_")) {
					continue;
				}
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(key, sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		} else if (v instanceof Iterable) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Iterable<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(o, sb);
			}
			sb.append(']');
		} else if (v instanceof Double) {
			double d = (Double) v;
			sb.append(d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d));
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			quote(v.toString(), sb);
		}
	}

	private static void quote(String s, StringBuilder sb) {
		sb.append('"');
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
