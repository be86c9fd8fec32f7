/*
 * Click handler for one attachment row's play or download button. It passes that attachment to the
 * owning adapter's listener.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.Attachment3;

final class AttachPlayClickListener implements View.OnClickListener {

  final AttachListAdapter owner;

  private final Attachment3     attachment;

  AttachPlayClickListener(AttachListAdapter owner, Attachment3 attachment) {
    this.owner = owner;
    this.attachment = attachment;

  }

  @Override
  public final void onClick(View v) {
    owner.listener.onAttachClick(attachment);
  }
}
