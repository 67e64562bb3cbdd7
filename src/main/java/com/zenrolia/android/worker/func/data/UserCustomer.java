/*
 * Pairs a user ID with a Profile; SessionService.restoreFromSharedPreferences builds one whose
 * profile carries only the phone number.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 登录用户
 */
public class UserCustomer {
	private String id; // 用户ID
	private Profile profile; // 用户资料

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}
}
