/*
 * Callbacks for leave rows: toggling a row's expanded state and opening its details.
 */
package com.ixvito.joyschool.parent.adapter;

import com.ixvito.joyschool.parent.model.LeaveEntity;

public interface LeaveActionListener {

  public void onToggleExpand(int postion, int expanded);

  public void onDetailClick(LeaveEntity entity);

}
