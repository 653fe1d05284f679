/*
 * Adds no members; all of its behaviour comes from the library activity it extends.
 */
package com.quasavik.easybuy.wxapi;

public final class WXEntryActivity extends com.zenvito.qpay.wxapi.WXEntryActivity{
}
