/*
 * Handles taps on the main menu grid. It checks that a class is selected where the entry needs
 * one, clears that entry's badge and opens it. When moduleCode returns a non-zero code, it also
 * starts IdFetchTask with that code.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;

  MenuItemClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (position == 7)
    {
      this.activity.prefs.setReadNews(Boolean.valueOf(true));
    }
    else if (position == 6)
    {
      // Entry 6 is blocked only when noClassChosen is set and classId is 0. Entries 7 and 8 never
      // need a class. Example: position 3 with classId 0 shows the toast and returns.
      if (this.activity.noClassChosen && this.activity.classId == 0)
      {
        this.activity.showNoClassToast();
        return;
      }
    }
    else if (position != 8 && this.activity.classId == 0)
    {
      // Most menu entries need a selected class
      this.activity.showNoClassToast();
      return;
    }
    this.activity.clearModuleBadge(position);
    this.activity.openModule(position);
    if (MainActivity.moduleCode(position) != 0)
      new IdFetchTask(this.activity).execute(new Integer[] { Integer.valueOf(MainActivity.moduleCode(position)) });
  }
}
