/*
 * Lets fragments and helpers show or hide the hosting screen's wait dialog without knowing its
 * class; the show overloads take no text, a string resource id or a string.
 */
package com.calverio.mall.dialog;

/**
 * Implemented by the screens that own a WaitDialog; fragments and WaitDialog.show/hide reach the
 * dialog through it.
 */
public interface DialogControl {

    void hideWaitDialog();

    /**
     * @param cancelable whether back/outside taps may close the dialog
     */
    WaitDialog showWaitDialog(boolean cancelable);

    WaitDialog showWaitDialog(int resid, boolean cancelable);

    WaitDialog showWaitDialog(String text, boolean cancelable);
}
