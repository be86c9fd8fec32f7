/*
 * Full-screen wheel picker that shows one list of names. The integer "Tag" extra chooses the list
 * and its title, and a parallel array of codes is loaded alongside it. typeNames feeds the wheel
 * adapter. typeNames, typeCodes and wheelView are package-visible, next to the
 * WheelConfirmListener and WheelCancelListener set on the two buttons. A tap above the popup
 * layout closes the picker with a slide animation.
 */
package com.ixvito.joyschool.parent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.view.wheel.WheelView;
import com.ixvito.joyschool.parent.view.wheel.adapter.WheelTextAdapter;

public class WheelDialogAvtivity extends Activity {
    WheelView wheelView;
    private Button cancelButton, doneButton;
    private TextView titleView;
    private String title;
    String[] typeNames;
    String[] typeCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_wheel);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretching the window to the parent on both axes keeps the area above the popup layout
        // inside this activity, so touches there reach onTouchEvent.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // Tags 1000 to 1004 each pick a title and a pair of name and code arrays. Any other tag,
        // including the default 0 when the extra is absent, leaves title and both arrays null.
        int tag = getIntent().getIntExtra("Tag", 0);
        if (tag == 1000) {
            title = "科目";
            typeNames = getResources().getStringArray(R.array.question_subject_type);
            typeCodes = getResources().getStringArray(R.array.question_subject_type_code);
        } else if (tag == 1001) {
            title = "科目";
            typeNames = getResources().getStringArray(R.array.subject_type);
            typeCodes = getResources().getStringArray(R.array.subject_type_code);
        } else if (tag == 1002) {
            title = "错题原因类型";
            typeNames = getResources().getStringArray(R.array.wrong_quetion_type);
            typeCodes = getResources().getStringArray(R.array.wrong_quetion_code);
        } else if (tag == 1003) {
            title = "学校类型";
            typeNames = getResources().getStringArray(R.array.school_type);
            typeCodes = getResources().getStringArray(R.array.school_type_code);
        } else if (tag == 1004) {
            title = "家长身份";
            typeNames = getResources().getStringArray(R.array.parent_type);
            typeCodes = getResources().getStringArray(R.array.parent_type_code);
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);

        doneButton = (Button) findViewById(R.id.btn_done);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        wheelView = (WheelView) findViewById(R.id.id_province);
        wheelView.setViewAdapter(new WheelTextAdapter(this, typeNames));
        wheelView.setVisibleItems(7);

        doneButton.setOnClickListener(new WheelConfirmListener(this));
        cancelButton.setOnClickListener(new WheelCancelListener(this));
    }

    /**
     * Package-visible so other classes in the package can close the picker the same way. The
     * animation override comes right after finish() so it applies to the closing transition.
     */
    final void dismissDialog() {
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // top is the popup layout's top edge within its parent, and y is the touch position. A
        // lift at y 120 against a top of 400 counts as a tap outside and dismisses the picker.
        final int top = findViewById(R.id.pop_layout).getTop();
        final int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                dismissDialog();
            }
        }

        // Returning true consumes every touch, including down and move, so the gesture keeps
        // arriving here until the lift.
        return true;
    }
}
