// Stand-in for the pull-to-refresh library's listener named com.chico.pulltorefresh.library.f_2:
// as its implementations in the app read, a() runs on pull-down and b() on pull-up.
package com.chico.pulltorefresh.library;

public interface f_2 {
	void a();

	void b();
}
