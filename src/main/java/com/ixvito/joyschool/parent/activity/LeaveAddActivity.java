/*
 * A form for writing a new leave request, or for viewing and changing an existing one, chosen by
 * the "tag" extra. With "add", the form shows the send button and starts LeaveAddMemberTask. With
 * "update", it fills the fields from the passed LeaveEntity and shows the update and cancel
 * buttons plus the state row. Dates are picked in LeaveCalendarActivity, which receives the
 * current selectedDates and returns a new list under request and result code 1; that list is
 * copied into the grid adapter's own list in place. onClick stores the name, type code, content
 * and day count in fields before starting LeaveSubmitDetailTask or LeaveAddTask. onResume reloads
 * the recipient class and teacher from prefs, and while the form is in front, push is stopped
 * whenever the push setting is on.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.LeaveDateAdapter2;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.model.LeaveEntity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LeaveAddActivity extends BaseActivity implements View.OnClickListener {

    MemberDao dataManager;
    String name;
    String typeCode;
    String content;
    /**
     * Counts selected date entries, not days, so a half-day entry still counts 1 here, unlike
     * totalDays.
     */
    int dayCount;
    /**
     * Holds the text of the float total from computeTotalDays, such as "1.5", or the entity's days
     * value in update mode.
     */
    String totalDays;

	/**
	 * Set only in update mode; the cancel button does nothing while this is blank.
	 */
	String leaveId;

    private String teacherName;
    private String tag;
    TextView typeText;
	private TextView receiveText; // 接受通知老师
	private TextView totalDayText;
	private TextView calendarText;
	private TextView stateText;
	EditText nameEdit;
    private EditText contentEdit;
    private GridView dateGrid;
    private LinearLayout updateLayout;
    private LinearLayout stateLayout;
    private Button sendButton;
    private Button updateButton;
    private Button cancelButton;
	private LeaveDateAdapter2 dateAdapter;

    AvatarPopupWindow typePopup;
    /**
     * Refilled in onResume with the single current class id, so it holds one entry whenever the
     * form is showing.
     */
    ArrayList classIds = new ArrayList();  // ids of class which the message recipients

	private LeaveEntity leaveInfo;
    /**
     * This is the same list the grid adapter displays. It is cleared and refilled, never
     * reassigned, so the adapter keeps seeing it.
     */
    ArrayList<LeaveDate> selectedDates = new ArrayList<LeaveDate>();

    //类型选择监听器
    private View.OnClickListener typeSelectListener = new LeaveTypeClickListener(this);

    /**
     * Maps the displayed label back to a code by comparing it with the localized strings: other
     * gives "2200", sick leave "2201" and absence "2202". Any other text gives null.
     */
    private String typeToCode(String type){
        String code = null;
        if( type.equals(getString(R.string.other)) ){
            code = "2200";
        }else if( type.equals(getString(R.string.sick_leave)) ){
            code = "2201";
        }else if( type.equals(getString(R.string.absence)) ){
            code = "2202";
        }
        return code;
    }
    //按钮点击
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.tv_leave_type:
                // Hides the keyboard opened from the name field before the bottom popup appears.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

                // The popup lists sick leave, absence and other in that order; the choice is
                // handled by typeSelectListener.
                typePopup = new AvatarPopupWindow(this, typeSelectListener, getString(R.string.sick_leave), getString(R.string.absence), getString(R.string.other));
                typePopup.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                break;

            case R.id.tv_leave_calendar:
                Intent intent = new Intent(LeaveAddActivity.this, LeaveCalendarActivity.class);
                Bundle bundle = new Bundle();

				// The current selection is passed so the calendar can start from it. The reply is
				// handled in onActivityResult under request code 1.
				bundle.putSerializable("entity", selectedDates);
				intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_leave_send:

                // Values are captured at click time. Checks run in the order name, dates, class,
                // and only the first failure is reported.
                name = nameEdit.getText().toString();
                typeCode = typeToCode(typeText.getText().toString());
                content = contentEdit.getText().toString();
                dayCount = selectedDates.size();

                if(StringUtils.isBlank(name)) {
                    ToastUtil.showShortToast(this, "请假人不能为空哦！");
                }else if( selectedDates == null || selectedDates.size() == 0 ) {
                    ToastUtil.showShortToast(this, "请假日期还没有选哦！");
                }else if( classIds == null || classIds.size() == 0 ) {
                    ToastUtil.showShortToast(this, "");
                }else{
                    new LeaveSubmitDetailTask(LeaveAddActivity.this).execute();
                }
                break;

            case R.id.btn_leave_update:
                // Same capture and checks as send, but this path starts LeaveAddTask.
                name = nameEdit.getText().toString();
                typeCode = typeToCode(typeText.getText().toString());
                content = contentEdit.getText().toString();
                dayCount = selectedDates.size();

                if(StringUtils.isBlank(name)) {
                    ToastUtil.showShortToast(this, "请假人不能为空哦！");
                }else if( selectedDates == null || selectedDates.size() == 0 ) {
                    ToastUtil.showShortToast(this, "请假日期还没有选哦！");
                }else if( classIds == null || classIds.size() == 0 ) {
                } else {
                    new LeaveAddTask(LeaveAddActivity.this).execute();
                }
                break;
            case R.id.btn_leave_cancel:
                // Cancelling is offered only for an existing request. The confirm dialog routes
                // the confirm button to LeaveSubmitConfirmListener and the cancel button to
                // LeaveCancelListener.
                if(!StringUtils.isBlank(leaveId)) {
                    ConfirmDialogBuilder mBuilder = new ConfirmDialogBuilder(LeaveAddActivity.this);
                    mBuilder.message = this.getString(R.string.leave_cancel);
                    mBuilder.setPositiveButton(this.getString(R.string.confirm), new LeaveSubmitConfirmListener(this))
                            .setNegativeButton(this.getString(R.string.cancel), new LeaveCancelListener(this));
                    mBuilder.create().show();
                }
                break;
            default:
                break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the calendar's reply with result 1 is applied. Any other result leaves the previous
		// dates untouched.
		if(requestCode == 1 && resultCode == 1){
			Bundle bundle = intent.getExtras();
			// Clearing and refilling the list, rather than assigning a new one, keeps the adapter
			// bound to the data it shows.
			selectedDates.clear();
			selectedDates.addAll((ArrayList<LeaveDate>)(bundle.getSerializable("dates")));
			if(selectedDates != null && selectedDates.size() > 0){
				dateGrid.setVisibility(View.VISIBLE);
				totalDayText.setVisibility(View.VISIBLE);
				totalDayText.setText(getString(R.string.leave_total) + computeTotalDays() + getString(R.string.leave_day));
				dateAdapter.notifyDataSetChanged();
			}
            else{
				// On an empty return, the grid refreshes to nothing and the total text is cleared,
				// while both views keep their current visibility.
				dateAdapter.notifyDataSetChanged();
                totalDayText.setText("");

			}
		}
	}


	/**
	 * Adds 1 for durationType "2300" and 0.5 for "2301" or "2302"; any other code adds nothing.
	 * For entries "2300", "2301" and "2300" the total is 2.5, returned as "2.5" and also stored in
	 * totalDays. Whole totals keep a decimal, as in "2.0".
	 */
	private String computeTotalDays(){
		float counts = 0;
		for(LeaveDate date : selectedDates){
			if(date.durationType.equals("2300"))
			{
				counts++;
			}else if(date.durationType.equals("2301"))
			{
				counts+=0.5;
			}
			else if(date.durationType.equals("2302"))
			{
				counts+=0.5;
			}
		}
		totalDays = String.valueOf(counts);
		return String.valueOf(counts);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_leave_write);
        dataManager = new MemberDao(this);

        setTitleText(getString(R.string.leave));
        setLeftText("");
        setLeftClickListener(new LeaveAddCloseClickListener(this));
        setRightText(getString(R.string.change_class));
        setRightClickListener(new LeaveAddSelectClassListener(this));

        typeText = (TextView) findViewById(R.id.tv_leave_type);
        // Clicks on the type label go to onClick, which handles every button on this form.
        typeText.setOnClickListener(this);  //事件传导：整个界面的实现都在这里；

        receiveText = (TextView) findViewById(R.id.tv_leave_receive);
        nameEdit = (EditText) findViewById(R.id.et_leave_name);
        contentEdit = (EditText) findViewById(R.id.et_leave_content);
        dateGrid = (GridView) findViewById(R.id.grid_date);

        dateAdapter = new LeaveDateAdapter2(this, selectedDates);
        dateGrid.setAdapter(dateAdapter);
        totalDayText = (TextView) findViewById(R.id.tv_leave_total_day);

        updateLayout = (LinearLayout) findViewById(R.id.ll_leave_update);

        sendButton = (Button) findViewById(R.id.btn_leave_send);
        sendButton.setOnClickListener(this);
        updateButton = (Button) findViewById(R.id.btn_leave_update);
        updateButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_leave_cancel);
        cancelButton.setOnClickListener(this);

        calendarText = (TextView) findViewById(R.id.tv_leave_calendar);  //日期选择；
        calendarText.setOnClickListener(this);
        stateLayout = (LinearLayout) findViewById(R.id.ll_leave_state);
        stateText = (TextView) findViewById(R.id.tv_leave_state);

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            // The tag selects the mode. An extras bundle whose tag is neither value leaves the
            // buttons as the layout defines them.
            tag = bundle.getString("tag");  // will decide modify or check
            if(tag.equals("update")){
                sendButton.setVisibility(View.GONE);
                updateLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                // The right title button is hidden and disabled in update mode, so the class
                // cannot be changed while an existing request is open.
                findViewById(R.id.title_right).setVisibility(View.GONE);
                findViewById(R.id.title_right).setClickable(false);

                leaveInfo = (LeaveEntity) bundle.getSerializable("entity");

                leaveId = leaveInfo.leaveId;

                nameEdit.setText(leaveInfo.applicant);
                contentEdit.setText(leaveInfo.desc);
                String type = leaveInfo.type;
                // This is the reverse of typeToCode; an unknown code leaves the label text null.
                String typeName = type.equals("2200")?getString(R.string.other):
                        type.equals("2201")?getString(R.string.sick_leave):
                                type.equals("2202")?getString(R.string.absence):
                                        null;
                typeText.setText(typeName);
                selectedDates.addAll(leaveInfo.dates);
                // The total shown here comes from the entity's days string rather than from
                // computeTotalDays, and totalDays takes the same value.
                totalDayText.setText(getString(R.string.leave_total) + leaveInfo.days + getString(R.string.leave_day));
				totalDays = leaveInfo.days;

                if(selectedDates != null && selectedDates.size() > 0){
                    dateGrid.setVisibility(View.VISIBLE);
                    totalDayText.setVisibility(View.VISIBLE);
                    dateAdapter.notifyDataSetChanged();
                }

                String state = leaveInfo.state;
                // Only state "2401" shows the leave_agreed text; every other state shows a blank.
                stateText.setText(state.equals("2401")?getString(R.string.leave_agreed):"");

            }
            else if(tag.equals("add")){
                sendButton.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
                new LeaveAddMemberTask(LeaveAddActivity.this).execute();
                setRightText(getString(R.string.change_class));
            }
        }
	}


	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(this.getString(R.string.about));
        MobclickAgent.onPause(this);

		// Push, stopped in onResume when the push setting is on, is resumed here under the same
		// condition.
		if(prefs.getPushMessage())
			JPushInterface.resumePush(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.getString(R.string.about));
        MobclickAgent.onResume(this);

		if(prefs.getPushMessage())
			JPushInterface.stopPush(this);
        // Clearing first keeps the list at exactly one class id and follows any class switch made
        // on another screen.
        classIds.clear();
        classId = prefs.getClassId(); //获取当前班级id；
        classIds.add(classId);
        teacherName = prefs.getTeacherName(); //获取当前老师名;
        // The recipient label is the teacher name followed by the class_teacher suffix.
        receiveText.setText(teacherName + getString(R.string.class_teacher));
	}

	
}
