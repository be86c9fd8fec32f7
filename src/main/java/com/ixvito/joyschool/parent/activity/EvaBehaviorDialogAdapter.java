/*
 * List adapter for the behavior tag picker: rows come straight from the activity's options list,
 * each showing an EvaTagItem's name and icon.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;

final class EvaBehaviorDialogAdapter
    extends BaseAdapter
{

    EvaBehaviorDialogAdapter(EvaBehaviorDialogActivity activity1)
    {
        activity = activity1;
    }

    public final int getCount()
    {
        return activity.options.size();
    }

    public final Object getItem(int i)
    {
        return (EvaTagItem) activity.options.get(i);
    }

    public final long getItemId(int i)
    {
        // The row position doubles as the item id.
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new row is inflated on every call and the recycled view argument is overwritten, so no
        // view reuse happens here.
        view = LayoutInflater.from(activity).inflate(R.layout.view_eva_dialog_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.im_icon);
        EvaTagItem evaTagItem = (EvaTagItem) activity.options.get(i);
        textView.setText(evaTagItem.name);
        imageView.setImageDrawable(activity.getResources().getDrawable(evaTagItem.iconRes));
        return view;
    }

    final EvaBehaviorDialogActivity activity;
}
