/*
 * Lets the user pick one membership entry from a list handed over by the launching screen, enter a
 * phone number and, for some entries, a QQ number, then submit a claim to the server. start()
 * packs the phone, detailId and list into the Intent, and initEndOfOnCreate reads them back. It
 * then assigns each entry an icon by id, fills a three-column grid and records the tapped id in
 * vipId. The submit listener checks vipId, phone and QQ in turn before calling getPlaceOne, whose
 * result or error appears in a MemberDetailsSelectDialog. Both the record link and the success
 * dialog open CollectionRecordActivity with the same detailId.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.member.adapter.MemberDetailsSelectAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MemberDetailsBean;
import com.quasavik.easybuy.net.exception.XytsResponseException;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.MemberDetailsSelectDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * 填写信息
 */
public class MemberDetailsSelectActivity extends BaseSwipeActivity {

    private RecyclerView mXytsRecycler;
    private ImageView mXytsMemberImagePhone;
    private EditText mXytsMemberPhone;
    private ImageView mXytsMemberImageQq;
    private EditText mXytsMemberQq;
    private TextView mXytsMemberSubmit;
    private TextView mXytsRecordWinning;
    private RelativeLayout mXytsMemberRelativeLayoutQq;
    private XytsSimpleToolBar mXytsMemberDetailsToolbar;
    private MemberDetailsSelectAdapter memberDetailsSelectAdapter;

    private List<MemberDetailsBean.Data.FindVipList> findVipList;

    /**
     * Stays empty until a grid item is tapped, and submit refuses to go on while it is empty.
     */
    private String vipId="";//选择的会员ID
    /**
     * Passed unchanged both to the claim request and to CollectionRecordActivity.
     */
    private String detailId="";
    private String phone="";//接收电话
    private String memberQq="";//接收qq

