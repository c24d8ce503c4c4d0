/*
 * Describes one live room by id, code, name and a count, matching the room entries in the anchor
 * selection sample; every field has a plain getter and setter.
 */
package com.calverio.mall.live.bean;

/**
 * @description 描述 房间
 **/
public class AnchorLiveRoom {

    /**
     * Primitive int, so it reads 0 when never set, as in the sample rooms.
     */
    private int count;

    private String roomCode;

    private String roomId;

    private String roomName;



    public int getCount() {
        return count;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

}
