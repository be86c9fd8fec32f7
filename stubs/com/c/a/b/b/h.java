// Stand-in for the Weixin sign-in SDK request that LoginActivity fills as com.c.a.b.b.h (fields b and c).
package com.c.a.b.b;

public class h {
	public String b;
	public String c;
}
