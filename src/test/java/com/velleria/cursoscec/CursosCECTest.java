/*
 * Drives the screens under Robolectric from the start screen's choice through the list and the
 * detail, checking texts, images, menus and the email intent against the shipped course files.
 * Small helpers chain the screens: each one builds the next activity from the intent the finishing
 * one started. The last two tests exercise file reading and the XML handler directly.
 */
package com.velleria.cursoscec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each screen from the start screen's choice on, over the shipped course files, then how the
 * course files are read.
 */
@RunWith(RobolectricTestRunner.class)
public class CursosCECTest {

    @Before
    public void copiarCursos() throws Exception {
        // Runs before every test, so a file that one test deletes or overwrites, such as
        // continua.xml, is restored for the next.
        Start.copyCourseFiles();
    }

    /** Picks a kind of student and a town on a new start screen; returns what it started. */
    private static Intent elegir(int boton, int ciutat) {
        // A fresh start screen each call; setup takes it through create, start and resume.
        MyActivity inicio = Robolectric.buildActivity(MyActivity.class).setup().get();
        ((Spinner) inicio.findViewById(R.id.spinnerCiutat)).setSelection(ciutat);
        inicio.findViewById(boton).performClick();
        // Fails unless the click also finished the start screen.
        return abierta(inicio);
    }

    /** The screen that a finishing screen started. */
    private static Intent abierta(Activity a) {
        assertTrue(a.isFinishing());
        // Takes the next started intent off the shadow's queue, so a second call sees the one
        // after it.
        return shadowOf(a).getNextStartedActivity();
    }

    private static ListView listado(int boton, int ciutat) {
        // Passes the start screen's intent on, so the list opens just as it would after a real
        // click.
        return Robolectric.buildActivity(Listado_cursos.class, elegir(boton, ciutat)).setup().get()
                .findViewById(R.id.ListDades);
    }

