// Stands in for the Easemob chat SDK (in-memory, no server): error of a chat or group call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
