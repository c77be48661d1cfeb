/*
 * Popup list of forum filter conditions tied to a TextView. Picking a new entry shows its label in
 * that view, tags the view with the entry's position, resets the activity's start index to 0 and
 * starts a fresh forum list request. Picking the label already shown only closes the popup.
 */
package com.yc.ease.popu;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.BbsActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;

import java.util.List;
import java.util.Map;

public class BbsWindow extends PopupWindow {

	private ListView mListView;
	private SimpleAdapter mAdapter;
	private TextView mView;

	public BbsWindow(final BbsActivity activity, final List<Map<String, String>> list, TextView view) {
		super(activity);
		mView = view;
		View mMenuView = LayoutInflater.from(activity).inflate(R.layout.pop_bbs, null);
		mListView = (ListView) mMenuView.findViewById(R.id.popList);
		mAdapter = new SimpleAdapter(activity, list, R.layout.pop_bbs_adapter, new String[] { Constants.KEY_BBS_CONDITIION }, new int[] { R.id.titleTx });
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String s = StringUtil.parseStr(mView.getText());
				// Compares labels, so choosing the current condition again does not start another
				// load.
				if (!s.equals(list.get(position).get(Constants.KEY_BBS_CONDITIION))) {
					mView.setTag(R.id.bbs_condition_id, position);
					mView.setText(list.get(position).get(Constants.KEY_BBS_CONDITIION));
					// Paging starts from 0 again before getBbsListReq builds the request, so the
					// new condition loads from its first entry.
					activity.mStartIndex = 0;
					AsynManager.startGetBbsListTask(activity, activity.getBbsListReq());
				}
				dismiss();
			}
		});

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.uptodownAnim);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// A third of the screen width recorded on the application.
		this.setWidth(YcApplication.mInstance.width / 3);
		// 42dp per row times the row count. For example, if dp2px returns 84 px, three conditions
		// give a height of 252 px.
		this.setHeight(ContextUtil.dp2px(activity, 42) * list.size());
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setContentView(mMenuView);
	}

}
