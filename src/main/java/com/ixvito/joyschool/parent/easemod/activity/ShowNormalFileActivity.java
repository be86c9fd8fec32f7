/*
 * Downloads the attachment of a file message: onCreate reads the body from the "msgbody" extra,
 * sets the local target file, builds the request headers and starts the download on a new thread.
 * Other tasks later use progressBar for progress and localFile for cleanup on failure.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.ixvito.joyschool.parent.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

// 文件下载
public class ShowNormalFileActivity extends BaseActivity {

	ProgressBar progressBar;
	File localFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_easemod_show_file);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
 		FileMessageBody fileBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
 		localFile = new File(fileBody.getLocalUrl());
 		Map<String, String> maps = new HashMap<String, String>();
 		maps.put("Authorization", "Bearer "+EMChatManager.getInstance().getAccessToken());
 		// The share secret header is sent only when the body carries a non-empty secret.
 		if(!TextUtils.isEmpty(fileBody.getSecret())){
 			maps.put("share-secret", fileBody.getSecret());
 		}
 		maps.put("Accept", "application/octet-stream");
 		
 		new Thread(new FileDownloadTask(this, fileBody, maps)).start();
	}
}
