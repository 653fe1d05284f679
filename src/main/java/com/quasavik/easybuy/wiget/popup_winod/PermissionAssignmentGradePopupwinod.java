package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.accessiblity.PermissionAssignmentGradeAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PermissionAssignmentNewBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import java.util.List;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet listing the grades in a three-column grid. It keeps the caller's list object and
 * reloads it on every show, so a list refilled in place shows its new entries. Submit reports the
 * checked grade's name and integral, or two empty strings when none is checked; the listener
 * decides when to dismiss.
 */
public class PermissionAssignmentGradePopupwinod extends BottomPopupView {

    private final List<PermissionAssignmentNewBean> mList;
    private PermissionAssignmentGradeAdapter adapter;
    private ItemClickListener listener;

    public PermissionAssignmentGradePopupwinod(Context context, List<PermissionAssignmentNewBean> list) {
        super(context);
        this.mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.select_list_recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.addItemDecoration(new GridSpaceItemDecoration(3, 10, 5));
        adapter = new PermissionAssignmentGradeAdapter(getContext());
        recycler.setAdapter(adapter);

        findViewById(R.id.select_list_close_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        findViewById(R.id.select_list_submit_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                String gradeName = "";
                String gradeIntegral = "";
                for (PermissionAssignmentNewBean bean : mList) {
                    if (bean.isCheck()) {
                        gradeName = bean.getName();
                        gradeIntegral = bean.getIntegral();
                    }
                }
                if (listener != null) {
                    listener.submitClickListener(gradeName, gradeIntegral);
                }
            }
        });
    }

    @Override
    public BasePopupView show() {
        BasePopupView popupView = super.show();
        // onCreate has run by now; the grades may have been refilled since the last show.
        if (adapter != null) {
            adapter.setData(mList, true);
        }
        return popupView;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_select_list_submit;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void submitClickListener(String gradeName, String gradeIntegral);
    }
}
