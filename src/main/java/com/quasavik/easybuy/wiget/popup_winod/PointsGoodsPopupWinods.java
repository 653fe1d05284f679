/*
 * Shows a bottom sheet for buying one points-goods item. onCreate binds the views, fills the
 * image, name and price from the bean given to the constructor, and wires the quantity stepper,
 * the agreement row, submit and close. The quantity lives in mNumber and reaches the bean only at
 * submit time. The agreement checkbox gates submit; a tap on the agreement row is reported through
 * OnItemClick, and a later result passed to onActivityResult can tick the box.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.PointsGoodsDetailsActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.XytsCreditListBean;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.ToastUtil;

import com.lxj.xpopup.core.BottomPopupView;

public class PointsGoodsPopupWinods extends BottomPopupView {


    /**
     * Goods being bought. If it is null, onCreate leaves the image, name, price and quantity text
     * unset. Submit writes the chosen quantity into this same object before sending it on.
     */
    private XytsCreditListBean mXytsCreditListBean=null;
    public PointsGoodsPopupWinods(Context context, XytsCreditListBean mXytsCreditListBean) {
        super(context);
        this.mXytsCreditListBean=mXytsCreditListBean;
    }


    private ImageView mPopPointsGoodsClose;
    private ImageView mXytsPointsGoodsShoppingImage;
    private TextView mXytsPointsGoodsShopeName;
    private TextView mXytsBrief;
    private TextView mXytsPointsGoodsPrice;
    private View mXytsShopeReduce;
    private TextView mXytsAge;
    private View mXytsShopePlus;
    private CheckBox mXytsPointsGoodsCheck;
    private TextView mXytsPointsGoodsCheckTxt;
    private TextView mXytsSubmit;
    private LinearLayout mXytsPointsGoodsCheckLinear;
    /**
     * Quantity written into the bean on submit. It starts at 1, and the handler on mXytsShopeReduce
     * never takes it below 1.
     */
    private int mNumber=1;
    /**
     * Last agreement state received through onActivityResult. It is copied onto the checkbox, and
     * submit reads the checkbox, not this field.
     */
    private boolean isCheck=false;

    /**
     * Set through setOnItemClick. While it is null, tapping the agreement row does nothing.
     */
    private OnItemClick onItemClick;


    @Override
    protected void onCreate() {
        super.onCreate();



        mPopPointsGoodsClose = (ImageView) findViewById(R.id.pop_points_goods_close);
        mXytsPointsGoodsShoppingImage = (ImageView) findViewById(R.id.xyts_points_goods_shopping_image);
        mXytsPointsGoodsShopeName = (TextView) findViewById(R.id.xyts_points_goods_shope_name);
        mXytsBrief = (TextView) findViewById(R.id.xyts_brief);
        mXytsPointsGoodsPrice = (TextView) findViewById(R.id.xyts_points_goods_price);
        mXytsShopeReduce = findViewById(R.id.xyts_shope_reduce);
        mXytsAge = (TextView) findViewById(R.id.xyts_age);
        mXytsShopePlus = findViewById(R.id.xyts_shope_plus);
        mXytsPointsGoodsCheck = (CheckBox) findViewById(R.id.xyts_points_goods_check);
        mXytsPointsGoodsCheckTxt = (TextView) findViewById(R.id.xyts_points_goods_check_txt);
        mXytsSubmit = (TextView) findViewById(R.id.xyts_submit);
        mXytsPointsGoodsCheckLinear = (LinearLayout) findViewById(R.id.xyts_points_goods_check_linear);

        // The quantity label is initialised only inside this branch, so with a null bean it keeps
        // the layout's text until the stepper is pressed.
        if(mXytsCreditListBean!=null){
            ImageUtil.setImage(mXytsCreditListBean.getLogo(),getContext(),mXytsPointsGoodsShoppingImage);
            mXytsPointsGoodsShopeName.setText(mXytsCreditListBean.getName());
            mXytsPointsGoodsPrice.setText("¥"+DoubleUtils.getDoubleString(mXytsCreditListBean.getPrice()));

            mXytsAge.setText(String.valueOf(mNumber));
        }

        // There is no upper bound here: each tap adds one and refreshes the label.
        mXytsShopePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNumber++;
                mXytsAge.setText(String.valueOf(mNumber));
            }
        });

        mXytsShopeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or more. At 2, a tap gives 1; at 1, the handler returns
                // without changing anything.
                if(mNumber==1){
                    return;
                }
                mNumber--;
                mXytsAge.setText(String.valueOf(mNumber));
            }
        });


        // The row does not toggle the checkbox itself; it only notifies the listener.
        mXytsPointsGoodsCheckLinear.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (onItemClick!=null){
                    onItemClick.onItemClick();
                }
            }
        });

        mXytsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Because this reads the checkbox rather than isCheck, a direct tick on the box
                // also counts.
                if (!mXytsPointsGoodsCheck.isChecked()){
                    ToastUtil.showToast("请先阅读购买协议");
                    return;
                }
                // The quantity must be stored before the bean is put into the intent, so the
                // details screen receives it under the key XytsCreditListBean. The popup is
                // dismissed only after the activity has been started.
                mXytsCreditListBean.setNumber(mNumber);
                Intent intent=new Intent(getContext(), PointsGoodsDetailsActivity.class);
                intent.putExtra("XytsCreditListBean",mXytsCreditListBean);
                getContext().startActivity(intent);
                dismiss();
            }
        });

        mPopPointsGoodsClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });







    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_points_goods;
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 together with result code 102 is applied; any other pair is
        // ignored. A missing isCheck extra reads as false.
        if (requestCode == 101 && resultCode == 102) {
            isCheck = data.getBooleanExtra("isCheck", false);
            mXytsPointsGoodsCheck.setChecked(isCheck);

        }
    }

    public interface OnItemClick{

        void onItemClick();
    }

}
