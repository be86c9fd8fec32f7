/*
 * Binds each NoticeItem homework to a row with its subject, a marker icon, the first file from
 * attachArray, the first localized body text and a submit button. Below these sits a nested list
 * of files already submitted. That list is a fresh AttachListAdapter built on each bind from
 * submitAttachArray, and it receives the current value of listener. Download and submit taps go
 * through per-row listeners that read listener when tapped.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.json.MessageParser;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.LocalizedText;
import com.ixvito.joyschool.parent.model.NoticeItem;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.MyListView;

import java.util.List;

public final class HomeworkListAdapter extends ContextListAdapter {

  private Context context;
  private List   items;
  /**
   * The caller sets this after construction and before rows bind. Nested adapters copy the value
   * at bind time, so a later change only reaches rows bound afterwards.
   */
  public HomeworkActionListener listener;

  public HomeworkListAdapter(Context context, List items) {
    super(context, items);
    this.context = context;
    this.items = items;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_homework_list_item, position);

    TextView subject = holder.findView(R.id.tv_subject);
    RelativeLayout attach = holder.findView(R.id.rl_attach);
    TextView attachName = holder.findView(R.id.tv_attach);
    TextView attachSize = holder.findView(R.id.tv_attach_size);
    Button download = holder.findView(R.id.btn_attach_download);
    TextView content = holder.findView(R.id.tv_content);
    TextView tv_line = holder.findView(R.id.tv_line);
    Button btn_submit = holder.findView(R.id.btn_submit);
    MyListView list_attach = holder.findView(R.id.list);

    NoticeItem entity = (NoticeItem) items.get(position);
    subject.setText(entity.subjectName);

    // The marker icon shows only when signStat is exactly "606". The else branch clears it so a reused
    // row does not keep an earlier item's icon.
    if (!StringUtils.isBlank(entity.signStat) && entity.signStat.equals("606")) {
      Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sign);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      subject.setCompoundDrawables(null, null, drawable, null);
    } else {
      subject.setCompoundDrawables(null, null, null, null);
    }

    // attachFlag "0", or an attachment array with no file, hides the block. Otherwise it shows
    // just the first parsed file.
    if (entity.attachFlag.equals("0")) {
      attach.setVisibility(View.GONE);
    } else {
      attach.setVisibility(View.VISIBLE);
      // The download listener is replaced on each bind so that it opens this row's first file.
      List list = MessageParser.parseFiles(entity.attachArray, false);
      if (list != null && list.size() > 0) {
        Attachment3 attachment = (Attachment3) list.get(0);
        attachName.setText(attachment.name);
        // size must parse as a long or parseLong throws NumberFormatException. The formatted size
        // is shown in parentheses.
        attachSize.setText("(" + FileUtils.formatSize(Long.parseLong(attachment.size)) + ")");
        download.setOnClickListener(new HomeworkAttachOpenListener(this, attachment));
      } else {
        attach.setVisibility(View.GONE);
      }
    }

    // Clearing the text when no localized body parses keeps a reused row from showing an earlier
    // homework's body.
    List list = MessageParser.parseLangTexts(entity.bodyArray);
    if (list != null && list.size() > 0) {
      content.setText(((LocalizedText) list.get(0)).content);
    } else {
      content.setText("");
    }

    // Submit is offered only for submitStat "506".
    if (entity.submitStat.equals("506")) {
      btn_submit.setVisibility(View.VISIBLE);
      // HomeworkSubmitListener passes the homework's noticeId, parsed as an int, to onSubmit.
      btn_submit.setOnClickListener(new HomeworkSubmitListener(this, entity));
    } else {
      btn_submit.setVisibility(View.GONE);
    }

    // submitted files; at most five, after which submitting is disabled
    List list2 = MessageParser.parseFiles(entity.submitAttachArray, true);
    if (list2 != null && list2.size() > 0) {
      list_attach.setVisibility(View.VISIBLE);
      tv_line.setVisibility(View.VISIBLE);
      AttachListAdapter adapter2 = new AttachListAdapter(context, list2, listener);
      list_attach.setAdapter(adapter2);

      // The button is re-enabled whenever the count is not five. For example, four submitted files
      // leave it enabled and five disable it.
      if (list2.size() == 5) {
        btn_submit.setEnabled(false);
      } else {
        btn_submit.setEnabled(true);
      }
    } else {
      list_attach.setVisibility(View.GONE);
      tv_line.setVisibility(View.GONE);
    }

    return holder.convertView;
  }
}
