/*
 * Click handler for a leave row's edit button. When tapped, it passes that row's LeaveEntity to
 * the owning adapter's listener.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.LeaveEntity;

final class LeaveDetailClickListener implements View.OnClickListener {

  final LeaveListAdapter owner;

  private final LeaveEntity  leave;

  LeaveDetailClickListener(LeaveListAdapter owner, LeaveEntity leave) {
    this.owner = owner;
    this.leave = leave;

  }

  @Override
  public final void onClick(View v) {
    owner.listener.onDetailClick(leave);
  }
}
