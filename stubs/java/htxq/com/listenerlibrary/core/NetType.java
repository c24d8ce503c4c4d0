package htxq.com.listenerlibrary.core;

/** Part of the stand-in for the network-status module (htxq.com.listenerlibrary.core): the kinds of network, and what a subscriber listens for. */
public enum NetType {
    /** As a subscription: every change. */
    AUTO,
    /** As a subscription: every change to a connected network. */
    CONNECT,
    WIFI,
    /** Mobile data. */
    CMWAP,
    NONE
}
