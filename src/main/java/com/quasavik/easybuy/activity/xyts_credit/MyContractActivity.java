/*
 * Lets the user review and fill in a contract record for an order: borrower name, phone and ID
 * number, plus five horizontal strips of document photos. On start it reads the order number and
 * contract code from the launching intent, then fetches the stored contract and pre-fills the
 * fields and photo lists. Tapping a strip's add tile records which strip is active in the shared
 * field type and opens a camera-or-album dialog. The picked photo is compressed, uploaded, and
 * prepended to that strip's list. Submit checks the three text fields, joins each strip's URLs
 * with commas, and sends everything in one request.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.UploadContractNewAdapter;
import com.quasavik.easybuy.activity.xyts_credit.adapter.UploadContractUserCardNewAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MyContractBean;
import com.quasavik.easybuy.bean.UploadContractImageBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.UploadUserHeadImgDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each of the five strips pairs a RecyclerView, an adapter and a backing list; the list in the
 * field, the adapter data and the view must be kept in step by hand after every insert or delete.
 */
public class MyContractActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsUploadContractToolbar;
    private EditText mXytsUploadContractUserName;
    private EditText mXytsUploadContractUserPhone;
    private EditText mXytsUploadContractUserCode;
    private RecyclerView mXytsUpdateContractImg1;
    private RecyclerView mXytsUpdateContractImg2;
    private RecyclerView mXytsUpdateContractImg3;
    private RecyclerView mXytsUpdateContractImg4;
    private RecyclerView mXytsUpdateContractImg5;
    private Button mXytsUpdateContractSubmit;
    private TextView mXytsUpdateContractCode;

    /**
     * Held weakly so this activity does not keep a dismissed dialog alive; showUploadHeadDialog
     * and onDestroy both dismiss and clear it.
     */
    private WeakReference<UploadUserHeadImgDialog> wrUploadDialog;
    private UploadContractNewAdapter uploadContractAdapter1;
    private UploadContractNewAdapter uploadContractAdapter2;
    private UploadContractNewAdapter uploadContractAdapter3;
    private UploadContractNewAdapter uploadContractAdapter4;
    /**
     * The ID-card strip uses its own adapter class, so it has separate setData and click-listener
     * types from the other four.
     */
    private UploadContractUserCardNewAdapter uploadContractAdapter5;

    private List<UploadContractImageBean> mList1 = new ArrayList<>(); // 借款人信息
    private List<UploadContractImageBean> mList2 = new ArrayList<>(); // 借款合同
    private List<UploadContractImageBean> mList3 = new ArrayList<>(); // 委托代理
    private List<UploadContractImageBean> mList4 = new ArrayList<>(); // 放款通知
    private List<UploadContractImageBean> mList5 = new ArrayList<>(); // 身份证信息

    /**
     * Filled from the text fields only when submit is pressed, after each passes its empty check.
     */
    private String mUserName;
    private String mUserPhone;
    private String mUserId;

    /**
     * Written by a strip's add-tile click and read later in the upload success callback to pick
     * which list gets the new image. A tap on another strip while an upload is still running
     * redirects that result to the newer strip.
     */
    private int type = -1;//1 借款人；2借款合同；3委托代理；4放款通知；5身份证信息
    /**
     * Both come from intent extras and may be null if the caller omits them; orderNo is sent with
     * every detail, upload and submit request.
     */
    private String orderNo;
    private String contractCode;


    /**
     * Supplies the layout the base activity inflates for this screen.
     */
    @Override
    public int getContentViewId(){
        return R.layout.activity_my_contract;
    }

    /**
     * Runs the base setup first, then switches the status bar to light mode.
     */
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    /**
     * Runs once per creation: binds views, starts the detail request, then builds the five strips
     * and their click handlers.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        orderNo = getIntent().getStringExtra("orderNo");
        contractCode = getIntent().getStringExtra("contractCode");

        mXytsUploadContractToolbar = findViewById(R.id.xyts_upload_contract_toolbar);
        mXytsUploadContractUserName = findViewById(R.id.xyts_upload_contract_user_name);
        mXytsUploadContractUserPhone = findViewById(R.id.xyts_upload_contract_user_phone);
        mXytsUploadContractUserCode = findViewById(R.id.xyts_upload_contract_user_code);
        mXytsUpdateContractImg1 = findViewById(R.id.xyts_update_contract_img1);
        mXytsUpdateContractImg2 = findViewById(R.id.xyts_update_contract_img2);
        mXytsUpdateContractImg3 = findViewById(R.id.xyts_update_contract_img3);
        mXytsUpdateContractImg4 = findViewById(R.id.xyts_update_contract_img4);
        mXytsUpdateContractImg5 = findViewById(R.id.xyts_update_contract_img5);
        mXytsUpdateContractSubmit = findViewById(R.id.xyts_update_contract_submit);
        mXytsUpdateContractCode = findViewById(R.id.xyts_update_contract_code);

        setToolBarLeftBackClickListener(mXytsUploadContractToolbar);
        mXytsUpdateContractCode.setText("合同购买订单编号："+contractCode);
        // The loading indicator shown here is dismissed by contractDetail's success or error
        // callback.
        showSimpleLoading();
        // The request starts before the adapters below exist. Its result is delivered on the main
        // thread, after this method has returned, so the placeholders and adapters are in place
        // when setList runs.
        contractDetail(orderNo);

        // Each strip needs its own layout manager instance, because a RecyclerView cannot share
        // one with another RecyclerView.
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(getActivity());
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(getActivity());
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(getActivity());
        mLinearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager mLinearLayoutManager4 = new LinearLayoutManager(getActivity());
        mLinearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager mLinearLayoutManager5 = new LinearLayoutManager(getActivity());
        mLinearLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);

        mXytsUpdateContractImg1.setLayoutManager(mLinearLayoutManager1);
        mXytsUpdateContractImg2.setLayoutManager(mLinearLayoutManager2);
        mXytsUpdateContractImg3.setLayoutManager(mLinearLayoutManager3);
        mXytsUpdateContractImg4.setLayoutManager(mLinearLayoutManager4);
        mXytsUpdateContractImg5.setLayoutManager(mLinearLayoutManager5);

        // Each list ends with a placeholder entry (empty URL, flag true): the add tile.
        mList1.add(new UploadContractImageBean("", true));
        mList2.add(new UploadContractImageBean("", true));
        mList3.add(new UploadContractImageBean("", true));
        mList4.add(new UploadContractImageBean("", true));
        mList5.add(new UploadContractImageBean("", true));

        // Stable ids let the RecyclerView match rows across the full notifyDataSetChanged
        // refreshes used below.
        uploadContractAdapter1 = new UploadContractNewAdapter(getActivity());
        uploadContractAdapter1.setHasStableIds(true);
        mXytsUpdateContractImg1.setAdapter(uploadContractAdapter1);
        uploadContractAdapter1.setData(mList1, true);


        uploadContractAdapter2 = new UploadContractNewAdapter(getActivity());
        uploadContractAdapter2.setHasStableIds(true);
        mXytsUpdateContractImg2.setAdapter(uploadContractAdapter2);
        uploadContractAdapter2.setData(mList2, true);


        uploadContractAdapter3 = new UploadContractNewAdapter(getActivity());
        uploadContractAdapter3.setHasStableIds(true);
        mXytsUpdateContractImg3.setAdapter(uploadContractAdapter3);
        uploadContractAdapter3.setData(mList3, true);


        uploadContractAdapter4 = new UploadContractNewAdapter(getActivity());
        uploadContractAdapter4.setHasStableIds(true);
        mXytsUpdateContractImg4.setAdapter(uploadContractAdapter4);
        uploadContractAdapter4.setData(mList4, true);


        uploadContractAdapter5 = new UploadContractUserCardNewAdapter(getActivity());
        uploadContractAdapter5.setHasStableIds(true);
        mXytsUpdateContractImg5.setAdapter(uploadContractAdapter5);
        uploadContractAdapter5.setData(mList5, true);


        // Any item tap in the first strip targets the borrower-information list (type 1) and opens
        // the source picker; the position is not used.
        uploadContractAdapter1.setOnItemClick(new UploadContractNewAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 1;
                showUploadHeadDialog();
            }

            @Override
            public void onDeleteItemClick(int position) {
                // The size check guards against removing from an empty list; the same entry index
                // is removed from the adapter data and from mList1 before the full refresh.
                List<UploadContractImageBean> data1 = uploadContractAdapter1.getData();
                if (data1 != null && data1.size() > 0) {
                    data1.remove(position);
                    mList1.remove(position);
                    uploadContractAdapter1.notifyDataSetChanged();
                }
            }
        });

        uploadContractAdapter2.setOnItemClick(new UploadContractNewAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 2;
                showUploadHeadDialog();
            }

            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> data2 = uploadContractAdapter2.getData();
                if (data2 != null && data2.size() > 0) {
                    data2.remove(position);
                    mList2.remove(position);
                    uploadContractAdapter2.notifyDataSetChanged();
                }
            }
        });

        uploadContractAdapter3.setOnItemClick(new UploadContractNewAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 3;
                showUploadHeadDialog();
            }

            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> data3 = uploadContractAdapter3.getData();
                if (data3 != null && data3.size() > 0) {
                    data3.remove(position);
                    mList3.remove(position);
                    uploadContractAdapter3.notifyDataSetChanged();
                }
            }
        });

        uploadContractAdapter4.setOnItemClick(new UploadContractNewAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 4;
                showUploadHeadDialog();
            }

            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> data4 = uploadContractAdapter4.getData();
                if (data4 != null && data4.size() > 0) {
                    data4.remove(position);
                    mList4.remove(position);
                    uploadContractAdapter4.notifyDataSetChanged();
                }
            }
        });

        // The ID-card strip's click handler differs from the other four only by the count limit
        // below.
        uploadContractAdapter5.setOnItemClick(new UploadContractUserCardNewAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The list always holds the add placeholder, so a size of 3 means two ID images
                // are already present. Example: [front, back, placeholder] is size 3, so the toast
                // shows and no dialog opens.
                if (mList5 != null && mList5.size() >=3){
                    showToast("身份证最多添加两张");
                    return;
                }
                type = 5;
                showUploadHeadDialog();
            }

            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> data5 = uploadContractAdapter5.getData();
                if (data5 != null && data5.size() > 0){
                    data5.remove(position);
                    mList5.remove(position);
                    uploadContractAdapter5.notifyDataSetChanged();
                }
            }
        });
        // Validation is in field order and stops at the first empty field with its own toast, so
        // at most one message shows per tap.
        mXytsUpdateContractSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Only emptiness is checked; the text is sent as typed, spaces included.
                mUserName = mXytsUploadContractUserName.getText().toString();
                if (TextUtils.isEmpty(mUserName)){
                    showToast("请输入姓名");
                    return;
                }
                mUserPhone = mXytsUploadContractUserPhone.getText().toString();
                if (TextUtils.isEmpty(mUserPhone)){
                    showToast("请输入手机号");
                    return;
                }
                mUserId = mXytsUploadContractUserCode.getText().toString();
                if (TextUtils.isEmpty(mUserId)){
                    showToast("请输入身份证号");
                    return;
                }
                // One buffer per strip; each becomes a comma-joined URL string, or an empty string
                // when the strip holds only its placeholder.
                StringBuffer customerImages = new StringBuffer();
                StringBuffer contractImages = new StringBuffer();
                StringBuffer entrustImages = new StringBuffer();
                StringBuffer noticeImages = new StringBuffer();
                StringBuffer idCardImages = new StringBuffer();

                customerImages.setLength(0);
                contractImages.setLength(0);
                entrustImages.setLength(0);
                noticeImages.setLength(0);
                idCardImages.setLength(0);

                // Each loop covers indices 0 to size-2, skipping the add placeholder at the end. A
                // comma goes after every entry except the one at size-2. Example: data [a, b,
                // placeholder] gives "a,b", and the placeholder alone gives "".
                List<UploadContractImageBean> data1 = uploadContractAdapter1.getData();
                for (int i = 0; i < data1.size()-1; i++) {
                    if (i+1 == data1.size()-1){
                        customerImages.append(data1.get(i).getImageUrl());
                    }else {
                        customerImages.append(data1.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> data2 = uploadContractAdapter2.getData();
                for (int i = 0; i < data2.size()-1; i++) {
                    if (i+1 == data2.size()-1){
                        contractImages.append(data2.get(i).getImageUrl());
                    }else {
                        contractImages.append(data2.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> data3 = uploadContractAdapter3.getData();
                for (int i = 0; i < data3.size()-1; i++) {
                    if (i+1 == data3.size()-1){
                        entrustImages.append(data3.get(i).getImageUrl());
                    }else {
                        entrustImages.append(data3.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> data4 = uploadContractAdapter4.getData();
                for (int i = 0; i < data4.size()-1; i++) {
                    if (i+1 == data4.size()-1){
                        noticeImages.append(data4.get(i).getImageUrl());
                    }else {
                        noticeImages.append(data4.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> data5 = uploadContractAdapter5.getData();
                for (int i = 0; i < data5.size()-1; i++) {
                    if (i+1 == data5.size()-1){
                        idCardImages.append(data5.get(i).getImageUrl());
                    }else {
                        idCardImages.append(data5.get(i).getImageUrl()+",");
                    }
                }
                // Loading is dismissed by addContract's success or error callback.
                showSimpleLoading();
                // The five image strings go in the fixed order borrower info, contract, entrust,
                // notice, ID card, which must match the addContract parameter order.
                addContract(orderNo,mUserName,mUserPhone,mUserId,customerImages.toString(),contractImages.toString(),entrustImages.toString(),noticeImages.toString(),idCardImages.toString());
            }
        });
    }

    private void initView() {
    }


    /**
     * Ensures only one picker dialog is live: any earlier one still showing is dismissed and its
     * reference cleared before a new one is built.
     */
    private void showUploadHeadDialog(){
        if (this.wrUploadDialog != null) {
            final UploadUserHeadImgDialog dialog = this.wrUploadDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrUploadDialog.clear();
        }

        UploadUserHeadImgDialog dialog = new UploadUserHeadImgDialog(this);
        dialog.setUserClickListener(new UploadUserHeadImgDialog.UserClickListener() {
            @Override
            public void onActionCamera() {
                // Camera and album both use request code 101, so onActivityResult handles them the
                // same way.
                EasyPhotos.createCamera(getActivity(),false)
                        .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                        .start(101);
            }

            @Override
            public void onActionAlbum() {
                // Album picking is started with the Glide-based image engine and with the puzzle
                // and clean menus turned off.
                EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(101);
            }

            @Override
            public void onActionCancel() {

            }
        });
        // The weak reference is replaced before show, so onDestroy can still find and dismiss this
        // dialog.
        this.wrUploadDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Dismisses a still-open picker dialog so it is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.wrUploadDialog != null) {
            final UploadUserHeadImgDialog dialog = this.wrUploadDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrUploadDialog.clear();
        }
    }

    /**
     * Receives the EasyPhotos result for request 101; only a successful result starts an upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // The photo list and original flag are read under the result keys the EasyPhotos
                // library uses.
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

                // Only the first photo is uploaded, even if several come back; an empty or missing
                // list shows an error toast instead.
                if (photos != null && photos.size() > 0) {
                    showSimpleLoading();
                    uploadImage(photos.get(0).path);
                } else {
                    showToast(R.string.xyts_take_photo_error);
                }
            }
        } else {
            // A cancelled picker shows a short toast; other non-OK result codes are ignored.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this.getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one RxJava chain: compress the file, upload it, map the response to a String, then
     * add the returned path to the strip chosen by type. The work runs on the io scheduler and the
     * callbacks run on the main thread. The subscription is registered so the base activity can
     * manage it.
     */
    public void uploadImage(String imagePath) {
        // The anonymous source receives its context and path through setData, called right after
        // construction, because an anonymous class cannot take constructor arguments.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<File>() {
            private String filePath;
            private Context context;

            // Stores the inputs and returns this, so the configured source can be passed straight
            // to Observable.create.
            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                log("start to compress image. ");
                // A null result from the compressor ends the chain with an error, which reaches
                // the error consumer below.
                File file = ImageEngine.compress(context, filePath);
                if (file == null) {
                    e.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }
                long size = file.length();
                String path = file.getAbsolutePath();
                log("after compress save path: " + path);
                log("after compress file size: " + size);

                // Files over 2,000,000 bytes are compressed once more from the already-compressed
                // path; a second null result also ends the chain with an error. Example: a
                // 3,500,000-byte first result triggers one more pass, and that second result is
                // used whatever its size.
                if (size > 2000000L) {
                    log("file size > 200kb,we need compress again.");
                    file = ImageEngine.compress(context, path);
                    if (file == null) {
                        e.onError(new RuntimeException("compress image error,file path: " + path));
                        return;
                    }
                    size = file.length();

                    log("try again after compress save path: " + file.getAbsolutePath());
                    log("try again after compress file size: " + size);
                }
                // Emits exactly one file and completes, so the concatMap below makes exactly one
                // upload call.
                e.onNext(file);
                e.onComplete();
            }
        }.setData(getActivity(), imagePath))
                .concatMap(new Function<File, ObservableSource<String>>() {
                    // Uploads the compressed file under the current orderNo; concatMap keeps the
                    // upload in order after compression.
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        return MyContractActivity.this.XytsApi()
                                .xiaoYaoImgUpload(orderNo, file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()) // 2.指定下游回到主线程
                .subscribeOn(Schedulers.io()) // 3.指定上游执行的线程
                .subscribe(new Consumer<String>() {
                    // Runs on the main thread, so the lists and adapters can be changed directly
                    // here.
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        log("xiaoYaoImgUpload" + response);
                        // The server's returned path is appended as a query parameter to a fixed
                        // download address to build the URL that is stored and displayed.
                        String url = "https://files.example/dirsell-mobile-front/file/downloadFile?filePath="+response;
                        // A type left at -1 or any other value matches no case, so the uploaded
                        // image is silently dropped.
                        switch (type){
                            case 1:
                                // Inserting at index 0 keeps the newest image first and leaves the
                                // add placeholder as the last entry, which the submit loop depends
                                // on.
                                mList1.add(0,new UploadContractImageBean(url,false));
                                uploadContractAdapter1.setData(mList1, true);
                                break;
                            case 2:
                                mList2.add(0,new UploadContractImageBean(url,false));
                                uploadContractAdapter2.setData(mList2, true);
                                break;
                            case 3:
                                mList3.add(0,new UploadContractImageBean(url,false));
                                uploadContractAdapter3.setData(mList3, true);
                                break;
                            case 4:
                                mList4.add(0,new UploadContractImageBean(url,false));
                                uploadContractAdapter4.setData(mList4, true);
                                break;
                            case 5:
                                mList5.add(0,new UploadContractImageBean(url,false));
                                uploadContractAdapter5.setData(mList5, true);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Both compression failures and network or response errors land here; the
                    // loading indicator is hidden and AppUtil shows a message, with xyts_error as
                    // the fallback text.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                });
        // Registers the subscription with the base activity, which can then dispose it.
        addSubscribe(subscribe);
    }


    /**
     * Sends the completed contract for the order; on success it shows a toast and closes the
     * screen, on failure it stays open so the user can retry.
     */
    public void addContract(String orderNo,String custName,String custPhone,String custIdNum,String customerImages,String contractImages,String entrustImages,String noticeImages,String idCardImages) {
        Disposable subscribe = XytsApi()
                .addContract(orderNo, custName, custPhone, custIdNum, customerImages,contractImages,entrustImages,noticeImages,idCardImages)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()) // 2.指定下游回到主线程
                .subscribeOn(Schedulers.io()) // 3.指定上游执行的线程
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   dismissSimpleLoading();
                                   Log.e("addContract",response);
                                   showToast("上传成功");
                                   // Closing the screen only after the server accepts the data
                                   // keeps the user's input on screen if the request fails.
                                   finish();
                               }
                           }
                        , new Consumer<Throwable>() {
                            // Errors keep the activity open and show a message through AppUtil,
                            // with xyts_error as the fallback text.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                            }
                        });
        addSubscribe(subscribe);
    }


    private static void log(String log) {
    }


    /**
     * Fetches the saved contract for the order and fills the three text fields and all five strips
     * from it.
     */
    public void contractDetail(String orderNo) {
        Disposable subscribe = XytsApi()
                .contractDetail(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()) // 2.指定下游回到主线程
                .subscribeOn(Schedulers.io()) // 3.指定上游执行的线程
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   dismissSimpleLoading();
                                   // Parses the String response into MyContractBean with Gson; a
                                   // null result skips all filling, leaving the fields empty and
                                   // the strips with only their placeholders.
                                   MyContractBean contractBean = new Gson().fromJson(response, new TypeToken<MyContractBean>(){}.getType());
                                   if (contractBean != null){
                                       mXytsUploadContractUserName.setText(contractBean.getCustName());
                                       mXytsUploadContractUserPhone.setText(contractBean.getCustPhone());
                                       mXytsUploadContractUserCode.setText(contractBean.getCustIdNum());
                                       // Each image field is a comma-joined string; its entries
                                       // are inserted ahead of the strip's existing placeholder.
                                       setList(splitImages(contractBean.getCustInfoImage()),mList1,uploadContractAdapter1);
                                       setList(splitImages(contractBean.getContractImage()),mList2,uploadContractAdapter2);
                                       setList(splitImages(contractBean.getEntrustImage()),mList3,uploadContractAdapter3);
                                       setList(splitImages(contractBean.getNoticeImage()),mList4,uploadContractAdapter4);
                                       // The ID-card strip needs setListUser because its adapter
                                       // has a different type; no two-image limit is applied to
                                       // data loaded here.
                                       setListUser(splitImages(contractBean.getIdCardImage()),mList5,uploadContractAdapter5);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                            }
                        });
        addSubscribe(subscribe);
    }

    /**
     * Inserts the split entries at index 0 from last to first, so they keep their order ahead of
     * existing items. Example: "a,b,c" on an empty list gives [a, b, c]. The adapter is refreshed
     * only if it is already built.
     */
    public void setList(String[] split, List<UploadContractImageBean> list, UploadContractNewAdapter uploadContractAdapter){
        for (int i = split.length - 1; i >= 0; i--) {
            list.add(0,new UploadContractImageBean(split[i],false));
        }
        if (uploadContractAdapter != null){
            uploadContractAdapter.setData(list, true);
        }
    }
    /**
     * Null or empty input gives an empty array, so nothing is added. String.split drops trailing
     * empty pieces: "a,b," gives [a, b], while "a,,b" keeps an empty entry in the middle.
     */
    private static String[] splitImages(String images) {
        return TextUtils.isEmpty(images) ? new String[0] : images.split(",");
    }

    /**
     * Works like setList but for the ID-card adapter: entries are inserted at index 0 from last to
     * first to keep their order, and the refresh is skipped when the adapter is null.
     */
    public void setListUser(String[] split, List<UploadContractImageBean> list, UploadContractUserCardNewAdapter uploadContractAdapter){
        for (int i = split.length - 1; i >= 0; i--) {
            list.add(0,new UploadContractImageBean(split[i],false));
        }
        if (uploadContractAdapter != null){
            uploadContractAdapter.setData(list, true);
        }
    }

}
