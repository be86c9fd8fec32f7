/*
 * Defines the one SQLite schema that the DAOs share, and builds, rebuilds and empties it.
 * getInstance lazily creates one helper bound to the application context. SQLiteOpenHelper calls
 * onCreate for a new file and onUpgrade when the stored schema version is lower, and onUpgrade
 * simply drops its list of tables and calls onCreate again. clearAllTables removes rows but keeps
 * the table definitions.
 */
package com.ixvito.joyschool.parent.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single SQLiteOpenHelper for "ixvito.db". Every DAO here gets it through getInstance, so they all
 * share one underlying database.
 */
public final class SchoolDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Written only inside the synchronized getInstance, and read directly by clearAllTables.
	 */
	private static SchoolDatabaseHelper instance = null;

	private SchoolDatabaseHelper(Context paramContext) {
		// The 14 is the schema version that SQLiteOpenHelper compares with the one stored in the
		// file; an older stored version triggers onUpgrade. The null factory selects the default
		// cursor.
		super(paramContext, "ixvito.db", null, 14);
	}

	/**
	 * Needs getInstance to have run first, because it reads instance directly. Each DELETE runs
	 * and commits on its own without a transaction or lock, and ixvito_eva is not in the list, so
	 * its rows stay.
	 */
	public static void clearAllTables() {
		SQLiteDatabase database = instance.getWritableDatabase();
		database.execSQL("DELETE FROM ixvito_Class");
		database.execSQL("DELETE FROM ixvito_Class");
		database.execSQL("DELETE FROM ixvito_Class_Member");
		database.execSQL("DELETE FROM ixvito_Notice_Main");
		database.execSQL("DELETE FROM ixvito_Notice_body");
		database.execSQL("DELETE FROM ixvito_Notice_opt");
		database.execSQL("DELETE FROM ixvito_Notice_free");
		database.execSQL("DELETE FROM ixvito_Tag");
		database.execSQL("DELETE FROM ixvito_Message_Tag");
		database.execSQL("DELETE FROM ixvito_Notice_attach");
		database.execSQL("DELETE FROM ixvito_sys_msg");
		database.execSQL("DELETE FROM ixvito_album");
		database.execSQL("DELETE FROM ixvito_leave");
		database.execSQL("DELETE FROM ixvito_leave_date");
		database.execSQL("DELETE FROM ixvito_notice_sm");
		database.execSQL("DELETE FROM ixvito_score");
		database.execSQL("DELETE FROM ixvito_barter");
		database.execSQL("DELETE FROM ixvito_barter_file");
		database.execSQL("DELETE FROM ixvito_homework");
	}

	public static synchronized SchoolDatabaseHelper getInstance(Context paramContext) {
		if (instance == null)
			instance = new SchoolDatabaseHelper(paramContext
					.getApplicationContext());
		return instance;
	}

	/**
	 * Runs once, inside the transaction that SQLiteOpenHelper opens when the file has no schema
	 * yet; a failing statement rolls back the whole creation.
	 */
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Class (class_id integer,class_name text,class_grade text,class_master_name text,class_master_PHONE text,class_org_id integer,class_org_name text,class_start_date text,class_district_code text,class_group_id text,class_org_type text,_id text,class_member_id text,class_course_name text,class_begin_date text,class_classtime1 text,class_classtime2 text,class_end_date text);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Class_Member (member_id text ,member_uid text,member_name text,member_type text,class_id integer,member_student_name text,member_student_gender text,member_relation text,member_language text,member_subject text,member_avatar text,member_user_id text,member_state text);");
		// Declaring notice_id integer primary key makes it the rowid, so inserting an existing
		// notice_id fails on the constraint instead of adding a second row.
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Notice_Main (notice_id integer primary key ,notice_state integer,notice_create_time text,notice_expire_date text,notice_creator_UID integer,notice_creator_name text,notice_class_id integer,notice_noreply_flag integer,notice_confirm_flag integer,notice_auth_flag integer,notice_text_flag integer,notice_opt_flag integer,notice_attach_flag integer,notice_confirm_reply integer,notice_auth_reply integer,notice_text_reply text);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Notice_body (body_id integer primary key ,notice_id integer,notice_title text,notice_content text,body_language integer);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Notice_opt (item_id integer primary key ,notice_id integer,opt_type integer,opt_language integer,opt_name text,opt_order integer,opt_id integer,item_name text,item_reply integer,item_order integer);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Notice_free (freetext_id integer primary key ,notice_id integer,freetext_language integer,freetext_title text);");
		// ixvito_Tag, ixvito_Message_Tag, ixvito_leave_date and the other tables without a primary
		// key accept duplicate rows. Any uniqueness comes only from the DAOs checking before
		// insert.
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Tag (notice_id integer ,class_id integer ,tag_mobile text ,tag_flag text);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Message_Tag (class_id integer ,msg_tag_mobile text,msg_tag_type text,msg_tag_count integer);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_Notice_attach (notice_id integer primary key ,attach_order integer,attach_filename text,attach_fileurl text,attach_filetype text,attach_filesize text,attach_filesavepath text,attach_isdownload integer);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_sys_msg (sys_msg_id text primary key ,sys_msg_title text  ,sys_msg_content text ,sys_msg_stat text ,sys_msg_client_type text ,sys_msg_platform text ,sys_msg_ext_ver text ,sys_msg_create_time text ,sys_msg_uids text ,sys_msg_classes text ,sys_msg_orgs text);");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_album (album_id text primary key ,album_name text ,album_stat text ,album_owner_id text ,album_type text ,album_class_id text ,album_create_time text ,album_update_time text ,album_desc text ,album_cover text ,album_amount text );");
		// leave_id is the primary key that LeaveDao looks up, while ixvito_leave_date has no key,
		// so its rows are only tied to a leave through leave_date_id and the class id.
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_leave (leave_id text primary key ,leave_class_id text ,leave_applicant text ,leave_type text ,leave_days text ,leave_descride text ,leave_create_time text ,leave_stat text ,leave_total text );");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_leave_date (leave_date_id text ,leave_date_class_id text ,leave_date_data text ,leave_date_type text );");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_notice_sm (notice_id integer ,notice_class_id integer );");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_score (score_id integer primary key ,score_class_id integer ,score_title text ,score_create_time text ,score_effect_time text );");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_barter (barter_key text primary key ,barter_id text ,barter_class_id text ,barter_title text ,barter_desc text ,barter_type text ,barter_create_time text ,barter_updater_time text ,barter_state text ,barter_user_id text ,barter_creator text );");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_barter_file (barter_key text ,barter_file_name text ,barter_file_order text ,barter_file_path text ,barter_file_size text ,barter_file_type text );");
		// homework_id holds HomeworkDao's "classId-noticeId" string, so the primary key also
		// enforces the uniqueness that the DAO checks before inserting.
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_homework (homework_id text primary key ," +
						"homework_class_id integer ," +
						"homwork_notice_id text ," +
						"homework_subject_id text ," +
						"homework_subject_name text );");
		paramSQLiteDatabase
				.execSQL("CREATE TABLE ixvito_eva (eva_id text primary key ,class_id integer" +
						" ,item_id text ,feedback text ,item_value text ,item_name text ," +
						"mark_time text ,mark_type text ,mark_value text ,teacher text );");
	}

	public void onOpen(SQLiteDatabase paramSQLiteDatabase) {
		super.onOpen(paramSQLiteDatabase);
	}

	/**
	 * Ignores both version numbers, so an upgrade from any older version discards all cached rows.
	 * Every table that onCreate creates must also be dropped here first; otherwise its CREATE
	 * TABLE fails on the existing table and the upgrade aborts.
	 */
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1,
			int paramInt2) {
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_Class");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_Class_Member");
		paramSQLiteDatabase
				.execSQL("DROP TABLE IF EXISTS ixvito_Notice_Main");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_Notice_body");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_Notice_opt");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_Notice_free");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_Tag");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_Message_Tag");
		paramSQLiteDatabase
				.execSQL("DROP TABLE IF EXISTS ixvito_Notice_attach");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_sys_msg");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_album");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_leave");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_leave_date");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_notice_sm");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_score");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_barter");
		paramSQLiteDatabase
				.execSQL("DROP TABLE IF EXISTS ixvito_barter_file");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_homework");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS ixvito_eva");
		onCreate(paramSQLiteDatabase);
	}
}
