package com.ixvito.joyschool.parent.activity;

import android.widget.ImageView;

final class BarterImageLoadListener extends com.a.a.b.f.c_2 {
    final BarterImagePagerAdapter adapter;
    private final ImageView imageView;

    BarterImageLoadListener(BarterImagePagerAdapter adapter, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }
    @Override
    public final void a() {
        // The image view is disabled in a() and enabled again only in c(); b() leaves it as it is.
        imageView.setEnabled(false);
    }
    @Override
    public final void b() {}
    
    @Override
    public final void c() {
        imageView.setEnabled(true);
    }
}
