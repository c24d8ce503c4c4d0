package com.calverio.mall.mainbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayArticleBean implements Parcelable {
     /**
     * 订阅
     */
    public Boolean subscribe;//true,flase

    /**
     * 文章id
     */
    public int paidArticleId;

    /**
     * 标题
     */
    public String title;

    /**
     * 介绍
     */
    public String desc;

    /**
     * 价格
     */
    public double price;

    /**
     * 评分
     */
    public float score;

    /**
     * (花）购人数 前面显示多少人（花）的值
     */
    public int paidCount;

    /**
     * 评论人数
     */
    public int commentCount;

    /**
     * 封面图
     */
    public String coverImg;

    /**
     * 0年会员，1终身会员, 2 非会员
     */
    public int type;

    /**
     * 跳转链接
     */
    public String url;

    /**
     * 是否点赞
     */
    public Boolean collect;

    /**
     * 是否购买
     */
    public Boolean pay;

    /**
     * 作者ID
     */
    public String authorId;

    /**
     * 作者名称
     */
    public String authorName;

    /**
     * 作者头像
     */
    public String authorHeadImg;

    /**
     * 作者标签
     */
    public String authorAuth;

    /**
     * 0年会员，1终身会员, 2 非会员
     */
    public String authorIdentity;

    /**
     * 订阅数
     */
    public int authorSubscribeNum;

    /**
     * 年会员信息:
     */
    public String yearServicePrice;//年度会员价格
    /**
     * These five fields and comment below are not written to the Parcel.
     */
    public String yearServiceNoPaidButtonTitle;//未购买标题
    public String yearServicePaidButtonTitle;//已购买的标题
    public Boolean isBuyYearService;//True表示已购买
    public String commentButtonTitle;//»点击向作者评分
    public String copyright;
    public Boolean comment;//true,flase //Boolean，
    // 用于标识是否已经点击过评论文章，为true表示已评论过，
    // 不能再点击进入评论文章页面，点击直接跳转到我的评论列表；false用于弹出提示框进入评论文章页面

    public PayArticleBean() {
    }

    /**
     * The only field with a setter; the other fields are assigned directly.
     */
    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order runs from paidArticleId through authorSubscribeNum and ends with
        // subscribe; the constructor below reads in exactly this order.
        dest.writeInt(this.paidArticleId);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeDouble(this.price);
        dest.writeFloat(this.score);
        dest.writeInt(this.paidCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.coverImg);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        // writeValue rather than writeInt keeps a null Boolean distinct from false.
        dest.writeValue(this.collect);
        dest.writeValue(this.pay);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.authorHeadImg);
        dest.writeString(this.authorAuth);
        dest.writeString(this.authorIdentity);
        dest.writeInt(this.authorSubscribeNum);
        // subscribe is written last even though it is declared first; the read must also come
        // last.
        dest.writeValue(this.subscribe);
    }

    protected PayArticleBean(Parcel in) {
        this.paidArticleId = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.price = in.readDouble();
        this.score = in.readFloat();
        this.paidCount = in.readInt();
        this.commentCount = in.readInt();
        this.coverImg = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        // readValue returns Object, so the cast restores the Boolean; a written null comes back as
        // null.
        this.collect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.authorHeadImg = in.readString();
        this.authorAuth = in.readString();
        this.authorIdentity = in.readString();
        this.authorSubscribeNum = in.readInt();
        this.subscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcel uses this to rebuild instances through the protected constructor.
     */
    public static final Parcelable.Creator<PayArticleBean> CREATOR = new Parcelable.Creator<PayArticleBean>() {
        @Override
        public PayArticleBean createFromParcel(Parcel source) {
            return new PayArticleBean(source);
        }

        @Override
        public PayArticleBean[] newArray(int size) {
            return new PayArticleBean[size];
        }
    };
}
