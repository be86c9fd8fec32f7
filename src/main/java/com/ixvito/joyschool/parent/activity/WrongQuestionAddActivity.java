/*
 * Builds a new wrong-question entry from text, question and answer images, a subject, an error
 * reason and optional number details, then submits it with WrongQuestionSubmitTask. Images arrive
 * through a chain of activity results. A camera result on request 1 or an album result on request
 * 12 leads to WrongQuestionImageCropActivity on request 3. The cropped filename then goes to
 * questionImages or answerImages, depending on imageTag. The wheel picker supplies subjectCode on
 * request 4 and errorCode on request 5. WronQuestionNumberActivity supplies questionNumbers on
 * request 6.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.AddImageAdapter;
import com.ixvito.joyschool.parent.adapter.OnImageActionListener;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.ixvito.joyschool.parent.model.QuestionNumberItem;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.ixvito.joyschool.parent.view.MyGridview;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionAddActivity extends BaseActivity implements View.OnClickListener,
        OnImageActionListener {
    /**
     * uploadItems is rebuilt on each valid save. questionNumbers holds the last list returned on
     * request 6 and goes back to the number screen to prefill it.
     */
    ArrayList uploadItems, questionNumbers;
    /**
     * Holds image paths as strings. Type 0 means the question list and type 1 the answer list,
     * both for the AddImageAdapter instances and in onItemAction.
     */
    List questionImages = new ArrayList();
    List answerImages = new ArrayList();
    EditText questionEdit;
    private EditText answerEdit;
    private MyGridview questionGrid, answerGrid;
    private TextView errorView, subjectView, questionNumberView;
    /**
     * -1 means no subject has been chosen; onSave refuses to submit while it stays -1.
     */
    int subjectCode = -1;
    /**
     * This value stays in place unless the reason picker returns a non-blank code.
     */
    int errorCode = 4200;
    int questionType = 101; //100带图片，101无图片

    String questionText, answerText, pendingText;
    int questionNumberType = 101; //100有题号信息，101无题号信息
    private LinearLayout infoLayout;
    private AddImageAdapter questionAdapter, answerAdapter;
    MemberDao imageDbHelper;

    private TextView fromView, pageView, datiView, xiaotiView;

    /**
     * Builds the adapter on the first call and only notifies it afterwards, so the grid keeps one
     * adapter bound to questionImages.
     */
    private void refreshQuestionAdapter() {
        if (questionAdapter == null) {
            questionAdapter = new AddImageAdapter(this, questionImages, 0);
            questionAdapter.listener = this;
            questionGrid.setAdapter(questionAdapter);
        } else {
            questionAdapter.notifyDataSetChanged();
        }
    }

    // 打开大图浏览
    static void showBigImage(WrongQuestionAddActivity activity, List list, int position) {
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TAG", 1);
        // The list is cast to ArrayList, so passing another List type throws ClassCastException.
        bundle.putStringArrayList("images", (ArrayList) list);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void refreshAnswerAdapter() {
        if (answerAdapter == null) {
            answerAdapter = new AddImageAdapter(this, answerImages, 1);
            answerAdapter.listener = this;
            answerGrid.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    // 隐藏键盘并弹出拍照/相册选择
    static void showImagePicker(WrongQuestionAddActivity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.questionEdit.getWindowToken(), 0);
        // The keyboard is hidden first so it does not cover the popup. The popup offers camera and
        // album choices to popupClickListener and is shown at the bottom, anchored to the view
        // with id top.
        activity.imagePopup = new AvatarPopupWindow(activity, activity.popupClickListener,
                activity.getString(R.string.take_photo), activity.getString(R.string.local_album), null);
        activity.imagePopup.showAtLocation((View) activity.findViewById(R.id.top), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Values are read by key: "1" from, "2" page, "3" dati, "4" xiaoti. A blank value hides its
     * row.
     */
    private void showQuestionInfo(ArrayList list) {
        // Values start as null, so a key missing from the list hides its row; a repeated key keeps
        // its last value.
        String from = null, page = null, dati = null, xiaoti = null;
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(((QuestionNumberItem) list.get(i)).key))
                from = ((QuestionNumberItem) list.get(i)).value;
            if ("2".equals(((QuestionNumberItem) list.get(i)).key))
                page = ((QuestionNumberItem) list.get(i)).value;
            if ("3".equals(((QuestionNumberItem) list.get(i)).key))
                dati = ((QuestionNumberItem) list.get(i)).value;
            if ("4".equals(((QuestionNumberItem) list.get(i)).key))
                xiaoti = ((QuestionNumberItem) list.get(i)).value;
        }
        if (StringUtils.isBlank(from))
            fromView.setVisibility(View.GONE);
        else {
            fromView.setVisibility(View.VISIBLE);
            fromView.setText(from);
        }
        if (StringUtils.isBlank(page))
            pageView.setVisibility(View.GONE);
        else {
            pageView.setVisibility(View.VISIBLE);
            // For example, page "12" is shown as 第12页; dati and xiaoti use the same pattern with
            // 大题 and 小题.
            pageView.setText("第" + page + "页");
        }
        if (StringUtils.isBlank(dati))
            datiView.setVisibility(View.GONE);
        else {
            datiView.setVisibility(View.VISIBLE);
            datiView.setText("第" + dati + "大题");
        }
        if (StringUtils.isBlank(xiaoti))
            xiaotiView.setVisibility(View.GONE);
        else {
            xiaotiView.setVisibility(View.VISIBLE);
            xiaotiView.setText("第" + xiaoti + "小题");
        }

    }

    @Override
    public final void onItemAction(int position, int type) {
        if (type == 0) {
            questionImages.remove(position);
            refreshQuestionAdapter();
        } else if (type == 1) {
            answerImages.remove(position);
            refreshAnswerAdapter();
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * Chooses where the next cropped image goes in onActivityResult (0 for the question list, 1
     * for the answer list), and it is also sent to the crop screen as "tag".
     */
    int imageTag;
    AvatarPopupWindow imagePopup;

    /**
     * For request 1 it must already hold the camera output path. It is cleared after the cropped
     * file has been added.
     */
    String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only a successful camera result with a known path goes on to cropping. The method
            // returns either way, so no later branch runs.
            if (resultCode == RESULT_OK && imagePath != null) {
                Intent intent = new Intent(this, WrongQuestionImageCropActivity.class);
                intent.putExtra("image_path", imagePath);
                intent.putExtra("tag", imageTag);
                startActivityForResult(intent, 3);
            }
            return;
        }

        if (requestCode == 12
                && resultCode == 12) {
            // The album result returns its path as "image"; a null path skips cropping.
            imagePath = data.getStringExtra("image");
            if (imagePath != null) {
                Intent intent = new Intent(this, WrongQuestionImageCropActivity.class);
                intent.putExtra("image_path", imagePath);
                intent.putExtra("tag", imageTag);
                startActivityForResult(intent, 3);
            }
            return;
        }

        if (requestCode == 3
                && resultCode == 3) {

            // The crop screen returns the saved file as "filename". imagePath is cleared
            // afterwards so a later camera result cannot reuse a stale path.
            imagePath = data.getStringExtra("filename");
            if (imageTag == 0) {
                questionImages.add(imagePath);
                refreshQuestionAdapter();
            } else if (imageTag == 1) {
                answerImages.add(imagePath);
                refreshAnswerAdapter();
            }
            imagePath = null;
        } else if (requestCode == 4 && resultCode == 2) {
            String type = data.getExtras().getString("type");
            // For the subject result, a blank code keeps the previous subjectCode (still -1 if
            // none was chosen before), and a non-numeric code makes parseInt throw.
            String code = data.getExtras().getString("code");
            subjectView.setText(type);
            if (!StringUtils.isBlank(code)) {
                subjectCode = Integer.parseInt(code);
            }
        } else if (requestCode == 5 && resultCode == 2) {
            String type = data.getExtras().getString("type");
            // The error reason follows the same rule: a blank code keeps the current errorCode.
            String code = data.getExtras().getString("code");
            errorView.setText(type);
            if (!StringUtils.isBlank(code)) {
                errorCode = Integer.parseInt(code);
            }
        } else if (requestCode == 6 && resultCode == 6) {
            questionNumbers = (ArrayList) data.getExtras().getSerializable("item");
            // A null or empty list sets questionNumberType to 101 and hides the details block; any
            // items set it to 100 and show them.
            if (questionNumbers != null && questionNumbers.size() > 0) {
                questionNumberType = 100;
                infoLayout.setVisibility(View.VISIBLE);
                showQuestionInfo(questionNumbers);
            } else {
                questionNumberType = 101;
                infoLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Created along with the activity, before onCreate, and handed to each popup that
     * showImagePicker builds.
     */
    View.OnClickListener popupClickListener = new WrongQuestionAddPickerClickListener(
            this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_error:
                Intent intent1 = new Intent(this, WheelDialogAvtivity.class);
                // Tag 1002 makes the picker load the error reason lists, and the choice comes back
                // on request 5. Tag 1001 below loads subjects, which come back on request 4.
                intent1.putExtra("Tag", 1002);
                startActivityForResult(intent1, 5);
                overridePendingTransition(R.anim.push_bottom_in,
                        R.anim.push_bottom_out);
                break;
            case R.id.tv_subject:
                Intent intent = new Intent(this, WheelDialogAvtivity.class);
                intent.putExtra("Tag", 1001);
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.push_bottom_in,
                        R.anim.push_bottom_out);
                break;
            case R.id.tv_question_number: {
                Intent intent2 = new Intent(this, WronQuestionNumberActivity.class);
                // The current questionNumbers, which may be null, prefills the number screen.
                intent2.putExtra("item", questionNumbers);
                startActivityForResult(intent2, 6);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_wrong_question_add);

        imageDbHelper = new MemberDao(this);
        // WrongQuestionAddLoadRunnable runs on a plain background thread, so any view update it
        // makes has to be posted to the main thread.
        new Thread(new WrongQuestionAddLoadRunnable(this)).start();

        questionEdit = (EditText) findViewById(R.id.et_question);
        answerEdit = (EditText) findViewById(R.id.et_answer);

        questionGrid = (MyGridview) findViewById(R.id.question_list);
        questionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        answerGrid = (MyGridview) findViewById(R.id.answer_list);
        answerGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        errorView = (TextView) findViewById(R.id.tv_error);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        questionNumberView = (TextView) findViewById(R.id.tv_question_number);

        infoLayout = (LinearLayout) findViewById(R.id.ll_question_info);
        fromView = (TextView) findViewById(R.id.tv_question_from);
        pageView = (TextView) findViewById(R.id.tv_question_page);
        datiView = (TextView) findViewById(R.id.tv_question_dati);
        xiaotiView = (TextView) findViewById(R.id.tv_question_xiaoti);

        errorView.setOnClickListener(this);
        subjectView.setOnClickListener(this);
        questionNumberView.setOnClickListener(this);
        questionGrid.setOnItemClickListener(new WrongQuestionAddPreItemClickListener(this));
        answerGrid.setOnItemClickListener(new WrongQuestionAddItemClickListener(this));
        // Both grids get their adapters here on the empty lists; later refresh calls only notify
        // them.
        refreshAnswerAdapter();
        refreshQuestionAdapter();
    }

    public void onSave(View view) {
        questionText = questionEdit.getText().toString();
        answerText = answerEdit.getText().toString();
        // The checks run in order. A subject is required first, then either question text or at
        // least one question image; answer text and answer images are optional.
        if (subjectCode == -1) {
            ToastUtil.showShortToast(this, "请选择科目！");
        } else if (StringUtils.isBlank(questionText) && questionImages.size() == 0) {
            ToastUtil.showShortToast(this, "问题描述文字和图片至少选一种！");
        } else {
            // questionType is 100 when either image list has entries; for example, no question
            // images but one answer image still gives 100.
            if (questionImages.size() == 0 && answerImages.size() == 0) {
                questionType = 101;
            } else {
                questionType = 100;
            }
            // Question images are tagged "4300" and answer images "4301". Question images come
            // first, each list in its own order.
            uploadItems = new ArrayList<LocalMedia>();
            if (questionImages.size() > 0) {
                for (int i = 0; i < questionImages.size(); i++) {
                    LocalMedia item = new LocalMedia("4300", (String) questionImages.get(i));
                    uploadItems.add(item);
                }
            }
            if (answerImages.size() > 0) {
                for (int i = 0; i < answerImages.size(); i++) {
                    LocalMedia item = new LocalMedia("4301", (String) answerImages.get(i));
                    uploadItems.add(item);
                }
            }
            // The task is given this activity, whose package-visible fields now hold the text, the
            // question type and the upload list.
            new WrongQuestionSubmitTask(this).execute();
        }
    }
}
