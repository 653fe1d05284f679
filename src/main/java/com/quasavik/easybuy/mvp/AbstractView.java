package com.quasavik.easybuy.mvp;

/**
 * <p>
 * 实现划分 MVP 层级的
 * {@link AbstractView}
 * </p>
 *
 */
public interface AbstractView {

}
