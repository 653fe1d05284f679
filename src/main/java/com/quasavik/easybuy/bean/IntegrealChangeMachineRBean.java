/*
 * Wraps a nested Data type that carries no fields.
 */
package com.quasavik.easybuy.bean;

/**
 * 积分换机记录
 */
public class IntegrealChangeMachineRBean {

    public static class Data {
    }
}
