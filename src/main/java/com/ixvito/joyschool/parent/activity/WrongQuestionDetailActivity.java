/*
 * Shows one wrong-question record passed in as the serializable "entity" extra: its question,
 * answer and reason texts, its source details and two image grids. onCreate looks up every view
 * and sets the grid click listeners before bindData runs, because bindData writes to those views.
 * bindData hides blank texts, sorts attachment paths into questionImages and answerImages by
 * attachType, and fills the source, page and question-number labels from numberItems. Grid taps
 * and the delete dialog are handled by separate listener classes built with this activity.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.ImageGridAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.Attachment2;
import com.ixvito.joyschool.parent.model.QuestionNumberItem;
import com.ixvito.joyschool.parent.model.WrongQuestion;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.ixvito.joyschool.parent.view.MyGridview;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionDetailActivity extends BaseActivity {

	/**
	 * Null when the intent has no "entity" extra. In that case bindData leaves every view as
	 * inflated.
	 */
	WrongQuestion wrongQuestion;

	private TextView questionText;

	private TextView answerText;

	private TextView reasonText;

	private MyGridview questionGrid;
	
	private MyGridview answerGrid;

	private ImageGridAdapter questionAdapter;
	private ImageGridAdapter answerAdapter;
	/**
	 * Paths of question and answer images. bindData fills them, and it passes them to the grid
	 * adapters.
	 */
	List questionImages = new ArrayList();
	List answerImages = new ArrayList();

	private LinearLayout questionInfoLayout;
	
	private TextView sourceText;

	private TextView pageText;

	private TextView bigQuestionText;

	private TextView smallQuestionText;

	/**
	 * Does nothing when wrongQuestion is null. The grid adapters are created on the first call and
	 * only notified on later calls.
	 */
	private void bindData() {
		if (wrongQuestion != null) {
			String question = wrongQuestion.question;
			String answer = wrongQuestion.answer;
			String reason = wrongQuestion.reason;
			if (StringUtils.isBlank(question)) {
				questionText.setVisibility(View.GONE);
			} else {
				questionText.setVisibility(View.VISIBLE);
				questionText.setText(question);
			}
			if (StringUtils.isBlank(answer)) {
				answerText.setVisibility(View.GONE);
			} else {
				answerText.setVisibility(View.VISIBLE);
				answerText.setText(answer);
			}
			// The reason text is set as given, even when blank, unlike the question and answer
			// texts.
			reasonText.setText(reason);
			ArrayList images = wrongQuestion.attachments;
			// Images whose attachType is neither code appear in neither grid.
			if (images != null && images.size() > 0) {
				// "4300" marks question images, "4301" answer images
				for (int i = 0; i < images.size(); i++) {
					if (((Attachment2) images.get(i)).attachType.equals("4300")) {
						questionImages.add(((Attachment2) images.get(i)).path);
					} else if (((Attachment2) images.get(i)).attachType.equals("4301")) {
						answerImages.add(((Attachment2) images.get(i)).path);
					}
				}
			}
			// sourceType "101" hides the whole source block. Any other value shows it, though its
			// labels may still be hidden below.
			if (wrongQuestion.sourceType.equals(
					"101")) {
				questionInfoLayout.setVisibility(View.GONE);
			} else {
				questionInfoLayout.setVisibility(View.VISIBLE);
			}
			// entries keyed "1" source, "2" page, "3" big question, "4" small question
			List questionList = wrongQuestion.numberItems;
			String from = null;
			String smallTest = null;
			String bigTest = null;
			String page = null;
			// A field with no entry stays null and its view is hidden.
			if (questionList != null && questionList.size() > 0) {
				// Later entries with the same key overwrite earlier ones, so the last value wins.
				// For example, two "2" entries with values 5 and 7 show page 7.
				for (int i = 0; i < questionList.size(); i++) {
					if ("1".equals(((QuestionNumberItem) questionList.get(i)).key)) {
						from = ((QuestionNumberItem) questionList.get(i)).value;
					}
					if ("2".equals(((QuestionNumberItem) questionList.get(i)).key)) {
						page = ((QuestionNumberItem) questionList.get(i)).value;
					}
					if ("3".equals(((QuestionNumberItem) questionList.get(i)).key)) {
						bigTest = ((QuestionNumberItem) questionList.get(i)).value;
					}
					if ("4".equals(((QuestionNumberItem) questionList.get(i)).key)) {
						smallTest = ((QuestionNumberItem) questionList.get(i)).value;
					}
				}
			}

			if (StringUtils.isBlank(from)) {
				sourceText.setVisibility(View.GONE);
			} else {
				sourceText.setVisibility(View.VISIBLE);
				sourceText.setText(from);
			}
			
			if (StringUtils.isBlank(page)) {
				pageText.setVisibility(View.GONE);
			} else {
				pageText.setVisibility(View.VISIBLE);
				// The value is wrapped in fixed text, so page "12" shows as "第12页". The two
				// question-number labels below are built the same way.
				pageText.setText("第" + page + "页");
			}

			if (StringUtils.isBlank(bigTest)) {
				bigQuestionText.setVisibility(View.GONE);
			} else {
				bigQuestionText.setVisibility(View.VISIBLE);
				bigQuestionText.setText("第" + bigTest + "大题");
			}

			if (StringUtils.isBlank(smallTest)) {
				smallQuestionText.setVisibility(View.GONE);
			} else {
				smallQuestionText.setVisibility(View.VISIBLE);
				smallQuestionText.setText("第" + smallTest + "小题");
			}

			if (questionAdapter == null) {
				questionAdapter = new ImageGridAdapter(this, questionImages);
				questionGrid.setAdapter(questionAdapter);
			} else {
				questionAdapter.notifyDataSetChanged();
			}
			if (answerAdapter == null) {
				answerAdapter = new ImageGridAdapter(this, answerImages);
				answerGrid.setAdapter(answerAdapter);
			} else {
				answerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Opens ShowBigImageActivity on the given image list at the tapped position, with TAG set to
	 * 2. The list must be an ArrayList because of the cast, and questionImages and answerImages
	 * both are.
	 */
	static void showBigImages(WrongQuestionDetailActivity activity, List images, int position) {
		Intent intent = new Intent(activity, ShowBigImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("TAG", 2);
		bundle.putStringArrayList("images", (ArrayList) images);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wrong_question_detail);
		wrongQuestion = (WrongQuestion) getIntent().getSerializableExtra(
				"entity");
		questionText = (TextView) findViewById(R.id.tv_question);
		answerText = (TextView) findViewById(R.id.tv_answer);
		reasonText = (TextView) findViewById(R.id.tv_reason);
		questionGrid = (MyGridview) findViewById(R.id.question_list);
		// A transparent ColorDrawable replaces the grid's default tap highlight.
		questionGrid.setSelector(new ColorDrawable(0));
		answerGrid = (MyGridview) findViewById(R.id.answer_list);
		answerGrid.setSelector(new ColorDrawable(0));
		questionInfoLayout = (LinearLayout) findViewById(R.id.ll_question_info);
		sourceText = (TextView) findViewById(R.id.tv_question_from);
		pageText = (TextView) findViewById(R.id.tv_question_page);
		bigQuestionText = (TextView) findViewById(R.id.tv_question_dati);
		smallQuestionText = (TextView) findViewById(R.id.tv_question_xiaoti);
		questionGrid.setOnItemClickListener(new WrongQuestionDetailKnowledgeItemClickListener(this));
		answerGrid.setOnItemClickListener(new WrongQuestionDetailAnswerItemClickListener(this));
		bindData();
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Builds a confirmation dialog whose confirm and cancel buttons get listener objects built
	 * with this activity.
	 */
	public void onDelete(View view) {
		ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(this);
		dialogBuilder.message = "确定删除？";
		dialogBuilder.setPositiveButton(getString(R.string.confirm), new WrongQuestionDetailDeleteListener(this))
				   .setNegativeButton(getString(R.string.cancel), new WrongQuestionDetailCancelListener(this));
		dialogBuilder.create().show();
	}

}
