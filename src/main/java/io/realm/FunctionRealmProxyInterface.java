/*
 * Declares paired get and set accessors for five fields: a long id, a boolean soldOut that reads
 * false until set, and three String fields that may be null.
 */
package io.realm;

public interface FunctionRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$hour();
    public String realmGet$language();
    public boolean realmGet$soldOut();
    public String realmGet$screen();
    public void realmSet$id(long value);
    public void realmSet$hour(String value);
    public void realmSet$language(String value);
    public void realmSet$soldOut(boolean value);
    public void realmSet$screen(String value);
}
