/*
 * Carries two flags. loginSuccess is fixed at construction. isOther can also be changed later
 * through setOther.
 */
package com.calverio.mall.eventbus;

public class LoginSuccessEvent {
    private boolean loginSuccess ;
    private boolean isOther;

    public LoginSuccessEvent(boolean loginSuccess,boolean isOther){
        this.loginSuccess = loginSuccess;
        this.isOther = isOther;
    }

    public boolean isOther() {
        return isOther;
    }

    public boolean loginSuccess() {
        return loginSuccess;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    /**
     * This single-argument form leaves isOther at false.
     */
    public LoginSuccessEvent(boolean loginSuccess){
        this.loginSuccess = loginSuccess;
    }
}
