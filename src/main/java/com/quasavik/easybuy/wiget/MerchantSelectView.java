/*
 * A labelled selection row: the two-argument constructor inflates the layout and reads the label
 * text and a hint type from XML attributes. Once inflation finishes, the child views are looked up
 * and setTxt applies both values. Callers then write and read the chosen value through
 * setRightText and getRightText.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;

/**
 * @ClassName MerchantSelectView
 * @Description 选择信息
 */
public class MerchantSelectView extends RelativeLayout {
    private RelativeLayout mXytsMerchantTextViewLinear;//linear
    private TextView mSmMerchantLeftText;//left_text
    private ImageView mSmMerchantImage;//right_iv

    private TextView mSmMerchantLeftEditText;//right_text

    private String mleftTxt;
    private int  mRightHintType;

    public MerchantSelectView(Context context) {
        // Unlike the attribute constructor, this one neither inflates the child layout nor reads
        // attributes, so the row starts empty and its child fields are null.
        super(context,null);
    }

    public MerchantSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.merchant_select_view_layout,this,true);
        // Attributes are read by their position in the MerchantSelectView styleable: index 0 is
        // the label text and index 1 is the hint type.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MerchantSelectView);
        mleftTxt = typedArray.getString(0);
        //本质就是个默认值,跟0,进行绑定
        mRightHintType = typedArray.getInteger(1, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mXytsMerchantTextViewLinear = findViewById(R.id.sm_merchant_text_view_linear);
        mSmMerchantLeftText = findViewById(R.id.sm_merchant_left_text);
        mSmMerchantImage = findViewById(R.id.sm_merchant_image);
        mSmMerchantLeftEditText = findViewById(R.id.sm_merchant_left_edit_text);
        setTxt();
    }

    /**
     * 设置固定属性
     */
    public void setTxt() {
        if (!TextUtils.isEmpty(mleftTxt) && mSmMerchantLeftText != null) {
            mSmMerchantLeftText.setText(mleftTxt);
        }

        // A hint type of 0, which is the default when the attribute is absent, or any value other
        // than 1 to 3 leaves the layout's own hint unchanged.
        if (mRightHintType > 0) {
            switch (mRightHintType) {
                case 1:
                    mSmMerchantLeftEditText.setHint("请选择");
                    break;
                case 2:
                    mSmMerchantLeftEditText.setHint("请选择开始时间");
                    break;
                case 3:
                    mSmMerchantLeftEditText.setHint("请选择结束时间");
                    break;
            }
        }
    }

    /**
     * 设置选择到的数据
     */
    public void setRightText(String str) {
        if (mSmMerchantLeftEditText != null) {
            mSmMerchantLeftEditText.setText(str);
        }
    }

    /**
     * 获取选择到的数据
     */
    public String getRightText(){
        if (mSmMerchantLeftEditText != null) {
            return mSmMerchantLeftEditText.getText().toString();
        }
        // Null means the child views were never bound, as happens when the view was built with the
        // one-argument constructor.
        return null;
    }

}
