/*
 * Filters and sorts modelo.Calendario show entries by film name and date. Film names are compared
 * without regard to case. parsearFecha turns each date string into a Date at midnight by trying
 * the accepted patterns in turn. ordenar sorts by that date and then by the hour string.
 * getFunciones uses getFuncionesTrailer and trims each result to a time of day.
 */
package com.belteto.digitalsignage.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Consultas sobre las funciones (modelo.Calendario) guardadas para un contenido. Las fechas se
 * reciben como "yyyy-MM-dd" o "dd-MM-yyyy" y se comparan como días, no como texto.
 */
public class Calendario {

    /**
     * The patterns are tried in this order. Parsing is strict, so a day-first string fails the
     * year-first pattern (its day field is out of range) and falls through to the second pattern.
     */
    private static final String[] FORMATOS_FECHA = {"yyyy-MM-dd", "dd-MM-yyyy"};

    /**
     * Funciones de la película en esa fecha, ordenadas por hora.
     */
    public static ArrayList<com.belteto.digitalsignage.modelo.Calendario> getFuncionesTrailer(String fecha, String pelicula, Iterable<com.belteto.digitalsignage.modelo.Calendario> calendarios) {
        // An unparseable fecha gives null here, so nothing matches and the result is empty.
        Date dia = parsearFecha(fecha);
        ArrayList<com.belteto.digitalsignage.modelo.Calendario> funciones = new ArrayList<>();
        for (com.belteto.digitalsignage.modelo.Calendario calendario : calendarios) {
            // Only day fields are parsed, so both Dates fall at local midnight and the same day
            // compares equal even when the two strings use different patterns.
            if (esPelicula(calendario, pelicula) && dia != null && dia.equals(parsearFecha(calendario.getFecha()))) {
                funciones.add(calendario);
            }
        }
        ordenar(funciones);
        return funciones;
    }

    /**
     * Funciones de la película desde hoy en adelante, ordenadas por fecha y hora.
     */
    public static ArrayList<com.belteto.digitalsignage.modelo.Calendario> getFuncionesTrailerConFechaMayorIgual(String pelicula, Iterable<com.belteto.digitalsignage.modelo.Calendario> calendarios) {
        Calendar hoy = Calendar.getInstance();
        // Formatting today and parsing it back gives today's midnight, so shows later on the same
        // day still count as not before it.
        Date inicioHoy = parsearFecha(new SimpleDateFormat(FORMATOS_FECHA[0]).format(hoy.getTime()));
        ArrayList<com.belteto.digitalsignage.modelo.Calendario> funciones = new ArrayList<>();
        for (com.belteto.digitalsignage.modelo.Calendario calendario : calendarios) {
            Date dia = parsearFecha(calendario.getFecha());
            // Entries whose date can't be parsed are dropped here, so ordenar never sees a null
            // date.
            if (esPelicula(calendario, pelicula) && dia != null && !dia.before(inicioHoy)) {
                funciones.add(calendario);
            }
        }
        ordenar(funciones);
        return funciones;
    }

    /**
     * Películas distintas (sin distinguir mayúsculas, como los otros filtros), en el orden en que
     * aparecen.
     */
    public static ArrayList<String> getPeliculas(Iterable<com.belteto.digitalsignage.modelo.Calendario> calendarios) {
        ArrayList<String> peliculas = new ArrayList<>();
        for (com.belteto.digitalsignage.modelo.Calendario calendario : calendarios) {
            String pelicula = calendario.getPelicula();
            // Scans the names kept so far; the first spelling seen is kept, and later ones that
            // differ only in case are skipped.
            if (pelicula != null && peliculas.stream().noneMatch(pelicula::equalsIgnoreCase)) {
                peliculas.add(pelicula);
            }
        }
        return peliculas;
    }

    /**
     * Horarios ("HH:mm") de la película en esa fecha, ordenados.
     */
    public static ArrayList<String> getFunciones(String fecha, String pelicula, Iterable<com.belteto.digitalsignage.modelo.Calendario> calendarios) {
        ArrayList<String> horarios = new ArrayList<>();
        for (com.belteto.digitalsignage.modelo.Calendario calendario : getFuncionesTrailer(fecha, pelicula, calendarios)) {
            String hora = calendario.getHora();
            // esPelicula has already excluded null hours. A longer value such as "14:30:00"
            // becomes "14:30"; strings of five characters or fewer are kept as they are.
            horarios.add(hora.length() > 5 ? hora.substring(0, 5) : hora);
        }
        return horarios;
    }

    private static boolean esPelicula(com.belteto.digitalsignage.modelo.Calendario calendario, String pelicula) {
        // If pelicula is null, equalsIgnoreCase returns false, so no entry matches.
        return calendario.getPelicula() != null && calendario.getPelicula().equalsIgnoreCase(pelicula)
                && calendario.getHora() != null;
    }

    private static void ordenar(ArrayList<com.belteto.digitalsignage.modelo.Calendario> funciones) {
        Collections.sort(funciones, (a, b) -> {
            // Hours are compared as text, which sorts them by time only when they share one
            // zero-padded form, such as "09:00" and "14:30".
            int porFecha = parsearFecha(a.getFecha()).compareTo(parsearFecha(b.getFecha()));
            return porFecha != 0 ? porFecha : a.getHora().compareTo(b.getHora());
        });
    }

    private static Date parsearFecha(String fecha) {
        if (fecha == null) {
            return null;
        }
        for (String formato : FORMATOS_FECHA) {
            SimpleDateFormat formatoFecha = new SimpleDateFormat(formato);
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year. parse reads from the start of the string and may ignore trailing
            // text, so a date followed by a time still parses.
            formatoFecha.setLenient(false);
            try {
                return formatoFecha.parse(fecha);
            } catch (ParseException e) {
                // se prueba el siguiente formato
            }
        }
        return null;
    }
}
