/*
 * Application subclass that starts the app's shared services and keeps process-wide state.
 * onCreate publishes the instance for getInstance and initializes the Baidu map SDK, the image
 * loader and the Umeng push agent with its message and click handlers. It then reads the debug
 * flag and version name from the package and restores the session and welcome objects through
 * SessionService. The session and welcome fields are in-memory copies: the save methods only
 * persist through SessionService, while setSession and setWelcome only change memory, so a caller
 * that wants both must call one of each. The search look states and the image-load flag are static
 * and shared by every caller in the process.
 */
package com.zenrolia.android.worker.func.app;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.jswyjz.android.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;

/**
 * explain:应用状态对象
 * 
 */
public class Baomu51ApplicationCustomer extends Application {
	// //////////////////////////////////////////////////////////////////////////////////
	// 私有成员
	private static Baomu51ApplicationCustomer instance;
	/**
	 * Starts as true and keeps that value only if the package lookup in onCreate throws. Otherwise
	 * it is replaced by the manifest meta-data value, which getBoolean reads as false when the key
	 * is absent.
	 */
	private boolean debug = true; // 调试状态,如果是调试状态取值true,否则是false.
	private Session session; // 会话对象
	private String versionName; // 版本号
	private Welcome welcome; // 欢迎信息对象
    /**
     * Loaded lazily from the tmp preferences by getLastUserId and written through by
     * setLastUserId.
     */
    private String lastUserId;
	// //////////////////////////////////////////////////////////////////////////////////
	// 构造和初始化函数
	/** 获取应用对象 */
	public static Baomu51ApplicationCustomer getInstance() {
		// Null until onCreate has run, because the instance is only assigned there.
		return instance;
	}
    public String getVersionName() {
        return versionName;
    }

    /**
     * Static and mutable, so this list is shared across the whole process and outlives any
     * activity. After searchlistlookstatelistnull swaps the reference, holders of the old list no
     * longer see additions.
     */
    public static ArrayList<LookState> searchlookstates=new ArrayList<LookState>();
    public static boolean loadimgstate=true;
    public Session getSession() { 

    	Log.e("ggggg", "这是session");
        return session;
    }

    public Welcome getWelcome() {
        return welcome;
    }

    /**
     * Only persists through SessionService; the welcome field keeps its old value until
     * restoreWelcome or setWelcome is called.
     */
    public void savaWelcome(Welcome welcome) {
        SessionService.saveWelcome(welcome);
    }

    /**
     * 存储会话对象,请每次注销的时候都调用deleteSession();
     * @see #deleteSession()
     * @param session
     */
    public void saveSession(Session session) {
        // Writes to storage only, and getSession keeps returning the previous object until
        // setSession or restoreSession updates the field.
        SessionService.saveSession(session);
    }
    public void saveSessioncity() {
        // Passes the current in-memory session, so changes made on that object are what get
        // persisted; getSession also logs on each call.
        SessionService.saveSessionctiy(getSession());
    }
    /**
     * 删除会话对象
     */
    public void deleteSession() {
        SessionService.deleteSession();
        // Clearing the field after the stored copy keeps getSession in step with storage: it
        // returns null until a new session is set or restored.
        session = null;
    }

    /** 是否为调试版本 */
	public boolean isDebug() {
		return debug;
	}
	private PushAgent mPushAgent;
	/** 应用启动初始化 */
	@Override
	public void onCreate() {
		super.onCreate();
		// From this point getInstance returns this object instead of null.
		instance = this;
		 // 初始化百度地图sdk
		 SDKInitializer.initialize(this);
		 ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		
		  mPushAgent = PushAgent.getInstance(this);

		    // 开启推送调试模式
		    mPushAgent.setDebugMode(true);

		        UmengMessageHandler messageHandler = new UmengMessageHandler(){
		            /**
		             * 自定义消息
		             */
		            @Override
		            public void dealWithCustomMessage(final Context context, final UMessage msg) {
		                // Posting to a Handler on the main looper runs the click tracking and the
		                // Toast on the UI thread, whatever thread delivered the message.
		                new Handler(getMainLooper()).post(new Runnable() {
		                    @Override
		                    public void run() {
		                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
		                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
		                    }
		                });
		            }   
		            
		            /**
		             * 自定义通知栏样式
		             */
		            @Override
		            public Notification getNotification(Context context, UMessage msg) {
		            	Notification mNotification;
		                // builder_id picks the notification style. A value of 1 builds the custom
		                // notification_view layout with title, text and both icons; any other id
		                // falls back to the SDK's default notification.
		                switch (msg.builder_id) {
		                    case 1:
		                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
		                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
		                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
		                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
		                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
		                        builder.setContent(myNotificationView);
		                        builder.setAutoCancel(true);
		                        mNotification = builder.build();
		                        mNotification.contentView=myNotificationView;
		                        break;
		                    default:
		                        // 其他builder_id使用默认样式
		                    	mNotification = super.getNotification(context, msg);
		                    	break;
		                }
				        return mNotification;
		            }
		        };
		    mPushAgent.setMessageHandler(messageHandler);
		    // A custom action from a tapped notification only shows the message's custom text as a
		    // Toast.
		    UmengNotificationClickHandler  notificationClickHandler = new UmengNotificationClickHandler (){
		        @Override
		        public void dealWithCustomAction(Context context, UMessage msg) {
		            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
		        }
			};
		    mPushAgent.setNotificationClickHandler(notificationClickHandler);
		    
		// If the package lookup throws, the error is only logged. debug then stays true and
		// versionName stays null, and neither session nor welcome is restored, so getSession and
		// getWelcome return null.
		try {
			ApplicationInfo applicationInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			debug = applicationInfo.metaData.getBoolean("debug");
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;

			restoreSession(); // 从文件中载入会话
			restoreWelcome();
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("APPLICATION", "应用启动初始化错误", e);
		}

	}

	/** 从本地存储中载入会话对象 */
	public void restoreSession() {
        session = SessionService
				.restoreFromSharedPreferences();
	}
	public void restoreWelcome() {
        welcome = SessionService
				.getwelcome();
	}
	public void searchlistlookstatelist(LookState lookstate){
		searchlookstates.add(lookstate);
	}
	public void searchlistlookstatelistnull(ArrayList<LookState> list){
		searchlookstates=list;
	}
    public ArrayList<LookState> getsearchlookstateslist(){
		return searchlookstates;
	}
    public Boolean getseatchlookstate(){
    	return loadimgstate;
    }
    public void setsearchlistlookstate(Boolean lookstate){
    	loadimgstate=lookstate;
    }
    /** 设置session对象 */
    public void setSession(Session session) {
        this.session = session;
    }
    public void setWelcome(Welcome welcome) {
        this.welcome = welcome;
    }
	// //////////////////////////////////////////////////////////////////////////////////
	// 应用退出
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	public String getLastUserId() {
        if(lastUserId == null){
            // A stored null looks the same as not loaded, so with no saved id the preferences are
            // read again on every call.
            SharedPreferences sp = getInstance().getSharedPreferences("tmp", Context.MODE_PRIVATE);
            lastUserId = sp.getString("lastUserId", null);
        }
        return lastUserId;
    }
    public void setLastUserId(String lastUserId) {
        this.lastUserId = lastUserId;
        SharedPreferences sp = getInstance().getSharedPreferences("tmp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastUserId", lastUserId);
        // commit writes synchronously on the calling thread and returns only once the preference
        // file has been saved.
        editor.commit();
    }
}
