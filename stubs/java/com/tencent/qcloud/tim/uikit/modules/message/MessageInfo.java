package com.tencent.qcloud.tim.uikit.modules.message;

import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Stand-in for TUIKit's MessageInfo (one chat message), written from this app's calls: text, image, video, goods and order cards.
 * It goes over IM as JSON (toJson / fromJson: msgType, extra, goodInfo, orderInfo); an image or video carries its file's
 * uri or path as picked.
 */
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_VIDEO = 64;
    public static final int MSG_TYPE_GOODS = 128;
    public static final int MSG_TYPE_ORDER = 129;

    private final int msgType;
    private final boolean self;
    private final long msgTime;
    private final String extra;
    private ChatGoodInfo goodInfo;
    private ChatOrderInfo orderInfo;

    private MessageInfo(int msgType, String extra) {
        this(msgType, extra, true);
    }

    private MessageInfo(int msgType, String extra, boolean self) {
        this.msgType = msgType;
        this.extra = extra;
        this.self = self;
        this.msgTime = System.currentTimeMillis();
    }

    /** A message received from the other side. */
    public static MessageInfo fromJson(JsonObject json) {
        Gson gson = new Gson();
        MessageInfo info = new MessageInfo(json.get("msgType").getAsInt(), json.has("extra") ? json.get("extra").getAsString() : null, false);
        info.goodInfo = gson.fromJson(json.get("goodInfo"), ChatGoodInfo.class);
        info.orderInfo = gson.fromJson(json.get("orderInfo"), ChatOrderInfo.class);
        return info;
    }

    public JsonObject toJson() {
        return new Gson().toJsonTree(this).getAsJsonObject();
    }

    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(MSG_TYPE_TEXT, text);
    }

    /** An image or a video message; the content is the picked file's uri or path. */
    public static MessageInfo buildMediaMessage(int msgType, String uriOrPath) {
        return new MessageInfo(msgType, uriOrPath);
    }

    public static MessageInfo buildGoodsMessage(ChatGoodInfo goodInfo) {
        MessageInfo info = new MessageInfo(MSG_TYPE_GOODS, goodInfo.getProductName());
        info.goodInfo = goodInfo;
        return info;
    }

    public static MessageInfo buildOrderMessage(ChatOrderInfo orderInfo) {
        MessageInfo info = new MessageInfo(MSG_TYPE_ORDER, orderInfo.getOrderNo());
        info.orderInfo = orderInfo;
        return info;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isSelf() {
        return self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The text, or the file of an image or video message. */
    public String getExtra() {
        return extra;
    }

    public ChatGoodInfo getGoodInfo() {
        return goodInfo;
    }

    public ChatOrderInfo getOrderInfo() {
        return orderInfo;
    }

    /** What a list shows for this message. */
    public String getSummary() {
        switch (msgType) {
            case MSG_TYPE_IMAGE:
                return "[图片]";
            case MSG_TYPE_VIDEO:
                return "[视频]";
            case MSG_TYPE_GOODS:
                return "[商品] " + goodInfo.getProductName() + " ¥" + goodInfo.getSalePrice();
            case MSG_TYPE_ORDER:
                return "[订单] " + orderInfo.getOrderNo() + " " + orderInfo.getOrderProductName()
                        + " ¥" + orderInfo.getOrderTotalPrice();
            default:
                return extra;
        }
    }
}
