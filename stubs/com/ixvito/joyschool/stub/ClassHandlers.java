// Stands in for the school's server: schools, classes, class codes, members, joining and leaving,
// chat groups, score reports and the courses of a training school.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.ixvito.joyschool.stub.SchoolServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class ClassHandlers {
	private ClassHandlers() {
	}

	static void register(SchoolServer s) {
		Db db = s.db;
		s.on("/class/get/", c -> {
			List<Rec> list = new ArrayList<>();
			for (Rec cl : db.classes) {
				if (!db.mine(c.phone(), cl.n("class_id")).isEmpty()) {
					list.add(db.classView(cl, c.phone()));
				}
			}
			return Rec.of("class", list);
		});
		s.on("/org/list/", c -> {
			List<Rec> list = new ArrayList<>();
			for (Rec o : db.orgs) {
				if ((c.in.n("district_code") == 0 || o.n("district_code") == c.in.n("district_code"))
						&& (c.in.n("org_type") == 0 || o.n("org_type") == c.in.n("org_type"))) {
					list.add(Rec.of("id", o.get("id"), "name", o.s("name")));
				}
			}
			return Rec.of("org", list);
		});
		s.on("/org/class/list/", c -> {
			List<Rec> list = new ArrayList<>();
			for (Rec cl : db.classes) {
				if (cl.n("org_id") == c.in.n("org_id")) {
					list.add(db.classView(cl, c.phone()));
				}
			}
			return Rec.of("class", list);
		});
		s.on("/class/get/bycode/", c -> {
			Rec cl = null;
			for (Rec r : db.classes) {
				cl = r.s("_code").equalsIgnoreCase(c.in.s("class_code").trim()) ? r : cl;
			}
			if (cl == null) {
				throw new Fail("130", "No class has this code");
			}
			return Rec.of("class", List.of(db.classView(cl, c.user == null ? "" : c.user.s("phone"))));
		});
		s.on("/class/code/get/", c -> Rec.of("class_code", db.cls(c.in.n("class_id")).s("_code")));
		s.on("/class/member/apply/", c -> {
			long classId = c.in.n("class_id");
			db.cls(classId);
			String name = c.in.s("student_name").trim();
			if (name.isEmpty()) {
				throw new Fail("606", "Enter the student's name");
			}
			for (Rec m : db.mine(c.phone(), classId)) {
				if (m.s("student_name").equalsIgnoreCase(name)) {
					throw new Fail("607", "You are already in this class");
				}
			}
			Rec m = Rec.of("member_id", db.id(), "class_id", classId, "uid", c.phone(), "member_type", "802",
					"state", 1501, "student_name", name, "student_gender", c.in.s("student_gender"),
					"relation", c.in.s("relation"));
			db.members.add(m);
			return Rec.of("member_id", m.get("member_id"));
		});
		s.on("/class/member/remove/", c -> {
			List<Object> ids = c.in.list("member_id_array");
			List<String> wanted = new ArrayList<>();
			ids.forEach(id -> wanted.add(String.valueOf(id)));
			List<Rec> gone = new ArrayList<>();
			for (Rec m : db.mine(c.phone(), c.in.n("class_id"))) {
				if (wanted.isEmpty() || wanted.contains(m.s("member_id"))) {
					gone.add(m);
				}
			}
			if (gone.isEmpty() || c.in.n("class_id") <= 0) {
				throw new Fail("130", "You are not a member of this class");
			}
			db.members.removeAll(gone);
			return null;
		});
		s.on("/class/member/get/v2/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			List<Rec> list = new ArrayList<>();
			for (Rec m : db.members) {
				if (m.n("class_id") == classId) {
					list.add(db.memberView(m));
				}
			}
			return Rec.of("member", list);
		});
		s.on("/class/student/get/", c -> {
			Rec kid = db.child(c.phone(), c.in.n("class_id"), c.in.s("student_name"));
			return Rec.of("class_student_id", kid.n("member_id"), "student_name", kid.s("student_name"),
					"class_id", kid.n("class_id"));
		});
		s.on("/class/report/list/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			List<Rec> list = new ArrayList<>();
			for (Rec r : Db.newest(db.reports, "create_time")) {
				for (Rec m : db.mine(c.phone(), classId)) {
					if (r.n("_class") == classId && r.s("student_name").equals(m.s("student_name"))) {
						list.add(r);
					}
				}
			}
			return Rec.of("report", Db.page(list, c.in));
		});
		s.on("/im/emc/group/", c -> {
			db.checkMember(c.phone(), c.in.n("class_id"));
			return Rec.of("group_id", db.cls(c.in.n("class_id")).s("group_id"));
		});
		s.on("/im/emc/group/user/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			List<String> users = new ArrayList<>();
			for (Rec m : db.members) {
				if (m.n("class_id") == classId && !users.contains(m.s("uid"))) {
					users.add(m.s("uid"));
				}
			}
			return Rec.of("group_id", db.cls(classId).s("group_id"), "user", users);
		});
		s.on("/course/client/detail/", c -> Rec.of("client_course", Db.page(owned(db.courses, c), c.in)));
		s.on("/course/client/checkin/list/", c -> {
			List<Rec> list = new ArrayList<>();
			for (Rec r : owned(db.checkins, c)) {
				if (matches(r.s("_class"), c.in.s("class_id")) && matches(r.s("_student"), c.in.s("student_id"))) {
					list.add(r);
				}
			}
			return Rec.of("client_checkin", Db.page(Db.newest(list, "create_time"), c.in));
		});
		s.on("/course/client/record/search/", c -> {
			List<Rec> list = new ArrayList<>();
			for (Rec r : owned(db.courseRecords, c)) {
				if (matches(r.s("hcc_id"), c.in.s("hcc_id")) && matches(r.s("hcc_user_id"), c.in.s("hcc_user_id"))
						&& matches(r.s("action"), c.in.s("action"))) {
					list.add(r);
				}
			}
			return Rec.of("result_array", Db.page(Db.newest(list, "ctime"), c.in));
		});
	}

	/** A blank filter matches everything. */
	private static boolean matches(String value, String filter) {
		return filter.isEmpty() || value.equals(filter);
	}

	private static List<Rec> owned(List<Rec> list, SchoolServer.Call c) throws Fail {
		List<Rec> out = new ArrayList<>();
		for (Rec r : list) {
			if (r.s("_phone").equals(c.phone())) {
				out.add(r);
			}
		}
		return out;
	}
}
