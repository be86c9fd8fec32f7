// Stands in for the school's server: class albums and their photos, uploads, likes and removal.
package com.ixvito.joyschool.stub;

import com.ixvito.joyschool.stub.Json.Rec;
import com.ixvito.joyschool.stub.SchoolServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class AlbumHandlers {
	private AlbumHandlers() {
	}

	static void register(SchoolServer s) {
		Db db = s.db;
		s.on("/album/list/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			List<Rec> rows = new ArrayList<>();
			for (Rec a : Db.newest(db.albums, "update_time")) {
				if (a.n("class_id") == classId) {
					rows.add(view(db, a));
				}
			}
			return Rec.of("album", Db.page(rows, c.in));
		});
		s.on("/album/new/", c -> {
			long classId = c.in.n("class_id");
			db.checkMember(c.phone(), classId);
			if (c.in.s("album_name").trim().isEmpty()) {
				throw new Fail("614", "Enter an album name");
			}
			Rec a = Rec.of("album_id", db.id(), "album_name", c.in.s("album_name").trim(), "stat", 1,
					"owner_id", c.in.s("owner_id"), "album_type", 1, "class_id", classId, "create_time", Db.now(),
					"update_time", Db.now(), "desc", c.in.s("desc"), "cover", "", "is_public", "100", "_owner", c.phone());
			db.albums.add(a);
			return Rec.of("album_id", a.get("album_id"));
		});
		s.on("/album/update/", c -> {
			Rec a = own(album(db, c.in.s("album_id")), c);
			if (!c.in.s("album_name").trim().isEmpty()) {
				a.put("album_name", c.in.s("album_name").trim());
			}
			if (c.in.get("is_public") != null) {
				a.put("is_public", c.in.s("is_public"));
			}
			a.put("update_time", Db.now());
			return null;
		});
		s.on("/album/remove/", c -> {
			List<Rec> gone = new ArrayList<>();
			for (Object id : c.in.list("albumid_array")) {
				gone.add(own(album(db, String.valueOf(id)), c));
			}
			for (Rec a : gone) {
				db.albums.remove(a);
				db.photos.removeIf(p -> p.n("album_id") == a.n("album_id"));
			}
			return null;
		});
		s.on("/photo/list/", c -> {
			Rec a = album(db, c.in.s("album_id"));
			db.checkMember(c.phone(), a.n("class_id"));
			return Rec.of("photo", Db.page(photos(db, a), c.in));
		});
		s.on("/photo/upload/v2/", c -> {
			Rec a = album(db, c.in.s("album_id"));
			db.checkMember(c.phone(), a.n("class_id"));
			String path = db.save(c.fileName, AccountHandlers.file(c));
			Rec p = Rec.of("photo_id", db.id(), "photo_name", c.fileName == null ? "" : c.fileName, "stat", 1,
					"owner_id", c.me().n("user_id"), "url", path, "upload_time", Db.now(), "shoot_time", Db.now(),
					"desc", "", "thumb", path, "album_id", a.n("album_id"), "up_count", "0", "_owner", c.phone());
			db.photos.add(p);
			a.put("update_time", Db.now());
			return Rec.of("photo_id", p.get("photo_id"), "url", path);
		});
		s.on("/photo/remove/", c -> {
			List<Rec> gone = new ArrayList<>();
			for (Object id : c.in.list("photoid_array")) {
				gone.add(own(photo(db, String.valueOf(id)), c));
			}
			db.photos.removeAll(gone);
			return null;
		});
		s.on("/photo/up/", c -> {
			Rec p = photo(db, c.in.s("photo_id"));
			db.checkMember(c.phone(), album(db, p.s("album_id")).n("class_id"));
			p.put("up_count", String.valueOf(p.n("up_count") + 1));
			return Rec.of("up_count", p.s("up_count"));
		});
	}

	private static Rec album(Db db, String id) throws Fail {
		Rec a = Db.find(db.albums, "album_id", id);
		if (a == null) {
			throw new Fail("615", "This album no longer exists");
		}
		return a;
	}

	private static Rec photo(Db db, String id) throws Fail {
		Rec p = Db.find(db.photos, "photo_id", id);
		if (p == null) {
			throw new Fail("616", "This photo no longer exists");
		}
		return p;
	}

	private static Rec own(Rec r, SchoolServer.Call c) throws Fail {
		if (!r.s("_owner").equals(c.phone())) {
			throw new Fail("612", "Only the person who added it can change it");
		}
		return r;
	}

	private static List<Rec> photos(Db db, Rec a) {
		List<Rec> list = new ArrayList<>();
		for (Rec p : Db.newest(db.photos, "upload_time")) {
			if (p.n("album_id") == a.n("album_id")) {
				list.add(p);
			}
		}
		return list;
	}

	/** An album with its photo count, its newest photo as cover and its owner's class role. */
	private static Rec view(Db db, Rec a) {
		List<Rec> photos = photos(db, a);
		List<Rec> owner = db.mine(a.s("_owner"), a.n("class_id"));
		Rec m = owner.isEmpty() ? new Rec() : owner.get(0);
		Rec acc = db.accounts.getOrDefault(a.s("_owner"), new Rec());
		return new Rec(a).with("photo_amount", String.valueOf(photos.size()))
				.with("cover", photos.isEmpty() ? a.s("cover") : photos.get(0).s("thumb"))
				.with("member_type", m.s("member_type")).with("student_name", m.s("student_name"))
				.with("relation", m.s("relation")).with("relation_name", "").with("true_name", acc.s("true_name"));
	}
}
