/*
 * Shows a bottom popup for picking a business category in three levels, with each level's list
 * filled by its own network request. Picking an entry stores its code and name, writes the name
 * into that level's header label and loads the next level by that name. Tapping a header label
 * steps back to that level and clears the choices below it. Which list is visible decides what
 * onShow reloads, and onDismiss cancels pending requests held in the shared CompositeDisposable.
 * Submit hands the three names and codes to the registered listener only when each level has a
 * choice.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.SFTMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.SFRMerchantBean;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lxj.xpopup.core.BottomPopupView;

public class FYMerchantCategoyPopupWinod extends BottomPopupView {
    private RecyclerView mPopSftMerchantRecyclerOne;
    private SFTMerchantPopAdapter sftMerchantPopAdapter;
    /**
     * Each level has its own backing list. Its request clears it and refills it in place, then
     * passes it to that level's adapter.
     */
    private List<SFRMerchantBean> oneData = new ArrayList<SFRMerchantBean>();
    private List<SFRMerchantBean> twoData = new ArrayList<SFRMerchantBean>();
    private List<SFRMerchantBean> threeDate = new ArrayList<SFRMerchantBean>();
    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private TextView title,mXytsPopSftMerchantOneText,mXytsPopSftMerchantTwoText,mXytsPopSftMerchantThreeText;
    private RecyclerView mPopSftMerchantRecyclerTwo,mPopSftMerchantRecyclerThree;
    private SFTMerchantPopAdapter sftMerchantPopAdapterTwo,sftMerchantPopAdapterTrhee;
    private Button mPopSftmerchantSubmit;
    private ItemClickListener listener;
    /**
     * Holds every request started by the three load methods. clear disposes them but leaves the
     * container usable, so onShow can add new requests after a dismiss.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The codes start as empty strings, so the submit check on area fails until a level three
     * entry is picked. The names start null, which TextUtils.isEmpty also treats as empty.
     */
    private String province="",city="",area="";
    private String provinceName,cityName,areaName;

    public FYMerchantCategoyPopupWinod(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_address;
    }

    /**
     * Loads the list of the level shown on every show, so a request cancelled by the last dismiss
     * runs again.
     */
    @Override
    protected void onShow() {
        super.onShow();
        // Level three is checked first, so it wins over level two, and level one loads only when
        // neither lower list is visible. Example: after a level two pick only list three is
        // visible, so threeCategory reruns with the stored cityName.
        if (mPopSftMerchantRecyclerThree.getVisibility() == View.VISIBLE) {
            threeCategory(cityName);
        } else if (mPopSftMerchantRecyclerTwo.getVisibility() == View.VISIBLE) {
            twoCategory(provinceName);
        } else {
            oneCategory();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Disposing the pending requests keeps a late response from refilling a list after the
        // popup closes; onShow then starts the load again.
        disposables.clear();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopPermissonAssignmentGradeColse = (ImageView) findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        title = (TextView) findViewById(R.id.pop_sft_merchant_title);
        mXytsPopSftMerchantOneText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_one_text);
        mXytsPopSftMerchantTwoText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_two_text);
        mPopSftMerchantRecyclerOne = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_one);
        mPopSftMerchantRecyclerTwo = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_two);
        mXytsPopSftMerchantThreeText = (TextView) findViewById(R.id.xyts_pop_sft_merchant_three_text);
        mPopSftMerchantRecyclerThree = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler_three);
        mPopSftmerchantSubmit = (Button) findViewById(R.id.pop_sftmerchant_submit);
        // Each list gets its own vertical LinearLayoutManager; a RecyclerView lays out no rows
        // without one.
        mPopSftMerchantRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopSftMerchantRecyclerThree.setLayoutManager(new LinearLayoutManager(getContext()));

        title.setText("经营范围");

        if (oneData!=null&&oneData.size()>0){
            for (int i = 0; i < oneData.size(); i++) {
                oneData.get(i).setCheck(false);
            }
        }



        // There is one adapter per level, so each level keeps its own data and its own click
        // callback.
        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerOne.setAdapter(sftMerchantPopAdapter);

        sftMerchantPopAdapterTwo = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerTwo.setAdapter(sftMerchantPopAdapterTwo);

        sftMerchantPopAdapterTrhee = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecyclerThree.setAdapter(sftMerchantPopAdapterTrhee);

        // A level one pick stores the code and name, then loads level two using the name, not the
        // code, as the request's parent key. Afterwards only list two is visible.
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String mCode,String mName) {
                mXytsPopSftMerchantOneText.setText(mName);
                province = mCode;
                provinceName = mName;
                twoCategory(mName);
                mPopSftMerchantRecyclerOne.setVisibility(GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerThree.setVisibility(GONE);
            }
        });

        // A level two pick follows the same pattern for city and then loads level three by the
        // picked name.
        sftMerchantPopAdapterTwo.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String mCode,String mName) {
                city = mCode;
                cityName = mName;
                mXytsPopSftMerchantTwoText.setText(mName);
                threeCategory(mName);
                mPopSftMerchantRecyclerOne.setVisibility(GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(GONE);
                mPopSftMerchantRecyclerThree.setVisibility(View.VISIBLE);
            }
        });

        // Level three is the last step, so storing the pick and showing its name is all that
        // happens. The list stays visible, and the pick can be changed before submit.
        sftMerchantPopAdapterTrhee.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String mCode,String mName) {
                area =mCode;
                areaName  =mName;
                mXytsPopSftMerchantThreeText.setText(mName);
            }
        });

        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        // Stepping back to level one clears the level two and three choices, reloads level one and
        // resets both lower labels to the placeholder. province and provinceName are kept until a
        // new level one pick overwrites them.
        mXytsPopSftMerchantOneText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                city = "";
                cityName = "";
                area ="";
                areaName  ="";
                oneCategory();
                mPopSftMerchantRecyclerOne.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerTwo.setVisibility(GONE);
                mPopSftMerchantRecyclerThree.setVisibility(GONE);

                mXytsPopSftMerchantTwoText.setText("请选择");
                mXytsPopSftMerchantThreeText.setText("请选择");
            }
        });

        // Stepping back to level two clears only the city and area choices, reloads level two for
        // the stored provinceName and resets just the level three label.
        mXytsPopSftMerchantTwoText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                city = "";
                cityName = "";
                area ="";
                areaName  ="";
                twoCategory(provinceName);
                mPopSftMerchantRecyclerOne.setVisibility(GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(View.VISIBLE);
                mPopSftMerchantRecyclerThree.setVisibility(GONE);

                mXytsPopSftMerchantThreeText.setText("请选择");
            }
        });

        // This reloads level three for the stored cityName but leaves the current area choice in
        // place.
        mXytsPopSftMerchantThreeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                threeCategory(cityName);
                mPopSftMerchantRecyclerOne.setVisibility(GONE);
                mPopSftMerchantRecyclerTwo.setVisibility(GONE);
                mPopSftMerchantRecyclerThree.setVisibility(View.VISIBLE);
            }
        });

        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Levels one and two are checked by name, level three by its code. Any empty value
                // shows the same toast and keeps the popup open.
                if (TextUtils.isEmpty(provinceName)) {
                    ToastUtil.showToast("请选择信息");
                    return;
                }
                if (TextUtils.isEmpty(cityName)) {
                    ToastUtil.showToast("请选择信息");
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    ToastUtil.showToast("请选择信息");
                    return;
                }
                if (listener!=null){
                    // The arguments go names first, then codes. So the interface's first three
                    // parameters receive the province, city and area names whatever their
                    // parameter names say.
                    listener.threesubmitClickListener(provinceName,cityName,areaName,province,city,area);
                }
                // The popup closes only after all checks pass. dismiss also runs onDismiss, which
                // cancels any load still pending.
                dismiss();
            }
        });

    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }


    /**
     * Receives the full three-level selection on submit; the submit handler shows the argument
     * order.
     */
    public interface ItemClickListener{
        void threesubmitClickListener(String mCode, String mName, String mThreeName, String province, String city, String areao);
    }


    public void oneCategory() {
        // The request runs on an io thread and both consumers run on the main thread, so the
        // adapters are only touched on the UI thread. XytsResponseFunction turns the response into
        // a String, which is parsed as a JSON array.
        Disposable disposable = HttpFactory.getHttpApi().fyParentCategory()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("one",response);
                        oneData.clear();

                        // If an entry lacks the key, getString throws and RxJava passes the error
                        // to the error consumer, which shows a message. setData is not reached and
                        // oneData stays cleared or only partly filled.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // Each entry contributes only its parentCategory text, through the
                            // one-argument bean constructor. Example: a two-element array whose
                            // parentCategory values are A and B gives the two rows A and B.
                            String parentCategory = jsonObject.getString("parentCategory");
                            oneData.add(new SFRMerchantBean(parentCategory));
                        }
                        
                        sftMerchantPopAdapter.setData(oneData,true);

                    }
                }, new Consumer<Throwable>() {
                    // Unlike levels two and three, a failed level one load leaves oneData and its
                    // adapter as they were and only shows the toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        // Registering the request is what lets onDismiss cancel it.
        disposables.add(disposable);
    }


    public void twoCategory(String parentCategory) {
        Disposable disposable = HttpFactory.getHttpApi().fyCategory(parentCategory)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("one",response);
                        twoData.clear();

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // Level two rows carry only the category text from each entry.
                            String category = jsonObject.getString("category");
                            twoData.add(new SFRMerchantBean(category));
                        }

                        sftMerchantPopAdapterTwo.setData(twoData,true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        twoData.clear();
                        sftMerchantPopAdapterTwo.setData(twoData,true);
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        disposables.add(disposable);
    }

    public void threeCategory(String category) {
        Disposable disposable = HttpFactory.getHttpApi().fyCategoryName(category)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("one",response);
                        threeDate.clear();

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // Level three rows carry both categoryName and categoryId through the
                            // two-argument constructor. A missing key throws into the error
                            // consumer below, which empties the list.
                            String category = jsonObject.getString("categoryName");
                            String categoryId = jsonObject.getString("categoryId");
                            threeDate.add(new SFRMerchantBean(categoryId,category));
                        }


                        sftMerchantPopAdapterTrhee.setData(threeDate,true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        threeDate.clear();
                        sftMerchantPopAdapterTrhee.setData(threeDate,true);
                        ToastUtil.showToast("加载失败，请重试");
                    }
                });
        disposables.add(disposable);
    }



}
