package com.zenrolia.android.worker.func.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zenrolia.android.worker.func.util.NetUtil;

/**
 * 网络状态监听：连接断开时给handler发送消息4
 */
public class NetStateReceiver extends BroadcastReceiver {
	private Handler handler;

	public NetStateReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetUtil.checkNet(context)) {
			handler.sendEmptyMessage(4);
		}
	}
}
