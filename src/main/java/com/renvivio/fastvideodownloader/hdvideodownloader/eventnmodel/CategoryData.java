/*
 * Gson fills these private fields from the response by name: a data list of entries, each with an
 * index number and a category name.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

import java.util.List;

/**
 * The categories of the video API.
 */
public class CategoryData {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private Integer indexNumber;
        private String category;

        public Integer getIndexNumber() {
            return indexNumber;
        }

        public String getCategory() {
            return category;
        }
    }
}
