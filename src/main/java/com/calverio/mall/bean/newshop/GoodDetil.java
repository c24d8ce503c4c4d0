/*
 * Carries the full detail of one product: identity, title, score, price, video, timing fields,
 * image lists, a QR image, a chat payload, reviews, share data, and lists of attribute and item
 * entries. Every accessor stores or returns a field directly, so there is no derived state, and
 * the lists handed in or out are the same objects the bean holds. Per-item data lives in ItemsBean
 * with its own double prices, while the product-level price is a single double.
 */
package com.calverio.mall.bean.newshop;

import com.calverio.mall.bean.BannerBean;
import com.calverio.mall.bean.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class GoodDetil {
    private String merchantId;
    /**
     * Kept as independent booleans; nothing here ties promotion or soldOut to the per-item flags
     * in ItemsBean.
     */
    private boolean promotion;
    private boolean soldOut;
    private String id;
    private String productScore;
    private String title;
    /**
     * Stored as an int with no link to the size of items.
     */
    private int variety;
    private String videoUrl;
    private String videoImg;
    private String startTime;//开始时间
    private String spikeTime;//倒计时时间
    /**
     * Stored as given; no value is checked or interpreted here.
     */
    private int spikeStatus;
    private String productTag1;

    /**
     * A double, unlike the string prices in GoodBean, so it carries binary rounding: 0.1 + 0.2
     * sums to 0.30000000000000004.
     */
    private double productPrice;
    private List<AttrsBean> attrs;
    /**
     * items holds the per-item entries and attrs holds title and intro pairs; both are null until
     * set, so iterating them needs a null check.
     */
    private List<ItemsBean> items;

    /**
     * Plain image strings; carouselImageList holds BannerBean entries, and the two are set
     * separately with nothing keeping them in step.
     */
    private ArrayList<String> carouselImage;
    private ArrayList<BannerBean> carouselImageList;//轮播图
    /**
     * An int rather than a boolean, so callers compare values themselves; it is 0 until set.
     */
    private int canBuy;
    private String qrcodeImage;//二维码
    /**
     * ChatGoodInfo and EvaluateBean are nested objects that stay null until their setters run, so
     * readers must handle a detail that has neither.
     */
    private ChatGoodInfo imProductMsg;
    private EvaluateBean evaluate;

    private ShareModel shareModel;

    public List<AttrsBean> getAttrs() {
        return attrs;
    }

    public int getCanBuy() {
        return canBuy;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes entries changes this bean.
     */
    public ArrayList<String> getCarouselImage() {
        return carouselImage;
    }

    public ArrayList<BannerBean> getCarouselImageList() {
        return carouselImageList;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public String getId() {
        return id;
    }

    public ChatGoodInfo getImProductMsg() {
        return imProductMsg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getProductScore() {
        return productScore;
    }

    public String getProductTag1() {
        return productTag1;
    }

    public String getQrcodeImage() {
        return qrcodeImage;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public int getSpikeStatus() {
        return spikeStatus;
    }

    public String getSpikeTime() {
        return spikeTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getVariety() {
        return variety;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setAttrs(List<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public void setCarouselImage(ArrayList<String> carouselImage) {
        this.carouselImage = carouselImage;
    }

    public void setCarouselImageList(ArrayList<BannerBean> carouselImageList) {
        this.carouselImageList = carouselImageList;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImProductMsg(ChatGoodInfo imProductMsg) {
        this.imProductMsg = imProductMsg;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductScore(String productScore) {
        this.productScore = productScore;
    }

    public void setProductTag1(String productTag1) {
        this.productTag1 = productTag1;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public void setQrcodeImage(String qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setSpikeStatus(int spikeStatus) {
        this.spikeStatus = spikeStatus;
    }

    public void setSpikeTime(String spikeTime) {
        this.spikeTime = spikeTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVariety(int variety) {
        this.variety = variety;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Static nested pair of title and intro text, one per entry in attrs.
     */
    public static class AttrsBean {
        private String intro;
        private String title;

        public String getIntro() {
            return intro;
        }

        public String getTitle() {
            return title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested description of one purchasable item, with its own id, image, name, score,
     * prices, flags and three quantity counts.
     */
    public static class ItemsBean {
        private String id;
        private String image;
        private String name;
        private String score;
        /**
         * Stored as isPromotion and isEvent but reached through setPromotion/isPromotion and
         * setEvent/isEvent; unlike GoodBean, isEvent here returns the stored flag with no
         * promotion override.
         */
        private boolean isPromotion;
        private boolean isEvent;
        private String eventTitle;
        /**
         * Both prices are doubles, and nothing here relates originalPrice to price.
         */
        private double originalPrice;
        private double price;//价格
        /**
         * The three counts are independent ints; no code here checks, for example, that quantity
         * stays within limitPurchaseQuantity or allowPurchaseQuantity.
         */
        private int quantity;
        private int limitPurchaseQuantity;
        private int allowPurchaseQuantity;


        public int getAllowPurchaseQuantity() {
            return allowPurchaseQuantity;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getLimitPurchaseQuantity() {
            return limitPurchaseQuantity;
        }

        public String getName() {
            return name;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getScore() {
            return score;
        }

        public boolean isEvent() {
            return isEvent;
        }

        public boolean isPromotion() {
            return isPromotion;
        }

        public void setAllowPurchaseQuantity(int allowPurchaseQuantity) {
            this.allowPurchaseQuantity = allowPurchaseQuantity;
        }

        public void setEvent(boolean event) {
            isEvent = event;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLimitPurchaseQuantity(int limitPurchaseQuantity) {
            this.limitPurchaseQuantity = limitPurchaseQuantity;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPromotion(boolean promotion) {
            isPromotion = promotion;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
