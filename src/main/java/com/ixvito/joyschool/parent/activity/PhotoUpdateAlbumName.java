/*
 * Serves two views of one album, chosen by the "tag" extra. "update" shows an editable name,
 * prefilled from the album, with a save button in the title bar. Any other tag shows a read-only
 * card with the album's name, creation date and creator. The album arrives as the serialized
 * "entity" extra. Its id and description, and in update mode its isPublic flag, are copied into
 * fields next to the edited name. The same tag check sets the title and decides whether the
 * right-hand button exists.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.AlbumEntity;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class PhotoUpdateAlbumName extends BaseActivity {
    String publicFlag;
    String albumTitle;
    String albumDescription;
    long ownerId;
    private String mode;
    private AlbumEntity album;
    int albumId;
    private LinearLayout updateLayout, infoLayout;
    private TextView nameText, timeText, creatorText;
    EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_album_update_name);
        this.nameEdit = (EditText)findViewById(R.id.e_album_name);
        // Limits the width of the name input and shows the given message when the limit is
        // exceeded.
        StringUtils.setWidthLimitFilter(this, this.nameEdit, "字数超出了最大限制");
        this.updateLayout = (LinearLayout)findViewById(R.id.ll_update);
        this.infoLayout = (LinearLayout)findViewById(R.id.ll_info);
        this.nameText = (TextView)findViewById(R.id.t_name);
        this.timeText = (TextView)findViewById(R.id.t_time);
        this.creatorText = (TextView)findViewById(R.id.t_creator);

        // Parsed from userId; an id that is not numeric throws NumberFormatException here.
        this.ownerId = Long.parseLong(userId);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.mode = extras.getString("tag");
            album = (AlbumEntity) extras.getSerializable("entity");
            StringBuilder temp;
            if( null != album ) {
                this.albumId = album.id;
                this.albumDescription = album.desc;
            }
            if(this.mode.equals("update")){
                this.publicFlag = album.isPublic;
                this.nameEdit.setText(album.name);
                // Puts the cursor at the end of the prefilled name.
                nameEdit.setSelection(album.name.length());
                updateLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
            } else {
                updateLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                nameText.setText(album.name);
                // Keeps only the text before the first space, the date part of a date-time value.
                timeText.setText(album.createTime.split(" ")[0]);
                temp= new StringBuilder();
                // For member type "802", the creator reads as the student's name followed by a
                // relation label. A relation label of "其他" or "Other" is replaced with the parents
                // label. Otherwise the creator is the true name followed by the teacher label.
                if ( album.memberType.equals("802")) {
                    String s= album.studentName;
                    String role = CodeUtils.getRelationName(this, album.relation);
                    if (role.equals("其他") || role.equals("Other")) {
                        role = getString(R.string.parents);
                    }
                    temp.append(s).append(role);
                }
                else {
                    temp.append(album.trueName).append(getString(R.string.teacher));
                }
                creatorText.setText(temp);
            }
        }
        if( this.mode.equals("update")){
            this.setTitleText(getString(R.string.updata_album_name_title));
        }else {
            this.setTitleText(getString(R.string.album_info));
        }
        this.setLeftText("");

        this.setLeftClickListener(new CancelClickListener(this));
        // Only update mode gets the save button on the right.
        if(this.mode.equals("update")) {
            this.setRightText(this.getString(R.string.update));
            setRightClickListener(new SaveAlbumNameClickListener(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getString(R.string.updata_album_name_title));
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.updata_album_name_title));
        MobclickAgent.onResume(this);
    }

}
