/*
 * Shows and edits the signed-in parent's profile: name, nickname, gender and language. onCreate
 * fills the rows from cached preferences and then starts ProfileLoadTask. Tapping a row opens
 * UpdatePersonActivity for free text, or a bottom popup for a fixed choice. An edited name or
 * nickname ends in saveProfile, which reads all four values back from the TextViews, so the
 * displayed text is what gets sent. A change of language also broadcasts a refresh notice before
 * the update task runs.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * Gender and language picks come back through listeners built in the constructor. Name and
 * nickname edits come back through onActivityResult with request code 0.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    private String schoolId;
    /**
     * Holds the language code as it was before the latest save, so saveProfile can tell whether
     * the language changed.
     */
    private String preLanguageType;
    private View.OnClickListener genderListener;
    private View.OnClickListener languageListener;
    private LinearLayout nameRow, nicknameRow, sexRow, languageRow;
    String branch;
    String remark;
    TextView nameText, nicknameText, sexText, languageText;
    String name, nickname, gender, KEY_INFO_ORG_TYPE, KEY_INFO_SUBJECT_CODE, languageType, KEY_INFO_ORG_NAME;
    // the stored avatar and e-mail, which a profile update keeps as they are
    String accountEmail, cachedSubject;

    /**
     * Replaced on each gender or language tap, so only the latest popup is referenced.
     */
    AvatarPopupWindow popupWindow;

    public PersonalActivity() {
        this.genderListener = new GenderSelectListener(this);
        this.languageListener = new LanguageSelectListener(this);
    }

    /**
     * Rebuilds the whole profile from the visible texts, turning the gender and language labels
     * back into codes with CodeUtils. The old language code is copied into preLanguageType before
     * the new one is read, so the check below compares old with new.
     */
    final void saveProfile() {
        preLanguageType = languageType;
        name = nameText.getText().toString();
        nickname = nicknameText.getText().toString();
        gender = CodeUtils.getGenderCode(this, sexText.getText().toString());
        languageType = CodeUtils.getLanguageCode(this, languageText.getText().toString());
        // Only a real language change sends the broadcast. Saving a new name while the language is
        // unchanged sends none.
        if(!preLanguageType.equals(languageType)){
            intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Notice");
            intent.putExtra("key", "refresh");
            sendBroadcast(intent);
        }
        // ProfileUpdateTask receives these ten values by position, so their order is part of its
        // contract. Org type, org name and subject code are resent exactly as they were read from
        // preferences.
        new ProfileUpdateTask(this).execute(new String[] {userId, token, name, nickname, gender, schoolId,
            KEY_INFO_ORG_TYPE, KEY_INFO_ORG_NAME, KEY_INFO_SUBJECT_CODE, languageType});

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: {
                switch (resultCode) {
                    case 0: {
                        if (data == null) {
                            break;
                        }
                        final Bundle extras = data.getExtras();
                        final String string = extras.getString("key");
                        if (string.equals("name")) {
                            this.name = data.getExtras().getString("value");
                            this.nameText.setText(this.name);
                        }
                        else if (string.equals("nickname")) {
                            this.nickname = data.getExtras().getString("value");
                            this.nicknameText.setText(this.nickname);
                        }
                        // Saves every current text, so the field just set above is included.
                        this.saveProfile();
                    }
                    default: {
                    }
                }
            }
            default: {
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // The name and nickname rows pass their current text as "value", so the editor starts from
        // it. The same "key" comes back in onActivityResult.
        switch (view.getId()) {
            case R.id.ll_name: {
                intent = new Intent(this, UpdatePersonActivity.class);
                intent.putExtra("key", "name");
                intent.putExtra("value", this.nameText.getText().toString());
                this.startActivityForResult(intent, 0);
                break;
            }
            case R.id.ll_nickname: {
                intent = new Intent(this, UpdatePersonActivity.class);
                intent.putExtra("key", "nickname");
                intent.putExtra("value", this.nicknameText.getText().toString());
                this.startActivityForResult(intent, 0);
                break;
            }
            case R.id.ll_sex: {
                // Offers three gender labels in this order; genderListener handles the user's
                // pick.
                this.popupWindow = new AvatarPopupWindow(this, this.genderListener, this.getString(R.string.unassigned), this.getString(R.string.female), this.getString(R.string.male));
                this.popupWindow.showAtLocation((View) this.findViewById(R.id.main), 80, 0, 0);
                break;
            }
            case R.id.ll_language_type: {
                // The language popup receives null in place of a third label.
                this.popupWindow = new AvatarPopupWindow(this, this.languageListener, this.getString(R.string.chinese), this.getString(R.string.english), null);
                this.popupWindow.showAtLocation((View) this.findViewById(R.id.main), 80, 0, 0);
                break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // Cached values are shown first, so the screen is filled before ProfileLoadTask finishes.
        super.onCreate(bundle);
        this.setContentView(R.layout.view_setting_personnal);
        this.setTitleText(this.getString(R.string.setting_personal_info));
        this.setLeftText("");
        this.setLeftClickListener(new FinishClickListener2(this));
        this.nameText = (TextView) this.findViewById(R.id.p_name);
        this.nameRow = (LinearLayout) this.findViewById(R.id.ll_name);
        this.nicknameText = (TextView) this.findViewById(R.id.p_nickname);
        this.nicknameRow = (LinearLayout) this.findViewById(R.id.ll_nickname);
        this.sexText = (TextView) this.findViewById(R.id.p_sex);
        this.sexRow = (LinearLayout) this.findViewById(R.id.ll_sex);
        this.languageText = (TextView) this.findViewById(R.id.p_language_type);
        this.languageRow = (LinearLayout) this.findViewById(R.id.ll_language_type);
        this.name = this.prefs.getName();
        // A key that is absent from preferences gives null rather than the empty-string default.
        this.nickname = this.prefs.preferences.contains("NICKNAME") ? this.prefs.preferences.getString("NICKNAME", "") : null;
        this.gender = this.prefs.preferences.contains("GENDER") ? this.prefs.preferences.getString("GENDER", "") : null;
        this.KEY_INFO_ORG_TYPE = this.prefs.preferences.contains("ORG_TYPE") ? this.prefs.preferences.getString("ORG_TYPE", "") : null;
        this.KEY_INFO_ORG_NAME = this.prefs.preferences.contains("ORG_NAME") ? this.prefs.preferences.getString("ORG_NAME", "") : null;
        this.KEY_INFO_SUBJECT_CODE = this.prefs.preferences.contains("SUBJECT_CODE") ? this.prefs.preferences.getString("SUBJECT_CODE", "") : null;
        this.languageType = this.prefs.getLanguage();
        if (!StringUtils.isBlank(this.name)) {
            this.nameText.setText(this.name);
        }
        if (!StringUtils.isBlank(this.nickname)) {
            this.nicknameText.setText(this.nickname);
        }
        if (!StringUtils.isBlank(this.gender)) {
            // Gender and language are stored as codes and shown through CodeUtils as labels;
            // saveProfile converts the labels back to codes.
            this.sexText.setText(CodeUtils.getGenderName(this, this.gender));
        }
        if (!StringUtils.isBlank(this.languageType)) {
            this.languageText.setText(CodeUtils.getLanguageName(this, this.languageType));
        }
        // Runs after the cached values are on screen; the row click listeners are attached only
        // after it starts.
        new ProfileLoadTask(this).execute(new String[0]);
        this.nameRow.setOnClickListener(this);
        this.nicknameRow.setOnClickListener(this);
        this.sexRow.setOnClickListener(this);
        this.languageRow.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        // The same page name goes to onPageEnd here and to onPageStart in onResume, so analytics
        // can pair the two calls.
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(this.getString(R.string.setting_personal_info));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.getString(R.string.setting_personal_info));
        MobclickAgent.onResume(this);
    }
}
