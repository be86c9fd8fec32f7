// Stands in for the school's server: its in-memory state, loaded from seed.json at each start.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.ixvito.joyschool.stub.SchoolServer.Fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Db {
	static final String SECRET_KEY = "YOUR_SECRET_KEY";

	private long seq = 9000;
	final Random random = new Random();
	final Map<String, Rec> accounts = new LinkedHashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	final Map<String, String> authCodes = new HashMap<>();
	final Map<String, String> wxTokens = new HashMap<>();
	final Map<String, String> wxBinds = new HashMap<>();
	final Map<String, Rec> captchas = new HashMap<>();
	final Map<String, Rec> replies = new HashMap<>();
	final Map<String, String> signs = new HashMap<>();
	final Set<String> hiddenNotices = new HashSet<>();
	final Map<String, byte[]> files = new HashMap<>();
	final List<Rec> submissions = new ArrayList<>();
	final List<Rec> leaves = new ArrayList<>();
	final List<Rec> barter = new ArrayList<>();
	final List<Rec> wrongs = new ArrayList<>();
	final List<Rec> feedback = new ArrayList<>();
	final List<Rec> funcLogs = new ArrayList<>();
	final List<Rec> pushes = new ArrayList<>();
	final List<Rec> orgs, classes, members, notices, homework, reports, evals, weeks, rateItems, rates;
	final List<Rec> courses, checkins, courseRecords, albums, photos, news, best, opNotices, orgProps;
	final Rec version, subjects, wrongReasons;

	Db(String seedText) {
		Rec seed = (Rec) Json.parse(dates(seedText));
		for (Rec u : seed.recs("users")) {
			accounts.put(u.s("phone"), u);
		}
		for (Rec f : seed.recs("files")) {
			files.put(f.s("name"), f.s("text").getBytes(StandardCharsets.UTF_8));
		}
		// The download is a zip holding only an empty AndroidManifest.xml, with no signature or
		// code, so Android's package installer would refuse it as an APK.
		files.put("app.apk", emptyZip());
		fillFiles(seed);
		orgs = seed.recs("orgs");
		classes = seed.recs("classes");
		for (Rec cl : classes) {
			for (Rec o : orgs) {
				if (o.n("id") == cl.n("org_id")) {
					cl.putIfAbsent("org_name", o.s("name"));
					cl.putIfAbsent("org_type", o.s("org_type"));
					cl.putIfAbsent("district_code", o.s("district_code"));
				}
			}
		}
		members = seed.recs("members");
		notices = seed.recs("notices");
		homework = seed.recs("homework");
		reports = seed.recs("reports");
		evals = seed.recs("evals");
		for (Rec e : evals) {
			e.put("_feedback", new ArrayList<Object>());
		}
		weeks = seed.recs("weeks");
		rateItems = seed.recs("rate_items");
		rates = seed.recs("rates");
		courses = seed.recs("courses");
		checkins = seed.recs("checkins");
		courseRecords = seed.recs("course_records");
		albums = seed.recs("albums");
		photos = seed.recs("photos");
		news = seed.recs("news");
		best = seed.recs("best");
		opNotices = seed.recs("op_notices");
		orgProps = seed.recs("org_props");
		version = (Rec) seed.get("version");
		subjects = (Rec) seed.get("subjects");
		wrongReasons = (Rec) seed.get("wrong_reasons");
	}

	/** The seed from -Dschool.seed, else seed.json beside this class, else the project's stubs folder. */
	static String loadSeed() throws IOException {
		String prop = System.getProperty("school.seed");
		if (prop != null) {
			return Files.readString(Paths.get(prop));
		}
		try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		Path p = Paths.get("stubs/com/ixvito/joyschool/stub/seed.json");
		return Files.readString(Files.exists(p) ? p : Paths.get("/work/main").resolve(p));
	}

	/** Seed dates are written relative to the day the server starts: "@today", "@today-3", "@now". */
	private static String dates(String text) {
		Matcher m = Pattern.compile("@today([+-]\\d+)?").matcher(text.replace("@now", now()));
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int off = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
			m.appendReplacement(sb, LocalDate.now().plusDays(off).toString());
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** A seeded record naming a "_file" gets that file's server path and byte size. */
	private void fillFiles(Object v) {
		if (v instanceof Rec) {
			Rec r = (Rec) v;
			if (r.containsKey("_file")) {
				byte[] data = files.get(r.s("_file"));
				for (String k : new String[] { "filepath", "path", "url" }) {
					if (r.containsKey(k)) {
						r.put(k, "/files/" + r.s("_file"));
					}
				}
				for (String k : new String[] { "filesize", "size" }) {
					if (r.containsKey(k) && data != null) {
						r.put(k, String.valueOf(data.length));
					}
				}
			}
			r.values().forEach(this::fillFiles);
		} else if (v instanceof List) {
			((List<?>) v).forEach(this::fillFiles);
		}
	}

	private static byte[] emptyZip() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	long id() {
		return ++seq;
	}

	String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Stores an upload and gives its server path, which the app prefixes with the server origin. */
	String save(String name, byte[] data) {
		String clean = (name == null || name.isEmpty() ? "file" : name).replaceAll("[^A-Za-z0-9._-]", "_");
		String key = id() + "_" + clean;
		files.put(key, data);
		return "/files/" + key;
	}

	/** The password as the app sends it; a seeded account may hold it plain under "_plain". */
	boolean passwordMatches(Rec acc, String sent) {
		if (!acc.s("pwd").isEmpty()) {
			return acc.s("pwd").equals(sent);
		}
		String plain = acc.s("_plain");
		if (plain.isEmpty() || sent.isEmpty()) {
			return false;
		}
		if (plain.equals(sent)) {
			return true;
		}
		for (String alg : new String[] { "MD5", "SHA-1", "SHA-256" }) {
			try {
				StringBuilder hex = new StringBuilder();
				for (byte b : MessageDigest.getInstance(alg).digest((plain + SECRET_KEY).getBytes(StandardCharsets.UTF_8))) {
					hex.append(String.format("%02x", b));
				}
				if (hex.toString().equalsIgnoreCase(sent)) {
					return true;
				}
			} catch (java.security.NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}

	void setPassword(Rec acc, String sent) {
		acc.put("pwd", sent);
		acc.remove("_plain");
	}

	static Rec find(List<Rec> list, String key, String value) {
		for (Rec r : list) {
			if (r.s(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	Rec cls(long classId) throws Fail {
		Rec cl = find(classes, "class_id", String.valueOf(classId));
		if (cl == null) {
			throw new Fail("130", "This class does not exist");
		}
		return cl;
	}

	/** The member rows of one user, in one class or (classId 0) in all classes. */
	List<Rec> mine(String phone, long classId) {
		List<Rec> out = new ArrayList<>();
		for (Rec m : members) {
			if (m.s("uid").equals(phone) && (classId <= 0 || m.n("class_id") == classId)) {
				out.add(m);
			}
		}
		return out;
	}

	void checkMember(String phone, long classId) throws Fail {
		cls(classId);
		if (mine(phone, classId).isEmpty()) {
			throw new Fail("130", "You are not a member of this class");
		}
	}

	/** A member row as the app reads it, with the account's current name and avatar. */
	Rec memberView(Rec m) {
		Rec acc = accounts.get(m.s("uid"));
		Rec v = new Rec(m);
		for (String k : new String[] { "user_id", "true_name", "language", "subject_code", "avatar" }) {
			v.put(k, acc == null ? "" : acc.s(k));
		}
		return v;
	}

	Rec classView(Rec cl, String phone) {
		List<Rec> my = mine(phone, cl.n("class_id"));
		return new Rec(cl).with("joined", my.isEmpty() ? 0 : 1).with("pending", 0)
				.with("member_id", my.isEmpty() ? "" : my.get(0).s("member_id"));
	}

	/** The user's child: the parent row matching target by member id or name, else the first one. */
	Rec child(String phone, long classId, String target) throws Fail {
		List<Rec> kids = new ArrayList<>();
		for (Rec m : mine(phone, classId).isEmpty() ? mine(phone, 0) : mine(phone, classId)) {
			if (!m.s("student_name").isEmpty()) {
				kids.add(m);
			}
		}
		for (Rec m : kids) {
			if (m.s("member_id").equals(target) || m.s("student_name").equalsIgnoreCase(target)) {
				return m;
			}
		}
		if (kids.isEmpty()) {
			throw new Fail("130", "No child of yours is in this class");
		}
		return kids.get(0);
	}

	/** One page of a list: offset is an item index, a pagesize of 0 or less means all. */
	static List<Rec> page(List<Rec> all, Rec in) {
		int from = (int) Math.max(0, Math.min(in.n("offset"), all.size()));
		long size = in.n("pagesize");
		int to = size <= 0 ? all.size() : (int) Math.min(all.size(), from + size);
		return new ArrayList<>(all.subList(from, to));
	}

	/** Newest first by the given time field. */
	static List<Rec> newest(List<Rec> list, String key) {
		List<Rec> out = new ArrayList<>(list);
		out.sort((a, b) -> b.s(key).compareTo(a.s(key)));
		return out;
	}

	static String average(List<Rec> marks, String key) {
		double sum = 0;
		for (Rec r : marks) {
			try {
				sum += Double.parseDouble(r.s(key));
			} catch (NumberFormatException e) {
				// a blank mark counts as 0
			}
		}
		return marks.isEmpty() ? "0" : String.format("%.1f", sum / marks.size()).replace(",", ".");
	}
}
