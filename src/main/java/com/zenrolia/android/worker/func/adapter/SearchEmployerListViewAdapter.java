/*
 * Row adapter for worker search results. getView caches the row views in an AuntListItemViewHolder
 * and fills the text, formatting numbers with num. It then shows a placeholder head image before
 * loading TOUXIANG through the shared ImageLoader. The name colour comes from lookState, which
 * finds or creates the worker's LookState in the application-wide list. That way the state is
 * shared by every adapter that reads the same application object.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.jswyjz.android.R;

import java.util.List;
import java.util.Map;

/**
 * 搜索阿姨列表（listhousemaid 的行）。每个显示过的阿姨记一个查看状态，已查看的姓名换色显示。
 */
public class SearchEmployerListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> employerList;
	/**
	 * Uses the ImageLoader singleton.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SearchEmployerListViewAdapter(Context context, List<Map<String, Object>> employerList) {
		this.context = context;
		this.employerList = employerList;
	}

	public void update(List<Map<String, Object>> employerList) {
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	public int getCount() {
		return employerList == null ? 0 : employerList.size();
	}

	public Object getItem(int position) {
		return employerList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		AuntListItemViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent and attach set to false gives the row the parent's layout
			// params without adding it.
			convertView = LayoutInflater.from(context).inflate(R.layout.adpt_emmployer, parent, false);
			holder = new AuntListItemViewHolder();
			holder.search_nurse_qulike_appointment_layout = (LinearLayout) convertView.findViewById(R.id.search_nurse_qulike_appointment_layout);
			holder.search_nurse_headimg = (ImageView) convertView.findViewById(R.id.search_nurse_headimg);
			holder.search_nurse_name = (TextView) convertView.findViewById(R.id.search_nurse_name);
			holder.search_nurse_age = (TextView) convertView.findViewById(R.id.search_nurse_age);
			holder.search_nurse_animal = (TextView) convertView.findViewById(R.id.search_nurse_animal);
			holder.search_nurse_constellation = (TextView) convertView.findViewById(R.id.search_nurse_constellation);
			holder.search_nurse_birthdayplace = (TextView) convertView.findViewById(R.id.search_nurse_birthdayplace);
			holder.search_nurse_online_days = (TextView) convertView.findViewById(R.id.search_nurse_online_days);
			holder.search_nurse_good_comments = (TextView) convertView.findViewById(R.id.search_nurse_good_comments);
			holder.search_nurse_workage = (TextView) convertView.findViewById(R.id.search_nurse_workage);
			holder.search_nurse_earning = (TextView) convertView.findViewById(R.id.search_nurse_earning);
			convertView.setTag(holder);
		} else {
			holder = (AuntListItemViewHolder) convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		holder.search_nurse_name.setText((String) map.get("XINGMING"));
		holder.search_nurse_age.setText(num(map, "NIANLING") + "岁");
		holder.search_nurse_animal.setText((String) map.get("SHUXIANG"));
		holder.search_nurse_constellation.setText((String) map.get("XINGZUO"));
		holder.search_nurse_birthdayplace.setText((String) map.get("JIGUAN"));
		holder.search_nurse_workage.setText("工龄" + num(map, "GONGLING") + "年");
		holder.search_nurse_earning.setText(num(map, "GONGZI") + "元/月");
		holder.search_nurse_good_comments.setText("好评" + num(map, "HAOPINGSHU"));
		holder.search_nurse_online_days.setText("在线" + num(map, "ZAIXIANTIANSHU") + "天");
		// The placeholder is set first, so a recycled row does not show the previous worker's
		// photo while the new one loads.
		holder.search_nurse_headimg.setImageResource(R.drawable.vip_moren);
		imageLoader.displayImage((String) map.get("TOUXIANG"), holder.search_nurse_headimg);
		// isLook chooses between the viewed and not-viewed text colours.
		holder.search_nurse_name.setTextColor(context.getResources().getColor(lookState(map).isLook()
				? R.color.search_item_text_look_color : R.color.search_item_text_unlook_color));
		return convertView;
	}

	/** 取阿姨的查看状态，第一次显示时新增一个未查看的 */
	private LookState lookState(Map<String, Object> map) {
		// ID is a JSON Double, e.g. 105.0 becomes 105.
		int id = ((Double) map.get("ID")).intValue();
		List<LookState> states = Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist();
		// Linear search over the shared list, repeated on every getView.
		for (LookState state : states) {
			if (state.getId() == id) {
				return state;
			}
		}
		LookState state = new LookState();
		state.setId(id);
		// Registering the new state means later calls for this id return the same object.
		Baomu51ApplicationCustomer.getInstance().searchlistlookstatelist(state);
		return state;
	}

	/** 数字字段（Double）按整数显示 */
	private static String num(Map<String, Object> map, String key) {
		Object value = map.get(key);
		// Example: 30.0 gives "30"; a non-number is passed to String.valueOf, so null gives
		// "null".
		return value instanceof Number ? String.valueOf(((Number) value).intValue()) : String.valueOf(value);
	}
}
