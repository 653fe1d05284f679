/*
 * Compound row of a left label, a right text field and an optional check box, set up from XML
 * attributes. The two-argument constructor inflates the layout into this view and reads the
 * attributes into fields. onFinishInflate then finds the three child views and applies those
 * fields through setView, so attribute values reach the views only once inflation has finished.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;

/**
 * 自定义组合控件 带输入框的
 */
public class MerchantDateTextView extends LinearLayout {
	/** 左边文本 */
	private TextView mXytsMerchantLeftText;
	/** 右边文本 */
	private TextView mXytsMerchantLeftEditText;
	/** 是否展示 右边勾选图片 */
	private boolean isShowRightIm;

	/** 左边显示  布局里写的*/
	private String left;
	/** 右边显示  布局里写的*/
	private String right;
	private CheckBox mXytsMerchantCheckBox;

	public MerchantDateTextView(Context context) {
		super(context);
	}

	public MerchantDateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.merchant_date_view_layout, this, true);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MerchantDateTextView);

		// Attributes are read by styleable index: index 0 is the check box flag, false by default,
		// index 2 is the left text and index 1 is the right text.
		isShowRightIm = typedArray.getBoolean(0, false);
		left = typedArray.getString(2);
		right = typedArray.getString(1);
		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mXytsMerchantLeftText  = (TextView) findViewById(R.id.xyts_merchant_left_text);
		mXytsMerchantLeftEditText = (TextView) findViewById(R.id.xyts_merchant_left_edit_text);
		mXytsMerchantCheckBox = (CheckBox) findViewById(R.id.xyts_merchant_check_box);
		setView();
	}

	public void setView() {

		if (isShowRightIm) {
			mXytsMerchantCheckBox .setVisibility(VISIBLE);
		} else {
			mXytsMerchantCheckBox .setVisibility(GONE);
		}

		// Null or empty text leaves whatever text the layout itself sets.
		if (!TextUtils.isEmpty(left)) {
			mXytsMerchantLeftText .setText(left);
		}

		if (!TextUtils.isEmpty(right)) {
			mXytsMerchantLeftEditText .setText(right);
		}

	}

	/**
	 * 编辑框 获取
	 */
	public TextView getLeftEdittext(){
		if(mXytsMerchantLeftEditText != null){
			return mXytsMerchantLeftEditText;
		}else{
			return null;
		}
	}

	/**
	 * Only toggles whether the right text is clickable; the check box visibility and the
	 * isShowRightIm field stay unchanged.
	 */
	public void setEditCheck(boolean isShowRightIm){
		if(mXytsMerchantLeftEditText != null){
			mXytsMerchantLeftEditText.setClickable(isShowRightIm);

		}
	}

	/**
	 * 勾选框 获取
	 */
	public CheckBox getMerchantCheckBox(){
		if(mXytsMerchantCheckBox != null){
			return mXytsMerchantCheckBox;
		}else{
			return null;
		}
	}
}
