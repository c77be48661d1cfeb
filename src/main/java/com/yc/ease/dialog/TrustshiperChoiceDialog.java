/*
 * Dialog listing shippers. Picking one writes its shipper_name into choiceTx as the text and its
 * shipper_key as the view's tag, then closes. The list given to the adapter is also kept in
 * mShippers, so the position from the adapter's callback indexes the same entries.
 */
package com.yc.ease.dialog;

import android.app.Dialog;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.ease.R;
import com.yc.ease.adapter.TrustShipperAdapter;
import com.yc.ease.base.BaseActivity;

import java.util.List;
import java.util.Map;

public class TrustshiperChoiceDialog extends Dialog {
	private List<Map<String, String>> mShippers;
	private TrustShipperAdapter mAdapter;

	public TrustshiperChoiceDialog(final BaseActivity context, final TextView choiceTx, List<Map<String, String>> list) {
		super(context);
		this.mShippers = list;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_trustshipper);
		final ListView shipperList = (ListView) this.findViewById(R.id.contentList);
		this.mAdapter = new TrustShipperAdapter(context, list);
		this.mAdapter.setMyOnItemSelectedListener(new TrustShipperAdapter.MyOnItemSelectedListener() {
			
			@Override
			public void onSelected(int position) {
				Map<String,String> map = mShippers.get(position);
				choiceTx.setText(map.get("shipper_name"));
				// The text shows the name, while the tag carries the key for whoever reads
				// choiceTx.
				choiceTx.setTag(map.get("shipper_key"));
				dismiss();
			}
		});
		shipperList.setAdapter(this.mAdapter);
		this.getWindow().setWindowAnimations(R.style.downtoupAnim);
	}
}
