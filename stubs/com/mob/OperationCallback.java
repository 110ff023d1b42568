/*
 * Stand-in for MobTech's MobSDK core (com.mob): the answer of MobSDK.submitPolicyGrantResult.
 */
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
