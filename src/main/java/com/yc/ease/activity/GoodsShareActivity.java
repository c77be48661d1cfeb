/*
 * Lets the user write a share post about one goods item: a title, a body with a live length
 * counter, and up to six pictures chosen from the gallery or taken with the camera. Each picture
 * returned to onActivityResult is added both as a weakly held bitmap for the grid adapter and as
 * an encoded byte string in mChoiceImages; the two lists grow in step. shareToCommulity validates
 * the text, packs it with the goods id and images into a CreateShareReq and starts the upload;
 * handleMessage reports the outcome, leaving the screen on success and sending the user to login
 * on a "-1" failure.
 */
package com.yc.ease.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.log.Logger;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.adapter.GoodsShareIconsAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.CreateShareReq;
import com.yc.ease.util.ActivityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GoodsShareActivity extends BaseActivity implements Handler.Callback{
	private TextView mTitle;
	private EditText mShareTitle;
	private EditText mShareCondtent;
	private TextView mSizeTag;
	private GridView mImaGridView;
	/**
	 * Thumbnails shown in the grid, held weakly so the system may reclaim them; one entry per
	 * picked picture, matching mChoiceImages.
	 */
	private List<WeakReference<Bitmap>> mBitmaps;
	private GoodsShareIconsAdapter mAdapter;
	// Public so that the icon adapter (another package) drops a removed picture's data too.
	public List<String> mChoiceImages;
	/**
	 * Id of the goods being shared, read from the launching intent and sent with the request.
	 */
	private String mGoodsId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_share);
		mTitle = (TextView)findViewById(R.id.titleTx);
		mTitle.setText(R.string.goodsShareTitle);
		mShareTitle = (EditText)findViewById(R.id.titleContent);
		mSizeTag = (TextView)findViewById(R.id.lengthTag);
		mSizeTag.setText(getString(R.string.maxCommentSize,0));
		mShareCondtent = (EditText)findViewById(R.id.shareContent);
		mImaGridView = (GridView)findViewById(R.id.imaGrid);
		mChoiceImages = new ArrayList<String>();
		mBitmaps = new ArrayList<WeakReference<Bitmap>>();
		mAdapter = new GoodsShareIconsAdapter(this, mBitmaps);
		mImaGridView.setAdapter(mAdapter);
		mImaGridView.setSelector(new ColorDrawable(0));
		mShareCondtent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows the current length of the body text, updating on every edit.
				mSizeTag.setText(getString(R.string.maxCommentSize,s.length()));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The launching intent must carry extras, otherwise this throws a NullPointerException.
		mGoodsId = getIntent().getExtras().getString(Constants.BUNDLE_GOODS_ID);
	}
	
	public void choicePhoto(View view){
		// The limit counts mBitmaps, so each picture added in onActivityResult uses up one of the
		// six slots.
		if(mBitmaps.size()<6){
			switch (view.getId()) {
				case R.id.imageBt:
					// Both branches use request code 1, so onActivityResult handles gallery and
					// camera results the same way.
					startActivityForResult(Intent.createChooser(ContextUtil.getImageClipIntent(0, 0, 150, 150), "选择图片"), 1);
					break;
				case R.id.photoBt:
					// Without an output location the camera returns a small bitmap in the "data"
					// extra, which is what onActivityResult reads.
					Intent  intentPhoto= new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
					startActivityForResult(intentPhoto, 1); 
					break;
			}
		}else{
			ActivityUtil.toast(this,"亲，最多只能上传6张图片哦");
		}
	}
	public void shareToCommulity(View view){
		String contentTitle = StringUtil.parseStr(mShareTitle.getText());
		String content = StringUtil.parseStr(mShareCondtent.getText());
		// Example: "abcd" is rejected for being under five characters, and "ab cde" for containing
		// a space; the title field is then cleared.
		if(StringUtil.isNull(contentTitle)||contentTitle.length()<5 ||contentTitle.contains(" ")){
			ActivityUtil.toast(this, "请输入合法标题");
			mShareTitle.setText("");
			mShareTitle.requestFocus();
			return;
		}
		if(StringUtil.isNull(content)){
			ActivityUtil.toast(this, "亲，说两句吧!");
			mShareCondtent.requestFocus();
			return;
		}
		CreateShareReq createShareReq=new CreateShareReq();
		createShareReq.mId = mGoodsId;
		createShareReq.mTitle = contentTitle;
		createShareReq.mContent = content;
		// The encoded strings of every picture picked so far.
		createShareReq.mImages = mChoiceImages;
		AsynManager.startCreateGoodsShareTask(this,createShareReq);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results are ignored, leaving both picture lists unchanged.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Bitmap choicedBitmap = data.getExtras().getParcelable("data");
			WeakReference<Bitmap> choiced=new WeakReference<Bitmap>(choicedBitmap);
			mBitmaps.add(choiced);
			// choicedBitmap still holds the bitmap strongly, so choiced.get() cannot have been
			// cleared yet when it is encoded here.
			mChoiceImages.add(StringUtil.parseStr(ActivityUtil.Bitmap2Bytes(choiced.get())));
			mAdapter.notifyDataSetChanged();
		}
		}
	
	/**
	 * Appends the bitmap as an image span at the end of the edit text.
	 * @param mEditText
	 * @param thumbnailBitmap
	 */
	private void displayBitmapOnText(EditText mEditText, Bitmap thumbnailBitmap) {
		if (thumbnailBitmap == null) {
			Logger.e(this.getClass(),"准备插入图片为空");
			return;
		}
		SpannableString ss=new SpannableString(" ");
		ImageSpan span=new ImageSpan(this, thumbnailBitmap,DynamicDrawableSpan.ALIGN_BASELINE);
		ss.setSpan(span, ss.length()-1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Editable et=mEditText.getText();
		int start=mEditText.getText().length();
		et.insert(start,ss);
		mEditText.setText(et);
		mEditText.setSelection(start+ss.length());
	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		// Every message is reported as handled; unknown codes are ignored.
		switch (msg.what) {
			case StateCodes.ERROR_CODE: // sharing failed
				if ("-1".equals(StringUtil.parseStr(msg.obj))) {
					YcApplication.mInstance.exitSystem();
					ContextUtil.alterActivity(this, LoginActivity.class);
					ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
					return true;
				}
				ActivityUtil.toast(this,msg.obj);
				break;
			case StateCodes.SUCCESS: // shared
				ActivityUtil.toast(this, "已分享到社区空间");
				// Leaving the screen after a successful share returns the user to where they came
				// from.
				onBackPressed();
				break;
		}
		return true;
	}
	
}
