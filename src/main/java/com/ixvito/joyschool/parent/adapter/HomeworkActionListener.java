/*
 * Callbacks for homework row actions: submitting a homework, and opening or deleting an
 * attachment.
 */
package com.ixvito.joyschool.parent.adapter;

import com.ixvito.joyschool.parent.model.Attachment3;

public interface HomeworkActionListener {

  public void onSubmit(int postion);

  public void onAttachClick(Attachment3 entity);

  public void onAttachDelete(Attachment3 entity);
}
