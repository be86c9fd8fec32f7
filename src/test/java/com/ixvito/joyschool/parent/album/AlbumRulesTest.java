/*
 * Works on the album JSON parsers and the album table without any server. The parsers read lists
 * of album and photo objects into entities, stopping at the first malformed element. AlbumDao
 * stores parsed albums, reports whether anything new was added, and deletes one class's albums by
 * class id.
 */
package com.ixvito.joyschool.parent.album;

import com.ixvito.joyschool.parent.database.AlbumDao;
import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;
import com.ixvito.joyschool.parent.json.AlbumParser;
import com.ixvito.joyschool.parent.model.AlbumEntity;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The album parsers and the album cache. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRulesTest {
	/**
	 * The template takes album_id, the number in album_name, and class_id; every other field is
	 * fixed.
	 */
	static final String ALBUM = "{\"album_id\":%d,\"album_name\":\"A%d\",\"stat\":1,\"owner_id\":\"13800000000\","
			+ "\"album_type\":1,\"class_id\":%d,\"create_time\":\"2025-01-02 10:00:00\",\"update_time\":\"\","
			+ "\"desc\":\"\",\"cover\":\"/files/c.png\",\"photo_amount\":\"3\",\"member_type\":\"802\","
			+ "\"student_name\":\"Tom\",\"relation\":\"901\",\"relation_name\":\"\",\"true_name\":\"\",\"is_public\":\"100\"}";

	static String album(int id, int classId) {
		// The id fills both album_id and the name, so album(3, 101) is named A3 in class 101.
		return String.format(ALBUM, id, id, classId);
	}

	@Test
	public void parsersKeepTheItemsBeforeABadOne() {
		// The middle element lacks most fields. Parsing stops there, so the valid third album is
		// dropped and only the first one is kept.
		List albums = AlbumParser.parseAlbums("[" + album(1, 101) + ",{\"album_id\":2}," + album(3, 101) + "]");
		assertEquals(1, albums.size());
		AlbumEntity a = (AlbumEntity) albums.get(0);
		// photo_amount and is_public stay strings ("3", "100"), while album_id becomes an integer.
		assertEquals(Arrays.asList(1, "A1", "13800000000", "3", "/files/c.png", "100"),
				Arrays.asList(a.id, a.name, a.ownerId, a.photoAmount, a.cover, a.isPublic));

		List photos = AlbumParser.parsePhotos("[{\"photo_id\":7,\"photo_name\":\"p.png\",\"stat\":1,\"owner_id\":21,"
				+ "\"url\":\"/files/p.png\",\"upload_time\":\"\",\"shoot_time\":\"\",\"desc\":\"\",\"thumb\":\"/files/t.png\","
				+ "\"album_id\":1,\"up_count\":\"4\"},{}]");
		assertEquals(1, photos.size());
		AlbumPhotoItem p = (AlbumPhotoItem) photos.get(0);
		// thumb is read into imagePath and up_count into likeCount; the empty second object is
		// dropped.
		assertEquals(Arrays.asList(7, "/files/p.png", "/files/t.png", "4"), Arrays.asList(p.id, p.url, p.imagePath, p.likeCount));
		// Input that is not JSON yields an empty list rather than an exception.
		assertEquals(0, AlbumParser.parseAlbums("not json").size());
	}

	@Test
	public void cacheAddsNewAlbumsOnlyAndClearsOneClass() {
		AlbumDao dao = new AlbumDao(RuntimeEnvironment.getApplication());
		// True because both albums were new rows.
		assertTrue(dao.saveAlbums(AlbumParser.parseAlbums("[" + album(1, 101) + "," + album(2, 102) + "]")));
		// False: album 1 is already stored, so nothing is added.
		assertFalse(dao.saveAlbums(AlbumParser.parseAlbums("[" + album(1, 101) + "]")));
		dao.deleteByClassId(101);
		android.database.Cursor rows = SchoolDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
				.getReadableDatabase().rawQuery("select album_id from ixvito_album", null);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		// Only class 102's album is left; its id is read back as text.
		assertEquals("2", rows.getString(0));
		rows.close();
	}
}
