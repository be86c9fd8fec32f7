/*
 * Click handler for one attachment row's delete button. It hands that attachment to the owning
 * adapter's listener.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.Attachment3;

final class AttachDeleteClickListener implements View.OnClickListener {

  final AttachListAdapter owner;

  private final Attachment3     attachment;

  AttachDeleteClickListener(AttachListAdapter owner, Attachment3 attachment) {
    this.owner = owner;
    this.attachment = attachment;

  }

  @Override
  public final void onClick(View v) {
    // The listener is read at tap time, not when this handler is built.
    owner.listener.onAttachDelete(attachment);
  }
}
