package com.privivan.speedtest.ModelClasses;

/**
 * One saved test row, or one Wi-Fi network whose SSID is kept in id. Every field is text, as in
 * the database.
 */
public class HistoryModel {

    private String id, ping, jitter, download, upload, date, type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
