/*
 * Serializable page of song-list records, with the total count kept as text and the records in a
 * list that may be null if never set.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;
import java.util.List;

public class SongList implements Serializable {

    private String recordCount;
    private List<SongListRecord> records;

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public List<SongListRecord> getRecords() {
        return records;
    }

    public void setRecords(List<SongListRecord> records) {
        this.records = records;
    }
}
