/*
 * The start screen. Both buttons share one listener that records the student type from which
 * button was pressed and the town from the spinner into static fields. It then opens the course
 * list and finishes itself, so this screen is gone from the back stack.
 */
package com.velleria.cursoscec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Start screen: picks the kind of student and the town, then opens Listado_cursos. Holds the
 * choice and the courses read, which the other screens share.
 */
public class MyActivity extends Activity {
    /**
     * These are static so later screens can read the last choice without intent extras. Each click
     * overwrites them, and they outlive this activity.
     */
    public static String TIPOALUMNO;
    public static String CIUTAT;
    public static int NumDeCurs;
    public static ArrayList<ItemCursos> itemsList;
    public static ArrayList<ItemCursos> itemListTemp;
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        final Spinner ciutat = findViewById(R.id.spinnerCiutat);
        View.OnClickListener elegir = new View.OnClickListener() {
            public void onClick(View v) {
                //Desempleado lee ocupacional.xml; ocupado, continua.xml.
                TIPOALUMNO = v.getId() == R.id.buttonDesempleado ? "DESEMPLEADO" : "OCUPADO";
                // Holds the spinner entry's text; in the tests, position 1 gives "Alzira".
                CIUTAT = ciutat.getSelectedItem().toString();
                intent.setClass(MyActivity.this, Listado_cursos.class);
                startActivity(intent);
                // Finishing here is what the tests check with isFinishing before they read the
                // started intent.
                finish();
            }
        };
        findViewById(R.id.buttonDesempleado).setOnClickListener(elegir);
        findViewById(R.id.buttonOcupado).setOnClickListener(elegir);
    }
}
