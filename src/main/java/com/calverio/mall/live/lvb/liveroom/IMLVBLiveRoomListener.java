/*
 * MLVBLiveRoom calls these from its pusher and player event handlers and from its IM message
 * handler, and only while a listener is set through setListener. Each nested callback is handed to
 * a single room call. The room holds it until an answer arrives and drops it once it is answered
 * or the room is left.
 */
package com.calverio.mall.live.lvb.liveroom;

import android.os.Bundle;

import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.bean.SpeakGoodInfo;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AudienceInfo;

/**
 * What a live room (MLVBLiveRoom) reports to the screen that shows it: stream state, room text and
 * custom messages, link-mic signalling, and the app's own group notices (people count, lottery,
 * goods explained, wallpaper, live over...). The nested callbacks answer single room calls.
 */
public interface IMLVBLiveRoomListener {

    /**
     * Called with a negative LiteAV event code, its EVT_DESCRIPTION text and the event's whole
     * Bundle, from the pusher or the main player. The guest's player reports to its PlayCallback
     * instead.
     */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    /**
     * Receives link-mic signals that could not be sent, naming the command and the user.
     */
    void onDebugLog(String log);

    /** The first picture of the played stream is shown. */
    void onFristFrame();

    void onRoomDestroy(String roomID);

    /**
     * Reaches only the anchor, and the room sets only userID and linkType on anchorInfo.
     */
    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /** A link-mic request reached this user (reason is the requester's text). */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    /** The anchor withdrew the link-mic request or the link. */
    void onAnchorCancel();

    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    /**
     * The room passes its current room id, so roomID equals the room entered. isAnchorMsg comes
     * from the message's own flag.
     */
    void onRecvRoomTextMsg(String roomID, String userID, boolean isAnchorMsg, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    void onRecvCustomGroupHasBuyerMessage(String message);

    void onRecvCustomGroupSwitchWindowsMessage(int joinTypeArgs);

    void onRecvCustomGroupEnterLinkMicMessage(LivePlayInfo livePlayInfo);

    /**
     * The room passes the group message's text as play, and always false as linkTypeUpdate.
     */
    void onRecvCustomGroupOverLinkMicMessage(String play, boolean linkTypeUpdate);

    void onRecvCustomGroupLotteryStateUpdateMessage();

    void onRecvCustomGroupLotteryNotifyWinnersMessage(String winners, String prizeInfo);

    void onRecvCustomGroupSpeakBeginMessage(SpeakGoodInfo speakGoodInfo);

    void onRecvCustomGroupSpeakEndMessage();

    void onRecvCustomGroupReConnectMessage();

    void onRecvCustomGroupShowWallpaper(String wallpaperUrl, String wallpaperPix);

    void onRecvCustomGroupUpdatePeopleMessage(String count);

    void onRecvCustomGroupSystemMessage(String message);

    void onRecvCustomGroupLiveOverMessage();

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        /**
         * roomID is the session id given to startLivePush, delivered once the push has begun.
         */
        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        /**
         * Called as soon as startPlay accepts the address, before any picture appears; the first
         * picture is reported later through onFristFrame.
         */
        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        /**
         * Receives every player event, including those already reported through onBegin or
         * onError.
         */
        void onEvent(int event, Bundle param);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
