/*
 * Shows cart rows in a RecyclerView but holds no selection or count state of its own: each row's
 * tick comes from the item's idType, and every tap on the checkbox, minus, plus or the xyts_right
 * area is passed with its row index to one ItemClickListener. Count and tick changes only appear
 * after the data is changed and handed back through setDatas, since this adapter never edits
 * items.
 */
package com.quasavik.easybuy.adapter.shopping;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ShoppingCarListBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarNewAdapter extends RecyclerView.Adapter<ShoppingCarNewAdapter.ViewHodler> {
    private List<ShoppingCarListBean.DataBean> mDatas = new ArrayList<>();
    private Context mContex;

    public ShoppingCarNewAdapter(Context context) {
        this.mContex = context;

    }

    /**
     * Without isClear the new rows are appended after the old ones; with it the old rows are
     * dropped first.
     */
    public void setDatas(List<ShoppingCarListBean.DataBean> mDatas, boolean isClear) {
        if (isClear) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }




    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContex).inflate(R.layout.item_shopping_cat_list, viewGroup, false);
        return new ViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHodler viewHodler, final int position) {
        // idType "0" means unticked and any other value ticked; equals is called on the item's
        // value, so idType must not be null.
        if(mDatas.get(position).getIdType().equals("0")){
            Log.e("====适配器00",position+mDatas.get(position).getIdType());
            viewHodler.mXytsCheckboxCar.setChecked(false);
        }else {
            viewHodler.mXytsCheckboxCar.setChecked(true);
            Log.e("====适配器11",position+mDatas.get(position).getIdType());
        }

        ImageUtil.setImage(mDatas.get(position).getLogo(), mContex, viewHodler.mXytsShoppingCarImage);//加载图片
        viewHodler.mXytsShopeNumber.setText(mDatas.get(position).getCount() + "");
        // Price is shown through String.valueOf with no extra formatting.
        viewHodler.mXytsShopePrice.setText(String.valueOf(mDatas.get(position).getPrice()));
        viewHodler.mXytsShopeName.setText(mDatas.get(position).getName());
        viewHodler.mXytsShopeIntroduce.setText(mDatas.get(position).getDesc());




        // An OnClickListener rather than a change listener, so setChecked during binding reports
        // nothing; by the time a tap reaches it the checkbox has already toggled, so isChecked is
        // the new state.
        viewHodler.mXytsCheckboxCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ItemClickListener(v, position, viewHodler.mXytsCheckboxCar.isChecked());
                }
            }
        });


        // Taps on the xyts_right layout are reported as delete requests for this row.
        viewHodler.mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ItemDeleteClickListener(v, position);
                }
            }
        });



        // Minus and plus only report the tap; no count change or lower bound is applied here, so
        // the listener decides both.
        viewHodler.mXytsShopeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ItemReduceClickListener(v, position);
                }
            }
        });

        viewHodler.mXytsShopePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ItemAddClickListener(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHodler extends RecyclerView.ViewHolder {
        private CheckBox mXytsCheckboxCar;
        private ImageView mXytsShoppingCarImage;
        private TextView mXytsShopeName;
        private TextView mXytsShopeIntroduce;
        private TextView mXytsShopePrice;
        private View mXytsShopeReduce;
        private TextView mXytsShopeNumber;
        private View mXytsShopePlus;
        private final LinearLayout mRight;

        public ViewHodler(View itemView) {
            super(itemView);
            mXytsCheckboxCar = (CheckBox) itemView.findViewById(R.id.xyts_checkbox_car);
            mXytsShoppingCarImage = (ImageView) itemView.findViewById(R.id.xyts_shopping_car_image);
            mXytsShopeName = (TextView) itemView.findViewById(R.id.xyts_shope_name);
            mXytsShopeIntroduce = (TextView) itemView.findViewById(R.id.xyts_shope_introduce);
            mXytsShopePrice = (TextView) itemView.findViewById(R.id.xyts_shope_Price);
            mXytsShopeReduce = itemView.findViewById(R.id.xyts_shope_reduce);
            mXytsShopeNumber = (TextView) itemView.findViewById(R.id.xyts_shope_number);
            mXytsShopePlus = itemView.findViewById(R.id.xyts_shope_plus);
            // The cast requires the xyts_right view in the row layout to be a LinearLayout.
            mRight = (LinearLayout) itemView.findViewById(R.id.xyts_right);
        }
    }

    //自定义接口
    public interface ItemClickListener {
        /**
         * Each callback gets the tapped view and the row index captured at bind time.
         */
        void ItemClickListener(View v, int position,boolean isChecked);
        void ItemReduceClickListener(View v, int position);
        void ItemAddClickListener(View v, int position);
        void ItemDeleteClickListener(View v, int position);
    }

    /**
     * Single listener for all four actions; while it is null every tap is ignored.
     */
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }


}
