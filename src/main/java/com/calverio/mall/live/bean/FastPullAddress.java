/*
 * Holds two play addresses, a main one and a join one, as plain strings with getters and setters
 * and no checks.
 */
package com.calverio.mall.live.bean;

public class FastPullAddress {

    private String join;
    private String main;

    public String getJoin() {
        return join;
    }

    public String getMain() {
        return main;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public void setMain(String main) {
        this.main = main;
    }

}
