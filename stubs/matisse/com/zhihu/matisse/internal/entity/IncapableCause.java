// Stand-in for Matisse's IncapableCause (com.zhihu.matisse.internal.entity), which is not served.
package com.zhihu.matisse.internal.entity;

/**
 * 某一项不能选的原因：form 是提示方式，message 是提示文字。
 */
public class IncapableCause {
    private final int form;
    private final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
