/*
 * Subscription settings screen: it loads a page of the app list on a background thread, and the
 * handler fills the adapter and list. When the user goes back, isChanged compares the adapter's
 * current selection with items. A change is reported to the caller as result code 11.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.ListItem;
import com.garneno.bakapp.R;
import com.garneno.bakapp.adapter.TreasureAdapter;
import jzt.max.request.AppListRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FindTreasureSettingActivity extends Activity{
	
	ListView listView;
	
	TreasureAdapter adapter;// 适配器
	
	/**
	 * Holds the subscribed items used as the baseline in isChanged.
	 */
	List items;// 针对列表的更新
	
	int pageNumber;//页码
	
	int pageSize;// 页面显示条数
	
	Handler handler = new FindTreasureMessageHandler(this);
	
	/**
	 * Returns false when there is no adapter or no selection. Different sizes always count as a
	 * change. With equal sizes, it reports a change as soon as one item from items is missing from
	 * the selection. For example, items {a,b} against selected {a,c} gives true at b, and {a,b}
	 * against {b,a} gives false.
	 */
	final boolean isChanged(){
		//先默认为false，再判断新、旧订阅是否相同
		boolean changed = false;
		if(adapter!=null){
			// 选中的列表
			List selectedList = adapter.getSelected();
			if(selectedList!=null){
				if(items.size()!=selectedList.size()){
					//订阅总数不一致，必须是被修改过的了
					changed = true;
				}else{
					for(Iterator iterator = items.iterator();iterator.hasNext();){
						if(selectedList.contains((ListItem)iterator.next())){
							continue;
						}else{
							//没找到相同的，肯定是不一样的
							changed = true;
							break;
						}
					}
				}
			}
		}
		return changed;
	}
	
	/**
	 * 初始化组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.find_treasure_setting_main_layout);
		((TextView) findViewById(R.id.tv_title)).setText("蓝湾订阅");
		listView = (ListView) findViewById(R.id.listView);
		items = new ArrayList();
		pageNumber = 1;//默认页码为1
		// Loads page 1 with 20 entries per request, the size the handler uses for later pages;
		// results arrive through handler on the main thread.
		new Thread(new AppListRequest(handler,"2",pageNumber,20)).start();//加载应用列表，一次是20项
		
		/* 返回键 */
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FindTreasureConfirmListener(this));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventResult = false;
		// Only the first press of the key is handled, so holding it down does not call finish
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//按下返回键看看changed属性
			if(isChanged()){
				// Passes the launching intent back unchanged with code 11. When nothing changed no
				// result is set, and the activity finishes with the default result.
				setResult(11,getIntent());
			}
			finish();
			eventResult = true;
		}
		// Other keys return false without calling super, so this method does not consume them.
		return eventResult;
	}

}
