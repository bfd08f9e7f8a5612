/*
 * Holds an hour, a language, a screen and a sold-out flag, stored by Realm under its id and passed
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must keep the same field order, because the parcel is read back by position. CREATOR is the
 * entry point Android uses to rebuild instances from a parcel.
 */
package com.belteto.digitalsignage.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Function extends RealmObject implements Parcelable {
    public enum FormatType {
        FORMAT2D,
        FORMAT3D,
        FORMAT4D
    }

    @PrimaryKey
    private long id;
    private String hour;
    private String language;
    private String screen;
    private boolean soldOut;

    public Function() {}

    public Function(long id, String hour, String language, String screen, boolean soldOut) {
        this.id = id;
        this.hour = hour;
        this.language = language;
        this.screen = screen;
        this.soldOut = soldOut;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.hour);
        dest.writeString(this.language);
        dest.writeString(this.screen);
        // The flag is written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(this.soldOut ? 1 : 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: a long, three strings, then
     * an int. Adding a field means changing both methods in the same way.
     */
    private Function(Parcel in) {
        this.id = in.readLong();
        this.hour = in.readString();
        this.language = in.readString();
        this.screen = in.readString();
        this.soldOut = in.readInt() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a Function and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<Function> CREATOR = new Parcelable.Creator<Function>() {
        @Override
        public Function createFromParcel(Parcel source) {
            return new Function(source);
        }

        @Override
        public Function[] newArray(int size) {
            return new Function[size];
        }
    };
}
