/*
 * Lists the grade names from resources for picking one, and keeps the incoming "grade_name" as the
 * current choice. Item clicks and the title bar's left button go to listeners given this activity.
 * The device back key returns the current gradeName to the caller.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.TextItemAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetClassActivity extends BaseActivity {

    private ListView listView;

    private TextItemAdapter adapter;

    List grades;

    String gradeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_base_list);

        setTitleText(getString(R.string.grade));
        setLeftText("");

        setLeftClickListener(new GetClassConfirmListener(this));

        // getString returns null when "grade_name" is missing, and that null replaces the field's
        // default.
        gradeName = getIntent().getExtras().getString("grade_name");

        String[] gradesArray = getResources().getStringArray(R.array.grade_type);
        // Arrays.asList gives a fixed-size list, so the names are copied into an ArrayList that
        // can be changed.
        grades = new ArrayList(Arrays.asList(gradesArray));

        listView = (ListView) findViewById(R.id.list);
        adapter = new TextItemAdapter(this, grades);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GetClassItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 设备的返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // 返回的是已经获取到的数据
            intent.putExtra("grade_name", gradeName);
            // The result code is RESULT_CANCELED, yet the intent still carries gradeName, so the
            // caller gets the name as it stands.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getString(R.string.grade));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.grade));
        MobclickAgent.onResume(this);
    }
}
