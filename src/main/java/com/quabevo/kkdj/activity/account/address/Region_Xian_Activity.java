/*
 * Lists the third-level regions under the city passed in the Intent, grouped under letter headers,
 * and records the one the user picks. onStart sets the title and asks AddressApi for level "3"
 * areas of cityId. The reply arrives in handleMsg as message 10001, where the list goes through
 * getRegionPinYin, is sorted by comparator, is stored in AppApplication.allRegionBean_lists and is
 * bound to a new ListAdapter. That adapter's constructor fills alphaIndexer, which the letter side
 * bar reads to jump through the list. A tap saves the region's id and name through
 * PreferencesManager and finishes this activity together with Region_City_Activity and
 * Region_Sheng_Activity.
 */
package com.quabevo.kkdj.activity.account.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.AppApplication;
import com.quabevo.kkdj.AppManager;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.AddressApi;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.widget.MyLetterListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Region_Xian_Activity extends BaseActivity implements View.OnClickListener{
	private String TAG = "Region_Xian_ListActivity";
	private ImageView im_title_left;
	private TextView tv_title_shequ;
	private ListView regionList;
	private MyLetterListView letterListView;
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] sections;// 存放存在的汉语拼音首字母
	private OverlayThread overlayThread;
	private BaseAdapter adapter;
	ListAdapter.TopViewHolder topViewHolder;
	private String province;
	private String city;
	private String provinceId;
	private String cityId;
	/**
	 * Sorted list from the last reply; it stays null until message 10001 arrives with a non-null
	 * list.
	 */
	private List<RegionBean> allRegionBean_lists;

	@Override
	protected void handleMsg(android.os.Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			// The progress dialog is dismissed before the null check, so a null list closes the
			// dialog but leaves the screen without an adapter.
			allRegionBean_lists = (List<RegionBean>) msg.obj;
			if (allRegionBean_lists != null) {
				// Pinyin has to be filled before sorting, because comparator reads getPinyi and
				// the adapter groups rows by its first letter.
				allRegionBean_lists = getRegionPinYin(allRegionBean_lists);
				Collections.sort(allRegionBean_lists, comparator);
				AppApplication.allRegionBean_lists = allRegionBean_lists;
				setAdapter(allRegionBean_lists);
			}

			break;

		default:
			break;
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		// The request runs on every onStart, so coming back to this screen reloads the list and
		// binds a fresh adapter.
		showProgressDialog();
		hotRegionBeanInit();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		showProgressDialog();
		// Any of these extras may be absent; a missing region_name stops the request in
		// hotRegionBeanInit.
		cityId=getIntent().getStringExtra("cityId");
		provinceId=getIntent().getStringExtra("provinceId");
		province=getIntent().getStringExtra("province");
		city=getIntent().getStringExtra("region_name");
		LogUtil.showLog("cityId:",cityId);
		findViews();
		setListeners();
		initOverlay();
		
	}
	@Override
	protected void findViews() {
		im_title_left=(ImageView) findViewById(R.id.im_title_left);
		tv_title_shequ=(TextView) findViewById(R.id.tv_title_shequ);
		regionList = (ListView) findViewById(R.id.list_view);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1,
					int position, long arg3) {
				Bundle bundle = new Bundle();
				// The item comes from the adapter's own list, which is the sorted list, so the
				// position matches the row shown on screen.
				RegionBean regionBean = (RegionBean) adapter.getAdapter().getItem(position);
				PreferencesManager preferencesManager = PreferencesManager.getInstance();
				preferencesManager.putString("areaId", regionBean.getRegionID());
				preferencesManager.putString("areaName", regionBean.getRegionName());
				LogUtil.showPrint("areaName"+regionBean.getRegionName());
				LogUtil.showPrint("areaName-------------->"+preferencesManager.getString("areaName", "未存入"));
				LogUtil.showPrint("areaId-------------->"+preferencesManager.getString("areaId", "未存入"));
				// Closes this picker and the city and province pickers, so the choice is passed on
				// only through the areaId and areaName preferences.
				AppManager.getAppManager().finishActivity(Region_Xian_Activity.class);
				AppManager.getAppManager().finishActivity(Region_City_Activity.class);
				AppManager.getAppManager().finishActivity(Region_Sheng_Activity.class);
			}
		});
		
	}
	
	public void hotRegionBeanInit() {
		// The title is set from city even when it is null, but the area request is made only for a
		// non-null city, with cityId as the parent id.
		AppApplication.check_city_=city;
		tv_title_shequ.setText(AppApplication.check_city_);
		if(city!=null){
			getAreaList("3",cityId);
		}
	}

	private void setAdapter(List<RegionBean> list) {
		// A new adapter is built for each reply, and this also rebuilds alphaIndexer and sections
		// for the new list.
		adapter = new ListAdapter(this, list);
		regionList.setAdapter(adapter);
		
	}

	private void initOverlay() {
	}

	private void getAreaList(String level ,String region_id){
		AddressApi.getArea(handler, this, level, region_id, "1", URLS.GET_AREA);
	}
	
	/**
	 * By pinyin initial, then by the whole pinyin. An empty pinyin throws
	 * StringIndexOutOfBoundsException.
	 */
	Comparator comparator = new Comparator<RegionBean>() {
		public int compare(RegionBean o1, RegionBean o2) {
			int flag = 0;
			String before = o1.getPinyi().substring(0, 1);
			String after = o2.getPinyi().substring(0, 1);
			// Example: pinyins "xincheng" and "beilin" compare "x" with "b" and give a positive
			// value, so beilin sorts first. "beilin" and "baqiao" tie on "b" and fall back to the
			// full strings. The comparison is case-sensitive.
			flag = before.compareTo(after);
			if (flag == 0) {
				flag = o1.getPinyi().compareTo(o2.getPinyi());
			}

			return flag;
		}
	};

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows in the list are ignored, as is every letter while no list has
			// arrived. Any pending overlay run is removed before a new one is posted, so at most
			// one is queued.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				regionList.setSelection(position);
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {

		}

	}

	public class ListAdapter extends BaseAdapter {
		final int VIEW_TYPE = 3;
		private List<RegionBean> list;

		private LayoutInflater inflater;

		public ListAdapter(Context context, List<RegionBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			// Fills the activity's alphaIndexer and sections fields rather than adapter fields, so
			// each new adapter replaces the index used by the letter side bar. Only the first row
			// of each run of equal letters is recorded, so the list must already be sorted for
			// each letter to form one run. Example: letters B, B, X give alphaIndexer {B=0, X=2}
			// and sections [B, null, X].
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(i).getPinyi());
				// 上一个汉语拼音首字母，如果不存在为“ ”
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getPinyi()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyi());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getItemViewType(int position) {
			// Row 0 reports type 2, row 1 type 1 and every other row type 0, all below the count
			// of 3 from getViewTypeCount. getView inflates the same list_check_item layout for
			// every type.
			int type = 0;
			if (position == 0) {

				type = 2;
			}else if(position == 1){
				type =1;
			}
			return type;
		}

		@Override
		public int getViewTypeCount() {

			return 3;
		}
		private class ShViewHolder {
			EditText editText;
		}
		
		private class ViewHolder {
			TextView alpha;
			TextView name;
			TextView divide;
		}

		private class TopViewHolder {
			TextView alpha;
			TextView name;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_check_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getRegionName());
			// 当前汉语拼音首字母
			String currentStr = getAlpha(list.get(position).getPinyi());
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1)
					.getPinyi()) : " ";
			holder.alpha.setVisibility(View.GONE);
			// A header appears only on the first row of each letter run. Row 0 always gets one,
			// because its previous letter is a space, which getAlpha never returns.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				if (currentStr.equals("#")) {
					// The "#" group holds regions whose pinyin is blank or does not start with a
					// Latin letter, and it is labelled 县区 instead.
					currentStr = "县区";
				}
				holder.divide.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);

			}
			return convertView;
		}

	}

	/**
	 * Maps a pinyin string to its group key. Exactly "-" gives "&", a blank string gives "#", a
	 * string whose first non-space character is a Latin letter gives that letter in upper case,
	 * and anything else gives "#". Example: "  yanta" gives "Y", and "3hao" gives "#".
	 */
	private String getAlpha(String str) {
		String reStr = null;
		if (str.equals("-")) {
			reStr = "&";
		} else if (str == null) {
			reStr = "#";
		} else if (str.trim().length() == 0) {
			reStr = "#";
		}else {
			char ch = str.trim().substring(0, 1).charAt(0);
			// 匹配英文字母
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			Matcher matcher = pattern.matcher(ch + "");
			if (matcher.matches()) {
				reStr = (ch + "").toUpperCase();
			}else{
				reStr = "#";
			}
		}
		return reStr;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
