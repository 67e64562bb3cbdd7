/*
 * Checks the about-us screen and the More screen's rows with Robolectric: each tap is judged by
 * the intent it starts, and the target activity is not built unless its own view is checked. The
 * about text comes from the server, so it is awaited with idleUntil before it is compared.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.main.MoreActivity;
import com.zenrolia.jswyjz.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us, and the More rows that open it and the WeChat page. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends TestSupport {

	@Test
	public void showsTheVersionTheServerTextAndOpensWebsiteMicroblogAndDialer() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("当前版本V1.0", ((TextView) about.findViewById(R.id.tv_dqbb)).getText().toString());
		TextView text = (TextView) about.findViewById(R.id.aboutUsText);
		// The view starts empty and is filled only when the server answers, so comparing it before
		// this wait would see an empty string.
		TestSupport.idleUntil(() -> text.getText().length() > 0);
		assertEquals("我们是一家提供住家保姆、月嫂、育儿嫂和小时工的家政服务公司。\n服务热线：400-000-0000\n营业时间：8:30-18:00",
				text.getText().toString());

		// click hands back the queued intent, so each tap's intent is read once and the next call
		// sees only its own.
		Intent web = click(about, R.id.about_us_wap_layout);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.service.example", web.getDataString());
		assertEquals("http://weibo.com/example_account", click(about, R.id.about_us_sina_layout).getDataString());
		Intent dial = click(about, R.id.about_us_tel_phone_layout);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void moreOpensAboutUsAndTheWeChatPage() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// The intent is not built into an activity here, so only its target class is checked.
		assertEquals(AboutUsActivity.class.getName(), click(more, R.id.more_about_us_layout).getComponent().getClassName());
		Intent wx = click(more, R.id.more_attention_wx_layout);
		assertEquals(AttentionWXActivity.class.getName(), wx.getComponent().getClassName());
		// The page is built from the intent More started, to check the title it sets.
		AttentionWXActivity page = Robolectric.buildActivity(AttentionWXActivity.class, wx).setup().get();
		assertEquals("关注微信", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
	}
}
