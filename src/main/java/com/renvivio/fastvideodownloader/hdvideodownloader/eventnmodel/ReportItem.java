package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * A page reported from a tab: its title and address.
 */
public class ReportItem {
    public String title;
    public String url;
}
