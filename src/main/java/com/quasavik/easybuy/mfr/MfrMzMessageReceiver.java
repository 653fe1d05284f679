/*
 * Declares no members, so every callback comes straight from the inherited MeizuPushReceiver under
 * this class name.
 */
package com.quasavik.easybuy.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {

}
