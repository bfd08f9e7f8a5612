/*
 * Checks the static showtime filters of util.Calendario on six showtimes dated relative to today.
 * The helper dia formats today plus a day offset in a given pattern, funcion builds a model
 * showtime with a yyyy-MM-dd date, and horas flattens results into "date time" strings for
 * comparison. The expectations require title matching that ignores case, results sorted by date
 * and then time, and past days excluded.
 */
package com.belteto.digitalsignage.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** util.Calendario's filters by movie and date, and its ordering. */
public class CalendarioTest {

    /**
     * Uses the default calendar and time zone, so expected dates follow the machine's clock.
     */
    private static String dia(int desdeHoy, String formato) {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, desdeHoy);
        return new SimpleDateFormat(formato).format(dia.getTime());
    }

    private static com.belteto.digitalsignage.modelo.Calendario funcion(String pelicula, int desdeHoy, String hora) {
        com.belteto.digitalsignage.modelo.Calendario funcion = new com.belteto.digitalsignage.modelo.Calendario();
        funcion.setPelicula(pelicula);
        funcion.setFecha(dia(desdeHoy, "yyyy-MM-dd"));
        funcion.setHora(hora);
        return funcion;
    }

    private static List<String> horas(List<com.belteto.digitalsignage.modelo.Calendario> funciones) {
        List<String> horas = new ArrayList<>();
        for (com.belteto.digitalsignage.modelo.Calendario funcion : funciones) {
            horas.add(funcion.getFecha() + " " + funcion.getHora());
        }
        return horas;
    }

    /**
     * The set holds a lowercase "faro" today at 18:00, a Faro showtime yesterday, a different
     * movie, and two Faro showtimes tomorrow listed out of order (20:00 before 13:00) to test
     * sorting.
     */
    private final List<com.belteto.digitalsignage.modelo.Calendario> funciones = Arrays.asList(
            funcion("Faro", 1, "20:00:00"), funcion("faro", 0, "18:00:00"), funcion("Faro", -1, "16:00:00"),
            funcion("Luna", 0, "10:00:00"), funcion("Faro", 0, "15:30:00"), funcion("Faro", 1, "13:00:00"));

    @Test
    public void filtraPorPeliculaYFechaYOrdena() {
        // Today's Faro showtimes, sorted: 15:30 comes before 18:00, and the lowercase entry is
        // included.
        assertEquals(Arrays.asList(dia(0, "yyyy-MM-dd") + " 15:30:00", dia(0, "yyyy-MM-dd") + " 18:00:00"),
                horas(Calendario.getFuncionesTrailer(dia(0, "yyyy-MM-dd"), "Faro", funciones)));
        // getFunciones takes its date as dd-MM-yyyy and returns hours as HH:mm, without seconds.
        assertEquals(Arrays.asList("13:00", "20:00"), Calendario.getFunciones(dia(1, "dd-MM-yyyy"), "Faro", funciones));
        // From today on: yesterday's 16:00 is dropped, and the rest are ordered across both days.
        assertEquals(Arrays.asList(dia(0, "yyyy-MM-dd") + " 15:30:00", dia(0, "yyyy-MM-dd") + " 18:00:00",
                        dia(1, "yyyy-MM-dd") + " 13:00:00", dia(1, "yyyy-MM-dd") + " 20:00:00"),
                horas(Calendario.getFuncionesTrailerConFechaMayorIgual("Faro", funciones)));
        // Distinct titles, with "faro" counted as the same title as "Faro".
        assertEquals(Arrays.asList("Faro", "Luna"), Calendario.getPeliculas(funciones));
    }
}
