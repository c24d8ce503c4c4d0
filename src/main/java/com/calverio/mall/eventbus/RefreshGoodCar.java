/*
 * Wraps one boolean, which the constructor sets and setRef can overwrite.
 */
package com.calverio.mall.eventbus;

public class RefreshGoodCar {
    private boolean isRef;

    public RefreshGoodCar(boolean b){
        isRef = b;
    }

    public boolean isRef() {
        return isRef;
    }

    public void setRef(boolean ref) {
        isRef = ref;
    }
}
