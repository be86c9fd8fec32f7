/*
 * Shows a single school notice and collects the parent's reply to it. onCreate works out which
 * notice to show, either from the push state in HmApplication or from the intent extras, binds the
 * views and click listeners, and then starts NoticeDetailLoader. refreshNoticeView reads the
 * loaded fields (noticeInfo, noticeItems, replyOptions, replyItems, attachment). It fills in the
 * text and reveals only the panels whose flags are 1: read confirmation, agree/disagree,
 * attachment download, free text, and choice questions. Each reply button goes through onClick,
 * which checks the reply state and input and then opens a confirm dialog whose position code is
 * passed to NoticeDetailActionListener. onPause clears the push state and sends a push launch on
 * to MainActivity.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.QuestionAdapter;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.NoticeDao;
import com.ixvito.joyschool.parent.model.Attachment;
import com.ixvito.joyschool.parent.model.ClassSearchFilter;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.model.NoticeBody;
import com.ixvito.joyschool.parent.model.NoticeFreeText;
import com.ixvito.joyschool.parent.model.NoticeOption;
import com.ixvito.joyschool.parent.model.NoticeTag;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.ixvito.joyschool.parent.view.JustifyTextView;
import com.ixvito.joyschool.parent.view.LinearLayoutForListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 通知详细页面
 */
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView expireDateView;
    private JustifyTextView contentView;
    /**
     * 阅读后确认按钮
     */
    private TextView btnConfirm;
    /**
     * 告知家长按钮
     */
    private TextView btnAgree, btnDisagree;
    /**
     * These panels are only made visible by refreshNoticeView, each when its matching flag on the
     * notice equals 1.
     */
    private View confirmPanel, authPanel, textPanel, attachPanel;
    private TextView textTitleView;
    EditText replyEditText;
    private Button replyButton;
    /**
     * Comes from HmApplication.pushTargetId on a push launch, otherwise from the "notice_id"
     * intent extra.
     */
    int noticeId;
    /**
     * "0" means the notice can still be answered. Any other value makes every reply button show
     * the already-replied toast. The value is also handed to QuestionAdapter.
     */
    private String noticeTag = "0";
    Notice noticeInfo;
    /**
     * refreshNoticeView casts the elements of noticeItems to NoticeBody, replyOptions to
     * NoticeFreeText and replyItems to NoticeOption.
     */
    List noticeItems;
    List replyOptions;
    List replyItems;
    /**
     * Copied from noticeInfo in refreshNoticeView. For each flag, the value 1 turns on the
     * matching panel or behaviour.
     */
    private int tagFlag,showConfirm,showAuth,freeReply,showAttach;
    /**
     * choiceType 1 means choice questions are shown. selectedOptionId holds the freetextId of the
     * free-text entry whose title is displayed.
     */
    int choiceType,selectedOptionId;
    NoticeDao dbHelper;
    /**
     * Holds prefs.getLanguage(), or "1100" when that is blank. It is parsed with Integer.parseInt
     * and compared against the language field of bodies, free-text entries and options.
     */
    private String userId;
    String userMobile;
    TextView controlButton;
    LinearLayout controlBackground;
    ProgressBar downloadProgress;
    /**
     * Copied from attachment in refreshNoticeView when it is non-null. Otherwise they keep their
     * earlier values, and fileName and fileSize start as null.
     */
    String fileUrl,fileName = null,fileSize = null,filePath;
    Attachment attachment;
    /**
     * In downloadState, 1 means the attachment was recorded as downloaded and its file still
     * exists at filePath.
     */
    int downloadState,replyFlagC,replyFlagD;
    private TextView fileNameView, fileSizeView;
    // 通知单选多选部分
    private LinearLayoutForListView replyListView;
    QuestionAdapter replyAdapter;
    /**
     * Read from replyAdapter.selectedOptions only when the reply button is pressed.
     */
    Set selectedChoices;
    String replyText;
    /**
     * When the back key is pressed during a download, onKeyDown sets downloading to false and
     * allowTouch to false.
     */
    boolean allowTouch = true, downloading = false;

    /**
     * Position codes used by onClick: 0 read confirmation, 1 agree, 2 disagree, 3 text or choice
     * reply. Nothing is sent unless the positive button is pressed, which hands the position to
     * NoticeDetailActionListener. Cancel goes to NoticeDetailCancelListener.
     */
    private void showReplyConfirm(int position) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(NoticeDetailActivity.this);
        builder.message = getString(R.string.confirm_to_reply);
        builder.setPositiveButton(getString(R.string.confirm),
                new NoticeDetailActionListener(this, position))
                .setNegativeButton(getString(R.string.cancel),
                        new NoticeDetailCancelListener(this));
        builder.create().show();

    }

    /**
     * Every reply path needs noticeTag "0" and an expireDate that DateUtils.isNotExpired accepts,
     * otherwise a toast explains why. noticeInfo is read before the switch, so it must already be
     * loaded when any button is tapped.
     */
    @Override
    public void onClick(View v) {
        // Only the b_reply case can set this to true. An expired or already-replied notice leaves
        // it false, so no dialog opens.
        boolean hasVailed = false;
        String expiredDate = noticeInfo.expireDate;
        switch (v.getId()) {
            // The confirm, agree and disagree buttons need no input, so they go straight to the
            // dialog with codes 0, 1 and 2.
            case R.id.btn_confirm:// 阅读后确认
                if (noticeTag.equals("0")) {
                    if (DateUtils.isNotExpired(expiredDate)) {
                        showReplyConfirm(0);
                    } else {
                        ToastUtil.showShortToast(NoticeDetailActivity.this,
                                getString(R.string.notice_is_Expired));
                    }
                } else {
                    ToastUtil.showShortToast(NoticeDetailActivity.this,
                            getString(R.string.NOTICE_REPLY_FAILD_AUTH_HAS_REPLIED));
                }
                break;
            case R.id.btn_agree:// 同意
                if (noticeTag.equals("0")) {
                    if (DateUtils.isNotExpired(expiredDate)) {
                        showReplyConfirm(1);
                    } else {
                        ToastUtil.showShortToast(NoticeDetailActivity.this,
                                getString(R.string.notice_is_Expired));
                    }
                } else {
                    ToastUtil.showShortToast(NoticeDetailActivity.this,
                            getString(R.string.NOTICE_REPLY_FAILD_AUTH_HAS_REPLIED));
                }
                break;
            case R.id.btn_disagree:// 不同意
                if (noticeTag.equals("0")) {
                    if (DateUtils.isNotExpired(expiredDate)) {
                        showReplyConfirm(2);
                    } else {
                        ToastUtil.showShortToast(NoticeDetailActivity.this,
                                getString(R.string.notice_is_Expired));
                    }
                } else {
                    ToastUtil.showShortToast(NoticeDetailActivity.this,
                            getString(R.string.NOTICE_REPLY_FAILD_AUTH_HAS_REPLIED));
                }
                break;
            case R.id.b_reply :
                if (noticeTag.equals("0")) {
                    if (DateUtils.isNotExpired(expiredDate)) {
                        // 本地相应，验证输入的文本域
                        replyText = replyEditText.getText()
                                .toString();
                        // 允许自由文本
                        if (freeReply == 1 && choiceType == 0) {// 1 ，0
                            // Text-only mode: a reply that StringUtils.isBlank judges blank is
                            // rejected with a toast.
                            if (StringUtils.isBlank(replyText)) {
                                ToastUtil.showLongToast(
                                        NoticeDetailActivity.this,
                                        getString(R.string.notice_freedom_reply_is_null));
                                hasVailed = false;
                            } else {
                                hasVailed = true;
                            }
                        } else if (freeReply == 0 && choiceType == 1) {// 0，1
                            selectedChoices = replyAdapter.selectedOptions;
                            if (null != selectedChoices) {
                                if (selectedChoices.size() <= 0) {
                                    ToastUtil.showLongToast(
                                            NoticeDetailActivity.this,
                                            getString(R.string.notice_choice_is_null));
                                    hasVailed = false;
                                } else {
                                    hasVailed = true;
                                }
                            }
                        } else if (freeReply == 1 && choiceType == 1) {// 1，1
                            replyText = replyEditText.getText()
                                    .toString();
                            selectedChoices = replyAdapter.selectedOptions;
                            if (!StringUtils.isBlank(replyText) || selectedChoices.size() != 0) {
                                hasVailed = true;
                            } else {
                                ToastUtil.showLongToast(
                                        NoticeDetailActivity.this,
                                        getString(R.string.reply_is_null));
                                hasVailed = false;
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(NoticeDetailActivity.this,
                                getString(R.string.notice_is_Expired));
                    }
                } else {
                    ToastUtil.showShortToast(NoticeDetailActivity.this,
                            getString(R.string.NOTICE_REPLY_FAILD_AUTH_HAS_REPLIED));
                }
                // Any other flag combination, such as freeReply 0 with choiceType 0, falls through
                // every branch and leaves hasVailed false, so the button does nothing.
                if (hasVailed) {
                    // 提示是否确认回复
                    showReplyConfirm(3);
                }
                break;
        }
    }

    /**
     * The layout, the DAO, the user values and the notice id are set up first. The views are then
     * bound, and the loader is started last so every view field is already in place before loaded
     * data is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notice_detail);
        dbHelper = new NoticeDao(this);
        // The "1100" fallback keeps the later Integer.parseInt(userId) calls from failing on a
        // blank value, and picks entries whose language is 1100.
        userId = prefs.getLanguage();
        if(StringUtils.isBlank(userId)){
            userId = "1100";
        }
        userMobile = prefs.getMobile();

        // A push launch reads the id from HmApplication and leaves noticeTag at its default "0",
        // so the notice is treated as not yet replied. Integer.parseInt throws if pushTargetId is
        // blank or not numeric. onPause resets it to "".
        if (HmApplication.isFromPush) {
            noticeId = Integer.parseInt(HmApplication.pushTargetId);
        } else {
            // A non-push launch must carry extras holding both "notice_id" and "notice_tag".
            noticeId = getIntent().getExtras().getInt("notice_id");
            noticeTag = getIntent().getExtras().getString("notice_tag");
        }
        // Set Title
        setTitleText(getString(R.string.notice));
        // Clears the text on the right side of the title bar.
        setRightText("");

        setLeftClickListener(new NoticeDetailBackListener(this));
        titleView = (TextView) findViewById(R.id.t_title);
        expireDateView = (TextView) findViewById(R.id.t_expire_date);
        contentView = (JustifyTextView) findViewById(R.id.t_content);
        confirmPanel = findViewById(R.id.i_confirm);
        authPanel = findViewById(R.id.i_auth);
        textPanel = findViewById(R.id.i_text);
        attachPanel = findViewById(R.id.i_attach);

        /* 初始常用回复选项 */
        replyListView = (LinearLayoutForListView) findViewById(R.id.single);
        replyListView.setEnabled(false);
        // 文本框标题
        textTitleView = (TextView) findViewById(R.id.text_title);
        // 编辑框
        replyEditText = (EditText) textPanel
                .findViewById(R.id.text_content);
        // 确认按钮
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnAgree = (TextView) findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(this);
        btnDisagree = (TextView) findViewById(R.id.btn_disagree);
        btnDisagree.setOnClickListener(this);
        replyButton = (Button) findViewById(R.id.b_reply);
        replyButton.setOnClickListener(this);

        // The notice data is loaded through NoticeDetailLoader with the argument 0.
        new NoticeDetailLoader(this,0).execute();

    }

    /**
     * Picks the body that matches the user's language. It then shows the expiry date, records the
     * tag row, and shows each panel the notice's flags enable. For the choice panel it groups the
     * options into questions for QuestionAdapter.
     */
    public final void refreshNoticeView() {
        int noticeType = 0;
        if (noticeItems != null && noticeItems.size() > 0) {
            // With exactly two bodies, the one whose language equals parseInt(userId) is used. For
            // example, bodies in 1100 and 1101 with userId "1101" show the 1101 body and set
            // noticeType to 1101. If neither body matches, the title and content are left
            // untouched and noticeType stays 0.
            if (noticeItems.size() == 2) {
                for (int i = 0; i < noticeItems.size(); i++) {
                    if (((NoticeBody) noticeItems.get(i)).language == Integer
                            .parseInt(userId)) {
                        titleView.setText(((NoticeBody) noticeItems
                                .get(i)).title);
                        // The eight leading spaces act as a first-line indent for the content.
                        contentView.setText("        "
                                + ((NoticeBody) noticeItems.get(i)).content);
                        noticeType = ((NoticeBody) noticeItems.get(i)).language;
                    }
                }
            } else {
                // With one body, or any count other than two, the first body is used. Only this
                // branch copies the title into noticeInfo, so noticeInfo must be non-null here.
                titleView.setText(((NoticeBody) noticeItems.get(0)).title);
                contentView.setText("        " + ((NoticeBody) noticeItems.get(0)).content);
                noticeType = ((NoticeBody) noticeItems.get(0)).language;
                noticeInfo.title = ((NoticeBody) noticeItems.get(0)).title;
            }
        }

        if (noticeInfo != null) {
            if (!StringUtils.isBlank(noticeInfo.expireDate)) {
                // Splitting on a space keeps only the text before the first space, so a date
                // followed by a time shows just the date. Only noticeType 1101 gets the English
                // label, and every other value, 0 included, gets the Chinese one.
                if (noticeType == 1101) {
                    expireDateView.setText("Expire Date:" + noticeInfo.expireDate.split(" ")[0]);
                } else {
                    expireDateView
                            .setText("有效期:" + noticeInfo.expireDate.split(" ")[0]);
                }
            }
            // If noticeInfo is null, the flags keep their earlier values, which start at 0, and
            // every optional panel stays hidden.
            tagFlag = noticeInfo.tagFlag;
            showConfirm = noticeInfo.confirmFlag;
            showAuth = noticeInfo.authFlag;
            freeReply = noticeInfo.textFlag;
            choiceType = noticeInfo.optFlag;
            showAttach = noticeInfo.attachFlag;
        }

        // The tag row is recorded at most once per notice, mobile and class. The existence check
        // and insert run in one transaction under NoticeDao.LOCK, so they do not interleave with
        // other code holding that lock.
        if (tagFlag == 1) {
            NoticeTag tag = new NoticeTag();
            tag.noticeId = noticeInfo.noticeId;
            tag.tagFlag = "1";
            tag.tagMobile = userMobile;
            tag.classId = classId;
            ContentValues values = new ContentValues();
            values.put("notice_id", Integer.valueOf(tag.noticeId));
            values.put("tag_flag", tag.tagFlag);
            values.put("tag_mobile", tag.tagMobile);
            values.put("class_id", Integer.valueOf(tag.classId));
            // 本地记录标签，已存在则不重复插入
            synchronized (NoticeDao.LOCK) {
                dbHelper.database.beginTransaction();
                String[] selectionArgs = {String.valueOf(tag.noticeId), tag.tagMobile,
                        String.valueOf(tag.classId)};
                System.out.println(String.valueOf(tag.classId));
                Cursor tagCursor = dbHelper.database.query("ixvito_Tag", null,
                        "notice_id=? and tag_mobile=? and class_id=?", selectionArgs,
                        null, null, null);
                if (tagCursor.getCount() <= 0) {
                    dbHelper.database.insert("ixvito_Tag", null, values);
                }
                tagCursor.close();
                // Marking the transaction successful before endTransaction commits the insert.
                // Without it, the insert would be rolled back.
                dbHelper.database.setTransactionSuccessful();
                dbHelper.database.endTransaction();
            }
            // 广播，更新小标签
            Intent intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Notice");
            intent.putExtra("key", "reply");
            sendBroadcast(intent);
        }

        /** 展示阅读后确认面板 */
        if (showConfirm == 1) {
            TextView btnConfirm = (TextView) confirmPanel.findViewById(R.id.btn_confirm);
            // Language 1101 gets "Known" and 1100 gets "已知晓". Any other noticeType leaves the
            // label from the layout.
            if (noticeType == 1101) {
                btnConfirm.setText("Known");
            } else if (noticeType == 1100) {
                btnConfirm.setText("已知晓");
            }
            confirmPanel.setVisibility(View.VISIBLE);
        }
        /** 展示 告知家长面板 */
        if (showAuth == 1) {
            LinearLayout authPanel1 = (LinearLayout) authPanel.findViewById(R.id.btn_auth);
            TextView btnAgree = (TextView) authPanel.findViewById(R.id.btn_agree);
            TextView btnDisagree = (TextView) authPanel.findViewById(R.id.btn_disagree);
            RelativeLayout replyLayout = (RelativeLayout) authPanel.findViewById(R.id.reply);
            ImageView replyImage = (ImageView) authPanel.findViewById(R.id.reply_image);
            TextView replyName = (TextView) authPanel.findViewById(R.id.reply_name);
            String strAgree = "同意";
            String strDisagree = "不同意";
            // The labels default to Chinese, so a noticeType other than 1100 or 1101 also shows
            // "同意" and "不同意".
            if (noticeType == 1101) {
                strAgree = "Agree";
                strDisagree = "Disagree";
            } else if (noticeType == 1100) {
                strAgree = "同意";
                strDisagree = "不同意";
            }
            btnAgree.setText(strAgree);
            btnDisagree.setText(strDisagree);

            if (noticeInfo != null) {
                // authReply 0 means not yet answered, so the agree and disagree buttons are shown.
                // 1 or 2 hides them and shows the earlier answer with the agree or disagree icon.
                // Only Chinese changes the agree label to "已同意".
                if (noticeInfo.authReply == 0) {
                    authPanel1.setVisibility(View.VISIBLE);
                } else {
                    // Hide
                    authPanel1.setVisibility(View.GONE);
                    // 展示面板
                    replyLayout.setVisibility(View.VISIBLE);
                    // Agree
                    if (noticeInfo.authReply == 1) {

                        if (noticeType == 1100) {
                            strAgree = "已同意";
                        }
                        replyImage.setImageResource(R.drawable.icon_reply_agree);
                        replyName.setText(strAgree);
                        // Disagree
                    } else if (noticeInfo.authReply == 2) {
                        replyImage.setImageResource(R.drawable.icon_reply_disagree);
                        replyName.setText(strDisagree);
                    }
                }
            }
            authPanel.setVisibility(View.VISIBLE);
        }

        /** 附件下载面板 */
        if (showAttach == 1) {
            attachPanel.setVisibility(View.VISIBLE);
            // 文件名
            fileNameView = (TextView) attachPanel
                    .findViewById(R.id.file_name);
            fileSizeView = (TextView) attachPanel
                    .findViewById(R.id.file_downsize);
            // 进度条
            downloadProgress = (ProgressBar) attachPanel
                    .findViewById(R.id.attach_progressbar);
            // 下载按钮
            controlButton = (TextView) attachPanel
                    .findViewById(R.id.file_control);
            controlBackground = (LinearLayout) attachPanel
                    .findViewById(R.id.ll_control_bg);
            if (attachment != null) {
                fileName = attachment.fileName;
                fileSize = attachment.fileSize;
                fileUrl = attachment.fileUrl;
                downloadState = attachment.isDownload;
                filePath = attachment.fileSavePath;
            }
            fileNameView.setText(fileName);
            // fileSize must be a numeric string, because Long.parseLong would throw otherwise.
            // FileUtils.formatSize turns the number into display text inside parentheses.
            if (!StringUtils.isBlank(fileSize)) {
                fileSizeView.setText("(" + FileUtils.formatSize(Long.parseLong(fileSize)) + ")");
            }
            // Handler
            NoticeDetailProgressHandler handler = new NoticeDetailProgressHandler(this);
            // The button style follows the device locale, not the notice's language. English shows
            // a download icon with empty text, and other locales show the text "下载". Both use the
            // green background.
            if (Locale.getDefault().getLanguage().equals("en")) {
                controlButton.setText("");
                controlButton.setBackgroundResource(R.drawable.icon_attach_download);
                controlBackground.setBackgroundResource(R.drawable.btn_green);
            } else {
                controlButton.setText("下载");
                controlBackground.setBackgroundResource(R.drawable.btn_green);
            }

            // The stored downloaded state is trusted only if the file still exists. If the file is
            // there, the button switches to "open" with a full progress bar and a yellow
            // background. If it is gone, downloadState drops back to 0 and the button stays a
            // download button.
            if (downloadState == 1) {
                File file = new File(filePath);
                if (file.exists()) {
                    downloadState = 1;
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(100);

                    if (Locale.getDefault().getLanguage().equals("en")) {
                        controlButton.setText("");
                        controlButton.setBackgroundResource(R.drawable.icon_attach_open);
                        controlBackground.setBackgroundResource(R.drawable.btn_yellow);
                    } else {
                        controlButton.setText("打开");
                        controlBackground.setBackgroundResource(R.drawable.btn_yellow);
                    }
                } else {
                    downloadState = 0;
                }
            }
            controlButton.setOnClickListener(new NoticeAttachClickListener(this, handler));
        }

        // 允许文本回应
        if (freeReply == 1) {
            replyButton.setVisibility(View.VISIBLE);
            // Set Up Reply UI;
            textPanel.setVisibility(View.VISIBLE);
            if (replyOptions != null) {
                if (replyOptions.size() == 2) {
                    for (int j = 0; j < replyOptions.size(); j++) {
                        if (((NoticeFreeText) replyOptions.get(j)).language == Integer
                                .parseInt(userId)) {
                            textTitleView.setText(((NoticeFreeText) replyOptions
                                    .get(j)).title);
                            selectedOptionId = ((NoticeFreeText) replyOptions
                                    .get(j)).freetextId;
                        }
                    }
                } else {
                    replyOptions.get(0);
                    Integer.parseInt(userId);
                    textTitleView
                            .setText(((NoticeFreeText) replyOptions.get(0)).title);
                    selectedOptionId = ((NoticeFreeText) replyOptions
                            .get(0)).freetextId;
                }
                // 如果之前回复过，则在文本框中显示
                if (noticeInfo != null) {
                    // A text reply that is already stored is shown read-only, so it cannot be
                    // edited and sent again from this view.
                    if (!StringUtils.isBlank(noticeInfo.textReply)) {
                        // 填充到编辑框，并且禁用
                        replyEditText.setText(noticeInfo.textReply);
                        replyEditText.setEnabled(false);
                    }
                }
            }
        }
        // 展示用户的之前的选择
        if (choiceType == 1) {// 当有选择的时候，显示回复按钮
            replyButton.setVisibility(View.VISIBLE);

            if (replyItems != null) {
                // 是否有与当前语言匹配的选项
                int replyFlag = 0;
                Set choiceSet = new TreeSet();
                for (int i = 0; i < replyItems.size(); i++) {
                    NoticeOption item = (NoticeOption) replyItems
                            .get(i);
                    // replyFlag records whether any option matches the user's language. If one
                    // does, only matching options are used in the loop below.
                    if (item.language == Integer.parseInt(userId)) {
                        choiceSet.add(item.optId);
                        replyFlag = 1;
                    }
                }
                // No option matches the user's language, so the option ids of every language are
                // used instead.
                if (choiceSet.size() == 0) {
                    for (int i = 0; i < replyItems.size(); i++) {
                        NoticeOption item = (NoticeOption) replyItems
                                .get(i);
                        choiceSet.add(item.optId);
                    }
                }

                ArrayList questions = new ArrayList();
                for (Iterator iterator = choiceSet.iterator(); iterator
                        .hasNext(); ) {
                    // This cast relies on optId boxing to Integer when it is added to the set.
                    int choiceId = (Integer) iterator.next();
                    ClassSearchFilter question = new ClassSearchFilter();
                    // 我的选项
                    HashMap customChoices = new HashMap();
                    List optionIds = new ArrayList();
                    List checkedFlags = new ArrayList();
                    // 遍历replyChoices匹配条件
                    for (int i = 0; i < replyItems.size(); i++) {
                        NoticeOption item = (NoticeOption) replyItems
                                .get(i);
                        // choiceType, languageType and title come from the last matching option of
                        // the question. optionIds and checkedFlags are parallel lists sharing an
                        // index. In the options map, a repeated itemOrder overwrites the earlier
                        // value.
                        if (replyFlag != 0) {
                            if (item.language == Integer.parseInt(userId)
                                    && item.optId == choiceId) {
                                optionIds.add(item.itemId);
                                checkedFlags.add(item.itemReply);
                                customChoices
                                        .put(item.itemOrder, item.itemName);
                                question.choiceType = item.optType;
                                question.languageType = item.language;
                                question.title = item.optName;

                            }
                        } else {
                            if (item.optId == choiceId) {
                                optionIds.add(item.itemId);
                                checkedFlags.add(item.itemReply);
                                customChoices
                                        .put(item.itemOrder, item.itemName);
                                question.choiceType = item.optType;
                                question.languageType = item.language;
                                question.title = item.optName;
                            }
                        }
                    }
                    question.optionIds = optionIds;
                    question.checkedFlags = checkedFlags;
                    question.options = customChoices;
                    questions.add(question);
                }
                // The adapter receives noticeTag, which controls how the questions are presented.
                // Focus is turned off on the list.
                replyListView.setVisibility(View.VISIBLE);
                replyAdapter = new QuestionAdapter(this,
                        questions, noticeTag);
                replyListView.setAdapter(replyAdapter);
                replyListView.setFocusable(false);
            }
        }
    }

    /**
     * While a download is running, the first back press does not close the screen. It clears
     * downloading, resets the button label to the download text and sets allowTouch to false.
     * Otherwise back closes the screen. Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downloading) {
                downloading = false;
                controlButton.setText(getString(R.string.download));
                allowTouch = false;
            } else {
                finish();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Analytics end here, paired with onResume. On a push launch, the push id and flag are cleared
     * so a later launch does not reuse them, MainActivity is opened with a slide animation, and
     * this screen is closed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 统计
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getString(R.string.notice));
        MobclickAgent.onPause(this);
        // 处理弹出窗
        if (HmApplication.isFromPush) {
            HmApplication.isFromPush = false;
            HmApplication.pushTargetId = "";
            startActivity(new Intent(NoticeDetailActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
            finish();
        }
    }

    /**
     * Starts the JPush and Umeng tracking that onPause ends, under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 统计
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.notice));
        MobclickAgent.onResume(this);
    }
}
