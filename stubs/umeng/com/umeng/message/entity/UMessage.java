// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage): see PushAgent.
package com.umeng.message.entity;

public class UMessage {

    /** The custom content of a notification. */
    public String custom;
}
