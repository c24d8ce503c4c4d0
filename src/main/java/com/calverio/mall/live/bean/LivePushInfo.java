/*
 * Holds what the streaming side needs for one live session: the push address, a join address, chat
 * settings, the initial room messages, session and tim ids, joiner details and type, a people
 * count, and living and joined flags. It is Serializable, and so is its ChatBean field, so the
 * whole object can be passed as one serializable value.
 */
package com.calverio.mall.live.bean;

import java.io.Serializable;

public class LivePushInfo implements Serializable {

    /**
     * chat : {"accessKey":"","clientId":"","endPoint":"","instanceId":"","password":"","topics":[],"userName":""}
     * join : play
     * joinerHead : userHead
     * joinerId : customerId
     * joinerName : customerName
     * joinerTim : userId
     * people : 0
     * push : pull
     * sessionId : sessionId
     * tim : userId
     */

    private ChatBean chat;
    /**
     * A string address, separate from the isJoin flag. The two have overloaded setters:
     * setJoin(String) writes this field and setJoin(boolean) writes isJoin.
     */
    private String join;
    private int joinType;
    /**
     * Extra int stored next to joinType; it is never interpreted here.
     */
    private int joinTypeArgs;
    private String joinerHead;
    private String joinerId;
    private String joinerName;
    private String joinerTim;
    /**
     * Primitive int, 0 in the sample and when unset.
     */
    private int       people;
    private String      push;
    /**
     * Exposed only through getInitMessage; there is no setter for it here.
     */
    private String[]      roomMessage;
    private String sessionId;
    private String       tim;
    private boolean isLiving;

    /**
     * Read with isJoin() and written only by the boolean overload of setJoin at the end of the
     * class.
     */
    private boolean isJoin;

    public ChatBean getChat() {
        return chat;
    }

    public String[] getInitMessage() {
        return roomMessage;
    }

    public String getJoin() {
        return join;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getJoinTypeArgs() {
        return joinTypeArgs;
    }

    public String getJoinerHead() {
        return joinerHead;
    }

    public String getJoinerId() {
        return joinerId;
    }

    public String getJoinerName() {
        return joinerName;
    }

    public String getJoinerTim() {
        return joinerTim;
    }

    public int getPeople() {
        return people;
    }

    public String getPush() {
        return push;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTim() {
        return tim;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setChat(ChatBean chat) {
        this.chat = chat;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setJoinTypeArgs(int joinTypeArgs) {
        this.joinTypeArgs = joinTypeArgs;
    }

    public void setJoinerHead(String joinerHead) {
        this.joinerHead = joinerHead;
    }

    public void setJoinerId(String joinerId) {
        this.joinerId = joinerId;
    }

    public void setJoinerName(String joinerName) {
        this.joinerName = joinerName;
    }

    public void setJoinerTim(String joinerTim) {
        this.joinerTim = joinerTim;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTim(String tim) {
        this.tim = tim;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }
}
