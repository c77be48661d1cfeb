/*
 * Demo of the generic pull-to-refresh container around a list. A pull calls onRefresh, which
 * starts an AsyncTask that sleeps two seconds on a background thread. The task then sends message
 * 100 to a Handler that uses this activity as its callback. The Handler is created in onRefresh on
 * the UI thread, so handleMessage runs there. It relabels firstBt, ends the refresh with the
 * current time as text, and appends five rows.
 */
package com.mobile.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobile.utils.ContextUtil;
import com.mobile.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshActivity extends Activity implements View.OnClickListener,Handler.Callback{

	private ImageView backIma;

	private Button firstBt;

	private ListView testList;

	private List<String> datas;

	private PullToRefreshAdapter adapter;

	private PullToRefreshView refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ContextUtil.setNoTitle(this);

		setContentView(R.layout.activity_pulltorefresh_common);

		backIma = (ImageView) findViewById(R.id.leftIma);
		backIma.setImageResource(R.drawable.d_back_ima);
		backIma.setOnClickListener(this);

		firstBt = (Button) findViewById(R.id.firstBt);

		testList = (ListView) findViewById(R.id.testList);

		datas = new ArrayList<String>();

		adapter = new PullToRefreshAdapter(this,datas);

		testList.setAdapter(adapter);

		/**直接添加监听*/
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh);
		// This is the only place rows are added, so the list stays empty until the first refresh.
		refreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Handler,Void,Void>(){
					@Override
					protected Void doInBackground(Handler... params) {
						try {
							Thread.sleep(2000);
							// The Handler given to execute arrives in params. With the single
							// handler passed, this loop sends exactly one message.
							for (Handler handler : params){
								Message message = handler.obtainMessage();
								message.what = 100;
								message.sendToTarget();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute(new Handler(PullToRefreshActivity.this));
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what){
			// 100 is the code set in doInBackground. Other codes are ignored but still reported as
			// handled.
			case 100:
				firstBt.setText("刷新完成");
				refreshView.onRefreshComplete(System.currentTimeMillis()+"");
				// Each refresh appends the same five labels, 测试0 to 测试4, so after two refreshes
				// the list holds ten rows.
				for(int n = 0;n < 5;n++){
					datas.add("测试"+n);
					adapter.notifyDataSetChanged();
				}
				break;
		}
		// Returning true marks the message as consumed, so the Handler does not go on to its own
		// handleMessage.
		return true;
	}
}
