/*
 * Static helpers that build Android dialogs for the app: a loading dialog, push-permission prompts
 * that lead to the system notification settings, and a family of custom-layout dialogs that are
 * returned already showing. Each custom dialog follows the same sequence: create, show, then
 * restyle its window (transparent background, centered, usually four fifths of the screen width
 * from getScreenWidth) and replace its content with an inflated layout whose views get the
 * caller's listeners. Titles may carry '#' markers, which getNewStr splits into three parts so
 * that the middle part can be colored. No state is kept between calls.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;
import com.calverio.mall.activity.WebViewActivity;
import com.calverio.mall.activity.newactivity.LoginAndRegisterActivity;
import com.calverio.mall.app.AppContext;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class DialogUtil {
    /**
     * Log tag for the debug output of marked titles.
     */
    private static final String TAG = "DialogUtil";

    /**
     * 创建对话框
     *
     * @param context 上下文
     * @param msg     提示内容
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        // LayoutInflater类是代码实现中获取布局文件的主要方式，不能直接实例化布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        // 得到加载view
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // 加载布局
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        // The animation is started on this image before the dialog is shown, so it is already
        // running when the dialog appears.
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // A null message becomes an empty tip, which is how showloading gets a dialog with no
        // text.
        tipTextView.setText(msg == null ? "" : msg);// 设置加载信息

        // The loading_dialog style sets the dialog's look; the content set below is the
        // dialog_view layout found in the inflated view, stretched to fill the dialog.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // 创建自定义样式dialog

        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // The dialog is returned unshown; callers such as showloading decide when to show it and
        // must dismiss it themselves.
        return loadingDialog;

    }


    /**
     * Builds the marked-title text from getNewStr and colors only the padded middle part. For
     * "a##b##c" the parts are "a", " b ", "c", giving "a b c" with the span over characters 1 to 4
     * (end exclusive), spaces included. The title must not be null, since getNewStr reads its
     * characters directly.
     */
    public static SpannableStringBuilder getDialogContent(String title) {
        String[] newStr = getNewStr(title);
        SpannableStringBuilder messge = new SpannableStringBuilder();
        messge.append(newStr[0]);
        messge.append(newStr[1]);
        messge.append(newStr[2]);
        // INCLUSIVE_EXCLUSIVE means text later inserted at the start of the middle part takes the
        // color, while text inserted right after it does not.
        messge.setSpan(new ForegroundColorSpan(
                Color.parseColor("#58668A")), newStr[0].length(), newStr[0].length() + newStr[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return messge;
    }

    /**
     * Splits a title by counting every '#' seen so far in flag and routing each character by that
     * count: count 0 goes to the first part, 2 to the middle and 4 to the end. Characters seen at
     * counts 1, 3 and 5 or more are dropped, and so are the '#' signs themselves.
     */
    private static String[] getNewStr(String title) {
        char[] chars = title.toCharArray();
        StringBuilder builder = new StringBuilder();
        StringBuilder content = new StringBuilder();
        StringBuilder end = new StringBuilder();
        int flag = 0;
        // Trace for "a##b##c": 'a' at count 0 goes to builder; the two '#' raise the count to 2;
        // 'b' goes to content; the next two '#' raise it to 4; 'c' goes to end. A single-marked
        // "x#y#z" instead loses "y" (count 1) and puts "z" in the middle.
        for (int i = 0; i < chars.length; i++) {
            // Each character becomes a one-character string, so contains("#") here is just a test
            // of whether that character is '#'.
            String str = "" + chars[i];
            if (str.contains("#")) {
                flag++;
            }
            if (flag == 0) {
                builder.append(chars[i]);
            } else if (2 == flag) {
                // The '#' that raised the count to 2 is skipped here, so only text after the
                // second marker lands in the middle part.
                if (!str.contains("#")) {
                    content.append(chars[i]);
                }
            } else if (4 == flag) {
                if (!str.contains("#")) {
                    end.append(chars[i]);
                }

            }
        }
        // The middle part is padded with one space on each side, so the colored range also covers
        // those spaces. A title with no '#' comes back whole in the first part, with two spaces as
        // the middle and an empty end.
        return new String[]{builder.toString(), " " + content.toString() + " ", end.toString()};
    }

    /**
     * Reads the pixel width from the activity's default display metrics. The dialogs below take
     * four fifths of it, so a 1080-pixel-wide screen gives 864-pixel dialogs.
     */
    public static int getScreenWidth(Activity context) {
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        return width;
    }


    /**
     * 去通知设置页面
     */
    public static void gotoSetting(Context context) {
        // When notifications are already enabled, only a confirmation toast is shown. Otherwise
        // the user is asked to allow them and is sent to the app's notification settings.
        boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!isOpened) {
            try {
                MyToast.showLong(context, "请允许通知");
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The package name and uid go under both the android.provider / android.intent
                // extra keys and the bare app_package and app_uid keys, so whichever set the
                // settings screen reads is filled in.
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                // If this launch throws, for example because no screen handles the action, the
                // catch falls back to the app details page built from a package URI for this app.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }

        } else {
            // The toast uses the application-wide context from AppContext instead of the passed
            // context.
            MyToast.show(AppContext.getInstance(), "通知已开启");
        }
    }

    /**
     * 是否开启推送
     */
    public static void isOpenPushDialog(final Context context) {
        // The title comes from main_title and gets bold, scale and typeface spans; a ScaleXSpan of
        // 1f leaves glyph width unchanged.
        String ide = context.getString(R.string.main_title);
        int length = ide.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(ide);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ScaleXSpan spance = new ScaleXSpan(1f);
        TypefaceSpan typefaceSpan = new TypefaceSpan("fonts/SY_Medium.otf");
        // All three spans cover the whole title, and INCLUSIVE_INCLUSIVE extends them over text
        // added at either end.
        builder.setSpan(boldSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(spance, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(typefaceSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(builder);

        ide = context.getString(R.string.main_messge);
        length = ide.length();
        SpannableStringBuilder builder1 = new SpannableStringBuilder(ide);
        // The same ScaleXSpan and TypefaceSpan objects are attached to the message, so title and
        // message share those settings; only the title is bold.
        builder1.setSpan(spance, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder1.setSpan(typefaceSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        dialog.setMessage(builder1);
        dialog.setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepting resumes the push service before going to settings. gotoSetting then
                // either opens the notification settings or only reports that notifications are
                // already on.
                JPushInterface.resumePush(AppContext.getInstance());
                gotoSetting(context);
            }
        });
        dialog.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Refusing stops the push service; the dialog still closes, because AlertDialog
                // buttons dismiss it after the click.
                JPushInterface.stopPush(AppContext.getInstance());

            }
        });
        // The builder is shown directly and the dialog is not returned, so callers have no handle
        // to dismiss it.
        dialog.show();
    }

    /**
     * 协议
     *
     * @param context
     * @param title
     * @param content
     * @param btn_one 确认按钮文字
     * @param btn_tow 取消按钮文字
     * @param call    确认
     * @param call1   取消
     */
    public static final android.app.AlertDialog showAgreementDialog(final Activity context, String title,
                                                        final String content, String btn_one, String btn_tow,
                                                        View.OnClickListener call, View.OnClickListener call1) {
        // Neither a back press nor an outside touch closes this dialog. The caller's confirm and
        // cancel listeners are the way out and must dismiss the returned, already showing dialog
        // themselves.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // show() runs before the window is changed because android.app.AlertDialog installs its
        // own layout when it is first created. A content view set earlier would be replaced by
        // that layout. The other custom dialogs below rely on the same order.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(context);
        int width = screenWidth * 4 / 5;
        // Height is four thirds of the width, with the division done first: a 1080-pixel screen
        // gives width 864 and height 864 / 3 * 4 = 1152.
        window.setLayout(width, width / 3 * 4);
        View inflate = context.getLayoutInflater().inflate(R.layout.agreement_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView cancel_text = (TextView) inflate.findViewById(R.id.cancel_text);
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        // Only titles containing 用户隐私 get linked text. The span offsets assume content holds two
        // six-character bracketed names, each 《 plus four characters plus 》, separated by one
        // character and starting at the first 《.
        if (title.contains("用户隐私")) {
            final int color = context.getResources().getColor(R.color.link_text_color);
            // If content has no 《, index is -1 and the first setSpan throws because the start is
            // negative; content must also be at least index + 13 characters long.
            int index = content.indexOf("《");
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(redSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(blueSpan, index + 7, index + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the first name opens WebViewActivity titled 用户协议, and tapping the second
            // opens it titled 隐私政策.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.start(context, "用户协议", "");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the default link color and underline. The color is then
                    // replaced with the resource color and the underline turned off, so the
                    // UnderlineSpans below decide which characters are underlined.
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            }, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.start(context, "隐私政策", "");

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    //去掉下划线
                    ds.setUnderlineText(false);

                }
            }, index + 7, index + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // These underline only index+1 to index+5 and index+8 to index+12, the four characters
            // inside each pair of brackets, leaving the brackets themselves plain.
            spannableString.setSpan(new UnderlineSpan(), index + 1, index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), index + 8, index + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
            // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
            // names would be colored but not clickable.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv_content.setText(content);
        }
        // String concatenation turns each value into text, so a null label or title shows as the
        // word null.
        cancel_text.setText("" + btn_tow);
        tv_title.setText("" + title);
        confirm_text.setText("" + btn_one);
        cancel_text.setOnClickListener(call1);
        confirm_text.setOnClickListener(call);
        return dialog;
    }

    /**
     * 黑名单
     */
    public static final android.app.AlertDialog showBlackDialog(final Activity context, String content) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        // Back press does not cancel this dialog, and no click listener is attached here, so the
        // caller closes it through the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(context);
        int width = screenWidth * 4 / 5;
        // Height wraps the limit_dialog content, while the width is four fifths of the screen.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = context.getLayoutInflater().inflate(R.layout.limit_dialog, null);
        window.setContentView(inflate);
        TextView content_text = (TextView) inflate.findViewById(R.id.content_text);
        content_text.setText("" + content);
        return dialog;
    }

    /**
     * 单个按钮
     *
     * @param context
     * @param title
     * @param btn_text
     * @param call
     * @param close
     */
    public static final android.app.AlertDialog showConfirmDialog(final Activity context, String title, String btn_text,
                                                      View.OnClickListener call, View.OnClickListener close) {
        // This dialog stays cancelable by back press unless one of the title tags below turns that
        // off.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(context);
        int width = screenWidth * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = context.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title_text);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        // Close and confirm run only the caller's listeners; nothing here dismisses the dialog.
        iv_close.setOnClickListener(close);
        // Title forms are checked in order, and a '#' anywhere wins over the bracket tags. A
        // tagged title that also contains '#' keeps its tag text and gets the marked coloring
        // instead.
        if (title != null && title.contains("#")) {
            String[] newStr = getNewStr(title);
            SpannableStringBuilder messge = new SpannableStringBuilder();
            messge.append(newStr[0]);
            messge.append(newStr[1]);
            messge.append(newStr[2]);
            Log.d(TAG, "showConfirmDialog==" + messge.toString());
            messge.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#AC7D55")), newStr[0].length(), newStr[0].length() + newStr[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_title.setText(messge);
        } else if (title != null && title.startsWith("[center]")) {
            tv_title.setGravity(Gravity.CENTER);
            // replace removes every occurrence of the tag, not only the leading one.
            tv_title.setText(title.replace("[center]", ""));
            dialog.setCancelable(false);
            iv_close.setVisibility(View.INVISIBLE);
        } else if (title != null && title.startsWith("[center&close]")) {
            tv_title.setGravity(Gravity.CENTER);
            tv_title.setText(title.replace("[center&close]", ""));
            dialog.setCancelable(false);
        } else if (title != null && title.startsWith("[noclose]")) {
            tv_title.setText(title.replace("[noclose]", ""));
            dialog.setCancelable(false);
            iv_close.setVisibility(View.INVISIBLE);
        } else {
            tv_title.setText("" + title);
        }
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        confirm_text.setText("" + btn_text);
        confirm_text.setOnClickListener(call);
        return dialog;
    }

    /**
     * 复制
     *
     * @param context
     * @param content
     * @param content2
     */
    public static final android.app.AlertDialog showCopyDialog(final Activity context, final String content, final String content2) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        // Outside touches do not close this dialog, but back press still does. Its own close,
        // cancel and confirm views all dismiss it, so callers pass no listeners.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(context);
        int width = screenWidth * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = context.getLayoutInflater().inflate(R.layout.copy_dialog, null);
        window.setContentView(inflate);
        TextView tv_copy_one = (TextView) inflate.findViewById(R.id.tv_copy_one);
        TextView tv_copy_two = (TextView) inflate.findViewById(R.id.tv_copy_two);
        tv_copy_one.setText(content);
        tv_copy_two.setText(content2);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView cancel_text = (TextView) inflate.findViewById(R.id.cancel_text);
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lines are copied as one text joined by a newline, then a short toast
                // confirms the copy before the dialog closes.
                StringUtils.copyStr(context, content + "\n" + content2);
                ToastUtil.toastShortMessage("复制成功");
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 提示弹窗
     *
     * @param context
     * @param title
     * @param content
     * @param isJoin
     * @param join
     * @param cancel
     */
    public static final android.app.AlertDialog showHintDialog(final Activity context, String title,
                                                   String content, boolean isJoin, View.OnClickListener join, View.OnClickListener cancel) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(context);
        int width = screenWidth * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = context.getLayoutInflater().inflate(R.layout.hint_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title_text);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content_text);
        tv_title.setText(title);
        tv_content.setText(content);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        final TextView tv_join = (TextView) inflate.findViewById(R.id.confirm_text);
        // When isJoin is false, GONE removes the confirm view so it takes no space. Its listener
        // is still attached but cannot be tapped while the view is hidden.
        if (isJoin) {
            tv_join.setVisibility(View.VISIBLE);
        } else {
            tv_join.setVisibility(View.GONE);
        }
        tv_join.setOnClickListener(join);
        // The close icon gets the caller's cancel listener, which has to dismiss the dialog
        // itself.
        iv_close.setOnClickListener(cancel);
        return dialog;
    }

    /**
     * 是否开启推送
     */
    public static void showOpenPushDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back press does not close this prompt, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage(context.getString(R.string.push_open));
        builder.setPositiveButton("马上开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JPushInterface.resumePush(AppContext.getInstance());
                gotoSetting(context);
            }
        });
        // A null listener still closes the dialog, since AlertDialog buttons dismiss after any
        // click; cancelling leaves the push state unchanged.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 重新登录
     *
     * @param context
     * @param content
     */
    public static final android.app.AlertDialog showReLoginDialog(final Context context, String content) {
        // Takes a plain Context instead of an Activity, so the width comes from SScreen and the
        // inflater from the dialog itself. No transparent background is set here, unlike the other
        // custom dialogs.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        // setCancelable after show still applies to later back presses, so the user has to use one
        // of the two views.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int width = SScreen.getInstance().widthPx * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = dialog.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title_text);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing opens MainActivity with MainSwitch set to 0, then dismisses the dialog.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("MainSwitch", 0);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        tv_title.setText("" + content);
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        confirm_text.setText("重新登录");
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the login and register screen and dismisses the dialog.
                context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 分享弹窗
     *
     * @param activity
     * @param title
     * @param weixin
     * @param quan
     */
    public static android.app.AlertDialog showShareDialog(Activity activity, String title,
                                              View.OnClickListener weixin, View.OnClickListener quan) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int width = DialogUtil.getScreenWidth(activity) * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = activity.getLayoutInflater().inflate(R.layout.share_dialog, null);
        window.setContentView(inflate);
        final TextView tv_title = (TextView) inflate.findViewById(R.id.title_text);
        TextView tv_weixin = (TextView) inflate.findViewById(R.id.tv_weixin);
        TextView tv_quan = (TextView) inflate.findViewById(R.id.tv_quan);
        tv_title.setText(title);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        // The close icon dismisses the dialog here, while the two share options only run the
        // caller's listeners and leave dismissal to them.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_weixin.setOnClickListener(weixin);
        tv_quan.setOnClickListener(quan);
        return dialog;
    }

    /**
     * 两个按钮
     */
    public static final android.app.AlertDialog showTowBtnDialog(final Activity context, String title, String btn_text, int maxWidth,
                                                     View.OnClickListener call, View.OnClickListener close) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        // A maxWidth of zero or less means the default of four fifths of the screen. For example,
        // 0 on a 1080-pixel screen becomes 864, while 600 is used as 600 pixels.
        if (maxWidth <= 0) {
            maxWidth = DialogUtil.getScreenWidth(context) * 4 / 5;
        }
        window.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = context.getLayoutInflater().inflate(R.layout.twobtn_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title_text);
        TextView cancel_text = (TextView) inflate.findViewById(R.id.cancel_text);
        cancel_text.setOnClickListener(close);
        if (title != null && title.contains("#")) {
            String[] newStr = getNewStr(title);
            SpannableStringBuilder messge = new SpannableStringBuilder();
            messge.append(newStr[0]);
            messge.append(newStr[1]);
            messge.append(newStr[2]);
            Log.d(TAG, "showConfirmDialog==" + messge.toString());
            // Same marked-title handling as showConfirmDialog, with a different color for the
            // middle part.
            messge.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_title.setText(messge);
        } else {
            tv_title.setText("" + title);
        }
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        confirm_text.setText("" + btn_text);
        confirm_text.setOnClickListener(call);
        return dialog;
    }

    /**
     * 两个按钮 自定义按钮文字
     *
     * @param activity
     * @param title
     * @param btn_text
     * @param cancel
     * @param call
     * @param close
     */
    public static final android.app.AlertDialog showTowBtnDialog2(final Activity activity, String title, String btn_text, String cancel,
                                                      View.OnClickListener call, View.OnClickListener close) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(activity);
        int width = screenWidth * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = activity.getLayoutInflater().inflate(R.layout.twobtn_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title_text);
        // The title here is always centered, and the texts are set as given, with no '#' parsing
        // and no conversion of null to text.
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setText(title);
        TextView cancel_text = (TextView) inflate.findViewById(R.id.cancel_text);
        cancel_text.setText(cancel);
        cancel_text.setOnClickListener(close);
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        confirm_text.setText(btn_text);
        confirm_text.setOnClickListener(call);
        return dialog;
    }

    public static final android.app.AlertDialog showTowBtnHasTitleDialog(final Activity context, String title,
                                                             String content, String btn_one, String btn_tow, View.OnClickListener call, View.OnClickListener close) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(context);
        int width = screenWidth * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = context.getLayoutInflater().inflate(R.layout.twobtn_title_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView cancel_text = (TextView) inflate.findViewById(R.id.cancel_text);
        cancel_text.setText("" + btn_tow);
        cancel_text.setOnClickListener(close);
        // The body text is set as given; only the title gets the '#' marker handling, with the
        // same color as showTowBtnDialog.
        tv_content.setText(content);
        if (title != null && title.contains("#")) {
            String[] newStr = getNewStr(title);
            SpannableStringBuilder messge = new SpannableStringBuilder();
            messge.append(newStr[0]);
            messge.append(newStr[1]);
            messge.append(newStr[2]);
            Log.d(TAG, "showConfirmDialog==" + messge.toString());
            messge.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_title.setText(messge);
        } else {
            tv_title.setText("" + title);
        }
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        confirm_text.setText("" + btn_one);
        confirm_text.setOnClickListener(call);
        return dialog;
    }


    /**
     * 修改地址弹窗
     */
    public static final android.app.AlertDialog showUpdateAddressDialog(final Activity context, String title, String btn_text,
                                                            View.OnClickListener call, View.OnClickListener close) {
        // Built like showConfirmDialog but with the update_addr_dialog layout and no title tags;
        // both views run only the caller's listeners.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        window.setGravity(Gravity.CENTER);
        int screenWidth = DialogUtil.getScreenWidth(context);
        int width = screenWidth * 4 / 5;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = context.getLayoutInflater().inflate(R.layout.update_addr_dialog, null);
        window.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title_text);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(close);
        tv_title.setText("" + title);
        TextView confirm_text = (TextView) inflate.findViewById(R.id.confirm_text);
        confirm_text.setText("" + btn_text);
        confirm_text.setOnClickListener(call);
        return dialog;
    }

    public static Dialog showloading(Context context) {
        Dialog loadDialog = DialogUtil.createLoadingDialog(context, null);
        // Outside touches are ignored, but back press can still cancel. The caller keeps the
        // returned dialog to dismiss it when loading ends.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.show();
        return loadDialog;
    }

}
