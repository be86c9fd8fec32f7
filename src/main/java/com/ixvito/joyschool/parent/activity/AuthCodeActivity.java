/*
 * Shows the mobile number from the intent and starts a one-second countdown timer as soon as the
 * screen is created. Listeners built around this activity handle submitting the entered code and
 * asking for a new one. requestAuthCode replaces any unfinished AuthCodeTask with a fresh one.
 * stopCountdown cancels the timer, puts the counter back to 61 and sends message 1 to the handler
 * created at the end of onCreate, so a later startCountdown can begin again.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class AuthCodeActivity extends BaseActivity {
	int requestId = 0;
	/**
	 * Starts at 61, and stopCountdown restores the same value.
	 */
	int countdown = 61;
	private final int initialState = 0;
	private final int finalState = 1;
	
    private TextView mobileText;
    EditText codeEdit;
    private Button submitButton;
    TextView timeText;
    TextView sendAgainText;
    String mobile;
    int pendingCount;
    Handler handler;
    
    private AuthCodeTask sendTask;
    Timer countdownTimer = null;
    TimerTask countdownTask = null;
    
    final void startCountdown() {
    	// The null check keeps a second call from scheduling another timer while one is live.
    	// stopCountdown clears countdownTask, which re-arms this method. The first tick comes
    	// after 1000 ms and then every 1000 ms.
    	if (countdownTask == null) {
    		countdownTask = new AuthCodeTimerTask(this);
            countdownTimer = new Timer();
            countdownTimer.schedule(countdownTask, 1000, 1000);
    	}
    }
    
    static void resendAuthCode(AuthCodeActivity activity) {
    	// Sends 0 as the request id, not the requestId field read from the intent.
    	activity.requestAuthCode(0);
    }
    
    // Cancels the running countdown, resets it and notifies the handler.
    static void stopCountdown(AuthCodeActivity activity) {
    	if (activity.countdownTimer != null) {
    		activity.countdownTimer.cancel();
    		activity.countdownTimer = null;
    	}
    	if (activity.countdownTask != null) {
    		// Clearing the task reference is what lets startCountdown build a new timer next time.
    		activity.countdownTask = null;
    	}
    	activity.countdown = 61;
    	activity.handler.sendEmptyMessage(1);
    }
    
    final void requestAuthCode(int requestId) {
    	// An unfinished earlier task is cancelled with interruption, so sendTask only ever
    	// references the newest request.
    	if (sendTask != null && sendTask.getStatus() != AsyncTask.Status.FINISHED) {
        	sendTask.cancel(true);
        }
    	sendTask = new AuthCodeTask(this, requestId);
    	sendTask.execute();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 2; the same result is then passed back to this screen's caller before
		// it closes.
		if (requestCode == 2 && resultCode == 2) {
			setResult(2);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_login_forget_password_two);
		
		 setTitleText(getString(R.string.forget_password));
	     setLeftText("");
	     setLeftClickListener(new FinishOnClickListener(this));
		
	    mobileText = (TextView)this.findViewById(R.id.t_mobile);
	    timeText = (TextView)this.findViewById(R.id.t_time);
	    codeEdit = (EditText)this.findViewById(R.id.e_auth_code);
	    submitButton = (Button)this.findViewById(R.id.btn_submit);
		sendAgainText = (TextView)findViewById(R.id.send_again);
		
		submitButton.setOnClickListener(new AuthCodeSubmitListener(this));
		
		// Reads the "mobile" and "rq_id" extras, so the starting intent must carry extras. A blank
		// mobile leaves the layout's own text in place.
		mobile = getIntent().getExtras().getString("mobile");
		requestId = getIntent().getExtras().getInt("rq_id");
		if(!StringUtils.isBlank(mobile)) {
			mobileText.setText(mobile);
		}
		startCountdown();
		
		sendAgainText.setOnClickListener(new AuthCodeRegetListener(this));
		
		handler = new AuthCodeHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The page name matches the one used in onResume, so analytics start and end calls pair
		// up.
		MobclickAgent.onPageEnd(this.getString(R.string.forget_password));
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(this.getString(R.string.forget_password));
        MobclickAgent.onResume(this);
	}

}
