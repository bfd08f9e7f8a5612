/*
 * Plain, in-memory description of how the app is set up on this device: its name, numeric id,
 * code, push token, linked playlist and company ids, last update text, orientation, screen type
 * and a delay. Unlike the other model classes it neither extends RealmObject nor carries Gson
 * annotations, so Realm does not persist it directly.
 */
package com.belteto.digitalsignage.modelo;

/**
 * <p>Información sobre la configuración de la app en el dispositivo</p>
 *
 */

public class Dispositivo {
    private String nombre;
    private int id;
    private String codigo;
    private String tokenGcm;
    private int idListaReproduccion; // Código de la ListaReproduccion asociada al Dispositivo
    private int idEmpresa; // Código de la empresa asociada al Dispositivo
    private String fechaActualizacion;
    /**
     * These initial values are always overwritten, because the only constructor assigns every
     * field.
     */
    private boolean esHorizontal = true;
    private int tipoPantalla = 0;
    private long delay = 0;

    /**
     * This constructor is the only way to build an instance, so every value must be known up
     * front. No argument is validated.
     */
    public Dispositivo(String nombre, int id, String codigo, String tokenGcm, int idListaReproduccion,
                       int idEmpresa, String fechaActualizacion, boolean esHorizontal, int tipoPantalla, long delay) {
        this.nombre = nombre;
        this.id = id;
        this.codigo = codigo;
        this.tokenGcm = tokenGcm;
        this.idListaReproduccion = idListaReproduccion;
        this.idEmpresa = idEmpresa;
        this.fechaActualizacion = fechaActualizacion;
        this.esHorizontal = esHorizontal;
        this.tipoPantalla = tipoPantalla;
        this.delay = delay;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getTokenGcm() {
        return tokenGcm;
    }

    public void setTokenGcm(String tokenGcm) {
        this.tokenGcm = tokenGcm;
    }

    public int getIdListaReproduccion() {
        return idListaReproduccion;
    }

    public void setIdListaReproduccion(int idListaReproduccion) {
        this.idListaReproduccion = idListaReproduccion;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getFechaActualizacion() {
        return fechaActualizacion;
    }

    public void setFechaActualizacion(String fechaActualizacion) {
        this.fechaActualizacion = fechaActualizacion;
    }

    /**
     * Named like the field rather than with a get or is prefix, so bean-style tools that look for
     * isEsHorizontal will not see it.
     */
    public boolean esHorizontal() {
        return esHorizontal;
    }

    public void setEsHorizontal(boolean esHorizontal) {
        this.esHorizontal = esHorizontal;
    }

    public int getTipoPantalla() {
        return tipoPantalla;
    }

    public void setTipoPantalla(int tipoPantalla) {
        this.tipoPantalla = tipoPantalla;
    }

    /**
     * Returns the value set in the constructor or setDelay unchanged. Its unit is not fixed by
     * this class.
     */
    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
