/*
 * Main menu screen. getMenus builds twelve labelled rows, and a SimpleAdapter shows each label in
 * menuTx. A tap is dispatched by row position. Rows 0 and 1 open LoginAndRigisterActivity with id
 * 0 or 1. Rows 3 to 5 open the grid and the two pull-to-refresh screens. Rows 8 to 11 pop up an
 * AnimPop with a different animation style each. The lifecycle callbacks only log their names.
 */
package com.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mobile.log.Logger;
import com.mobile.utils.ContextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 主界面
 * <p>
 * 
 */
public class MainActivity extends Activity {

	private ListView menuList;

	/**
	 * Key under which each row map stores its label. The adapter's from array uses it to bind that
	 * value to R.id.menuTx.
	 */
	private static final String MENU = "menu";

	private List<Map<String, Object>> datas;

	private SimpleAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ContextUtil.setNoTitle(this);

		Logger.i(getClass(), "onCreate");

		setContentView(R.layout.main);

		datas = new ArrayList<Map<String,Object>>();

		// The adapter reads rows from datas, so the display order is exactly the order getMenus
		// returns.
		datas.addAll(getMenus());

		adapter = new SimpleAdapter(this, datas, R.layout.main_adapter,
				new String[] { MENU }, new int[] { R.id.menuTx });

		menuList = (ListView) findViewById(R.id.menuList);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adaper, View view,
					int position, long id) {
				// position is the row index in getMenus' list, so each case is tied to that order:
				// for example, row 3 is 九宫格 and opens GridViewActivity. Rows 2, 6 and 7 have no
				// case and do nothing when tapped, because they name effects seen on this list or
				// on the login and register screens.
				switch (position) {
				case 0:
					Intent intent = new Intent();
					// LoginAndRigisterActivity reads this value; 0 selects the login layout, and
					// the 1 sent in case 1 selects register.
					intent.putExtra("id", 0);
					intent.setClass(MainActivity.this, LoginAndRigisterActivity.class);
					MainActivity.this.startActivity(intent);
					break;
				case 1:
					Intent intent1 = new Intent();
					intent1.putExtra("id", 1);
					intent1.setClass(MainActivity.this, LoginAndRigisterActivity.class);
					MainActivity.this.startActivity(intent1);
					break;
				case 3:
					ContextUtil.alterActivity(MainActivity.this, GridViewActivity.class);
					break;

				case 4:
					ContextUtil.alterActivity(MainActivity.this, PullToRefreshListActivity.class);
					break;

				case 5:
					ContextUtil.alterActivity(MainActivity.this, PullToRefreshActivity.class);
					break;
				case 8:
					// Each tap builds a new popup, centred on the screen of the tapped row's view
					// with zero offset. Cases 8 to 11 differ only in the animation style.
					AnimPop animPop = new AnimPop(MainActivity.this,R.style.translateAnimStyle);
					animPop.showAtLocation(view,Gravity.CENTER,0,0);
					break;
				case 9:
					// This reuses the animPop variable declared under case 8. Java scopes it to
					// the whole switch block, and it is assigned here before use.
					animPop = new AnimPop(MainActivity.this,R.style.scaleAnimStyle);
					animPop.showAtLocation(view,Gravity.CENTER,0,0);
					break;
				case 10:
					animPop = new AnimPop(MainActivity.this,R.style.rotateAnimStyle);
					animPop.showAtLocation(view,Gravity.CENTER,0,0);
					break;
				case 11:
					animPop = new AnimPop(MainActivity.this,R.style.alphaAnimStyle);
					animPop.showAtLocation(view,Gravity.CENTER,0,0);
					break;
				}
			}
		});

	}

	/**
	 * Each lifecycle override calls super first and then logs its own name under this class, which
	 * makes the call order visible in the log.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.i(getClass(), "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.i(getClass(), "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.i(getClass(), "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.i(getClass(), "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(getClass(), "onDestroy");
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
	}

	/**
	 * Builds the twelve menu rows in display order. A row's list index is the position that
	 * onItemClick switches on, so adding or reordering a row shifts every later case.
	 */
	private Collection<? extends Map<String, Object>> getMenus() {
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(MENU, "登录");
		list.add(map);
		
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put(MENU, "注册");
		list.add(map1);
		
		// The map variable names do not follow list order: map9 is row 2 and map10 is row 3.
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put(MENU, "列表（即当前视图）");
		list.add(map9);

		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put(MENU, "九宫格");
		list.add(map10);
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put(MENU, "下拉拖动刷新列表");
		list.add(map2);

		Map<String, Object> map21 = new HashMap<String, Object>();
		map21.put(MENU, "通用下拉拖动刷新");
		list.add(map21);

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put(MENU, "点击视图响应效果(见登录、注册返回按钮)");
		list.add(map5);
		
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put(MENU, "点击文本改变颜色效果(见登录“忘记密码”)");
		list.add(map6);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put(MENU, "动画-平移");
		list.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put(MENU, "动画-缩放");
		list.add(map4);

		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put(MENU, "动画-旋转");
		list.add(map7);

		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put(MENU, "动画-渐变");
		list.add(map8);

		return list;
	}

}
