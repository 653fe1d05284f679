/*
 * Loads an order's contract data, lets the user edit the customer's name, phone and ID number, and
 * collects images in five horizontal lists before submitting them all. On start it requests the
 * contract details by order number and prefills the fields and lists. Each list holds uploaded
 * image URLs followed by one trailing add entry. Tapping an add entry stores the active list in
 * type and opens a camera/album dialog; the picked photo returns through onActivityResult, is
 * compressed and uploaded off the main thread, and its returned path goes to the front of the list
 * that type names. Submit checks the text fields, joins each list's URLs with commas and sends
 * them through addContract, which closes the screen on success.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.quasavik.easybuy.activity.xyts_credit.adapter.UploadContractAdapter;
import com.quasavik.easybuy.activity.xyts_credit.adapter.UploadContractUserCardAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MyContractBean;
import com.quasavik.easybuy.bean.UploadContractImageBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GlideEngine;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.ToastUtil;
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
 * Each request shows the simple loading indicator before it starts, and both its success and error
 * callbacks dismiss it, so the indicator never outlives a request.
 */
public class UploadContractNewActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsUploadContractToolbar;
    private EditText mXytsUploadContractUserName,mXytsUploadContractUserPhone,mXytsUploadContractUserCode;
    private RecyclerView mXytsUpdateContractImg1,mXytsUpdateContractImg2,mXytsUpdateContractImg3,mXytsUpdateContractImg4,mXytsUpdateContractImg5;
    private Button mXytsUpdateContractSubmit;

    /**
     * Both values are read once from the launching Intent; orderNo keys every request made here,
     * and contractCode is only displayed and copied.
     */
    private String orderNo;
    private String contractCode;
    private TextView mXytsUpdateContractCode,mXytsUpdateContractCopy;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        // The base setup runs first so the content view set by getContentViewId exists before the
        // findViewById calls below.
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
        mXytsUpdateContractCopy = findViewById(R.id.xyts_update_contract_copy);

        setToolBarLeftBackClickListener(mXytsUploadContractToolbar);
        // The label shows a prefix before the code, but the copy button copies contractCode alone,
        // without the prefix.
        mXytsUpdateContractCode.setText("合同购买订单编号："+contractCode);
        // The loading indicator shown here is dismissed by either callback of contractDetail.
        showSimpleLoading();
        // The request starts before the placeholders and adapters below are created. Its result is
        // delivered through the main-thread scheduler, which posts it, so the callback runs only
        // after this method returns and both already exist by then.
        contractDetail(orderNo);
        // Each RecyclerView needs its own LayoutManager instance because a LayoutManager can be
        // attached to only one RecyclerView; all five scroll horizontally.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity());
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        mXytsUpdateContractImg1.setLayoutManager(layoutManager1);
        mXytsUpdateContractImg2.setLayoutManager(layoutManager2);
        mXytsUpdateContractImg3.setLayoutManager(layoutManager3);
        mXytsUpdateContractImg4.setLayoutManager(layoutManager4);
        mXytsUpdateContractImg5.setLayoutManager(layoutManager5);

        // Each list starts with one entry built with true, the add entry that sits last. setList
        // and uploads insert at index 0, and the submit loop skips the final item.
        mList1.add(new UploadContractImageBean("",true));
        mList2.add(new UploadContractImageBean("",true));
        mList3.add(new UploadContractImageBean("",true));
        mList4.add(new UploadContractImageBean("",true));
        mList5.add(new UploadContractImageBean("",true));

        uploadContractAdapter1 = new UploadContractAdapter(getActivity());
        uploadContractAdapter1.setHasStableIds(true);
        mXytsUpdateContractImg1.setAdapter(uploadContractAdapter1);
        uploadContractAdapter1.setData(mList1,true);



        uploadContractAdapter2 = new UploadContractAdapter(getActivity());
        uploadContractAdapter2.setHasStableIds(true);
        mXytsUpdateContractImg2.setAdapter(uploadContractAdapter2);
        uploadContractAdapter2.setData(mList2,true);

        uploadContractAdapter3 = new UploadContractAdapter(getActivity());
        uploadContractAdapter3.setHasStableIds(true);
        mXytsUpdateContractImg3.setAdapter(uploadContractAdapter3);
        uploadContractAdapter3.setData(mList3,true);

        uploadContractAdapter4 = new UploadContractAdapter(getActivity());
        uploadContractAdapter4.setHasStableIds(true);
        mXytsUpdateContractImg4.setAdapter(uploadContractAdapter4);
        uploadContractAdapter4.setData(mList4,true);

        // The fifth list, for ID card images, uses a different adapter class, which is why it has
        // its own field type and its own setListUser helper.
        uploadContractAdapter5 = new UploadContractUserCardAdapter(getActivity());
        uploadContractAdapter5.setHasStableIds(true);
        mXytsUpdateContractImg5.setAdapter(uploadContractAdapter5);
        uploadContractAdapter5.setData(mList5,true);


        mXytsUpdateContractCopy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                copy(contractCode);
            }
        });

        // Tapping an item records which list is active, so that the upload callback, which reads
        // type when it finishes, knows where to add the new image.
        uploadContractAdapter1.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 1;
                showUploadHeadDialog();

            }

            @Override
            public void onDeleteItemClick(int position) {
                // The entry at the tapped position is removed from both the adapter's list and the
                // matching field list before the adapter is told to redraw.
                List<UploadContractImageBean> list = uploadContractAdapter1.getData();
                if (list!=null&&list.size()>0){
                    list.remove(position);
                    mList1.remove(position);
                    uploadContractAdapter1.notifyDataSetChanged();

                }
            }
        });

        uploadContractAdapter2.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 2;
                showUploadHeadDialog();

            }
            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter2.getData();
                if (list!=null&&list.size()>0){
                    list.remove(position);
                    mList2.remove(position);
                    uploadContractAdapter2.notifyDataSetChanged();

                }
            }
        });

        uploadContractAdapter3.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 3;
                showUploadHeadDialog();

            }
            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter3.getData();
                if (list!=null&&list.size()>0){
                    list.remove(position);
                    mList3.remove(position);
                    uploadContractAdapter3.notifyDataSetChanged();

                }
            }
        });

        uploadContractAdapter4.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 4;
                showUploadHeadDialog();

            }
            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter4.getData();
                if (list!=null&&list.size()>0){
                    list.remove(position);
                    mList4.remove(position);
                    uploadContractAdapter4.notifyDataSetChanged();

                }
            }
        });

        uploadContractAdapter5.setOnItemClick(new UploadContractUserCardAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The size count includes the trailing add entry. With two images the list holds 3
                // items, so a third image is refused with a toast and the dialog is not opened.
                if (mList5!=null&&mList5.size()>=3){
                    showToast("身份证最多添加两张");
                    return;
                }
                type = 5;
                showUploadHeadDialog();

            }

            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter5.getData();
                if (list!=null&&list.size()>0){
                    list.remove(position);
                    mList5.remove(position);
                    uploadContractAdapter5.notifyDataSetChanged();

                }
            }
        });

        // Validation runs name, phone, then ID number; the first empty field shows its toast and
        // stops the submit. Only emptiness is checked, not the format.
        mXytsUpdateContractSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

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



