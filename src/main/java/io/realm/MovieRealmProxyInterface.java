/*
 * Declares paired get and set accessors for nine fields; functionList holds a RealmList of
 * Function objects, so each record links to a list of those objects.
 */
package io.realm;

import com.belteto.digitalsignage.modelo.Function;

public interface MovieRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$image();
    public String realmGet$name();
    public String realmGet$gender();
    /**
     * duration and date are Strings, not numeric or date types, so sorting or arithmetic on them
     * needs parsing first.
     */
    public String realmGet$duration();
    public String realmGet$format();
    public String realmGet$date();
    public String realmGet$grade();
    public RealmList<Function> realmGet$functionList();
    public void realmSet$id(long value);
    public void realmSet$image(String value);
    public void realmSet$name(String value);
    public void realmSet$gender(String value);
    public void realmSet$duration(String value);
    public void realmSet$format(String value);
    public void realmSet$date(String value);
    public void realmSet$grade(String value);
    public void realmSet$functionList(RealmList<Function> value);
}
