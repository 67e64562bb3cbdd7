package com.zenrolia.android.worker.func.bodystringtransformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Profile;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;

/**
 * 把登录接口的返回内容转换为 LoginResult。
 * data 为 {"id":"用户id","shoujihao":"手机号","shifouzhuce":"1"|"0"}，据此生成新的会话。
 */
public class LoginTransformer implements BodyStringTransformer<LoginTransformer.LoginResult> {

	private static final LoginTransformer INSTANCE = new LoginTransformer();

	public static LoginTransformer getInstance() {
		return INSTANCE;
	}

	@Override
	public LoginResult transform(String body) {
		JsonObject o = JsonParser.parseString(body).getAsJsonObject();
		LoginResult result = new LoginResult();
		result.status = o.get("status").getAsInt();
		result.message = RespTransformer.text(o.get("message"));
		JsonElement data = o.get("data");
		if (data != null && data.isJsonObject()) {
			JsonObject d = data.getAsJsonObject();
			String shifouzhuce = RespTransformer.text(d.get("shifouzhuce"));
			if (shifouzhuce != null) {
				result.shifouzhuce = shifouzhuce;
			}
			Profile profile = new Profile();
			profile.setShoujihao(RespTransformer.text(d.get("shoujihao")));
			UserCustomer userCustomer = new UserCustomer();
			userCustomer.setId(RespTransformer.text(d.get("id")));
			userCustomer.setProfile(profile);
			result.session = new Session();
			result.session.setUserCustomer(userCustomer);
		}
		return result;
	}

	/**
	 * 登录结果：shifouzhuce 为"1"表示新用户需补充资料
	 */
	public static class LoginResult {

		private int status;
		private String message;
		private String shifouzhuce = "0";
		private Session session;

		public int getStatus() {
			return status;
		}

		public String getMessage() {
			return message;
		}

		public String getShifouzhuce() {
			return shifouzhuce;
		}

		public Session getSession() {
			return session;
		}
	}
}
