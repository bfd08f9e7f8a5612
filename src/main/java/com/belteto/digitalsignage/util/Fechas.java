package com.belteto.digitalsignage.util;

import java.util.Calendar;
import java.util.Date;

public class Fechas {

    /**
     * Busca un día de la semana anterior a la fecha actual
     * Lunes = 2, Martes = 3, etc.
     * @param dia dia de la semana buscado
     * @return fecha del dia buscado, sin hora
     */
    public static Date buscarAnterior(int dia) {

        Calendar hoy = Calendar.getInstance();
        hoy.setTime(new Date());
        int num_dia = hoy.get(Calendar.DAY_OF_WEEK);

        // Steps back one day at a time until DAY_OF_WEEK matches, so if today already matches,
        // today is returned; a value outside 1..7 never matches and loops forever.
        while (num_dia != dia) {
            int num = hoy.get(Calendar.DAY_OF_MONTH); // numero del dia del mes
            // On day 1 the month is rolled back by hand, wrapping January to December of the
            // previous year, and the day is set to that month's last day.
            if (num == 1) {
                int mes = hoy.get(Calendar.MONTH); // mes del year actual de 0 a 11
                if (mes == Calendar.JANUARY)
                    hoy.set(Calendar.YEAR, (hoy.get(Calendar.YEAR) - 1));
                hoy.set(Calendar.MONTH, (mes == Calendar.JANUARY ? Calendar.DECEMBER : mes - 1));
                hoy.set(Calendar.DAY_OF_MONTH, getMonthLastDate(hoy.get(Calendar.MONTH),
                        hoy.get(Calendar.YEAR)));
            } else hoy.set(Calendar.DAY_OF_MONTH, (num - 1));
            num_dia = hoy.get(Calendar.DAY_OF_WEEK);
        }

        // Limpiar milisegundos, segundos, minutos y horas, solo trabajaremos
        // dias pero sin la hora
        hoy.set(Calendar.MILLISECOND, 0);
        hoy.set(Calendar.SECOND, 0);
        hoy.set(Calendar.MINUTE, 0);
        hoy.set(Calendar.HOUR_OF_DAY, 0);

        return hoy.getTime();
    }

    /**
     * Ultimo dia del mes indicado.
     *
     * @param mes mes con indice 0
     * @param y year
     * @return numero de dias del mes
     */
    private static int getMonthLastDate(int mes, int y) {
        switch (mes) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            default: // case Calendar.FEBRUARY:
                // Any year divisible by 4 gets 29, so century years such as 1900 count as leap
                // years too.
                return ((y % 4 == 0) ? 29 : 28);
        }
    }
}
