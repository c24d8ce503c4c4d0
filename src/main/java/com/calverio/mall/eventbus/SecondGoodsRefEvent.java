/*
 * Carries a type id and a delete flag. Both can be supplied at construction or changed later
 * through setters.
 */
package com.calverio.mall.eventbus;

public class SecondGoodsRefEvent {
    private String typeId;
    private boolean isDelete;

    /**
     * This one-argument form leaves isDelete at false.
     */
    public SecondGoodsRefEvent(String typeId){
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public SecondGoodsRefEvent(String typeId, boolean isDelete){
        this.typeId = typeId;
        this.isDelete = isDelete;
    }
}
