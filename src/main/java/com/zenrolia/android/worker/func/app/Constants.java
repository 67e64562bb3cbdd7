/*
 * Holds app-wide constants: log tags, map, shake and splash timing values, fragment tags and the
 * web service addresses. Each service address is built when the class loads by appending a path
 * segment to basicurl, so changing basicurl moves every endpoint at once. gengxin and UPDATE are
 * mutable statics rather than constants, and any caller can change them.
 */
package com.zenrolia.android.worker.func.app;

public class Constants {
	public static final String DESCRIPTOR = "com.umeng.share";
	public static final String LOG_TAG_DEBUG = "zenrolia"; // android log 系统调试跟踪标记
	public static final String LOG_TAG_IO_EXCEPTION = "IO_EXCEPTION"; // android
																		// log
																		// 系统输入输出标记
	public static final String LOG_TAG_IO_DEBUG = "IO_DEBUG"; // android log
																// 系统输入输出标记

	public static String gengxin="";
	/**
	 * Unlike the values around it, this is not final, so it acts as shared process-wide state that
	 * starts at 0.
	 */
	public static int UPDATE=0; //更新
	
	/**
	 * Default zoom level applied to the Baidu map view.
	 */
	public static final int MAP_VIEW_DEFAULT_ZOOM = 12; // 百度地图默认缩放等级
	public static final int ACCELERATION_THRESHOLD = 15; // 加速度阈值，超过该值才判定为摇晃手机
	
	public static final long SPLASH_TIME = 2000; // 欢迎页显示时长（单位：毫秒）
	public static final long SHAKING_INTERVAL = 5000; // 摇一摇 查找阿姨的时间间隔（单位：毫秒）
	public static final long VIBRATION_TIME = 500; 

 

	/**
	 * The five tags differ from one another, so each can name its own fragment.
	 */
	public static final String FRAGMENT_TAG_NEARBY = "near";
	public static final String FRAGMENT_TAG_LOGIN = "login";
	public static final String FRAGMENT_TAG_MY_DATA = "my";
	public static final String FRAGMENT_TAG_SEARCH_AUNT = "search";
	public static final String FRAGMENT_TAG_MORE = "more";

	/**
	 * Returns its argument unchanged, and it is the only member here that needs an instance.
	 */
	public String getStringurl(String url){
        return url;
    }
	/*
	 * 下面是阿姨主页的常量
	 * */
	public final static String basicurl = "https://www.jiazheng.example/wcfyonghu/appdatacustomer.svc/";  //基础的URL 
    /*
     * 阿姨主页地址
     * */    
	public final static String aunthome_basic_url = "category"; //阿姨主页地址
	/**
	 * Concatenation adds no separator, so basicurl ends with a slash and each segment starts
	 * without one. For example, aunthome_url is basicurl followed directly by category.
	 */
	public final static String aunthome_url = basicurl+aunthome_basic_url; //阿姨主页访问地址
	
	/*
	 * 阿姨列表地址
	 * */
	public final static String auntlist_basic_url = "i_g_ayiliebiaoxiangsi"; //阿姨列表URL Part  
	public final static String auntlist_url = basicurl + auntlist_basic_url ; //阿姨列表访问地址
	
	public final static String auntlist_basic_url_search = "listhousemaid"; //阿姨列表URL Part  
	public final static String auntlist_info_url_search = basicurl + auntlist_basic_url_search ; //阿姨列表访问地址
	/*
	 * 阿姨详情地址
	 * */
	public final static String aunt_deatail_info_basic_url = "i_g_ayixiangqing";//详情介绍URL  
	public final static String aunt_deatail_info_url = basicurl + aunt_deatail_info_basic_url;//详情介绍访问路径
	public final static String aunt_deataic_work_info_basic_url = "i_g_ayishanghujilu";//详情工作记录URL
	public final static String aunt_deatail_work_info = basicurl + aunt_deataic_work_info_basic_url; //详情承接工作访问地址
	public final static String aunt_deataic_comments_basic_url = "i_g_ayipingjiajilu";//详情承接工作评论访问地址URL
	public final static String aunt_deatail_comments_info = basicurl + aunt_deataic_comments_basic_url ;//详情承接工作评论访问地址
	public final static String aunt_deataic_train_history_basic_url = "i_g_ayipeixunjilu";//详情培训记录URL 
	public final static String aunt_deatail_train_history_info_url = basicurl + aunt_deataic_train_history_basic_url ; //详情培训记录URL
	
