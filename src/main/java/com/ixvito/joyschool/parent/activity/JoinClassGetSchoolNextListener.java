/*
 * Acts on a click according to codeKey, which ShowCodeModeListener and ShowRegionModeListener
 * switch between "code" and "region". In code mode it copies the edit text into schoolName and
 * starts JoinClassSearchTask only when that text is non-blank; otherwise it does nothing. In
 * region mode it requires regionCode and then schoolTypeCode, showing a toast for the first blank
 * one. It then opens JoinClassSchoolListActivity with both codes, for a result under request code
 * 2.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class JoinClassGetSchoolNextListener implements View.OnClickListener {

	final JoinClassGetSchoolActivity activity;

	JoinClassGetSchoolNextListener(JoinClassGetSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.codeKey.equals("code")) {
			activity.schoolName = activity.classCodeEdit.getText().toString();
			if (!StringUtils.isBlank(activity.schoolName)) {
				new JoinClassSearchTask(activity).execute(new String[0]);
			}

		} else if (activity.codeKey.equals("region")) {
			if (StringUtils.isBlank(activity.regionCode)) {
				ToastUtil.showShortToast(activity, activity.getString(R.string.region_not_null));
				return;
			}
			
			if (StringUtils.isBlank(activity.schoolTypeCode)) {
				ToastUtil.showShortToast(activity, activity.getString(R.string.school_type_not_null));
				return;
			}
			
            activity.schoolListIntent = new Intent(activity, JoinClassSchoolListActivity.class);
            Bundle arguments = new Bundle();
            arguments.putString("region_code", activity.regionCode);
            arguments.putString("school_type_code", activity.schoolTypeCode);
            activity.schoolListIntent.putExtras(arguments);
            activity.startActivityForResult(activity.schoolListIntent, 2);
		}
	}
}
