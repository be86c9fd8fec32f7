/*
 * Lets the user type a title for a new album. The right-hand save button runs
 * AlbumNameSubmitListener and the left button runs FinishAddClickListener. The title field uses
 * the shared width limit, which shows a message when the text is too long, and push delivery is
 * paused while this screen is in the foreground.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class PhotosAddActivity extends BaseActivity {
    String draftName;
    long ownerId;
    String draftTitle;
    EditText titleEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_album_add);
        // Parsed from userId; an id that is not numeric throws NumberFormatException here.
        this.ownerId = Long.parseLong(userId);
        this.setTitleText(this.getString(R.string.album_add));
        this.setLeftText("");
        this.setLeftClickListener(new FinishAddClickListener(this));
        this.setRightText(this.getString(R.string.save));
        setRightClickListener(new AlbumNameSubmitListener(this));
        this.titleEdit = (EditText) this.findViewById(R.id.e_title);
        StringUtils.setWidthLimitFilter(this, this.titleEdit, "字数超出了最大限制");
    }

    @Override
    protected void onDestroy() {
        // Only calls super; no resources are released here.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(this.getString(R.string.album_add));
        MobclickAgent.onPause(this);
        // Push is stopped in onResume and resumed here, both only when the user has push turned on,
        // so notifications are held back only while this screen is in the foreground.
        if (this.prefs.getPushMessage()) {
            JPushInterface.resumePush(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push pause below runs after the usual JPush and analytics resume calls.
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.getString(R.string.album_add));
        MobclickAgent.onResume(this);
        if (this.prefs.getPushMessage()) {
            JPushInterface.stopPush(this);
        }
    }
}
