/*
 * Shared state ties the calls together. mIsAnchor and mRoomId, set by startLivePush, enterRoom or
 * joinAnchor, decide how incoming IM messages are routed and which group is heard, and exitRoom
 * clears the room id. Create and join requests wait in mCreateCallback and mJoinCallback until the
 * pusher reports PUSH_EVT_PUSH_BEGIN, and a link request waits in mRequestCallback until the
 * viewer answers. A viewer must accept with responseJoinAnchor before calling joinAnchor, because
 * the accept records the anchor that the push announces itself to. Events arriving while no
 * listener is set are dropped.
 */
package com.calverio.mall.live.lvb.liveroom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.live.bean.LivePushInfo;
import com.calverio.mall.live.bean.SpeakGoodInfo;
import com.calverio.mall.live.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.callback.CallBackAsCode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import retrofit2.Response;

/**
 * The live room of this app, one per process: the anchor's camera preview and push, a viewer's
 * pull of the anchor's stream, and link-mic (a viewer pushing its camera while the anchor pulls
 * it). Pictures go through LiteAV (TXLivePusher / TXLivePlayer); room text goes to the app's
 * server (L.sendRoomMessage), which hands it to the room's IM group with its own notices. The
 * anchor and the viewers join the session's group (its id) over IM; what the group receives goes
 * to the listener (texts, people, lottery, goods explained, link-mic, live over). Link-mic
 * requests, answers, the guest's arrival (its push begun: onAnchorEnter), its leaving
 * (onAnchorExit) and kick-outs go user to user over IM.
 */
public class MLVBLiveRoom {
    /**
     * One per process, built on the application context so it holds no activity.
     */
    private static MLVBLiveRoom sInstance;

    private final Context mContext;
    private final TXLivePusher mPusher;
    private final TXLivePlayer mPlayer;
    private TXLivePlayer mRemotePlayer;
    private IMLVBLiveRoomListener mListener;
    private IMLVBLiveRoomListener.CreateRoomCallback mCreateCallback;
    private IMLVBLiveRoomListener.JoinAnchorCallback mJoinCallback;
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback mRequestCallback;
    private String mRoomId;
    private String mAnchorId;
    private boolean mIsAnchor;
    private String mSelfName;
    private String mSelfAvatar;

