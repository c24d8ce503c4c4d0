/*
 * Runs a picture search. The user takes a photo or picks one from the gallery, onActivityResult
 * turns the result into a file path, compress shrinks it, and discern loads it into the preview
 * and starts two result fragments for it. The fragments report back over EventBus with
 * DiscernOverEvent, and onEventMainThread records each count in goodsCount or reViewCount and
 * updates that tab's label. The two counts, reset to -1 for every new picture, are the shared
 * state that tells when both searches are done. The bus is registered in onCreate, before any
 * picture can be chosen, and released in onDestroy.
 */
package com.calverio.mall.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.calverio.mall.R;
import com.calverio.mall.activity.newactivity.NoDiscernActivity;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.base.BaseTitleActivity;
import com.calverio.mall.eventbus.DiscernOverEvent;
import com.calverio.mall.eventbus.DiscernReViewEvent;
import com.calverio.mall.fragment.search.SearchGoodsFragment2;
import com.calverio.mall.fragment.search.SearchReViewFragment;
import com.calverio.mall.glide.GlideUtils;
import com.calverio.mall.util.ImageUtils;
import com.calverio.mall.util.MyToast;
import com.calverio.mall.util.StringUtils;
import com.yzq.zxinglibrary.decode.ImageUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照识别：拍照或从相册选一张图，上传后显示同款商品（SearchGoodsFragment2）和相关点评（SearchReViewFragment）。
 */
public class CameraActivity extends BaseTitleActivity {
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Index 0 is goods and 1 is reviews; tab positions, showTab and onEventMainThread all rely on
     * that order.
     */
    private static final String[] TITLES = {"同款商品", "相关点评"};

    private ImageView ivImage;
    private TabLayout tabLayout;
    private View llResult;
    /** Where the camera writes the full-size photo; the capture intent returns no path. */
    private String theLargeImagePath;
    private Fragment goodsFragment;
    private Fragment reViewFragment;
    /** Result counts of the running search, -1 until its fragment reports. */
    private int goodsCount = -1;
    private int reViewCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the process was killed while the camera app was open, the recreated activity gets the
        // photo path back here, so the REQUEST_CAMERA result can still find the file.
        if (savedInstanceState != null) {
            theLargeImagePath = savedInstanceState.getString("theLargeImagePath");
        }
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_camera);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLargeImagePath", theLargeImagePath);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("拍照识别");
        ivImage = findViewById(R.id.iv_image);
        tabLayout = findViewById(R.id.tablayout);
        llResult = findViewById(R.id.ll_result);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void takePhoto() {
        File dir = new File(AppConfig.SDFILE_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have second resolution (c_, then 14 digits, then .jpg), so two shots within one
        // second get the same name and the second overwrites the first.
        String fileName = "c_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        theLargeImagePath = AppConfig.SDFILE_IMAGE_PATH + fileName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(theLargeImagePath)));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick returns here without touching the current results.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        switch (requestCode) {
            case REQUEST_CAMERA:
                path = theLargeImagePath;
                break;
            case REQUEST_ALBUM:
                if (data != null) {
                    // data can be null for a pick result; path then stays null and the toast below
                    // is shown.
                    path = ImageUtil.getImageAbsolutePath(this, data.getData());
                }
                break;
        }
        // One check covers every failure: an unknown request code, an unresolved gallery Uri, or a
        // camera that wrote no file all leave path empty or pointing at nothing.
        if (StringUtils.isEmpty(path) || !new File(path).exists()) {
            MyToast.show(this, "未能获取图片，请重试");
            return;
        }
        discern(compress(path));
    }

    /**
     * A smaller copy is uploaded; when it can't be made, the picture itself is.
     */
    private String compress(String path) {
        File dir = new File(AppConfig.SDFILE_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The copy is named after the source with a discern_ prefix, so c_X.jpg becomes
        // discern_c_X.jpg, and picking the same file again overwrites the earlier copy.
        File out = new File(AppConfig.SDFILE_IMAGE_PATH + "discern_" + new File(path).getName());
        if (ImageUtils.compressImageAndSaveToFile(path, out, 300)) {
            return out.getAbsolutePath();
        }
        return path;
    }

    /**
     * Replaces any earlier results with two fresh fragments for this picture. The review fragment
     * is attached at once so that it is registered when DiscernReViewEvent is posted.
     */
    private void discern(String imagePath) {
        GlideUtils.LoadImageView(this, imagePath, ivImage);
        ivImage.setVisibility(View.VISIBLE);
        llResult.setVisibility(View.VISIBLE);
        // Reset to -1 so onEventMainThread waits for both reports on this picture instead of
        // reusing counts from the previous one.
        goodsCount = -1;
        reViewCount = -1;
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Old fragments are removed in the same transaction that adds the new ones, so the
        // container never holds two result sets.
        if (goodsFragment != null) {
            transaction.remove(goodsFragment);
        }
        if (reViewFragment != null) {
            transaction.remove(reViewFragment);
        }
        goodsFragment = SearchGoodsFragment2.newInstance(imagePath);
        reViewFragment = SearchReViewFragment.newInstance();
        transaction.add(R.id.fragment_container, goodsFragment);
        transaction.add(R.id.fragment_container, reViewFragment);
        transaction.commitNow();
        EventBus.getDefault().post(new DiscernReViewEvent(imagePath));
        // select does not call onTabSelected when tab 0 is already selected, and both new
        // fragments were added visible. So showTab(0) is called directly to hide the review
        // fragment.
        tabLayout.getTabAt(0).select();
        showTab(0);
    }

    private void showTab(int position) {
        if (goodsFragment == null || reViewFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            transaction.show(goodsFragment).hide(reViewFragment);
        } else {
            transaction.show(reViewFragment).hide(goodsFragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Type 1 is the goods search and type 2 the review search. Once both have answered: nothing
     * found opens NoDiscernActivity; reviews only switch to the review tab.
     */
    public void onEventMainThread(DiscernOverEvent event) {
        int index = event.getType() == 1 ? 0 : 1;
        if (index == 0) {
            goodsCount = event.getCount();
        } else {
            reViewCount = event.getCount();
        }
        // The label carries the count, for example 同款商品(5) for five goods.
        tabLayout.getTabAt(index).setText(TITLES[index] + "(" + event.getCount() + ")");
        // Returns until both searches for the current picture have reported. Example: goods
        // reports 0 first, so goodsCount is 0 while reViewCount is still -1, and nothing more
        // happens. Reviews then report 3, and the branch for goods alone being empty selects the
        // review tab.
        if (goodsCount < 0 || reViewCount < 0) {
            return;
        }
        if (goodsCount == 0 && reViewCount == 0) {
            Intent intent = new Intent(this, NoDiscernActivity.class);
            intent.putExtra("hint", "亲，你拍的我认不出来哦~");
            startActivity(intent);
        } else if (goodsCount == 0) {
            // If tab 0 is current, select fires onTabSelected, which calls showTab(1); when goods
            // were found, the current tab is kept.
            tabLayout.getTabAt(1).select();
        }
    }
}
