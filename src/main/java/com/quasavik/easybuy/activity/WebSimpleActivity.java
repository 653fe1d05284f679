/*
 * Hosts a WebSimpleFragment, configured by a WebBuilder passed as a Parcelable extra, which does
 * the web display. start() packs the builder, and initEndOfOnCreate unpacks it and finishes at
 * once if it is missing or of another type. It then reuses a fragment found under a fixed tag or
 * creates one, and adds it to the container only if it is not added yet. Activity results and the
 * back key are forwarded to that fragment, which these methods share through one field.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.fragment.WebSimpleFragment;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;

public final class WebSimpleActivity extends BaseSwipeActivity {

    /**
     * @param context Activity
     * @param builder 参数
     */
    public static void start(Activity context, WebBuilder builder) {
        // Both overloads write the same extra key that initEndOfOnCreate reads; the Context
        // overload lets callers without an Activity start this screen.
        Intent intent = new Intent(context, WebSimpleActivity.class);
        intent.putExtra("extra_web_builder", builder);
        context.startActivity(intent);
    }
    public static void start(Context context, WebBuilder builder) {
        Intent intent = new Intent(context, WebSimpleActivity.class);
        intent.putExtra("extra_web_builder", builder);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_simple;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        WebBuilder builder = null;
        if (intent != null) {
            Parcelable parcelable = intent.getParcelableExtra("extra_web_builder");
            if (parcelable instanceof WebBuilder) {
                builder = (WebBuilder) parcelable;
            }
        }
        // Without a builder there is nothing to configure, so the activity closes; the return
        // keeps the fragment code below from running at all.
        if (builder == null) {
            finish();
            return;
        }

        // If AppUtil.findFragment returns an existing fragment it is reused and newInstance is
        // skipped, so the builder from this Intent is not applied to that fragment.
        fragment = AppUtil.findFragment(this, WebSimpleFragment.class, getFragmentTag());
        if (fragment == null) {
            fragment = WebSimpleFragment.newInstance(builder);
            log("create new fragment instance.");
        } else {
            log("create new fragment from memory cache.");
        }
        // An already added fragment is left as is, and returning early keeps addFragment from
        // being called a second time for it.
        if (fragment.isAdded()) {
            logW(TAG, "fragment is added...!");
            return;
        }
        log("add fragment to container.");
        AppUtil.addFragment(this, fragment, getFragmentTag(), R.id.activity_web_simple_container_fl);
    }

    /**
     * The tag is always "xyts_simple_WebSimpleFragment", so the lookup and the add use the same
     * key.
     */
    private String getFragmentTag() {
        return "xyts_simple_" + WebSimpleFragment.class.getSimpleName();
    }

    /**
     * Set in initEndOfOnCreate; it stays null when the activity finished for lack of a builder.
     */
    private WebSimpleFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult()");
        // Results are forwarded by hand so the fragment sees the results of activities started
        // from here; the null check covers the early-finish case.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static final String TAG = "WebSimpleActivity";

    private static void log(String text) {
        log(TAG, text);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When SPConfig.BACKTYPE is 1, the fragment is told about the key and false is returned
        // without calling super.onKeyDown. Otherwise the fragment's own history is walked first,
        // and the base class gets the key only when there is no fragment or canBack is false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SPConfig.BACKTYPE == 1) {
                fragment.onKeyDown(SPConfig.BACKTYPE);
                return false;
            } else {
                if (fragment != null && fragment.canBack()) {
                    fragment.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