    private static DetallCurs detalle(ListView lista, int p) {
        // No row view, with position p and id p; the list's listener should start DetallCurs and
        // finish the list, which abierta asserts.
        lista.performItemClick(null, p, p);
        Intent intent = abierta((Activity) lista.getContext());
        return Robolectric.buildActivity(DetallCurs.class, intent).setup().get();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int semaforo(View v, int id) {
        // The resource id the image's drawable was created from, so rows compare directly against
        // R.drawable ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String destino(Activity a, int menu) {
        // Fires the options item as if tapped; the result is the class the screen then started.
        shadowOf(a).clickMenuItem(menu);
        return abierta(a).getComponent().getClassName();
    }

    private static void assertEmail(Activity detalle, String curso) {
        // The email comes wrapped in a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(detalle).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"webmaster@academia.example"},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Contad conmigo.", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body must name the course between a space and a full stop.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(" " + curso + "."));
    }

    @Test
    public void elInicioGuardaAlumnoYCiudadYAbreElListado() {
        Intent intent = elegir(R.id.buttonDesempleado, 1);
        assertEquals(Listado_cursos.class.getName(), intent.getComponent().getClassName());
        // assertSame holds because both sides are the same interned string literal.
        assertSame("DESEMPLEADO", MyActivity.TIPOALUMNO);
        assertEquals("Alzira", MyActivity.CIUTAT);
        // A second pick overwrites both statics, so they always hold only the last choice.
        elegir(R.id.buttonOcupado, 2);
        assertEquals("OCUPADO", MyActivity.TIPOALUMNO);
        assertEquals("Gandia", MyActivity.CIUTAT);
    }

    @Test
    public void elListadoMuestraLosCursosDeLaCiudad() {
        ListView lista = listado(R.id.buttonDesempleado, 0);
        // Town 0 with the unemployed choice has exactly two courses in the shipped files.
        assertEquals(2, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("Atención sociosanitaria a personas dependientes", texto(fila, R.id.nomcurs));
        assertEquals("Horas del curso: 450", texto(fila, R.id.horescurs));
        assertEquals(R.drawable.sem_verd, semaforo(fila, R.id.list_image));
        // Passes the first row back as the reused view, checking that the adapter overwrites both
        // text and image.
        fila = lista.getAdapter().getView(1, fila, lista);
        assertEquals("Docencia de la formación profesional para el empleo", texto(fila, R.id.nomcurs));
        assertEquals(R.drawable.sem_groc, semaforo(fila, R.id.list_image));
    }

    @Test
    public void laFilaTocadaAbreSuDetalle() {
        // Town position 2 is Gandia; row 1 is the second course.
        View detalle = detalle(listado(R.id.buttonOcupado, 2), 1).getWindow().getDecorView();
        assertEquals("Prevención de riesgos laborales", texto(detalle, R.id.nomCurs));
        assertEquals("30", texto(detalle, R.id.numHoras));
        assertEquals("Gandia", texto(detalle, R.id.localidad));
        assertEquals("05/10/2026", texto(detalle, R.id.fechaInicio));
        assertEquals("30/10/2026", texto(detalle, R.id.fechaFin));
        assertEquals("16:00 a 19:00", texto(detalle, R.id.horarioCurso));
        // For this course the enrolment field shows a text instead of a date, paired with
        // sem_roig.
        assertEquals("FUERA DE PLAZO", texto(detalle, R.id.fechaMatricula));
        assertEquals(R.drawable.sem_roig, semaforo(detalle, R.id.estatsemaforo));
    }

    @Test
    public void meInteresaAvisaAlDesempleadoAntesDelEmail() {
        DetallCurs detalle = detalle(listado(R.id.buttonDesempleado, 1), 1);
        detalle.findViewById(R.id.buttonMeInteresa).performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aviso IMPORTANTE", shadowOf(aviso).getTitle().toString());
        // Nothing starts until the warning is confirmed.
        assertNull(shadowOf(detalle).getNextStartedActivity());
        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog button, so the email intent has been started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detalle.isFinishing());
        assertEmail(detalle, "Actividades auxiliares de comercio");
    }

    @Test
    public void meInteresaAbreElEmailEnSeguidaAlOcupado() {
        DetallCurs detalle = detalle(listado(R.id.buttonOcupado, 0), 0);
        detalle.findViewById(R.id.buttonMeInteresa).performClick();
        // The employed path shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEmail(detalle, "Contabilidad y fiscalidad");
    }

    @Test
    public void losMenusYAtrasVuelvenAlInicioOAlListado() {
        String inicio = MyActivity.class.getName();
        String listado = Listado_cursos.class.getName();
        // Parallel arrays: from the list every item leads to the start screen, while from the
        // detail home and atras go back to the list and inicio to the start screen.
        int[] menus = {android.R.id.home, R.id.menuDES_atras, R.id.menuDES_inicio};
        String[] desdeDetalle = {listado, listado, inicio};
        for (int i = 0; i < menus.length; i++) {
            // Built anew each pass, because destino finishes the screen it clicks on.
            Activity lista = (Activity) listado(R.id.buttonOcupado, 0).getContext();
            assertEquals(inicio, destino(lista, menus[i]));
            assertEquals(desdeDetalle[i], destino(detalle(listado(R.id.buttonOcupado, 0), 0), menus[i]));
        }
        DetallCurs detalle = detalle(listado(R.id.buttonOcupado, 0), 0);
        RoboMenu menu = new RoboMenu(detalle);
        // true means the menu is shown; the titles come from the inflated menu resource.
        assertTrue(detalle.onCreateOptionsMenu(menu));
        assertEquals("Atrás", menu.findItem(R.id.menuDES_atras).getTitle().toString());
        assertEquals("Inicio", menu.findItem(R.id.menuDES_inicio).getTitle().toString());
        detalle.onBackPressed();
        assertEquals(listado, abierta(detalle).getComponent().getClassName());
    }

    // How the course files are read.

    @Test
    public void unArchivoQueFaltaOSinCursosDaUnListadoVacio() throws Exception {
        // The same path that Start.copyCourseFiles fills.
        File continua = new File(Environment.getExternalStorageDirectory(), "cursosCEC/continua.xml");
        continua.delete();
        // A missing file yields an empty list rather than a crash.
        assertEquals(0, listado(R.id.buttonOcupado, 0).getAdapter().getCount());
        // A root element with no ROW also yields no courses.
        Files.write(continua.toPath(), "<CURSOS></CURSOS>".getBytes());
        assertEquals(0, listado(R.id.buttonOcupado, 0).getAdapter().getCount());
    }

    @Test
    public void elLectorUneTrozosDeTextoYCierraEtiquetasEnCualquierCaso() throws Exception {
        ItemXMLHandler handler = new ItemXMLHandler();
        char[] texto = "Ofimática".toCharArray();
        handler.startElement("", "ROW", "ROW", null);
        handler.startElement("", "CURSO", "CURSO", null);
        // "Ofimática" arrives in two chunks, 4 chars "Ofim" then 5 "ática", which the handler must
        // join.
        handler.characters(texto, 0, 4);
        handler.characters(texto, 4, 5);
        // End tags are closed in a different case from their start tags and still count, so the
        // course is stored.
        handler.endElement("", "Curso", "Curso");
        handler.endElement("", "row", "row");
        assertEquals("Ofimática", handler.getItemsList().get(0).getItemNomCurs());
    }
}
