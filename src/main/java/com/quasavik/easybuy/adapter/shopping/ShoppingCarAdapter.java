/*
 * Shows shopping-cart rows in a RecyclerView and tracks which rows are ticked in a map from list
 * index to Boolean. setDatas fills the list and seeds that map; toggleAll, unselectAll,
 * singleSelect and multiSelection rewrite it and redraw; onBindViewHolder both reads it to set
 * each checkbox and writes to it when a checkbox changes. The plus and minus buttons carry their
 * row index as a view tag and are routed to this adapter's onClick, which edits the item's count
 * in place. Callers read the selection through getMap and can hear checkbox changes through
 * OnItemCheckBoxClick.
 */
package com.quasavik.easybuy.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ShoppingCarListBean;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购物车
 */
public class ShoppingCarAdapter extends RecyclerView.Adapter<ShoppingCarAdapter.ViewHodler> implements View.OnClickListener {
    /**
     * Owned list that setDatas copies items into, so the caller's list object itself is never
     * held.
     */
    private List<ShoppingCarListBean.DataBean> mDatas = new ArrayList<>();
    private Context mContex;
    /**
     * Selection state keyed by row index, not by item; it stays null until the first setDatas
     * call, so the selection methods need that call first.
     */
    private HashMap<Integer,Boolean> map;

    public ShoppingCarAdapter(Context context) {
        this.mContex = context;

    }

    /**
     * With isClear the rows are replaced and the map rebuilt so every row starts unticked; when
     * appending, existing ticks are kept and only new indices get false, e.g. 3 rows plus 2
     * appended adds keys 3 and 4.
     */
    public void setDatas(List<ShoppingCarListBean.DataBean> mDatas, boolean isClear) {
        if (isClear) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        if (isClear || map == null) {
            map=new HashMap<Integer,Boolean>();
        }
        if (this.mDatas!=null){
            for (int i = 0; i <this.mDatas.size() ; i++) {
                if (!map.containsKey(i)) {
                    map.put(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }


    //全选
    public void toggleAll(){
        // Starts false, so if no entry is unticked (all ticked, or an empty map) the loop below
        // clears every tick; finding one unticked row selects everything instead.
        boolean checkAll=false;
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer, Boolean> next = iterator.next();
            if(!next.getValue()){
               checkAll=true;
                break;
           }
        }

        // Map.Entry.setValue changes the HashMap in place without touching its keys.
        Set<Map.Entry<Integer, Boolean>> entries1 = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries1) {
            entry.setValue(checkAll);
        }
          notifyDataSetChanged();
    }
    public void unselectAll(){
            Set<Map.Entry<Integer, Boolean>> entries1 = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries1) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

    //单选
    public void singleSelect(int position){

            // Clears every tick and then sets only the given index, so at most one row stays
            // ticked; an index not yet in the map is added as a new true entry.
            Set<Map.Entry<Integer, Boolean>> entries1 = map.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries1) {
                entry.setValue(false);
            }
            map.put(position, true);
        notifyDataSetChanged();
    }

    //多选
    public void multiSelection(int position){
        // The stored Boolean is unboxed here, so the index must already have a map entry.
        if(map.get(position)){//如果是选中的，那么改成不是选中
            map.put(position,false);
        }else{
            map.put(position,true);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the live map, so changes made by the caller alter what the next bind shows.
     */
    public  Map<Integer,Boolean> getMap(){
        return map;
    }


    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContex).inflate(R.layout.item_shopping_cat_list, viewGroup, false);
        return new ViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHodler viewHodler, final int position) {
        ImageUtil.setImage(mDatas.get(position).getLogo(), mContex, viewHodler.mXytsShoppingCarImage);//加载图片
        viewHodler.mXytsShopeNumber.setText(mDatas.get(position).getCount() + "");
        // Price goes through DoubleUtils for display rather than being printed raw.
        viewHodler.mXytsShopePrice.setText(DoubleUtils.getDoubleString(mDatas.get(position).getPrice()));
        viewHodler.mXytsShopeName.setText(mDatas.get(position).getName());
        // The listener is attached before setChecked below, so a recycled checkbox whose old state
        // differs fires it during binding; that writes the stored value back and reports it to
        // onItemCheckBoxClick. position is the bind-time index kept by the closure.
        viewHodler.mXytsCheckboxCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.put(position,isChecked);
                if(onItemCheckBoxClick != null){
                    onItemCheckBoxClick.onItemCheckBoxClick(position, isChecked);
                }
            }
        });
        viewHodler.mXytsCheckboxCar.setChecked(map.get(position));


        // The row index goes in the tag because both buttons share this adapter's single onClick.
        viewHodler.mXytsShopeReduce.setTag(position);
        viewHodler.mXytsShopeReduce.setOnClickListener(this);
        viewHodler.mXytsShopePlus.setTag(position);
        viewHodler.mXytsShopePlus.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // Reads the index the bind step stored in the tag; the view id then picks plus or minus.
        int position= (int) view.getTag();
        switch (view.getId()){
            case R.id.xyts_shope_plus:
                int add = mDatas.get(position).getCount() + 1;
                mDatas.get(position).setCount(add);
                // The whole list is redrawn so the new count shows.
                notifyDataSetChanged();
                break;
            case R.id.xyts_shope_reduce:
                int count = mDatas.get(position).getCount();
                // Minus never goes below 1: a count of 3 becomes 2, a count of 1 stays 1.
                if (count > 1) {
                    mDatas.get(position).setCount(count - 1);
                }
                notifyDataSetChanged();
                break;
            default:
                break;
        }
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
        }
    }
    /**
     * Called with the row index and new state after the map has been updated.
     */
    public interface OnItemCheckBoxClick{
        void onItemCheckBoxClick(int position, boolean Checked);
    }
    private OnItemCheckBoxClick onItemCheckBoxClick;

    public void setOnItemCheckBoxClick(OnItemCheckBoxClick onItemCheckBoxClick){
        this.onItemCheckBoxClick = onItemCheckBoxClick;
    }

}
