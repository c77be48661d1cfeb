/*
 * Shows the list of unpaid items in a ListView and keeps it in step with results delivered through
 * handleMessage. onCreate binds an empty list to MyPayAdapter and starts the item load. A SUCCESS
 * message appends the loaded batch, PAY_FEE_SUCCESS drops the paid item by id, and the two failure
 * messages either show their text or, for "-1", end the session and open LoginActivity. mHasData
 * tracks whether the list holds any item and is recomputed after each change.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.adapter.MyPayAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.PayItemBean;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费
 */
public class MyPayActivity extends BaseActivity implements Handler.Callback {
    private ListView mPayList;
    /**
     * Backing list shared with mMyPayAdapter; handleMessage changes it in place and then calls
     * notifyDataSetChanged, so the adapter must keep working on this same instance.
     */
    private List<PayItemBean> mPayItems;
    private MyPayAdapter mMyPayAdapter;

    private TextView mTitleTx;

    public boolean mHasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay);
        mTitleTx = (TextView) findViewById(R.id.titleTx);
        mTitleTx.setText(R.string.menuMyPay);

        mPayList = (ListView) findViewById(R.id.payList);

        mPayItems = new ArrayList<PayItemBean>();
        mMyPayAdapter = new MyPayAdapter(this, mPayItems);
        mPayList.setAdapter(mMyPayAdapter);

        // Assumed true until the first result says otherwise.
        mHasData = true;
        AsynManager.startPayItemsTask(this);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // 加载成功
        case StateCodes.SUCCESS:
            List<PayItemBean> items = (List<PayItemBean>) msg.obj;
            if (items.size() == 0) {
                mHasData = false;
            } else {
                mHasData = true;
            }
            // Appends rather than replaces, so a second SUCCESS would add its items after those
            // already shown.
            mPayItems.addAll(items);
            mMyPayAdapter.notifyDataSetChanged();
            break;
        // 加载失败
        case StateCodes.ERROR_CODE:
            // "-1" is the only value that logs out: it calls exitSystem, opens LoginActivity and
            // shows the tocken_invalied_tips text. Any other value is shown as a toast.
            if ("-1".equals(StringUtil.parseStr(msg.obj))) {
                YcApplication.mInstance.exitSystem();
                ContextUtil.alterActivity(this, LoginActivity.class);
                ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
            } else {
                ActivityUtil.toast(this, msg.obj);
            }

            break;
        // 缴费成功
        case StateCodes.PAY_FEE_SUCCESS:
            String id = StringUtil.parseStr(msg.obj);
            for (PayItemBean bean : mPayItems) {
                // Only the first bean whose mId equals the id is removed. The break is required
                // because continuing a for-each loop after remove on the list would throw
                // ConcurrentModificationException.
                if (bean.mId.equals(id)) {
                    mPayItems.remove(bean);
                    break;
                }
            }
            if (mPayItems.size() == 0) {
                mHasData = false;
            } else {
                mHasData = true;
            }
            mMyPayAdapter.notifyDataSetChanged();
            ActivityUtil.toast(this, "缴费成功");

            break;

        // 缴费失败
        case StateCodes.PAY_FEE_FAILED:
            if ("-1".equals(StringUtil.parseStr(msg.obj))) {
                YcApplication.mInstance.exitSystem();
                ContextUtil.alterActivity(this, LoginActivity.class);
                ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
            } else {
                ActivityUtil.toast(this, msg.obj);
            }

            break;
        default:
            break;
        }

        return true;
    }
}
