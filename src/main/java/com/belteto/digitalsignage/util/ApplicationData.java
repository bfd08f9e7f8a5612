/*
 * Reads and writes the device settings in one private SharedPreferences file, through static
 * getters and setters that each open the file again with preferencias. Every setter ends with
 * commit, so the value is on disk before the setter returns and any later read sees it.
 * getDispositivo builds one Dispositivo from the stored values. clearAll empties the file, after
 * which every getter returns its default.
 */
package com.belteto.digitalsignage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belteto.digitalsignage.modelo.Dispositivo;

/**
 * Configuración del dispositivo guardada en SharedPreferences. Un id 0 significa que el
 * dispositivo todavía no fue asignado desde el portal.
 */
public class ApplicationData {

    /**
     * Every method opens this same file name, so values written under one name can't be read under
     * another.
     */
    private static final String PREFERENCIAS = "DISPOSITIVO";

    /**
     * These strings are the keys the values are stored under; if one is renamed, values stored
     * earlier can't be found and the getter returns its default.
     */
    private static final String ID = "id";
    private static final String ID_EMPRESA = "id_empresa";
    private static final String NOMBRE = "nombre";
    private static final String FECHA_ACTUALIZACION = "fecha_actualizacion";
    private static final String CODIGO = "codigo";
    private static final String TOKEN_GCM = "token_gcm";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String TIPO_PANTALLA = "tipo_pantalla";
    private static final String ES_HORIZONTAL = "es_horizontal";
    private static final String DELAY = "delay";
    private static final String ID_LISTA_REPRODUCCION = "id_lista_reproduccion";
    private static final String REPRODUCTOR_ACTIVO = "reproductor_activo";
    private static final String WALL_ACTIVO = "wall_activo";
    private static final String PROGRAMACION_ACTIVA = "programacion_activa";

    /**
     * For the same file name, Android returns the same SharedPreferences instance within a
     * process, so calling this on each access reads and writes one shared store.
     */
    private static SharedPreferences preferencias(Context context) {
        return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 until setId has written a value, and again after clearAll.
     */
    public static int getId(Context context) {
        return preferencias(context).getInt(ID, 0);
    }

    public static void setId(Context context, int id) {
        // commit writes synchronously and returns only once the write is done; its boolean result
        // is not read here.
        preferencias(context).edit().putInt(ID, id).commit();
    }

    public static int getIdEmpresa(Context context) {
        return preferencias(context).getInt(ID_EMPRESA, 0);
    }

    public static void setIdEmpresa(Context context, int idEmpresa) {
        preferencias(context).edit().putInt(ID_EMPRESA, idEmpresa).commit();
    }

    public static void setNombre(Context context, String nombre) {
        preferencias(context).edit().putString(NOMBRE, nombre).commit();
    }

    public static void setFechaActualizacion(Context context, String fechaActualizacion) {
        preferencias(context).edit().putString(FECHA_ACTUALIZACION, fechaActualizacion).commit();
    }

    public static void setCodigo(Context context, String codigo) {
        preferencias(context).edit().putString(CODIGO, codigo).commit();
    }

    public static void setTokenGcm(Context context, String tokenGcm) {
        preferencias(context).edit().putString(TOKEN_GCM, tokenGcm).commit();
    }

    /**
     * Defaults to an empty string, while the string fields read in getDispositivo default to null.
     */
    public static String getFCMToken(Context context) {
        return preferencias(context).getString(FCM_TOKEN, "");
    }

    public static void setFCMToken(Context context, String token) {
        preferencias(context).edit().putString(FCM_TOKEN, token).commit();
    }

    public static int getTipoPantalla(Context context) {
        return preferencias(context).getInt(TIPO_PANTALLA, 0);
    }

    public static void setTipoPantalla(Context context, int tipoPantalla) {
        preferencias(context).edit().putInt(TIPO_PANTALLA, tipoPantalla).commit();
    }

    /**
     * With no stored value the device counts as horizontal.
     */
    public static boolean esHorizontal(Context context) {
        return preferencias(context).getBoolean(ES_HORIZONTAL, true);
    }

    public static void setEsHorizontal(Context context, boolean esHorizontal) {
        preferencias(context).edit().putBoolean(ES_HORIZONTAL, esHorizontal).commit();
    }

    public static long getDelay(Context context) {
        return preferencias(context).getLong(DELAY, 0);
    }

    public static void setDelay(Context context, long delay) {
        preferencias(context).edit().putLong(DELAY, delay).commit();
    }

    public static int getIdListaReproduccion(Context context) {
        return preferencias(context).getInt(ID_LISTA_REPRODUCCION, 0);
    }

    public static void setIdListaReproduccion(Context context, int idListaReproduccion) {
        preferencias(context).edit().putInt(ID_LISTA_REPRODUCCION, idListaReproduccion).commit();
    }

    /**
     * The three activity flags default to false; ServiceProgramacion and ServiceWall set their
     * flags to true before starting their activities.
     */
    public static boolean isReproductorActivo(Context context) {
        return preferencias(context).getBoolean(REPRODUCTOR_ACTIVO, false);
    }

    public static void setReproductorActivo(Context context, boolean activo) {
        preferencias(context).edit().putBoolean(REPRODUCTOR_ACTIVO, activo).commit();
    }

    public static boolean isWallActivo(Context context) {
        return preferencias(context).getBoolean(WALL_ACTIVO, false);
    }

    public static void setWallActivo(Context context, boolean activo) {
        preferencias(context).edit().putBoolean(WALL_ACTIVO, activo).commit();
    }

    public static boolean isProgramacionActiva(Context context) {
        return preferencias(context).getBoolean(PROGRAMACION_ACTIVA, false);
    }

    public static void setProgramacionActiva(Context context, boolean activa) {
        preferencias(context).edit().putBoolean(PROGRAMACION_ACTIVA, activa).commit();
    }

    /**
     * Arma el Dispositivo con los valores guardados.
     */
    public static Dispositivo getDispositivo(Context context) {
        // The string fields are read from this instance and default to null when never written.
        // The numeric and boolean fields go through their getters, which open the same file again.
        SharedPreferences p = preferencias(context);
        // The constructor takes its arguments by position and several share a type (four Strings,
        // four ints), so swapping two of them still compiles and stores values in the wrong
        // fields.
        return new Dispositivo(p.getString(NOMBRE, null), getId(context), p.getString(CODIGO, null),
                p.getString(TOKEN_GCM, null), getIdListaReproduccion(context), getIdEmpresa(context),
                p.getString(FECHA_ACTUALIZACION, null), esHorizontal(context), getTipoPantalla(context),
                getDelay(context));
    }

    /**
     * Removes every key in the file, including the FCM token and the three activity flags.
     */
    public static void clearAll(Context context) {
        preferencias(context).edit().clear().commit();
    }
}
