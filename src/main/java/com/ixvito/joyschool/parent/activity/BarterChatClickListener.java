/*
 * Opens a chat with the user whose id is the barter item's uid when the attached view is clicked.
 * It finds the class member for that uid, converts the uid to a chat user id, records the item on
 * BarterListActivity's static fields and starts ChatActivity with both values.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.easemod.activity.ChatActivity;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserIdUtils;

final class BarterChatClickListener implements View.OnClickListener {
    final BarterDetailActivity activity;
    private final BarterItem item;

    BarterChatClickListener(BarterDetailActivity activity, BarterItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String contactId = this.item.uid;
        // A blank uid opens nothing and leaves the static fields as they were.
        if (!StringUtils.isBlank(contactId)) {
            ClassMember member = activity.owner.findMember(contactId, activity.classId);
            String userId = null;

            // If the conversion throws, userId stays null and ChatActivity still starts, with a
            // null "userId" extra.
            try {
                userId = UserIdUtils.toChatUserId(contactId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BarterListActivity.chatOpened = true;
            BarterListActivity.chatTargetId = this.item.id;
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("entity", member);
            activity.startActivity(intent);
        }
    }
}
