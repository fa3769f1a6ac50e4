/*
 * Lists the courses of the city in MyActivity.CIUTAT and opens the detail screen for the tapped
 * one. onCreate first calls parseXML, which reads a course file from external storage chosen by
 * the student type, keeps the full result in MyActivity.itemListTemp, keeps a city-filtered copy
 * in MyActivity.itemsList and sizes datos to match. The adapter is built after parsing because it
 * takes its row count from datos when constructed, while each row reads its text from itemsList by
 * position. Tapping a row stores its position in MyActivity.NumDeCurs for DetallCurs to read.
 */
package com.velleria.cursoscec;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Listado_cursos extends Activity {
    ItemXMLHandler myXMLHandler;
    Intent intent = new Intent();
    // Array editable //
    private InfoCurso[] datos = new InfoCurso[0];
    private ListView listadoCurso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_cursos);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#182983")));

        //Pasamos la localiad de la ciudad seleccionada (Ciutat)
        parseXML(MyActivity.CIUTAT);

        AdaptadorCursos adaptador = new AdaptadorCursos(this);
        listadoCurso = findViewById(R.id.ListDades);
        listadoCurso.setAdapter(adaptador);

        listadoCurso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // This listener's own intent shadows the activity field of the same name.
            Intent intent = new Intent();

            @Override
            public void onItemClick(AdapterView<?> a, View v, int p, long id) { //p=posición

                //Muestra el detalle del curso.
                intent.setClass(Listado_cursos.this, DetallCurs.class);
                startActivity(intent);
                // Set after startActivity, but the new activity's onCreate runs only after this
                // handler returns on the main thread, so it still sees this position; positions
                // match itemsList indexes because the rows are drawn from that list.
                MyActivity.NumDeCurs = p;
                finish();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.listado_cursos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up, back and home all lead to MyActivity here.
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.menuDES_atras:
                intent.setClass(this, MyActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.menuDES_inicio:
                intent.setClass(this, MyActivity.class);
                startActivity(intent);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * If opening or parsing the file throws, the exception is only logged, MyActivity.itemsList
     * keeps its previous contents and datos stays empty, so the list shows no rows.
     */
    private void parseXML(String Localitat) {
        try {
            /* Get a SAXParser from the SAXPArserFactory. */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // With namespace awareness on, the parser fills localName, which is the name
            // ItemXMLHandler compares against.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();

            /* Get the XMLReader of the SAXParser we created. */
            XMLReader xr = sp.getXMLReader();

            /* External entities are never loaded. */
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            /* Create a new ContentHandler and apply it to the XML-Reader*/
            myXMLHandler = new ItemXMLHandler();
            xr.setContentHandler(myXMLHandler);

            File SDCardRoot = Environment.getExternalStorageDirectory();
            String tipodetreballador;
            // DESEMPLEADO reads ocupacional.xml and any other type reads continua.xml, both from
            // the cursosCEC folder in the external storage root.
            if (MyActivity.TIPOALUMNO == "DESEMPLEADO") {
                tipodetreballador = "ocupacional.xml";
            } else {
                tipodetreballador = "continua.xml";
            }

            String carpetaAPP = SDCardRoot.getAbsolutePath() + "/cursosCEC/" + tipodetreballador;

            // Parse the xml-data from the file on external storage
            try (FileInputStream fitxer = new FileInputStream(carpetaAPP)) {
                xr.parse(new InputSource(fitxer));
            }

            //PRIMERO: REFERENCIO datos temp a itemsListTemp
            MyActivity.itemListTemp = myXMLHandler.getItemsList();
            //SEGUNDO: COPIO la información de la información temporal
            MyActivity.itemsList = (ArrayList<ItemCursos>) MyActivity.itemListTemp.clone();

            //Quitamos de la copia los cursos de otras localidades.
            int contar = 0;
            // Each removal shifts later items left by one, and contar corrects for that; with
            // cities Y, X, Y and Localitat X, i=0 removes index 0, i=1 keeps the X item, and i=2
            // removes index 2-1=1, leaving only the X item.
            for (int i = 0; i < MyActivity.itemListTemp.size(); i++) {
                if (!MyActivity.itemListTemp.get(i).getLocalidad().equals(Localitat)) {
                    MyActivity.itemsList.remove(i - contar);
                    contar++;
                }
                // Recomputed on every pass, so after the last pass its length equals the filtered
                // course count.
                datos = new InfoCurso[MyActivity.itemsList.size()];

            }
        } catch (Exception e) {
            Log.w("EXCEPCION", e);
        }

    }

    class AdaptadorCursos extends ArrayAdapter {

        Activity context;

        AdaptadorCursos(Activity context) {
            // Passing datos fixes the adapter's item count to that array's length.
            super(context, R.layout.list_item, datos);

            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;

            ViewHolder holder;

            // A row view is inflated only when none is offered for reuse, and its child views are
            // cached in a ViewHolder stored as the view's tag.
            if (item == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                item = inflater.inflate(R.layout.list_item, null);

                holder = new ViewHolder();
                holder.Curso = item.findViewById(R.id.nomcurs);
                holder.Horas = item.findViewById(R.id.horescurs);
                holder.ImageSemaforo = item.findViewById(R.id.list_image);
                item.setTag(holder);
            } else {
                holder = (ViewHolder) item.getTag();
            }

            // Rows beyond itemsList are left with whatever the reused or newly inflated view
            // already shows.
            if (position < MyActivity.itemsList.size()) {
                holder.Curso.setText(MyActivity.itemsList.get(position).getItemNomCurs());
                holder.Horas.setText("Horas del curso: " + MyActivity.itemsList.get(position).getHoras());

                if (MyActivity.itemsList.get(position).getMatricula().equals("PROXIMAMENTE")) {
                    holder.ImageSemaforo.setImageResource(R.drawable.sem_groc);
                } else if (MyActivity.itemsList.get(position).getMatricula().equals("EN CURSO")) {
                    holder.ImageSemaforo.setImageResource(R.drawable.sem_verd);
                } else if (MyActivity.itemsList.get(position).getMatricula().equals("FUERA DE PLAZO")) {
                    holder.ImageSemaforo.setImageResource(R.drawable.sem_roig);
                }
            }
            return (item);

        }
    }

    /**
     * Caches the three child views of one row so getView does not look them up again.
     */
    static class ViewHolder {
        TextView Curso;
        TextView Horas;
        ImageView ImageSemaforo;

    }
}
