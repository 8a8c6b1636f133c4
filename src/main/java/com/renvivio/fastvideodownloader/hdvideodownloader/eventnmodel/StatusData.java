package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a category's videos; a refused token brings no totals.
 */
public class StatusData {

    private Integer totalRecords;
    private Integer totalPages;
    private int recordsPage;
    private List<VideosData> data = new ArrayList<>();

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public int getRecordsPage() {
        return recordsPage;
    }

    public List<VideosData> getData() {
        return data;
    }
}
