/*
 * A list screen built on PullToRefreshListView. It starts with fifteen names. On each pull it runs
 * an AsyncTask whose background step returns at once. onPostExecute then appends more names,
 * notifies the adapter and tells the list the refresh has finished, all in that order.
 */
package com.mobile.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mobile.utils.ContextUtil;
import com.mobile.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshListActivity extends Activity implements View.OnClickListener{

    private ImageView backIma;

    private PullToRefreshListView listView;

    private List<String> datas;

    private PullToRefreshAdapter pullToRefreshAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContextUtil.setNoTitle(this);

        setContentView(R.layout.activity_pulltorefresh);

        backIma = (ImageView) findViewById(R.id.leftIma);
        backIma.setImageResource(R.drawable.d_back_ima);
        backIma.setOnClickListener(this);

        datas = new ArrayList<String>();

        // Initial rows 名字0 to 名字14.
        for(int i = 0;i < 15;i++){
            datas.add("名字"+i);
        }

        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshList);
        pullToRefreshAdapter = new PullToRefreshAdapter(this,datas);
        listView.setAdapter(pullToRefreshAdapter);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        return null;
                    }

                    // adapter data and views may only be touched on the UI thread
                    @Override
                    protected void onPostExecute(Void result) {
                        // Each refresh appends 名字15 to 名字29 again. After one refresh there are 30
                        // rows; after two there are 45, and the third batch repeats the second.
                        for(int i = 15;i < 30;i++){
                            datas.add("名字"+i);
                        }
                        // This makes the ListView re-read datas. Without it the new rows would not
                        // show, and the adapter's count would not match the list.
                        pullToRefreshAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                }.execute();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }
}
