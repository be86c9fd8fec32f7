// Stands in for the school's server: leave requests, behaviour and weekly evaluations with the
// parents' feedback, and parents' ratings of teachers with the computed rank.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.ixvito.joyschool.stub.SchoolServer.Fail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecordHandlers {
	private RecordHandlers() {
	}

	static void register(SchoolServer s) {
		Db db = s.db;
		s.on("/leave/list/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			List<Rec> rows = new ArrayList<>();
			for (Rec l : Db.newest(db.leaves, "create_time")) {
				if (l.s("_phone").equals(c.phone()) && l.list("_classes").contains(classId)) {
					rows.add(l);
				}
			}
			return Rec.of("leave_main", Db.page(rows, c.in));
		});
		s.on("/leave/new/", c -> {
			List<Object> classes = new ArrayList<>();
			for (Object id : c.in.list("classid_array")) {
				long classId = Long.parseLong(String.valueOf(id));
				db.checkMember(c.phone(), classId);
				classes.add(classId);
			}
			if (classes.isEmpty()) {
				throw new Fail("130", "Choose a class");
			}
			Rec l = Rec.of("leave_id", String.valueOf(db.id()), "create_time", Db.now(), "recip_stat", "2400",
					"_classes", classes, "_phone", c.phone());
			db.leaves.add(fill(l, c.in));
			return Rec.of("leave_id", l.s("leave_id"));
		});
		s.on("/leave/update/", c -> {
			fill(leave(db, c), c.in);
			return null;
		});
		s.on("/leave/remove/", c -> {
			db.leaves.remove(leave(db, c));
			return null;
		});
		s.on("/eval/student/", c -> {
			Rec kid = db.child(c.phone(), c.in.n("class_id"), c.in.s("target"));
			if (c.in.n("item_type") == 3503) {
				List<Rec> weeks = weeks(db, kid);
				Rec w = weeks.isEmpty() ? new Rec() : weeks.get(0);
				return Rec.of("week_start", w.s("week_start"), "week_end", w.s("week_end"), "comment", w.s("comment"),
						"item_array", w.recs("_items"));
			}
			List<Rec> rows = new ArrayList<>();
			for (Rec e : Db.newest(db.evals, "mark_time")) {
				if (e.n("_class") == kid.n("class_id") && e.s("_student").equals(kid.s("student_name"))) {
					rows.add(new Rec(e).with("feedback_array", e.get("_feedback")));
				}
			}
			return Rec.of("item_array", rows, "week_start", "", "week_end", "", "comment", "");
		});
		s.on("/eval/feedback/new/", c -> {
			Rec e = Db.find(db.evals, "eval_id", c.in.s("eval_id"));
			if (e == null) {
				throw new Fail("618", "This evaluation no longer exists");
			}
			Rec acc = c.me();
			Rec f = Rec.of("feedback_id", db.id(), "parent", acc.s("true_name").isEmpty() ? acc.s("phone") : acc.s("true_name"),
					"create_time", Db.now(), "feedback_type", c.in.n("feedback_type"), "content", c.in.s("target"));
			e.list("_feedback").add(f);
			return Rec.of("feedback_id", f.get("feedback_id"));
		});
		s.on("/eval/item/list/week/", c -> {
			List<Rec> rows = new ArrayList<>();
			for (Rec w : weeks(db, db.child(c.phone(), 0, c.in.s("target")))) {
				rows.add(Rec.of("week_start", w.s("week_start"), "week_end", w.s("week_end"),
						"mark_avg", Db.average(w.recs("_items"), "mark_value")));
			}
			return Rec.of("week_array", rows);
		});
		s.on("/eval/item/list/", c -> {
			String start = c.in.s("week_start");
			Rec found = new Rec();
			for (Rec w : weeks(db, db.child(c.phone(), c.in.n("class_id"), c.in.s("target")))) {
				if (!start.isEmpty() && w.s("week_start").startsWith(start.split(" ")[0])) {
					found = w;
				}
			}
			return Rec.of("week_start", found.s("week_start"), "week_end", found.s("week_end"),
					"comment", found.s("comment"), "item_array", found.recs("_items"));
		});
		s.on("/rate/item/list/", c -> {
			List<Rec> items = new ArrayList<>();
			for (Rec item : db.rateItems) {
				if (item.n("org_id") == c.in.n("org_id")) {
					items.add(item);
				}
			}
			return Rec.of("item_array", items);
		});
		s.on("/rate/new/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			List<Rec> marks = new ArrayList<>();
			for (Rec m : c.in.recs("mark_array")) {
				Rec item = Db.find(db.rateItems, "item_id", m.s("item_id"));
				marks.add(Rec.of("item_id", m.n("item_id"), "item_name", item == null ? "" : item.s("item_name"),
						"mark_value", m.s("mark_value")));
			}
			Rec teacher = null;
			for (Rec m : db.members) {
				Rec acc = db.accounts.getOrDefault(m.s("uid"), new Rec());
				String t = c.in.s("target_user");
				if (m.n("class_id") == classId && m.s("student_name").isEmpty()
						&& (m.s("uid").equals(t) || acc.s("user_id").equals(t) || acc.s("true_name").equals(t))) {
					teacher = acc;
				}
			}
			Rec acc = c.me();
			Rec r = Rec.of("rate_id", db.id(), "class_id", classId, "from_member", c.in.s("from_member"),
					"from_name", acc.s("true_name").isEmpty() ? acc.s("phone") : acc.s("true_name"),
					"target_user", teacher == null ? c.in.s("target_user") : teacher.s("phone"),
					"target_name", teacher == null ? c.in.s("target_user") : teacher.s("true_name"),
					"comment", c.in.s("comment"), "mark_avg", Db.average(marks, "mark_value"), "mark_array", marks,
					"anonymous", c.in.n("anonymous"), "send_admin", c.in.n("send_admin"),
					"create_time", Db.now(), "reply_array", new ArrayList<Object>(), "_phone", acc.s("phone"));
			db.rates.add(r);
			return Rec.of("rate_id", r.get("rate_id"));
		});
		s.on("/rate/list/p/", c -> {
			List<Rec> rows = new ArrayList<>();
			for (Rec r : Db.newest(db.rates, "create_time")) {
				if (r.s("_phone").equals(c.phone()) && r.n("class_id") == c.in.n("class_id")) {
					rows.add(r);
				}
			}
			return Rec.of("rate_array", Db.page(rows, c.in));
		});
		s.on("/rate/detail/", c -> {
			Rec r = Db.find(db.rates, "rate_id", c.in.s("rate_id"));
			if (r == null || !r.s("_phone").equals(c.phone())) {
				throw new Fail("613", "This rating no longer exists");
			}
			return r;
		});
		s.on("/rate/rank/list/", c -> {
			c.me();
			Map<String, List<Rec>> byTeacher = new LinkedHashMap<>();
			for (Rec r : db.rates) {
				if (db.cls(r.n("class_id")).n("org_id") != c.in.n("org_id")) {
					continue;
				}
				byTeacher.computeIfAbsent(r.s("target_user"), k -> new ArrayList<>()).add(r);
			}
			List<Rec> rows = new ArrayList<>();
			byTeacher.forEach((user, list) -> rows.add(Rec.of("target_user", user,
					"target_name", list.get(0).s("target_name"), "rate_avg", Db.average(list, "mark_avg"),
					"rate_times", String.valueOf(list.size()))));
			Comparator<Rec> byAvg = Comparator.comparingDouble(r -> Double.parseDouble(r.s("rate_avg")));
			Comparator<Rec> byTimes = Comparator.comparingLong(r -> r.n("rate_times"));
			rows.sort((c.in.n("order_type") == 1 ? byTimes : byAvg).reversed());
			return Rec.of("rank_array", Db.page(rows, c.in));
		});
	}

	private static Rec fill(Rec l, Rec in) {
		for (String k : new String[] { "applicant", "leave_type", "days", "desc", "dates_total", "leave_dates" }) {
			if (in.containsKey(k) || !l.containsKey(k)) {
				l.put(k, k.equals("leave_dates") ? in.recs(k) : k.equals("dates_total") ? (Object) in.n(k) : in.s(k));
			}
		}
		return l;
	}

	private static Rec leave(Db db, SchoolServer.Call c) throws Fail {
		Rec l = Db.find(db.leaves, "leave_id", c.in.s("leave_id"));
		if (l == null || !l.s("_phone").equals(c.phone())) {
			throw new Fail("617", "This leave request no longer exists");
		}
		return l;
	}

	private static List<Rec> weeks(Db db, Rec kid) {
		List<Rec> list = new ArrayList<>();
		for (Rec w : Db.newest(db.weeks, "week_start")) {
			if (w.n("_class") == kid.n("class_id") && w.s("_student").equals(kid.s("student_name"))) {
				list.add(w);
			}
		}
		return list;
	}
}
