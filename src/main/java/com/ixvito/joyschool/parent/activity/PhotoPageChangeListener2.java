package com.ixvito.joyschool.parent.activity;

class PhotoPageChangeListener2 implements android.support.v4.view.bb {
	
	final ShowBigImageActivity activity;
	
	PhotoPageChangeListener2(ShowBigImageActivity act){
		activity = act;
	}
	
	@Override
	public void a(int position) {
		activity.position = position;
		if(activity.sourceType == 0){
			activity.numberText.setText(new StringBuilder().append(activity.position+1).append("/").append(activity.imageUris.size()));
		} else if(activity.sourceType == 1 || activity.sourceType == 2){
			activity.numberText.setText(new StringBuilder().append(activity.position+1).append("/").append(activity.imageUrls.size()));
		}
	}
	
	@Override
	public void b(int state) {
	}
}
