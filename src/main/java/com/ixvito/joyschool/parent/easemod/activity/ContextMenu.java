/*
 * Popup menu activity for one chat message: onCreate picks a layout from the message type ordinal
 * in the "type" extra, and each button handler returns the "position" extra to the caller under
 * its own result code before finishing. The codes are copy 1, delete 2, forward 3, open 4,
 * download 5 and to cloud 6.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.ixvito.joyschool.parent.R;

// activity for chat context-menu
public class ContextMenu extends BaseActivity
{
    /**
     * Index of the message in the caller's list, echoed back unchanged; -1 when the caller sent
     * none.
     */
    private int position;
    
    public void copy(View view) {
        setResult(1, new Intent().putExtra("position", position));
        finish();
    }
    
    public void delete(View view) {
        setResult(2, new Intent().putExtra("position", position));
        finish();
    }
    
    public void download(View view) {
        setResult(5, new Intent().putExtra("position", position));
        finish();
    }
    
    public void forward(View view) {
        setResult(3, new Intent().putExtra("position", position));
        finish();
    }
    
    public void open(View view) {
        setResult(4, new Intent().putExtra("position", position));
        finish();
    }
    
    public void toCloud(View view) {
        setResult(6, new Intent().putExtra("position", position));
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage.Type.TXT.ordinal();
        // -1 matches no type ordinal, so a missing or unknown type sets no layout.
        int msgType = getIntent().getIntExtra("type", -1);
        if (msgType == EMMessage.Type.TXT.ordinal())
            setContentView(R.layout.context_menu_for_text);
        else if (msgType == EMMessage.Type.LOCATION.ordinal())
            setContentView(R.layout.context_menu_for_location);
        else if (msgType == EMMessage.Type.IMAGE.ordinal())
            setContentView(R.layout.context_menu_for_image);
        else if (msgType == EMMessage.Type.VOICE.ordinal())
            setContentView(R.layout.context_menu_for_voice);
        else if (msgType == EMMessage.Type.VIDEO.ordinal())
            setContentView(R.layout.context_menu_for_video);
        position = getIntent().getIntExtra("position", -1);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself closes the menu without calling setResult, so
        // the caller gets the default canceled result.
        finish();
        return true;
    }
}
