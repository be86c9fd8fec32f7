/*
 * Shows four fixed rating options in a list with a close button, for the behaviour record whose id
 * arrives as the "eval_id" extra sent by EvaBehaviorActivity.onRespond. The adapter, the item
 * click listener and the close listener each receive this activity, so they can reach options and
 * evalId.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

// 品行评价弹框
public class EvaBehaviorDialogActivity extends BaseActivity {

    List options = new ArrayList();

    int evalId;

    private ListView listView;
    private ImageView deleteButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_eva_dialog);

        // 评语项
        options.add(new EvaTagItem(this, 3600, "赞", R.drawable.icon_eva_up));
        options.add(new EvaTagItem(this, 3601, "伤心", R.drawable.icon_eva_dis));
        options.add(new EvaTagItem(this, 3602, "老师辛苦了", R.drawable.icon_eva_hard));
        options.add(new EvaTagItem(this, 3603, "谢谢老师", R.drawable.icon_eva_ty));

        // getExtras() must be non-null here, and a missing key yields 0.
        evalId = getIntent().getExtras().getInt("eval_id");

        listView = (ListView) findViewById(R.id.lv_list);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(new EvaBehaviorDialogCloseListener(this));
        listView.setAdapter(new EvaBehaviorDialogAdapter(this));
        listView.setOnItemClickListener(new EvaBehaviorDialogItemClickListener(this));
    }
}
