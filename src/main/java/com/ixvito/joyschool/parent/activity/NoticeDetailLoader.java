/*
 * Loads one notice's detail for NoticeDetailActivity from the local SQLite cache or from the
 * server, stores what the server returns and refreshes the screen. doInBackground fills activity
 * fields from cached rows or calls NoticeApi.getNoticeDetail. onPostExecute parses
 * result.return_code and, for 0, parses each non-blank section, writes it to NoticeDao tables and
 * calls refreshNoticeView. Both methods share the activity's noticeInfo, noticeItems,
 * replyOptions, replyItems and attachment fields. The mode chosen at construction decides whether
 * the cache is consulted and whether the loading dialog is shown.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.NoticeApi;
import com.ixvito.joyschool.parent.database.NoticeDao;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.json.NoticeParser;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.model.Attachment;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class NoticeDetailLoader extends AsyncTask {
   final NoticeDetailActivity activity;
   /**
    * In mode 0 the loader reads the cached notice row first and shows the loading dialog. In mode
    * 1 it drops noticeInfo so the server is asked, with no dialog. Any other value neither reads
    * the cache nor clears the field, so the current noticeInfo decides.
    */
   private int mode;

   public NoticeDetailLoader(NoticeDetailActivity activity, int mode) {
      super();
      this.activity = activity;
      this.mode = mode;
   }

   // 读取数据
   @Override
   protected final Object doInBackground(Object... params) {
      Attachment localAttach = null;
      String response;
      // Without a network nothing is read, not even the cache; only the no-network response is
      // passed on.
      if (NetworkUtils.isNetworkAvailable(this.activity)) {
         if (mode == 0) {// 第一次进入读取缓存信息
            NoticeDao dbHelper = activity.dbHelper;
            // The notice id is concatenated into the SQL text, and only the first matching row is
            // read.
            Cursor cursor = dbHelper.database.rawQuery(
                  "select * from ixvito_Notice_Main WHERE notice_id = " + activity.noticeId, null);
            Notice localNoticeInfo;
            // With no cached row, for example on the first opening of a notice, noticeInfo ends up
            // null, which sends the flow to the server request below.
            if (cursor != null && cursor.moveToFirst()) {
               localNoticeInfo = new Notice();
               localNoticeInfo.noticeId = cursor.getInt(cursor.getColumnIndex("notice_id"));
               localNoticeInfo.classId = cursor.getInt(cursor.getColumnIndex("notice_class_id"));
               localNoticeInfo.expireDate = cursor.getString(cursor.getColumnIndex("notice_expire_date"));
               localNoticeInfo.creatorUid = cursor.getString(cursor.getColumnIndex("notice_creator_UID"));
               localNoticeInfo.noreplyFlag = cursor.getInt(cursor.getColumnIndex("notice_noreply_flag"));
               localNoticeInfo.authFlag = cursor.getInt(cursor.getColumnIndex("notice_auth_flag"));
               localNoticeInfo.confirmFlag = cursor.getInt(cursor.getColumnIndex("notice_confirm_flag"));
               localNoticeInfo.textFlag = cursor.getInt(cursor.getColumnIndex("notice_text_flag"));
               localNoticeInfo.optFlag = cursor.getInt(cursor.getColumnIndex("notice_opt_flag"));
               localNoticeInfo.confirmReply = cursor.getInt(cursor.getColumnIndex("notice_confirm_reply"));
               localNoticeInfo.authReply = cursor.getInt(cursor.getColumnIndex("notice_auth_reply"));
               localNoticeInfo.textReply = cursor.getString(cursor.getColumnIndex("notice_text_reply"));
               localNoticeInfo.attachFlag = cursor.getInt(cursor.getColumnIndex("notice_attach_flag"));
            } else {
               localNoticeInfo = null;
            }
            cursor.close();
        	activity.noticeInfo = localNoticeInfo;
        	
         } else if (mode == 1) {// 重新回复 刷新信息
            // Mode 1 clears noticeInfo so the check below always takes the server path.
            activity.noticeInfo = null;
         }

         // noticeInfo decides the source. Null means fetch from the server; otherwise the body,
         // free texts, options and attachment come from local tables for the same noticeId.
         if (activity.noticeInfo == null) {
            // 公告信息
            new NoticeApi();
            // The raw response text is returned unparsed; parsing and saving happen in
            // onPostExecute on the UI thread.
            String result = NoticeApi.getNoticeDetail(NoticeDetailLoader.this.activity, activity.userMobile,
                  activity.token, activity.noticeId, activity.classId);
            response = result;
         } else {
            // 公告详细信息
            activity.noticeItems = activity.dbHelper.queryNoticeBodies(activity.noticeId);
            // 回复选项内容
            activity.replyOptions = activity.dbHelper.queryFreeTexts(activity.noticeId);
            // 公告选项信息
            activity.replyItems = activity.dbHelper.queryOptions(activity.noticeId);
            // 附件信息
            NoticeDao dbHelper = activity.dbHelper;
            Cursor cursor = dbHelper.database.rawQuery(
                  "select * from ixvito_Notice_attach WHERE notice_id = " + activity.noticeId, null);
            // Only the first attachment row is read; when there is none, attachment is set to
            // null.
            if (cursor != null && cursor.moveToFirst()) {
               localAttach = new Attachment();
               localAttach.noticeId = cursor.getInt(cursor.getColumnIndex("notice_id"));
               localAttach.attachOrder = cursor.getInt(cursor.getColumnIndex("attach_order"));
               localAttach.fileName = cursor.getString(cursor.getColumnIndex("attach_filename"));
               localAttach.fileUrl = cursor.getString(cursor.getColumnIndex("attach_fileurl"));
               localAttach.fileType = cursor.getString(cursor.getColumnIndex("attach_filetype"));
               localAttach.fileSize = cursor.getString(cursor.getColumnIndex("attach_filesize"));
               localAttach.fileSavePath = cursor.getString(cursor.getColumnIndex("attach_filesavepath"));
               localAttach.isDownload = cursor.getInt(cursor.getColumnIndex("attach_isdownload"));
            }
            cursor.close();
            activity.attachment = localAttach;
            // The cached path still returns a response string, built by
            // JsonResponses.failureWithEmptyMessage. Its return code picks the onPostExecute
            // branch, and the cached fields are already set before that runs.
            response = JsonResponses.failureWithEmptyMessage();
         }
      } else {
         response = JsonResponses.noNetworkResponse(this.activity);
      }

      return response;
   }

   @Override
   protected final void onPostExecute(Object result) {
      String response = (String) result;
      // The dialog is closed only in mode 0, matching onPreExecute, which shows it only then.
      if (this.mode == 0) {
         LoadingDialog.dismiss();
      }

      // A null response skips all handling below, apart from the dialog already closed.
      if (response != null) {
         System.out.println(response);

         try {
            JSONObject json = new JSONObject(response);
            // A missing result, return_code or return_msg throws JSONException and skips every
            // branch below.
            JSONObject resultObject = json.getJSONObject("result");
            String returnCode = resultObject.getString("return_code");
            String returnMessage = resultObject.getString("return_msg");
            
            // 成功
            if (returnCode.equals("0")) {
               // data comes from a second parse of the same text. All eight of its keys are read
               // with getString or getInt, so one missing key aborts the whole save and refresh.
               JSONObject dataObject = new JSONObject(response).optJSONObject("data");
               String noticeStr = dataObject.getString("notice");
               String bodyStr = dataObject.getString("body");
               String optStr = dataObject.getString("opt");
               String freetextStr = dataObject.getString("freetext");
               String attachStr = dataObject.getString("attach");
               int beforeReplyResult = dataObject.getInt("confirm_reply_result");
               int gbeforeReplyResult = dataObject.getInt("auth_reply_result");
               String freetextReplyResult = dataObject.getString("freetext_reply_result");
               // This is a one-element list, because saveSmItems takes a list.
               List<Notice> noticeInfos = new ArrayList<Notice>();

               // 公告详细信息
               if (!StringUtils.isBlank(noticeStr)) {
                  // The two reply results and freetext_reply_result go into parseNotice with the
                  // activity's classId, so the stored notice carries the reply state sent by the
                  // server.
                  activity.noticeInfo = NoticeParser
                        .parseNotice(noticeStr, this.activity.classId, beforeReplyResult, gbeforeReplyResult, freetextReplyResult);
            	  //向notice主表写入数据
                  NoticeDao dbHelper = activity.dbHelper;
                  Notice notice = activity.noticeInfo;
                  // Every main-table column is filled for the insert case; the update branches
                  // below write only the reply columns.
                  ContentValues values = new ContentValues();
                  values.put("notice_id", Integer.valueOf(notice.noticeId));
                  values.put("notice_state", Integer.valueOf(notice.stat));
                  values.put("notice_create_time", notice.createTime);
                  values.put("notice_expire_date", notice.expireDate);
                  values.put("notice_creator_name", notice.creatorName);
                  values.put("notice_creator_UID", notice.creatorUid);
                  values.put("notice_class_id", Integer.valueOf(notice.classId));
                  values.put("notice_noreply_flag", Integer.valueOf(notice.noreplyFlag));
                  values.put("notice_confirm_flag", Integer.valueOf(notice.confirmFlag));
                  values.put("notice_auth_flag", Integer.valueOf(notice.authFlag));
                  values.put("notice_text_flag", Integer.valueOf(notice.textFlag));
                  values.put("notice_opt_flag", Integer.valueOf(notice.optFlag));
                  values.put("notice_confirm_reply", Integer.valueOf(notice.confirmReply));
                  values.put("notice_auth_reply", Integer.valueOf(notice.authReply));
                  values.put("notice_text_reply", notice.textReply);
                  values.put("notice_attach_flag", Integer.valueOf(notice.attachFlag));
                  // The existence check and the write run under the shared NoticeDao lock, so
                  // two writers cannot both insert the same notice_id.
                  synchronized (NoticeDao.LOCK) {
                     dbHelper.database.beginTransaction();
                     // Example: if notice 42 is already cached, the update sets confirm_reply and
                     // auth_reply to the new values and keeps creator, dates and flags.
                     // notice_text_reply changes only when the new text is not blank.
                     if (!dbHelper.existsRecord("notice_id", notice.noticeId, "ixvito_Notice_Main")) {
                        dbHelper.database.insert("ixvito_Notice_Main", null, values);
                     } else if (StringUtils.isBlank(notice.textReply)) {
                        dbHelper.database.execSQL("update ixvito_Notice_Main set \"notice_confirm_reply\" = "
                              + notice.confirmReply + ",\"notice_auth_reply\" = " + notice.authReply
                              + " where \"notice_id\" = " + notice.noticeId);
                     } else {
                        // 回复文本作为参数绑定
                        dbHelper.database.execSQL("update ixvito_Notice_Main set \"notice_confirm_reply\" = "
                              + notice.confirmReply + ",\"notice_auth_reply\" = " + notice.authReply
                              + ",\"notice_text_reply\" = ? where \"notice_id\" = " + notice.noticeId,
                              new Object[] { notice.textReply });
                     }
                     // setTransactionSuccessful must come before endTransaction, or the write is
                     // rolled back.
                     dbHelper.database.setTransactionSuccessful();
                     dbHelper.database.endTransaction();
                  }
                  
                  noticeInfos.add(activity.noticeInfo);
                  activity.dbHelper.saveSmItems(noticeInfos);             
               }

               // 公告包含的信息 body
               if (!StringUtils.isBlank(bodyStr)) {
                  // Each section is parsed and saved only when its string is non-blank. A blank
                  // one leaves the matching activity field with whatever it held before.
                  activity.noticeItems = NoticeParser.parseNoticeBodyList(bodyStr);
            	  activity.dbHelper.saveNoticeBodies(activity.noticeItems);
               }

               //保存回复选项
               if (!StringUtils.isBlank(freetextStr)) {
                  activity.replyOptions = NoticeParser.parseNoticeFreetexts(freetextStr);
                  activity.dbHelper.saveFreeTexts(activity.replyOptions);
               }

               // 回复选项
               if (!StringUtils.isBlank(optStr)) {
                  activity.replyItems = NoticeParser.parseNoticeOptions(optStr);
                  activity.dbHelper.saveOptions(activity.replyItems);
               }

               // 公告附件信息
               if (!StringUtils.isBlank(attachStr)) {
                  // activity.noticeId is passed to parseAttachment; the lookup and the update
                  // below key on the returned attach.noticeId.
                  activity.attachment = NoticeParser.parseAttachment(attachStr, activity.noticeId);
                  NoticeDao dbHelper = activity.dbHelper;
                  Attachment attach = activity.attachment;
                  ContentValues values = new ContentValues();
                  values.put("notice_id", Integer.valueOf(attach.noticeId));
                  values.put("attach_order", Integer.valueOf(attach.attachOrder));
                  values.put("attach_filename", attach.fileName);
                  values.put("attach_fileurl", attach.fileUrl);
                  values.put("attach_filetype", attach.fileType);
                  values.put("attach_filesize", attach.fileSize);
                  values.put("attach_filesavepath", attach.fileSavePath);
                  values.put("attach_isdownload", Integer.valueOf(attach.isDownload));
                  synchronized (NoticeDao.LOCK) {
                     dbHelper.database.beginTransaction();
                     String[] selectionArgs = { String.valueOf(attach.noticeId) };
                     Cursor cursor = dbHelper.database.query("ixvito_Notice_attach", null, "notice_id=?",
                           selectionArgs, null, null, null);
                     // moveToNext on a fresh cursor lands on the first row, so the insert runs
                     // only when no row has this notice id. Otherwise only the save path and the
                     // download flag are updated.
                     if (!(cursor != null && cursor.moveToNext())) {
                        dbHelper.database.insert("ixvito_Notice_attach", null, values);
                     } else {
                        // 保存路径作为参数绑定
                        dbHelper.database.execSQL("update ixvito_Notice_attach set \"attach_filesavepath\" = ?"
                              + ",\"attach_isdownload\" = " + attach.isDownload + " where \"notice_id\" = "
                              + attach.noticeId, new Object[] { attach.fileSavePath });
                     }
                     if (cursor != null) {
                        cursor.close();
                     }
                     dbHelper.database.setTransactionSuccessful();
                     dbHelper.database.endTransaction();
                  }
               }
               
               // The view is refreshed only after every section is written and the activity fields
               // are set.
               activity.refreshNoticeView();
            } else if (returnCode.equals("22")) {
               // Code 22 refreshes the view without writing anything, using the fields already
               // set, such as those loaded from the cache in doInBackground.
               activity.refreshNoticeView();
            }else if (returnCode.equals("125") || returnCode.equals("121")) {
            	// Codes 121 and 125 are handed to SessionUtil.handleInvalidSession with the
            	// activity's prefs.
            	SessionUtil.handleInvalidSession(activity, activity.prefs);
            }else {
                ToastUtil.showShortToast(activity, returnMessage);
            }
         } catch (JSONException e) {
            // Parse failures are only printed: there is no toast and no refresh, and in mode 0 the
            // dialog has already been closed.
            e.printStackTrace();
         }
      }
   }

   @Override
   protected final void onPreExecute() {
      super.onPreExecute();
      // Only mode 0 shows the blocking dialog; a reload in mode 1 runs without it.
      if (this.mode == 0) {
         LoadingDialog.show(this.activity, "");
      }
   }
}
