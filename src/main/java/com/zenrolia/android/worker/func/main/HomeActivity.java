/*
 * Runs the home screen: a timed banner carousel with page dots, a grid of service-type tiles, a
 * city chooser and a shortcut to hourly workers. onCreate builds the carousel from three
 * string-resource entries and shows a cached city name. onResume downloads the category list on a
 * worker thread, or skips this if it resumes within an hour of the last recorded pause. The
 * download fills InnerData, then the main thread builds the grid from InnerData.TYPE_LIST. Tiles,
 * filter and city choices all write into the static queryCondition, which the search screen reads
 * after fireChagned.
 */
package com.zenrolia.android.worker.func.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.adapter.Home_Acc_Manager_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.CnnManagerImg;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Also acts as the listener for city selection, filter selection, query changes, category loading
 * and HTTP status, so the selectors and loaders can call back into it directly.
 */
public class HomeActivity extends Activity implements View.OnClickListener, CityConditionSelector.OnCitySelected, QueryCondition.ChangedListener, FilterConditionSelector.OnFilterConditionSelectedListener, InnerData.OnCategoryLoadedListener, HttpResponseListener {
    /**
     * Set in onCreate and used as the Context by handlers, threads and anonymous listeners, so it
     * must be assigned before initviewpagerurl runs.
     */
    public static HomeActivity homeactivity;
    public static int height;
    /**
     * Static, so it outlives this Activity instance; initConditions creates it only when it is
     * still null, and tiles and selectors mutate it in place.
     */
    public static QueryCondition queryCondition;
    /**
     * Banner entries shared with the adapter built in home_acc_manager_handler; initviewpagerurl
     * replaces the list each time onCreate runs.
     */
    public static ArrayList<CnnManagerImg> list;
    /**
     * Decides whether onPause records a timestamp; it is true after a full reload and false after
     * an in-hour resume, so the one-hour window counts from the pause that followed the last
     * reload.
     */
    public boolean needRememberTime = false;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    long exitTime = 0;
    private Handler handler;
    private CityConditionSelector cityConditionSelector;
    private FilterConditionSelector filterConditionSelector;
    private ViewPager viewpager;
    private ImageLoader imageLoader;
    /**
     * Zero means no pause has been recorded yet, which onResume treats as "load everything".
     */
    private long pauseTimeInMillis;
    private LinearLayout home_acc_manager_viewpager;
    private LinearLayout travle_dotContainer;
    private Home_Acc_Manager_Adapter home_acc_manager_adapter;
    private ImageView[] tips;
    /**
     * Index of the next banner page to show; message 2 jumps to it and onPageSelected sets it to
     * the selected position plus one.
     */
    private int home_acc_manager_pager = 0;
    private RelativeLayout hour_worker;

