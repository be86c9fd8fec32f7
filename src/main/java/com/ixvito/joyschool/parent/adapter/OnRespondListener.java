/*
 * Callback receiving the behavior record whose respond button was tapped.
 */
package com.ixvito.joyschool.parent.adapter;

import com.ixvito.joyschool.parent.model.BehaviorRecord;

/*
 * 评价更新监听器
 */
public interface OnRespondListener {

	void onRespond(BehaviorRecord behaviorRecord);
}
