/*
 * Lets the user crop the image named by the "image_path" extra, and saves a bitmap as a JPEG under
 * CROP_DIR. onCreate shows the progress bar and starts a new thread running CropImageLoadRunnable.
 * handler holds a CropImageHandler built on this activity. The cancel, done and rotate buttons get
 * listeners built with this activity. The "tag" extra picks the saved file's name prefix.
 * saveCroppedImage gives classes in this package access to saveBitmap.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.edmodo.cropper.CropImageView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WrongQuestionImageCropActivity extends BaseActivity {

	CropImageView cropImageView;

	String imagePath;

	private Button cancelButton;

	private Button doneButton;

	private ImageView rotateButton;

	/**
	 * Built once, when the class loads, from the external storage root. saveBitmap creates the
	 * directory before each write.
	 */
	public static final String CROP_DIR = Environment.getExternalStorageDirectory() + "/joyschool/parent/crop/";
	
	/**
	 * Set from the "tag" extra in onCreate. The values 0, 1 and 2 select the file-name prefix in
	 * saveBitmap.
	 */
	private int tag = -1;

	Handler handler = new CropImageHandler(this);

	ProgressBar progressBar;

	// Returns the saved file's path, or null if it could not be written.
	private String saveBitmap(Bitmap bitmap) {
		String filePath = null;
		// Without an SD card nothing is written and null is returned.
		if (FileUtils.hasSdCard()) {
			String fileName = null;
			if (tag == 0) {
				// The timestamp keeps each save's name distinct. For example, tag 1 at 1000 ms
				// gives answer_1000_.jpg.
				fileName = "quetsion_" + System.currentTimeMillis() + "_.jpg";
			} else if (tag == 1) {
				fileName = "answer_" + System.currentTimeMillis() + "_.jpg";
			} else if (tag == 2) {
				fileName = "summary_" + System.currentTimeMillis() + "_.jpg";
			}
			FileUtils.makeDirs(CROP_DIR);
			String path = CROP_DIR + fileName;
			File file = new File(path);
			FileOutputStream fileOutputStream = null;
			BufferedOutputStream bufferedOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(file);
				bufferedOutputStream = new BufferedOutputStream(
						fileOutputStream);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100,bufferedOutputStream);
			} catch (FileNotFoundException e) {
				// A file that cannot be opened returns null. The finally block then skips closing,
				// because no stream was created.
				return filePath;
			} finally {
				// The flush and the two closes are nested so each one runs even if the one before
				// it throws. Any IOException makes the method return null.
				try {
					if (bufferedOutputStream != null) {
						try {
							bufferedOutputStream.flush();
						} finally {
							try {
								bufferedOutputStream.close();
							} finally {
								fileOutputStream.close();
							}
						}
					}
				} catch (IOException e) {
					return filePath;
				}
			}
			filePath = path;
		}
		return filePath;
	}

	static String saveCroppedImage(WrongQuestionImageCropActivity activity, Bitmap bitmap) {
		return activity.saveBitmap(bitmap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wrong_question_image_crop);
		Bundle bundle = getIntent().getExtras();
		imagePath = bundle.getString("image_path");
		// getInt returns 0 when the extra is absent, so a missing tag selects the question prefix.
		tag = getIntent().getExtras().getInt("tag");
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new CropImageLoadRunnable(this)).start();
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		doneButton = (Button) findViewById(R.id.btn_done);
		rotateButton = (ImageView) findViewById(R.id.btn_rotation);
		cancelButton.setOnClickListener(new CropCancelListener(this));
		doneButton.setOnClickListener(new CropConfirmListener(this));
		rotateButton.setOnClickListener(new CropRotateListener(this));
	}
}
