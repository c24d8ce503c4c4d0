/*
 * Carries only the address id, set once in the constructor; receivers look the address up again by
 * that id.
 */
package com.calverio.mall.eventbus;

/**
 * Posted when the address with this id was edited or deleted, so screens showing it reload it.
 */
public class RecordAddressIdEvent {
    private String addressId;

    public RecordAddressIdEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}
