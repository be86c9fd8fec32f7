/*
 * Shows a month calendar on which a parent marks leave days, and keeps the marks while paging
 * between months. The constructor reads today's date once. onCreate reads the intent extras and
 * sets up the title bar, then initViews builds the weekday header, the day grid inside a
 * ViewFlipper, and the map of marked days seeded from the passed leave entries. Paging by arrow or
 * fling builds a fresh grid and CalendarAdapter for the new month offset and gives it the same
 * selectedDates map. selectDate edits that map and pushes it back to the adapter.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CalendarAdapter;
import com.ixvito.joyschool.parent.adapter.WeekDayAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
* 
* @描述：请假日历日历界面。
* 
* @功能：显示日历信息，并实现上月、下月翻转功能。
* 
*/
public class LeaveCalendarActivity extends BaseActivity  implements GestureDetector.OnGestureListener, View.OnClickListener{
	/**
	 * String resource ids for the header, from Sunday to Saturday, matching the seven columns of
	 * both grids.
	 */
	private static int[] weekdayNames = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
	/**
	 * Months away from the current month for the calendar on screen, negative for earlier ones;
	 * each new CalendarAdapter is built from it together with today's year, month and day.
	 */
	private int monthOffset = 0;
	private int pendingOffset = 0;
	private int currentYear = 0;
	private int currentMonth = 0;
	private int currentDay = 0;
	String today = "";
	/**
	 * Marked days keyed by date in unpadded year-month-day form, each mapped to its duration type;
	 * it outlives every adapter, so marks survive month changes.
	 */
	HashMap<String, String> selectedDates = new HashMap<String, String>();
	boolean firstLoad = false;
	boolean selectable = true;
	private TextView monthText;
	TextView dividerText;
	
	private LinearLayout preLayout;
	private LinearLayout nextLayout;
	private LinearLayout weekLayout;
	
	private GridView dayGrid;	  
	private GridView weekGrid;
	
	private ViewFlipper calendarFlipper;
	GestureDetector gestureDetector;
	
	
	RadioGroup radioGroup;
	RadioButton allDayRadio;
	RadioButton morningRadio;
	RadioButton afternoonRadio;
	RadioButton noneRadio;
	
	private ArrayList leaveEntities;
	
	CalendarAdapter calendarAdapter;
	
	String unusedText;
	int tag;
	
	/**
	 * Splits today's date, written without zero padding, so a month of 3 and a day of 5 parse as
	 * the ints 3 and 5. It also clears the adapter's static selected date so no earlier choice
	 * carries over.
	 */
	public LeaveCalendarActivity(){
		//1.获取当前日期
		Date date = new Date();
		SimpleDateFormat fm = new SimpleDateFormat("yyyy-M-d");
		String str = fm.format(date);
		today = str;
		//2.获取今天年份
		currentYear = Integer.parseInt(today.split("-")[0]);
		//3.获取今天月份
		currentMonth = Integer.parseInt(today.split("-")[1]);
		//4.获取今天日期
		currentDay=Integer.parseInt(today.split("-")[2]);
		
		CalendarAdapter.selectedDate = null;
	}
	/**
	 * Turns a zero-padded date into the unpadded form used as map key, so month 03 and day 05
	 * become 3 and 5; input that cannot be parsed is returned unchanged after its stack trace is
	 * printed.
	 */
	private static String formatDate(String dateStr){
		/*把yyyy-MM-dd格式解析成日期对象*/
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		/*把系统的日期对象转换成yyyy-M-d格式的字符串*/
		SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-M-d");
		/*解析失败时返回原字符串*/
		String formatStr = dateStr;
		try {
		/*使用SimpleDateFormat对象的parse方法解析字符串为日期对象*/
		Date date = formatter.parse(dateStr);
		/*使用SimpleDateFormat对象的format方法把日期对象解析成字符串*/
		 formatStr = dateformat.format(date);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatStr;
	}
	
	/**
	 * Must run after setContentView and after onCreate has set leaveEntities, because it looks up
	 * views and seeds the marked days from that list.
	 */
	private void initViews(){

		preLayout = (LinearLayout) findViewById(R.id.ll_pre);
		preLayout.setOnClickListener(this);
		nextLayout = (LinearLayout) findViewById(R.id.ll_next);
		nextLayout.setOnClickListener(this);
		weekLayout = (LinearLayout) findViewById(R.id.ll_week);
		
	
		/*创建日历的星期控件界面GridView的控件对象*/
		LinearLayout.LayoutParams weekDayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		weekGrid = new GridView(this);
		weekGrid.setNumColumns(7);
		weekGrid.setGravity(Gravity.CENTER);
		weekGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));		
		weekGrid.setVerticalSpacing(1);
		weekGrid.setHorizontalSpacing(1);
		weekGrid.setBackgroundResource(R.drawable.bg_calendar_week);		
		weekGrid.setLayoutParams(weekDayParams);
		/*创建日历的星期控件的adapter*/
		WeekDayAdapter weekDayAdapter = new WeekDayAdapter(this, weekdayNames);
		/*绑定日历的星期控件的adapter*/
		weekGrid.setAdapter(weekDayAdapter);		
		/*加载到LinearLayout父布局中*/
		weekLayout.addView(weekGrid);

