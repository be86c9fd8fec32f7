package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.ixvito.joyschool.parent.view.TouchImageView;

class PhotoImageLoadListener extends com.a.a.b.f.c_2 {
	
	final PhotoPagerAdapter2 pagerAdapter;
	private final ProgressBar progressBar;
	private final TouchImageView photoView;
	
	PhotoImageLoadListener(PhotoPagerAdapter2 adapter,ProgressBar spinner,TouchImageView imageView){
		pagerAdapter = adapter;
		progressBar = spinner;
		photoView   = imageView;
	}
	
	@Override
	public void a() {
		progressBar.setVisibility(View.VISIBLE);
		photoView.setEnabled(false);
	}
	@Override
	public void b() {
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void c() {
		progressBar.setVisibility(View.GONE);
		photoView.setEnabled(true);
	}
}
