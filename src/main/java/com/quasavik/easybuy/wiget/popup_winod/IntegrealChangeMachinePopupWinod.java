/*
 * Shows a bottom sheet that lists product types in a three-column grid and returns the one the
 * user tapped. The constructor keeps the list, and onCreate hands it to the grid adapter. Each tap
 * on a grid item copies that entry's value and name into mValue and mProductName. The submit
 * button passes those two strings to the OnItemClick set through setOnItemClick and then closes
 * the sheet; if nothing was tapped, both strings are still empty. The close icon dismisses the
 * sheet without reporting anything.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.integral.adapter.IntegrealChangeMachineTypeAdapter;
import com.quasavik.easybuy.bean.CpGoodsBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * 选择机器类型
 */
public class IntegrealChangeMachinePopupWinod extends BottomPopupView {

    private ImageView mImgClose;
    private RecyclerView mXytsTypeRecycler;
    private TextView mXytsSubmit;
    private OnItemClick onItemClick;
    private Context mContext;
    /**
     * Used by both the adapter and the tap handler, so a position from the adapter indexes
     * straight into it. The popup keeps the same reference it was given.
     */
    private List<CpGoodsBean.ProductTypesBean> mProducTypesList;
    /**
     * Holds the last tapped type. A later tap overwrites it, and it stays empty if nothing is
     * tapped before submit.
     */
    private String mValue = "";
    private String mProductName = "";

    public IntegrealChangeMachinePopupWinod(Context context, List<CpGoodsBean.ProductTypesBean> producTypesList) {
        super(context);
        this.mContext = context;
        this.mProducTypesList = producTypesList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mImgClose = findViewById(R.id.img_close);
        mXytsTypeRecycler = findViewById(R.id.xyts_type_recycler);
        mXytsSubmit = findViewById(R.id.xyts_submit);

        mXytsTypeRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The first argument, 3, matches the span count of the GridLayoutManager above.
        mXytsTypeRecycler.addItemDecoration(new GridSpaceItemDecoration(3, 10, 5));
        final IntegrealChangeMachineTypeAdapter mAdapter = new IntegrealChangeMachineTypeAdapter(mContext);
        mAdapter.setData(mProducTypesList, true);
        mXytsTypeRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClick(new IntegrealChangeMachineTypeAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The position can index mProducTypesList directly because the adapter was given
                // this same list.
                mValue = mProducTypesList.get(position).getValue();
                mProductName = mProducTypesList.get(position).getName();
            }
        });

        mImgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mXytsSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit reports whatever was tapped last, even the empty defaults, and closes the
                // sheet whether or not a callback is set.
                if (onItemClick != null) {
                    onItemClick.onItemClick(mValue, mProductName);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_integreal_change_type;
    }

    public interface OnItemClick {
        void onItemClick(String value, String productName);
    }

    public void setOnItemClick(OnItemClick onClick) {
        this.onItemClick = onClick;
    }
}
