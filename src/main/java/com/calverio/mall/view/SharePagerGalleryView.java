/*
 * Looping banner of live items built on Gallery that advances on its own. start() stores the data,
 * inflates one view per item through ininImages, and sets an adapter whose count is huge so
 * positions wrap modulo the item count. It also registers itself as the click, touch and selection
 * listener and starts the timer. The timer thread posts to a handler, which moves one item right;
 * a touch stops the timer and lifting the finger restarts it. Clicks report the data index tracked
 * by onItemSelected. start must run before startTimer, because views is only built there.
 */
package com.calverio.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverio.mall.R;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.live.bean.LiveBean;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;
import com.calverio.mall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SharePagerGalleryView extends Gallery implements AdapterView.OnItemClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
    /**
     * Data index of the selected item, that is the adapter position modulo the item count.
     */
    private int curIndex = 0;//当前index
    private int oldIndex = 0;//旧index

    private List<LiveBean> shareBeans;// 中间填充的广告数据
    private List<View> views;// 广告view集合


    private Context mContext;

    private MyOnItemClickListener mMyOnItemClickListener;// 条目监听事件

    public static interface MyOnItemClickListener { // 点击事件接口
        void onItemClick(int position);
    }
    private int type=0;
    public void setMyOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.mMyOnItemClickListener = onItemClickListener;
    }

    private Timer mTimer;// 图片切换
    private int mSwitchTime;// 图片切换间隔时间

    public SharePagerGalleryView(Context context) {
        super(context);
    }

    public SharePagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SharePagerGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Builds one view per item up front; the adapter hands out these same views and does not
     * recycle them.
     */
    private void ininImages() {
        views = new ArrayList<View>();
        int count = 0;
        if (shareBeans != null) {
            count = shareBeans.size();
        }
        for (int i = 0; i < count; i++) {
            LiveBean liveBean=shareBeans.get(i);
            String img = StringUtils.getString(shareBeans.get(i).getCoverImage());
            String title = StringUtils.getString(shareBeans.get(i).getTitle());
            String time = StringUtils.getString(shareBeans.get(i).getTeacher())+"     "+ StringUtils.getString(shareBeans.get(i).getBeginTimestamp());
            int resId = shareBeans.get(i).getLabelVal();

            View view = LayoutInflater.from(getContext()).inflate(R.layout.share_banner_layout_item, null, false);
            ImageView image = (ImageView) view.findViewById(R.id.banner_iv);
            ImageView state_iv = (ImageView) view.findViewById(R.id.state_iv);
            TextView count_tv = (TextView) view.findViewById(R.id.count);
            TextView title_tv = (TextView) view.findViewById(R.id.title);
            TextView time_tv = (TextView) view.findViewById(R.id.time);
            //设置 item显示的图片大小
            int width;
            // Items get the screen width minus 11dp on each side, and 66dp less again when there
            // are more than two, so neighbours peek in. With a 1080px screen at 3x: 1014px, or
            // 816px.
            if (shareBeans.size()<=2){
               width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(11) * 2;
            }else {
              width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(11) * 2-SScreen.getInstance().dpToPx(66);
            }
            // 16:9 height; dividing first truncates, so 816 gives 51 * 9 = 459.
            int height = width / 16 * 9;
            Logger.d("图片宽高", "width::;"+width+",,height::"+height);
            view.setLayoutParams(new Gallery.LayoutParams(width, height));

            GlideUtils.LoadRoundImageView(mContext, img, R.drawable.transparent_bg, image,3);
            title_tv.setText(title);
            time_tv.setText(time);
            count_tv.setText((i + 1) + "/" + count);
            //设置状态图片
            if (resId==1){
                state_iv.setImageResource(R.drawable.banner_shareing);//直播中
            }else  if (resId==2){
                state_iv.setImageResource(R.drawable.banner_reserve);//已预约
            }else  if (resId==3){
                state_iv.setImageResource(R.drawable.banner_reserve);//预约
            }else {
                state_iv.setImageResource(R.drawable.transparent_bg);//背景透明
            }
            views.add(view);
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        curIndex = position % shareBeans.size();
        // oldIndex follows the selection only when there is more than one item.
        if (shareBeans.size() > 1)
            oldIndex = curIndex;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mMyOnItemClickListener != null) {
            // Passes the data index rather than the raw adapter position, which can be near
            // Integer.MAX_VALUE / 2.
            mMyOnItemClickListener.onItemClick(curIndex);
        }
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {//判断向左滑动
        // Despite the name, this is true when the finger moved right by more than 50px, meaning
        // the user wants the previous item.
        return e2.getX() > e1.getX() + 50;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Sending a single key press moves the selection by exactly one item, instead of Gallery's
        // momentum scroll; returning true marks the fling handled.
        if (isScrollingLeft(e1, e2)) {//当向左滑动时
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch other than up or cancel pauses auto-advance, and lifting resumes it. Returning
        // false lets Gallery still handle the touch.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startTimer();
        } else {
            stopTimer();
        }
        return false;
    }

    public void start(Context ctx, List<LiveBean> events, int switchTime) {
        mContext = ctx;// 获取上下文
        shareBeans = events;// 存储图片信息
        mSwitchTime = switchTime;// 切换图片间隔时间
        ininImages();// 初始化添加图片
        setAdapter(new AdAdapter());   //为Gallery设置对应的数据适配器
        setOnItemClickListener(this);// 条目监听事件
        setOnTouchListener(this);// 触摸监听事件
        setOnItemSelectedListener(this);// 选择条目监听事件
        setSoundEffectsEnabled(false);// 关闭点击音效
        setAnimationDuration(700);// 设置切换动画时间
        setUnselectedAlpha(1.0f);
        setSpacing(SScreen.getInstance().dpToPx(11));// 设置图片间隔
        // Starts at the middle of the huge range, rounded down to a multiple of the item count so
        // it maps to item 0. Three items give 1073741823, which is 0 modulo 3, leaving room to
        // scroll both ways.
        if (views.size() > 0) setSelection(getCount() / 2 / views.size() * views.size());// 从中间位置的首张图片开始，便于左右循环
        setFocusableInTouchMode(true);
        startTimer();

    }


    public void startTimer() {
        // Only one timer runs at a time, and only with at least two items and a positive interval.
        // The first switch comes after one full interval.
        if (mTimer == null && views.size() > 1 && mSwitchTime > 0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // The Timer runs on its own thread, so it posts to the handler, which runs on
                    // the thread that built this view, where touching the Gallery is allowed.
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, mSwitchTime, mSwitchTime);
        }
    }


    /**
     * Cancelling and clearing the field lets startTimer create a fresh timer later.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Steps the banner one item to the right, the same move as a leftward fling.
            onScroll(null, null, 1, 0);
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    class AdAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With fewer than two items the real count is used and nothing loops; otherwise
            // Integer.MAX_VALUE makes the list effectively endless.
            return views.size() < 2 ? views.size() : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Maps any adapter position back to a prebuilt view; for example, position 7 with 3
            // items gives view 1.
            position = position % views.size();
            return views.get(position);
        }
    }

}
