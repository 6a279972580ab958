package com.bellania.medicalword.db;

/**
 * One row of the word table: local id, server id, abbreviation, its full name, the favourite flag
 * ("1" or "0") and the datetime of the last change.
 */
public class WordResults {
    /**
     * Every column is held as text. The favourite tests set only sid before calling
     * insertFavouriteWord, and a word never marked reads back with favourite "0".
     */
    private String id, sid, shortName, fullName, favourite, dateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
