package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.NoticeItem;

final class HomeworkSubmitListener implements View.OnClickListener {

  final HomeworkListAdapter owner;

  private final NoticeItem  homework;

  HomeworkSubmitListener(HomeworkListAdapter owner, NoticeItem homework) {
    this.owner = owner;
    this.homework = homework;

  }

  @Override
  public final void onClick(View v) {
    // Passes the homework id, not a list position; parseInt throws if noticeId is not numeric.
    owner.listener.onSubmit(Integer.parseInt(homework.noticeId));
  }
}
