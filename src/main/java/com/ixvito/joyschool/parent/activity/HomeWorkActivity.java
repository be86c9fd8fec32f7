/*
 * Shows the homework for a chosen day, lets a parent sign it, and handles file attachments.
 * loadHomeWork runs a single HomeWorkLoadTask at a time, and showHomeWorks switches between the
 * empty text and the list with its sign button. onSubmit opens a popup offering camera, album and
 * recording. onActivityResult takes the chosen day or the file path from the result and starts a
 * reload or an AttachmentUploadTask. The static methods let helper classes reach the private
 * state, and a broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.HomeworkActionListener;
import com.ixvito.joyschool.parent.adapter.HomeworkListAdapter;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.NoticeItem;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.StoragePaths;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.ixvito.joyschool.parent.view.MyListView;
import com.ixvito.joyschool.parent.view.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeWorkActivity extends BaseActivity implements HomeworkActionListener {
    private KeyReceiver homeWorkReceiver;
    private TextView dateView;
    private RelativeLayout dateLayout;
    private TextView titleView;
    Button replyButton;
    MyListView listView;
    TextView emptyView;
    /**
     * The adapter is built once from this list instance, so putting a new list in the field would
     * not reach it; changes must be made in place.
     */
    List homeWorks;
    HomeworkListAdapter homeWorkAdapter;
    int pageOffset;
    int pageSize;
    ProgressWheel progressWheel;
    String selectedDay;
    String currentDay;
    private View.OnClickListener photoClickListener;
    String lastPath;
    /**
     * onSubmit sets this from its argument before the picker opens.
     */
    int pickerSource;
    MemberDao dataStore;
    AvatarPopupWindow popupWindow;
    /**
     * back() and the back key clear this while a download runs, and enableBack sets it again.
     */
    boolean backEnabled;
    /**
     * onAttachClick sets this when it starts a download. While it is set, a back press shows the
     * progress wheel instead of leaving, and clearAttachmentUploading resets it.
     */
    boolean attachmentUploading;
    List pendingItems;
    /**
     * Path of the file that AttachmentUploadTask will send. Results carrying an image or voice
     * extra set it.
     */
    String pendingFilePath;
    /**
     * Starts empty and is set only by the recording result, together with the file path.
     */
    String voiceTime;
    Intent launchIntent;
    int selectedIndex;

    public HomeWorkActivity() {
        super();
        pageOffset = 0;
        pageSize = 20;
        homeWorks = new ArrayList();
        photoClickListener = new HomeWorkPickerClickListener(this);
        backEnabled = true;
        attachmentUploading = false;
        pendingItems = new ArrayList();
        pendingFilePath = null;
        voiceTime = "";
    }

    private HomeWorkLoadTask loadTask;

    /**
     * Static entry point so that helper classes can trigger the private load.
     */
    static void requestHomeWork(HomeWorkActivity activity, int page) {
        activity.loadHomeWork(page);
    }

    private void loadHomeWork(int page) {
        // An unfinished task is cancelled, with interruption allowed, so an older page or day
        // cannot arrive after a newer request.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new HomeWorkLoadTask(this, page);
        loadTask.execute();
    }

    /**
     * The adapter is created the first time data is present; after that it is only notified.
     */
    static void showHomeWorks(HomeWorkActivity activity) {
        if (activity.homeWorks != null && activity.homeWorks.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
            activity.replyButton.setVisibility(View.VISIBLE);
            // The reply button stays enabled while any homework is still unsigned.
            boolean unsigned = false;
            // Example: with three items whose sign status is blank only in the second, the loop
            // stops at index 1.
            for (int index = 0; index < activity.homeWorks.size(); index++) {
                if (StringUtils.isBlank(((NoticeItem) activity.homeWorks.get(index)).signStat)) {
                    unsigned = true;
                    break;
                }
            }
            if (unsigned) {
                activity.replyButton.setText("家长签名");
                activity.replyButton.setEnabled(true);
            } else {
                activity.replyButton.setText("已签名");
                activity.replyButton.setEnabled(false);
            }
            if (activity.homeWorkAdapter == null) {
                activity.homeWorkAdapter = new HomeworkListAdapter(activity, activity.homeWorks);
                activity.homeWorkAdapter.listener = activity;
                activity.listView.setAdapter(activity.homeWorkAdapter);
                return;
            }
            activity.homeWorkAdapter.notifyDataSetChanged();
            return;
        }
        // When the list is empty, an existing adapter is still notified so its rows redraw from
        // the list, and then the empty text replaces the sign button.
        if (activity.homeWorkAdapter != null) {
            activity.homeWorkAdapter.notifyDataSetChanged();
        }
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.replyButton.setVisibility(View.GONE);
    }

    static void clearAttachmentUploading(HomeWorkActivity activity) {
        activity.attachmentUploading = false;
    }

    static void enableBack(HomeWorkActivity activity) {
        activity.backEnabled = true;
    }

    /**
     * photoClickListener decides what each of the three options does; the popup is anchored at the
     * bottom of the main view.
     */
    @Override
    public final void onSubmit(int recipientId) {
        pickerSource = recipientId;
        popupWindow = new AvatarPopupWindow(this, photoClickListener, getString(R.string.take_photo), getString(R.string.local_album), "录音");
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public final void onAttachClick(Attachment3 attachment) {
        // The local copy is found by attachment name alone in the download directory. If it
        // exists, it opens without a download.
        String filePath = new StringBuilder(String.valueOf(StoragePaths.DOWNLOAD_DIR)).append(attachment.name).toString();
        if (new File(filePath).exists()) {
            FileUtils.openFile(this, filePath);
        } else {
            (new DownloadFileTask(this, attachment.path, attachment.name, attachment.size)).execute();
            // The flag is set after the task starts, so back presses from now on show the wheel.
            attachmentUploading = true;
        }
    }

    @Override
    public final void onAttachDelete(Attachment3 attachment) {
        // Deletion waits for confirmation. ConfirmSelectListener receives the attachment, and the
        // negative button goes to DismissDialogListener.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.message = "确定删除该条附件文件？";
        builder.setPositiveButton(getString(R.string.confirm), new ConfirmSelectListener(this, attachment)).setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this));
        builder.create().show();
    }

    /**
     * The first press during a download shows the wheel and clears the flag, so a second press
     * finishes the activity.
     */
    public void back(View view) {
        if (attachmentUploading) {
            progressWheel.setVisibility(View.VISIBLE);
            attachmentUploading = false;
            backEnabled = false;
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 covers two results. resultCode 1 carries a picked day, with midnight
        // appended for formatting and a reload from page 1. RESULT_OK uploads whatever
        // pendingFilePath already holds.
        if (resultCode == 1 && requestCode == 1) {
            String day = data.getExtras().getString("day");
            dateView.setText(DateUtils.formatDateTime(new StringBuilder(String.valueOf(day)).append(" 00:00:00").toString()));
            selectedDay = day;
            currentDay = day;
            loadHomeWork(1);
        } else {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                if (pendingFilePath != null) {
                    (new AttachmentUploadTask(this)).execute();
                }
            } else {
                // Each remaining branch needs matching request and result codes; a result that
                // matches none, a cancel included, is ignored.
                if (requestCode == 12 && resultCode == 12) {
                    pendingFilePath = data.getStringExtra("image");
                    if (pendingFilePath != null) {
                        (new AttachmentUploadTask(this)).execute();
                    }
                } else {
                    if (requestCode == 3 && resultCode == 3) {
                        pendingFilePath = data.getStringExtra("voice");
                        // The recording's duration is kept along with its path for the upload.
                        voiceTime = data.getStringExtra("time");
                        if (pendingFilePath != null) {
                            (new AttachmentUploadTask(this)).execute();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_homework);
        dataStore = new MemberDao(this);
        selectedDay = DateUtils.getCurrentDate();
        currentDay = selectedDay;
        // The receiver listens only for the homework broadcast action, and onDestroy unregisters
        // it.
        homeWorkReceiver = new KeyReceiver(this, ((byte) 0));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixvito.joyschool.parent.BroadCast.Homework");
        registerReceiver(homeWorkReceiver, filter);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        replyButton = (Button) findViewById(R.id.btn_reply);
        listView = (MyListView) findViewById(R.id.listview);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_bar);
        dateView = (TextView) findViewById(R.id.tv_date);
        emptyView = (TextView) findViewById(R.id.tv_nohomework);
        dateLayout = (RelativeLayout) findViewById(R.id.rl_date);
        dateLayout.setFocusable(true);
        dateLayout.setFocusableInTouchMode(true);
        dateLayout.requestFocus();
        titleView.setText("作业");
        String year;
        String month;
        String day;
        String hour;
        String minute;
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2, 5 and 12 are YEAR, MONTH, DAY_OF_MONTH and MINUTE. MONTH counts
        // from 0, hence the +1.
        year = String.valueOf(calendar.get(1));
        month = String.valueOf(calendar.get(2) + 1);
        day = String.valueOf(calendar.get(5));
        hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(calendar.get(12));
        // Only the minute is zero-padded, so day 3 of month 7 at 9:05 gives the parts 7, 3, 9 and
        // 05.
        if (Integer.parseInt(minute) < 10) {
            minute = "0" + minute;
        }
        // The date row first shows the current time; picking a day replaces it with that day.
        dateView.setText(DateUtils.formatDateTime(new StringBuffer().append
                (new StringBuilder(String.valueOf(year)).
                        append("-").
                        append(month).append("-").
                        append(day).append(" ").
                        append(hour).append(":").
                        append(minute).
                        toString()).toString()));
        replyButton.setOnClickListener(new HomeWorkSubmitClickListener(this));
        dateLayout.setOnClickListener(new HomeWorkLeaveClickListener(this));
        loadHomeWork(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        unregisterReceiver(homeWorkReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This never calls super.onKeyDown. It returns true only when it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (attachmentUploading) {
                progressWheel.setVisibility(View.VISIBLE);
                attachmentUploading = false;
                backEnabled = false;
            } else {
                finish();
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only leaving the screen goes home: the calendar, the camera and the pickers pause it too.
        if (HmApplication.isFromPush && isFinishing()) {
            // The push flags are reset before MainActivity starts, so the redirect happens only
            // once.
            HmApplication.isFromPush = false;
            HmApplication.pushTargetId = "";

            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }
}
