/*
 * Stand-in for the Alibaba Cloud real-person verification SDK's RPEventListener
 * (com.alibaba.security.realidentity). Not the real SDK: receives the outcome of RPVerify.start.
 */
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult auditResult, String code, String msg);
}
