/*
 * Holds one CityRegion row; toString labels area as name and code as pcode.
 */
package com.ixvito.joyschool.parent.region;

public final class RegionItem {

	public String area;
	public String code;
	public String description;

	@Override
	public final String toString() {
		return "MyListItem [name=" + this.area + ", pcode=" + this.code + "]";
	}

}
