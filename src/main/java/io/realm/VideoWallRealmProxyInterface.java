/*
 * Declares paired get and set accessors for six fields; orden is a String, so ordering by it
 * compares text rather than numbers unless callers parse it first.
 */
package io.realm;

public interface VideoWallRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$orden();
    public String realmGet$urlVideo();
    public String realmGet$hora();
    public int realmGet$idTipoVideowall();
    public String realmGet$descTipoVideoWall();
    public void realmSet$id(int value);
    public void realmSet$orden(String value);
    public void realmSet$urlVideo(String value);
    public void realmSet$hora(String value);
    public void realmSet$idTipoVideowall(int value);
    public void realmSet$descTipoVideoWall(String value);
}
