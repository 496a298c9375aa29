/*
 * Holds one locally stored show item for display in a list that mixes several item types, and
 * carries it across Android Parcels. The local_screen_show columns declared in ShowDB_Impl cover
 * thumbnailName, phone, userName, type, videoPath and itemType, but not imageHeader, checked or
 * first. Unlike HomeShowBean, both booleans travel in the Parcel. getItemType gives itemType to
 * the MultiItemEntity interface, which a multi-type adapter reads to choose the layout for each
 * item.
 */
package com.dsi.antot.show.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LocalShowBean implements Parcelable, MultiItemEntity {
    private String thumbnailName;
    private int imageHeader;
    private String phone;
    private String userName;
    private boolean checked;
    private boolean first;
    private int type;
    private String videoPath;
    private int itemType;

    /**
     * Leaves strings null, ints 0 and both booleans false, so getItemType returns 0 until
     * setItemType is called.
     */
    public LocalShowBean(){

    }

    /**
     * Sets every field except first, which stays false.
     */
    public LocalShowBean(String thumbnailName, int imageHeader, String phone, String userName, boolean checked, int type, String videoPath,int itemType) {
        this.thumbnailName = thumbnailName;
        this.imageHeader = imageHeader;
        this.phone = phone;
        this.userName = userName;
        this.checked = checked;
        this.type = type;
        this.videoPath = videoPath;
        this.itemType = itemType;
    }

    /**
     * The order must mirror writeToParcel: String, int, String, String, byte, byte, int. The
     * booleans travel as single bytes.
     * The video path (String) and itemType (int) follow last.
     */
    public LocalShowBean(Parcel in) {
        this.thumbnailName = in.readString();
        this.imageHeader = in.readInt();
        this.phone = in.readString();
        this.userName = in.readString();
        this.checked = in.readByte() != 0;
        this.first = in.readByte() != 0;
        this.type = in.readInt();
        this.videoPath = in.readString();
        this.itemType = in.readInt();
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnailName);
        dest.writeInt(this.imageHeader);
        dest.writeString(this.phone);
        dest.writeString(this.userName);
        // Each boolean is written as 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.first ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.videoPath);
        dest.writeInt(this.itemType);
    }

    /**
     * Refills this object in place using the same nine-value order as writeToParcel, so both must
     * change together.
     */
    public void readFromParcel(Parcel source) {
        this.thumbnailName = source.readString();
        this.imageHeader = source.readInt();
        this.phone = source.readString();
        this.userName = source.readString();
        this.checked = source.readByte() != 0;
        this.first = source.readByte() != 0;
        this.type = source.readInt();
        this.videoPath = source.readString();
        this.itemType = source.readInt();
    }

    /**
     * The platform finds this field by its name to rebuild objects from a Parcel; newArray returns
     * an array whose slots all start null.
     */
    public static final Creator<LocalShowBean> CREATOR = new Creator<LocalShowBean>() {
        @Override
        public LocalShowBean createFromParcel(Parcel source) {
            return new LocalShowBean(source);
        }

        @Override
        public LocalShowBean[] newArray(int size) {
            return new LocalShowBean[size];
        }
    };

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
