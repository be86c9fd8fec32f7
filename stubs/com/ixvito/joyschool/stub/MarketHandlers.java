// Stands in for the school's server: the class barter market with its contact records, and each
// parent's wrong-question book.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.ixvito.joyschool.stub.SchoolServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class MarketHandlers {
	static final String REMOVED = "3102";

	private MarketHandlers() {
	}

	static void register(SchoolServer s) {
		Db db = s.db;
		s.on("/barter/item/list/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			String type = c.in.s("type");
			String stat = c.in.s("stat");
			String words = c.in.s("keywords").trim().toLowerCase();
			List<Rec> rows = new ArrayList<>();
			for (Rec i : Db.newest(db.barter, "update_time")) {
				if (i.n("_class") == classId && !i.s("stat").equals(REMOVED)
						&& (!type.matches("300[01]") || i.s("type").equals(type))
						&& (!stat.matches("310[01]") || i.s("stat").equals(stat))
						&& (i.s("title") + " " + i.s("desc")).toLowerCase().contains(words)) {
					rows.add(i);
				}
			}
			return Rec.of("item_array", Db.page(rows, c.in));
		});
		s.on("/barter/item/list/user/", c -> {
			List<Rec> rows = new ArrayList<>();
			for (Rec i : Db.newest(db.barter, "update_time")) {
				if (i.s("uid").equals(c.phone()) && i.n("_class") == c.in.n("class_id") && !i.s("stat").equals(REMOVED)) {
					rows.add(i);
				}
			}
			return Rec.of("item_array", Db.page(rows, c.in));
		});
		s.on("/barter/item/new/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			if (c.in.s("title").trim().isEmpty()) {
				throw new Fail("619", "Enter a title");
			}
			Rec i = Rec.of("item_id", String.valueOf(db.id()), "type", c.in.s("type"), "title", c.in.s("title"),
					"desc", c.in.s("desc"), "create_time", Db.now(), "update_time", Db.now(), "stat", "3100",
					"uid", c.phone(), "user_id", c.me().s("user_id"), "attach_array", attachments(c.in),
					"_class", classId, "_contacts", new ArrayList<Object>());
			db.barter.add(i);
			return Rec.of("item_id", i.s("item_id"));
		});
		s.on("/barter/item/update/", c -> {
			Rec i = own(item(db, c.in.s("item_id")), c);
			for (String k : new String[] { "title", "desc" }) {
				if (c.in.get(k) != null) {
					i.put(k, c.in.s(k));
				}
			}
			i.put("attach_array", attachments(c.in));
			i.put("update_time", Db.now());
			return null;
		});
		s.on("/barter/item/stat/", c -> {
			Rec i = own(item(db, c.in.s("item_id")), c);
			i.put("stat", c.in.s("stat"));
			i.put("update_time", Db.now());
			return null;
		});
		s.on("/barter/item/contacts/", c -> Rec.of("contacts_array", own(item(db, c.in.s("item_id")), c).get("_contacts")));
		s.on("/barter/item/contacts/update/", c -> {
			Rec i = item(db, c.in.s("item_id"));
			db.checkMember(c.phone(), i.n("_class"));
			Rec m = db.mine(c.phone(), i.n("_class")).get(0);
			List<Rec> contacts = i.recs("_contacts");
			Rec contact = Db.find(contacts, "uid", c.phone());
			if (contact == null) {
				contact = new Rec();
				i.list("_contacts").add(contact);
			}
			contact.with("member_id", c.in.s("member_id").isEmpty() ? m.s("member_id") : c.in.s("member_id"))
					.with("uid", c.phone()).with("student_name", m.s("student_name")).with("relation", m.s("relation"))
					.with("last_contact", Db.now()).with("user_id", c.me().s("user_id"));
			return null;
		});
		s.on("/wrong/list/", c -> {
			List<Rec> rows = new ArrayList<>();
			for (Rec w : Db.newest(db.wrongs, "create_time")) {
				if (w.s("_phone").equals(c.phone()) && (!c.in.containsKey("class_id") || w.n("class_id") == c.in.n("class_id"))
						&& (!c.in.containsKey("subject_code") || w.n("subject_code") == c.in.n("subject_code"))) {
					rows.add(w);
				}
			}
			return Rec.of("topic_array", Db.page(rows, c.in));
		});
		s.on("/wrong/new/", c -> {
			if (c.in.s("topic").trim().isEmpty() && c.in.list("attach_array").isEmpty()) {
				throw new Fail("621", "Enter the question or add a photo of it");
			}
			Rec w = Rec.of("topic_id", String.valueOf(db.id()), "create_time", Db.now(), "_phone", c.phone());
			for (String k : new String[] { "class_id", "student_name", "subject_code", "topic", "answe", "reason_code",
					"attach_flag", "source_flag" }) {
				w.put(k, c.in.s(k));
			}
			w.put("subject_name", db.subjects.s(c.in.s("subject_code")));
			w.put("reason_name", db.wrongReasons.s(c.in.s("reason_code")));
			w.put("attach_array", c.in.recs("attach_array"));
			w.put("source_array", c.in.recs("source_array"));
			db.wrongs.add(w);
			return Rec.of("topic_id", w.s("topic_id"));
		});
		s.on("/wrong/remove/", c -> {
			Rec w = Db.find(db.wrongs, "topic_id", c.in.s("topic_id"));
			if (w == null || !w.s("_phone").equals(c.phone())) {
				throw new Fail("622", "This question no longer exists");
			}
			db.wrongs.remove(w);
			return null;
		});
	}

	private static Rec item(Db db, String id) throws Fail {
		Rec i = Db.find(db.barter, "item_id", id);
		if (i == null) {
			throw new Fail("620", "This item no longer exists");
		}
		return i;
	}

	private static Rec own(Rec i, SchoolServer.Call c) throws Fail {
		if (!i.s("uid").equals(c.phone())) {
			throw new Fail("612", "Only the person who added it can change it");
		}
		return i;
	}

	/**
	 * The app sends name/order/path/type/size and reads filename/order/filepath/filetype/filesize;
	 * an item without files has a blank list, as the app's lists expect.
	 */
	private static Object attachments(Rec in) {
		List<Rec> list = new ArrayList<>();
		for (Rec a : in.recs("attach_array")) {
			list.add(Rec.of("filename", a.s("name"), "order", a.s("order"),
					"filepath", a.s("path").isEmpty() ? a.s("url") : a.s("path"), "filetype", a.s("type"),
					"filesize", a.s("size")));
		}
		return list.isEmpty() ? "" : list;
	}
}
