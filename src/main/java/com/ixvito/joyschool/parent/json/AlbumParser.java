/*
 * Maps album and photo JSON arrays from the server into AlbumEntity and AlbumPhotoItem lists. Both
 * methods parse the whole text as one array and copy a fixed set of required keys from each
 * element. An object is added only after all its keys are read. A JSONException is printed and
 * stops the loop, returning the items built so far, or an empty list when the text itself does not
 * parse.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.AlbumEntity;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumParser {

	/**
	 * 相册列表
	 * @param jsontxt
	 * @return
	 */
	public static List parseAlbums(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();
		AlbumEntity album;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				album = new AlbumEntity();
				obj = (JSONObject) array.opt(i);
				album.id=obj.getInt("album_id");
				album.name=obj.getString("album_name");
				album.stat=obj.getInt("stat");
				// owner_id is kept as a string here, while parsePhotos reads a photo's owner_id as
				// an int; photo_amount is likewise a string, not a count.
				album.ownerId=obj.getString("owner_id");
				album.type=obj.getInt("album_type");
				album.classId=obj.getInt("class_id");
				album.createTime=obj.getString("create_time");
				album.updateTime=obj.getString("update_time");
				album.desc=obj.getString("desc");
				album.cover=obj.getString("cover");
				album.photoAmount=obj.getString("photo_amount");
				album.memberType=obj.getString("member_type");
				album.studentName=obj.getString("student_name");
				album.relation=obj.getString("relation");
				album.relationName=obj.getString("relation_name");
				album.trueName=obj.getString("true_name");
				album.isPublic=obj.getString("is_public");
				list.add(album);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 相册内相片列表
	 * @param jsontxt
	 * @return
	 */
	public static List parsePhotos(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();
		AlbumPhotoItem photo;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				photo = new AlbumPhotoItem();
				obj = (JSONObject) array.opt(i);
				photo.id=obj.getInt("photo_id");
				photo.name=obj.getString("photo_name");
				photo.stat=obj.getInt("stat");
				photo.ownerId=obj.getInt("owner_id");
				photo.url=obj.getString("url");
				photo.uploadTime=obj.getString("upload_time");
				photo.shootTime=obj.getString("shoot_time");
				photo.desc=obj.getString("desc");
				// The thumb key fills imagePath and up_count fills likeCount; url is read
				// separately, so each photo carries both addresses.
				photo.imagePath=obj.getString("thumb");
				photo.albumId=obj.getInt("album_id");
				photo.likeCount=obj.getString("up_count");
				list.add(photo);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
