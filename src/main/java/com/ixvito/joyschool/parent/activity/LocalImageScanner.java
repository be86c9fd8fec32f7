/*
 * Scans the device's JPEG and PNG images through MediaStore and builds one MessageBean per
 * distinct parent folder, holding the folder path, name, first image path and picture count. It
 * adds each one to the activity's selectedList, totals pictures in selectedCount and tracks the
 * fullest folder in mPicsSize and imageDir. Afterwards it calls onScanComplete and sends message
 * 0x110, so LocalImageHandler finishes the work.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ixvito.joyschool.parent.model.MessageBean;

import java.io.File;

/**
 * 扫描本地图片.
 */
class LocalImageScanner implements Runnable {

    final LocalImageActivity activity;

    public LocalImageScanner(LocalImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();

        // 只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);

        Log.e("TAG", mCursor.getCount() + "");

        // The finally block closes the cursor even if a row throws.
        try {
        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));

            Log.e("TAG", path);

            // 获取该图片的父路径名
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            // 防止多次扫描同一个文件夹
            if (activity.scannedNames.contains(dirPath)) { //文件夹已扫描过，则跳过
                continue;
            } else {
                activity.scannedNames.add(dirPath);
            }

            // 初始化imageFolder
            MessageBean mImageFolder = new MessageBean();
            mImageFolder.title = dirPath;
            int lastIndex = mImageFolder.title.lastIndexOf("/");
            // The substring keeps the slash, so a folder at /sdcard/DCIM/Camera gets the name
            // "/Camera".
            String folderName = mImageFolder.title.substring(lastIndex);

            mImageFolder.url = folderName;
            mImageFolder.content = path;

            // 拿到文件夹图片的数量
            String[] picNames = parentFile.list(new ImageFileFilter(this));
            if (picNames == null) {
                continue;
            }
            int picSize = picNames.length;
            // The count is added before the zero check; a folder with no pictures adds nothing to
            // the total and is then left out of the list.
            activity.selectedCount += picSize;

            //如果文件夹图片的数量是0，则跳过该文件夹
            if (picSize == 0) {
                continue;
            }
            mImageFolder.type = picSize;
            activity.selectedList.add(mImageFolder);

            // The comparison is strictly greater, so on a tie the folder seen first stays as
            // imageDir.
            if (picSize > activity.mPicsSize) {
                activity.mPicsSize = picSize;
                activity.imageDir = parentFile;
            }
        }
        } finally {
            mCursor.close();
        }

        LocalImageActivity.onScanComplete(activity);
        activity.handler.sendEmptyMessage(0x110);

    }

}
