/*
 * Shows one product passed in through the launching Intent and lets the user add it to the cart,
 * open the cart, or buy it at once. initEndOfOnCreate binds the views, reads the
 * ShoppingMachineBean and code extras and fills the page, and onClick then routes the three bottom
 * buttons. Buying goes through showPopupWindow, which dims the window, lets the user step the age
 * counter and hands the product to ConfirmOrderActivity. The bean and the age field are shared by
 * the popup's listeners and stay set on the activity across popup openings, which is why age is
 * reset after submit.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ButtonClick;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.ResizableImageView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the layout from getContentViewId and does its setup in the initInOnCreate and
 * initEndOfOnCreate overrides of BaseSwipeActivity.
 */
public class ShoppingDetailsActivity extends BaseSwipeActivity implements View.OnClickListener {


    private XytsSimpleToolBar mXytsToolBar;
    private NestedScrollView mXytsNestedScrollview;
    private ImageView mXytsShoppingImage;
    private ResizableImageView mXytsShoppingEndImage;
    private LinearLayout mXytsShoppingCar;
    private TextView mXytsAddCar;
    private TextView mXytsToPay;
    private TextView mXytsPrice;
    private TextView mXytsShoppingName;
    /**
     * Product shown on this page; it is null when the launching Intent has no ShoppingMachineBean
     * extra, and then the page fields stay as laid out.
     */
    private ShoppingMachineBean.DataBean shoppingMachineBean;
    private TextView mXytsDesc;
    /**
     * Code from the launching Intent, forwarded unchanged to the cart and order screens; it
     * becomes null if the extra is absent, because getStringExtra replaces the empty default.
     */
    private String cdoe = "";

    /**
     * Counter shown in the purchase popup; it starts at 1, the reduce button never takes it below
     * 1, and submit sets it back to 1.
     */
    private int age = 1;//用户选择点年龄

    @Override
    public int getContentViewId() {
        return R.layout.activity_shopping_details;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        // initView must run first so the views exist before the bean's images, price, name and
        // description are written into them.
        shoppingMachineBean = getIntent().getParcelableExtra("ShoppingMachineBean");
        cdoe = getIntent().getStringExtra("code");
        if (shoppingMachineBean != null) {
            ImageUtil.setImage(shoppingMachineBean.getImage1(), getActivity(), mXytsShoppingImage);
            mXytsPrice.setText("¥" + String.valueOf(shoppingMachineBean.getPrice()));
            mXytsShoppingName.setText(shoppingMachineBean.getName());
            mXytsDesc.setText(shoppingMachineBean.getDesc());
            ImageUtil.setImage(shoppingMachineBean.getImage2(), getActivity(), mXytsShoppingEndImage);
        }
        analyse("xyts_shopping_detail");//分析购物
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();//修改状态栏的颜色为浅色
    }

