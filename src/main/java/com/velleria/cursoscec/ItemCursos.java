/*
 * A plain holder for one course's seven values. Each value is kept as the raw text it was read as,
 * so hours and dates stay strings and are never parsed or checked here. Any field that is never
 * set stays null.
 */
package com.velleria.cursoscec;

/**
 * One course, one ROW of the XML file, filled field by field by ItemXMLHandler.
 */
public class ItemCursos {
    private String itemNomCurs;
    private String horas;
    private String localidad;
    private String inicio;
    private String fin;
    private String horario;
    private String matricula;

    public String getItemNomCurs() {
        return itemNomCurs;
    }

    public void setItemNomCurs(String itemNomCurs) {
        this.itemNomCurs = itemNomCurs;
    }

    public String getHoras() {
        return horas;
    }

    public void setHoras(String horas) {
        this.horas = horas;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getInicio() {
        return inicio;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }
}
