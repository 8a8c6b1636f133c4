/*
 * Static lists and counters for the browser's tabs. Being static, they last as long as the process
 * and every caller reads and changes the same values.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import com.renvivio.fastvideodownloader.hdvideodownloader.mainfrag.mainFrag;

import java.util.ArrayList;

/**
 * The browser's open tabs.
 */
public class fragConst {
    public static ArrayList<mainFrag> fraglist = new ArrayList<>();
    public static ArrayList<String> fraghashcode = new ArrayList<>();
    public static int init_page_count = 1;
    public static int new_mainfrag_count = 0;
    public static int CurrentPositionViewPager = 0;
}
