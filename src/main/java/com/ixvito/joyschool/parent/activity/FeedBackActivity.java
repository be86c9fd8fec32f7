/*
 * Collects a feedback title, content, contact and type selection, with back and send actions in
 * the title bar. Tapping the type field builds a TypeSelectPopup over the type names from
 * resources. The popup's confirm clicks go to a TypeSelectConfirmListener and sending goes to a
 * FeedBackSubmitClickListener, and both are given this activity. The app version is read once in
 * onCreate.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.view.TypeSelectPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    TypeSelectPopup typePopup;

    EditText titleInput;
    EditText contentInput;
    EditText contactInput;

    TextView typeView;

    String draftTitle;
    String draftContent;
    String draftContact;

    // the app version, sent with the feedback
    String version;

    private String[] typeOptions;

    Set selectedTypes = new HashSet();

    StringBuilder selectedTypeText = null;

    // 选择项
    HashMap selectedTypesMap = new HashMap();

    /**
     * Built once with the activity, so every popup opened from onClick shares the same confirm
     * listener.
     */
    private View.OnClickListener popupListener = new TypeSelectConfirmListener(this);

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_type:
                // 重置状态
                selectedTypesMap.clear();

                // A new popup is made on each tap and given the just-emptied map, with the
                // resource type names as its options.
                typePopup = new TypeSelectPopup(FeedBackActivity.this, popupListener,
                        typeOptions, selectedTypesMap);
                // Anchored to the root view R.id.main and shown at the bottom of the window.
                typePopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_setting_feedback);

        // Loaded here, before any tap can open the popup that needs it.
        typeOptions = getResources().getStringArray(R.array.feedback_type);

        version = DateUtils.getVersionName(this);

        setTitleText(getString(R.string.setting_feedback));
        setLeftText("");

        setLeftClickListener(new FeedBackFinishListener(this));
        setRightText(getString(R.string.send));   //右
        setRightClickListener(new FeedBackSubmitClickListener(this));

        titleInput = (EditText) findViewById(R.id.feedback_title);
        contentInput = (EditText) findViewById(R.id.feedback_content);
        contactInput = (EditText) findViewById(R.id.feedback_contact);

        typeView = (TextView) findViewById(R.id.feedback_type);
        typeView.setOnClickListener(this);
    }

    @Override protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // The page is tracked under the screen's title string, and onPageEnd here pairs with
        // onPageStart in onResume.
        MobclickAgent.onPageEnd(getString(R.string.setting_feedback));
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.setting_feedback));
        MobclickAgent.onResume(this);
    }
}
