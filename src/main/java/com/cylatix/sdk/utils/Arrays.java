package com.cylatix.sdk.utils;

public class Arrays {

    /**
     * True when the array holds a string equal to the given one.
     */
    public static boolean contain(String[] arr, String str) {
        // An empty array gives false. arr and its elements must not be null; str may be null,
        // which gives false.
        for (String s : arr) {
            if (s.equals(str)) {
                return true;
            }
        }
        return false;
    }
}