		/*注册手势检测器*/
		gestureDetector = new GestureDetector(this);
		
          /*获取日历中ViewFlipper箱子控件的对象*/
		calendarFlipper = (ViewFlipper) findViewById(R.id.vf_calendar);
		/*清理ViewFlipper日历控件中的所有存在的对象*/
		calendarFlipper.removeAllViews();	 
		
		/*新创建dayGrid日历界面gridview主体控件的adapter*/
		calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, currentYear, currentMonth, currentDay);
		/*创建日历界面的gridview主体控件的对象*/
		createDayGrid();
		/*绑定dayGrid日历界面gridview主体控件的adapter*/
		dayGrid.setAdapter(calendarAdapter);
		/*描述：把日历数据body信息加载到ViewFlipper控件中, 并置于第一个视图中显示*/
		calendarFlipper.addView(dayGrid, 0);
		
		// The title reads the year and month from calendarAdapter, so it can only be set after the
		// adapter above exists.
		monthText = (TextView)findViewById(R.id.tv_current_month);
		updateMonthTitle(monthText);
		/*描述：下划线背景设为透明*/
		dividerText = (TextView)findViewById(R.id.line_one);
		// A color of 0 is fully transparent, which hides the divider.
		dividerText.setBackgroundColor(0); 

		/*注册请假时段单选框的选择事件*/
		
		radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		allDayRadio = (RadioButton)findViewById(R.id.radio_allday);
		morningRadio = (RadioButton)findViewById(R.id.radio_morning);
		afternoonRadio = (RadioButton)findViewById(R.id.radio_afternoon);
		noneRadio = (RadioButton)findViewById(R.id.radio_none);
		radioGroup.setOnCheckedChangeListener(new LeaveCalendarCheckedListener(this));
		
		
		if (leaveEntities!= null){
			for (LeaveDate leaveDate : (ArrayList<LeaveDate>)leaveEntities) {
				// Only the part before the first space is kept, dropping any time of day, and it
				// is reformatted to the unpadded key form; a later entry for the same day
				// overwrites an earlier one.
				String dateStr = leaveDate.date.split(" ")[0];
				String str=formatDate(dateStr);	
				String dateTime = leaveDate.durationType;
				selectedDates.put(str, dateTime);
			}
			calendarAdapter.setDateStates(selectedDates);	
		}
	}

	/**
	 * Writes the adapter's year and month with the year and month characters, so callers must
	 * replace calendarAdapter before calling it.
	 */
	private void updateMonthTitle(TextView textView){
		 StringBuffer textDate = new StringBuffer();
		 textDate.append(calendarAdapter.currentYear).append("年").append(calendarAdapter.currentMonth).append("月\t");
		 textView.setText(textDate);
		 textView.setTextColor(Color.BLACK);
		 textView.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	/**
	 * Static so helper listener classes holding the activity can make the current day grid redraw
	 * its cells.
	 */
	static void refreshDayGrid(LeaveCalendarActivity activity){
		activity.dayGrid.invalidateViews();
	}

	/**
	 * Replaces the dayGrid field with a new seven-column grid; the old grid is not detached here,
	 * so the flip methods remove it from the flipper themselves.
	 */
	private void createDayGrid(){
		/*创建日历界面的gridview主体控件的对象*/
		LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		/*对日历body主体控件布局*/
		dayGrid = new GridView(this); 
		dayGrid.setNumColumns(7);
		/*设置日历界面gridview主体控件的内部信息的对齐方式*/
		dayGrid.setGravity(Gravity.CENTER_VERTICAL);
		/*设置日期按钮被点击时，是否有动画效果， android.R.color.transparent 表示完全透明的颜色*/
		dayGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		 /*设置日历gridview图标的内控间距*/
		dayGrid.setVerticalSpacing(1);
		dayGrid.setHorizontalSpacing(1);
		/*设置gridview的主体控件的背景图片*/
		dayGrid.setBackgroundResource(R.drawable.bg_calendar_week);			 
		dayGrid.setOnTouchListener(new LeaveCalendarTouchListener(this));
		dayGrid.setOnItemClickListener(new LeaveCalendarItemClickListener(this));
		dayGrid.setLayoutParams(dayParams); 
	}
	
	/**
	 * 显示previous month月份日历的信息
	 */
	private void showPreviousMonth(){
		/*设置创建gridview日历控件界面对象*/
		createDayGrid();
		/*从当前显示月份，往前移动一个月*/
		monthOffset--;
		/*创建GridView单元格的数据显示(月日历里面的数据显示)*/
		calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, currentYear, currentMonth, currentDay);
		/*为gridview日历控件绑定adapter*/
		dayGrid.setAdapter(calendarAdapter);
		/*更新日历左上角的日历月份信息*/
		updateMonthTitle(monthText);
		/*描述：把dayGrid对象加载到ViewFlipper箱子中显示*/
		calendarFlipper.addView(dayGrid, 1);
		/*描述：动画效果向右移动的效果*/
		calendarFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		// The new grid sits at index 1 behind the one on screen; with two children, showPrevious
		// wraps from index 0 to 1, so the new grid slides in, and removing index 0 leaves it as
		// the flipper's only child.
		calendarFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		/*描述：显示上一个箱子显示的视图dayGrid */
		calendarFlipper.showPrevious();
		/*描述：删除原先显示的视图*/
		calendarFlipper.removeViewAt(0);
		
		// The new adapter starts with no marks, so the shared map is handed over again after every
		// flip.
		calendarAdapter.setDateStates(selectedDates);
	}
	
	/**
	 * 显示next month月份日历的信息
	 */
	private void showNextMonth(){
		/*设置创建gridview日历控件界面对象*/
		createDayGrid();
		/*从当前显示月份，往后面移动一个月*/
		monthOffset++;
		/*创建GridView单元格的数据显示(月日历里面的数据显示)*/
		calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, currentYear, currentMonth, currentDay);
		/*为gridview日历控件绑定adapter*/
		dayGrid.setAdapter(calendarAdapter);
		/*更新日历左上角的日历月份信息*/
		updateMonthTitle(monthText);
		/*描述：把dayGrid对象加载到ViewFlipper箱子中显示*/
		calendarFlipper.addView(dayGrid, 1);
		/*描述：动画效果向左移动的效果*/
		calendarFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		// Here showNext moves from index 0 to the new grid at index 1; the same removal keeps a
		// single child, so the index 1 used by the next flip stays valid.
		calendarFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		/*描述：显示下一个箱子显示的视图dayGrid */
		calendarFlipper.showNext();
		/*描述：删除原先显示的视图*/
		calendarFlipper.removeViewAt(0);		
		
		calendarAdapter.setDateStates(selectedDates);
	}
	
	/**
	 * With isNewSelect true, the day is added or its duration replaced. Otherwise a tap toggles
	 * it: a marked day loses its mark, hides the duration radio group and clears the adapter's
	 * static selected date, while an unmarked day is added and the radio group is shown. Either
	 * way, the whole map is then pushed to the adapter.
	 */
	public final void selectDate(String day, String dateTime, boolean isNewSelect){
		selectable = false;
		boolean isSelected = false;
		if(!isNewSelect){
			Set<Map.Entry<String, String>> set = selectedDates.entrySet();
			for (Map.Entry entry : set) {
				if (entry.getKey().equals(day)) {
					isSelected = true;
				}
			}
			if (isSelected) {
				radioGroup.setVisibility(View.GONE);
				dividerText.setBackgroundColor(0); 
				CalendarAdapter.selectedDate = null;
				
				selectedDates.remove(day);
			} else{
				radioGroup.setVisibility(View.VISIBLE);
				selectedDates.put(day, dateTime);
			}
		}else{
			selectedDates.put(day, dateTime);
		}
		
		calendarAdapter.setDateStates(selectedDates);
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pre: // 点击上个月
			showPreviousMonth();// 显示前一个月的数据
			break;
		case R.id.ll_next: // 点击下个月
			showNextMonth();// 显示下一个月的数据
			break;
		default:
			break;
		}
	}
	/**
	 * Reads the leave list under "entity" and the mode under "tag" before initViews, which depends
	 * on both; with no extras, tag stays 0.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_leave_calendar);
        
        Bundle  bundle = getIntent().getExtras();
        if(bundle!=null){
        	leaveEntities = (ArrayList)bundle.get("entity");
        	tag = bundle.getInt("tag", 0);
        }
		
		// Mode 0 edits leave dates and gets a done button; mode 1 replaces any passed list with
		// one entry for the current date and a fixed duration code, and gets no done button.
		if (tag == 0) {
			setTitleText(getString(R.string.leave_date_title));
		} else if (tag == 1) {
			setTitleText("日期");

			leaveEntities = new ArrayList<LeaveDate>();
			LeaveDate leaveEntity = new LeaveDate();
			leaveEntity.date = DateUtils.getCurrentDate();
			leaveEntity.durationType = "2300";
			leaveEntities.add(leaveEntity);
		}
          
        setLeftText("");
		/*
		 * 描述：添加左则图标按钮
		 */
		setLeftClickListener(new LeaveCalendarBackListener(this));
		if (tag == 0) {
			setRightText(getString(R.string.done));
			setRightClickListener(new LeaveCalendarConfirmListener(this));
		}
		
	    /*设置日历界面*/
	    initViews();
	    
	}

	//手势检测回调
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	/**
	 * A fling counts only when the horizontal travel is over 120 pixels: from x 400 to x 250 gives
	 * 150 and shows the next month, from 250 to 400 gives -150 and shows the previous one, and
	 * shorter swipes return false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		/*按左右时翻月*/
		if(e1.getX() - e2.getX() > 120){
			/*从右向左滑动翻下个月*/
			showNextMonth();
			return true;
		}else if(e1.getX() - e2.getX() < -120){
			showPreviousMonth();
			return true;
		}
		
		return false;
	}	 
}
