/*
 * Reads the bundled CityRegion table for distinct provinces, cities in a province, areas in a
 * city, and lookups by code. Each method builds a fresh RegionDatabaseOpener, opens the database,
 * runs one query, closes it and returns plain values, so no connection stays open between calls;
 * the static fields only hold the opener of the latest call. Query errors are printed and the
 * method returns what it has collected so far.
 */
package com.ixvito.joyschool.parent.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class CityDbUtil {

	private static String TAG = "CityDBUtil";
	private static SQLiteDatabase database;
	private static RegionDatabaseOpener helper;

	/**
	 * Returns each distinct province once; an empty list if the table is empty or the query fails.
	 */
	public static List getProvinces(Context context) {
		helper = new RegionDatabaseOpener(context);
		helper.open();
		database = helper.database;
		List provinces = new ArrayList();
		try {
			Cursor cursor = database
					.rawQuery("SELECT DISTINCT (province) FROM CityRegion", null);
			while (cursor.moveToNext())
				provinces.add(cursor.getString(cursor
						.getColumnIndex("province")));
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		helper.close();

		return provinces;
	}

	public static List getCities(Context context, String province) {
		helper = new RegionDatabaseOpener(context);
		helper.open();
		database = helper.database;
		List cities = new ArrayList();
		try {
			Cursor cursor = database
					.rawQuery("select DISTINCT(city) from CityRegion where province = ?",
							new String[] { province });
			while (cursor.moveToNext())
				cities.add(cursor.getString(cursor
						.getColumnIndex("city")));
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(TAG, e.getMessage());
		}
		helper.close();

		return cities;
	}

	/**
	 * Unlike the two methods above, this keeps duplicates: one RegionItem per matching row,
	 * holding its area, code and desc.
	 */
	public static List getRegions(Context context, String province,
			String city) {
		helper = new RegionDatabaseOpener(context);
		helper.open();
		database = helper.database;
		List regions = new ArrayList();
		try {
			Cursor cursor = database
					.rawQuery(
							"select code,area,desc from CityRegion where province = ? and city = ? ",
							new String[] { province, city });
			while (cursor.moveToNext()) {
				String area = cursor.getString(cursor
						.getColumnIndex("area"));
				String code = cursor.getString(cursor
						.getColumnIndex("code"));
				String description = cursor.getString(cursor
						.getColumnIndex("desc"));
				
				RegionItem item = new RegionItem();
				item.area = area;
				item.code = code;
				item.description = description;
				regions.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(TAG, e.getMessage());
		}
		helper.close();

		return regions;
	}

	/**
	 * Returns a RegionItem with null fields when no row has this code, the last matching row if
	 * several do, and null only if the query throws before the item is created.
	 */
	public static RegionItem getRegionByCode(Context context, String code) {
		helper = new RegionDatabaseOpener(context);
		helper.open();
		database = helper.database;
		RegionItem item = null;
		try {
			Cursor cursor = database.rawQuery(
					"select code,province,city,area,desc from CityRegion where code = ?",
					new String[] { code });
			item = new RegionItem();

			while (cursor.moveToNext()) {
				item.description = cursor
						.getString(cursor.getColumnIndex("desc"));
				item.area = cursor.getString(cursor
						.getColumnIndex("area"));
				item.code = cursor.getString(cursor
						.getColumnIndex("code"));
			}
			cursor.close();
			// Closed here and again in the catch because this branch returns early.
			helper.close();
			return item;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(TAG, e.getMessage());
			helper.close();
		}

		return item;
	}

}
