/*
 * Guards for screens that need a logged-in or verified user. Each check returns false after
 * telling the user why, so a caller can just return.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.content.Intent;

import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.model.UserDao;

public class UserUtil {

    public static boolean isLogin(Context context) {
        if (!UserDao.checkUserIsLogin()) {
            MyToast.show(context, "您尚未登录，请先登录");
            // A failed login check also opens the login screen.
            context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
            return false;
        }
        return true;
    }

    public static boolean isActive(Context context) {
        if (!UserDao.getActive()) {
            MyToast.show(context, "仅认证用户可见");
            return false;
        }
        return true;
    }

    public static boolean isLoginAndActive(Context context){
        // && short-circuits, so a logged-out user sees only the login toast and isActive is not
        // called.
        return isLogin(context)&&isActive(context);

    }
}
