/*
 * Holds one show entry with its display fields and copies it across Android Parcels. The
 * screen_show columns declared in ShowDB_Impl match its fields, but checked and first have no
 * column. checked and first are also left out of the Parcel, so a copy rebuilt from a Parcel has
 * both false. The Parcel constructor, writeToParcel and readFromParcel must keep the same
 * nine-value order.
 */
package com.dsi.antot.show.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeShowBean implements Parcelable {
    private int thumbnail;
    private String thumbnailName;
    private int imageHeader;
    private String phone;
    private String userName;
    private int type;
    private boolean checked;
    private boolean first;
    private String videoPath;
    private int localType;
    /**
     * Stays 0 when the no-argument constructor is used; a Parcel carries it as its last int.
     */
    private int defaultShow = 0;

    /**
     * Sets every field except videoPath, which stays null, and checked and first, which stay
     * false.
     */
    public HomeShowBean(int thumbnail, String thumbnailName, int imageHeader, String phone, String userName, int type,int localType,int defaultShow) {
        this.thumbnail = thumbnail;
        this.thumbnailName = thumbnailName;
        this.imageHeader = imageHeader;
        this.phone = phone;
        this.userName = userName;
        this.type = type;
        this.localType = localType;
        this.defaultShow = defaultShow;
    }

    /**
     * Leaves every int at 0, every String null and both booleans false.
     */
    public HomeShowBean() {
    }

    /**
     * Reads values in the exact order writeToParcel writes them: int, String, int, String, String,
     * int, String, int. Any reorder shifts every later value.
     * defaultShow follows them as the last int.
     */
    public HomeShowBean(Parcel in) {
        thumbnail = in.readInt();
        thumbnailName = in.readString();
        imageHeader = in.readInt();
        phone = in.readString();
        userName = in.readString();
        type = in.readInt();
        videoPath = in.readString();
        localType = in.readInt();
        defaultShow = in.readInt();
    }

    public int getDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(int defaultShow) {
        this.defaultShow = defaultShow;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }


    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public int getImageHeader() {
        return imageHeader;
    }

    public void setImageHeader(int imageHeader) {
        this.imageHeader = imageHeader;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getLocalType() {
        return this.localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine values; the Parcel constructor and readFromParcel read them back in this
        // same order, and adding a field means changing all three.
        dest.writeInt(this.thumbnail);
        dest.writeString(this.thumbnailName);
        dest.writeInt(this.imageHeader);
        dest.writeString(this.phone);
        dest.writeString(this.userName);
        dest.writeInt(this.type);
        dest.writeString(this.videoPath);
        dest.writeInt(this.localType);
        dest.writeInt(this.defaultShow);
    }

    /**
     * Overwrites this object's fields in place, in the order writeToParcel wrote them; checked and
     * first keep their current values.
     */
    public void readFromParcel(Parcel source) {
        this.thumbnail = source.readInt();
        this.thumbnailName = source.readString();
        this.imageHeader = source.readInt();
        this.phone = source.readString();
        this.userName = source.readString();
        this.type = source.readInt();
        this.videoPath = source.readString();
        this.localType = source.readInt();
        this.defaultShow = source.readInt();
    }

    @Override
    public String toString() {
        // Lists only six fields; videoPath, localType, defaultShow, checked and first do not
        // appear in the text.
        return "HomeShowBean{" +
                ", thumbnail=" + thumbnail +
                ", thumbnailName='" + thumbnailName + '\'' +
                ", imageHeader=" + imageHeader +
                ", phone='" + phone + '\'' +
                ", userName='" + userName + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * The platform finds this field by its name to rebuild objects; newArray returns an array
     * whose slots all start null.
     */
    public static final Creator<HomeShowBean> CREATOR = new Creator<HomeShowBean>() {
        @Override
        public HomeShowBean createFromParcel(Parcel source) {
            return new HomeShowBean(source);
        }

        @Override
        public HomeShowBean[] newArray(int size) {
            return new HomeShowBean[size];
        }
    };
}
