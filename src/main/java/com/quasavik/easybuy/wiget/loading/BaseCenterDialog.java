/*
 * Base dialog whose constructor applies the app's BaseCenterDialog style to itself and to every
 * subclass.
 */
package com.quasavik.easybuy.wiget.loading;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.quasavik.easybuy.R;

/**
 * Dialog基类
 */
public class BaseCenterDialog extends AppCompatDialog {

    public BaseCenterDialog(Context context) {
        super(context, R.style.BaseCenterDialog);
    }

}
