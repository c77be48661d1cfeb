/*
 * Shows a narrow popup listing three payment methods for PayActivity. Picking one writes its label
 * onto the activity's pay-method button. It also sets the confirm and cancel button texts,
 * depending on whether the label equals the payOnReceive string, and then closes the popup.
 */
package com.yc.ease.popu;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.PayActivity;
import com.yc.ease.base.YcApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PayMethodWindow extends PopupWindow
{
	/**
	 * The one key in every row map, bound by the adapter to the choiceName text view.
	 */
	private static final String CHOICE_KEY = "choice_key" ;
	private ListView mPayMethodList ;
	private List<Map<String, String>> mData ;
	private SimpleAdapter mAdapter ;
	private PayActivity mActivity ;
	
	public PayMethodWindow(PayActivity activity) 
	{
		super(activity);
	    // Must be assigned before createData(), which reads its string resources through
	    // mActivity.
	    mActivity = activity ;
		LayoutInflater lay = LayoutInflater.from(activity);
		View view = lay.inflate(R.layout.popu_pay_method_choice, null);
		
		mPayMethodList = (ListView) view.findViewById(R.id.payMethodList);
		
		mData = new ArrayList<Map<String,String>>() ;
		createData() ;
		
		mAdapter = new SimpleAdapter
		(
			activity, 
			mData, 
			R.layout.pay_method_choice_adpter, 
			new String[]{CHOICE_KEY}, 
			new int[]{R.id.choiceName}
		);
		
		mPayMethodList.setAdapter(mAdapter);
		
		mPayMethodList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int postion, long id) 
			{
				// The list has no header rows, so the click position indexes mData directly.
				String result = mData.get(postion).get(CHOICE_KEY);//返回结果
				activity.mPayMethodBt.setText(result) ;
				// The choice is matched by its visible text against the payOnReceive string
				// resource, not by position.
				if(result.equals(activity.getString(R.string.payOnReceive))) {
					activity.mGoPay.setText(R.string.ok);
					activity.mCancelPay.setText(R.string.cancel_bt);
				}
				else {
					activity.mGoPay.setText(R.string.goPay);
					activity.mCancelPay.setText(R.string.cancelPay);
				}
				dismiss() ;
			}
		});
		
		setAnimationStyle(R.style.uptodownAnim);
		
		setFocusable(true);
		
		// Width is the application's stored width minus 40dp. Example: 1080 px at density 3 gives
		// 1080 - 120 = 960 px.
		setWidth(YcApplication.mInstance.width - ContextUtil.dp2px(activity, 40f));
		
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setBackgroundDrawable(new ColorDrawable(0));
		
		setContentView(view) ;
	}
	
	private void createData() 
	{		
		Map<String, String> methodCommulity = new TreeMap<String, String>() ;
		methodCommulity.put(CHOICE_KEY, mActivity.getString(R.string.commulityCar)) ;
		
		Map<String, String> methodZhiFB = new TreeMap<String, String>() ;
		methodZhiFB.put(CHOICE_KEY, mActivity.getString(R.string.zhiFuBao)) ;
		
		Map<String, String> methodYL = new TreeMap<String, String>() ;
		methodYL.put(CHOICE_KEY, mActivity.getString(R.string.bankUnicom));
		
		// The order in which rows are added here is the order they are shown.
		mData.add(methodCommulity) ;
		mData.add(methodZhiFB) ;
		mData.add(methodYL) ;
	}
}
