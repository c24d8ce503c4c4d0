/*
 * Records whether a ticket has been written off and the timestamp string of that write-off; both
 * start unset, as false and null.
 */
package com.calverio.mall.bean.newshop;

public class CheckTicket {
    private boolean isWriteOff;
    private String writeOffTimestamp;

    public String getWriteOffTimestamp() {
        return this.writeOffTimestamp;
    }

    public boolean isIsWriteOff() {
        return this.isWriteOff;
    }

    public void setIsWriteOff(boolean isWriteOff) {
        this.isWriteOff = isWriteOff;
    }

    public void setWriteOffTimestamp(String writeOffTimestamp) {
        this.writeOffTimestamp = writeOffTimestamp;
    }
}
