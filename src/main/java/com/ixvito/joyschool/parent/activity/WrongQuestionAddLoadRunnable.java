/*
 * Background lookup that finds the class member for the current user and class in imageDbHelper
 * and copies the student name into activity.pendingText.
 */
package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.model.ClassMember;

final class WrongQuestionAddLoadRunnable implements Runnable {
    final WrongQuestionAddActivity activity;

    WrongQuestionAddLoadRunnable(WrongQuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClassMember member = activity.imageDbHelper.findMember(activity.userId, activity.classId);
        // With no member found, pendingText keeps its prior value.
        if (member != null) {
            activity.pendingText = member.studentName;
        }
    }
}
