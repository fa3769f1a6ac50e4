/*
 * Holds a course name and its hours, set once in the constructor and only read afterwards through
 * two getters.
 */
package com.velleria.cursoscec;

public class InfoCurso {
    private String nombreCurso;
    private String horas;

    public InfoCurso(String curs, String hores) {
        this.nombreCurso = curs;
        this.horas = hores;
    }

    public String getNombreCurso() {
        return nombreCurso;
    }

    public String getHoras() {
        return horas;
    }

}
