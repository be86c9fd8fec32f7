/*
 * A plain search-filter record; optionIds, checkedFlags and options are raw collections that stay
 * null until assigned.
 */
package com.ixvito.joyschool.parent.model;

import java.util.HashMap;
import java.util.List;

public class ClassSearchFilter {

	public String choiceType;

	public int languageType;

	public String title;

	public List optionIds;

	public List checkedFlags;

	public HashMap options;

}
