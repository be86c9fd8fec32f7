package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.model.NoticeItem;
import com.ixvito.joyschool.parent.util.StringUtils;

final class HomeWorkSubmitClickListener implements android.view.View.OnClickListener
{
    final HomeWorkActivity activity;

    HomeWorkSubmitClickListener(HomeWorkActivity homeworkactivity)
    {
        super();
        activity = homeworkactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // pendingItems is rebuilt on each click from homework with a blank signStat; each id must
        // be numeric or parseInt throws.
        activity.pendingItems.clear();
        for(int i = 0; i < activity.homeWorks.size(); i++)
        {
            NoticeItem noticeitem = (NoticeItem)activity.homeWorks.get(i);
            if(StringUtils.isBlank(noticeitem.signStat))
                activity.pendingItems.add(Integer.valueOf(Integer.parseInt(noticeitem.noticeId)));
        }

        // Runs even when no homework is pending.
        HomeWorkActivity.requestHomeWork(activity, 2);
    }
}
