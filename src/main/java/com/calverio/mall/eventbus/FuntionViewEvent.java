/*
 * Bundles an int tag with one of several payload shapes: a string value, a View, a LivePlayInfo, a
 * pair of strings, or a speak flag plus a product id. Each constructor sets the tag and one
 * payload shape and leaves the other fields at null or false. A reader must therefore know which
 * shape goes with a given tag before relying on a getter. Setters can later change any field
 * except the two set only by the last constructor's pairing.
 */
package com.calverio.mall.eventbus;

import android.view.View;

import com.calverio.mall.live.bean.LivePlayInfo;

public class FuntionViewEvent {
    /**
     * The sender chooses this value; the class gives no meaning to any tag.
     */
    private int tag;
    private View view;
    private LivePlayInfo livePlayInfo;
    private String value;
    private String productId;
    private boolean isSpeak;
    private String str1,str2;
    public FuntionViewEvent(int tag){
        this.tag=tag;
    }
    public FuntionViewEvent(int tag,String value){
        this.tag=tag;
        this.value=value;
    }

    public FuntionViewEvent(int tag,View view){
        this.tag=tag;
        this.view=view;
    }
    public FuntionViewEvent(int tag, LivePlayInfo livePlayInfo){
        this.tag=tag;
        this.livePlayInfo=livePlayInfo;
    }
    /**
     * This form puts the payload into str1 and str2, not into value.
     */
    public FuntionViewEvent(int tag,String s1,String s2){
        this.tag=tag;
        this.str1=s1;
        this.str2=s2;
    }
    /**
     * Only this constructor sets isSpeak and productId; every other constructor leaves them at
     * false and null.
     */
    public FuntionViewEvent(int tag,boolean isSpeak,String productId){
        this.tag=tag;
        this.isSpeak=isSpeak;
        this.productId=productId;
    }


    public String getStr1() {
        return str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public LivePlayInfo getLivePlayInfo() {
        return livePlayInfo;
    }

    public String getValue() {
        return value;
    }

    public int getTag() {
        return tag;
    }



    public View getView() {
        return view;
    }



    public void setLivePlayInfo(LivePlayInfo livePlayInfo) {
        this.livePlayInfo = livePlayInfo;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }


    public void setValue(String value) {
        this.value = value;
    }



    public void setView(View view) {
        this.view = view;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSpeak(boolean speak) {
        isSpeak = speak;
    }
}
