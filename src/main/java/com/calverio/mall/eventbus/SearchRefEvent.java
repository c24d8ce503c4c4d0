/*
 * Holds the search text given at construction; the getter returns it unchanged, even if it is null
 * or empty.
 */
package com.calverio.mall.eventbus;

/**
 * Posted by the search screens with the text to search; the result pages search again with it.
 */
public class SearchRefEvent {
    private String searchStr;

    public SearchRefEvent(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getSearchStr() {
        return searchStr;
    }
}