//                custInfoImage	string
//                用户资料的图片，用逗号隔开		false
//                contractImage	string
//                合同分期的图片，用逗号隔开		false
//                entrustImage	string
//                委托扣款的图片，用逗号隔开		false
//                noticeImage	string
//                用户说明书的图片，用逗号隔开

                StringBuffer buffer1 = new StringBuffer();
                StringBuffer buffer2 = new StringBuffer();
                StringBuffer buffer3 = new StringBuffer();
                StringBuffer buffer4 = new StringBuffer();
                StringBuffer buffer5 = new StringBuffer();

                // The buffers are new and already empty, so these resets change nothing for this
                // click.
                buffer1.setLength(0);
                buffer2.setLength(0);
                buffer3.setLength(0);
                buffer4.setLength(0);
                buffer5.setLength(0);

                // the last item of each list is the "add" placeholder and is skipped
                List<UploadContractImageBean> list1 = uploadContractAdapter1.getData();
                // The loop stops one short of the size to leave out the trailing entry, and only
                // the last real URL gets no comma. For [a, b, add], size 3: i=0 appends "a,", i=1
                // meets 1+1 == 2 and appends "b", giving "a,b". A list with only the add entry
                // gives an empty string.
                for (int i=0;i<list1.size()-1;i++){
                    if (i+1==list1.size()-1){
                        buffer1.append(list1.get(i).getImageUrl());
                    }else {
                        buffer1.append(list1.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> list2 = uploadContractAdapter2.getData();
                for (int i=0;i<list2.size()-1;i++){
                    if (i+1==list2.size()-1){
                        buffer2.append(list2.get(i).getImageUrl());
                    }else {
                        buffer2.append(list2.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> list3 = uploadContractAdapter3.getData();
                for (int i=0;i<list3.size()-1;i++){
                    if (i+1==list3.size()-1){
                        buffer3.append(list3.get(i).getImageUrl());
                    }else {
                        buffer3.append(list3.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> list4 = uploadContractAdapter4.getData();
                for (int i=0;i<list4.size()-1;i++){
                    if (i+1==list4.size()-1){
                        buffer4.append(list4.get(i).getImageUrl());
                    }else {
                        buffer4.append(list4.get(i).getImageUrl()+",");
                    }
                }

                List<UploadContractImageBean> list5 = uploadContractAdapter5.getData();
                for (int i=0;i<list5.size()-1;i++){
                    if (i+1==list5.size()-1){
                        buffer5.append(list5.get(i).getImageUrl());
                    }else {
                        buffer5.append(list5.get(i).getImageUrl()+",");
                    }
                }

                // The indicator is dismissed in either addContract callback.
                showSimpleLoading();

                // The five joined strings are passed in the order custInfoImage, contractImage,
                // entrustImage, noticeImage, idCardImage, which matches the commented field list
                // above.
                addContract(orderNo,mUserName,mUserPhone,mUserId,buffer1.toString(),buffer2.toString(),buffer3.toString(),buffer4.toString(),buffer5.toString());
            }
        });
    }


    /**
     * These are assigned in initEndOfOnCreate, after contractDetail is started, so helpers that
     * take an adapter check it for null.
     */
    private UploadContractAdapter uploadContractAdapter1,uploadContractAdapter2,uploadContractAdapter3,uploadContractAdapter4;
    private UploadContractUserCardAdapter uploadContractAdapter5;


    /**
     * A weak reference keeps the last dialog reachable for dismissal without the field itself
     * keeping the dialog in memory.
     */
    private WeakReference<UploadUserHeadImgDialog> wrUploadDialog;

    /**
     * Field lists handed to the adapters through setData; uploads and the detail response add to
     * these, and setData is called again after each change.
     */
    private List<UploadContractImageBean> mList1 = new ArrayList<>();
    private List<UploadContractImageBean> mList2 = new ArrayList<>();
    private List<UploadContractImageBean> mList3 = new ArrayList<>();
    private List<UploadContractImageBean> mList4 = new ArrayList<>();
    private List<UploadContractImageBean> mList5 = new ArrayList<>();
    private String mUserName, mUserPhone, mUserId;

    /**
     * Set by each list's item click and read when an upload finishes; at -1 no switch case
     * matches, so an upload result is not added to any list.
     */
    private int  type = -1;//1 用户资料 2合同分期 3委托扣款 4用户说明 5身份证

    /**
     * Any previous dialog is dismissed and its reference cleared first, so at most one dialog
     * built here is showing at a time.
     */
    private void showUploadHeadDialog() {
        
        if (wrUploadDialog != null) {
            UploadUserHeadImgDialog uploadDialog = wrUploadDialog.get();
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
            wrUploadDialog.clear();
        }
        final UploadUserHeadImgDialog dialogUploadHead = new UploadUserHeadImgDialog(UploadContractNewActivity.this);

        dialogUploadHead.setUserClickListener(new UploadUserHeadImgDialog.UserClickListener() {

            @Override
            public void onActionCamera() {
                // Camera and album both start with request code 101, so onActivityResult handles
                // the two sources through a single branch.
                EasyPhotos.createCamera(getActivity(), false)//参数说明：上下文，是否使用原始相机
                        .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")//AndroidManifest中authorities
                        .start(101);//requestCode
            }

            @Override
            public void onActionAlbum() {
                EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快）
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(101);//requestCode
            }

            @Override
            public void onActionCancel() {

            }
        });

        // The reference is stored before show so that a later call or onDestroy can find and
        // dismiss this dialog.
        wrUploadDialog = new WeakReference<>(dialogUploadHead);
        dialogUploadHead.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is dismissed here, since a dialog
        // left attached to a destroyed activity's window is reported by Android as a leaked
        // window.
        super.onDestroy();

        if (wrUploadDialog != null) {
            UploadUserHeadImgDialog uploadDialog = wrUploadDialog.get();
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
            wrUploadDialog.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with RESULT_OK and request code 101 starts an upload; a cancelled pick
        // only shows a short toast.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);//选择原图
                if (resultPhotos!=null&&resultPhotos.size()>0){
                    showSimpleLoading();
                    // Only the first returned photo is uploaded, even if the result list holds
                    // more than one.
                    uploadImage(resultPhotos.get(0).path);

                }else {
                    showToast(R.string.xyts_take_photo_error);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
        }
    }

    // compress the picked image before it is uploaded
    public class uploadFileTask implements ObservableOnSubscribe<File> {
        private Context context;
        private String filePath;

        ObservableOnSubscribe<File> setData(Context context, String filePath) {
            this.filePath = filePath;
            this.context = context;
            return this;
        }

        @Override
        public void subscribe(ObservableEmitter<File> emitter) throws Exception {
            log("start to compress image. ");
            // compress file
            File compressFile = ImageEngine.compress(context, filePath);

            if (null == compressFile) {
                emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                return;
            }

            // compress file size
            long compressSize = compressFile.length();
            String compressPath = compressFile.getAbsolutePath();
            log("after compress save path: " + compressPath);
            log("after compress file size: " + compressSize);

            if (compressSize > 200 * 10000) {
                log("file size > 200kb,we need compress again.");
                // get file from first compress path
                compressFile = ImageEngine.compress(context, compressPath);
                if (null == compressFile) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + compressPath));
                    return;
                }

                compressSize = compressFile.length();
                compressPath = compressFile.getAbsolutePath();
                log("try again after compress save path: " + compressPath);
                log("try again after compress file size: " + compressSize);
            }

            // Emits exactly one file and then completes, so the concatMap downstream makes exactly
            // one upload call.
            emitter.onNext(compressFile);
            emitter.onComplete();
        }
    }


    /**
     * Compression and upload run on an io thread, because subscribeOn affects the source wherever
     * it appears in the chain. XytsResponseFunction turns the response into a String, and
     * observeOn moves the result to the main thread for the list updates.
     */
    public void uploadImage(String imgPath) {

        Disposable disposable = Observable.create
                (new uploadFileTask().setData(getActivity(), imgPath))
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        return XytsApi().xiaoYaoImgUpload(orderNo, file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String result) throws Exception {

                                  dismissSimpleLoading();
                                   log("xiaoYaoImgUpload" + result);
                                   // The returned string is appended as a query parameter to a
                                   // fixed download address, and that full URL is what gets stored
                                   // and later submitted.
                                   String urlImg = "https://files.example/dirsell-mobile-front/file/downloadFile?filePath="+result;
                                   switch (type){
                                       case 1:
                                           // Insertion at index 0 keeps the add entry last, so the
                                           // newest upload shows first in its list.
                                           mList1.add(0,new UploadContractImageBean(urlImg,false));
                                           uploadContractAdapter1.setData(mList1,true);
                                           break;
                                       case 2:
                                           mList2.add(0,new UploadContractImageBean(urlImg,false));
                                           uploadContractAdapter2.setData(mList2,true);
                                           break;
                                       case 3:
                                           mList3.add(0,new UploadContractImageBean(urlImg,false));
                                           uploadContractAdapter3.setData(mList3,true);
                                           break;
                                       case 4:
                                           mList4.add(0,new UploadContractImageBean(urlImg,false));
                                           uploadContractAdapter4.setData(mList4,true);
                                           break;
                                       case 5:
                                           mList5.add(0,new UploadContractImageBean(urlImg,false));
                                           uploadContractAdapter5.setData(mList5,true);
                                           break;

                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                            }
                        });

        // The subscription is handed to addSubscribe along with the ones from the other requests.
        addSubscribe(disposable);
    }


    /**
     * Sends the customer fields and the five comma-joined image strings; on success it shows a
     * toast and finishes the activity, and on error it leaves the screen open and passes the
     * throwable to AppUtil.dealException.
     */
    public void addContract(String orderNo,String custName,String custPhone,String custIdNum,String custInfoImage,String contractImage,String entrustImage,String noticeImage,String idCardImage) {

        Disposable disposable = XytsApi().addContract(orderNo,custName,custPhone,custIdNum,custInfoImage,contractImage,entrustImage,noticeImage,idCardImage)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String result) throws Exception {

                                 dismissSimpleLoading();
                                   Log.e("addContract",result);
                                   showToast("上传成功");
                                   finish();

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                            }
                        });

        addSubscribe(disposable);
    }


    /**
     * Fetches the saved contract for the order, parses the JSON with Gson into MyContractBean and
     * prefills the three text fields and the five image lists. A null parse result leaves the form
     * as it was.
     */
    public void contractDetail(String orderNo) {

        Disposable disposable = XytsApi().contractDetail(orderNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String result) throws Exception {

                                   dismissSimpleLoading();

                                   MyContractBean myContractBean = new Gson().fromJson(result, new TypeToken<MyContractBean>() {}.getType());
                                   if (myContractBean!=null){

                                       mXytsUploadContractUserName.setText(myContractBean.getCustName());
                                       mXytsUploadContractUserPhone.setText(myContractBean.getCustPhone());
                                       mXytsUploadContractUserCode.setText(myContractBean.getCustIdNum());

                                       String imageStr1 = myContractBean.getCustInfoImage();
                                       // An empty or null string maps to an empty array, because
                                       // splitting "" on commas yields one empty element that
                                       // would otherwise add a blank image entry.
                                       String[] stringList1 = TextUtils.isEmpty(imageStr1) ? new String[0] : imageStr1.split(",");
                                       setList(stringList1,mList1,uploadContractAdapter1);


                                       String imageStr2 = myContractBean.getContractImage();
                                       String[] stringList2 = TextUtils.isEmpty(imageStr2) ? new String[0] : imageStr2.split(",");
                                       setList(stringList2,mList2,uploadContractAdapter2);

                                       String imageStr3 = myContractBean.getEntrustImage();
                                       String[] stringList3 = TextUtils.isEmpty(imageStr3) ? new String[0] : imageStr3.split(",");
                                       setList(stringList3,mList3,uploadContractAdapter3);

                                       String imageStr4 = myContractBean.getNoticeImage();
                                       String[] stringList4 = TextUtils.isEmpty(imageStr4) ? new String[0] : imageStr4.split(",");
                                       setList(stringList4,mList4,uploadContractAdapter4);

                                       String imageStr5 = myContractBean.getIdCardImage();
                                       String[] stringList5 = TextUtils.isEmpty(imageStr5) ? new String[0] : imageStr5.split(",");
                                       // The ID card list goes through setListUser because its
                                       // adapter is a different class from the other four.
                                       setListUser(stringList5,mList5,uploadContractAdapter5);



                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                            }
                        });

        addSubscribe(disposable);


    }

    /**
     * Prepends the server URLs to the given list while keeping the existing entries, then pushes
     * the list to the adapter if one is set.
     */
    public void setList(String[] stringList,List<UploadContractImageBean> mList,UploadContractAdapter uploadContractAdapter){
        for (int i=stringList.length-1;i>=0;i--){
            // Entries are inserted at index 0 from last to first, so the placeholder added earlier
            // stays last and the server order is kept. For example, "a,b" becomes [a, b, placeholder].
            mList.add(0,new UploadContractImageBean(stringList[i],false));
        }
        if (uploadContractAdapter!=null){
            uploadContractAdapter.setData(mList,true);
        }
    }

    /**
     * Works like setList, but for the ID card adapter class. The two-image limit is checked only
     * when adding, so a response holding more ID images is still loaded in full.
     */
    public void setListUser(String[] stringList,List<UploadContractImageBean> mList,UploadContractUserCardAdapter uploadContractAdapter){
        for (int i=stringList.length-1;i>=0;i--){
            mList.add(0,new UploadContractImageBean(stringList[i],false));
        }
        if (uploadContractAdapter!=null){
            uploadContractAdapter.setData(mList,true);
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_upload_contract;
    }


    /**
     * The body is empty, so the log calls inside the compression task produce no output.
     */
    private static void log(String info) {
    }
    /**
     * Puts the text on the system clipboard as plain text and shows a toast. Any exception returns
     * false with no message to the user, and the caller ignores the return value.
     */
    private boolean copy(String content) {
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast("复制成功！");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
