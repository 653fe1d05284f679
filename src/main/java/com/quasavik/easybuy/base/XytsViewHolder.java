/*
 * ViewHolder that adds nothing to the library's BaseViewHolder; it only passes the item view up.
 */
package com.quasavik.easybuy.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 *  基于BaseViewHolder的通用ViewHolder
 */
public class XytsViewHolder extends BaseViewHolder {
    public XytsViewHolder(View v) {
        super(v);
    }
}
