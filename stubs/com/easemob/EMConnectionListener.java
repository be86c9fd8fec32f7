// Stands in for the Easemob chat SDK (in-memory, no server): told when a login connects.
// With no server there is no connection to lose, so onDisconnected is never called.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
