/*
 * Persists the session and a welcome flag in the private "session" SharedPreferences file, fetched
 * from the application instance on each call. saveSession writes the user ID and phone, then the
 * cities plus a "stored" marker, and then installs the session as current.
 * restoreFromSharedPreferences returns null until that marker exists and rebuilds a user only when
 * a userId was saved. deleteSession removes every session key but keeps the welcome flag.
 */
package com.zenrolia.android.worker.func.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Profile;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.data.Welcome;

/**
 * 会话和欢迎信息的本地存储(SharedPreferences)
 */
public class SessionService {

	private static SharedPreferences getPreferences() {
		return Baomu51ApplicationCustomer.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public static void saveWelcome(Welcome welcome) {
		// commit writes synchronously and returns after the file is written.
		getPreferences().edit().putBoolean("kaiguan", welcome.isKaiguan()).commit();
	}

	public static Welcome getwelcome() {
		Welcome welcome = new Welcome();
		welcome.setKaiguan(getPreferences().getBoolean("kaiguan", false));
		return welcome;
	}

	/** 存储会话对象,同时作为应用的当前会话 */
	public static void saveSession(Session session) {
		SharedPreferences.Editor editor = getPreferences().edit();
		UserCustomer userCustomer = session.getUserCustomer();
		// Putting null has the same effect as removing the key, so a later restore skips the user.
		editor.putString("userId", userCustomer == null ? null : userCustomer.getId());
		editor.putString("shoujihao", userCustomer == null || userCustomer.getProfile() == null ? null
				: userCustomer.getProfile().getShoujihao());
		editor.commit();
		// Commits separately and sets "stored", which restoreFromSharedPreferences requires.
		saveSessionctiy(session);
		Baomu51ApplicationCustomer.getInstance().setSession(session);
	}

	/** 只存储会话中的城市信息 */
	public static void saveSessionctiy(Session session) {
		getPreferences().edit().putBoolean("stored", true).putString("lastCity", session.getLastCity())
				.putString("baiduCity", session.getBaiduCity()).commit();
	}

	public static void deleteSession() {
		getPreferences().edit().remove("stored").remove("lastCity").remove("baiduCity").remove("userId")
				.remove("shoujihao").commit();
	}

	/** 载入存储的会话,没有存储过时返回null */
	public static Session restoreFromSharedPreferences() {
		SharedPreferences sp = getPreferences();
		// Without "stored", even a saved userId is ignored.
		if (!sp.getBoolean("stored", false)) {
			return null;
		}
		Session session = new Session();
		session.setLastCity(sp.getString("lastCity", null));
		session.setBaiduCity(sp.getString("baiduCity", null));
		if (sp.getString("userId", null) != null) {
			Profile profile = new Profile();
			profile.setShoujihao(sp.getString("shoujihao", null));
			UserCustomer userCustomer = new UserCustomer();
			userCustomer.setId(sp.getString("userId", null));
			userCustomer.setProfile(profile);
			session.setUserCustomer(userCustomer);
		}
		return session;
	}
}
