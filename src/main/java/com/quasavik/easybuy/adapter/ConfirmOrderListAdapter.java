/*
 * Lists the products of an order being confirmed, showing logo, name, description, unit price and
 * quantity. It also sums the quantities and the prices over all rows. getAge and getPrice walk the
 * full list on each call, so they reflect the latest setDatas.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderListAdapter extends RecyclerView.Adapter<ConfirmOrderListAdapter.ViewHodler> {

    private Context mContext;
    private List<ShoppingMachineBean.DataBean> mDatas = new ArrayList<>();

    /**
     * Each getter resets its field at the start of a call. The fields hold only the last computed
     * total.
     */
    private int age = 0;
    private int price = 0;

    public ConfirmOrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * When isClear is true the list is replaced. When it is false, the new entries are added after
     * the current ones.
     */
    public void setDatas(List<ShoppingMachineBean.DataBean> datas, boolean isClear) {
        if (isClear) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_list, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, int position) {
        ImageUtil.setImage(mDatas.get(position).getLogo(), mContext, hodler.mXytsShoppingImage);
        hodler.mXytsShopeName.setText(mDatas.get(position).getName());
        hodler.mXytsBrief.setText(mDatas.get(position).getDesc());
        // The price is shown as given with a ¥ prefix. The quantity is shown as "x" plus the
        // count, for example "x2".
        hodler.mXytsPrice.setText("¥" + String.valueOf(mDatas.get(position).getPrice()));
        hodler.mXytsAge.setText("x" + String.valueOf(mDatas.get(position).getSelectAge()));

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Total quantity across all rows. An empty list gives 0.
     */
    public int getAge() {
        age = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            age += mDatas.get(i).getSelectAge();
        }
        return age;
    }


    /** Total price in cents. */
    public int getPrice() {
        price = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            // Unit price is converted to cents by rounding to the nearest cent, so 12.5 becomes 1250.
            int sjj = (int) Math.round(mDatas.get(i).getPrice() * 100.0);
            // Line total in cents. A quantity of 3 at 1250 cents gives 3750, and two such lines
            // make getPrice return 7500.
            int zjj = mDatas.get(i).getSelectAge() * sjj;

            price += zjj;
        }
        return price;
    }


    public class ViewHodler extends RecyclerView.ViewHolder {

        private ImageView mXytsShoppingImage;
        private TextView mXytsShopeName;
        private TextView mXytsBrief;
        private TextView mXytsPrice;
        private final TextView mXytsAge;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            mXytsShoppingImage = itemView.findViewById(R.id.xyts_shopping_image);
            mXytsShopeName = itemView.findViewById(R.id.xyts_shope_name);
            mXytsBrief = itemView.findViewById(R.id.xyts_brief);
            mXytsPrice = itemView.findViewById(R.id.xyts_price);
            mXytsAge = itemView.findViewById(R.id.xyts_age);


        }
    }


}
