/*
 * Holds the current query state: city, sort, location, paging and one Item per filter category,
 * plus factory helpers for the defaults. getDefaultCity picks the session's last city, or else its
 * located city, strips "市" and matches the name against the values in CITY_LIST. It falls back to
 * the list's first entry, or to beijing when the list is empty or no name can be read. The setters
 * do not notify anyone; callers change fields and then call fireChagned to push the whole object
 * to its single ChangedListener.
 */
package com.zenrolia.android.worker.func.city;

import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.Util;

/**
 * 接口查询条件维护对象，请勿作为过多UI组件状态维护功能
 * 以及不只限于UI使用的数据信息对象
 */


public class QueryCondition {

	/**
	 * 查询条件条目的数据结构. 
	 */

	public static class Item {
		/**
		 * Code/value pair; both fields are mutable and may be null when the no-argument
		 * constructor is used.
		 */
		private String code;
		private String value;

		public Item() {}
		
		public Item(String code, String value) {
			this.code = code;
			this.value = value;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}


	/** 不限条件代表项 */
	public static Item NO_LIMIT = new Item("0", "不限");
	/**
	 * Returned by getDefaultCity when CITY_LIST is empty or no session city name is available.
	 */
	public static Item beijing = new Item("921", "北京");
	private PageInfo pageInfo;

	/**
	 * 取得当前默认城市
	 * 
	 * @return
	 */
	public static Item getDefaultCity() {
		// With an empty city list, the session is never consulted and beijing is returned.
		if (!InnerData.CITY_LIST.isEmpty()) {
			String defaultCity = null;
			// Any exception is swallowed. If the chosen session value is null, endsWith throws,
			// defaultCity stays null and the method returns beijing.
			try {
				Log.e("defaultCity", "Baomu51ApplicationCustomer.getInstance().getSession().getLastCity()" + 
			Baomu51ApplicationCustomer.getInstance()
						.getSession().getLastCity());
				if (!Util.isEmpty(Baomu51ApplicationCustomer.getInstance()
						.getSession().getLastCity())) {
					defaultCity = Baomu51ApplicationCustomer.getInstance()
							.getSession().getLastCity();
				} else {
					defaultCity = Baomu51ApplicationCustomer.getInstance()
							.getSession().getBaiduCity();
				}
				// replace removes every "市" in the name, not only the trailing one.
				if(defaultCity.endsWith("市")){
					defaultCity = defaultCity.replace("市", "");
				}
			} catch (Exception e) {
				if (LogUtil.isDebug() && null != e.getMessage()) {
					LogUtil.debug("zenrolia", e.getMessage());
				}
			}
			if (null != defaultCity) {
				for (Item item : InnerData.CITY_LIST) {
					// Matching is by display name (value), not by code; a name missing from the
					// list falls through to the first entry.
					if (defaultCity.equals(item.getValue())) {
						return item;
					}

				}
				// 未匹配到城市时取列表第一项
				return InnerData.CITY_LIST.get(0);
			}
		}

		return beijing;
	}

	/**
	 * 生成一个默认的查询条件信息
	 * 
	 * @return
	 */
	public static QueryCondition makeDefaultQueryCondition() {
		// Every filter field, the sort and the location start null; only the city and paging are
		// set.
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.city = getDefaultCity();
		queryCondition.pageInfo = PageInfo.defaultPageInfo();

		return queryCondition;
	}
	

	/** 区域条件 */
	private Item quyu;
	/** 分类条件 */
	private Item di;
	/** 服务员类型条件 */
	private Item leixing;
	/** 能力条件 */
	private Item nengli;
	/** 工资条件 */
	private Item gongzi;
	/** 年龄条件 */
	private Item nianling;
	/** 工作经验条件 */
	private Item gongzuojingyan;
	/** 学历条件 */
	private Item xueli;
	/** 籍贯条件 */
	private Item jiguan;


	/** 城市条件 */
	private Item city;

	/** 排序条件 */
	private Item sort;

	/** 当前位置信息 */
	private LocationPoint locationPoint;
	
	public Item getQuyu() {
		return quyu;
	}

	public void setQuyu(Item quyu) {
		this.quyu = quyu;
	}

	public Item getDi() {
		return di;
	}

	public void setDi(Item di) {
		this.di = di;
	}

	public Item getLeixing() {
		return leixing;
	}

	public void setLeixing(Item leixing) {
		this.leixing = leixing;
	}

	public Item getNengli() {
		return nengli;
	}

	public void setNengli(Item nengli) {
		this.nengli = nengli;
	}

	public Item getGongzi() {
		return gongzi;
	}

	public void setGongzi(Item gongzi) {
		this.gongzi = gongzi;
	}

	public Item getNianling() {
		return nianling;
	}

	public void setNianling(Item nianling) {
		this.nianling = nianling;
	}

	public Item getGongzuojingyan() {
		return gongzuojingyan;
	}

	public void setGongzuojingyan(Item gongzuojingyan) {
		this.gongzuojingyan = gongzuojingyan;
	}

	public Item getXueli() {
		return xueli;
	}

	public void setXueli(Item xueli) {
		this.xueli = xueli;
	}

	public Item getJiguan() {
		return jiguan;
	}

	public void setJiguan(Item jiguan) {
		this.jiguan = jiguan;
	}
	
	/**
	 *触发条件被改变通知
	 */
	
	public void fireChagned() {
		// With no listener registered this does nothing.
		if (changedListener != null) {
			changedListener.onConditionChanged(this);
		}
	}


	private ChangedListener changedListener;
	
	public void setChangedListener(ChangedListener changedListener){
		this.changedListener = changedListener;		
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	/**
	 * Replaces the paging with a fresh default, as a new query would need.
	 */
	public void resetPageInfo(){
		pageInfo = PageInfo.defaultPageInfo();
	}


	/**
	 * 当前条件改变事件监听器
	 */

	public static interface ChangedListener {
		void onConditionChanged(QueryCondition queryCondition);
	}

	public Item getCity() {
		return city;
	}

	public void setCity(Item city) {
		this.city = city;
	}

	public Item getSort() {
		return sort;
	}

	public void setSort(Item sort) {
		this.sort = sort;
	}

	public LocationPoint getLocationPoint() {
		return locationPoint;
	}

	public void setLocationPoint(LocationPoint locationPoint) {
		this.locationPoint = locationPoint;
	}

}