    private void initView() {
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsNestedScrollview = findViewById(R.id.xyts_nested_scrollview);
        mXytsShoppingImage = findViewById(R.id.xyts_shopping_image);
        mXytsShoppingEndImage = findViewById(R.id.xyts_shopping_end_image);
        mXytsShoppingCar = findViewById(R.id.xyts_shopping_car);
        mXytsAddCar = findViewById(R.id.xyts_add_car);
        mXytsToPay = findViewById(R.id.xyts_to_pay);
        mXytsPrice = findViewById(R.id.xyts_price);
        mXytsShoppingName = findViewById(R.id.xyts_shopping_name);
        mXytsDesc = findViewById(R.id.xyts_desc);

        setToolBarLeftBackClickListener(mXytsToolBar);
        // Sets a back listener that finishes this activity.
        mXytsToolBar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                ShoppingDetailsActivity.this.getActivity().finish();
            }
        });

        mXytsAddCar.setOnClickListener(this);
        mXytsToPay.setOnClickListener(this);
        mXytsShoppingCar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xyts_add_car:
                // The loading indicator stays up until AddShoppingCar's success or error callback
                // dismisses it; this page always adds a quantity of 1.
                showSimpleLoading();
                AddShoppingCar(shoppingMachineBean.getId(), 1);
                break;
            case R.id.xyts_shopping_car:
                // Ignores a rapid repeat tap so the cart screen is not opened twice.
                if (ButtonClick.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShoppingCarNewActivity.class);
                intent.putExtra("code", cdoe);
                startActivity(intent);
                break;
            case R.id.xyts_to_pay:
                // Users whose info flag is "N" are sent to IdentityCardActivity instead; the
                // double-tap guard applies only on the popup path.
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(getActivity());

                } else {
                    if (ButtonClick.isFastDoubleClick()) {
                        return;
                    }
                    showPopupWindow();
                }
                break;
        }
    }

    /**
     * 自定义pop
     */
    public void showPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.xyts_purchase_dialog, null, false);

        final ImageView mClose = mPopupView.findViewById(R.id.xyts_close);
        final ImageView mShoppingImageView = mPopupView.findViewById(R.id.xyts_shopping_image);
        final TextView mShopeName = mPopupView.findViewById(R.id.xyts_shope_name);
        final TextView mBrief = mPopupView.findViewById(R.id.xyts_brief);
        final TextView mPrice = mPopupView.findViewById(R.id.xyts_price);
        final View mShopeReduce = mPopupView.findViewById(R.id.xyts_shope_reduce);
        final TextView mAge = mPopupView.findViewById(R.id.xyts_age);
        final View mShopePlus = mPopupView.findViewById(R.id.xyts_shope_plus);
        final TextView mSubmit = mPopupView.findViewById(R.id.xyts_submit);

        // Focusable popup spanning the full width and only as tall as its content; with the
        // background drawable and the outside-touchable flag, a tap outside closes it.
        final PopupWindow popupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dims the activity window behind the popup; onDismiss restores full opacity, so closing
        // the popup by any route undoes the dimming.
        setBackgroundAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The scroll view only supplies the window to attach to; Gravity.BOTTOM with zero offsets
        // pins the popup to the bottom edge.
        popupWindow.showAtLocation(mXytsNestedScrollview, Gravity.BOTTOM, 0, 0);

        ImageUtil.setImage(shoppingMachineBean.getLogo(), getActivity(), mShoppingImageView);
        mPrice.setText("¥" + String.valueOf(shoppingMachineBean.getPrice()));
        mShopeName.setText(shoppingMachineBean.getName());
        mBrief.setText(shoppingMachineBean.getDesc());
        // Shows the value left from an earlier opening, which stays above 1 if a previous popup
        // was raised and then closed without submitting.
        mAge.setText(String.valueOf(age));

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //减
        mShopeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound: at 1 the tap does nothing, so the value never drops to 0.
                if (age <= 1) {
                    return;
                }
                age--;
                mAge.setText(String.valueOf(age));
            }
        });
        //加
        mShopePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is enforced on the counter.
                age++;
                mAge.setText(String.valueOf(age));
            }
        });
        //提交订单
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonClick.isFastDoubleClick()) {
                    return;
                }
                analyse("xyts_shopping_purchase");
                // The chosen age is written onto the shared bean itself before it is sent.
                shoppingMachineBean.setSelectAge(age);
                List<ShoppingMachineBean.DataBean> shoppingList = new ArrayList<>();
                shoppingList.clear();
                shoppingList.add(shoppingMachineBean);
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                // ConfirmOrderActivity receives a one-item parcelable ArrayList under the same
                // ShoppingMachineBean key that this screen reads a single bean from.
                intent.putParcelableArrayListExtra("ShoppingMachineBean", (ArrayList<? extends Parcelable>) shoppingList);
                intent.putExtra("code", cdoe);
                startActivity(intent);
                age = 1;//跳转到结算界面恢复默认选择的未1
                // Dismissing fires onDismiss, which restores the window alpha before finish closes
                // this screen.
                popupWindow.dismiss();
                finish();
            }
        });
    }

    public void setBackgroundAlpha(float f) {
        // Alpha of the activity window: 0.5f while the popup is open and 1f after; the changed
        // attributes must be set back on the window to take effect.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    public void AddShoppingCar(int goodsId, int goodsNum) {

        // The request runs on the io scheduler and its result arrives on the main thread;
        // XytsResponseFunction maps the response to a String, and the subscription is handed to
        // addSubscribe.
        addSubscribe(XytsApi().getAddShoppingCar(goodsId, goodsNum)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Both callbacks dismiss the loading indicator shown by onClick, so it
                        // does not stay up after the request ends.
                        dismissSimpleLoading();
                        ToastUtil.showToast("加入购物车成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // Errors go to AppUtil.dealException with a cart-specific fallback message
                        // resource.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_shopping_add_card_toast_error);

                    }
                })
        );

    }

}
