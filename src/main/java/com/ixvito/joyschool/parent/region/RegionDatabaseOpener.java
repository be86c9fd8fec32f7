/*
 * Ensures a copy of the region database exists as xxt.db in the app's databases directory and
 * opens it. open copies the raw resource there on the first call and keeps the handle in database,
 * which close releases; callers read that package-visible field between the two calls.
 */
package com.ixvito.joyschool.parent.region;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ixvito.joyschool.parent.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RegionDatabaseOpener {

	private Context context;
	/**
	 * With the usual data directory "/data", this resolves to
	 * "/data/data/com.ixvito.joyschool.parent/databases".
	 */
	public static final String databaseDir = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com.ixvito.joyschool.parent/databases";
	SQLiteDatabase database;
	private File dbFile = null;
	private final int bufferSize = 1024;

	public RegionDatabaseOpener(Context context) {
		this.context = context;
	}

	// Copies the bundled region database out of the raw resources on first use, then opens it.
	private SQLiteDatabase openDatabase(String dbfile) {
		try {
			File dir = new File(databaseDir);
			if (!dir.exists())
				dir.mkdir();
			this.dbFile = new File(dbfile);

			if (!this.dbFile.exists()) {
				InputStream input = this.context
						.getResources().openRawResource(R.raw.xxt);
				FileOutputStream output = null;
				boolean copied = false;
				try {
					output = new FileOutputStream(
							dbfile);
					byte[] buffer = new byte[1024];
					int temp = 0;
					while ((temp = input.read(buffer)) > 0) {
						output.write(buffer, 0, temp);
						output.flush();
					}

					output.close();
					copied = true;
				} finally {
					if (output != null) {
						try {
							output.close();
						} catch (IOException ignored) {
						}
					}
					// A failed copy deletes the partial file, so the next open tries the copy
					// again instead of opening a truncated database.
					if (!copied)
						this.dbFile.delete();
					input.close();
				}
			}
			database = SQLiteDatabase
					.openOrCreateDatabase(dbfile, null);

			return database;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final void open() {
		database = openDatabase(databaseDir + "/xxt.db");
	}

	public final void close() {
		if (database != null)
			database.close();
	}
}
