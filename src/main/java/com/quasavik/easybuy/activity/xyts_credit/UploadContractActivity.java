/*
 * Collects a buyer's name, phone number and ID number, plus five groups of photos, for one order's
 * contract, and sends them all in one request. Each of the five horizontal lists starts with a
 * single placeholder item. Tapping an item stores the list's number in the shared type field and
 * opens a camera-or-album dialog. The chosen photo comes back through onActivityResult and is
 * compressed and uploaded off the main thread. The returned value, turned into a download URL, is
 * inserted at the front of the list that type names, so the placeholder stays last. On submit each
 * list is joined into a comma-separated string without the placeholder, and a successful send
 * closes the screen.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.UploadContractAdapter;
import com.quasavik.easybuy.activity.xyts_credit.adapter.UploadContractUserCardAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is spread over fields: the view handles, five adapter/list pairs, the type selector
 * that links a tap to a later upload result, and a weak handle on the picker dialog.
 */
public class UploadContractActivity extends BaseSwipeActivity {
    /**
     * Read once from the launching Intent; every image upload and the final submit carry it.
     */
    private String orderNo;
    private XytsSimpleToolBar mXytsUploadContractToolbar;
    private EditText mXytsUploadContractUserName;
    private EditText mXytsUploadContractUserPhone;
    private EditText mXytsUploadContractUserCode;
    private RecyclerView mXytsUpdateContractImg1;
    private RecyclerView mXytsUpdateContractImg2;
    private RecyclerView mXytsUpdateContractImg3;
    private RecyclerView mXytsUpdateContractImg4;
    private RecyclerView mXytsUpdateContractImg5;
    private TextView mXytsUpdateContractCode;
    private TextView mXytsUpdateContractCopy;
    private Button mXytsUpdateContractSubmit;
    private UploadContractAdapter uploadContractAdapter1;
    private UploadContractAdapter uploadContractAdapter2;
    private UploadContractAdapter uploadContractAdapter3;
    private UploadContractAdapter uploadContractAdapter4;
    private UploadContractUserCardAdapter uploadContractAdapter5;
    private int clickAlbumFromPosition;
    private String mUserName;
    private String mUserPhone;
    private String mUserId;
    /**
     * Shown in the header text and copied to the clipboard by the copy button; it is not part of
     * the submit request.
     */
    private String contractCode;
    /**
     * Held weakly so this field alone does not keep a dismissed dialog alive; showUploadHeadDialog
     * and onDestroy both dismiss and clear it.
     */
    private WeakReference<UploadUserHeadImgDialog> wrUploadDialog;

