package com.zenrolia.android.worker.func.appupade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.SoftwareVersion;
import com.zenrolia.android.worker.func.dialog.UpdateDialog;
import com.zenrolia.android.worker.func.dialog.UpdateService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * 版本检查：在线程中取服务器版本，比当前版本新时弹出更新对话框。
 * 已是最新版本时在缓存中记下"versionUpdate"，用户暂不更新时记下"cancelUpdate"。
 */
public class AppUpdate implements HttpResponseListener {
	public static String newVerCode; // 服务器版本号
	public boolean downloadOver = true; // 为false时正在下载安装包(UpdateService写入)
	public Runnable afterCheck; // 取到服务器版本后在handler的线程中运行，可为null
	private Context context;
	private Activity activity;
	private Handler handler;
	private SoftwareVersion softwareVersion;

	public AppUpdate(Context context, Activity activity, Handler handler) {
		this.context = context;
		this.activity = activity;
		this.handler = handler;
	}

	/** 检查更新，结果在handler的线程中处理 */
	public void startUpdateAsy(final String tag) {
		new Thread(new Runnable() {
			public void run() {
				try {
					QueryResult<Map<String, Object>> result = JsonLoader.getLoader(Constants.autonpdate_url,
							mkQueryStringMap(), AppUpdate.this).transform(QueryResultTransformer.getInstance());
					if (result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
						return;
					}
					Map<String, Object> map = result.getDataInfo().get(0);
					final SoftwareVersion version = new SoftwareVersion();
					version.setVercode((String) map.get("VERCODE"));
					version.setMsg((String) map.get("MSG"));
					version.setDownloadUrl((String) map.get("DOWNLOADURL"));
					version.setIsupdate((String) map.get("ISUPDATE"));
					newVerCode = version.getVercode();
					handler.post(new Runnable() {
						public void run() {
							if (afterCheck != null) {
								afterCheck.run();
							}
							showUpdate(version);
						}
					});
				} catch (IOException e) {
					Log.e(tag, "check update error", e);
				}
			}
		}).start();
	}

	private void showUpdate(final SoftwareVersion version) {
		if (version.getVercode().equals(GetConfig.getVerName(context))) {
			// 已是最新版本
			new ClientContext().putOverallcache("versionUpdate", version.getVercode());
			return;
		}
		softwareVersion = version;
		UpdateService.appUpdate = this;
		final UpdateDialog dialog = new UpdateDialog(context, activity, version, R.style.dialog);
		dialog.findViewById(R.id.zanbugengxin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 暂不更新：本次运行不再提示
				new ClientContext().putOverallcache("cancelUpdate", version.getVercode());
				dialog.exit();
			}
		});
	}

	/** 中断正在进行的下载 */
	public void interruptDownload() {
		context.stopService(new Intent(context, UpdateService.class));
		downloadOver = true;
	}

	/** 下载中断后询问是否重新下载 */
	public void retryDialogShow() {
		new AlertDialog.Builder(activity).setTitle("下载中断")
				.setMessage("网络连接已断开，新版本没有下载完成，是否重新下载？")
				.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(activity, UpdateService.class);
						i.putExtra("url", softwareVersion.getDownloadUrl());
						activity.startService(i);
					}
				}).setNegativeButton("取消", null).show();
	}

	private Map<String, String> mkQueryStringMap() {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		reqProtocol.setClientId(tm.getDeviceId());
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		reqProtocol.setData("{}"); // 无查询参数
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}
}
