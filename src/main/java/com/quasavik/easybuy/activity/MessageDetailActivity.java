/*
 * Fetches and shows the detail of one message or notice. A caller opens it with start, passing an
 * id and a type; initEndOfOnCreate reads both extras and closes the screen if either is empty.
 * Otherwise it hides the content, shows a loading indicator and sends the request. The request
 * picks the notice or the message endpoint by type, maps the reply through XytsResponseFunction to
 * a string and parses it into a MessageDetailBean on the main thread. Success fills the title,
 * time and HTML content and reveals them. Failure shows a network error, and its retry repeats the
 * request with the stored msgId and msgType.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MessageDetailBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

// 消息详情
public final class MessageDetailActivity extends BaseSwipeActivity implements View.OnClickListener {

    private static final String TAG = MessageDetailActivity.class.getSimpleName();
    private static final String EXTRA_MSG_ID = "extra_msg_id";
    private static final String EXTRA_MSG_TYPE = "extra_msg_type";

    /**
     * Only TYPE_NOTICE selects the notice endpoint; any other non-empty type, TYPE_MESSAGE
     * included, goes to the message endpoint.
     */
    public static final String TYPE_MESSAGE = "MESSAGE";
    public static final String TYPE_NOTICE = "NOTICE";


    private XytsSimpleToolBar mToolBar;
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mContentTv;
    private String msgId;
    private String msgType;

    /**
     * Both msgId and msgType must be non-empty, or the new screen finishes as soon as it is
     * created.
     */
    public static void start(Activity activity, String msgId, String msgType) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_MSG_TYPE, msgType);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        // 设置状态栏文字颜色及图标为深色
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            msgId = intent.getStringExtra(EXTRA_MSG_ID);
            msgType = intent.getStringExtra(EXTRA_MSG_TYPE);
        }

        // Returning here before any view lookup or request means a missing extra never reaches
        // requestGetMessageDetail, where msgType is dereferenced, nor onRetryClick, which reuses
        // msgId.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(msgType)) {
            finish();
            return;
        }

        mToolBar = findViewById(R.id.activity_message_detail_tool_bar);
        mTitleTv = findViewById(R.id.activity_message_detail_title_tv);
        mTimeTv = findViewById(R.id.activity_message_detail_time_tv);
        mContentTv = findViewById(R.id.activity_message_detail_content_tv);

        mToolBar.getBackBt().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });

        // The content stays hidden until a successful reply, so the empty layout is not shown
        // under the loading indicator.
        hideContentView();
        analyse("xyts_click_msg_detail", msgId);

        showSimpleLoading();
        requestGetMessageDetail(msgId);
    }

    /**
     * Retry resets the screen to the same state as the first load (loading shown, error and
     * content hidden) before resending the request with the msgId kept from onCreate.
     */
    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        dismissNetworkError();
        hideContentView();
        requestGetMessageDetail(msgId);
    }

    private void requestGetMessageDetail(String messageId) {
        if (msgType.equals(TYPE_NOTICE)) {
            // subscribeOn(io) runs the network call off the UI thread and observeOn(mainThread)
            // delivers results there, so both consumers may touch views directly.
            addSubscribe(((Observable) XytsApi().getNoticeDetail(messageId))
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // In RxJava 2, an exception thrown from this consumer, for example by
                            // parse, is routed to the error consumer below, so a bad reply ends in
                            // the failure handler.
                            MessageDetailBean messageDetailBean = MessageDetailBean.parse(s);
                            responseGetMessageDetailSuccess(messageDetailBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            responseGetMessageDetailFailure(throwable);
                        }
                    }));
        } else {
            addSubscribe(((Observable) XytsApi().getMessageDetail(messageId))
                    .map(new XytsResponseFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            MessageDetailBean messageDetailBean = MessageDetailBean.parse(s);
                            responseGetMessageDetailSuccess(messageDetailBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            responseGetMessageDetailFailure(throwable);
                        }
                    }));
        }

    }

    private void responseGetMessageDetailSuccess(MessageDetailBean messageDetailBean) {
        mTitleTv.setText(messageDetailBean.getTitle());
        mTimeTv.setText(messageDetailBean.getCreateTime());
        // If the HTML conversion throws, the raw content string is shown as plain text instead.
        try {
            Spanned spanned = Html.fromHtml(messageDetailBean.getContent());
            mContentTv.setText(spanned);
        } catch (Exception e) {
            mContentTv.setText(messageDetailBean.getContent());
        }

        // The error view is dismissed before the content is shown, so a success that follows a
        // retry does not leave both visible.
        dismissNetworkError();
        showContentView();
        dismissSimpleLoading();
    }

    private void responseGetMessageDetailFailure(Throwable throwable) {
        log(TAG, "responseGetMessageDetailFailure()", throwable);
        hideContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_get_message_detail_failure);
    }

    /**
     * Prefixes messages with this class's simple name through the two-argument log.
     */
    private static void log(String message) {
        log(TAG, message);
    }

    @Override
    public void onClick(View v) {
    }

}
