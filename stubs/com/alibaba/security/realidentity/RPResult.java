/*
 * Stand-in for the Alibaba Cloud real-person verification SDK's RPResult
 * (com.alibaba.security.realidentity). Not the real SDK: the outcome of a verification.
 */
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