    /**
     * Drives the carousel on the main thread: message 1 attaches the adapter once, and message 2
     * moves the pager to home_acc_manager_pager.
     */
    public Handler home_acc_manager_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The adapter is built here rather than in initviewpager, so list and
                    // imageLoader must already be set when message 1 arrives.
                    home_acc_manager_adapter = new Home_Acc_Manager_Adapter(homeactivity, list, imageLoader);
                    viewpager.setAdapter(home_acc_manager_adapter);
                    // With a delay of zero this is still queued, so the increment below runs first
                    // and message 2 shows page 1 rather than page 0.
                    home_acc_manager_handler.sendEmptyMessageDelayed(2, 0l);
                    home_acc_manager_pager++;
                    break;
                case 2:
                    // No bounds check here; whatever index the counter holds is passed straight to
                    // the pager.
                    viewpager.setCurrentItem(home_acc_manager_pager);
                    break;
            }
        }
    };

    /**
     * Shared by every tile in initUI; weight 1 splits each row equally, and initUI then changes
     * margins, size and gravity on this same object for every tile.
     */
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    /**
     * Row parameters shared by all rows; initUI adds a 10px bottom margin before the first row is
     * added.
     */
    LinearLayout.LayoutParams lplin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


    /**
     * Order matters: the layout must be inflated before any findViewById, and homeactivity and
     * handler must exist before the carousel posts messages or uses the Activity as a Context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        PushAgent.getInstance(this).onAppStart();
        // Stored before anything else so the static reference is ready for the carousel, the tile
        // listeners and the background loader.
        homeactivity = this;
        // Created on the main thread, so every Runnable posted to it (network results, toasts)
        // runs on the UI thread.
        handler = new Handler();
        // The pager is created in code rather than inflated, and initviewpager adds it to the
        // home_acc_manager container.
        viewpager = new ViewPager(homeactivity);
        initviewpagerurl();
        onclickListener();
        // Shows the city from the saved session right away, before categories finish loading and
        // onCategoryLoaded sets the default city.
        setFalseCityTitle();
        hour_worker = (RelativeLayout) findViewById(R.id.hour_worker);
        hour_worker.setOnClickListener(this);

    }

    /**
     * Builds three banner entries, each with a link and an image URL read from string resources,
     * then sets up the pager when the list is non-empty.
     */
    private void initviewpagerurl() {
        list = new ArrayList<CnnManagerImg>();
        // Index i picks the resource pair: 0 gives the "one" strings, 1 the "two" strings, 2 the
        // "three" strings; no other index occurs because the loop stops at 3.
        for (int i = 0; i < 3; i++) {
            CnnManagerImg cnnimg = new CnnManagerImg();
            if (i == 0) {
                Log.e("aasss", "00");
                cnnimg.setLink(getString(R.string.home_cnn_message_linkurl_one));
                cnnimg.setSrc_android(getString(R.string.honm_cnn_message_imgurl_one));
            } else if (i == 1) {
                Log.e("aasss", "11");
                cnnimg.setLink(getString(R.string.home_cnn_message_linkurl_two));
                cnnimg.setSrc_android(getString(R.string.honm_cnn_message_imgurl_two));
            } else if (i == 2) {
                Log.e("aasss", "22");
                cnnimg.setLink(getString(R.string.home_cnn_message_linkurl_three));
                cnnimg.setSrc_android(getString(R.string.honm_cnn_message_imgurl_three));
            }
            Log.e("aasss", "33");
            list.add(cnnimg);
            Log.e("aasss", "44");
        }
        // Always true here, since the loop adds three entries to a fresh list.
        if (list.size() != 0 && list != null) {
            initviewpager();
        }
        Log.e("aasss", "55");
    }


    /**
     * Sizes the pager from the screen height, adds it and its page dots to the layout, then starts
     * the carousel by sending message 1.
     */
    @SuppressLint("InlinedApi")
    private void initviewpager() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        // Raw display height in pixels, stored in the static field for use elsewhere.
        height = mDisplay.getHeight();
        home_acc_manager_viewpager = (LinearLayout) findViewById(R.id.home_acc_manager);
        travle_dotContainer = (LinearLayout) findViewById(R.id.travle_dotContainer);
        // The banner takes a tenth of the screen height; for example, a 1920px display gives a
        // 192px pager.
        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height / 10);
        viewpager.setBackgroundResource(R.drawable.cnn_messagebg);
        viewpager.setLayoutParams(par);
        home_acc_manager_viewpager.addView(viewpager);
        home_acc_manager_viewpager.invalidate();
        // Assigned before message 1 is handled, because the adapter receives this loader.
        imageLoader = ImageLoader.getInstance();
        createTips();
        // Must be registered before message 1, so the first page selection also updates the dots
        // and the counter.
        viewpager.setOnPageChangeListener(onpagerchangelistener);
        // Sent last, so the handler finds the pager, dots and image loader already set up.
        home_acc_manager_handler.sendEmptyMessage(1);
    }

    /**
     * Makes one dot per banner entry; three entries give three dots, with the first shown as
     * selected.
     */
    private void createTips() {
        tips = new ImageView[list.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(homeactivity);
            // Fixed 20x20 pixel dots with 8px side gaps, not scaled for screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(layoutParams);
            tips[i] = imageView;
            // The first dot starts highlighted to match the first page; onPageSelected repaints
            // all dots on each change.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.dotgreen);
            } else {
                tips[i]
                        .setBackgroundResource(R.drawable.dotgary);
            }
            travle_dotContainer.addView(tips[i]);
        }
    }


    /**
     * Decides between a full reload of categories and a quick refresh of the city label, based on
     * how long the Activity was paused.
     */
    @Override
    protected void onResume() {
        Log.e("HomeActivity", "5555555");
        super.onResume();
        MobclickAgent.onResume(this);
		/* 如果空的时间 */
        if (pauseTimeInMillis == 0) {
            needRememberTime = true;
            initConditions();
        } else {
			/* 如果当前和上一次时间没有超过1小时 */
            Calendar calendar = Calendar.getInstance();
            long nowTimeInMillis = calendar.getTimeInMillis();
            // Reload is skipped only when the gap is under 3,600,000 ms and categories are already
            // cached. Example: paused at 10:00, resumed at 10:30, which is 30 minutes, so only the
            // label is refreshed.
            if ((nowTimeInMillis - pauseTimeInMillis < 60 * 60 * 1000) && InnerData.TYPE_LIST != null) { // 1小时以内
                TextView csCity = (TextView) findViewById(R.id.home_city_text);
                if (!Util.isEmpty(QueryCondition.getDefaultCity().getValue())) {
                    csCity.setText(QueryCondition.getDefaultCity().getValue());
                    csCity.setVisibility(View.VISIBLE);
                }
                // Stops the next onPause from updating the timestamp. Example: pause recorded at
                // 10:00, in-hour resume, pause at 10:50 not recorded, resume at 11:05 is 65
                // minutes after 10:00, so it reloads.
                needRememberTime = false;
            } else { // 1小时以外
                needRememberTime = true;
                initConditions();
            }
        }
        Log.e("HomeActivity", "66666666666");
    }

    /**
     * 初始化查询条件
     */
    private void initConditions() {

        // Shows a progress dialog, makes sure a query condition exists, then loads the category
        // list on a background thread and builds the tile grid on the main thread. The dialog is
        // closed in the finally block whether loading succeeds or fails.
        Log.e("HomeActivity", "aaaaaaaaaaaa");

        ProcessDialogUtils.showProcessDialog(homeactivity);
        // Registers this Activity so that onCategoryLoaded can create the city and filter
        // selectors.
        InnerData.onCategoryLoadedListener = this;
        if (queryCondition == null) {
            queryCondition = QueryCondition.makeDefaultQueryCondition();
        }
        // Set again on every load, including on a query condition kept in the static field from an
        // earlier instance.
        queryCondition.setChangedListener(this);
        final String categoryUrl = getString(R.string.search_employer_category_url);
        synchronized (this) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocking request sent with the common protocol parameters plus
                        // para=category, then parsed by QueryResultTransformer.
                        final QueryResult<Map<String, Object>> queryResult = JsonLoader.getLoader(categoryUrl,
                                mkCategoryQueryStringMap(), homeactivity).transform(
                                QueryResultTransformer.getInstance());
                        // A null result is shown to the user as a network error, and the thrown
                        // IOException then takes the catch path below.
                        if (queryResult == null) {
                            showNetworkErrorToast();
                            throw new IOException("查找阿姨异常！");
                        }
                        List<Map<String, Object>> categoryList = queryResult.getDataInfo();
                        if (LogUtil.isDebug()) {
                            Log.d("zenrolia", "InnerData.categoryList set,total count " + categoryList.size());
                        }
                        // Stores the list in InnerData; the main-thread block below reads
                        // InnerData.TYPE_LIST, not this list.
                        InnerData.setCategoryList(categoryList);
                        // View changes must happen on the UI thread, so building the grid is
                        // posted through the main-thread handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If TYPE_LIST is still null, no grid is built and the dialog is
                                // closed by the finally block instead.
                                if (InnerData.TYPE_LIST != null) {
                                    int count = InnerData.TYPE_LIST.size();
                                    initUI(count);
                                    ProcessDialogUtils.closeProgressDilog();
                                }
                            }
                        });
                    } catch (IOException e) {
                        Log.e("IO_EXCEPTION", "loading " + categoryUrl, e);
                        showNetworkErrorToast();
                    } finally {
                        ProcessDialogUtils.closeProgressDilog();
                    }
                }
            });
            thread.start();
        }
        Log.e("HomeActivity", "bbbbbbbbbbbbb");

    }

    /**
     * 生成类型查询字符串
     */
    private Map<String, String> mkCategoryQueryStringMap() {
        // Request payload for the category lookup; it is JSON-encoded into the protocol's data
        // field.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("para", "category");
        return mkQueryStringMap(dataMap);
    }


    /**
     * Wraps a payload in the request envelope: fixed version, sign, data type, token and API key,
     * the device ID as client ID, a random UUID as request ID and the current time in
     * milliseconds. If dataMap is null, no data is set; if JSON encoding fails, the error is
     * logged and data stays null.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("0.1");
        reqProtocol.setSign("sign");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        //得到手机设备唯一标识符
        TelephonyManager telephonyManager = (TelephonyManager) homeactivity.getSystemService(Context.TELEPHONY_SERVICE);
        String clientId = telephonyManager.getDeviceId();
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

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles only the hourly-worker panel and the city-chooser title; any other id falls
        // through and does nothing.
        int id = v.getId();
        switch (id) {

            case R.id.hour_worker:
                /***
                 *   跳转到点时工页面
                 */

                startActivity(new Intent(homeactivity, Appointment_Hour_WorkerActivity.class));

                break;

            /**
             * 所以城市按钮
             */
            case R.id.home_title_citychose_layout:
                TextView csCity = (TextView) homeactivity.findViewById(R.id.home_city_text);
                if (cityConditionSelector != null) {
                    // The selector is passed the title TextView so it can place itself and show
                    // the chosen city.
                    cityConditionSelector.showSelector(v, csCity);
                } else {
                    // cityConditionSelector is created only in onCategoryLoaded, so before
                    // categories arrive, a tap shows the network error toast instead.
                    showNetworkErrorToast();
                }

                break;
        }
    }

    /**
     * Runs after categories are loaded: it posts a UI update that shows the default city and
     * applies it to the query, then creates the city and filter selectors and wires them back to
     * this Activity.
     */
    @Override
    public void onCategoryLoaded() {
        // The new thread only posts to the main handler, so the label and query updates still run
        // on the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView csCity = (TextView) homeactivity.findViewById(R.id.home_city_text);
                        csCity.setText(QueryCondition.getDefaultCity().getValue());
                        csCity.setVisibility(View.VISIBLE);
                        // The default city is copied into the shared query, and fireChagned
                        // notifies its listener.
                        HomeActivity.queryCondition.setCity(QueryCondition.getDefaultCity());
                        HomeActivity.queryCondition.fireChagned();
                    }
                });
            }
        });
        thread.start();
        cityConditionSelector = new CityConditionSelector();
        cityConditionSelector.setMainActivity(homeactivity);
        cityConditionSelector.setOnCitySelectedListener(this);
        filterConditionSelector = new FilterConditionSelector();
        filterConditionSelector.setActivity(homeactivity);
        // The filter selector works on the same static queryCondition that the tiles and city
        // selection change.
        filterConditionSelector.setQueryCondition(queryCondition);
        filterConditionSelector.setOnFilterConditionSelectedListener(this);

    }

    /**
     * Item codes have the form "tag:code", so a code must contain a colon. For example, "服务员类型:3"
     * gives tag 服务员类型 and code "3", which sets the type to Item("3", value). Other tags only reset
     * paging and fire a change.
     */
    @Override
    public void onFilterConditionSelected(QueryCondition.Item item) {
        String[] codes = item.getCode().split(":");
        String tag = codes[0];
        String realCode = codes[1];


        if ("服务员类型".equals(tag)) {
            queryCondition.setLeixing(new QueryCondition.Item(realCode, item.getValue()));

        }
        queryCondition.resetPageInfo();
        queryCondition.fireChagned();
    }

    /**
     * Registered as the query's change listener in initConditions, but takes no action.
     */
    @Override
    public void onConditionChanged(QueryCondition condition) {

    }

    /**
     * Changing the city clears the district (quyu) and resets paging, so earlier results from
     * another city do not carry over.
     */
    @Override
    public void onCitySelected(QueryCondition.Item item) {
        setCityTitle(item);
        queryCondition.setCity(item);
        queryCondition.setQuyu(null);
        queryCondition.resetPageInfo();
        queryCondition.fireChagned();
    }

    /**
     * 修改首页城市显示名字
     */
    private void setCityTitle(QueryCondition.Item item) {
        // Updates the title, then saves the name as the session's last city, creating a Session
        // when there is none, so setFalseCityTitle can show it on the next launch.
        TextView csCity = (TextView) homeactivity.findViewById(R.id.home_city_text);
        csCity.setText(item.getValue());
        Session session = Baomu51ApplicationCustomer.getInstance().getSession();
        if (session == null) session = new Session(); // 退出登录后没有会话
        session.setLastCity(item.getValue());
        Baomu51ApplicationCustomer.getInstance().setSession(session);
        Baomu51ApplicationCustomer.getInstance().saveSessioncity();
    }


    /**
     * Picks the label from the saved session: the last chosen city first, then the located city
     * from getBaiduCity, and otherwise the placeholder "定位中".
     */
    private void setFalseCityTitle() {
        TextView csCity = (TextView) homeactivity.findViewById(R.id.home_city_text);
        Session session = Baomu51ApplicationCustomer.getInstance().getSession();
        if (session == null) {
            session = new Session();
        }
        Log.e("ggggg", "lastcity" + session.getLastCity());
        if (!Util.isEmpty(session.getLastCity())) {
            csCity.setText(session.getLastCity());
        } else if (!Util.isEmpty(session.getBaiduCity())) {
            csCity.setText(session.getBaiduCity());
        } else {
            csCity.setText("定位中");
        }

    }


    /**
     * Only the city chooser title is wired here; the hourly-worker panel gets its listener in
     * onCreate.
     */
    private void onclickListener() {
        findViewById(R.id.home_title_citychose_layout).setOnClickListener(this);
    }


    /**
     * Records the pause time only when needRememberTime is set, so onResume measures the hour from
     * the pause after the last full reload.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.e("BBBBBBBBBB", "needRememberTime" + needRememberTime);

        if (needRememberTime) {
            Calendar calendar = Calendar.getInstance();
            pauseTimeInMillis = calendar.getTimeInMillis();

        }
    }

    /**
     * Logs the HTTP status and body only when the application is in debug mode.
     */
    @Override
    public void onStatus(int statusCode, String body) {
        if (Baomu51ApplicationCustomer.getInstance().isDebug()) {
            Log.e("IO_DEBUG", "statusCode = " + statusCode);
            Log.e("IO_DEBUG", body);
        }
    }

    /**
     * 首页模块的展示
     */

    public void initUI(int length) {
        // Rebuilds the tile grid, three tiles per row, with a new horizontal row started at every
        // index divisible by 3. For example, 7 categories give rows starting at 0, 3 and 6. Each
        // row's id is the index of its first tile. Tiles 0 to 5 get fixed images and open the
        // search screen with type codes "1" to "6"; tiles from 6 up get a generic image and no
        // click action.
        ImageView[] imgArrayp = new ImageView[length];
        LinearLayout lin1 = null;
        LinearLayout linVertical = (LinearLayout) findViewById(R.id.linearLayout1);
        // Cleared first because the grid is rebuilt on every full reload from onResume.
        linVertical.removeAllViews();
        lplin.setMargins(0, 0, 0, 10);
        for (int i = 0; i < length; i++) {
            if (i % 3 == 0) {
                lin1 = new LinearLayout(homeactivity);
                /*设置为水平排列*/
                lin1.setOrientation(LinearLayout.HORIZONTAL);
                lin1.setGravity(Gravity.CENTER_VERTICAL);
                lin1.setId(i);
                linVertical.addView(lin1, lplin);
            }
            imgArrayp[i] = new ImageView(homeactivity);


            lp.setMargins(10, 10, 10, 25);
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = LinearLayout.LayoutParams.FILL_PARENT;
            lp.gravity = Gravity.CENTER;
            imgArrayp[i].setLayoutParams(lp);
            // Tile positions are matched to TYPE_LIST only by index; the values printed here are
            // not used to pick images or codes.
            System.out.println("code=======>" + InnerData.TYPE_LIST.get(i).getCode());
            System.out.println("value=======>" + InnerData.TYPE_LIST.get(i).getValue());
            switch (i) {
                case 0:
                    Drawable drawable = null;
                    Drawable drawableRight = null;
                    Drawable drawableBottom = null;
                    drawable = homeactivity.getResources().getDrawable(R.drawable.nurse_type1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    drawableRight = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    drawableBottom = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
                    drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
                    imgArrayp[i].setImageDrawable(drawable);
                    imgArrayp[0].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            System.out.println(" 住家保姆=============??=======>");
                            MobclickAgent.onEvent(homeactivity, "shouye_zhujiabaomu");
                            // Each tile sets its type code, resets paging and fires the change
                            // before the search screen opens, so that screen starts from page one
                            // of the chosen type.
                            queryCondition.setLeixing(new QueryCondition.Item("1", "住家保姆"));
                            queryCondition.resetPageInfo();
                            queryCondition.fireChagned();
                            startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));

                        }
                    });
                    break;
                case 1:
                    Drawable drawable1 = null;
                    Drawable drawable1Bottom = null;
                    drawable1 = homeactivity.getResources().getDrawable(R.drawable.nurse_type2);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    drawable1Bottom = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
                    drawable1Bottom.setBounds(0, 0, drawable1Bottom.getIntrinsicWidth(), drawable1Bottom.getIntrinsicHeight());
                    imgArrayp[i].setImageDrawable(drawable1);
                    imgArrayp[1].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            System.out.println(" 不住家保姆=============??=======>");
                            MobclickAgent.onEvent(homeactivity, "shouye_buzhujiabaomu");
                            queryCondition.setLeixing(new QueryCondition.Item("2", "不住家保姆"));
                            queryCondition.resetPageInfo();
                            queryCondition.fireChagned();
                            startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));

                        }
                    });
                    break;
                case 2:
                    Drawable drawable2 = null;
                    Drawable drawable2Right = null;
                    Drawable drawable2Bottom = null;
                    drawable2 = homeactivity.getResources().getDrawable(R.drawable.nurse_type3);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    drawable2Right = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
                    drawable2Right.setBounds(0, 0, drawable2Right.getIntrinsicWidth(), drawable2Right.getIntrinsicHeight());
                    drawable2Bottom = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
                    drawable2Bottom.setBounds(0, 0, drawable2Bottom.getIntrinsicWidth(), drawable2Bottom.getIntrinsicHeight());
                    imgArrayp[i].setImageDrawable(drawable2);
                    imgArrayp[2].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            System.out.println(" 月嫂============??=======>");
                            MobclickAgent.onEvent(homeactivity, "shouye_yusao");
                            queryCondition.setLeixing(new QueryCondition.Item("3", "月嫂"));
                            queryCondition.resetPageInfo();
                            queryCondition.fireChagned();
                            startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));

                        }
                    });
                    break;
                case 3:
                    Drawable drawable3 = null;
                    Drawable drawable3Bottom = null;
                    drawable3 = homeactivity.getResources().getDrawable(R.drawable.nurse_type4);
                    drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                    drawable3Bottom = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
                    drawable3Bottom.setBounds(0, 0, drawable3Bottom.getIntrinsicWidth(), drawable3Bottom.getIntrinsicHeight());
                    imgArrayp[i].setImageDrawable(drawable3);
                    imgArrayp[3].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            System.out.println(" 育儿嫂============??=======>");
                            MobclickAgent.onEvent(homeactivity, "shouye_yuersao");
                            queryCondition.setLeixing(new QueryCondition.Item("4", "育儿嫂"));
                            queryCondition.resetPageInfo();
                            queryCondition.fireChagned();
                            startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));

                        }
                    });
                    break;
                case 4:
                    Drawable drawable4 = null;
                    Drawable drawable4Right = null;
                    Drawable drawable4Bottom = null;
                    drawable4 = homeactivity.getResources().getDrawable(R.drawable.nurse_type5);
                    drawable4.setBounds(0, 0, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight());
                    drawable4Right = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
                    drawable4Right.setBounds(0, 0, drawable4Right.getIntrinsicWidth(), drawable4Right.getIntrinsicHeight());
                    drawable4Bottom = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
                    drawable4Bottom.setBounds(0, 0, drawable4Bottom.getIntrinsicWidth(), drawable4Bottom.getIntrinsicHeight());
                    imgArrayp[i].setImageDrawable(drawable4);
                    imgArrayp[4].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            System.out.println(" 长期小时工============??=======>");
                            MobclickAgent.onEvent(homeactivity, "shouye_changqixiaoshigong");
                            queryCondition.setLeixing(new QueryCondition.Item("5", "小时工"));
                            queryCondition.resetPageInfo();
                            queryCondition.fireChagned();
                            startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));


                        }
                    });
                    break;
                case 5:
                    Drawable drawable5 = null;
                    Drawable drawable5Bottom = null;
                    drawable5 = homeactivity.getResources().getDrawable(R.drawable.buttonclick_all);
                    drawable5.setBounds(0, 0, drawable5.getIntrinsicWidth(), drawable5.getIntrinsicHeight());
                    drawable5Bottom = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
                    drawable5Bottom.setBounds(0, 0, drawable5Bottom.getIntrinsicWidth(), drawable5Bottom.getIntrinsicHeight());
                    imgArrayp[i].setImageDrawable(drawable5);
                    imgArrayp[5].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // "6" paired with "不限" is the unrestricted choice for the last fixed
                            // tile.
                            queryCondition.setLeixing(new QueryCondition.Item("6", "不限"));
                            queryCondition.resetPageInfo();
                            queryCondition.fireChagned();
                            startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));

                        }
                    });
                    break;
                default:
                    Drawable drawable6 = null;
                    Drawable drawable6Right = null;
                    Drawable drawable6Bottom = null;
                    drawable6 = homeactivity.getResources().getDrawable(R.drawable.buttonclick_all);
                    drawable6.setBounds(0, 0, drawable6.getIntrinsicWidth(), drawable6.getIntrinsicHeight());
                    drawable6Right = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
                    drawable6Right.setBounds(0, 0, drawable6Right.getIntrinsicWidth(), drawable6Right.getIntrinsicHeight());
                    drawable6Bottom = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
                    drawable6Bottom.setBounds(0, 0, drawable6Bottom.getIntrinsicWidth(), drawable6Bottom.getIntrinsicHeight());
                    imgArrayp[i].setImageDrawable(drawable6);


            }
            // Relies on lin1 having been set by a preceding index divisible by 3; since i starts
            // at 0, the first tile always creates a row.
            lin1.addView(imgArrayp[i], lp);

        }
    }

    /**
     * Safe to call from the background loader, since all toast work is posted to the main handler.
     * It also closes the progress dialog, which acts as a terminal step for a failed load.
     */
    public void showNetworkErrorToast() {

        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(homeactivity, getString(R.string.app_net_error),
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // A custom TextView replaces the default toast view so the text color comes from
                // login_toast_text_color.
                TextView textView = new TextView(getApplicationContext());
                textView.setText(getString(R.string.app_net_error));
                textView.setTextColor(homeactivity.getResources().getColor(R.color.login_toast_text_color));
                toast.setView(textView);
                toast.show();
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }


    /**
     * Relies on handler being created in onCreate on the UI thread; calling this before onCreate
     * would find it null.
     */
    private void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }


    /**
     * Keeps the dots and the next-page counter in step with the pager, and restarts the
     * five-second advance timer whenever scrolling starts or stops.
     */
    private ViewPager.OnPageChangeListener onpagerchangelistener = new ViewPager.OnPageChangeListener() {

        // The selected dot is the position modulo the dot count, so with 3 dots position 4 lights
        // dot 1. The next target becomes position + 1, here 5.
        @Override
        public void onPageSelected(int position) {
            int pagerslr = position % tips.length;
            home_acc_manager_pager = position + 1;
            for (int i = 0; i < tips.length; i++) {
                if (i == pagerslr) {
                    tips[i]
                            .setBackgroundResource(R.drawable.dotgreen);
                } else {
                    tips[i]
                            .setBackgroundResource(R.drawable.dotgary);
                }


            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Any pending advance is removed first, so only one message 2 waits at a time and a user
        // swipe restarts the 5000 ms countdown.
        @Override
        public void onPageScrollStateChanged(int state) {

            home_acc_manager_handler.removeMessages(2);
            home_acc_manager_handler.sendEmptyMessageDelayed(2, 5000);
        }
    };


    /**
     * Back press twice to leave: a press more than 2000 ms after the last recorded one shows a
     * hint and is consumed. A second press within that window finishes MainActivity.instance and
     * ends the process.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return true;
            }
            MainActivity.instance.finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }


}
