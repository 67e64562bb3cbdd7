package com.zenrolia.android.worker.func.data;

import com.zenrolia.android.worker.func.city.QueryCondition.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内置分类数据：由首页从 category 接口加载（每行 LEIBIE、ID、MINGCHENG、FUID）。
 * TYPE_LIST 在加载前为 null，用作“已加载”标志；其余列表从类初始化起非空。
 */
public class InnerData {

	public static List<Item> CITY_LIST = new ArrayList<Item>();
	public static List<Item> TYPE_LIST;
	public static List<Item> SORT_LIST = new ArrayList<Item>();
	public static List<Item> SALARY_LEVEL_LIST = new ArrayList<Item>();
	public static List<Item> CAPABLITY_LIST = new ArrayList<Item>();
	public static List<Item> NATIVE_PLACE_LIST = new ArrayList<Item>();
	public static List<Item> PRACTICE_LIST = new ArrayList<Item>();
	public static List<Item> AGE_LIST = new ArrayList<Item>();
	public static List<Item> EDUCATION_LIST = new ArrayList<Item>();
	/** 城市ID -> 区域；区域ID -> 地区（ID 唯一，共用一个表） */
	public static Map<String, List<Item>> CITY_REGION_MAP = new HashMap<String, List<Item>>();

	public static OnCategoryLoadedListener onCategoryLoadedListener;

	/**
	 * 由分类行生成全部列表，然后通知监听器
	 */
	public static void setCategoryList(List<Map<String, Object>> categoryList) {
		Map<String, List<Item>> lists = new HashMap<String, List<Item>>();
		Map<String, List<Item>> regionMap = new HashMap<String, List<Item>>();
		for (Map<String, Object> row : categoryList) {
			String leibie = (String) row.get("LEIBIE");
			Item item = new Item(code(row.get("ID")), (String) row.get("MINGCHENG"));
			if ("区域".equals(leibie) || "地区".equals(leibie)) {
				String parent = code(row.get("FUID"));
				if (!regionMap.containsKey(parent)) {
					regionMap.put(parent, new ArrayList<Item>());
				}
				regionMap.get(parent).add(item);
			} else {
				if (!lists.containsKey(leibie)) {
					lists.put(leibie, new ArrayList<Item>());
				}
				lists.get(leibie).add(item);
			}
		}
		CITY_REGION_MAP = regionMap;
		CITY_LIST = list(lists, "城市");
		SORT_LIST = list(lists, "排序");
		SALARY_LEVEL_LIST = list(lists, "工资");
		CAPABLITY_LIST = list(lists, "能力");
		NATIVE_PLACE_LIST = list(lists, "籍贯");
		PRACTICE_LIST = list(lists, "工作经验");
		AGE_LIST = list(lists, "年龄");
		EDUCATION_LIST = list(lists, "学历");
		TYPE_LIST = list(lists, "服务员类型");
		fireCategoryLoaded();
	}

	private static List<Item> list(Map<String, List<Item>> lists, String leibie) {
		List<Item> ret = lists.get(leibie);
		return ret != null ? ret : new ArrayList<Item>();
	}

	/** 数字ID（Double）转为整数字符串，如 921.0 -> "921" */
	private static String code(Object id) {
		return id instanceof Number ? String.valueOf(((Number) id).intValue()) : String.valueOf(id);
	}

	public static void fireCategoryLoaded() {
		if (onCategoryLoadedListener != null) {
			onCategoryLoadedListener.onCategoryLoaded();
		}
	}

	public static interface OnCategoryLoadedListener {
		void onCategoryLoaded();
	}
}
