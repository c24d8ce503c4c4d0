/*
 * Parcelable home-page topic item. writeToParcel writes nine fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so both lists must change together.
 * jumpUrl, cornerMarkImg, tv_date and isVideo are not parceled, so a copy rebuilt through CREATOR
 * holds null for them.
 */
package com.calverio.mall.mainbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页专题实体
 *
 */
public class MajorBean implements Parcelable {

    public String id;
    public String name;
    public String imgUrl;
    public int type;
    public String title;
    public String desc;
    public int paidCount;
    public double price;
    public float score;

    public String jumpUrl;
    public String cornerMarkImg;
    public String tv_date;
    public Boolean isVideo;//是视频:Boolean

    public MajorBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the reads in MajorBean(Parcel): strings, then type, then strings,
        // then paidCount, price and score.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.paidCount);
        dest.writeDouble(this.price);
        dest.writeFloat(this.score);
    }

    protected MajorBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.paidCount = in.readInt();
        this.price = in.readDouble();
        this.score = in.readFloat();
    }

    /**
     * Used by Parcel to rebuild instances through the protected constructor.
     */
    public static final Parcelable.Creator<MajorBean> CREATOR = new Parcelable.Creator<MajorBean>() {
        @Override
        public MajorBean createFromParcel(Parcel source) {
            return new MajorBean(source);
        }

        @Override
        public MajorBean[] newArray(int size) {
            return new MajorBean[size];
        }
    };
}
