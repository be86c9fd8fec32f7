/*
 * Reads the image source from the intent extras into either imageUris or imageUrls, chosen by
 * sourceType. It then builds the pager over this activity with PhotoPagerAdapter2 and
 * PhotoPageChangeListener2, so these fields are filled before the adapter is created.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.ixvito.joyschool.parent.view.ExtendedViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pager over a list of images, opened at "position". "TAG" tells what "images" holds:
 * 0 (default) LocalMedia items, 1 local file paths, 2 server paths. The chat opens it with one
 * image under "uri" (a local file) or "remotepath" (the file the chat service keeps).
 */
public class ShowBigImageActivity extends BaseActivity {
	int sourceType;
	int position;
	List<LocalMedia> imageUris;
	List<String> imageUrls;
	TextView numberText;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_show_big_image);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultpic)
				.showImageForEmptyUri(R.drawable.no_photo).showImageOnFail(R.drawable.chat_balloon_break)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		Bundle extras = getIntent().getExtras();
		sourceType = extras.getInt("TAG", 0);
		position = extras.getInt("position", 0);
		Uri uri = extras.getParcelable("uri");
		// A single chat image overrides TAG: sourceType is forced to 1, and the list holds one
		// path, which is the local Uri's path when present and otherwise the remotepath string.
		if (uri != null || extras.containsKey("remotepath")) {
			sourceType = 1;
			imageUrls = new ArrayList<String>();
			imageUrls.add(uri != null ? uri.getPath() : extras.getString("remotepath"));
		} else if (sourceType == 0) {
			// This is an unchecked cast, so the extra must be a serializable list of LocalMedia.
			imageUris = (List<LocalMedia>) extras.getSerializable("images");
		} else {
			// Any non-zero TAG, including 1 and 2, reads a string list from images.
			imageUrls = extras.getStringArrayList("images");
		}
		numberText = (TextView) findViewById(R.id.number);
		ExtendedViewPager pager = (ExtendedViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PhotoPagerAdapter2(this, (byte) 0));
		pager.setCurrentItem(position);
		PhotoPageChangeListener2 pageListener = new PhotoPageChangeListener2(this);
		// The listener is called once by hand for the opening page, because setCurrentItem ran
		// before the listener was attached and so reported nothing; this starts the number text at
		// the opened position.
		pageListener.onPageSelected(position);
		pager.setOnPageChangeListener(pageListener);
	}
}