    @Override
    public void initInOnCreate(@Nullable Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(@Nullable Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Both extras are read without a default, so a missing one stays null and is passed on as
        // null.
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
        // If the contractCode extra was absent, string concatenation shows the literal text null
        // after the label.
        mXytsUpdateContractCode.setText("合同购买订单编号：" + contractCode);
        // Five separate managers are needed because RecyclerView refuses a LayoutManager already
        // attached to another RecyclerView.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        mLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity());
        mLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        mXytsUpdateContractImg1.setLayoutManager(mLayoutManager);
        mXytsUpdateContractImg2.setLayoutManager(mLayoutManager1);
        mXytsUpdateContractImg3.setLayoutManager(mLayoutManager2);
        mXytsUpdateContractImg4.setLayoutManager(mLayoutManager3);
        mXytsUpdateContractImg5.setLayoutManager(mLayoutManager4);
        // Each list is seeded with one empty-URL item flagged true; this is the trailing
        // add-button placeholder that the submit loops skip and that uploads insert in front of.
        mList1.add(new UploadContractImageBean("", true));
        mList2.add(new UploadContractImageBean("", true));
        mList3.add(new UploadContractImageBean("", true));
        mList4.add(new UploadContractImageBean("", true));
        mList5.add(new UploadContractImageBean("", true));
        uploadContractAdapter1 = new UploadContractAdapter(getActivity());
        uploadContractAdapter1.setHasStableIds(true);
        mXytsUpdateContractImg1.setAdapter(uploadContractAdapter1);
        uploadContractAdapter1.setData(mList1, true);
        uploadContractAdapter2 = new UploadContractAdapter(getActivity());
        uploadContractAdapter2.setHasStableIds(true);
        mXytsUpdateContractImg2.setAdapter(uploadContractAdapter2);
        uploadContractAdapter2.setData(mList2, true);
        uploadContractAdapter3 = new UploadContractAdapter(getActivity());
        uploadContractAdapter3.setHasStableIds(true);
        mXytsUpdateContractImg3.setAdapter(uploadContractAdapter3);
        uploadContractAdapter3.setData(mList3, true);
        uploadContractAdapter4 = new UploadContractAdapter(getActivity());
        uploadContractAdapter4.setHasStableIds(true);
        mXytsUpdateContractImg4.setAdapter(uploadContractAdapter4);
        uploadContractAdapter4.setData(mList4, true);
        uploadContractAdapter5 = new UploadContractUserCardAdapter(getActivity());
        uploadContractAdapter5.setHasStableIds(true);
        mXytsUpdateContractImg5.setAdapter(uploadContractAdapter5);
        uploadContractAdapter5.setData(mList5, true);
        // The boolean result of copy is ignored here; the toast inside copy is the only feedback.
        mXytsUpdateContractCopy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                copy(contractCode);
            }
        });
        uploadContractAdapter1.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // type must be set before the dialog opens, because it is read only when the
                // asynchronous upload finishes, to choose which list gets the new image.
                type = 1;
                showUploadHeadDialog();
            }
            @Override
            public void onDeleteItemClick(int position) {
                // Removes the entry at position from the adapter's data and from the matching
                // field list, then redraws the whole row; an empty or null adapter list is left
                // untouched.
                List<UploadContractImageBean> list = uploadContractAdapter1.getData();
                if (list != null && list.size() > 0) {
                    list.remove(position);
                    mList1.remove(position);
                    uploadContractAdapter1.notifyDataSetChanged();
                }
            }
        });
        // Same wiring as the first list, routing picked images to list 2 through type 2.
        uploadContractAdapter2.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 2;
                showUploadHeadDialog();
            }
            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter2.getData();
                if (list != null && list.size() > 0) {
                    list.remove(position);
                    mList2.remove(position);
                    uploadContractAdapter2.notifyDataSetChanged();
                }
            }
        });
        // Same wiring, routing to list 3 through type 3.
        uploadContractAdapter3.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 3;
                showUploadHeadDialog();
            }
            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter3.getData();
                if (list != null && list.size() > 0) {
                    list.remove(position);
                    mList3.remove(position);
                    uploadContractAdapter3.notifyDataSetChanged();
                }
            }
        });
        // Same wiring, routing to list 4 through type 4.
        uploadContractAdapter4.setOnItemClick(new UploadContractAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                type = 4;
                showUploadHeadDialog();
            }
            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter4.getData();
                if (list != null && list.size() > 0) {
                    list.remove(position);
                    mList4.remove(position);
                    uploadContractAdapter4.notifyDataSetChanged();
                }
            }
        });
        // The fifth list uses a different adapter class but the same tap and delete pattern,
        // routing to list 5 through type 5.
        uploadContractAdapter5.setOnItemClick(new UploadContractUserCardAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The limit counts the placeholder: two real images plus the placeholder make size
                // 3, so a third image is refused with a toast and the dialog never opens.
                if (mList5 != null && mList5.size() >= 3) {
                    showToast("身份证最多添加两张");
                    return;
                }
                type = 5;
                showUploadHeadDialog();
            }
            @Override
            public void onDeleteItemClick(int position) {
                List<UploadContractImageBean> list = uploadContractAdapter5.getData();
                if (list != null && list.size() > 0) {
                    list.remove(position);
                    mList5.remove(position);
                    uploadContractAdapter5.notifyDataSetChanged();
                }
            }
        });
        // Submit validates the three text fields, builds the five image strings and starts the
        // request; the loading indicator it shows is dismissed by addContract's callbacks.
        mXytsUpdateContractSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Fields are checked in order name, phone, ID number, and the first empty one
                // stops the submit with its own toast; only emptiness is checked, not format.
                mUserName = mXytsUploadContractUserName.getText().toString();
                if (TextUtils.isEmpty(mUserName)) {
                    showToast("请输入姓名");
                    return;
                }
                mUserPhone = mXytsUploadContractUserPhone.getText().toString();
                if (TextUtils.isEmpty(mUserPhone)) {
                    showToast("请输入手机号");
                    return;
                }
                mUserId = mXytsUploadContractUserCode.getText().toString();
                if (TextUtils.isEmpty(mUserId)) {
                    showToast("请输入身份证号");
                    return;
                }
                // One buffer per image group; each becomes a single comma-separated string
                // argument of addContract.
                StringBuffer img1 = new StringBuffer();
                StringBuffer img2 = new StringBuffer();
                StringBuffer img3 = new StringBuffer();
                StringBuffer img4 = new StringBuffer();
                StringBuffer img5 = new StringBuffer();
                img1.setLength(0);
                img2.setLength(0);
                img3.setLength(0);
                img4.setLength(0);
                img5.setLength(0);
                // 最后一项为添加按钮占位，不参与拼接
                List<UploadContractImageBean> mList1 = uploadContractAdapter1.getData();
                // Runs to size - 1 to skip the placeholder, and the last real item gets no
                // trailing comma: with [a, b, placeholder], i=0 appends "a," and i=1 (i+1 == 2)
                // appends "b", giving "a,b". With only the placeholder the loop never runs and the
                // string stays empty.
                for (int i = 0; i < mList1.size() - 1; i++) {
                    if (i + 1 == mList1.size() - 1) {
                        img1.append(mList1.get(i).getImageUrl());
                    } else {
                        img1.append(mList1.get(i).getImageUrl() + ",");
                    }
                }
                // The same join for the second group; these locals shadow the field lists and read
                // from the adapters instead.
                List<UploadContractImageBean> mList2 = uploadContractAdapter2.getData();
                for (int i = 0; i < mList2.size() - 1; i++) {
                    if (i + 1 == mList2.size() - 1) {
                        img2.append(mList2.get(i).getImageUrl());
                    } else {
                        img2.append(mList2.get(i).getImageUrl() + ",");
                    }
                }
                List<UploadContractImageBean> mList3 = uploadContractAdapter3.getData();
                for (int i = 0; i < mList3.size() - 1; i++) {
                    if (i + 1 == mList3.size() - 1) {
                        img3.append(mList3.get(i).getImageUrl());
                    } else {
                        img3.append(mList3.get(i).getImageUrl() + ",");
                    }
                }
                List<UploadContractImageBean> mList4 = uploadContractAdapter4.getData();
                for (int i = 0; i < mList4.size() - 1; i++) {
                    if (i + 1 == mList4.size() - 1) {
                        img4.append(mList4.get(i).getImageUrl());
                    } else {
                        img4.append(mList4.get(i).getImageUrl() + ",");
                    }
                }
                // ID card images are joined the same way; the tap limit keeps this to at most two
                // entries.
                List<UploadContractImageBean> mList5 = uploadContractAdapter5.getData();
                for (int i = 0; i < mList5.size() - 1; i++) {
                    if (i + 1 == mList5.size() - 1) {
                        img5.append(mList5.get(i).getImageUrl());
                    } else {
                        img5.append(mList5.get(i).getImageUrl() + ",");
                    }
                }
                // The loading indicator shown here stays up until one of addContract's two
                // callbacks dismisses it.
                showSimpleLoading();
                addContract(orderNo, mUserName, mUserPhone, mUserId, img1.toString(), img2.toString(), img3.toString(), img4.toString(), img5.toString());
            }
        });
    }

    /**
     * Builds a fresh picker dialog on every tap rather than reusing one, first closing any earlier
     * instance that is still showing.
     */
    private void showUploadHeadDialog() {
        if (wrUploadDialog != null) {
            UploadUserHeadImgDialog dialog = wrUploadDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Drops the old reference before the new dialog is stored, so only the latest dialog
            // is tracked.
            wrUploadDialog.clear();
        }
        UploadUserHeadImgDialog dialog = new UploadUserHeadImgDialog(this);
        dialog.setUserClickListener(new UploadUserHeadImgDialog.UserClickListener() {
            @Override
            public void onActionCamera() {
                // Camera and album both use request code 101, so onActivityResult handles them
                // with one branch and cannot tell them apart.
                EasyPhotos.createCamera(getActivity(), false)
                        .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                        .start(101);
            }

            @Override
            public void onActionAlbum() {
                // Puzzle and clean menus are turned off so the album only picks; the result still
                // arrives under request code 101.
                EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(101);
            }

            @Override
            public void onActionCancel() {

            }
        });
        // Stored before show so onDestroy can dismiss it even if the user leaves while it is open.
        wrUploadDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wrUploadDialog != null) {
            UploadUserHeadImgDialog dialog = wrUploadDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrUploadDialog.clear();
        }
    }

    /**
     * Turns a successful pick into an upload; only the first returned photo is used, and its
     * target list is whatever type holds at that moment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // The extras are read by key names as strings; the original-size flag is read but
                // does not affect the upload.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                boolean selectedOriginal = data.getBooleanExtra(
                        "keyOfEasyPhotosResultSelectedOriginal", false);
                // The loading indicator is shown before the upload starts and is dismissed in
                // either of uploadImage's callbacks; an empty result shows an error toast and
                // uploads nothing.
                if (resultPhotos != null && resultPhotos.size() > 0) {// 返回图片地址
                    showSimpleLoading();
                    String srcPath = resultPhotos.get(0).path;
                    uploadImage(srcPath);
                } else {
                    showToast(R.string.xyts_take_photo_error);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick shows a short toast and leaves every list unchanged.
            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has an empty body, so every log call in the upload chain produces no output.
     */
    private static void log(String log) {
    }

    /**
     * 压缩并上传图片
     *
     * @param imagePath 本地图片路径
     */
    public void uploadImage(String imagePath) {
        // The chain is compress, then upload, then unwrap the response, then update the list.
        // subscribeOn applies to the source wherever it sits, so compression and upload run on the
        // IO scheduler, while observeOn moves both callbacks to the main thread for the UI
        // updates.
        addSubscribe(Observable.create(new ObservableOnSubscribe<File>() {
            // The anonymous subscriber carries its own path and context because it is created
            // inline; setData fills them and returns the subscriber so it can be passed straight
            // to Observable.create.
            private String filePath;
            private Context context;

            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                log("start to compress image. ");
                // A null result from the compressor becomes an error event, which skips the upload
                // and reaches the error consumer.
                File file = ImageEngine.compress(context, filePath);
                if (file == null) {
                    emitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                    return;
                }
                long fileSize = file.length();
                String savePath = file.getAbsolutePath();
                log("after compress save path: " + savePath);
                log("after compress file size: " + fileSize);
                // The threshold is 2,000,000 bytes. A larger first result is compressed once more
                // from the saved copy, and the second result is emitted whatever its size, with no
                // further check.
                if (fileSize > 2 * 1000 * 1000) {
                    log("file size > 200kb,we need compress again.");
                    file = ImageEngine.compress(context, savePath);
                    if (file == null) {
                        emitter.onError(new RuntimeException("compress image error,file path: " + savePath));
                        return;
                    }
                    long fileSize2 = file.length();
                    log("try again after compress save path: " + file.getAbsolutePath());
                    log("try again after compress file size: " + fileSize2);
                }
                // Exactly one File is emitted before completion, so concatMap below starts exactly
                // one upload.
                emitter.onNext(file);
                emitter.onComplete();
            }

        }.setData(getActivity(), imagePath))
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        // concatMap turns the compressed file into the upload call for this order;
                        // XytsResponseFunction then turns the response into the String the success
                        // consumer receives.
                        return XytsApi().xiaoYaoImgUpload(orderNo, file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The loading indicator is dismissed first, so it closes even when type
                        // matches no list.
                        dismissSimpleLoading();
                        log("xiaoYaoImgUpload" + result);
                        // The returned value is appended unchanged as the filePath query parameter
                        // of a fixed download address, and that URL is what gets stored and later
                        // submitted.
                        String imageUrl = "https://files.example/dirsell-mobile-front/file/downloadFile?filePath=" + result;
                        // Before any tap, type is -1, which matches no case, so an upload result
                        // arriving then is dropped without an error.
                        switch (type) {
                            case 1:
                                // Inserting at index 0 keeps the placeholder at the end, which the
                                // submit loops and the size-3 ID card check rely on; newest images
                                // appear first.
                                mList1.add(0, new UploadContractImageBean(imageUrl, false));
                                uploadContractAdapter1.setData(mList1, true);
                                break;
                            case 2:
                                mList2.add(0, new UploadContractImageBean(imageUrl, false));
                                uploadContractAdapter2.setData(mList2, true);
                                break;
                            case 3:
                                mList3.add(0, new UploadContractImageBean(imageUrl, false));
                                uploadContractAdapter3.setData(mList3, true);
                                break;
                            case 4:
                                mList4.add(0, new UploadContractImageBean(imageUrl, false));
                                uploadContractAdapter4.setData(mList4, true);
                                break;
                            case 5:
                                mList5.add(0, new UploadContractImageBean(imageUrl, false));
                                uploadContractAdapter5.setData(mList5, true);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures from compression, upload or response unwrapping all end here;
                        // the loading indicator is closed and the lists stay unchanged.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_error);
                    }
                }));
    }

    /**
     * Sends the form and the five joined image strings in one request; success toasts and closes
     * the screen, and failure keeps the screen open so the user can retry.
     */
    public void addContract(String orderNo, String userName, String userPhone, String userId, String img1, String img2, String img3, String img4, String img5) {
        addSubscribe(XytsApi().addContract(orderNo, userName, userPhone, userId, img1, img2, img3, img4, img5)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissSimpleLoading();
                        Log.e("addContract", result);
                        showToast("上传成功");
                        // The screen closes only after the server accepts the contract; on error
                        // the entered data and images stay in place.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_error);
                    }
                }));
    }

    //复制成功和失败的回复值
    private boolean copy(String copy) {
        // Returns true after placing the text on the clipboard and toasting. Any exception,
        // including a null clipboard service failing on the next call, is swallowed and gives
        // false with no message.
        try {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", copy);
            cm.setPrimaryClip(clipData);
            ToastUtil.showToast("复制成功！");//显示复制成功
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getContentViewId() {
        // The layout supplies every view id looked up in initEndOfOnCreate.
        return R.layout.activity_upload_contract;
    }

    /**
     * These lists are created with the object, so they already exist when initEndOfOnCreate seeds
     * them and hands them to the adapters.
     */
    private List<UploadContractImageBean> mList1 = new ArrayList<>();
    private List<UploadContractImageBean> mList2 = new ArrayList<>();
    private List<UploadContractImageBean> mList3 = new ArrayList<>();
    private List<UploadContractImageBean> mList4 = new ArrayList<>();
    private List<UploadContractImageBean> mList5 = new ArrayList<>();
    private final int CLICK_POSITION_HEAD = 1;
    private final int CLICK_POSITION_WECHAT = 2;
    /**
     * Starts at -1, which no upload case handles; the item tap handlers set it to 1 through 5 to
     * pick the list that the next upload result goes into.
     */
    private int type = -1;
}
