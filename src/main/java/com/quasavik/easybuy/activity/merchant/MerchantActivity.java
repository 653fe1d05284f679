/*
 * Hosts a three-step merchant transfer flow, with one fragment per step in a view pager and a row
 * of step badges above it. initEndOfOnCreate binds the views, builds the fragment list and
 * adapter, and wires the toolbar. setFragment moves between steps by updating the toolbar title,
 * badges, connector colour and pager page, and records the step in currentStep. The back button
 * reads currentStep to go one step back, or to close the screen from the first step. Activity
 * results are passed on to the first step's fragment.
 */
package com.quasavik.easybuy.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.fragment.merchant.ChoiceTSFragment;
import com.quasavik.easybuy.fragment.merchant.MerchantInformationFragment;
import com.quasavik.easybuy.fragment.merchant.SerialNumberFragment;
import com.quasavik.easybuy.wiget.NoSlidingViewPager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.ArrayList;
import java.util.List;

public class MerchantActivity extends BaseSwipeActivity {


    private XytsSimpleToolBar mXytsToolBar;
    private TextView mXytsOneTxt;
    private View mXytsLinearOneView;
    private TextView mXytsTwoText;
    private View mXytsLinearTwoView;
    private TextView mXytsThreeText;
    private TextView mXytsText1;
    private TextView mXytsText2;
    private TextView mXytsText3;
    private NoSlidingViewPager mXytsPager;
    private SerialNumberFragment serialNumberFragment;
    private MyAdapter myAdapter;
    /**
     * Owned by this activity and read by MyAdapter by index: 0 is the serial number step, 1 the
     * merchant information step and 2 the choice step, so its order must match the page indices
     * used in setFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Holds the last step (1 to 3) passed to setFragment; it stays 0 until setFragment is first
     * called, and the back button treats 0 like step 1 and closes the screen.
     */
    private int currentStep = 0;
    private FragmentTransaction fragmentTransaction;

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Must run first, because every call below reads fields that initView fills from the
        // layout.
        initView();
        analyse("xyts_merchant_detail","商户转移");
        setToolBarLeftBackClickListener(mXytsToolBar);
        mXytsToolBar.setmRightTv("转移记录");
        mXytsToolBar.setmRightTvVs(true);
        mXytsToolBar.setRightTvColor(getResources().getColor(R.color.text_color_blues));
        serialNumberFragment = new SerialNumberFragment();
        // Clearing first means the list always holds exactly these three fragments, even if this
        // setup runs again on the same instance.
        mFragmentList.clear();
        mFragmentList.add(serialNumberFragment);
        mFragmentList.add(new MerchantInformationFragment());
        mFragmentList.add(new ChoiceTSFragment());
        myAdapter = new MyAdapter(getSupportFragmentManager());
        mXytsPager.setAdapter(myAdapter);
        // With a limit of 3 and only three pages, the pages on either side of any selected page
        // stay loaded, so form input on other steps is not rebuilt when switching.
        mXytsPager.setOffscreenPageLimit(3);
        mXytsToolBar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Back goes one step back rather than one page back: from step 3 it returns to 2,
                // from step 2 to 1, and from step 1 or before any step is set (0) it closes the
                // activity.
                switch (currentStep){
                    case 2:
                        setFragment(1);
                        break;
                    case 3:
                        setFragment(2);
                        break;
                    default:
                        finish();
                        break;
                }
            }
        });
        mXytsToolBar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(getActivity(),TransferRecordActivity.class));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the serial number fragment; the other two steps never receive them
        // through this activity.
        if(serialNumberFragment!=null){
            serialNumberFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView() {
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsOneTxt = findViewById(R.id.xyts_one_txt);
        mXytsLinearOneView =  findViewById(R.id.xyts_linear_one_view);
        mXytsTwoText = findViewById(R.id.xyts_two_text);
        mXytsLinearTwoView =  findViewById(R.id.xyts_linear_two_view);
        mXytsThreeText = findViewById(R.id.xyts_three_text);
        mXytsText1 = findViewById(R.id.xyts_text_1);
        mXytsText2 = findViewById(R.id.xyts_text_2);
        mXytsText3 = findViewById(R.id.xyts_text_3);
        mXytsPager = findViewById(R.id.xyts_pager);
    }
    /**
     * Shows step i (1 to 3) at pager index i - 1; for example, setFragment(3) shows page 2. Any
     * other value changes nothing, not even currentStep. Step badges up to i get the shape background and
     * later ones the giay background. Each switch also hides the keyboard.
     */
    public void setFragment(int i){
        switch (i){
            case 1:
                currentStep = i;
                mXytsToolBar.setTitle("商户转移");
                // Step 1 resets the later badges, label colours and the second connector, so
                // coming back from step 2 or 3 clears their highlighted state.
                mXytsOneTxt.setBackground(getResources().getDrawable(R.drawable.bg_merchart_shape));
                mXytsTwoText.setBackground(getResources().getDrawable(R.drawable.bg_merchart_giay));
                mXytsThreeText.setBackground(getResources().getDrawable(R.drawable.bg_merchart_giay));
                mXytsText2.setTextColor(getResources().getColor(R.color.text_color_black));
                mXytsText3.setTextColor(getResources().getColor(R.color.text_color_black));
                mXytsLinearTwoView.setBackgroundColor(getResources().getColor(R.color.ee));
                mXytsPager.setCurrentItem(0);
                hideKeyboard();
                break;
            case 2:
                currentStep = i;
                mXytsToolBar.setTitle("商户信息");
                mXytsOneTxt.setBackground(getResources().getDrawable(R.drawable.bg_merchart_shape));
                mXytsTwoText.setBackground(getResources().getDrawable(R.drawable.bg_merchart_shape));
                mXytsThreeText.setBackground(getResources().getDrawable(R.drawable.bg_merchart_giay));
                mXytsLinearTwoView.setBackgroundColor(getResources().getColor(R.color.text_color_edittexthint));
                mXytsText2.setTextColor(getResources().getColor(R.color.text_color_blues));
                mXytsText3.setTextColor(getResources().getColor(R.color.text_color_black));
                mXytsPager.setCurrentItem(1);
                hideKeyboard();
                break;
            case 3:
                currentStep = i;
                mXytsToolBar.setTitle("选择直属推手");
                // The connector gets the same colour as in step 2, and only the third label is
                // recoloured; the second label keeps the colour set by the previous call.
                mXytsOneTxt.setBackground(getResources().getDrawable(R.drawable.bg_merchart_shape));
                mXytsTwoText.setBackground(getResources().getDrawable(R.drawable.bg_merchart_shape));
                mXytsThreeText.setBackground(getResources().getDrawable(R.drawable.bg_merchart_shape));
                mXytsLinearTwoView.setBackgroundColor(getResources().getColor(R.color.text_color_edittexthint));
                mXytsText3.setTextColor(getResources().getColor(R.color.text_color_blues));
                mXytsPager.setCurrentItem(2);
                hideKeyboard();
                break;
        }
    }


    /**
     * Serves the prebuilt fragments from mFragmentList rather than creating new ones, so each page
     * index always maps to the same fragment instance that this activity holds references to.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Returns 3 after setup, since initEndOfOnCreate fills the list with three fragments.
            return mFragmentList.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive; nothing is destroyed.
        }
    }
}
