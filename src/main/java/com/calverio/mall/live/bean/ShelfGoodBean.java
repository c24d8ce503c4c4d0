/*
 * Plain holder for one shelf product, with every field null or false until its setter runs. The
 * choose flag is kept on the bean itself, so a selection travels with the object to every list it
 * is passed to.
 */
package com.calverio.mall.live.bean;

/**
 * A product on an anchor's shelf. productCode is the number the anchor calls it by in the room.
 */
public class ShelfGoodBean {
    private String shelfId;
    private String productCode;
    private String productName;
    private String productImage;
    private String merchantName;
    /**
     * Defaults to false for each new bean. Because it is mutable state on the shared object,
     * reusing the same beans in another list carries the earlier selection over.
     */
    private boolean choose;

    public String getShelfId() {
        return shelfId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
