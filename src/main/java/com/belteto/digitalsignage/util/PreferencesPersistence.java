package com.belteto.digitalsignage.util;

import android.content.SharedPreferences;

/**
 * Thin wrapper over SharedPreferences that swallows null errors: until load succeeds, get and
 * remove return null and set does nothing.
 */
public class PreferencesPersistence {

    protected SharedPreferences.Editor editor;
    protected SharedPreferences sharedPreferences;

    /**
     * Método que cargará la SharedPreferences configurada por el usuario.
     *
     * @param sharedPreferences Objeto que posee las configuraciones.
     */
    public void load(Object sharedPreferences) {
        // A null or non-SharedPreferences argument is ignored, leaving any earlier preferences in
        // place.
        try {
            this.sharedPreferences = (SharedPreferences)sharedPreferences;
            this.editor = this.sharedPreferences.edit();
        }
        catch(NullPointerException | ClassCastException e) { }
    }

    /**
     * Método que guardará la SharedPreferences configurada por el usuario.
     */
    public void save() {
        try {
            // commit writes synchronously, so every set or remove blocks on disk I/O.
            this.editor.commit();
        }
        catch(NullPointerException e) { }
    }

    /**
     * Método que obtendrá una configuración asociada con la llave especificada.
     *
     * @param key Llave a buscar la configuración.
     * @return Un String con el valor asociado o null en caso de no existir.
     */
    public String get(String key) {
        try {
            // The contains check makes a stored null and a missing key both return null; a
            // non-String value throws ClassCastException, which is not caught.
            if (this.sharedPreferences.contains(key))
                return this.sharedPreferences.getString(key,null);
            else return null;
        }
        catch(NullPointerException e) { return null; }
    }

    /**
     * Método que seteara la configuración asociada a la llave insertada.
     *
     * @param key Llave asociada a la configuración.
     * @param value Valor a asignar a la configuración.
     */
    public void set(String key, String value) {
        try {
            this.editor.putString(key,value);
            this.save();
        }
        catch(NullPointerException e) { }
    }

    /**
     * Método que removerá la configuración especificada en la llave enviada.
     *
     * @param key Llave que tiene la configuración a remover.
     * @return El valor removido o null en caso de no existir.
     */
    public String remove(String key) {
        try {
            if (this.sharedPreferences.contains(key)) {
                String value = this.sharedPreferences.getString(key, null);
                // The value is read before the removal is committed so it can be returned.
                this.editor.remove(key);
                this.save();
                return value;
            }
            else return null;
        }
        catch(NullPointerException e) { return null; }
    }

    /**
     * Método que limpiará todas las configuraciones en la SharedPreferences.
     */
    public void clearAll() {
        // Not guarded like the other methods, so it throws NullPointerException if load never
        // succeeded.
        this.editor.clear();
        this.editor.commit();
    }
}
