/*
 * Shows twelve placeholder names in a grid. onCreate removes the title, fills a list with the
 * names and passes it to GridViewAdapter, which backs the GridView. The back icon has this
 * activity set as its click listener.
 */
package com.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.mobile.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewActivity extends Activity implements View.OnClickListener{

	private ImageView backIma;

	private List<String> datas;

	private GridViewAdapter gridViewAdapter;

	private GridView gridView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ContextUtil.setNoTitle(this);

		setContentView(R.layout.activity_gridview);

		backIma = (ImageView) findViewById(R.id.leftIma);
		backIma.setImageResource(R.drawable.d_back_ima);
		backIma.setOnClickListener(this);

		datas = new ArrayList<String>();

		// Twelve items, i from 0 to 11, giving 名字0 through 名字11.
		for(int i = 0;i < 12;i++){
			datas.add("名字"+i);
		}


		// The adapter gets the same list object, so later changes to datas would reach the grid
		// after a notifyDataSetChanged call.
		gridViewAdapter = new GridViewAdapter(this,datas);

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(gridViewAdapter);
	}


	@Override
	public void onClick(View v) {
	}


}
