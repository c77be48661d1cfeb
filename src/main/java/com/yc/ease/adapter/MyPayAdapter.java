/*
 * Lists unpaid fees for the pay screen, or a single placeholder row when the activity's mHasData
 * flag is false. Each fee row shows the name, time, a coloured amount and a pay button. Tapping
 * the button opens a confirm dialog whose OK path starts the pay-fee task with the fee's id and
 * cost. The flag is read on every call, so the activity has to set it before the list is notified.
 */
package com.yc.ease.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ease.R;
import com.yc.ease.activity.MyPayActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.bussness.beans.PayItemBean;
import com.yc.ease.util.ActivityUtil;

import java.util.List;

public class MyPayAdapter extends BaseAdapter
{
    private List<PayItemBean> mData;
    private MyPayActivity mActivity;

    public MyPayAdapter(MyPayActivity activity, List<PayItemBean> data)
    {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount()
    {
        // Without data there is one row, so the list can show the empty-state message instead of
        // an empty view.
        return mActivity.mHasData ? mData.size() : 1;
    }

    @Override
    public Object getItem(int position)
    {
        // With no data the item is the boxed Integer 0, not a bean.
        return mActivity.mHasData ? mData.get(position) : 0;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // The placeholder row comes from another layout and is never tagged, so a recycled
        // placeholder has no holder and is rebuilt here instead of cast.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.my_pay_adpter, null);
            viewHolder = new ViewHolder();
            viewHolder.mName = (TextView) convertView
                    .findViewById(R.id.itemName);
            viewHolder.mItemIma = (ImageView) convertView
                    .findViewById(R.id.payItemIma);
            viewHolder.mTime = (TextView) convertView
                    .findViewById(R.id.timeTx);
            viewHolder.mCost = (TextView) convertView.findViewById(R.id.costTx);
            viewHolder.mPay = (Button) convertView.findViewById(R.id.payBt);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A fresh placeholder view is returned in place of the row just set up; its message states
        // there are no unpaid items.
        if (!mActivity.mHasData)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.more_view, null);
            TextView textView = (TextView) convertView
                    .findViewById(R.id.moreTx);
            textView.setText("无未缴费项目");
        } else
        {
            final PayItemBean payItem = mData.get(position);
            viewHolder.mItemIma.setImageResource(R.drawable.property);
            viewHolder.mName.setText(payItem.mFeeName);
            viewHolder.mTime
                    .setText(mActivity.getString(R.string.payTime,
                            payItem.mTime));
            viewHolder.mCost.setText(ActivityUtil.str2Span(
                    mActivity.getString(R.string.payMoney, payItem.mCost),
                    mActivity.getResources().getColor(R.color.money_color)));
            // The background, text colour and label are set on each bind, so a recycled row always
            // shows the same pay button style.
            viewHolder.mPay.setBackgroundResource(R.drawable.my_pay_bg);
            viewHolder.mPay
                    .setTextColor(mActivity.getResources().getColor(
                            R.color.black));
            viewHolder.mPay.setText(R.string.payedStr);
            viewHolder.mPay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The message names the fee and the amount to be taken from the account
                    // balance; payItem is final, so the dialog reads this row's own bean.
                    BaseDialog dialog = new BaseDialog(mActivity, "支付确认", "代缴"
                            + payItem.mFeeName + "费用，，将扣除账户金额："
                            + payItem.mCost + "元，是否确认缴费？")
                    {
                        @Override
                        public void okListener()
                        {
                            // Only OK starts the task, and cancel just dismisses, so nothing is
                            // paid unless it is confirmed.
                            AsynManager.startPayFeeTask(mActivity,
                                    payItem.mId, payItem.mCost);
                            dismiss();
                        }

                        @Override
                        public boolean hasOkBt()
                        {
                            return true;
                        }

                        @Override
                        public boolean hasCancelBt()
                        {
                            return true;
                        }

                        @Override
                        public void cancelListener()
                        {
                            dismiss();
                        }
                    };
                    dialog.show();

                }
            });
        }
        return convertView;
    }

    static class ViewHolder
    {
        private ImageView mItemIma;
        private TextView mName, mTime, mCost;
        private Button mPay;
    }
}
