/*
 * Builds a grid of selectable property items, three per row, from a generic list. The subclass
 * supplies each item's view through createRowClumn. createPropertyLayout inflates the container,
 * clears the caller's choice for mKey in the shared map, splits the list into rows and adds one
 * horizontal row per group. resetClickState later walks those rows and highlights the item whose
 * tag equals a given id. All item views share one static LayoutParams that is built on first use.
 */
package com.yc.ease.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;
import com.yc.ease.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CommonTabLayoutRange<T> {

	/**
	 * Owned by the caller; this class only writes the entry under mKey, resetting it to an empty
	 * string whenever a new layout is built.
	 */
	public Map<String, String> mChoiceResult;
	public String mKey;
	private Context mContext;

	public CommonTabLayoutRange(Context context, String key,
			Map<String, String> result) {
		this.mKey = key;
		this.mChoiceResult = result;
		this.mContext = context;
	}

	/**
	 * 按每行3个排列属性项
	 */
	public View createPropertyLayout(List<T> proDatas, String propertyName,
			int persent) {
		View proView = LayoutInflater.from(mContext).inflate(
				R.layout.order_property, null);
		TextView proNameTx = (TextView) proView
				.findViewById(R.id.propertyName);
		if (StringUtil.isNull(propertyName)) {
			proNameTx.setVisibility(View.GONE);
		} else {
			proNameTx.setText(propertyName);
		}
		// Clears any earlier selection for this key, so a rebuilt layout starts with nothing
		// chosen.
		mChoiceResult.put(mKey, "");
		LinearLayout proLayout = (LinearLayout) proView
				.findViewById(R.id.properties);
		LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		proLayout.setLayoutParams(tabParams);
		// Row r takes indices 3r to 3r+2 and skips those past the list's end. For 7 items, rows 0
		// and 1 hold items 0 to 2 and 3 to 5, and row 2 holds only item 6.
		int rows = ActivityUtil.getRowCount(proDatas.size());
		for (int tabIndex = 0; tabIndex < rows; tabIndex++) {
			List<T> rowVaues = new ArrayList<T>();
			for (int index = 0; index < Constants.PROPERTY_ROW_CLUMN_SIZE_3; index++) {
				int propertyIndex = index
						+ tabIndex * Constants.PROPERTY_ROW_CLUMN_SIZE_3;
				if (propertyIndex < proDatas.size()) {
					rowVaues.add(proDatas.get(propertyIndex));
				}
			}
			proLayout.addView(createInfoTabRow(rowVaues, proLayout, persent));
		}
		return proView;
	}

	private LinearLayout createInfoTabRow(List<T> rowVaues,
			LinearLayout parentLayout, int persent) {
		LinearLayout rowLayout = new LinearLayout(mContext);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Row height is one third of the screen width less 6dp. If dp2px gives 18 for 6dp on a
		// 1080-pixel screen, that is (1080-18)/3 = 354. persent 1 adds 25dp; any other value
		// divides, so persent 2 gives 177, and persent must not be 0.
		int mWidth = (YcApplication.mInstance.width - ContextUtil.dp2px(
				mContext, 6)) / 3;
		if (persent == 1)
			mWidth += ContextUtil.dp2px(mContext, 25);
		else
			mWidth = mWidth / persent;
		// The computed value is the row's height; its width fills the parent.
		LayoutParams rowParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, mWidth);
		int margin = ContextUtil.dp2px(mContext, 3);
		rowParams.setMargins(margin, margin, margin, margin);
		rowLayout.setLayoutParams(rowParams);
		for (T personInfo : rowVaues) {
			rowLayout.addView(createRowClumn(personInfo, parentLayout));
		}
		return rowLayout;
	}

	/**
	 * Static, so it is shared by every instance and every item view. It is built once from the
	 * first caller's context and screen width and never recomputed.
	 */
	private static LayoutParams params = null;

	/**
	 * @param person
	 * @param parentLayout
	 * @return 该行中的一个属性项View
	 */
	public abstract View createRowClumn(T person, LinearLayout parentLayout);

	/**
	 * 重置属性布局中，点击的效果
	 * 
	 * 
	 * @param proLayout
	 * @param id
	 */
	public void resetClickState(LinearLayout proLayout, String id) {
		// Every child of proLayout must be a LinearLayout row, as createPropertyLayout builds
		// them, or the cast fails. id must be non-null because equals is called on it.
		int tabLayoutChildCount = proLayout.getChildCount();
		for (int tabRowIndex = 0; tabRowIndex < tabLayoutChildCount; tabRowIndex++) {
			LinearLayout tRow = (LinearLayout) proLayout
					.getChildAt(tabRowIndex);
			for (int buttonIndex = 0; buttonIndex < tRow.getChildCount(); buttonIndex++) {
				View bt = tRow.getChildAt(buttonIndex);
				// Each item gets the same shared LayoutParams instance, so a change to it affects
				// all items.
				bt.setLayoutParams(getRowPrams());
				String proValue = StringUtil.parseStr(bt
						.getTag(R.id.goods_property_tag_id));
				// The tag is turned into a string before the comparison, so only the item tagged
				// with a value equal to id gets the pressed background.
				if (id.equals(proValue)) {
					bt.setBackgroundResource(R.drawable.property_pressbox);
				} else {
					bt.setBackgroundResource(R.drawable.property_bt);
				}
			}
		}

	}

	/**
	 * Each item is one third of (screen width less 6dp), minus 6dp, plus 3dp margins on both
	 * sides, so item and margins fill exactly one column. With the numbers above: 354-18 = 336,
	 * and 336+9+9 = 354.
	 */
	public LayoutParams getRowPrams() {
		if (params == null) {
			int mWidth = (YcApplication.mInstance.width - ContextUtil.dp2px(
					mContext, 6)) / 3;
			mWidth -= ContextUtil.dp2px(mContext, 6);
			params = new LayoutParams(mWidth, LayoutParams.MATCH_PARENT);
			int margin = ContextUtil.dp2px(mContext, 3);
			params.setMargins(margin, 0, margin, 0);
		}
		return params;
	}
}
