/*
 * An input row with a label and an EditText that can also act as a picker. The two-argument
 * constructor inflates the layout and reads five XML attributes. After inflation, setView binds
 * the children and applies those attributes as hint, input type, length limits and an optional
 * right-hand image. When the image is shown, the EditText is disabled and unfocusable, so the row
 * is used by tapping rather than typing. Callers read and write its text through the getter and
 * setter pair.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;

public class MerchantTextView extends RelativeLayout {

    private RelativeLayout mXytsMerchantTextViewLinear;
    private TextView mXytsMerchantLeftText;
    private ImageView mXytsMerchantImage;

    private EditText mXytsMerchantLeftEditText;

    private boolean isShowRightIm;
    /**
     * Selects an input mode in setView: 1 gives numeric input capped at 11 characters, 2 caps any
     * text at 18 characters, and other values change nothing.
     */
    private int isNumber;
    private String leftText;
    private String hintText;
    private int  type;//1 输入框 2 选择框, 3选择开始时间,4选择结束时间,5选择时间

    public MerchantTextView(Context context)  {
        super(context, null);
    }

    public MerchantTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.merchant_text_view_layout, this, true);
        // Indexes 0 to 4 follow the order of the MerchantTextView styleable: show image, number
        // mode, label, hint and type.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MerchantTextView);
        isShowRightIm = typedArray.getBoolean(0, false);
        isNumber = typedArray.getInteger(1, 0);
        leftText = typedArray.getString(2);
        hintText = typedArray.getString(3);
        type= typedArray.getInteger(4, 0);
        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mXytsMerchantTextViewLinear = findViewById(R.id.xyts_merchant_text_view_linear);
        mXytsMerchantLeftText = findViewById(R.id.xyts_merchant_left_text);
        mXytsMerchantLeftEditText = findViewById(R.id.xyts_merchant_left_edit_text);
        mXytsMerchantImage = findViewById(R.id.xyts_merchant_image);
        setView();
    }

    public void setView() {
        if (mXytsMerchantLeftEditText != null) {
            mXytsMerchantLeftEditText.setFilters(new InputFilter[]{new SpaceFilter()});
        }
        if (isShowRightIm) {
            mXytsMerchantImage.setVisibility(VISIBLE);
            mXytsMerchantLeftEditText.setEnabled(false);
            mXytsMerchantLeftEditText.setFocusable(false);
        } else {
            mXytsMerchantImage.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            mXytsMerchantLeftText.setText(leftText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            mXytsMerchantLeftEditText.setHint(hintText);
        }
        // Runs after the custom hint, so a type from 1 to 5 overrides hintText, while type 0 keeps
        // it.
        switch (type) {
            case 1:
                mXytsMerchantLeftEditText.setHint("请输入");
                break;
            case 2:
                mXytsMerchantLeftEditText.setHint("请选择");
                break;
            case 3:
                mXytsMerchantLeftEditText.setHint("请选择开始时间");
                break;
            case 4:
                mXytsMerchantLeftEditText.setHint("请选择结束时间");
                break;
            case 5:
                mXytsMerchantLeftEditText.setHint("请选择时间");
                break;
        }
        // setFilters replaces the whole filter array, so in modes 1 and 2 the LengthFilter takes
        // the place of the space filter set at the top of this method.
        switch (isNumber) {
            case 1:
                mXytsMerchantLeftEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mXytsMerchantLeftEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 2:
                mXytsMerchantLeftEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                break;
        }

    }
    public class SpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Rejects an edit only when the inserted text is exactly one space, by returning an
            // empty string. Typing a single space is dropped, but pasting "a b" keeps its space.
            // Returning null keeps the edit as typed.
            if (source.toString().equals(" "))
                return "";
            return null;
        }
    }

    public EditText getLeftEdittext(){
        if (mXytsMerchantLeftEditText!=null){
            return mXytsMerchantLeftEditText;
        }
        return null;
    }
    public String getEdittextString(){
        if (mXytsMerchantLeftEditText!=null){
            return mXytsMerchantLeftEditText.getText().toString();
        }
        return null;
    }
    public void setEditTextString(String str){
        if (mXytsMerchantLeftEditText!=null){
            mXytsMerchantLeftEditText.setText(str);
        }
    }

    public void setClickble(boolean b){
        // Changes clickability of the container layout only; the EditText keeps its own enabled
        // and focus state.
        mXytsMerchantTextViewLinear.setClickable(b);
    }
}
