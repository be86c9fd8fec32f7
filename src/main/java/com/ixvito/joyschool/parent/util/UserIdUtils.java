package com.ixvito.joyschool.parent.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hashes the server expects: passwords and request keys go as the MD5 of their UTF-8 text, in
 * 32 lowercase hex digits, and a user's chat (Easemob) name is the same hash of the account.
 */
public final class UserIdUtils {

	public static String encrypt(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** The chat user name of an account, as the server hands it out at login (emc_user). */
	public static String toChatUserId(String account) throws NoSuchAlgorithmException {
		return encrypt(account);
	}
}
