package com.calverio.mall.bean;

/**
 * Request and reply body of the old DefaultAPI user endpoints. No code reads or fills any of its
 * members, so it declares none.
 */
public class User {
}
