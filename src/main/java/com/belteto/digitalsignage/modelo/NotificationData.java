/*
 * Holds the fields of a notification payload as a Serializable object, together with the key names
 * under which those values arrive. The tipo field selects the kind of notification, and
 * getPushType maps its text to a PushType value. An UpdateFunction may be attached to carry a
 * movie id, a function id and a sold-out flag.
 */
package com.belteto.digitalsignage.modelo;

import java.io.Serializable;

public class NotificationData implements Serializable {
    /**
     * Key strings; the first nine read the same as the names of this class's own fields.
     */
    public static String ID = "id";
    public static String EMPRESA = "empresa_id";
    public static String NOMBRE = "nombre";
    public static String FECHA = "fecha_actualizacion";
    public static String HORIZONTAL = "es_horizontal";
    public static String PANTALLA = "tipo_pantalla";
    public static String VIDEO = "id_videowall";
    public static String MINUTO = "minuto";
    public static String TIPO = "tipo";

    /**
     * These three keys have no same-named field here; UpdateFunction holds the matching movie id,
     * function id and sold-out values under camel-case names.
     */
    public static String MOVIE_ID = "movie_id";
    public static String FUNCTION_ID = "function_id";
    public static String SOLD_OUT = "sold_out";

    private String tipo;
    private long id;
    private long empresa_id;
    private String nombre;
    private String fecha_actualizacion;
    private boolean es_horizontal;
    private int tipo_pantalla;
    private int id_videowall;
    private String minuto;
    /**
     * Must stay Serializable for this object to serialize, and UpdateFunction does implement
     * Serializable.
     */
    private UpdateFunction updateFunction;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEmpresa_id() {
        return empresa_id;
    }

    public void setEmpresa_id(long empresa_id) {
        this.empresa_id = empresa_id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFecha_actualizacion() {
        return fecha_actualizacion;
    }

    public void setFecha_actualizacion(String fecha_actualizacion) {
        this.fecha_actualizacion = fecha_actualizacion;
    }

    public boolean isEs_horizontal() {
        return es_horizontal;
    }

    public void setEs_horizontal(boolean es_horizontal) {
        this.es_horizontal = es_horizontal;
    }

    public int getTipo_pantalla() {
        return tipo_pantalla;
    }

    public void setTipo_pantalla(int tipo_pantalla) {
        this.tipo_pantalla = tipo_pantalla;
    }

    public int getId_videowall() {
        return id_videowall;
    }

    public void setId_videowall(int id_videowall) {
        this.id_videowall = id_videowall;
    }

    public String getMinuto() {
        return minuto;
    }

    public void setMinuto(String minuto) {
        this.minuto = minuto;
    }

    public UpdateFunction getUpdateFunction() {
        return updateFunction;
    }

    public void setUpdateFunction(UpdateFunction updateFunction) {
        this.updateFunction = updateFunction;
    }

    /**
     * tipo must be non-null before calling, since switching on a null String throws
     * NullPointerException. Any unlisted text, including a different case such as "Screenshot",
     * returns null.
     */
    public PushType getPushType() {
        switch (getTipo()) {
            case "reset_data":
                return PushType.RESET_DEVICE_DATA;
            case "sync_data":
                // The text "sync_data" maps to the enum constant spelled SYN_DEVICE_DATA.
                return PushType.SYN_DEVICE_DATA;
            case "datos_dispositivo":
                return PushType.SET_DEVICE_DATA;
            case "videowall":
                return PushType.SET_VIDEO;
            case "reset_all_data":
                return PushType.RESET_ALL_DATA;
            case "screenshot":
                return PushType.SCREENSHOT;
            case "update_schedule":
                return PushType.UPDATE_SCHEDULE;
            case "update_list":
                return PushType.UPDATE_LIST;
            default:
                return null;
        }
    }

    /**
     * getPushType chooses these constants by name, not by ordinal, so their order here can differ
     * from the switch without effect.
     */
    public enum PushType {
        SET_DEVICE_DATA,
        SYN_DEVICE_DATA,
        RESET_DEVICE_DATA,
        RESET_ALL_DATA,
        SET_VIDEO,
        SCREENSHOT,
        UPDATE_SCHEDULE,
        UPDATE_LIST,
    }
}
