/*
 * Puts two MessageCenterItemFragment pages in a pager: index 0 is messages and index 1 is notices.
 * getFragment reuses any page the FragmentManager restored, finding it under the tag built from
 * the pager id, the position and TAG_SUFFIX, which is the same suffix given to the adapter. A
 * page's list is triggered by selectPage, called from the page-change listener and from a post for
 * the starting page. The toolbar action calls markAllRead on whichever page is current. The unread
 * badges come from two requests zipped into one int[] whose index matches the tab index.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.BaseFragmentStatePagerAdapter;
import com.quasavik.easybuy.adapter.TabLayoutViewPagerAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.TabMeUnreadBean;
import com.quasavik.easybuy.fragment.MessageCenterItemFragment;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * <p>
 * Two pages, personal messages ("MESSAGE") and notices ("NOTICE"). A page loads its list the
 * first time it is selected; the tabs show how many of each are still unread.
 */
public final class MessageCenterActivity extends BaseSwipeActivity {

    private static final String TAG = "MessageCenterActivity";
    /**
     * 打开的页面类型: "MESSAGE" 或 "NOTICE"
     */
    private static final String EXTRA_OPEN_PAGE_TYPE = "extra_open_page_type";
    /**
     * Only PAGE_NOTICE is tested when choosing the starting page; any other value opens the
     * messages page.
     */
    private static final String PAGE_MESSAGE = "MESSAGE";
    private static final String PAGE_NOTICE = "NOTICE";
    /**
     * This suffix is passed to the adapter and also used in getFragment's lookup. If the two
     * differ, restored pages are not found and duplicates are created.
     */
    private static final String TAG_SUFFIX = "xyts_msg_center";

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The index in this list equals the pager position. selectPage and the toolbar action both
     * rely on that.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Opens on the messages page.
     */
    public static void start(Activity activity) {
        start(activity, PAGE_MESSAGE);
    }

    public static void start(Activity activity, String openPage) {
        Intent intent = new Intent(activity, MessageCenterActivity.class);
        intent.putExtra(EXTRA_OPEN_PAGE_TYPE, openPage);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        XytsSimpleToolBar mToolBar = findViewById(R.id.activity_message_center_tool_bar);
        mTabLayout = findViewById(R.id.activity_message_center_tab_layout);
        mViewPager = findViewById(R.id.activity_message_center_view_pager);
        setToolBarLeftBackClickListener(mToolBar);
        // The toolbar's right text marks every message of the page shown as read.
        mToolBar.setmRightTv("全部已读");
        mToolBar.setmRightTvVs(true);
        mToolBar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The current pager position is used as the index of the page shown.
                Fragment fragment = fragments.get(mViewPager.getCurrentItem());
                if (fragment instanceof MessageCenterItemFragment) {
                    ((MessageCenterItemFragment) fragment).markAllRead();
                }
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // The order of these adds fixes positions 0 and 1. The titles below and the NOTICE-to-1
        // mapping follow the same order.
        fragments.add(getFragment(fm, 0, MessageCenterItemFragment.TYPE_MSG_PERSON));
        fragments.add(getFragment(fm, 1, MessageCenterItemFragment.TYPE_MSG_NOTICE));
        List<String> titles = new ArrayList<>();
        titles.add("消息");
        titles.add("公告");
        mViewPager.setAdapter(new TabLayoutViewPagerAdapter(fm, fragments, titles, TAG_SUFFIX));
        mTabLayout.setViewPager(mViewPager);
        // onPageSelected fires only when the page changes, so the starting page is handled by the
        // posted call below.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });

        // For example, "NOTICE" gives 1. "MESSAGE", a missing extra (null) and "notice" all give
        // 0, because equals is case-sensitive.
        final int position = PAGE_NOTICE.equals(getIntent().getStringExtra(EXTRA_OPEN_PAGE_TYPE)) ? 1 : 0;
        // When the position is 0 and the pager is already on 0, this causes no page change and so
        // no onPageSelected.
        mTabLayout.setCurrentTab(position);
        // The pages get their views in the pager's first layout pass, so the first load waits for
        // it.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                selectPage(mViewPager.getCurrentItem());
            }
        });
        requestGetUnreadMsgCount();
    }

    /**
     * A page the FragmentManager restored is found by its pager tag and reused.
     */
    private Fragment getFragment(FragmentManager fm, int position, String type) {
        // For example, pager id 7 and position 1 give the tag
        // "android:switcher:7:1:xyts_msg_center".
        Fragment fragment = fm.findFragmentByTag(
                BaseFragmentStatePagerAdapter.makeFragmentName(R.id.activity_message_center_view_pager, position) + ":" + TAG_SUFFIX);
        if (fragment == null) {
            // A new instance is created only when no restored fragment holds that tag.
            fragment = MessageCenterItemFragment.newInstance(type);
        }
        return fragment;
    }

    private void selectPage(int position) {
        // Positions outside the list are ignored.
        if (position >= 0 && position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof MessageCenterItemFragment) {
                ((MessageCenterItemFragment) fragment).onFragmentSelect();
            }
        }
    }

    /**
     * 获取未读消息和公告数量, 显示在对应的标签上
     */
    public void requestGetUnreadMsgCount() {
        // zip emits once, and only after both requests succeed; if either fails, the error
        // consumer runs instead. The first source fills index 0 (messages) and the second fills
        // index 1 (notices). subscribeOn runs both requests on the io scheduler.
        addSubscribe(
                Observable.zip(
                        XytsApi().getMessageUnreadCount().map(new XytsResponseFunction()),
                        XytsApi().getUnreadMessage().map(new XytsResponseFunction()),
                        new BiFunction<String, String, int[]>() {
                            @Override
                            public int[] apply(String msgJson, String noticeJson) throws Exception {
                                // An exception thrown while parsing here ends the stream in the
                                // error consumer.
                                return new int[]{TabMeUnreadBean.parse(msgJson).getNoticeNum(),
                                        TabMeUnreadBean.parse(noticeJson).getNoticeNum()};
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<int[]>() {
                            @Override
                            public void accept(int[] counts) throws Exception {
                                // For example, counts {3, 0} show a badge of 3 on the messages tab
                                // and hide the badge on the notices tab.
                                for (int i = 0; i < counts.length; i++) {
                                    if (counts[i] > 0) {
                                        mTabLayout.showMsg(i, counts[i]);
                                    } else {
                                        mTabLayout.hideMsg(i);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The counts are only a hint on the tabs: a failure keeps the
                                // ones already shown.
                                log(TAG, "requestGetUnreadMsgCount()", throwable);
                            }
                        }));
    }
}
