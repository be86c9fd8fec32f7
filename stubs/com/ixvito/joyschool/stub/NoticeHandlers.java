// Stands in for the school's server: class notices and parents' replies, homework with signing and
// handed-in files, and attachment uploads.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.ixvito.joyschool.stub.SchoolServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class NoticeHandlers {
	private NoticeHandlers() {
	}

	static void register(SchoolServer s) {
		Db db = s.db;
		s.on("/notice/list/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			List<Rec> rows = new ArrayList<>();
			for (Rec n : Db.newest(db.notices, "create_time")) {
				if (n.list("_classes").contains(classId) && !db.hiddenNotices.contains(n.s("notice_id") + "/" + c.phone())) {
					rows.add(new Rec(n).with("class_id", classId)
							.with("replied", db.replies.containsKey(n.s("notice_id") + "/" + c.phone()) ? "1" : "0"));
				}
			}
			rows = Db.page(rows, c.in);
			List<Rec> bodies = new ArrayList<>();
			rows.forEach(n -> bodies.addAll(bodies(n)));
			return Rec.of("notice", rows, "body", bodies);
		});
		s.on("/notice/detail/get/", c -> {
			Rec n = notice(db, c);
			Rec reply = db.replies.getOrDefault(n.s("notice_id") + "/" + c.phone(), new Rec());
			List<Object> chosen = reply.list("_items");
			// The app shows an option as chosen when its reply is 0.
			List<Rec> opts = new ArrayList<>();
			for (Rec o : n.recs("_opt")) {
				for (Rec item : o.recs("items")) {
					opts.add(Rec.of("notice_id", n.get("notice_id"), "opt_type", o.s("opt_type"), "opt_lang", o.get("opt_lang"),
							"opt_id", o.get("opt_id"), "opt_order", o.get("opt_order"), "opt_name", o.s("opt_name"),
							"item_id", item.get("item_id"), "item_order", item.get("item_order"),
							"item_name", item.s("item_name"), "reply", chosen.contains(item.n("item_id")) ? 0 : 1));
				}
			}
			List<Rec> texts = new ArrayList<>();
			for (Rec f : n.recs("_freetext")) {
				texts.add(new Rec(f).with("notice_id", n.get("notice_id")));
			}
			// The app reads no attachment as "" and an absolute download address.
			List<Rec> attach = new ArrayList<>();
			for (Rec a : n.recs("_attach")) {
				attach.add(new Rec(a).with("filepath", "http://" + c.host + a.s("filepath")));
			}
			return Rec.of("notice", List.of(n), "body", bodies(n), "opt", opts, "freetext", texts,
					"attach", attach.isEmpty() ? "" : attach, "confirm_reply_result", reply.n("confirm"),
					"auth_reply_result", reply.n("auth"), "freetext_reply_result", reply.s("freetext_content"));
		});
		s.on("/notice/reply/new/", c -> {
			Rec n = notice(db, c);
			String key = n.s("notice_id") + "/" + c.phone();
			Rec reply = db.replies.computeIfAbsent(key, k -> Rec.of("_items", new ArrayList<Object>()));
			if (c.in.n("confirm") > 0) {
				reply.put("confirm", c.in.n("confirm"));
			}
			if (c.in.n("auth") > 0) {
				reply.put("auth", c.in.n("auth"));
			}
			if (!c.in.s("freetext_content").isEmpty()) {
				reply.put("freetext_id", c.in.n("freetext_id"));
				reply.put("freetext_content", c.in.s("freetext_content"));
			}
			if (c.in.get("item_array") != null) {
				List<Object> sent = new ArrayList<>();
				c.in.list("item_array").forEach(i -> sent.add(Long.valueOf(String.valueOf(i))));
				List<Object> chosen = reply.list("_items");
				for (Rec o : n.recs("_opt")) {
					List<Long> ids = new ArrayList<>();
					o.recs("items").forEach(i -> ids.add(i.n("item_id")));
					if (ids.stream().anyMatch(sent::contains)) {
						chosen.removeAll(ids);
					}
				}
				chosen.addAll(sent);
			}
			reply.put("create_time", Db.now());
			return null;
		});
		s.on("/notice/remove/", c -> {
			for (Object id : c.in.list("noticeid_array")) {
				db.hiddenNotices.add(id + "/" + c.phone());
			}
			return null;
		});
		s.on("/notice/attach/upload/", c -> {
			c.me();
			byte[] data = AccountHandlers.file(c);
			String path = db.save(c.fileName, data);
			String name = c.fileName == null ? "file" : c.fileName;
			return Rec.of("name", name, "url", path, "path", path,
					"type", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "",
					"size", String.valueOf(data.length));
		});
		s.on("/class/homework/list/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			String from = day(c.in.s("start_date"));
			String to = day(c.in.s("end_date"));
			List<Rec> rows = new ArrayList<>();
			for (Rec h : Db.newest(db.homework, "create_time")) {
				String day = h.s("create_day");
				if (h.n("_class") == classId && (from.isEmpty() || day.compareTo(from) >= 0)
						&& (to.isEmpty() || day.compareTo(to) <= 0)) {
					String key = h.s("notice_id") + "/" + c.phone();
					List<Rec> handedIn = new ArrayList<>();
					for (Rec sub : db.submissions) {
						if (sub.s("_key").equals(key)) {
							handedIn.add(sub);
						}
					}
					rows.add(new Rec(h).with("attach_array", absolute(h.recs("attach_array"), "path", c))
							.with("reply_stat", db.signs.containsKey(key) ? "606" : "605")
							.with("sign_stat", db.signs.containsKey(key) ? "606" : "")
							.with("submit_attach_array", absolute(handedIn, "path", c)));
				}
			}
			return Rec.of("notice_array", Db.page(rows, c.in));
		});
		s.on("/class/homework/reply/", c -> {
			for (Object id : c.in.list("noticeid_array")) {
				db.signs.put(id + "/" + c.phone(), Db.now());
			}
			return null;
		});
		s.on("/class/homework/submit/new/", c -> {
			Rec h = Db.find(db.homework, "notice_id", c.in.s("notice_id"));
			if (h == null) {
				throw new Fail("131", "This homework no longer exists");
			}
			String key = h.s("notice_id") + "/" + c.phone();
			List<Rec> files = c.in.recs("attach_array");
			long count = db.submissions.stream().filter(sub -> sub.s("_key").equals(key)).count();
			if (count + files.size() > 5) {
				throw new Fail("608", "At most five files can be handed in");
			}
			List<Object> ids = new ArrayList<>();
			for (Rec f : files) {
				Rec sub = Rec.of("submit_id", String.valueOf(db.id()), "title", c.in.s("title"),
						"audio_length", f.s("audio_length"), "create_time", Db.now(), "name", f.s("name"),
						"fileorder", f.s("order"), "path", f.s("path").isEmpty() ? f.s("url") : f.s("path"),
						"size", f.s("size"), "type", f.s("type"), "_key", key);
				db.submissions.add(sub);
				ids.add(sub.get("submit_id"));
			}
			return Rec.of("submit_id_array", ids);
		});
		s.on("/class/homework/submit/remove/", c -> {
			String phone = c.phone();
			boolean removed = db.submissions.removeIf(sub -> sub.s("submit_id").equals(c.in.s("submit_id"))
					&& sub.s("_key").endsWith("/" + phone));
			if (!removed) {
				throw new Fail("609", "No such handed-in file");
			}
			return null;
		});
	}

	private static Rec notice(Db db, SchoolServer.Call c) throws Fail {
		Rec n = Db.find(db.notices, "notice_id", c.in.s("notice_id"));
		if (n == null) {
			throw new Fail("131", "This notice no longer exists");
		}
		for (Object classId : n.list("_classes")) {
			if (!db.mine(c.phone(), ((Number) classId).longValue()).isEmpty()) {
				return n;
			}
		}
		throw new Fail("130", "You are not a member of this class");
	}

	/** The app sends a picked day unpadded ("2024-3-5"); seed days are "2024-03-05". */
	private static String day(String text) {
		String[] p = text.split("-");
		return p.length < 3 ? text : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2].trim()));
	}

	/** Files the app downloads as they are (not images, which it prefixes) get a full URL. */
	private static List<Rec> absolute(List<Rec> files, String key, SchoolServer.Call c) {
		List<Rec> list = new ArrayList<>();
		for (Rec f : files) {
			list.add(f.s(key).startsWith("/") ? new Rec(f).with(key, "http://" + c.host + f.s(key)) : f);
		}
		return list;
	}

	private static List<Rec> bodies(Rec n) {
		List<Rec> list = new ArrayList<>();
		for (Rec b : n.recs("_body")) {
			list.add(new Rec(b).with("notice_id", n.get("notice_id")).with("create_time", n.s("create_time"))
					.with("creator_name", n.s("creator_name")));
		}
		return list;
	}
}
