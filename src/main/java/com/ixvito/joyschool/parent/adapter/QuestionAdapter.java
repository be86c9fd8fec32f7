/*
 * Renders ClassSearchFilter questions as single-choice rows (choiceType "1200", up to four radio
 * buttons) or multiple-choice rows ("1201", up to eight check boxes), and collects checked option
 * ids in the public selectedOptions set. getView inflates one of two layouts, one per view type,
 * and sorts each question's options map by key to fix slot order. When a view moves to another
 * question it binds one listener per slot, then restores saved answers from checkedFlags.
 * SingleOptionListener1, MultiOptionListener6 and MultiOptionListener7 add or remove the optionIds
 * entry at their slot's index, so optionIds, the sorted keys and checkedFlags must share one
 * order.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.model.ClassSearchFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class QuestionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList questions;
	/**
	 * Assigned only in the constructor, so it is fixed for the adapter's lifetime. Only "0" leaves
	 * the option buttons enabled.
	 */
	private String answerStatus;
	/**
	 * Holds option ids, not positions, and is filled only through the per-slot listeners. Because
	 * it is a set, an id added twice is kept once.
	 */
	public Set selectedOptions = new HashSet();
	
	private LayoutInflater inflater;
	
	public QuestionAdapter(Context context, ArrayList questions,
			String answerStatus) {
		super();
		this.context = context;
		this.questions = questions;
		this.answerStatus = answerStatus;
		
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return this.questions.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.questions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Two types give the list's recycler separate pools. A convertView passed to getView was
	 * therefore inflated from the layout that matches this position's choiceType.
	 */
	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// "1200" is type 0, and every other value, including "1201", is type 1. A null choiceType
		// throws NullPointerException.
		return ((ClassSearchFilter) this.questions.get(position)).choiceType.equals("1200") ? 0 : 1;
	}

	/**
	 * The listener is removed first, so unchecking a button left checked by the previous question
	 * fires nothing. If the new listener were already attached, that uncheck would remove the new
	 * question's option id from selectedOptions. Visibility is restored because the previous
	 * question may have hidden this slot.
	 */
	private static void resetOption(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
		button.setOnCheckedChangeListener(null);
		button.setChecked(false);
		button.setVisibility(View.VISIBLE);
		button.setOnCheckedChangeListener(listener);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ClassSearchFilter item = (ClassSearchFilter) this.questions.get(position);
		FilterViewHolder viewHolder;
		// The enabled state is set here, once per inflated view. Listeners are bound below whenever
		// the view comes to another question, which includes its first use.
		if (convertView == null) {
			viewHolder = new FilterViewHolder();
			
			// choiceType must be "1200" or "1201". Only these two branches create a view.
			if (item.choiceType.equals("1200")) {
				//查找单选列表布局
				convertView = inflater.inflate(R.layout.view_notice_question_single_item, null);
				// Only the radio-button fields are filled for this layout, and only the type 0
				// branch below reads them.
				viewHolder.singleTitle = (TextView) convertView.findViewById(R.id.single_title);
				viewHolder.single1 = (RadioButton) convertView.findViewById(R.id.single1);
				viewHolder.single2 = (RadioButton) convertView.findViewById(R.id.single2);
				viewHolder.single3 = (RadioButton) convertView.findViewById(R.id.single3);
				viewHolder.single4 = (RadioButton) convertView.findViewById(R.id.single4);
				// Doing this at inflation is enough: answerStatus never changes, so every recycled
				// view already carries the right enabled state.
				if (!this.answerStatus.equals("0")) {
					viewHolder.single1.setEnabled(false);
					viewHolder.single2.setEnabled(false);
					viewHolder.single3.setEnabled(false);
					viewHolder.single4.setEnabled(false);
				}
			} else if (item.choiceType.equals("1201")) {
				//查找多选列表布局
				convertView = inflater.inflate(R.layout.view_notice_question_multi_item, null);
				// Only the check-box fields are filled for this layout, matching the multi-choice
				// branch that reads them.
				viewHolder.multiTitle = (TextView) convertView.findViewById(R.id.multi_title);
				viewHolder.multi1 = (CheckBox) convertView.findViewById(R.id.multi1);
				viewHolder.multi2 = (CheckBox) convertView.findViewById(R.id.multi2);
				viewHolder.multi3 = (CheckBox) convertView.findViewById(R.id.multi3);
				viewHolder.multi4 = (CheckBox) convertView.findViewById(R.id.multi4);
				viewHolder.multi5 = (CheckBox) convertView.findViewById(R.id.multi5);
				viewHolder.multi6 = (CheckBox) convertView.findViewById(R.id.multi6);
				viewHolder.multi7 = (CheckBox) convertView.findViewById(R.id.multi7);
				viewHolder.multi8 = (CheckBox) convertView.findViewById(R.id.multi8);
				if (!this.answerStatus.equals("0")) {
					viewHolder.multi1.setEnabled(false);
					viewHolder.multi2.setEnabled(false);
					viewHolder.multi3.setEnabled(false);
					viewHolder.multi4.setEnabled(false);
					viewHolder.multi5.setEnabled(false);
					viewHolder.multi6.setEnabled(false);
					viewHolder.multi7.setEnabled(false);
					viewHolder.multi8.setEnabled(false);
				}
			}
			
			// The holder travels with the view, so a recycled convertView gets its widget
			// references back through getTag without repeated findViewById calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FilterViewHolder) convertView.getTag();
		}
		// The comparison is by reference. A different ClassSearchFilter object with equal contents
		// still counts as another question, while redrawing the same object leaves each button's
		// checked state untouched.
		boolean otherQuestion = viewHolder.question != item;
		// Stored after the comparison, so the next getView on this view compares against this
		// question.
		viewHolder.question = item;
		
		// 获取选项的值
		HashMap options = item.options;
		ArrayList list = new ArrayList();
		// Keys sort by natural order, so they must all be mutually Comparable or Arrays.sort
		// throws ClassCastException. For example, keys b, c, a put a's text in slot 1, b's in slot
		// 2 and c's in slot 3. Values must be Strings.
		Object[] tempfen = options.keySet().toArray();
		Arrays.sort(tempfen);
		// Slot n (1-based) shows list.get(n-1) and takes its checked state from
		// checkedFlags.get(n-1), so checkedFlags must follow this sorted order.
		for (int i = 0; i < tempfen.length; i++) {
			list.add((String) options.get(tempfen[i]));
		}
		
		if (item.choiceType.equals("1200")) {
			// Listeners are bound before the setChecked(true) calls below, so restoring a saved
			// answer fires the slot's listener. For example, restoring slot 1 through
			// SingleOptionListener1 adds optionIds.get(0) to selectedOptions.
			if (otherQuestion) {
				resetOption(viewHolder.single1, new SingleOptionListener1(this, item));
				resetOption(viewHolder.single2, new DebugCheckedItemListener1(this, item));
				resetOption(viewHolder.single3, new DebugCheckedItemListener2(this, item));
				resetOption(viewHolder.single4, new DebugCheckedItemListener3(this, item));
			}
			// 向界面设置值
			if (item.languageType == 1100) {
				viewHolder.singleTitle.setText((position + 1) + "." + item.title + "(单选)");
			} else if (item.languageType == 1101) {
				viewHolder.singleTitle.setText((position + 1) + "." + item.title + "(Single Choice)");
			}
			// A state of 0 marks an option as chosen. Only counts 1 to 4 are laid out, and any
			// other count, including an empty map, sets no button text.
			if (list.size() == 1) {
				viewHolder.single1.setText((String) list.get(0));
				// Hiding only goes one way here: only resetOption makes a slot visible again, when
				// the view moves to another question.
				viewHolder.single2.setVisibility(View.GONE);
				viewHolder.single3.setVisibility(View.GONE);
				viewHolder.single4.setVisibility(View.GONE);
				// checkedFlags needs an Integer at every index below the option count. A missing
				// index throws IndexOutOfBoundsException, and a null entry throws
				// NullPointerException on unboxing.
				int result0 = (Integer) item.checkedFlags.get(0);
				if (result0 == 0) {
					viewHolder.single1.setChecked(true);
				}
			}else if (list.size() == 2) {
				viewHolder.single1.setText((String) list.get(0));
				viewHolder.single2.setText((String) list.get(1));
				viewHolder.single3.setVisibility(View.GONE);
				viewHolder.single4.setVisibility(View.GONE);
				// The else-if chain checks at most one button, the first slot whose flag is 0.
				// Flags 1, 0 check only single2, and flags 0, 0 check only single1.
				if ((Integer) item.checkedFlags.get(0) == 0) {
					viewHolder.single1.setChecked(true);
				}else if((Integer) item.checkedFlags.get(1) == 0){
					viewHolder.single2.setChecked(true);
				}
			}
			else if (list.size() == 3) {
				viewHolder.single1.setText((String) list.get(0));
				viewHolder.single2.setText((String) list.get(1));
				viewHolder.single3.setText((String) list.get(2));
				viewHolder.single4.setVisibility(View.GONE);
				// The same first-zero rule applies over three flags: flags 1, 1, 0 check single3,
				// and all-nonzero flags check nothing and leave the buttons as they are.
				if ((Integer) item.checkedFlags.get(0) == 0) {
					viewHolder.single1.setChecked(true);
				}else if((Integer) item.checkedFlags.get(1) == 0){
					viewHolder.single2.setChecked(true);
				}else if((Integer) item.checkedFlags.get(2) == 0){
					viewHolder.single3.setChecked(true);
				}
			}
			else if (list.size() == 4) {
				// With four options every slot is used, so nothing is hidden here.
				viewHolder.single1.setText((String) list.get(0));
				viewHolder.single2.setText((String) list.get(1));
				viewHolder.single3.setText((String) list.get(2));
				viewHolder.single4.setText((String) list.get(3));
				// Flags 1, 1, 1, 0 check single4, which is reached only when the first three flags
				// are nonzero.
				if ((Integer) item.checkedFlags.get(0) == 0) {
					viewHolder.single1.setChecked(true);
				}else if((Integer) item.checkedFlags.get(1) == 0){
					viewHolder.single2.setChecked(true);
				}else if((Integer) item.checkedFlags.get(2) == 0){
					viewHolder.single3.setChecked(true);
				}else if((Integer) item.checkedFlags.get(3) == 0){
					viewHolder.single4.setChecked(true);
				}
			}
		} else if (item.choiceType.equals("1201")) {
			// Binding order matches the single-choice branch. For example, MultiOptionListener6 on
			// multi6 adds optionIds.get(5) when flag 5 restores that box.
			if (otherQuestion) {
				resetOption(viewHolder.multi1, new CheckedItemListener0(this, item));
				resetOption(viewHolder.multi2, new CheckedItemListener1(this, item));
				resetOption(viewHolder.multi3, new CheckedItemListener2(this, item));
				resetOption(viewHolder.multi4, new CheckedItemListener3(this, item));
				resetOption(viewHolder.multi5, new CheckedItemListener4(this, item));
				resetOption(viewHolder.multi6, new MultiOptionListener6(this, item));
				resetOption(viewHolder.multi7, new MultiOptionListener7(this, item));
				resetOption(viewHolder.multi8, new CheckedItemListener7(this, item));
			}
			// 向界面设置值
			if (item.languageType == 1100) {
				viewHolder.multiTitle.setText((position + 1) + "." + item.title + "(多选)");
			} else if (item.languageType == 1101) {
				viewHolder.multiTitle.setText((position + 1) + "." + item.title + "(Multi Choice)");
			}
			
			// Counts 1 to 8 are handled. Slots past the count are hidden, and counts outside 1 to
			// 8 set no text.
			if (list.size() == 1) {
				viewHolder.multi1.setText((String) list.get(0));
				
				viewHolder.multi2.setVisibility(View.GONE);
				viewHolder.multi3.setVisibility(View.GONE);
				viewHolder.multi4.setVisibility(View.GONE);
				viewHolder.multi5.setVisibility(View.GONE);
				viewHolder.multi6.setVisibility(View.GONE);
				viewHolder.multi7.setVisibility(View.GONE);
				viewHolder.multi8.setVisibility(View.GONE);
				// Unlike single-choice rows, each multi-choice flag is tested on its own, so every
				// option with flag 0 is checked.
				int result0 = (Integer) item.checkedFlags.get(0);
				
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
			}
			else if (list.size() == 2) {
				viewHolder.multi1.setText((String) list.get(0));
				viewHolder.multi2.setText((String) list.get(1));
				
				
				viewHolder.multi3.setVisibility(View.GONE);
				viewHolder.multi4.setVisibility(View.GONE);
				viewHolder.multi5.setVisibility(View.GONE);
				viewHolder.multi6.setVisibility(View.GONE);
				viewHolder.multi7.setVisibility(View.GONE);
				viewHolder.multi8.setVisibility(View.GONE);
				// Flags 0, 0 check both multi1 and multi2.
				int result0 = (Integer) item.checkedFlags.get(0);
				int result1 = (Integer) item.checkedFlags.get(1);
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
				if(result1==0){
					viewHolder.multi2.setChecked(true);
				}
			}
			else if (list.size() == 3) {
				viewHolder.multi1.setText((String) list.get(0));
				viewHolder.multi2.setText((String) list.get(1));
				viewHolder.multi3.setText((String) list.get(2));
				
				
				viewHolder.multi4.setVisibility(View.GONE);
				viewHolder.multi5.setVisibility(View.GONE);
				viewHolder.multi6.setVisibility(View.GONE);
				viewHolder.multi7.setVisibility(View.GONE);
				viewHolder.multi8.setVisibility(View.GONE);
				// Flags 0, 1, 0 check multi1 and multi3 and leave multi2 unchanged, while multi4
				// to multi8 are hidden.
				int result0 = (Integer) item.checkedFlags.get(0);
				int result1 = (Integer) item.checkedFlags.get(1);
				int result2 = (Integer) item.checkedFlags.get(2);
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
				if(result1==0){
					viewHolder.multi2.setChecked(true);
				}
				if(result2==0){
					viewHolder.multi3.setChecked(true);
				}
			}
			else if (list.size() == 4) {
				// Four options fill multi1 to multi4 in sorted-key order, and multi5 to multi8 are
				// hidden.
				viewHolder.multi1.setText((String) list.get(0));
				viewHolder.multi2.setText((String) list.get(1));
				viewHolder.multi3.setText((String) list.get(2));
				viewHolder.multi4.setText((String) list.get(3));
				
				viewHolder.multi5.setVisibility(View.GONE);
				viewHolder.multi6.setVisibility(View.GONE);
				viewHolder.multi7.setVisibility(View.GONE);
				viewHolder.multi8.setVisibility(View.GONE);
				int result0 = (Integer) item.checkedFlags.get(0);
				int result1 = (Integer) item.checkedFlags.get(1);
				int result2 = (Integer) item.checkedFlags.get(2);
				int result3 = (Integer) item.checkedFlags.get(3);
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
				if(result1==0){
					viewHolder.multi2.setChecked(true);
				}
				if(result2==0){
					viewHolder.multi3.setChecked(true);
				}
				if(result3==0){
					viewHolder.multi4.setChecked(true);
				}
			}
			else if (list.size() == 5) {
				// With five options, list.get(4) goes to multi5, the fifth key in sorted order.
				viewHolder.multi1.setText((String) list.get(0));
				viewHolder.multi2.setText((String) list.get(1));
				viewHolder.multi3.setText((String) list.get(2));
				viewHolder.multi4.setText((String) list.get(3));
				viewHolder.multi5.setText((String) list.get(4));
				
				viewHolder.multi6.setVisibility(View.GONE);
				viewHolder.multi7.setVisibility(View.GONE);
				viewHolder.multi8.setVisibility(View.GONE);
				int result0 = (Integer) item.checkedFlags.get(0);
				int result1 = (Integer) item.checkedFlags.get(1);
				int result2 = (Integer) item.checkedFlags.get(2);
				int result3 = (Integer) item.checkedFlags.get(3);
				int result4 = (Integer) item.checkedFlags.get(4);
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
				if(result1==0){
					viewHolder.multi2.setChecked(true);
				}
				if(result2==0){
					viewHolder.multi3.setChecked(true);
				}
				if(result3==0){
					viewHolder.multi4.setChecked(true);
				}
				if(result4==0){
					viewHolder.multi5.setChecked(true);
				}
			}
			else if (list.size() == 6) {
				// Six options reach multi6, whose listener MultiOptionListener6 reads
				// optionIds.get(5), so optionIds needs at least six entries before that box is
				// toggled.
				viewHolder.multi1.setText((String) list.get(0));
				viewHolder.multi2.setText((String) list.get(1));
				viewHolder.multi3.setText((String) list.get(2));
				viewHolder.multi4.setText((String) list.get(3));
				viewHolder.multi5.setText((String) list.get(4));
				viewHolder.multi6.setText((String) list.get(5));
				
				viewHolder.multi7.setVisibility(View.GONE);
				viewHolder.multi8.setVisibility(View.GONE);
				int result0 = (Integer) item.checkedFlags.get(0);
				int result1 = (Integer) item.checkedFlags.get(1);
				int result2 = (Integer) item.checkedFlags.get(2);
				int result3 = (Integer) item.checkedFlags.get(3);
				int result4 = (Integer) item.checkedFlags.get(4);
				int result5 = (Integer) item.checkedFlags.get(5);
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
				if(result1==0){
					viewHolder.multi2.setChecked(true);
				}
				if(result2==0){
					viewHolder.multi3.setChecked(true);
				}
				if(result3==0){
					viewHolder.multi4.setChecked(true);
				}
				if(result4==0){
					viewHolder.multi5.setChecked(true);
				}
				if(result5==0){
					viewHolder.multi6.setChecked(true);
				}
			}
			else if (list.size() == 7) {
				// Seven options reach multi7 and MultiOptionListener7, which reads
				// optionIds.get(6).
				viewHolder.multi1.setText((String) list.get(0));
				viewHolder.multi2.setText((String) list.get(1));
				viewHolder.multi3.setText((String) list.get(2));
				viewHolder.multi4.setText((String) list.get(3));
				viewHolder.multi5.setText((String) list.get(4));
				viewHolder.multi6.setText((String) list.get(5));
				viewHolder.multi7.setText((String) list.get(6));
				
				// Only multi8 stays hidden, and this branch reads seven flags, indices 0 to 6.
				viewHolder.multi8.setVisibility(View.GONE);
				int result0 = (Integer) item.checkedFlags.get(0);
				int result1 = (Integer) item.checkedFlags.get(1);
				int result2 = (Integer) item.checkedFlags.get(2);
				int result3 = (Integer) item.checkedFlags.get(3);
				int result4 = (Integer) item.checkedFlags.get(4);
				int result5 = (Integer) item.checkedFlags.get(5);
				int result6 = (Integer) item.checkedFlags.get(6);
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
				if(result1==0){
					viewHolder.multi2.setChecked(true);
				}
				if(result2==0){
					viewHolder.multi3.setChecked(true);
				}
				if(result3==0){
					viewHolder.multi4.setChecked(true);
				}
				if(result4==0){
					viewHolder.multi5.setChecked(true);
				}
				if(result5==0){
					viewHolder.multi6.setChecked(true);
				}
				if(result6==0){
					viewHolder.multi7.setChecked(true);
				}
			}
			else if (list.size() == 8) {
				// Eight options fill every check box, so nothing is hidden and checkedFlags must
				// reach index 7.
				viewHolder.multi1.setText((String) list.get(0));
				viewHolder.multi2.setText((String) list.get(1));
				viewHolder.multi3.setText((String) list.get(2));
				viewHolder.multi4.setText((String) list.get(3));
				viewHolder.multi5.setText((String) list.get(4));
				viewHolder.multi6.setText((String) list.get(5));
				viewHolder.multi7.setText((String) list.get(6));
				viewHolder.multi8.setText((String) list.get(7));
				
				int result0 = (Integer) item.checkedFlags.get(0);
				int result1 = (Integer) item.checkedFlags.get(1);
				int result2 = (Integer) item.checkedFlags.get(2);
				int result3 = (Integer) item.checkedFlags.get(3);
				int result4 = (Integer) item.checkedFlags.get(4);
				int result5 = (Integer) item.checkedFlags.get(5);
				int result6 = (Integer) item.checkedFlags.get(6);
				int result7 = (Integer) item.checkedFlags.get(7);
				if (result0 == 0) {
					viewHolder.multi1.setChecked(true);
				}
				if(result1==0){
					viewHolder.multi2.setChecked(true);
				}
				if(result2==0){
					viewHolder.multi3.setChecked(true);
				}
				if(result3==0){
					viewHolder.multi4.setChecked(true);
				}
				if(result4==0){
					viewHolder.multi5.setChecked(true);
				}
				if(result5==0){
					viewHolder.multi6.setChecked(true);
				}
				if(result6==0){
					viewHolder.multi7.setChecked(true);
				}
				if(result7==0){
					viewHolder.multi8.setChecked(true);
				}
			}
		}

		// The same view object goes back for reuse, still tagged with its holder and its bound
		// question.
		return convertView;
	}
}
