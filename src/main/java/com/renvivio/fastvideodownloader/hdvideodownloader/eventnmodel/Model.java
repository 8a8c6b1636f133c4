/*
 * One row of a history or bookmark list, fixed once built except for a selected flag, which has no
 * setter here. FavAndHisActivity builds bookmarks with an empty date and the image blob from
 * column 3.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

/**
 * One visited page or bookmark as the lists show it.
 */
public class Model {

    private final int itemID;
    private final String itemName;
    private final String itemDate;
    private final String itemUrl;
    /**
     * Stored and returned as the same array, so it shares its bytes with the caller.
     */
    private final byte[] itemImage;
    private boolean selected;

    public Model(int itemID, String itemName, String itemDate, String itemUrl, byte[] itemImage, boolean selected) {
        this.itemID = itemID;
        this.itemName = itemName;
        this.itemDate = itemDate;
        this.itemUrl = itemUrl;
        this.itemImage = itemImage;
        this.selected = selected;
    }

    public int getItemID() { return itemID; }
    public String getItemName() { return itemName; }
    public String getItemDate() { return itemDate; }
    public String getItemUrl() { return itemUrl; }
    public byte[] getItemImage() { return itemImage; }
    public boolean isSelected() { return selected; }
}
