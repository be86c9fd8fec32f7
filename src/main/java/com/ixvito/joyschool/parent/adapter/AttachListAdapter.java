/*
 * Binds each Attachment3 in a homework's submitted-file list to a row with a name, a size line and
 * two buttons. Attachments of type amr get a voice bar whose width follows the file size, a play
 * icon, and a line with the audio length, size and first space-separated token of the formatted
 * create time. Other types show the name, size and that token with a download icon. Play and
 * delete taps go through per-row listeners to the HomeworkActionListener passed in.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;

import java.util.List;

public final class AttachListAdapter extends ContextListAdapter {

  private Context context;
  private List    items;

  /**
   * HomeworkListAdapter passes this in when it builds the nested list. The click listeners read it
   * on tap.
   */
  HomeworkActionListener listener;

  @SuppressWarnings("unchecked")
  public AttachListAdapter(Context context, List items, HomeworkActionListener listener) {
    super(context, items);

    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_homework_attach_item, position);

    Attachment3 entity = (Attachment3) items.get(position);

    TextView attachName = holder.findView(R.id.tv_attach);
    TextView tv_voice = holder.findView(R.id.tv_voice);
    TextView attachSize = holder.findView(R.id.tv_attach_size);
    Button attachPlay = holder.findView(R.id.btn_attach);
    Button attachDlt = holder.findView(R.id.btn_delete);

    attachName.setText(entity.name);

    // type must be non-null, and size must parse as a long, or parseLong throws
    // NumberFormatException.
    if (entity.type.equals("amr")) {
      tv_voice.setVisibility(View.VISIBLE);
      attachName.setVisibility(View.GONE);
      attachSize.setText(String.valueOf(entity.audioLength) + "   " + FileUtils.formatSize(Long.parseLong(entity.size))
          + "   " + DateUtils.formatDateTime(entity.createTime).split(" ")[0]);
      attachPlay.setBackgroundResource(R.drawable.homework_line_play);

      long size = Long.parseLong(entity.size);
      // Integer division truncates. For example, 20480 bytes gives 20 KB and a width of 100 px
      // plus 50 dp, and anything under 1024 bytes gives 0 KB and the 50 dp minimum.
      size = size / 1024;

      // the voice bar grows with the recording's size in KB
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_voice.getLayoutParams();
      params.width = (int) (size * 5 + SessionUtil.dpToPx(context, 50.0f));
      tv_voice.setLayoutParams(params);
    } else {
      tv_voice.setVisibility(View.GONE);
      attachName.setVisibility(View.VISIBLE);
      attachSize.setText(FileUtils.formatSize(Long.parseLong(entity.size)) + "   "
          + DateUtils.formatDateTime(entity.createTime).split(" ")[0]);
      attachPlay.setBackgroundResource(R.drawable.homework_line_download);
    }

    // New listeners are set on every bind so a reused row's buttons act on the attachment now
    // shown.
    attachPlay.setOnClickListener(new AttachPlayClickListener(this, entity));
    attachDlt.setOnClickListener(new AttachDeleteClickListener(this, entity));

    return holder.convertView;
  }
}
