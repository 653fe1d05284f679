/*
 * A compound input row that inflates an icon, an EditText and an optional right-hand text,
 * configured once from XML attributes in the constructor. Callers then reach the inner views
 * through getters and read trimmed input with getInputText.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;

/**
 * 注册时候的Edittext with Image
 */
public class XytsNewEditText extends LinearLayout {

    private ImageView mXytsNewImage;
    private EditText mXytsNewEdittext;
    private TextView mXytsNewText;

    public XytsNewEditText(Context context) {
        this(context, null);
    }

    public XytsNewEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsNewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout is added to this view and this view is returned, so
        // the lookups below search this view's subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_xyts_new_edit_text, this,
                true);
        mXytsNewImage = view.findViewById(R.id.xyts_new_image);
        mXytsNewEdittext =  view.findViewById(R.id.xyts_new_edittext);
        mXytsNewText = view.findViewById(R.id.xyts_new_text);

        final TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.XytsNewEditText,
                        defStyleAttr, 0);
        // Attribute indices: 0 is the right-text visibility, 1 the icon resource (falling back to
        // icon_register_artificial), 2 the initial text, 3 the text size (default 12dp in pixels)
        // and 4 the hint.
        boolean hasRightTextview = array.getBoolean(0,
                false);
        int textSize = array.getDimensionPixelSize(3,
                convertToPx(12));
        String hint = array.getString(4);
        String text = array.getString(2);
        int id = array.getResourceId(1,
                R.drawable.icon_register_artificial);
        array.recycle();
        if (!TextUtils.isEmpty(hint)) {
            mXytsNewEdittext.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            mXytsNewEdittext.setText(text);
        }
        if (hasRightTextview) {
            mXytsNewText.setVisibility(VISIBLE);
        } else {
            mXytsNewText.setVisibility(GONE);
        }
        // Uses the pixel unit because getDimensionPixelSize has already converted the size.
        mXytsNewEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mXytsNewImage.setImageResource(id);
    }

    private int convertToPx(int dp) {
        // For example, 12dp at density 3 gives 36 + 0.5 = 36.5, which is truncated to 36.
        final float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public EditText getRealEditText() {
        return mXytsNewEdittext;
    }

    public TextView getRightTextView() {
        return mXytsNewText;
    }

    public String getInputText() {
        if (mXytsNewEdittext != null) {
            // Trimmed, so whitespace-only input reads as "".
            return mXytsNewEdittext.getText().toString().trim();
        }
        return "";
    }

}