    /**
     * The list is cast to Serializable, so the List implementation passed in must itself be
     * serializable (an ArrayList, for example), or the cast throws ClassCastException.
     */
    public static void start(Activity activity, String phone, String detailId, List<MemberDetailsBean.Data.FindVipList> findVipList) {
        Intent intent = new Intent(activity, MemberDetailsSelectActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("detailId", detailId);
        intent.putExtra("findVipList", (Serializable) findVipList);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Must run first, because every following step uses the views that initView looks up.
        initView();

        setToolBarLeftBackClickListener(mXytsMemberDetailsToolbar);
        // A non-empty phone extra only pre-fills the field; submit later reads the field, so
        // whatever the user edits there is what gets sent.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)){
            mXytsMemberPhone.setText(phone);
        }
        detailId = getIntent().getStringExtra("detailId");
        findVipList = (List<MemberDetailsBean.Data.FindVipList>) getIntent().getSerializableExtra("findVipList");
        // When the list is null or empty, no adapter is attached and nothing can be tapped, so
        // vipId stays empty and every submit stops at the first check.
        if (findVipList!=null && findVipList.size() >0){
            // Entries whose id matches none of the compared ids are left untouched by this loop.
            for (int i=0; i<findVipList.size(); i++){
                if (findVipList.get(i).getId().equals("1377542350956220427")){
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_qq);
                }else if (findVipList.get(i).getId().equals("1377542350956220428")){//QQ音乐
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_qq_yinyue);
                }else if (findVipList.get(i).getId().equals("1377542350956220429")){//爱奇艺
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_aiqiyi);
                }else if (findVipList.get(i).getId().equals("1377542350956220430")){//酷狗
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_kugou);
                }else if (findVipList.get(i).getId().equals("1377542350956220431")){//芒果TV
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_manguo_tv);
                }else if (findVipList.get(i).getId().equals("1377542350956220432")){//腾讯
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_tenxun);
                }else if (findVipList.get(i).getId().equals("1377542350956220433")){//网易
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_wangyi);
                }else if (findVipList.get(i).getId().equals("1377542350956220434")){//喜马拉雅
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_ximalaya);
                }else if (findVipList.get(i).getId().equals("1377542350956220435")){//优酷
                    findVipList.get(i).setDrawable(R.drawable.icon_member_select_youku);
                }
            }
            mXytsRecycler.addItemDecoration(new GridSpaceItemDecoration(3, 20, 65));
            memberDetailsSelectAdapter = new MemberDetailsSelectAdapter(getActivity());
            mXytsRecycler.setAdapter(memberDetailsSelectAdapter);
            memberDetailsSelectAdapter.setData(findVipList, true);
            memberDetailsSelectAdapter.setOnItemClick(new MemberDetailsSelectAdapter.OnItemClick() {
                @Override
                public void onItemClick(String id, String typeName) {
                    // These three ids are the same ones the submit check treats as needing a QQ
                    // number, so the QQ row is visible exactly when it is required; changing one
                    // list means changing the other.
                    if (id.equals("1377542350956220427") || id.equals("1377542350956220428") || id.equals("1377542350956220432")){
                        mXytsMemberRelativeLayoutQq.setVisibility(View.VISIBLE);
                    }else {
                        mXytsMemberRelativeLayoutQq.setVisibility(View.GONE);
                    }

                    // A later tap replaces the earlier choice, so only the last tapped id is
                    // submitted.
                    vipId = id;

                }
            });
        }

        // Opens the record screen for the same detailId without submitting anything.
        mXytsRecordWinning.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(),CollectionRecordActivity.class);
                intent.putExtra("detailId",detailId);
                startActivity(intent);
            }
        });
        mXytsMemberSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Both values are read from the fields at click time, overwriting the phone that
                // came in through the Intent.
                phone = mXytsMemberPhone.getText().toString();
                memberQq = mXytsMemberQq.getText().toString();
                // The checks run in order: an item is chosen, the phone is non-empty,
                // AppUtil.isPhone accepts it, then the QQ number for three ids; the first failure
                // shows its toast and returns before any loading starts.
                if (TextUtils.isEmpty(vipId)){
                    showToast(R.string.xyts_member_details);
                    return;
                }
                if (TextUtils.isEmpty(phone)){
                    showToast(R.string.xyts_login_input_phone_tips);
                    return;
                }
                if (!AppUtil.isPhone(phone)){
                    showToast(R.string.xyts_login_input_right_phone);
                    return;
                }
                // For other ids memberQq is still sent, either empty or holding text typed while
                // the QQ row was visible, since hiding the row does not clear the field.
                if (vipId.equals("1377542350956220427") || vipId.equals("1377542350956220428") || vipId.equals("1377542350956220432")){
                    if (TextUtils.isEmpty(memberQq)){
                        showToast(R.string.xyts_meber_details_qq);
                        return;
                    }
                }
                //提交
                showSimpleLoading();
                // The loading indicator shown just above is dismissed in both the success and the
                // error callback of this request.
                getPlaceOne(detailId,vipId,phone,memberQq);
            }
        });
    }

    /**
     * The phone field accepts digits only and is capped at 11 characters by the LengthFilter,
     * while the QQ field accepts digits only with no length cap.
     */
    private void initView() {
        mXytsRecycler = (RecyclerView) findViewById(R.id.xyts_recycler);
        mXytsMemberImagePhone = (ImageView) findViewById(R.id.xyts_member_image_phone);
        mXytsMemberPhone = (EditText) findViewById(R.id.xyts_member_phone);
        mXytsMemberImageQq = (ImageView) findViewById(R.id.xyts_member_image_qq);
        mXytsMemberQq = (EditText) findViewById(R.id.xyts_member_qq);
        mXytsMemberSubmit = (TextView) findViewById(R.id.xyts_member_submit);
        mXytsRecordWinning = (TextView) findViewById(R.id.xyts_record_winning);
        mXytsMemberRelativeLayoutQq = (RelativeLayout) findViewById(R.id.xyts_member_relative_layout_qq);
        mXytsMemberDetailsToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_member_details_toolbar);

        // Lays the entries out three per row; for example, nine entries fill three rows.
        mXytsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mXytsMemberPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsMemberPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        mXytsMemberQq.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_details_select;
    }

    /**
     *  会员领取
     */
    public void getPlaceOne(String detailId, String vipId, String phone, String qq) {
        // The request is subscribed on the io scheduler and its callbacks run on the main thread,
        // so the dialogs below can touch views; the output of XytsResponseFunction arrives as the
        // String passed to the success consumer.
        addSubscribe(((Observable) XytsApi().getPlaceOne(detailId,vipId,phone,qq))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        dismissSimpleLoading();

                        // A type 1 dialog shows the returned data, and its button opens
                        // CollectionRecordActivity for this detailId and finishes this screen.
                        MemberDetailsSelectDialog memberDetailsSelectDialog = new MemberDetailsSelectDialog(getActivity(),1,data);
                        memberDetailsSelectDialog.show();
                        memberDetailsSelectDialog.setOnItemClick(new MemberDetailsSelectDialog.OnItemClick() {
                            @Override
                            public void onItemClick() {
                                Intent intent = new Intent(getActivity(),CollectionRecordActivity.class);
                                intent.putExtra("detailId",detailId);
                                startActivity(intent);
                                finish();
                                memberDetailsSelectDialog.dismiss();
                            }
                        });

                        Log.e("=====会员领取=====",data+"");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        Log.e("=====会员领取=====",throwable+"");
                        // For an XytsResponseException its getShowMessage() fills the type 2 dialog;
                        // any other error shows its own message.
                        String message = throwable instanceof XytsResponseException
                                ? ((XytsResponseException) throwable).getShowMessage() : throwable.getMessage();
                        // A type 2 dialog shows the error message, and its button only dismisses
                        // the dialog, leaving the filled form in place so the user can submit
                        // again.
                        MemberDetailsSelectDialog memberDetailsSelectDialog = new MemberDetailsSelectDialog(getActivity(),2,message);
                        memberDetailsSelectDialog.show();
                        memberDetailsSelectDialog.setOnItemClick(new MemberDetailsSelectDialog.OnItemClick() {
                            @Override
                            public void onItemClick() {
                                memberDetailsSelectDialog.dismiss();
                            }
                        });
                    }
                }));
    }
}
