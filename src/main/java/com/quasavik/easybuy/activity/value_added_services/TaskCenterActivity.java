/*
 * Screen that shows the task center layout under the shared swipe base class, switching the status
 * bar to light mode while creating and adding nothing at the end of creation.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.os.Bundle;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;

public class TaskCenterActivity extends BaseSwipeActivity {

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);

        setStatusBarLightMode();

    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);


    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_task_center;
    }


}
