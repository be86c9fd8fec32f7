/*
 * Shows the members found for the inherited classId in a grid. onCreate reads them once from
 * MemberDao into the members list, hands that list to ClassAdapter and sets the adapter on the
 * grid. onResume and onPause report page start and end, under the group-member title, to the push
 * and analytics libraries.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.ClassAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GroupMemberActivity extends BaseActivity {

    private ClassAdapter adapter;
    private GridView gridView;
    private MemberDao memberDataSource;
    private ArrayList members = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_class_dialog_group_member_grade);
        memberDataSource = new MemberDao(this);
        // The members are read only once here, so later database changes reach the grid only when
        // the activity is created again. The list must be filled before the adapter below is built
        // from it.
        members.addAll(memberDataSource.findByClassId(classId));
        setTitleText(getString(R.string.group_member));
        setRightText("");
        setLeftClickListener(new GroupMemberFinishListener(this));
        gridView = (GridView) findViewById(R.id.pull_refresh_grid);
        adapter = new ClassAdapter(this, members);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getString(R.string.group_member));
        MobclickAgent.onPause(GroupMemberActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.group_member));
        MobclickAgent.onResume(GroupMemberActivity.this);
    }
}
