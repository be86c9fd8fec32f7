/*
 * Click handler for a leave row's type area. It asks the owning adapter's listener to flip the
 * row's expanded flag.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.LeaveEntity;

final class LeaveExpandClickListener implements View.OnClickListener {

  final LeaveListAdapter owner;

  private final LeaveEntity  leave;
  private final int          position;

  LeaveExpandClickListener(LeaveListAdapter owner, LeaveEntity leave, int position) {
    this.owner = owner;
    this.leave = leave;
    this.position = position;

  }

  @Override
  public final void onClick(View v) {
    // 1 becomes 0 and every other value becomes 1. The entity itself is not changed here.
    int expanded = leave.expanded == 1 ? 0 : 1;
    owner.listener.onToggleExpand(position, expanded);
  }
}
