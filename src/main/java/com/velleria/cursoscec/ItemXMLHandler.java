/*
 * Acts as a SAX content handler that turns each ROW element into an ItemCursos and collects the
 * items in document order. startElement clears the text buffer and opens a new item on ROW,
 * characters appends text only while inside an element, and endElement copies the buffered text
 * into the field named by the closing tag, ignoring case, then stores the item when its ROW
 * closes. The list is read through getItemsList once parsing ends.
 */
package com.velleria.cursoscec;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemXMLHandler extends DefaultHandler {

    /**
     * True from a start tag until the next end tag, so text after an end tag, such as whitespace
     * between sibling elements, is not buffered.
     */
    Boolean currentElement = false;
    String currentValue = "";
    ItemCursos item = null;
    private ArrayList<ItemCursos> itemsList = new ArrayList<ItemCursos>();

    public ArrayList<ItemCursos> getItemsList() {
        return itemsList;
    }

    //Inicio de un tag: un ROW empieza un curso nuevo.
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        Log.w("Temps", "startElement:ItemXMLHandler - IN");
        currentElement = true;
        // Each start tag resets the buffer, so a field only receives the text that follows its own
        // opening tag.
        currentValue = "";
        if (localName.equals("ROW")) {
            item = new ItemCursos();
        }
    }

    //Fin de un tag: guarda el valor leído en el campo correspondiente.
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        Log.w("Temps", "endElement:ItemXMLHandler - IN");
        currentElement = false;
        // Closing tags not listed here leave the item unchanged.
        if (localName.equalsIgnoreCase("CURSO"))
            item.setItemNomCurs(currentValue);
        else if (localName.equalsIgnoreCase("HORAS"))
            item.setHoras(currentValue);
        else if (localName.equalsIgnoreCase("LOCALIDAD"))
            item.setLocalidad(currentValue);
        else if (localName.equalsIgnoreCase("INICIO"))
            item.setInicio(currentValue);
        else if (localName.equalsIgnoreCase("FIN"))
            item.setFin(currentValue);
        else if (localName.equalsIgnoreCase("HORARIO"))
            item.setHorario(currentValue);
        else if (localName.equalsIgnoreCase("MATRICULA"))
            item.setMatricula(currentValue);
        else if (localName.equalsIgnoreCase("ROW"))
            itemsList.add(item);
    }

    //Reconocimiento de Caracteres
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        Log.w("Temps", "characters:ItemXMLHandler - IN");
        if (currentElement) {
            // The parser may deliver one text node in several calls, so each slice is appended;
            // for ch holding "HORAS" with start 1 and length 3, "ORA" is added.
            currentValue = currentValue + new String(ch).substring(start, start + length);
        }

    }

}
