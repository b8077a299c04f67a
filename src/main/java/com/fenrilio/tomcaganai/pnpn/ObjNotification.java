package com.fenrilio.tomcaganai.pnpn;

import org.json.JSONObject;

//
//    id: Mã thông báo
//    icon: Icon
//    url: Link bài viết hay một link url nào đó cần truy vấn.
//    type: Kiểu thông báo sẽ theo quy ước riêng cho mỗi app. Chức năng riêng cho mỗi app.
//    message: Nội dung của thông báo sau khi nhận
//    title: Tiêu đề của thông báo sau khi nhận
//    userid: Mã người dùng

public class ObjNotification {

    /**
     * These names must match the keys in the push payload that parserObjNotification reads.
     */
    public static final String NOTIFCATION_ID = "id";
    public static final String NOTIFCATION_ICON = "icon";
    public static final String NOTIFCATION_LINK = "url";
    public static final String NOTIFCATION_TYPE = "type";
    public static final String NOTIFCATION_MESSAGE = "message";
    public static final String NOTIFCATION_TITLE = "title";
    public static final String NOTIFCATION_USER_ID = "userid";

    private int mType;
    private int mID;
    /**
     * Stays null when the payload has no "userid"; the title likewise stays null without "title".
     */
    private String mUserID = null;
    private String mTitle;
    private String mMessage;
    private String mIcon;
    private String mLink;

    public void setUserID(String userid) {
        mUserID = userid;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setID(int id) {
        mID = id;
    }

    public int getID() {
        return mID;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getLink() {
        return mLink;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * "id", "icon", "url", "message" and "type" are required. If any is missing, or if id or type
     * is not an integer string, this returns null instead of throwing. Values are read as strings
     * and then parsed: "7" gives 7, while "7.0" gives null.
     */
    public static ObjNotification parserObjNotification(JSONObject json) {
        ObjNotification obj = new ObjNotification();
        try {
            obj.setID(Integer.parseInt(json.getString(ObjNotification.NOTIFCATION_ID)));
            obj.setIcon(json.getString(ObjNotification.NOTIFCATION_ICON));
            obj.setLink(json.getString(ObjNotification.NOTIFCATION_LINK));
            obj.setMessage(json.getString(ObjNotification.NOTIFCATION_MESSAGE));
            obj.setType(Integer.parseInt(json.getString(ObjNotification.NOTIFCATION_TYPE)));
            if (json.has(ObjNotification.NOTIFCATION_USER_ID)) {
                obj.setUserID(json.getString(ObjNotification.NOTIFCATION_USER_ID));
            }
            if (json.has(ObjNotification.NOTIFCATION_TITLE)) {
                obj.setTitle(json.getString(ObjNotification.NOTIFCATION_TITLE));
            }
            return obj;
        } catch (Exception e) {
            return null;
        }
    }
}
