package com.bellania.medicalword.model;

/**
 * A stored notification message: local row id, server id, text and the converted date.
 */
public class Message {
    /**
     * dTime is the display form: a server "2020-01-06 09:15:00" reads back as "06/01/2020 09:15
     * AM".
     */
    private String id, sid, msg, dTime;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }
}
