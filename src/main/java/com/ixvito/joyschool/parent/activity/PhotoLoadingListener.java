package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixvito.joyschool.parent.view.TouchImageView;

final class PhotoLoadingListener extends com.a.a.b.f.c_2
{
	private final ProgressBar progressBar;
	private final TouchImageView imageView;
    final PhotoPagerAdapter adapter;
	PhotoLoadingListener(PhotoPagerAdapter adapter,ProgressBar progressBar,TouchImageView imageView)
	{
		this.adapter=adapter;
		this.progressBar=progressBar;
		this.imageView=imageView;
	}
	
	@Override
	public void a()
	{
		progressBar.setVisibility(View.VISIBLE);
		imageView.setEnabled(false);
		adapter.activity.saveButton.setEnabled(false);
	}

	@Override
	public void b()
	{
		String message = null;
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void c()
	{
		progressBar.setVisibility(View.GONE);
		imageView.setEnabled(true);
		adapter.activity.saveButton.setEnabled(true);
	}
}
