/*
 * Holds one remind flag fixed at construction; the only constructor always overwrites the false
 * initialiser.
 */
package com.calverio.mall.eventbus;

public class ResearchRemindEvent {

    private boolean remind = false;

    public ResearchRemindEvent(boolean remind) {
        this.remind = remind;
    }

    public boolean researchRemind() {
        return remind;
    }

}
