/*
 * Hosts the app's four tabs and coordinates start-up work. onCreate starts the push agent, builds
 * the tabs and registers a connectivity receiver. If a user id is in the session, it posts a
 * location submission. It also starts an update check unless the global cache holds a
 * versionUpdate or cancelUpdate entry. The tab listener keeps tabs 1 and 2 for logged-in users and
 * sends others to RegActivity. A located fix updates the session's cities, stops locating and is
 * sent to the server on a new thread. Connectivity messages can interrupt a running update
 * download, and onDestroy undoes the locating and receiver registration.
 */
package com.zenrolia.android.worker.func.main;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.broadcast.NetStateReceiver;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends TabActivity implements HttpResponseListener {
    /**
     * Static so reset() can switch tabs without an instance; each onCreate replaces it.
     */
    static TabHost tabHost;
    /**
     * Set in onCreate and passed to AppUpdate as both of its first two arguments.
     */
    static MainActivity instance;
    private LocatingRequestor locatingRequestor;
    private Handler handler;
    private Session session1;
    /**
     * Remembers the last selected tab other than 1 or 2.
     */
    private int beforetab = 0;
    long exitTime = 0;
    private String Tag = "MainActivity";
    private TextView textview;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        initTab();
        // Assigned before checkUpdate() runs below, since checkUpdate() hands this field to
        // AppUpdate.
        instance = this;
        //初始化网络广播监听
        networkBroadcast = new NetStateReceiver(networkStateHandler);
        //注册网络广播
        registerNetworkReceiver();
        // Must exist before the post below and before checkUpdate() passes it to AppUpdate.
        handler = new Handler();
        locatingRequestor = new BMapLocationRequestor(this);
        Session session = Baomu51ApplicationCustomer.getInstance().getSession();
        if (session != null) {
            if (session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
                // Posting defers the location request until after onCreate returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        submitMyLocation();
                    }
                });
            }
        }
        // The update check runs only when the cache holds neither versionUpdate nor cancelUpdate.
        String needUpdate = (String) new ClientContext().getOverallcache().get("versionUpdate");
        if (needUpdate == null) {
            if (new ClientContext().getOverallcache("cancelUpdate") == null) {
                checkUpdate();
            }
        }

    }

    /**
     * Tab i gets the tag i as a string ("0" to "3"); the change listener parses that tag back into
     * the index, so the activity and icon arrays must stay in the same order and length.
     */
    private void initTab() {
        tabHost = getTabHost();
        Object[] tabActivities = new Object[]{HomeActivity.class, OrderActivity.class, MyDataActivity.class, MoreActivity.class};
        int[] tabIcons = new int[]{R.drawable.action_search
                , R.drawable.action_locate
                , R.drawable.action_training_data
                , R.drawable.action_more};
        for (int i = 0; i < tabActivities.length; i++) {
            Intent intent = new Intent(this, (Class<?>) tabActivities[i]);
            View view = LinearLayout.inflate(this, R.layout.mainmenu_tab_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.tab_imageview_icon);
            iv.setImageResource(tabIcons[i]);
            tabHost.addTab(tabHost.newTabSpec(i + "").setIndicator(view).setContent(intent));
        }
        // The listener is attached after tab 0 is selected, so the initial selection does not run
        // the login check.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(ontabchangelistener);
    }

    public static void reset(int position) {
        // Does nothing until initTab() has set tabHost.
        if (tabHost != null) {
            tabHost.setCurrentTab(position);
        }
    }

    TabHost.OnTabChangeListener ontabchangelistener = new TabHost.OnTabChangeListener() {

        @Override
        public void onTabChanged(String tabTag) {
            int tab = Integer.parseInt(tabTag);
            Log.e(Tag, "tab" + tab);
            session1 = Baomu51ApplicationCustomer.getInstance().getSession();
            // Tabs 1 and 2 need a session with a user id. Example: with no session, tapping tab 1
            // calls reset(0), which fires this listener again with "0" and sets beforetab to 0;
            // RegActivity then starts with extra tab=1.
            if (tab == 2 || tab == 1) {
                Log.e(Tag, "taba" + tab);
                if (session1 == null || session1.getUserCustomer() == null || session1.getUserCustomer().getId() == null) {
                    MainActivity.reset(0);
                    Intent intent = new Intent(HomeActivity.homeactivity, RegActivity.class);
                    intent.putExtra("tab", tab);
                    MainActivity.this.startActivity(intent);
                }
            } else {
                beforetab = tab;
            }

        }
    };


    /**
     * Starts a location request whose handler runs once per fix and uploads it. The handler stops
     * locating right after the first fix, so normally one position is submitted per call.
     */
    private void submitMyLocation() {
        locatingRequestor.requestLocation(new LocationHandler() {
            @Override
            public void locatingError() {
            }

            @Override
            public void afterLocated(LocationPoint locationPoint) {
                if (LogUtil.isDebug()) {
                    LogUtil.debug("zenrolia", "Located : " + locationPoint.getLongitude() + "/" + locationPoint.getLatitude());
                }

                Map<String, Object> locationMap = new HashMap<String, Object>();
                Session session = Baomu51ApplicationCustomer.getInstance().getSession();
                // With a session, "id" is the user's id or 0 when there is none; without a session
                // no "id" entry is sent.
                if (session != null) {
                    if (session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
                        locationMap.put("id", Integer.valueOf(session.getUserCustomer().getId()));
                    } else {
                        locationMap.put("id", 0);
                    }
                }
                // "jingdu" carries the longitude and "weidu" the latitude.
                locationMap.put("jingdu", (locationPoint.getLongitude()));
                locationMap.put("weidu", locationPoint.getLatitude());

                //获取城市信息
                DEFAULT_CITY = locationPoint.getCity();
                Log.e("aaaaaaaa", "city" + DEFAULT_CITY);
                //更新Session中百度返回的城市
                if (!Util.isEmpty(DEFAULT_CITY) && session != null) {
                    //存入百度城市
                    session.setBaiduCity(DEFAULT_CITY);
                    // baiduCity is refreshed on every fix, but lastCity is filled and saved only
                    // when it was empty.
                    if (Util.isEmpty(session.getLastCity())) {//如果上次定位的城市为空则存入
                        session.setLastCity(DEFAULT_CITY);
                        Baomu51ApplicationCustomer.getInstance().saveSessioncity();
                    }
                    Baomu51ApplicationCustomer.getInstance().setSession(session);
                }
                // Stops the client's periodic updates so later fixes do not trigger more
                // submissions.
                locatingRequestor.cancelLocating();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on its own thread because the request is a blocking network
                            // call; a status other than 0 is logged as a failure.
                            RespProtocol respProtocol = JsonLoader.getLoader(getString(R.string.submit_my_location_service), mkQueryStringMap(locationMap), MainActivity.this).transform(RespTransformer.getInstance());
                            if (respProtocol.getStatus() != 0) {
                                Log.e("zenrolia", "提交位置信息错误！" + respProtocol.getMessage());
                            } else {
                                if (LogUtil.isDebug()) {
                                    LogUtil.debug("zenrolia", "提交位置信息成功！");
                                }
                            }
                        } catch (IOException e) {
                            Log.e("zenrolia", e.getMessage(), e);
                        }
                    }
                };
                Thread thread = new Thread(runnable);
                thread.start();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (locatingRequestor == null) {
            locatingRequestor = new BMapLocationRequestor(this);
        }
    }


    /**
     * Wraps dataMap in the request envelope: fixed version, sign, data type, token and apiKey
     * values, the device id as client id, a random UUID as request id, and the current time in
     * milliseconds. dataMap is serialized to a JSON string for the data field. If serialization
     * fails, data is set to null; if dataMap is null, no data is set.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("0.1");
        reqProtocol.setSign("sign");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        // getDeviceId() requires the READ_PHONE_STATE permission on Android.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String clientId = tm.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("apiKey");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());
        if (dataMap != null) {
            String data = null;
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        return reqProtocol.toRequestMap();
    }

    @Override
    public void onStatus(int status, String content) {
        if (Baomu51ApplicationCustomer.getInstance().isDebug()) {
            Log.d("IO_DEBUG", "statusCode = " + status);
            Log.d("IO_DEBUG", content);
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("ggggg", "destroy");
        stopLocating();
        unRegisterNetworkReceiver();
        appUpdate = null;
        super.onDestroy();
    }

    public void stopLocating() {
        locatingRequestor.cancelLocating();
    }

    public static String DEFAULT_CITY = null;


    /**
     * Posts to the handler created in onCreate, so calling this earlier fails with a null handler.
     */
    public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Shows a long, centred toast using a TextView in the login toast colour instead of the
     * default toast view.
     */
    public void showToastText(final String message) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView text = new TextView(getApplicationContext());
                text.setText(message);
                text.setTextColor(getResources().getColor(R.color.login_toast_text_color));
                toast.setView(text);
                toast.show();
            }
        });
    }

    /**
     * Same toast style with the network error string, and it also closes the shared progress
     * dialog.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MainActivity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView text = new TextView(getApplicationContext());
                text.setText(getString(R.string.app_net_error));
                text.setTextColor(getResources().getColor(R.color.login_toast_text_color));
                toast.setView(text);
                toast.show();
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    private NetStateReceiver networkBroadcast;  //网络监听
    /**
     * app升级处理类
     */
    private AppUpdate appUpdate = null;

    /**
     * 检查升级
     */
    private void checkUpdate() {
        if (NetUtil.checkNet(this)) {
            appUpdate = new AppUpdate(instance, instance, handler);
            //判断缓存中是否有cancelUpdate 没有才能启动
            if (new ClientContext().getOverallcache("cancelUpdate") == null) {
                appUpdate.startUpdateAsy("MainActivity");//进行升级检测
            }
        }
    }

    /**
     * 处理网络监听
     */
    private Handler networkStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // For message 4, an unfinished download (downloadOver false) is interrupted and a
                // retry dialog is shown; other messages are ignored.
                case 4: {
                    if (appUpdate != null) {
                        if (!appUpdate.downloadOver) {
                            //当下载中途断网的时候
                            appUpdate.interruptDownload();
                            appUpdate.retryDialogShow();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so every resume is matched by a pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 注册网络广播
     */
    private void registerNetworkReceiver() {
        // Listens for CONNECTIVITY_ACTION broadcasts; must be paired with
        // unRegisterNetworkReceiver() in onDestroy.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkBroadcast, filter);
    }

    /**
     * 反注册网络广播
     */
    private void unRegisterNetworkReceiver() {
        // Calling this for a receiver that is not registered throws, so it relies on registration
        // in onCreate.
        unregisterReceiver(networkBroadcast);
    }
}
