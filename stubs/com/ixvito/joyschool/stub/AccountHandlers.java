// Stands in for the school's server: sign-in, accounts, passwords by SMS code, Weixin binding,
// feedback, app versions, news, usage logs and chat push.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.ixvito.joyschool.stub.SchoolServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class AccountHandlers {
	private AccountHandlers() {
	}

	static void register(SchoolServer s) {
		Db db = s.db;
		s.on("/auth/authorize/", c -> {
			Rec acc = account(db, c.in.s("uid"));
			if (!db.passwordMatches(acc, c.in.s("secure_pwd"))) {
				throw new Fail("604", "Wrong phone number or password");
			}
			if (acc.s("pwd").isEmpty()) {
				db.setPassword(acc, c.in.s("secure_pwd"));
			}
			String code = db.token();
			db.authCodes.put(code, acc.s("phone"));
			List<Object> roles = new ArrayList<>();
			String orgId = "";
			for (Rec m : db.mine(acc.s("phone"), 0)) {
				Rec role = Rec.of("role", m.s("member_type"));
				if (!roles.contains(role)) {
					roles.add(role);
				}
				orgId = orgId.isEmpty() ? db.cls(m.n("class_id")).s("org_id") : orgId;
			}
			return Rec.of("true_name", acc.s("true_name"), "role", roles, "stat", "1",
					"user_lang", acc.s("language"), "org_id", orgId, "user_id", acc.s("user_id"),
					"emc_user", acc.s("phone"), "emc_pwd", "emc" + acc.s("user_id"), "auth_code", code);
		});
		s.on("/auth/access_token/", c -> {
			String phone = db.authCodes.remove(c.in.s("auth_code"));
			if (phone == null || !phone.equals(c.in.s("uid"))) {
				throw new Fail("122", "The sign-in code is not valid");
			}
			String token = db.token();
			db.tokens.put(token, phone);
			return Rec.of("access_token", token, "uid", phone, "expires_in", 86400);
		});
		s.on("/user/reg/", c -> {
			String phone = c.in.s("uid").trim();
			if (!phone.matches("\\d{5,15}") || c.in.s("pwd").isEmpty()) {
				throw new Fail("606", "Enter a phone number and a password");
			}
			if (db.accounts.containsKey(phone)) {
				throw new Fail("605", "This phone number is already registered");
			}
			Rec acc = Rec.of("phone", phone, "pwd", c.in.s("pwd"), "user_id", db.id(), "true_name", "",
					"screen_name", "", "gender", "0", "language", "1100", "subject_code", "1000", "email", "",
					"avatar", "", "create_time", Db.now());
			db.accounts.put(phone, acc);
			return Rec.of("user_id", acc.get("user_id"));
		});
		s.on("/user/get/", c -> {
			Rec acc = c.me();
			Rec org = new Rec();
			for (Rec m : db.mine(acc.s("phone"), 0)) {
				org = db.cls(m.n("class_id"));
			}
			return Rec.of("userProfile", Rec.of("avatar", acc.s("avatar"), "true_name", acc.s("true_name"),
					"screen_name", acc.s("screen_name"), "gender", acc.s("gender"), "phone_num", acc.s("phone"),
					"language", acc.s("language"), "org_type", org.s("org_type"), "org_name", org.s("org_name"),
					"subject_code", acc.s("subject_code"), "email", acc.s("email")));
		});
		s.on("/user/update/", c -> {
			Rec acc = c.me();
			for (String k : new String[] { "avatar", "screen_name", "true_name", "gender", "subject_code",
					"language", "district_code" }) {
				if (c.in.get(k) != null) {
					acc.put(k, c.in.s(k));
				}
			}
			return null;
		});
		s.on("/user/avatar/upload/", c -> {
			Rec acc = c.me();
			String path = db.save(c.fileName, file(c));
			acc.put("avatar", path);
			return Rec.of("avatar", path);
		});
		s.on("/user/pwd/captcha/", c -> {
			Rec acc = account(db, c.in.s("phone_num"));
			String code = String.format("%06d", db.random.nextInt(1000000));
			// a code sent again for the same request keeps its rq_id: the app keeps the first one
			Rec sent = db.captchas.get(acc.s("phone"));
			long rq = sent == null ? db.id() : sent.n("rq_id");
			db.captchas.put(acc.s("phone"), Rec.of("captcha", code, "rq_id", rq));
			// No text message goes out from here; the code reaches only standard output.
			System.out.println("[school] SMS to " + acc.s("phone") + ": your verification code is " + code);
			return Rec.of("rq_id", rq);
		});
		s.on("/user/pwd/captcha/validate/", c -> {
			checkCaptcha(db, c);
			return null;
		});
		s.on("/user/pwd/new/", c -> {
			Rec acc = checkCaptcha(db, c);
			if (c.in.s("pwd_new").isEmpty()) {
				throw new Fail("606", "Enter a new password");
			}
			db.setPassword(acc, c.in.s("pwd_new"));
			db.captchas.remove(acc.s("phone"));
			return null;
		});
		s.on("/user/pwd/update/", c -> {
			Rec acc = c.me();
			if (!db.passwordMatches(acc, c.in.s("pwd_old"))) {
				throw new Fail("604", "The old password is wrong");
			}
			db.setPassword(acc, c.in.s("pwd_new"));
			return null;
		});
		s.on("/user/feedback/new/", c -> {
			Rec f = new Rec(c.in).with("feedback_id", db.id()).with("uid", c.phone()).with("create_time", Db.now());
			f.remove("access_token");
			db.feedback.add(f);
			return Rec.of("feedback_id", f.get("feedback_id"));
		});
		s.on("/wx/auth/token/", c -> {
			if (c.in.s("wx_code").isEmpty()) {
				throw new Fail("610", "Weixin sign-in was cancelled");
			}
			// Weixin gives a user the same openid however often they sign in, but here the openid
			// is built from the one-time code, so each new code looks like a new Weixin user with
			// no binding.
			String openId = "wx_" + c.in.s("wx_code");
			String token = db.token();
			db.wxTokens.put(token, openId);
			String phone = db.wxBinds.get(openId);
			// Weixin's profile would carry the user's own nickname and head image; here every user
			// gets the same fixed values.
			Rec wxUser = Rec.of("openid", openId, "nickname", "Weixin user", "headimgurl", "");
			return Rec.of("wx_token", token, "bind_stat", phone == null ? "101" : "100",
					"wx_user", Json.write(wxUser), "bind_user", bindUser(db, phone));
		});
		s.on("/wx/user/bind/", c -> {
			String openId = c.in.s("open_id");
			if (!openId.equals(db.wxTokens.get(c.in.s("wx_token")))) {
				throw new Fail("611", "The Weixin sign-in has expired");
			}
			if (!db.accounts.containsKey(c.in.s("uid"))) {
				throw new Fail("603", "This phone number is not registered yet");
			}
			db.wxBinds.put(openId, c.in.s("uid"));
			return Rec.of("bind_user", bindUser(db, c.in.s("uid")));
		});
		s.on("/wx/user/unbind/", c -> {
			if (c.in.s("uid").equals(db.wxBinds.get(c.in.s("open_id")))) {
				db.wxBinds.remove(c.in.s("open_id"));
			}
			return null;
		});
		s.on("/op/notice/list/", c -> Rec.of("op_notice", db.opNotices));
		s.on("/org/prop/list/", c -> {
			List<Rec> props = new ArrayList<>();
			for (Rec p : db.orgProps) {
				if (p.n("org_id") == c.in.n("org_id")) {
					props.add(p);
				}
			}
			return Rec.of("prop", props);
		});
		SchoolServer.Handler version = c -> new Rec(db.version).with("url", "http://" + c.host + "/files/app.apk");
		s.on("/app/ver/", version);
		s.on("/app/ver/outside/", version);
		s.on("/util/log/func/", c -> {
			Rec log = Rec.of("log_id", db.id(), "uid", c.phone(), "func_id", c.in.n("func_id"), "create_time", Db.now());
			db.funcLogs.add(log);
			return log;
		});
		s.on("/news/latest/", c -> last(db.news));
		s.on("/op/best/last/", c -> last(db.best));
		s.on("/im/push/", c -> {
			db.checkMember(c.phone(), c.in.n("class_id"));
			db.pushes.add(Rec.of("uid", c.phone(), "send_to", c.in.s("send_to"), "sender_name", c.in.s("sender_name"),
					"class_id", c.in.n("class_id"), "create_time", Db.now()));
			return null;
		});
	}

	private static Rec account(Db db, String phone) throws Fail {
		Rec acc = db.accounts.get(phone);
		if (acc == null) {
			throw new Fail("602", "This phone number is not registered");
		}
		return acc;
	}

	private static Rec checkCaptcha(Db db, SchoolServer.Call c) throws Fail {
		Rec acc = account(db, c.in.s("phone_num"));
		Rec sent = db.captchas.get(acc.s("phone"));
		if (sent == null || sent.n("captcha") != c.in.n("captcha") || sent.n("rq_id") != c.in.n("rq_id")) {
			throw new Fail("601", "The verification code is wrong or has expired");
		}
		return acc;
	}

	static byte[] file(SchoolServer.Call c) throws Fail {
		if (c.file == null) {
			throw new Fail("1", "No file was uploaded");
		}
		return c.file;
	}

	private static List<Rec> bindUser(Db db, String phone) {
		List<Rec> list = new ArrayList<>();
		if (phone != null) {
			list.add(Rec.of("phone_num", phone, "password", sentPassword(db.accounts.get(phone))));
		}
		return list;
	}

	/** The password in the form the app sends it (MD5 of it and the key); a seeded account may hold it plain. */
	private static String sentPassword(Rec acc) {
		if (!acc.s("pwd").isEmpty() || acc.s("_plain").isEmpty()) {
			return acc.s("pwd");
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5")
					.digest((acc.s("_plain") + Db.SECRET_KEY).getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Rec last(List<Rec> list) {
		return list.isEmpty() ? new Rec() : list.get(list.size() - 1);
	}
}
