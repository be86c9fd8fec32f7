/*
 * Supplies the detail screen's image pages from activity.images, or one default picture when
 * activity.noImages is set. Each image page is inflated from view_barter_image and gets an
 * "n/total" counter, a click listener that opens the large-image viewer, and an async load through
 * the activity's image loader. The inflated view itself serves as the page key, which
 * isViewFromObject and destroyItem rely on.
 */
package com.ixvito.joyschool.parent.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.model.LocalMedia;

final class BarterImagePagerAdapter extends PagerAdapter {
    final BarterDetailActivity activity;

    BarterImagePagerAdapter(BarterDetailActivity activity) {
        this.activity = activity;
    }

    // 页数，没有图片时只显示一张默认图
    @Override
    public final int getCount() {
        int i;
        if (this.activity.noImages)
            i = 1;
        else
            i = this.activity.images.size();
        return i;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt on notifyDataSetChanged and
        // changes to images or noImages show up.
        return -2;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getLayoutInflater().inflate(
                R.layout.view_barter_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        TextView numberText = (TextView) view.findViewById(R.id.number);

        if (activity.noImages) {
            imageView.setImageResource(R.drawable.defaultpic);
        } else {
            LocalMedia media = (LocalMedia) activity.images.get(position);
            // Entries of type "local" load from the device file path; every other type gets the
            // fixed server base as a prefix.
            String url = media.type.equals("local") ? "file:///"
                    + media.path : "http://203.0.113.10:81"
                    + media.path;
            // The counter is 1-based: position 0 of 3 images shows "1/3".
            numberText.setText(new StringBuilder(String.valueOf(position + 1))
                    .append("/").append(activity.images.size()).toString());
            imageView.setOnClickListener(new BarterImageClickListener(this,
                    position));
            activity.imageLoader.displayImage(
                    url,
                    imageView,
                    activity.displayOptions, new BarterImageLoadListener(this,
                            imageView));
        }

        container.addView(view, 0);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