	/*
	 * 版更新信息地址
	 * */
	public final static String autoupdate_basic_url = "i_g_zidonggengxin";//自动更新URL
	/**
	 * A static final string built from other compile-time constants is itself a compile-time
	 * constant and is inlined into the classes that use it, so after a change to basicurl those
	 * classes must be recompiled to pick it up.
	 */
	public final static String autonpdate_url = basicurl + autoupdate_basic_url;//自动更新地址

	/*
	 * 获得城市门店地址
	 * */
	public final static String chengshimendian_url = "i_g_huoquchengshi";	//  所有门店
	/**
	 * Naming is not uniform here: chengshimendian_url and huoquyanzhengmahouzui_url are bare
	 * segments, while their _info_url partners are the full addresses.
	 */
	public final static String chengshimendian_info_url= basicurl + chengshimendian_url;
	
	/*
	 * 我的资料
	 * */ 
	public final static String my_data_info_center_basic_url = "mycenter"; //  我的资料中心
	public final static String my_data_info_center_info_url= basicurl + my_data_info_center_basic_url;
	public final static String my_data_my_appoint_basic_url = "myreservation"; //   我的在约
	public final static String my_data_my_appoint_info_url= basicurl + my_data_my_appoint_basic_url;
	public final static String my_data_my_compact_basic_url  = "mycontract"; //    我的合同
	public final static String my_data_my_compact_info_url= basicurl + my_data_my_compact_basic_url;
	 
    /*
     * 小时工
     * */
	public final static String hour_work_orders_basic_url = "i_g_wodedingdan";// 我的订单
	public final static String hour_work_orders_info_url =	basicurl + hour_work_orders_basic_url;
	public final static String appointment_hour_work_basic_url = "i_p_xiaoshigongyuyue"; // 小时工预约

	public final static String appointment_hour_work_info_url = basicurl + appointment_hour_work_basic_url ;
		
	public final static String more_set_bro_button_basic_info = "i_p_kaiguangtongzhi";
	public final static String more_set_bro_button_info_url  = basicurl + more_set_bro_button_basic_info;
	public final static String more_bro_button_basic_info = "i_g_kaiguanzhuangtai";
	public final static String more_bro_button_info_url = basicurl + more_bro_button_basic_info;
	public final static String reg_login_user_login_userinf_basic_info = "i_p_zhucebuchong";
	public final static String reg_login_user_login_userinf_info_url = basicurl + reg_login_user_login_userinf_basic_info;
	public final static String reg_login_user_login_basic_url = "i_p_denglukehuduan";
	public final static String reg_login_user_login_info_url = basicurl + reg_login_user_login_basic_url;
	public final static String reg_login_quilk_login_basic_url = "i_p_denglukuaisukehuduan";
	public final static String reg_login_quilk_login_info_url = basicurl + reg_login_quilk_login_basic_url;
	public final static String reg_login_get_pass_basic_url = "i_g_huoquyanzhengma";
	public final static String reg_login_get_pass_info_url = basicurl + reg_login_get_pass_basic_url;
	
	public final static String huoquyanzhengmahouzui_url="i_p_yzmjkmc";
	public final static String huoquyanzhengmahouzui_info_url=basicurl + huoquyanzhengmahouzui_url;
	

	public final static String quilk_appoint_shops_basic_url ="i_g_fengongsiliebiao";
	public final static String quilk_appoint_shops_info_url =basicurl + quilk_appoint_shops_basic_url;

	public final static String quilk_appoint_mess_basic_url = "i_p_yuyue";
	public final static String quilk_appoint_mess_info_url = basicurl + quilk_appoint_mess_basic_url;


	public final static String after_login_userinfo_getshop_basic_url = "i_g_huoquzuijinfengongsi";
	public final static String after_login_userinfo_getshop_info_url = basicurl + after_login_userinfo_getshop_basic_url;
	public final static String advise_retroaction_basic_url = "i_p_yonghufankui";
	public final static String advise_retroaction_info_url = basicurl + advise_retroaction_basic_url;

	public final static String about_us_content_baseic_url = "sendbaseinfo";
	public final static String about_us_content_info_url = basicurl + about_us_content_baseic_url;

	/**
	 * This address is not built from basicurl and ends with id=, so callers append an id value to
	 * form the page address.
	 */
	public static final String ay_h5 = "http://m.jiazheng.example/ayiInfor.html?id=";
	
}
