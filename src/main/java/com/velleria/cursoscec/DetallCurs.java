/*
 * Shows the details of one course from the shared list MyActivity.itemsList, at index
 * MyActivity.NumDeCurs, and lets the user ask to join it by email. onCreate fills every label and
 * the enrolment status image from that single entry, so the index must be set before this activity
 * is created. The interest button calls enviarEmail directly, or first shows a notice dialog when
 * the student type is DESEMPLEADO. The up, back and menu paths each start a fresh list or main
 * screen and finish this one rather than returning through the back stack.
 */
package com.velleria.cursoscec;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DetallCurs extends Activity {
    /**
     * Kept so the anonymous click listener can build its dialog with this activity as the context.
     */
    final Context context = this;
    /**
     * Shared by the menu and back handlers; only its target class is changed before each start.
     */
    Intent intent = new Intent();

    /**
     * Builds a send intent with a fixed recipient, a fixed subject and a body naming the current
     * course, then lets the user pick a mail app through a chooser.
     */
    public void enviarEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        i.setType("message/rfc822");

        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"webmaster@academia.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Contad conmigo.");
        i.putExtra(Intent.EXTRA_TEXT, "Estoy interesado en formar parte de la preselección del curso " +
                MyActivity.itemsList.get(MyActivity.NumDeCurs).getItemNomCurs() + ".\n\nSaludos!!!");
        startActivity(Intent.createChooser(i, "Elige aplicación para enviar email a Academia Ejemplo."));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detall_curs);

        //Poner los datos en su sitios.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#182983")));

        TextView txtCurso = findViewById(R.id.nomCurs);
        txtCurso.setText(MyActivity.itemsList.get(MyActivity.NumDeCurs).getItemNomCurs());

        TextView txtHoras = findViewById(R.id.numHoras);
        txtHoras.setText(MyActivity.itemsList.get(MyActivity.NumDeCurs).getHoras());

        TextView txtLocalidad = findViewById(R.id.localidad);
        txtLocalidad.setText(MyActivity.itemsList.get(MyActivity.NumDeCurs).getLocalidad());

        TextView txtIni = findViewById(R.id.fechaInicio);
        txtIni.setText(MyActivity.itemsList.get(MyActivity.NumDeCurs).getInicio());

        TextView txtFin = findViewById(R.id.fechaFin);
        txtFin.setText(MyActivity.itemsList.get(MyActivity.NumDeCurs).getFin());

        TextView txtHorario = findViewById(R.id.horarioCurso);
        txtHorario.setText(MyActivity.itemsList.get(MyActivity.NumDeCurs).getHorario());

        TextView txtMatricula = findViewById(R.id.fechaMatricula);
        txtMatricula.setText(MyActivity.itemsList.get(MyActivity.NumDeCurs).getMatricula());

        ImageView semaforo = findViewById(R.id.estatsemaforo);
        //Preguntamos el estado de matrícula del curso
        if (MyActivity.itemsList.get(MyActivity.NumDeCurs).getMatricula().equals("PROXIMAMENTE")) {
            semaforo.setImageResource(R.drawable.sem_groc);
        } else if (MyActivity.itemsList.get(MyActivity.NumDeCurs).getMatricula().equals("EN CURSO")) {
            semaforo.setImageResource(R.drawable.sem_verd);
        } else if (MyActivity.itemsList.get(MyActivity.NumDeCurs).getMatricula().equals("FUERA DE PLAZO")) {
            semaforo.setImageResource(R.drawable.sem_roig);
        }

        Button boton_MeInteresa = findViewById(R.id.buttonMeInteresa);
        boton_MeInteresa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For the DESEMPLEADO type the email is sent only after the user presses the
                // dialog's accept button; closing the dialog any other way sends nothing, and
                // every other type sends at once.
                if (MyActivity.TIPOALUMNO == "DESEMPLEADO") {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);

                    alert.setTitle("Aviso IMPORTANTE");
                    alert.setMessage(Html.fromHtml("Debes inscribirte en las listas del SERVEF personalmente (en sus oficinas) y solicitar " +
                            "que te apunten al curso que te interesa de <b>Formación Ejemplo</b> o <b>Academia Ejemplo</b>, " +
                            "y nosotros verificaremos tu inclusión en el listado."
                    ));

                    alert.setPositiveButton("ACEPTO!!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The detail screen is finished before the chooser opens, so once the
                            // mail app is done this screen is no longer on the stack.
                            finish();
                            enviarEmail(); //ME INTERESA
                        }
                    });

                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    // The message view is looked up after show(), when the dialog's content
                    // exists, so its text can be centered.
                    TextView messageText = alertDialog.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                } else {
                    enviarEmail(); //ME INTERESA
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and the back menu entry both open the course list, while the home entry
        // opens MyActivity; each starts a new activity and finishes this one.
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.menuDES_atras:
                intent.setClass(this, Listado_cursos.class);
                startActivity(intent);
                finish();
                break;
            case R.id.menuDES_inicio:
                intent.setClass(this, MyActivity.class);
                startActivity(intent);
                finish();
                break;
        }

        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens a new course list instead of popping the stack, so Listado_cursos reparses
        // its file in its onCreate.
        intent.setClass(this, Listado_cursos.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.listado_cursos, menu);
        return true;
    }

}
