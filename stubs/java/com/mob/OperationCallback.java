package com.mob;

/** Stand-in for MobSDK's OperationCallback, written from this app's calls (MobSDK.submitPolicyGrantResult). */
public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
