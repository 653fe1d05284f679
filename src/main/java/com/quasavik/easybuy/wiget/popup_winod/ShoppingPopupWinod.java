/*
 * Bottom popup for choosing one product from a horizontal list and an age count, then buying it at
 * once or adding it to the cart. onCreate selects the first product in mDatas and fills the header
 * image, name, description and price; tapping another item updates those views and the current
 * dataBean. The minus and plus buttons change age, which never goes below 1. Buy now opens
 * ConfirmOrderActivity with the chosen product, while add-to-cart only calls the
 * ItemClickListener.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.shopping.ConfirmOrderActivity;
import com.quasavik.easybuy.activity.shopping.ShoppingPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

public class ShoppingPopupWinod extends BottomPopupView {
    private RecyclerView mPopShoppingRecycler;
    private TextView mXytsAge;
    private TextView mXytsAddCart;
    private TextView mXytsSubmit;
    private ShoppingPopAdapter shoppingPopAdapter;
    private List<ShoppingMachineBean.DataBean> mDatas = null;
    /**
     * Count chosen with the minus and plus buttons; starts at 1 and cannot go below 1.
     */
    private int age=1;
    private TextView mXytsShopeName;
    private TextView mXytsBrief;
    private TextView mXytsPrice;
    private ImageView mXytsShoppingImage;
    private ImageView mXytsClose;
    private ItemClickListener listener;
    private View mXytsShopeReduce;
    private View mXytsShopePlus;
    /**
     * The product currently shown in the header. It stays null if mDatas is null or empty, and
     * both action buttons then do nothing.
     */
    private ShoppingMachineBean.DataBean dataBean=null;
    /**
     * mCode and mIsXyLegumes are only passed on, unchanged, as extras to ConfirmOrderActivity.
     */
    private String mCode;
    private boolean mIsXyLegumes;

    public ShoppingPopupWinod(Context context, List<ShoppingMachineBean.DataBean> mDatas,String code,boolean isXyLegumes) {
        super(context);
        this.mDatas = mDatas;
        mCode = code;
        mIsXyLegumes = isXyLegumes;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mXytsClose = findViewById(R.id.xyts_close);
        mXytsShoppingImage = findViewById(R.id.xyts_shopping_image);
        mXytsShopeName = findViewById(R.id.xyts_shope_name);
        mXytsBrief = findViewById(R.id.xyts_brief);
        mXytsPrice = findViewById(R.id.xyts_price);
        mPopShoppingRecycler = findViewById(R.id.pop_shopping_recycler);
        mXytsShopeReduce = findViewById(R.id.xyts_shope_reduce);
        mXytsAge = findViewById(R.id.xyts_age);
        mXytsShopePlus = findViewById(R.id.xyts_shope_plus);
        mXytsAddCart = findViewById(R.id.xyts_add_cart);
        mXytsSubmit = findViewById(R.id.xyts_submit);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Products scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPopShoppingRecycler.setLayoutManager(manager);

        shoppingPopAdapter = new ShoppingPopAdapter(getContext());
        shoppingPopAdapter.setHasStableIds(true);
        mPopShoppingRecycler.setAdapter(shoppingPopAdapter);
        shoppingPopAdapter.setOnItemClick(new ShoppingPopAdapter.OnItemClick() {
            @Override
            public void onItemClick(int i) {
                // The tapped position is read from the adapter's own data list, and the header is
                // refreshed from that bean.
                dataBean = shoppingPopAdapter.getData().get(i);
                ImageUtil.setImage(dataBean.getLogo(),getContext(),mXytsShoppingImage);
                mXytsShopeName.setText(dataBean.getName());
                mXytsBrief.setText(dataBean.getDesc());
                mXytsPrice.setText("¥"+dataBean.getPrice());
            }
        });

        mXytsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Resets all check flags and then checks only index 0, so exactly one product starts
        // selected.
        if(mDatas != null && mDatas.size()>0){
            for (ShoppingMachineBean.DataBean bean : mDatas) {
                bean.setCheck(false);
            }
            //初始化的数据
            dataBean = mDatas.get(0);
            dataBean.setCheck(true);
            ImageUtil.setImage(dataBean.getLogo(),getContext(),mXytsShoppingImage);
            mXytsShopeName.setText(dataBean.getName());
            mXytsBrief.setText(dataBean.getDesc());
            mXytsPrice.setText("¥"+dataBean.getPrice());
            shoppingPopAdapter.setData(mDatas,true);
        }



        //点击减操作年龄
        mXytsShopeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Floor of 1: from 2 a tap gives 1, and at 1 the tap is ignored. The plus button has
              // no upper limit.
              if(age<=1){
                  return;
              }
              age--;
              mXytsAge.setText(String.valueOf(age));
            }
        });
        //点击加操作年龄
        mXytsShopePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                age++;
                mXytsAge.setText(String.valueOf(age));
            }
        });
        //点击提交马上购物
        mXytsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if(dataBean != null){
                    // The count is written onto the product bean itself, so the caller's object in
                    // mDatas carries the selected age.
                    dataBean.setSelectAge(age);
                    // Buy now always sends a one-item list holding just the current product, as an
                    // ArrayList so it can go into the Parcelable list extra.
                    List<ShoppingMachineBean.DataBean>list=new ArrayList<>();
                    list.clear();
                    list.add(dataBean);
                    Intent intent=new Intent(getContext(), ConfirmOrderActivity.class);
                    intent.putParcelableArrayListExtra("ShoppingMachineBean", (ArrayList<? extends Parcelable>) list);
                    intent.putExtra("code",mCode);
                    intent.putExtra("isXyLegumes",mIsXyLegumes);
                    getContext().startActivity(intent);
                    dismiss();
                }
            }
        });
        //点击提交加入购物车
        mXytsAddCart.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Add-to-cart passes the product id and the age count and leaves the popup open,
                // unlike buy now.
                if(listener != null && dataBean != null){
                    listener.onItemClickListener(dataBean.getId(),age);
                }
            }
        });
    }

    public void setOnItemClickListener(ShoppingPopupWinod.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the product id and chosen count when add-to-cart is pressed.
     */
    public interface ItemClickListener {
        void onItemClickListener(int id,int age);
    }
    @Override
    protected int getImplLayoutId() {
        // Layout inflated by the popup library for this popup's content.
        return R.layout.pop_shopping;
    }
}
