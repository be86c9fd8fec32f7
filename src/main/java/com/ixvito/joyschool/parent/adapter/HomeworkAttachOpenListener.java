/*
 * Click handler for a homework row's download button. It sends the row's first attachment to the
 * owning HomeworkListAdapter's listener, which is read at tap time.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.Attachment3;

final class HomeworkAttachOpenListener implements View.OnClickListener {

  final HomeworkListAdapter owner;

  private final Attachment3       attachment;

  HomeworkAttachOpenListener(HomeworkListAdapter owner, Attachment3 attachment) {
    this.owner = owner;
    this.attachment = attachment;

  }

  @Override
  public final void onClick(View v) {
    owner.listener.onAttachClick(attachment);
  }
}
