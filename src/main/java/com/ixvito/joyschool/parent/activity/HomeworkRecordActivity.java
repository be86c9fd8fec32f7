/*
 * Records a homework voice note as one or more AMR segments and returns the finished file's path
 * and a duration label to the caller. The centre button switches between recording and paused.
 * Each pause closes the current MediaRecorder file and adds its path to segmentPaths, and the next
 * start writes a new file in recordDir. Done joins the segments into one new file, deletes the
 * parts and finishes with result code 3. isStopped must be set true before stopRecording is
 * called, because that method stops the recorder only while the flag is true.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeworkRecordActivity extends BaseActivity implements View.OnClickListener {
	private TextView dateView;
	TextView timeView;
	private Button cancelButton;
	private Button doneButton;
	private ImageButton startButton;
	private MediaRecorder recorder;
	private Timer timer;
	private File recordFile;
	private File recordDir;
	private boolean sdCardMounted;
	/**
	 * True while no recording is running; it starts true so the first tap on the centre button
	 * begins recording.
	 */
	private boolean isStopped = true;
	private final String extension = ".amr";
	private final String filePrefix = "homework_";
	/**
	 * Paths of finished segment files in recording order; the merge on Done appends them in this
	 * order.
	 */
	private ArrayList segmentPaths;
	/**
	 * Set by the first pause; tells Done to merge segmentPaths instead of returning recordFile as
	 * it stands.
	 */
	private boolean hasSegments;
	int hours = 0;
	int seconds = 0;
	int minutes = 0;
	Handler handler = new TimerTextHandler(this);

	/**
	 * Deletes each segment file still on disk; called after the merge, whose output has its own
	 * fresh name and so is not in this list.
	 */
	private void deleteSegments() {
		for (int i = 0; i < segmentPaths.size(); i++) {
			File file = new File((String) segmentPaths.get(i));
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Stops and releases the recorder only when isStopped is already true, then cancels the
	 * elapsed-time timer either way; nulling both makes a repeated call do nothing.
	 */
	private void stopRecording() {
		if (null != recorder && isStopped) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
		if (null != timer) {
			timer.cancel();
			timer = null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// Cancel forces isStopped so stopRecording releases a live recorder; segment files
			// stay on disk until onCreate empties the directory on the next visit.
			isStopped = true;
			stopRecording();
			finish();
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		case R.id.ib_start:
			if (isStopped) {
				isStopped = false;
				startButton.setBackgroundResource(R.drawable.record_stop);
				// The timer fires first after one second and then every second, and it is started
				// before the storage check.
				TimerTask task = new ElapsedTimeTask(HomeworkRecordActivity.this);
				timer = new Timer();
				timer.schedule(task, 1000, 1000);

				try {
					if (sdCardMounted) {

						// Each segment is named from the current time in milliseconds, so segments
						// in one session get distinct files.
						recordFile = new File(recordDir, filePrefix + System.currentTimeMillis() + extension);

						recorder = new MediaRecorder();
						recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
						recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
						recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
						recorder.setOutputFile(recordFile.getAbsolutePath());

						// prepare must come before start; an IOException here is only logged,
						// leaving isStopped false and the button showing stop.
						recorder.prepare();
						recorder.start();
						recorder.setOnInfoListener(new RecorderInfoListener(HomeworkRecordActivity.this));
					} else {
						ToastUtil.showShortToast(HomeworkRecordActivity.this, "请插入SD card");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				// Pause branch: the just-finished segment is queued before the recorder is
				// stopped.
				if (null != recordFile && !StringUtils.isBlank(recordFile.getPath())) {
					segmentPaths.add(recordFile.getPath());
				}

				hasSegments = true;
				isStopped = true;
				startButton.setBackgroundResource(R.drawable.record_start);
				stopRecording();
			}

			break;
		case R.id.btn_done:
			// Done while recording counts the open file as the last segment but does not set
			// hasSegments, so a single take with no pause is returned without a merge.
			if (!isStopped) {
				if (null != recordFile) {
					segmentPaths.add(recordFile.getPath());
				}
				isStopped = true;
				stopRecording();
			}
			// With hasSegments false, recordFile is the only take; with it true, recordFile is
			// replaced by a new merge target below.
			if (null != recordFile && recordFile.exists()) {
				if (hasSegments) {
					List<String> toBeMerged = segmentPaths;
					recordFile = new File(recordDir, filePrefix + System.currentTimeMillis() + extension);

					FileOutputStream fileOutputStream = null;

					if (!recordFile.exists()) {
						try {
							recordFile.createNewFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					try {
						fileOutputStream = new FileOutputStream(recordFile);
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					// The first segment is copied whole, and each later one is written from byte 6
					// on, so the merged file keeps a single header. Each buffer is sized from
					// available() on the open stream.
					for (int i = 0; i < toBeMerged.size(); i++) {
						int MAX_TIME = 6;
						File file = new File(toBeMerged.get(i));
						try {
							FileInputStream fileInputStream = new FileInputStream(file);

							byte[] buffer = new byte[fileInputStream.available()];
							int length = buffer.length;

							// * 第一个文件头保留 */
							if (i == 0) {
								while ((fileInputStream.read(buffer)) != -1) {
									fileOutputStream.write(buffer, 0, length);
								}
							} else {
								// * 录音开始6个字节文件头部不要 */
								while ((fileInputStream.read(buffer)) != -1) {
									fileOutputStream.write(buffer, MAX_TIME, (length - MAX_TIME));
								}
							}

							fileOutputStream.flush();
							fileInputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					try {
						if (null != fileOutputStream) {
							fileOutputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					deleteSegments();
				}

				// Builds the duration label from the timer fields and skips zero parts: hours 0,
				// minutes 2, seconds 5 gives 2分5秒, and all zero gives an empty string.
				StringBuffer buffer = new StringBuffer();
				if (hours != 0) {
					buffer.append(hours + "时");
				}

				if (minutes != 0) {
					buffer.append(minutes + "分");
				}
				if (seconds != 0) {
					buffer.append(seconds + "秒");
				}

				Intent intent = new Intent();
				intent.putExtra("voice", recordFile.getAbsolutePath());
				intent.putExtra("time", buffer.toString());
				// The caller receives the file path in the voice extra and the label in the time
				// extra, under result code 3.
				setResult(3, intent);
				finish();
			} else {
				ToastUtil.showLongToast(HomeworkRecordActivity.this, "请点击中间按钮开始,开始录音");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_homework_record);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		doneButton = (Button) findViewById(R.id.btn_done);
		startButton = (ImageButton) findViewById(R.id.ib_start);

		cancelButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		dateView.setText(DateUtils.getCurrentDate().replace("-", "/"));

		segmentPaths = new ArrayList();

		// The record directory is set up only when external storage is mounted; otherwise
		// recordDir stays null and a start tap only shows a toast.
		sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardMounted) {
			String filePath = Environment.getExternalStorageDirectory().getPath() + "/joyschool/parent/homework/record";
			recordDir = new File(filePath);
			if(!recordDir.exists()){
				recordDir.mkdirs();
			}else{
				// An existing directory is emptied each time the screen opens, so files left from
				// earlier visits are removed.
				FileUtils.clearDirectory(filePath);
			}
		}

	}

	@Override
	protected void onStop() {
		// Releases the recorder only when isStopped is true, so a recording that is still running
		// is not stopped here.
		if (null != recorder && isStopped) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// isStopped is forced true first so that stopRecording also releases a recorder that is
		// still running.
		isStopped = true;
		stopRecording();
		super.onDestroy();
	}
}
