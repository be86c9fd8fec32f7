/*
 * One choice in the behavior tag picker: the id returned as the "tag" extra, the display name, and
 * the drawable resource for its icon.
 */
package com.ixvito.joyschool.parent.activity;

final class EvaTagItem {
	final EvaBehaviorDialogActivity owner;
	int id;
	String name;
	int iconRes;

	public EvaTagItem(EvaBehaviorDialogActivity evaBehaviorDialogActivity, int id, String name, int iconRes) {
		this.owner = evaBehaviorDialogActivity;
		this.id = id;
		this.name = name;
		this.iconRes = iconRes;
	}
}
