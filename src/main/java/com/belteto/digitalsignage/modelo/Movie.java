/*
 * Stores a movie as a Realm object with a long primary key, several text fields and a list of
 * Function objects. The same object can also be passed between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the fields in one shared order: id,
 * name, grade, duration, image, date, format, gender, then the function list. getFormatType turns
 * the free-text format field into a FormatType value, or null when the text is not recognised.
 */
package com.belteto.digitalsignage.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Movie extends RealmObject implements Parcelable {
    /**
     * Required by the Parcelable contract so the platform can rebuild a Movie from a Parcel; it
     * delegates to the private Parcel constructor.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
    //region Atributos
    @PrimaryKey
    private long id;
    private String image;
    private String date;
    private String name;
    private String grade;
    private String duration;
    private String format;
    private String gender;
    /**
     * Realm-managed list of Function objects; the no-argument and Parcel constructors start it
     * empty, while the full constructor takes whatever is passed.
     */
    private RealmList<Function> functionList;
    //endregion

    public Movie() {
        // A Movie built this way returns an empty list, not null, from getFunctionList until the
        // list is replaced.
        functionList = new RealmList<>();
    }

    /**
     * Passing a null functionList leaves functionList null.
     */
    public Movie(long id, String name, String grade, String duration, String image, String date,
                 String format, String gender, RealmList<Function> functionList) {
        this.id = id;
        this.name = name;
        this.grade = grade;
        this.duration = duration;
        this.image = image;
        this.date = date;
        this.format = format;
        this.gender = gender;
        this.functionList = functionList;
    }

    /**
     * Reads must follow writeToParcel exactly; since the seven text fields are all strings,
     * swapping two reads would silently swap their values rather than fail.
     */
    private Movie(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.grade = in.readString();
        this.duration = in.readString();
        this.image = in.readString();
        this.date = in.readString();
        this.format = in.readString();
        this.gender = in.readString();

        // readTypedList fills a list it is given, so the list is created first.
        this.functionList = new RealmList<>();
        in.readTypedList(functionList, Function.CREATOR);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public RealmList<Function> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(RealmList<Function> functionList) {
        this.functionList = functionList;
    }

    /**
     * Matching is exact and case-sensitive: "3D" gives FORMAT3D, while "3d", " 3D" or "IMAX" give
     * null.
     */
    public FormatType getFormatType() {
        // This guard is needed because switching on a null String throws NullPointerException.
        if (getFormat() != null) {
            switch (getFormat()) {
                case "2D":
                    return FormatType.FORMAT2D;
                case "3D":
                    return FormatType.FORMAT3D;
                case "4D":
                    return FormatType.FORMAT4D;
                default:
                    return null;
            }
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(grade);
        dest.writeString(duration);
        dest.writeString(image);
        dest.writeString(date);
        dest.writeString(format);
        dest.writeString(gender);
        dest.writeTypedList(functionList);
    }

    public enum FormatType {
        FORMAT2D,
        FORMAT3D,
        FORMAT4D
    }
}
