/*
 * Prints to standard output an Android resources XML whose entry baseNdp is N × 1.125dp, for N
 * from 1 to 1000; for example base8dp is 9dp.
 */
package com.calverio.mall.wxapi;

import java.text.MessageFormat;

public class BaseDimensPrinter {

    public static void main(String[] args) {
        System.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        System.out.println("<resources>");
        float base = 0;
        for (int i = 0; i < 1000; i++) {
            // 1.125 is exact in binary, so the running float sum stays exact.
            base += 1.125F;
            System.out.println(MessageFormat.format("<dimen name=\"base{0,number,#}dp\">{1,number,#.###}dp</dimen>", i+1,base));
        }
        System.out.println("</resources>");
    }
}