    /**
     * Synchronized so that two first calls on different threads cannot build two pushers and
     * register two IM listeners.
     */
    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoom(context.getApplicationContext());
        }
        return sInstance;
    }

    private MLVBLiveRoom(Context context) {
        mContext = context;
        mPusher = new TXLivePusher(context);
        mPusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                    // A push started either creates the anchor's room or joins a viewer to the anchor.
                    if (mCreateCallback != null) {
                        // Taken and cleared before it runs, so a later PUSH_BEGIN from the same
                        // pusher cannot answer the same request twice.
                        IMLVBLiveRoomListener.CreateRoomCallback callback = mCreateCallback;
                        mCreateCallback = null;
                        callback.onSuccess(mRoomId);
                    }
                    if (mJoinCallback != null) {
                        IMLVBLiveRoomListener.JoinAnchorCallback callback = mJoinCallback;
                        mJoinCallback = null;
                        // The anchor learns that its guest's picture is in the room.
                        sendToUser(mAnchorId, "joinAnchor", "", "", null);
                        callback.onSuccess();
                    }
                } else if (event < 0 && mListener != null) {
                    // Any negative pusher event is an error, and it reaches the listener only when
                    // one is set.
                    mListener.onError(event, param.getString(TXLiveConstants.EVT_DESCRIPTION), param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        mPlayer = new TXLivePlayer(context);
        mPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Player events are dropped while no listener is set.
                if (mListener == null) {
                    return;
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    mListener.onFristFrame();
                } else if (event < 0) {
                    mListener.onError(event, param.getString(TXLiveConstants.EVT_DESCRIPTION), param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // Registered once, because the constructor runs once per process. onImMessage's answer is
        // returned as this listener's result.
        TIMManager.getInstance().addMessageListener(new TIMManager.MessageListener() {
            @Override
            public boolean onNewMessage(JsonObject message) {
                return onImMessage(message);
            }
        });
    }

    /**
     * null is allowed: every use of mListener here checks it first, so clearing it only silences
     * events.
     */
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    /** The name and avatar this user shows in the room. */
    public void setSelfProfile(String userName, String userAvatar) {
        mSelfName = userName;
        mSelfAvatar = userAvatar;
    }

    public TXBeautyManager getBeautyManager() {
        return mPusher.getBeautyManager();
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // The camera choice goes into the config before the preview starts, so the preview opens
        // on that camera.
        mPusher.getConfig().setFrontCamera(frontCamera);
        mPusher.startCameraPreview(view);
    }

    public void switchCamera() {
        mPusher.switchCamera();
    }

    public void setLiveMute(boolean mute) {
        mPusher.setMute(mute);
    }

    /** The picture pushed instead of the camera while the live is paused. */
    public void setCameraMuteImage(int resId) {
        mPusher.getConfig().setPauseImg(BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    /** 1 流畅, 2 高清, 3 蓝光. */
    public void switchLiveQuality(int resolution) {
        int quality;
        // Any value other than 1 or 2 falls through to super definition, so 3, 0 and 7 all give
        // the highest quality.
        if (resolution == 1) {
            quality = TXLiveConstants.VIDEO_QUALITY_STANDARD_DEFINITION;
        } else if (resolution == 2) {
            quality = TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION;
        } else {
            quality = TXLiveConstants.VIDEO_QUALITY_SUPER_DEFINITION;
        }
        mPusher.setVideoQuality(quality, false, false);
    }

    public boolean isLiving() {
        // True for any push from this pusher, including a linked viewer's own camera push.
        return mPusher.isPushing();
    }

    public void pauseLive() {
        mPusher.pausePusher();
    }

    public void resumeLive() {
        mPusher.resumePusher();
    }

    /**
     * The anchor opens the room of the session and pushes to its push address; the callback
     * learns the room id once the push has begun. While a link is kept (a re-push) the guest's
     * picture goes on playing, otherwise it is stopped.
     */
    public void startLivePush(LivePushInfo pushInfo, boolean isLinkMicing, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        // Set first, since onImMessage routes link-mic answers by mIsAnchor.
        mIsAnchor = true;
        mRoomId = pushInfo.getSessionId();
        // Joining the session's group lets its messages through; onImMessage drops any group other
        // than mRoomId.
        TIMManager.getInstance().setGroupMember(mRoomId, true);
        // Unless a link is being kept, a previous guest's player is stopped before the new push.
        if (!isLinkMicing) {
            stopRemoteView(null);
        }
        // A non-zero result is an immediate failure: the callback is answered at once and never
        // stored.
        int ret = mPusher.startPusher(pushInfo.getPush());
        if (ret != 0) {
            callback.onError(ret, "推流地址无效: " + pushInfo.getPush());
            return;
        }
        // Stored only after startPusher succeeded; onSuccess then waits for PUSH_EVT_PUSH_BEGIN.
        mCreateCallback = callback;
    }

    public void stopLivePush() {
        // Cleared so that a PUSH_BEGIN arriving after the stop cannot report the room as created.
        // The group membership and mRoomId are kept.
        mCreateCallback = null;
        mPusher.stopPusher();
    }

    /** A viewer enters the room of a live and plays the anchor's stream into the view. */
    public void enterRoom(LivePlayInfo video, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        mIsAnchor = false;
        mRoomId = video.getSessionID();
        TIMManager.getInstance().setGroupMember(mRoomId, true);
        // The previous stream is stopped first; passing false leaves its last picture in place
        // until the new one plays.
        mPlayer.stopPlay(false);
        mPlayer.setPlayerView(view);
        // getPlayType picks FLV for an http or https address containing .flv, and RTMP for
        // anything else.
        int ret = mPlayer.startPlay(video.getPlay(), getPlayType(video.getPlay()));
        if (ret != 0) {
            callback.onError(ret, "无法播放: " + video.getPlay());
            return;
        }
        // Success here means startPlay accepted the address, not that a picture has arrived.
        callback.onSuccess();
    }

    /**
     * Leaves the room: the played stream, the push, the preview and the guest's picture stop. The
     * anchor's linked guest (toUserId) is told to leave.
     */
    public void exitRoom(String toUserId, IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Only an anchor with a guest player running sends the kick-out.
        if (mIsAnchor && mRemotePlayer != null) {
            kickoutJoinAnchor(toUserId);
        }
        // Pending requests are dropped, so push or IM events arriving after leaving answer nobody.
        mCreateCallback = null;
        mJoinCallback = null;
        mRequestCallback = null;
        // true clears the last picture from the view, unlike the false used when switching
        // streams.
        mPlayer.stopPlay(true);
        mPusher.stopPusher();
        mPusher.stopCameraPreview(true);
        // The group is left only if a room was entered. With mRoomId null afterwards,
        // sendRoomTextMsg answers -1 and every group message is dropped.
        if (mRoomId != null) {
            TIMManager.getInstance().setGroupMember(mRoomId, false);
        }
        mRoomId = null;
        // Always succeeds, synchronously, once the stops are issued.
        callback.onSuccess();
    }

    /** Plays the anchor's stream again (a linked viewer takes it as the low-latency stream). */
    public void rePlayLive(String playUrl, boolean isBeingLinkMic) {
        mPlayer.stopPlay(false);
        // A linked viewer plays the accelerated RTMP type; otherwise the address decides, as in
        // enterRoom.
        mPlayer.startPlay(playUrl, isBeingLinkMic ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC : getPlayType(playUrl));
    }

    public void setLiveRenderModeAdjust(boolean adjust) {
        // Adjust shows the whole picture at its own aspect ratio; fill covers the view and crops
        // whatever does not fit.
        mPlayer.setRenderMode(adjust ? TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION : TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
    }

    /** The anchor plays the linked guest's low-latency stream (anchorInfo.accelerateURL) into the view. */
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        // Any earlier guest player is stopped first, so at most one guest player exists.
        stopRemoteView(null);
        mRemotePlayer = new TXLivePlayer(mContext);
        mRemotePlayer.setPlayerView(view);
        mRemotePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onBegin();
                } else if (event < 0) {
                    callback.onError(event, param.getString(TXLiveConstants.EVT_DESCRIPTION));
                }
                // Every event also goes to onEvent, after onBegin or onError when one of them ran.
                callback.onEvent(event, param);
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        int ret = mRemotePlayer.startPlay(anchorInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        // On failure the player is dropped, so stopRemoteView and rePlayLiveAsAnchor skip it, and
        // the error is reported before this method returns.
        if (ret != 0) {
            mRemotePlayer = null;
            callback.onError(ret, "无法播放连麦画面: " + anchorInfo.accelerateURL);
        }
    }

    /** The anchor pulls the guest's stream again after a re-push. */
    public void rePlayLiveAsAnchor(String accelerateURL) {
        if (mRemotePlayer != null) {
            mRemotePlayer.stopPlay(false);
            mRemotePlayer.startPlay(accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        }
    }

    /** Stops the guest's picture (one guest at a time, whoever anchorInfo names). */
    public void stopRemoteView(AnchorInfo anchorInfo) {
        if (mRemotePlayer != null) {
            // true clears the guest's last picture from its view.
            mRemotePlayer.stopPlay(true);
            mRemotePlayer = null;
        }
    }

    /**
     * Puts the anchor's picture in the main view and the guest's in the small one (type 1), or the
     * other way round (type 2). For the anchor its own picture is the camera preview; for a linked
     * viewer its own is the guest's. The preview restarts on the camera given.
     */
    public void switchLinkMicWindows(boolean frontCamera, int type, TXCloudVideoView mainView, TXCloudVideoView smallView) {
        // Any type other than 2 puts the anchor in the main view. For example, the anchor with
        // type 2 previews in smallView and plays the guest into mainView; a viewer with type 1
        // previews in smallView and plays the anchor into mainView.
        boolean anchorInMain = type != 2;
        TXCloudVideoView anchorView = anchorInMain ? mainView : smallView;
        TXCloudVideoView guestView = anchorInMain ? smallView : mainView;
        TXCloudVideoView previewView = mIsAnchor ? anchorView : guestView;
        TXLivePlayer other = mIsAnchor ? mRemotePlayer : mPlayer;
        // The preview is stopped, keeping its last picture, and restarted so that it moves to the
        // new view.
        mPusher.stopCameraPreview(false);
        startLocalPreview(frontCamera, previewView);
        // other is null when the anchor has no guest player, and then only the preview moves.
        if (other != null) {
            other.setPlayerView(mIsAnchor ? guestView : anchorView);
        }
    }

    /** The anchor asks a viewer (its IM user id) to link; linkType "1" side by side, "2" big and small. */
    public void requestLinkMic(String toUserId, String reason, String linkType, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        // A new request replaces any pending one.
        mRequestCallback = callback;
        sendToUser(toUserId, "requestJoinAnchor", reason, linkType, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The identity check keeps a failed send of an older request from clearing or
                // answering a newer one.
                if (mRequestCallback == callback) {
                    mRequestCallback = null;
                    callback.onError(code, "连线请求无法送达");
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** Answers a link request (a viewer) or withdraws one (the anchor). */
    public void responseJoinAnchor(String toUserId, boolean agree, String reason) {
        if (mIsAnchor) {
            // The anchor's pending request is dropped, so a late answer from the viewer is
            // ignored. The rejectJoinAnchor it sends reaches the viewer as onAnchorCancel.
            mRequestCallback = null;
        } else if (agree) {
            // The viewer's push that follows joins the anchor it has just accepted.
            mAnchorId = toUserId;
        }
        // A viewer's answer reaches the anchor's pending request as onAccept, or as onReject
        // carrying this reason.
        sendToUser(toUserId, agree ? "acceptJoinAnchor" : "rejectJoinAnchor", reason, "", null);
    }

    /** The anchor ends the link: the guest is told to leave and its picture stops. */
    public void kickoutJoinAnchor(String toUserId) {
        // The kick-out is sent even when no guest picture is playing.
        sendToUser(toUserId, "kickoutJoinAnchor", "", "", null);
        stopRemoteView(null);
    }

    /**
     * A viewer who accepted a link pushes its camera (already previewing) to the push address the
     * server gave; the anchor it accepted hears of it once the push has begun.
     */
    public void joinAnchor(String anchorId, String sessionId, String pushAddress, IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        // mRoomId is taken from the session so the joinAnchor signal carries it. The anchor
        // notified is the mAnchorId recorded by responseJoinAnchor.
        mRoomId = sessionId;
        int ret = mPusher.startPusher(pushAddress);
        if (ret != 0) {
            callback.onError(ret, "推流地址无效: " + pushAddress);
            return;
        }
        // Success waits for PUSH_EVT_PUSH_BEGIN, whose handler first sends joinAnchor to the
        // anchor.
        mJoinCallback = callback;
    }

    /** A linked viewer stops pushing and goes back to the anchor's normal stream. */
    public void quitJoinAnchor(String anchorId, LivePlayInfo info, IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        // Dropped first, so a late PUSH_BEGIN cannot announce a join that is being undone. The
        // anchor hears of the quit as onAnchorExit.
        mJoinCallback = null;
        sendToUser(anchorId, "quitJoinAnchor", "", "", null);
        mPusher.stopPusher();
        mPusher.stopCameraPreview(true);
        // If the live has ended, nothing is replayed; otherwise the normal stream comes back, not
        // the accelerated one.
        if (!info.isEnd()) {
            rePlayLive(info.getPlay(), false);
        }
        // Always answered at once; a failure to send the quit signal reaches only onDebugLog.
        callback.onSuccess();
    }

    /** Sends a text to the room through the app's server. */
    public void sendRoomTextMsg(boolean isAnchor, String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // -1 reports that no room is entered: before enterRoom, startLivePush or joinAnchor, or
        // after exitRoom.
        if (mRoomId == null) {
            callback.onError(-1, "未进入直播间");
            return;
        }
        ApiFactory.getLiveAPI().sendRoomMessage(mRoomId, message).enqueue(new CallBackAsCode<ApiResponse>() {
            @Override
            public void onSuc(Response<ApiResponse> response) {
                callback.onSuccess();
            }

            @Override
            public void onFail(String text, String code) {
                // The server's code arrives as a string. For example, "4001" gives 4001, while an
                // empty, null or non-numeric code gives -1.
                int errCode;
                try {
                    errCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    errCode = -1;
                }
                callback.onError(errCode, text);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** Link-mic signalling travels user to user over IM (cmd, text, the link type asked for, the room). */
    private void sendToUser(String toUserId, String cmd, String text, String linkType, TIMCallBack callback) {
        // The message has the shape {cmd, text, data: {linkType, roomId}}. onImMessage on the
        // receiving side reads the same keys, plus the sender's id from "from".
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        message.addProperty("text", text);
        JsonObject data = new JsonObject();
        data.addProperty("linkType", linkType);
        // A null mRoomId is added as JSON null, which str on the receiving side reads as "".
        data.addProperty("roomId", mRoomId);
        message.add("data", data);
        // Without a caller's callback, a failed send only reaches onDebugLog, so these signals are
        // fire-and-forget.
        TIMManager.getInstance().sendMessage(toUserId, false, message, callback != null ? callback : new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mListener != null) {
                    mListener.onDebugLog(cmd + " to " + toUserId + " not sent: " + desc);
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * An IM message: the current room's group messages go to the listener, link-mic signalling to
     * the listener or the pending request. Returns whether it was the room's (other rooms' group
     * messages are dropped; a chat message is left to the chat).
     */
    private boolean onImMessage(JsonObject message) {
        // str turns absent or null keys into "", so the switches below receive "" rather than null
        // and fall to default.
        String cmd = str(message, "cmd");
        String text = str(message, "text");
        // A message without data gets an empty object, so every str(data, ...) read returns "".
        JsonObject data = message.has("data") ? message.getAsJsonObject("data") : new JsonObject();
        // Any message with a group is consumed with true, even when it belongs to another room or
        // no listener is set.
        if (!str(message, "group").isEmpty()) {
            if (mListener == null || !str(message, "group").equals(mRoomId)) {
                return true;
            }
            switch (cmd) {
                case "text":
                    mListener.onRecvRoomTextMsg(mRoomId, str(data, "userId"), data.get("isAnchor").getAsBoolean(),
                            str(data, "userName"), str(data, "userAvatar"), text);
                    break;
                case "people":
                    mListener.onRecvCustomGroupUpdatePeopleMessage(text);
                    break;
                case "lotteryState":
                    mListener.onRecvCustomGroupLotteryStateUpdateMessage();
                    break;
                case "winners":
                    mListener.onRecvCustomGroupLotteryNotifyWinnersMessage(text, str(data, "prizeInfo"));
                    break;
                case "speakBegin":
                    // Gson fills the bean from data by field name, and keys with no matching field
                    // are ignored.
                    mListener.onRecvCustomGroupSpeakBeginMessage(new Gson().fromJson(data, SpeakGoodInfo.class));
                    break;
                case "speakEnd":
                    mListener.onRecvCustomGroupSpeakEndMessage();
                    break;
                case "enterLinkMic":
                    mListener.onRecvCustomGroupEnterLinkMicMessage(new Gson().fromJson(data, LivePlayInfo.class));
                    break;
                case "overLinkMic":
                    mListener.onRecvCustomGroupOverLinkMicMessage(text, false);
                    break;
                case "switchWindows":
                    mListener.onRecvCustomGroupSwitchWindowsMessage(Integer.parseInt(text));
                    break;
                case "liveOver":
                    mListener.onRecvCustomGroupLiveOverMessage();
                    break;
                default:
            }
            return true;
        }
        // The sender's user id comes from the message's "from" key and the requested link type
        // from data; other AnchorInfo fields stay unset.
        AnchorInfo from = new AnchorInfo();
        from.userID = str(message, "from");
        from.linkType = str(data, "linkType");
        IMLVBLiveRoomListener.RequestJoinAnchorCallback request = mRequestCallback;
        switch (cmd) {
            case "requestJoinAnchor":
                if (mListener != null) {
                    mListener.onRequestJoinAnchor(from, text);
                }
                return true;
            case "acceptJoinAnchor":
            case "rejectJoinAnchor":
                // The answer reaches only an anchor with a pending request, which is cleared
                // before it runs, so a second answer is ignored. A viewer receiving
                // rejectJoinAnchor means the anchor withdrew; a viewer receiving acceptJoinAnchor
                // is ignored.
                if (mIsAnchor && request != null) {
                    mRequestCallback = null;
                    if (cmd.equals("acceptJoinAnchor")) {
                        request.onAccept();
                    } else {
                        request.onReject(text);
                    }
                } else if (!mIsAnchor && cmd.equals("rejectJoinAnchor") && mListener != null) {
                    mListener.onAnchorCancel();
                }
                return true;
            case "joinAnchor":
                // Sent by the guest's push-begin handler; only an anchor reports the guest as
                // entered.
                if (mIsAnchor && mListener != null) {
                    mListener.onAnchorEnter(from);
                }
                return true;
            case "kickoutJoinAnchor":
                // Reaches any user that receives the kick-out, anchor or viewer.
                if (mListener != null) {
                    mListener.onKickoutJoinAnchor();
                }
                return true;
            case "quitJoinAnchor":
                if (mIsAnchor && mListener != null) {
                    mListener.onAnchorExit(from);
                }
                return true;
            // Unknown user-to-user commands are the only case in which this method returns false.
            default:
                return false;
        }
    }

    private static String str(JsonObject o, String key) {
        // Absent keys and JSON null both give "", so callers never receive null.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int getPlayType(String url) {
        // For example, an https address with .live.flv in it plays as FLV, while an rtmp address,
        // or an http one without .flv, plays as RTMP.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
    }
}
