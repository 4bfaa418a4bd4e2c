/*
 * Runs the user interface of a location MIDlet: it builds its screens lazily, routes the command
 * presses of those screens and items, and turns each result Vector from a request into the next
 * screen. Screens and commands are created once by get_ methods and cached in fields, and the two
 * commandAction methods match the source and the command against those fields. Network work goes
 * to a DradevoService and the local archive to a LocationStore. The public mostrar and mostar
 * methods read a Vector whose first element equals marcaError on failure, with the message at
 * index 2, and otherwise carry the data. Shared fields such as tipoMapaAMostrar, from_menu,
 * operacion, preError and misdatos record where a flow began, so that results, help pages and
 * errors lead back to the right screen. Maps load on their own thread behind a ProgressCanvas,
 * which also lets the user cancel the load.
 */
package Dradevo;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import unnamed.SplashCanvas;
import unnamed.Bucket;
import unnamed.Detail;
import unnamed.LocationStore;
import unnamed.LocationRecord;
import unnamed.ProgressCanvas;
import unnamed.ServiceInfo;
import unnamed.DradevoService;
import unnamed.MapCanvas;
import unnamed.LocatorEntry;

/**
 * Control(Vista/Controlador) para la interfaz gráfica de usuario
 *
 */

public class gui extends MIDlet
        implements CommandListener, ItemCommandListener {




    /**
     * Values set in this class are 0 for the main list, 2 for the locator list, 3 for settings, 4
     * for the excursion list and 5 for the archive. The help form's Aceptar returns to the
     * matching screen, and any other value returns to the main list. updateErrorText reads it too,
     * so the add-locator length error also sets it to 2.
     */
    public int from_menu; //para la opcion de ver ayuda, guarda la posicion desde donde se accede a esta funcionalidad
    /**
     * loadArchive reads this store into arrFinal and totalArchivo. Every add and remove made
     * through it in this class is followed by loadArchive, so the array and the Archivo form keep
     * matching the store.
     */
    private LocationStore archiveDb = new LocationStore();// db con el archivo de localizaciones
    /**
     * Columns as the code uses them: 0 is the item label and 1 the item text, which is also the
     * lookup key and is compared with mloc.date before saving. Column 2 is the detail text, and
     * columns 3 and 4 are the latitude and longitude strings.
     */
    private String[][] arrFinal = null;// Array donde se guardan las localizaciones archivadas
    /**
     * Set from archiveDb.getCount(). Every loop over arrFinal stops at this value, not at the
     * array's length, so the two must come from the same loadArchive call.
     */
    private int totalArchivo = 0;//Total de elementos en el archivo
    public LocationStore bbddContract =new LocationStore(); //BDD donde se guarda un valor que indica si el contrato se mostrado o no al usuario
    /**
     * Replaced on every call to get_waitCanvas. The handlers start, stop and cancel through this
     * field, while DradevoService holds the instance that startApp created.
     */
    public ProgressCanvas mWaitCanvas;// Canvas donde se muestra el reloj de arena de espera de datos de la red
    private DradevoService service;// Modelo
    /**
     * Taken from the item text when Modificar Alias is chosen and trimmed. The alias form's
     * Aceptar matches it against the numbers of LOCATABLE entries to find the index it sends.
     */
    private String sNumeroModAlias; // Auxiliar donde se guarda el numero del elemento seleccionado para modificar su alias
    /**
     * Filled by mostrarServicio from the result's tel field, and dialled by the Llamar command of
     * the service result form.
     */
    private String sNumeroTelefono;// Numero de telefono asignado al servicio seleccionado
    private String sapodo; // Auxiliar para guardar el valor del nuevo alias
    /**
     * The excursion Detalles handler also sets these. The excursion detail's Ver Mapa and
     * hacer_zoom with tipoMapaAMostrar 2 read them.
     */
    private String rLatitud; //Auxiliar que guarda la latitud obtenida en la consulta de persona
    private String rLongitud;// Auxiliar que guarda la longitud obtenida en la consulta de persona
    /**
     * Set by the archive item's Ver Mapa. hacer_zoom reloads the map from these while
     * tipoMapaAMostrar is 3.
     */
    private String sRetLatitud;// Auxiliar que guarda la latitud de la localizacion archivada seleccionada
    private String sRetLongitud;// Auxiliar que guarda la longitud de la localizacion archivada seleccionada
    public  String sSelectedTelefono;// Telefono de la localizacion archivada seleccionada
    /**
     * Row of arrFinal that Borrar chose. The delete confirmation passes it unchanged to
     * archiveDb.removeEntry as the store index.
     */
    public int indiceAlmacenado;// Indice de la posicion de la localizacion seleccionada en el archivo de localizacciones
    /**
     * Filled by mostrarPersona or mostrarServicio and read by both Guardar commands and by the
     * person map. It keeps the last result until the next result overwrites it.
     */
    private LocationRecord mloc=new LocationRecord();//Objeto que almacena la ultima localizacion obtenida (persona o servicio)
    /**
     * Scratch reference, reassigned to each excursion record while the Detalles handler scans
     * them.
     */
    private LocationRecord aloc=new LocationRecord();//Objeto que almacena un registro de la excursion
    /**
     * Left on the matching entry by the Selecc. lookup before locatePerson. mostrarPersona reads
     * its alias and number to name the saved location.
     */
    private LocatorEntry rbp=new LocatorEntry();// OBjeto que almacena un elemento de la lista de localizadores
    private Detail poi=new Detail(); //objeto que almacena los datos de una localizacion de una persona
    /**
     * Created by the first create_amap call and reused afterwards through update. The map branch
     * of the wait canvas's Cancel sets it to null, so the next map builds a new canvas.
     */
    private MapCanvas mapCanvas;// Canvas que muestra el mapa
    public Thread mapThread = null; // Hilo donde se almacena el objeto mapCanvas
    /**
     * Besides choosing the map's coordinates, it decides which form's Detalles items the item
     * handler serves and where the map's Atrás returns. fillExcursionForm sets it to 2;
     * loadArchive and the Archivo menu entry set it to 3.
     */
    private int tipoMapaAMostrar = 0; //Indica el tipo de mapa que se quiere mostrar
    // 0: no se ha mostrado todavia
    // 1: Mapa de localizacion de persona
    // 2: Mapa de ruta de excursion
    // 3: Mapa del archivo de localizaciones
    public Date auxDate = new Date(); //AUXILIAR
    /**
     * Receives a fresh Date in the result callbacks. Its toString output is fed to obtener_fecha
     * to build the date key of mloc.
     */
    public Date auxDate1 = new Date();//AUXILIAR
    /**
     * Compared with element 0 of each result Vector. On a match, the callbacks read the message
     * text at index 2.
     */
    public String marcaError="ERROR";//Marca que indica que en la recuperacion de datos se ha producido un error
    /**
     * Set only inside mostrarModAlias and cleared there once the error form is shown, so it is
     * false between calls.
     */
    public boolean  bAliasError=false; // Booleano que indica si el alias introducido es válido o no
    /**
     * Set by the callbacks that share formError: 0 for removing a locator, 1 for enabling
     * location, 2 for disabling it and 3 for restoring the schedule. formError's commands route on
     * it and reset it to -1. While it is -1 those commands leave the form showing.
     */
    public int preError=-1;// Inidica desde donde se genera el mensaje de error
    /**
     * Set to true by a successful mostarLista. While it is true, the first three main-menu entries
     * reuse service.entries instead of calling loadEntries. An empty or failed load sets it back
     * to false.
     */
    public  boolean misdatos =false;// Indica si se han cargado los datos o no
    /**
     * mostarLista reads this once the load finishes to choose which screen to open.
     */
    public  int operacion; //Auxiliar que almacena el tipo de consulta que se ha de realizar
    // 0: Consulta cercano
    // 1: Obtencion de localizadores
    // 2: Obtencion de horarios
    public int es_mapa=0; //Indica si se esta cargando un mapa o no
    /**
     * hacer_zoom keeps it between 0 and 4 and copies it into mapCanvas.zoom. The person map's Ver
     * Mapa and the Restaurar command reset it to 0.
     */
    public int Zoom; //Indica el estado del zoom del mapa en que se encuentra ie 0 máximo zoom i 4 minimo zoom
    private Image imgBuscarPersona;//Imagen auxiliar
    private Image imgBuscarServicio;//Imagen auxiliar
    private Image imgLineaSeparador;//Imagen auxiliar
    private Image imgPuntoAzul;//Imagen auxiliar
    private List lPrincipal;// Menu principal de la aplicación
    private Command cOpciones;//NO SE USA
    private Command cvAyuda;//comando de ayuda
    private Command cOKRestaurarHorario;//comando que valida la opcion escogida
    private Command cAcercaDe;//comando de informacion acerca de
    private Command cSalir;//comando que permite salir de la aplicación
    private Alert fConfSalida;//Aviso de confirmación de salida
    private Command cCancelarConfSalida;//comando cancelar accion
    private Alert fAcercaDe;//Aviso de acerca de
    private Command cAtras;//comando boton atras
    private Command cAtrasLocalizadores;//Comando boton atras para lista de localizadores
    private List lLocalizadores;//Lista de localizadores
    private Command cAgregar;//comando agregar localizador
    private Command cQuitar;// comando quitar localizador
    private List lAjustes;//Lista que permite al usuario de realizar las opreciones de la funcionalidad
    private List lExcursion;//Lista que permite al usuario de realizar las opreciones de la funcionalidad de excursiones
    private Command iVerMapa;//comando que muestra el mapa correspondiente
    private Command iBorrar;//comando que elimina el objeto seleccionado
    private Command cCancelar1;// comando cancelar accion
    private Form fBuscarServicio;//Formulario que solicita la entradad de la cadena que se quiere buscar
    private Form fModAlias;
    private TextField txtFieldModAlias;
    private Form fAgrLocalizador;
    private TextField locator;
    private Alert fError;
    private Alert fConfQuitar;
    private Form fArch_Localizacion;
    private StringItem location_text;
    private Form fVisorMapas;
    private Command iVisorMapasAtras;
    private Ticker ticker1;
    private Image imgBuscar;
    private Image imgLocalizadores;
    private Font font1;
    private Font font2;
    private Font font3;
    private Command itemCommand1;
    private Command itemCommand2;
    private Command itemCommand3;
    private Command iAceptarLocalizarme;
    private Command screenCommand1;
    private Form fConsultarHorario;
    private Command screenCommand2;
    private Command cAceptarNoLocalizado;
    private Command AcercaMapa;
    private Font font4;
    private Command AlejarMapa;
    private Command screenCommand3;
    private Command itemCommand4;
    private Command iModificarAlias;
    private Command itemCommand5;
    private Command itemCommand6;
    private Command itemCommand7;
    private Command itemCommand8;
    private Command SalirInfo;
    private Command cBackLocalizadores;
    private Command itemCommand10;
    private Command cCancelarNoLocalizado;
    private Command OKRestaurarHorario;
    private Command OKInformacionPrecios;
    private Form fBuscar;
    private Command ItemCmdLocalizarServicio;
    private Image imgHorarioModificar;
    private Image imgExcursion;
    private ImageItem imgItemBuscarServicio;
    private ImageItem imgBuscarServicio1;
    private Command backCmdBuscarAtras;
    private Command okCmdBuscarSvcioBuscar;
    private Command itemCmdRdoSvcioLlamar;
    private Command itemCmdRdoSvcioGuardar;
    private Command backCmdRdoSvcioAtras;
    private Command itemCmdRdoTfnoGuardar;
    private Command itemCmdRdoTfnoVerMapa;
    private Command backCommand3;
    private Command backCmdRdoTfnoAtras;
    private Image imgArchivo;
    private Command okCommand5;
    private Command exitCommand3;
    private Image image6;
    private Form fRdoServicio;
    private StringItem stringItem1;
    private Command backCommand4;
    private Command backCommand5;
    private Command backCommand6;
    private Command backCommand7;
    private Command backCmdRdoSvcioAtras2;
    private Command backCmdRdoSvcioAtras1;
    private Command backCmdRdoSvcioAtras3;
    private Command itemCmdRdoSvcioLlamar1;
    private Command itemCmdRdoSvcioGuardar1;
    private Form fRdoTelefono;
    private Command itemCmdRdoTfnoGuardar1;
    private Command itemCmdRdoTfnoVerMapa1;
    private Command BackCmdRdoTfnoAtras1;
    private Image imgLocatable;
    private Image imgHorarioConsultar;
    private Image imgHorarioRestaurar;
    private Alert fRestaurarHorario;
    private Image imgExcursionIniciar;
    private Image imgExcursionFinalizar;
    private Image imgExcursionVer;
    private Image imgItem;
    private Command itemCmdVerExcVer;
    private Form fDetalleExcursion;
    private Command itemCmdDetalleExcVerMapa;
    private Command backCmdDetalleExcAtras;
    private Form fIniciarExcursionDuracion;
    private TextField textField1;
    private Command cancelCmdExcDuraCancelar;
    private Command okCmdIniciarExcDurAceptar;
    private Form fIniciarExcursionNumTel;
    private TextField textField2;
    private Command cancelCmdExcNumCancelar;
    private Command okCmdExcNumAceptar;
    private Alert fExcursionIniciada;
    private Alert fExcursionFinalizada;
    private Command backCmdVerExcAtras;
    private Command itemCmdDetalleExcVerMapa1;
    private Form fArchivo;
    private Command itemCmdArchivoBorrar;
    private Command itemCmdArchivoVerMapa;
    private Command itemCmdArchivoDetalle;
    private Command backCmdArchivoAtras;
    private Form fDetalleServicio;
    private StringItem stringItem8;
    private Command itemCmdDetalleSvcioLlamar;
    private Command backCommand8;
    private Image image16;
    private Image image17;
    private Image image18;
    private Image imgHorario;
    private Image image20;
    private Image image21;
    private Image image22;
    private Image imgNoLocatable;
    private Form fModificarHorario;
    private Command backCmdConsulHorarioAtras;
    private Command cancelCmdModifHorarioCancelar;
    private Command okCmdModifHorarioAceptar;
    private Form fContratoDradevo;
    private StringItem stringItem9;
    private Command okCommand6;
    private Command okCommand7;
    private Command okCmdContratoAceptar;
    private Command cancelCommand1;
    private Command cancelCommand2;
    private Command cancelCommand3;
    private Command cancelCmdContratoCancelar;
    private Alert fValidarAlias;
    private Command okCmdValidarAliasAceptar;
    private Command itemCmdArchivoAnadir;
    private Command helpCmdArchivoAyuda;
    /**
     * Search text field. Besides being sent to searchService, its text becomes the alias of a
     * saved service result.
     */
    private TextField valor;
    private Alert fPermiteLocalizarme;
    private Alert fNoLocalizado;
    private Form fVerExcursionForm;
    private Image img_mapa;
    private Command AcercarMapa;
    private Command AlejarMapa1;
    private Command RestaurarMapa;
    private Alert fLocalizacionArchivada;
    /**
     * The four time fields are read by the modify-schedule handler as HH:mm strings. Suffix 1 is
     * the weekday start and end, suffix 2 the weekend start and end, as their labels show.
     */
    private DateField dateFielddesde1;
    private DateField dateFieldhasta1;
    private DateField dateFielddesde2;
    private DateField dateFieldhasta2;
    private Command cInformacionPrecio;
    private Alert alertInforPrecios;
    private Command cAceptar;
    /**
     * Error form shared by the flows that set preError. Both of its commands route on preError.
     */
    private Form formError;
    private StringItem stringItemFormError;
    private Alert alertOK;
    private Alert buscandoalert;
    private Command cCancelar;
    private Alert fConfBorrarArchivo;
    private Form formSinConexion;
    private TextField notaNoConexion;
    /**
     * One informational form per request type, each with its own text item and the shared Atrás
     * command. commandAction sends each one back to the screen that started that request.
     */
    private Form fErrorLista;
    private Form fErrorPersona;
    private Form fErrorModAlias;
    private Form fErrorAgrLocalizador;
    private Form fErrorModHorario;
    private Form fErrorConfHorario;
    private Form fErrorInExcursion;
    private Form fErrorTermExcursion;
    private Form fErrorUltExcursion;
    private Form fAlertMapa;
    private Alert fconfirmacionAgregado;
    private Alert fconfirmacionQuitado;
    private Alert factivarLocalizacion;
    private Alert fhorarioModificado;
    private Alert fhorarioRestaurado;
    private Alert flocalizacionDesactivada;
    private Form fAyuda;
    private StringItem stringAlertAyuda;
    private StringItem textoPersona;
    private StringItem textoModHorario;
    private StringItem textoTelefono;
    private StringItem detalleExcursion;
    private StringItem textoLista;
    private StringItem textoModAlias;
    private StringItem textoAgreLocalizador;
    private StringItem textoConfHorario;
    private StringItem textoInExcursion;
    private StringItem textoTermExcursion;
    private StringItem textoUltExcursion;
    private StringItem textoMapa;

    public gui() {
        super();
    }

    public void destroyApp(boolean unconditional) {
    }

    public void pauseApp() {
    }

    /**
     * Creates the service with the wait canvas first, because get_waitCanvas also stores that
     * canvas in mWaitCanvas for the handlers. It then shows a splash that runs on its own thread,
     * and inicializar later replaces the splash with the contract or the main list.
     */
    public void startApp() {
        service=new DradevoService(get_waitCanvas());
        SplashCanvas startUpSplashCanvas = new SplashCanvas();
        Thread thread = new Thread(startUpSplashCanvas);
        thread.start();
        Display.getDisplay(this).setCurrent(startUpSplashCanvas);
        try {
          // The sleep runs on the thread that calls startApp, so the splash stays up for at least
          // 1000 ms. If the sleep is interrupted, the exception is printed and startup goes on.
          Thread.sleep(1000);
        } catch (InterruptedException ie) {
          System.out.println(ie.toString());
        }
        // Runs only after the pause, so the first real screen replaces the splash.
        inicializar();

    }

    /**
     * Shows the first real screen, then loads the archive so fArchivo is filled before the user
     * can open it.
     */
    private void inicializar(){
        /* El contrato de Localízame se muestra la primera vez que el usuario entra en la aplicación.
         * Para ello se consulta la db de contratos para saber si ya se mostró o no.
        */
         ver_Contrato();
        /* Cargamos todos los datos almacenados en el archivo local del usuario.
        */
         loadArchive();
         // get_DetalleServicio adds this command straight from the field, without a getter, so
         // that form must not be built before this line has run.
         backCommand8 = new Command("Atrás", Command.BACK, 1);
    }
    public Display getDisplay () {
        return Display.getDisplay(this);
    }

    /**
     * Clears the current screen, runs the empty destroyApp and then tells the platform the MIDlet
     * has ended. The exit confirmation, the contract's Cancelar and the wait canvas's Aceptar all
     * end here.
     */
    public void exitMIDlet () {
        getDisplay ().setCurrent (null);
        destroyApp (true);
        notifyDestroyed ();
    }

    /**
     * Handles commands attached to single form items and dispatches on the command's label text.
     * The labels created in loadArchive, fillExcursionForm and fillSearchForm must therefore stay
     * identical to the strings tested here. The item's text serves as the key that finds the
     * matching record.
     */
    public void commandAction(Command comandoDelItem, Item item) {
       String s=comandoDelItem.getLabel();
       if(s=="Detalles"){
           // Both excursion items and archive items carry Detalles. tipoMapaAMostrar, set when
           // either form was last filled or opened, tells which list the item came from.
           if(tipoMapaAMostrar==2){
                get_detalleExcursion().setText("");
                StringItem stringItem=(StringItem)item;
                String str= stringItem.getText();
                // The item text is the record's date, so the record whose date equals it supplies
                // the detail text. The loop does not stop at the first match, so when dates repeat
                // the last matching record wins.
                for(int i=0;(i<service.getExcursionCount());i++){
                    aloc=service.getExcursionRecord(i);
                    if(aloc.date.compareTo(str)==0){
                        get_detalleExcursion().setText(""+aloc.description);
                        // When both coordinates are exactly "0.0" there is nothing to map, so Ver
                        // Mapa is taken off the detail form; otherwise it is put back. Either way
                        // the coordinates are stored for that command and for zooming.
                        if(aloc.latitude.compareTo("0.0")==0 && aloc.longitude.compareTo("0.0")==0){
                            rLatitud=aloc.latitude;rLongitud=aloc.longitude;
                            get_DetallesExcursion().removeCommand(get_itemCmdDetalleExcVerMapa1());
                        }else{
                            rLatitud=aloc.latitude;rLongitud=aloc.longitude;
                            get_DetallesExcursion().addCommand(get_itemCmdDetalleExcVerMapa1());
                        }
                    }
                }
               // Shown after the scan even when no record matched, in which case the detail text
               // stays empty.
               Display.getDisplay(this).setCurrent(get_DetallesExcursion());
           }else if(tipoMapaAMostrar==3){
               StringItem stringItem=(StringItem)item;
                String str= stringItem.getText();
                // The form is cleared first, so only the matching row's detail text (column 2)
                // remains, replacing the initial empty item.
                get_Arch_Localizacion().deleteAll();
                for(int i=0;(i<totalArchivo);i++){
                    if(arrFinal[i][1].compareTo(str)==0){
                        get_Arch_Localizacion().append(arrFinal[i][2]);
                        Display.getDisplay(this).setCurrent(get_Arch_Localizacion());
                    }
                }
           }
       }else if(s=="Selecc."){
           // The nearby-place item is recognised by its label. Every other Selecc. item is a
           // person, and its text is a phone number already normalised by FormalizarTlf.
           if(item.getLabel()=="Lugar cercano:"){
              Display.getDisplay(this).setCurrent(get_BuscarServicio());
           }else{
                StringItem stringItem=(StringItem)item;
                String str= stringItem.getText();

                boolean enc=false;
                // Stops at the first LOCATABLE entry with that number and leaves it in rbp. The
                // answer to locatePerson is handled by mostrarPersona, which reads rbp to name the
                // result.
                for(int i=0;(i<service.getEntryCount())&&(enc==false);i++){
                        rbp=service.getEntry(i);
                        if((rbp.number.compareTo(str)==0)&&(rbp.type.compareTo("LOCATABLE")==0)){
                            enc=true;
                            service.locatePerson(str,this);
                        }
                }
            }
        }else if(s=="Modificar Alias"){
                StringItem stringItem=(StringItem)item;
                String str= stringItem.getText();
                // Trimmed so it compares equal to the entry numbers checked in the alias form's
                // Aceptar handler.
                sNumeroModAlias=str.trim();
                    Display.getDisplay(this).setCurrent(get_ModAlias());
        }else if(s=="Ver Mapa"){
            // Marks the map as an archive map, so zooming reloads from sRetLatitud and
            // sRetLongitud and Atrás returns to the Archivo form.
            tipoMapaAMostrar=3;
            StringItem stringItem=(StringItem)item;
            sSelectedTelefono=stringItem.getText();
            for(int i=0;(i<totalArchivo);i++){
                //SEGUN EL NUMERO DE TELEFONO DRADEVO
                if(arrFinal[i][1].compareTo(sSelectedTelefono)==0){
                    sRetLatitud=arrFinal[i][3].trim();
                    sRetLongitud=arrFinal[i][4].trim();
                    //Arancamos el thread para mostrarla imagende espera
                    mapThread=new Thread(create_amap(arrFinal[i][3].trim(),arrFinal[i][4].trim()));
                    get_amap().reset();
                    mapCanvas.finished=false;
                    // With es_mapa at 1, a Cancel on the wait canvas aborts this map load instead
                    // of a network request.
                    es_mapa=1;
                    mWaitCanvas.startAnimation();
                    //Mostramos el Waiting Canvas
                    Display.getDisplay(this).setCurrent(mWaitCanvas);
                    //arrancamos el thread
                    mapThread.start();
                }
            }
        }else if(s=="Borrar"){
           StringItem stringItem=(StringItem)item;
           sSelectedTelefono=stringItem.getText();
           for(int i=0;(i<totalArchivo);i++){
                   //SEGUN EL NUMERO DE TELEFONO DRADEVO
                   if(arrFinal[i][1].compareTo(sSelectedTelefono)==0){
                      // Only the row index is kept here. The store entry is removed only after
                      // Aceptar on the confirmation alert.
                      this.indiceAlmacenado=i;
                      //Activa la alarma de borrado
                      get_confBorrarArchivo().setString("¿Desea borrar esta localización?");
                      Display.getDisplay(this).setCurrent(get_confBorrarArchivo());
                   }
               }
       }
    }

    /**
     * Routes screen-level commands by comparing the source with the cached screen fields, then the
     * command with the cached command fields. Both comparisons use reference equality, so a screen
     * or command only matches if it came from its caching get_ method. Shared commands such as
     * cAceptar, cCancelar and cAtrasLocalizadores mean different things on different screens,
     * which is why the source is tested first.
     */
    public void commandAction(Command comandoDelItem, Displayable elementoQueOriginaLaAccion) {

       if(elementoQueOriginaLaAccion==lLocalizadores){
            // Quitar and the list's own select both only open the confirmation, and only when a
            // row is selected (index 0 or more).
            if (comandoDelItem==cQuitar){
                if(get_Localizadores().getSelectedIndex()>=0){
                    Display.getDisplay(this).setCurrent(get_ConfQuitar());
                }
            }else if(comandoDelItem == cvAyuda) {
                // from_menu 2 makes the help form's Aceptar return to this list. get_AyudaForm
                // must run before setHelpText, because setHelpText uses the fAyuda field directly.
                from_menu=2;
                get_AyudaForm();
                setHelpText(0);
                Display.getDisplay(this).setCurrent(fAyuda);

            }else if(comandoDelItem == cAtrasLocalizadores) {
                  Display.getDisplay(this).setCurrent(get_DradevoPpal());
            }else if(comandoDelItem == cAgregar) {
                Display.getDisplay(this).setCurrent(get_LocalizadorINP());
            }else if (comandoDelItem == List.SELECT_COMMAND){
                if(get_Localizadores().getSelectedIndex()>=0){
                   Display.getDisplay(this).setCurrent(get_ConfQuitar());
                }
            }
       }else if(elementoQueOriginaLaAccion==fBuscarServicio){
            if (comandoDelItem == cCancelar) {
                Display.getDisplay(this).setCurrent(get_Buscar());
            }else if(comandoDelItem == okCmdBuscarSvcioBuscar) {
               // Sends the typed description. The answer is shown by mostrarServicio, which also
               // stores the text as the alias for saving.
               service.searchService(get_valor().getString(),this);

            }
       }else if(elementoQueOriginaLaAccion==fConfQuitar){
            if (comandoDelItem == cCancelarConfSalida) {
                Display.getDisplay(this).setCurrent(get_Localizadores());
            }else if(comandoDelItem == cAceptar) {
                // Sends the selected row's text as the number. mostrarQuitarLocalizador reads the
                // selection again, so the selection must not change while the request runs.
                service.removeLocator(lLocalizadores.getString(get_Localizadores().getSelectedIndex()),this);
            }
      }else if(elementoQueOriginaLaAccion==fConfSalida){
            if (comandoDelItem == cCancelarConfSalida) {
                Display.getDisplay(this).setCurrent(get_DradevoPpal());
            }else if(comandoDelItem == cAceptar) {
                exitMIDlet();
            }
      }else if(elementoQueOriginaLaAccion==fAcercaDe){
            if (comandoDelItem == cAceptar) {
                Display.getDisplay(this).setCurrent(get_DradevoPpal());
            }
      }else if(elementoQueOriginaLaAccion==fAgrLocalizador){
            if (comandoDelItem == cAceptar) {
                int i      =0;
                int enc    =0;
                // The field accepts at most 9 characters, so any shorter entry is rejected and
                // only exactly 9 characters go on. get_Error() runs first because updateErrorText
                // writes to the fError field directly.
                if(locator.size()<9){
                    from_menu=2;
                    get_Error();
                    updateErrorText();
                    Display.getDisplay(this).setCurrent(fError);
                }else{
                    // Looks for the same number already in the list. If it is found, nothing is
                    // sent and the form stays as it is. For example, re-adding the number in the
                    // second row sets enc to 1 when i is 1, so addLocator is skipped.
                    while ((i<lLocalizadores.size()) && (enc==0)){
                        String miLoc=locator.getString();
                        String sLoc =lLocalizadores.getString(i);
                        if (miLoc.compareTo(sLoc)==0){
                          enc=1;
                        }
                        i=i+1;
                    }
                    if(enc==0){
                        // The answer arrives in mostrarAgregarLocalizador together with the same
                        // number string.
                        service.addLocator(locator.getString(),this);
                    }

                }
            }else if(comandoDelItem == cCancelar) {
                Display.getDisplay(this).setCurrent(get_Localizadores());
            }
      }else if(elementoQueOriginaLaAccion==lExcursion){
            if(comandoDelItem == cvAyuda) {
                from_menu=4;
                get_AyudaForm();
                // The selected row picks the help text: 0 for start, 1 for end, 2 for the last
                // excursion.
                setHelpText(get_Excursion().getSelectedIndex());
                Display.getDisplay(this).setCurrent(fAyuda);

            }else if(comandoDelItem == cAtrasLocalizadores) {
                  Display.getDisplay(this).setCurrent(get_DradevoPpal());
            }else if (comandoDelItem == List.SELECT_COMMAND){
                // Row order must match the list built in get_Excursion. Starting an excursion
                // first asks for the duration on this device; ending one and showing the last one
                // go straight to the service.
                switch(get_Excursion().getSelectedIndex()){
                    case 0:Display.getDisplay(this).setCurrent(get_IniciarExcursionDuracion());
                    break;
                    case 1:
                    service.endExcursion(this);
                    break;

                    case 2:
                    service.lastExcursion(this);
                    break;
                }
            }
      }else if(elementoQueOriginaLaAccion==lAjustes){
          if (comandoDelItem == List.SELECT_COMMAND){
              // Indices follow the order in get_Ajustes. Rows 0, 1 and 3 show a confirmation alert
              // with the settings list as the next screen, and the service is called only after
              // that alert's Aceptar. Row 4 queries the schedule at once, and row 2 opens the time
              // form.
              switch(get_Ajustes().getSelectedIndex()){
                  case 0:Display.getDisplay(this).setCurrent(get_PermiteLocalizarme(),get_Ajustes());
                  break;
                  case 1:Display.getDisplay(this).setCurrent(get_noLocalizado(),get_Ajustes());
                  break;
                  case 2:Display.getDisplay(this).setCurrent(get_ModificarHorario());
                  break;
                  case 3:Display.getDisplay(this).setCurrent(get_RestaurarHorario(),get_Ajustes());
                  break;
                  case 4:
                  service.querySchedule(this);
                  break;
              }//FIN CASE


          }else if(comandoDelItem == cvAyuda) {
                from_menu=3;
                get_AyudaForm();
                setHelpText(get_Ajustes().getSelectedIndex());
                Display.getDisplay(this).setCurrent(fAyuda);
          }else if(comandoDelItem == cAtrasLocalizadores) {
                  Display.getDisplay(this).setCurrent(get_DradevoPpal());
          }

      }else if(elementoQueOriginaLaAccion==fVisorMapas){
          if (comandoDelItem == cAtrasLocalizadores) {
              Display.getDisplay(this).setCurrent(get_DetallesExcursion());
          }
      }else if(elementoQueOriginaLaAccion==fModAlias){
          // The alias is trimmed first, so leading and trailing spaces pass and only inner spaces
          // fail sinEspacios and bring up fValidarAlias. For example, " ana " becomes "ana" and is
          // sent, while "ana m" is refused.
          if (comandoDelItem == cAceptar) {
              sapodo=get_txtFieldModAlias().getString().trim();
              if(sinEspacios(sapodo)){
                  LocatorEntry entry=new LocatorEntry();
                  // i starts at -1 and is incremented before each read, so when the loop ends on a
                  // match, i is that entry's index. modifyAlias passes the index on to
                  // mostrarModAlias.
                  int i = -1;
                  boolean enc=false;
                  while ((i < (service.getEntryCount()-1)) && (enc==false)){
                     i=i+1;
                     entry=service.getEntry(i);
                     if ((entry.number.compareTo(sNumeroModAlias)==0)&&(entry.type.compareTo("LOCATABLE")==0)){
                         enc=true;
                     }
                  }
                  if(enc){
                    // If no LOCATABLE entry matches, nothing is sent and the alias form stays
                    // showing.
                    service.modifyAlias(get_txtFieldModAlias().getString().trim(),entry.number,i,this);
                  }

              }else{
                  Display.getDisplay(this).setCurrent(get_ValidarAlias());
              }
          }else if(comandoDelItem == cCancelar) {
              Display.getDisplay(this).setCurrent(get_Buscar());
          }
      }else if(elementoQueOriginaLaAccion==lPrincipal){
          if (comandoDelItem == cAcercaDe) {
              Display.getDisplay(this).setCurrent(get_AcercaDe(),get_DradevoPpal());
          }else if(comandoDelItem == List.SELECT_COMMAND){
              // Indices follow the items in get_DradevoPpal. For the first three, entries are
              // loaded once: operacion records which screen mostarLista should open afterwards,
              // and while misdatos is true later choices use the loaded entries.
              int answerIndex = get_DradevoPpal().getSelectedIndex();
              switch(answerIndex){

                  case 0:
                         if(misdatos==false){
                             operacion=0;
                             service.loadEntries(this);
                          }else{
                            // The search form is rebuilt from service.entries every time, so alias
                            // and list changes made since the last visit show up.
                            showSearch(get_Buscar());
                            Display.getDisplay(this).setCurrent(get_Buscar());
                          }

                  break;
                  case 1:
                       if(misdatos==false){
                             operacion=1;
                             service.loadEntries(this);
                       }else{
                           showLocators(get_Localizadores());
                           Display.getDisplay(this).setCurrent(get_Localizadores());
                       }
                  break;
                  case 2:if(misdatos==false){
                              operacion=2;
                              service.loadEntries(this);
                         }else{
                             get_Ajustes();
                             Display.getDisplay(this).setCurrent(get_Ajustes());
                         }
                  break;
                  case 3:
                      Display.getDisplay(this).setCurrent(get_Excursion());
                  break;
                  case 4:
                      // Set to 3 so that Detalles on the archive items goes to the archive branch
                      // of the item handler, even if the excursion form was filled in between.
                      tipoMapaAMostrar=3;
                      Display.getDisplay(this).setCurrent(get_Archivo());
                  break;
              }//FIN CASE
          } else if (comandoDelItem == cvAyuda) {
                from_menu=0;
                get_AyudaForm();
                setHelpText(get_DradevoPpal().getSelectedIndex());
                Display.getDisplay(this).setCurrent(fAyuda);

          }else if (comandoDelItem == cSalir) {
             // The main list is given as the next screen. The alert's own commands decide between
             // exiting and returning.
             Display.getDisplay(this).setCurrent(get_ConfSalida(),get_DradevoPpal());
          }else if(comandoDelItem == cInformacionPrecio) {
             // The answer is shown by mostrarInfo in the prices alert.
             service.requestInfo(this);
          }

      }else if(elementoQueOriginaLaAccion==fArch_Localizacion){
          if(comandoDelItem == cAtrasLocalizadores) {
                Display.getDisplay(this).setCurrent(get_Archivo());
          }

      }else if(elementoQueOriginaLaAccion==fBuscar){
          if(comandoDelItem == backCmdBuscarAtras) {
                Display.getDisplay(this).setCurrent(get_DradevoPpal());
          }
      }else if(elementoQueOriginaLaAccion==fRdoServicio){
          // Saves mloc unless an archived row already has its date as item text, then reloads the
          // archive. The confirmation alert appears in both cases.
          if(comandoDelItem == itemCmdRdoSvcioGuardar1) {
                   boolean enc=false;
                   for(int i=0;i<totalArchivo;i++){
                        if(arrFinal[i][1].compareTo(mloc.date)==0){
                            enc=true;
                        }
                   }
                   if(enc==false){
                        archiveDb.addEntry(mloc.alias,mloc.date,mloc.description,mloc.latitude,mloc.longitude);
                        loadArchive();
                   }
                   Display.getDisplay(this).setCurrent(get_LocalizacionArchivada());
          }else if(comandoDelItem == backCmdRdoSvcioAtras3) {
                 Display.getDisplay(this).setCurrent(get_Buscar());
          }else if(comandoDelItem == itemCmdRdoSvcioLlamar1) {
              try {
                // platformRequest with a tel: URL asks the phone to call the number taken from the
                // last service result. If the platform cannot handle the request, the exception is
                // only printed.
                platformRequest("tel:"+this.sNumeroTelefono);
              } catch (ConnectionNotFoundException e) {
                 System.out.println(e);
              }
          }

      }else if(elementoQueOriginaLaAccion==fRdoTelefono){
          if(comandoDelItem == itemCmdRdoTfnoGuardar1) {
            boolean enc=false;
            for(int i=0;i<totalArchivo;i++){
                 if(arrFinal[i][1].compareTo(mloc.date)==0){
                     enc=true;
                 }
            }
            if(enc==false){
                 archiveDb.addEntry(mloc.alias,mloc.date,mloc.description,mloc.latitude,mloc.longitude);
                 loadArchive();
            }
            Display.getDisplay(this).setCurrent(get_LocalizacionArchivada());
          }else if(comandoDelItem == itemCmdRdoTfnoVerMapa1) {
            // The person map always starts at zoom 0. The canvas fields are set directly, because
            // create_amap only passes new coordinates to a canvas that already exists.
            tipoMapaAMostrar=1;
            Zoom=0;
            mapThread=new Thread(create_amap(mloc.latitude.trim(),mloc.longitude.trim()));
            mapCanvas.zoom        = Zoom;
            mapCanvas.finished    = false;
            mapCanvas.painted     = false;
            es_mapa=1;
            mWaitCanvas.startAnimation();
            Display.getDisplay(this).setCurrent(mWaitCanvas);
            mapThread.start();
          }else if(comandoDelItem == BackCmdRdoTfnoAtras1) {
                Display.getDisplay(this).setCurrent(get_Buscar());
          }

      }else if(elementoQueOriginaLaAccion==fDetalleExcursion){
          if(comandoDelItem == backCmdDetalleExcAtras) {
                Display.getDisplay(this).setCurrent(get_Excursion());
          }else if(comandoDelItem == itemCmdDetalleExcVerMapa1) {

            // Uses the coordinates stored by the Detalles handler. This command is on the form
            // only when those coordinates are not both "0.0".
            tipoMapaAMostrar=2;
            mapThread=new Thread(create_amap(rLatitud.trim(),rLongitud.trim()));
            get_amap().reset();
            mapCanvas.finished=false;
            es_mapa=1;
            mWaitCanvas.startAnimation();
            Display.getDisplay(this).setCurrent(mWaitCanvas);
            mapThread.start();
          }
      }else if(elementoQueOriginaLaAccion==fIniciarExcursionDuracion){
          if(comandoDelItem == cancelCmdExcDuraCancelar) {
                Display.getDisplay(this).setCurrent(get_Excursion());
          }else if(comandoDelItem == okCmdIniciarExcDurAceptar) {
                // Only the exact texts 3, 6 and 12 pass after trimming. An entry such as "03" or
                // "24" clears the field and shows the 2 s error alert, after which the display
                // goes back to this form.
                if((textField1.getString().trim().compareTo("3")==0)||(textField1.getString().trim().compareTo("6")==0)||(textField1.getString().trim().compareTo("12")==0)){
                    Display.getDisplay(this).setCurrent(get_IniciarExcursionNumTel());
                }else{
                    textField1.setString("");
                    get_Error().setString("La duración de la excursion debe ser 3, 6 o 12 horas");
                    Display.getDisplay(this).setCurrent(get_Error());
                }
          }
      }else if(elementoQueOriginaLaAccion==fIniciarExcursionNumTel){
          if(comandoDelItem == okCmdExcNumAceptar) {
                // Sends the trimmed duration text from the previous form along with the monitor's
                // number. mostarIniciarExcursion handles the answer.
                service.startExcursion(textField1.getString().trim(),textField2.getString(),this);
          }else if(comandoDelItem == cancelCmdExcNumCancelar) {
                Display.getDisplay(this).setCurrent(get_Excursion());
          }
      }else if(elementoQueOriginaLaAccion==fArchivo){
          if(comandoDelItem == backCmdArchivoAtras) {
                Display.getDisplay(this).setCurrent(get_DradevoPpal());
          }else if(comandoDelItem == helpCmdArchivoAyuda) {
                from_menu=5;
                get_AyudaForm();
                setHelpText(0);
                Display.getDisplay(this).setCurrent(fAyuda);
          }

      }else if(elementoQueOriginaLaAccion==fDetalleServicio){
          if(comandoDelItem == itemCmdDetalleSvcioLlamar) {

          }else if(comandoDelItem == backCommand8) {
                Display.getDisplay(this).setCurrent(get_Archivo());
          }

      }else if(elementoQueOriginaLaAccion==fConsultarHorario){
          if(comandoDelItem == backCmdConsulHorarioAtras) {
                Display.getDisplay(this).setCurrent(get_Ajustes());
          }
      }else if(elementoQueOriginaLaAccion==fModificarHorario){
          if(comandoDelItem == cancelCmdModifHorarioCancelar) {
              Display.getDisplay(this).setCurrent(get_Ajustes());
          }else if(comandoDelItem == okCmdModifHorarioAceptar) {

              // Date.toString() uses the fixed layout "EEE MMM dd HH:mm:ss zzz yyyy", so
              // characters 11 to 15 are the HH:mm time. All four fields are cut the same way.
              String desde1=dateFielddesde1.getDate().toString().substring(11,16);
              String hasta1=dateFieldhasta1.getDate().toString().substring(11,16);
              String desde2=dateFielddesde2.getDate().toString().substring(11,16);
              String hasta2=dateFieldhasta2.getDate().toString().substring(11,16);
              // Sends the four times; mostrarModificarHorario shows the outcome.
              service.modifySchedule(desde1,hasta1,desde2,hasta2,this);

          }
      }else if(elementoQueOriginaLaAccion==fContratoDradevo){
          // Cancelar on the contract closes the MIDlet. ver_Contrato has already recorded the
          // contract, so it is not shown again on the next run.
          if(comandoDelItem == okCmdContratoAceptar) {
            Display.getDisplay(this).setCurrent(get_DradevoPpal());
          }else if(comandoDelItem == cancelCmdContratoCancelar) {
            exitMIDlet();
          }
      }else if(elementoQueOriginaLaAccion==fValidarAlias){
          if(comandoDelItem == okCmdValidarAliasAceptar) {
                Display.getDisplay(this).setCurrent(get_ModAlias());
          }

      }else if(elementoQueOriginaLaAccion==fPermiteLocalizarme){
            if(comandoDelItem == cAceptar) {
                service.enableLocation(this);
            }else if(comandoDelItem == cCancelar) {
                  Display.getDisplay(this).setCurrent(get_Ajustes());
            }

      }else if(elementoQueOriginaLaAccion==fNoLocalizado){
          if(comandoDelItem == cCancelarNoLocalizado) {
                Display.getDisplay(this).setCurrent(get_Ajustes());
          }else if(comandoDelItem == cAceptarNoLocalizado) {
              service.disableLocation(this);
          }
      }else if(elementoQueOriginaLaAccion==fVerExcursionForm){
          if(comandoDelItem == cAtrasLocalizadores) {
                Display.getDisplay(this).setCurrent(get_Excursion());
          }
      }else if(elementoQueOriginaLaAccion==fRestaurarHorario){
          if(comandoDelItem == OKRestaurarHorario) {
              // All four time fields go back to 0 ms, so the modify form shows the same initial
              // time it had when first built. The service then restores the schedule, and
              // mostrarRestaurarHorario handles the answer.
              auxDate.setTime(0);

              get_dateFielddesde1().setDate(auxDate);
              get_dateFieldhasta1().setDate(auxDate);
              get_dateFielddesde2().setDate(auxDate);
              get_dateFieldhasta2().setDate(auxDate);

              service.restoreSchedule(this);

          }else if(comandoDelItem == cCancelar) {
                Display.getDisplay(this).setCurrent(get_Ajustes());
          }
      }else if(elementoQueOriginaLaAccion==alertInforPrecios){
           if(comandoDelItem == cAceptar) {
                 Display.getDisplay(this).setCurrent(get_DradevoPpal());
           }
      }else if(elementoQueOriginaLaAccion==formError ){
          // preError names the flow that opened this form: 0 goes back to the locator list, and 1
          // to 3 end on the settings list. Each of these cases resets preError to -1, and any
          // other value leaves this form showing.
          if (comandoDelItem == cBackLocalizadores){
              switch (this.preError){
                 case 0:Display.getDisplay(this).setCurrent(get_Localizadores());
                 preError=-1;
                 break;
                 case 1:Display.getDisplay(this).setCurrent(get_Ajustes());
                 preError=-1;
                 case 2:Display.getDisplay(this).setCurrent(get_Ajustes());
                 preError=-1;
                 case 3:Display.getDisplay(this).setCurrent(get_Ajustes());
                 preError=-1;
                 break;
              }
          }else if (comandoDelItem == cAceptar){
              // Aceptar ends on the same screens as Atrás above for each preError value, and also
              // resets preError to -1.
              switch (this.preError){
                  case 0:
                      preError=-1;
                  Display.getDisplay(this).setCurrent(get_Localizadores());
                  break;
                  case 1:
                      Display.getDisplay(this).setCurrent(get_Ajustes());preError=-1;
                  case 2:
                      Display.getDisplay(this).setCurrent(get_Ajustes());preError=-1;
                  case 3:
                      Display.getDisplay(this).setCurrent(get_Ajustes());preError=-1;
                  break;
              }
          }
      }else if(elementoQueOriginaLaAccion==fConfBorrarArchivo ){
          if (comandoDelItem == cCancelar){
              Display.getDisplay(this).setCurrent(get_Archivo());
          }else if(comandoDelItem == cAtras) {
          }else if (comandoDelItem == cAceptar){
              // Removes the row Borrar chose, then rebuilds arrFinal and the form so row indices
              // keep matching the store for the next deletion.
              archiveDb.removeEntry(this.indiceAlmacenado);
              loadArchive();
              Display.getDisplay(this).setCurrent(get_Archivo());
          }
       }else if(elementoQueOriginaLaAccion==formSinConexion ){
           if (comandoDelItem == cCancelar){
              Display.getDisplay(this).setCurrent(get_DradevoPpal());
           }else if (comandoDelItem == cAceptar){
               Display.getDisplay(this).setCurrent(get_DradevoPpal());
           }
        }else if(elementoQueOriginaLaAccion==fErrorLista ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_DradevoPpal());
            }
        }else if(elementoQueOriginaLaAccion==fErrorPersona ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_Buscar());
            }
        }else if(elementoQueOriginaLaAccion==fErrorModAlias ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_ModAlias());
            }
        }else if(elementoQueOriginaLaAccion==fErrorAgrLocalizador ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_Localizadores());
            }
        }else if(elementoQueOriginaLaAccion==fErrorModHorario ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_Ajustes());
            }
        }else if(elementoQueOriginaLaAccion==fErrorConfHorario ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_Ajustes());
            }
        }else if(elementoQueOriginaLaAccion==fErrorTermExcursion ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_Excursion());
            }
        }else if(elementoQueOriginaLaAccion==fErrorInExcursion ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_Excursion());
            }
        }else if(elementoQueOriginaLaAccion==fErrorUltExcursion ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(get_Excursion());
            }
        }else if(elementoQueOriginaLaAccion==fAlertMapa ){
            if(comandoDelItem == cAtras) {
                Display.getDisplay(this).setCurrent(mapCanvas);
            }
        }else if(elementoQueOriginaLaAccion==fAyuda ){
            if (comandoDelItem == cAceptar){
                // from_menu decides where help returns. 0 and any value not listed go to the main
                // list.
                switch(from_menu){
                    case 1:Display.getDisplay(this).setCurrent(get_Buscar());
                    break;
                    case 2:Display.getDisplay(this).setCurrent(get_Localizadores());
                    break;
                    case 3:Display.getDisplay(this).setCurrent(get_Ajustes());
                    break;
                    case 4:Display.getDisplay(this).setCurrent(get_Excursion());
                    break;
                    case 5:Display.getDisplay(this).setCurrent(get_Archivo());
                    break;
                    default:  Display.getDisplay(this).setCurrent(get_DradevoPpal());
                    break;
                }
            }
        }else if(elementoQueOriginaLaAccion==mapCanvas ){
            // The three zoom commands reload the map at a new level through hacer_zoom. Atrás
            // releases the canvas and returns according to how the map was opened.
            if(comandoDelItem == AcercarMapa) {
                hacer_zoom(0);
            }else if(comandoDelItem == AlejarMapa) {
                hacer_zoom(1);
            }else if(comandoDelItem == RestaurarMapa) {
                hacer_zoom(2);
            }else if(comandoDelItem == iVisorMapasAtras) {
                // release runs before the map is left. A type 2 map returns to the excursion list,
                // not to the detail form.
                mapCanvas.release();
                if(tipoMapaAMostrar==1){
                    Display.getDisplay(this).setCurrent(get_RdoTelefono());
                }else if(tipoMapaAMostrar==2){
                    Display.getDisplay(this).setCurrent(get_Excursion());
                }else if(tipoMapaAMostrar==3){
                    Display.getDisplay(this).setCurrent(get_Archivo());
                }
            }
        }else if(elementoQueOriginaLaAccion==mWaitCanvas ){
            if (comandoDelItem == cCancelar){

                // During a map load the canvas is aborted, released and dropped, and its thread is
                // interrupted. The cancelled flag stops a second Cancel from repeating this, and
                // with mapCanvas null the next create_amap builds a fresh canvas.
                if(es_mapa==1){
                    if(mapCanvas.cancelled==false){
                        mapCanvas.cancelled=true;
                        es_mapa=0;
                        mapCanvas.abort(tipoMapaAMostrar,this);
                        mapCanvas.release();
                        mapCanvas=null;
                        System.gc();
                        if (mapThread!=null) {
                           mapThread.interrupt();
                        }
                        mapThread=null;
                        System.gc();
                        mWaitCanvas.stopAnimation();
                    }
                }else{
                     // For a network request, the wait canvas and the service are both marked
                     // cancelled before service.cancel() runs, and the pending request reference
                     // is cleared. The check on service.cancelled skips a repeated Cancel.
                     if(service.cancelled==false) {
                         mWaitCanvas.cancelled=true;
                         mWaitCanvas.removeCommand(get_AceptarCmd());
                         mWaitCanvas.stopAnimation();
                         service.cancelled=true;
                         service.cancel();
                         if(service.currentRequest!=null) {
                             service.currentRequest=null;
                             System.gc();
                         }
                     }
               }
            }else if (comandoDelItem == cAceptar){
                // Aceptar on the wait canvas leaves the application.
                exitMIDlet();
            }
        }
    }

    /**
     * Builds the main list once. The item order here must match the indices handled for lPrincipal
     * in commandAction and in case 0 of setHelpText. An image whose file fails to load comes back
     * null, and List accepts null image elements.
     */
    public List get_DradevoPpal() {
        if (lPrincipal == null) {
            lPrincipal = new List("Localízame", List.IMPLICIT, new String[] {
                "Buscar", "Quién me puede localizar", "Ajustes", "Excursión", "Archivo"}, new Image[] {
                get_image1(),get_image2(),get_image3(),get_image4(),get_image5()});
            lPrincipal.addCommand(get_helpCmdLocalizAyuda());
            lPrincipal.addCommand(get_itemCmdPpalAcercade());
            lPrincipal.addCommand(get_itemCmdPpalSalir());
            lPrincipal.addCommand(get_OKInforPrecio());
            lPrincipal.setCommandListener(this);
            lPrincipal.setSelectedFlags(new boolean[] {false, false, false, false, false});
            lPrincipal.setFitPolicy(Choice.TEXT_WRAP_ON);
        }
        return lPrincipal;
    }

    public Command get_OpcionesBuscar() {
        if (cOpciones == null) {
            cOpciones = new Command("Opciones", Command.OK, 1);
        }
            return cOpciones;
    }

    /**
     * Like the other get_ methods here, this creates the object on its first call and returns the
     * cached one afterwards. The same help command is placed on several screens, so commandAction
     * tells the uses apart by their source.
     */
    public Command get_helpCmdLocalizAyuda() {
        if (cvAyuda == null) {
            cvAyuda = new Command("Ayuda", Command.HELP, 1);
        }
            return cvAyuda;
    }

    public Command get_OKRestaurarHorario() {
        if (cOKRestaurarHorario == null) {
            cOKRestaurarHorario = new Command("Aceptar", Command.OK, 1);
        }
            return cOKRestaurarHorario;
    }

    public Command get_itemCmdPpalAcercade() {
        if (cAcercaDe == null) {
            cAcercaDe = new Command("Acerca de", Command.ITEM, 1);
        }
            return cAcercaDe;
    }

    public Command get_itemCmdPpalSalir() {
        if (cSalir == null) {
            cSalir = new Command("Salir", Command.EXIT, 1);
        }
            return cSalir;
    }

    /**
     * The FOREVER timeout keeps the confirmation up until a command is pressed. With this class as
     * its listener, Aceptar and Cancelar reach commandAction, which exits or returns to the main
     * list.
     */
    public Alert get_ConfSalida() {
        if (fConfSalida == null) {
            fConfSalida =new Alert("Salir","¿Desea abandonar la aplicación?",null,AlertType.CONFIRMATION);
            fConfSalida.addCommand(get_AceptarCmd());
            fConfSalida.addCommand(get_CancelCmdConfSalidaCancelar());
            fConfSalida.setCommandListener(this);
            fConfSalida.setTimeout(Alert.FOREVER);
        }
        return fConfSalida;
    }

    public Command get_CancelCmdConfSalidaCancelar() {
        if (cCancelarConfSalida == null) {
            cCancelarConfSalida = new Command("Cancelar", Command.CANCEL, 1);
        }
            return cCancelarConfSalida;
    }

    public Alert get_AcercaDe() {
        if (fAcercaDe == null) {
            fAcercaDe = new Alert("Acerca de...", "Localízame: Version 1.00 Desarrollado por Ejemplo Software S.A. Copyrigth(c) 2005 http://www.ejemplo.example", null, AlertType.INFO);
            fAcercaDe.addCommand(get_AceptarCmd());
            fAcercaDe.setCommandListener(this);
            fAcercaDe.setTimeout(Alert.FOREVER);
        }
        return fAcercaDe;
    }

    public Command get_AtrasCmd() {
        if (cAtras == null) {
            cAtras = new Command("Atrás", Command.BACK, 1);
        }
            return cAtras;
    }

    /**
     * One Atrás command object serves the locator, settings, excursion, archived-location,
     * map-viewer and excursion-view screens. commandAction gives each source its own destination.
     */
    public Command get_BackVerExcursion() {
        if (cAtrasLocalizadores == null) {
            cAtrasLocalizadores = new Command("Atrás", Command.BACK, 1);
        }
            return cAtrasLocalizadores;
    }

    /**
     * Starts empty. fillLocatorList fills it after the entries load, and the add and remove
     * callbacks keep it in step with service.entries.
     */
    public List get_Localizadores() {
        if (lLocalizadores == null) {
            lLocalizadores = new List("Quién me puede localizar", List.IMPLICIT, new String[] {
                }, new Image[] {
                });
            lLocalizadores.addCommand(get_BackVerExcursion());
            lLocalizadores.addCommand(get_ItemCmdLocalizAgregar());
            lLocalizadores.addCommand(get_ItemCmdLocalizQuitar());
            lLocalizadores.addCommand(get_helpCmdLocalizAyuda());
            lLocalizadores.setCommandListener(this);
            lLocalizadores.setSelectedFlags(new boolean[] {
                });
        }
            return lLocalizadores;
    }

    public Command get_ItemCmdLocalizAgregar() {
        if (cAgregar == null) {
            cAgregar = new Command("Agregar", Command.ITEM, 1);
        }
            return cAgregar;
    }

    public Command get_ItemCmdLocalizQuitar() {
        if (cQuitar == null) {
            cQuitar = new Command("Quitar", Command.ITEM, 1);
        }
            return cQuitar;
    }

    /**
     * Row order must match the switch for lAjustes in commandAction and case 3 of setHelpText.
     */
    public List get_Ajustes() {
        if (lAjustes == null) {
            lAjustes = new List("Ajustes", List.IMPLICIT, new String[] {
                "Localizable", "No localizable", "Modificar horario", "Restaurar horario","Consultar horario"}, new Image[] {get_image7(),get_image8(),get_image19(),get_image11(),get_image10()});
            lAjustes.addCommand(get_BackVerExcursion());
            lAjustes.addCommand(get_helpCmdLocalizAyuda());
            lAjustes.setCommandListener(this);
            lAjustes.setSelectedFlags(new boolean[] {false, false, false, false, false});
            lAjustes.setFitPolicy(Choice.TEXT_WRAP_ON);
        }
            return lAjustes;
    }

    /**
     * Row order must match the switch for lExcursion in commandAction and case 4 of setHelpText.
     */
    public List get_Excursion() {
        if (lExcursion == null) {
            lExcursion = new List("Excursión", List.IMPLICIT, new String[] {
                "Iniciar excursión", "Finalizar excursión", "Ver última excursión"}, new Image[] {
                get_image12(),get_image13(),get_image14()});
            lExcursion.addCommand(get_BackVerExcursion());
            lExcursion.addCommand(get_helpCmdLocalizAyuda());
            lExcursion.setCommandListener(this);
            lExcursion.setSelectedFlags(new boolean[] {
                false, false, false});
            lExcursion.setFitPolicy(Choice.TEXT_WRAP_ON);
        }
            return lExcursion;
    }

    public Command get_mapa() {
        if (iVerMapa == null) {
            iVerMapa = new Command("Ver mapa", Command.OK, 1);
        }
            return iVerMapa;
    }

    public Command get_borrar() {
        if (iBorrar == null) {
            iBorrar = new Command("Borrar", Command.OK, 1);
        }
            return iBorrar;
    }

    public Command get_cancelLocalizarme() {
        if (cCancelar1 == null) {
            cCancelar1 = new Command("Cancel", Command.BACK, 1);
        }
            return cCancelar1;
    }

    /**
     * Holds the search text field. Buscar sends its text to searchService, and Cancelar returns to
     * the search form.
     */
    public Form get_BuscarServicio() {
        if (fBuscarServicio == null) {
            fBuscarServicio = new Form("Buscar Servicio", new Item[] {
                get_valor()});
            fBuscarServicio.addCommand(get_cancelarCmd());
            fBuscarServicio.addCommand(get_OKCmdBuscarSvcioBuscar());
            fBuscarServicio.setCommandListener(this);
        }
            return fBuscarServicio;
    }



    public Form get_ModAlias() {
        if (fModAlias == null) {
            fModAlias = new Form("Modificar Alias", new Item[] {
                get_txtFieldModAlias()});
            fModAlias.addCommand(get_AceptarCmd());
            fModAlias.addCommand(get_cancelarCmd());
            fModAlias.setCommandListener(this);
        }
            return fModAlias;
    }

    /**
     * Capped at 9 characters of any kind. Spaces are checked later by sinEspacios in the Aceptar
     * handler.
     */
    public TextField get_txtFieldModAlias() {
        if (txtFieldModAlias == null) {
            txtFieldModAlias = new TextField("Especifique el alias que desea asignar a este número", "", 9, TextField.ANY);
            txtFieldModAlias.setInitialInputMode("");
        }
            return txtFieldModAlias;
    }

    public Form get_LocalizadorINP() {
        if (fAgrLocalizador == null) {
            fAgrLocalizador = new Form(null, new Item[] {
                get_locator()});
            fAgrLocalizador.addCommand(get_AceptarCmd());
            fAgrLocalizador.addCommand(get_cancelarCmd());
            fAgrLocalizador.setCommandListener(this);
        }
            return fAgrLocalizador;
    }

    /**
     * PHONENUMBER field capped at 9 characters. Together with the size check in commandAction, it
     * lets only exactly 9 characters through.
     */
    public TextField get_locator() {
        if (locator == null) {
            locator = new TextField("Número de teléfono al que permitirá que lo localice", "", 9, TextField.PHONENUMBER);
        }
            return locator;
    }

    /**
     * Alert with no listener and a 2000 ms timeout, so when it closes the display returns to the
     * screen that was current before it. Each caller sets its text.
     */
    public Alert get_Error() {
        if (fError == null) {
            fError = new Alert(null,"",null,AlertType.INFO);
            fError.setTimeout(2000);
        }
            return fError;
    }

    /**
     * Stays up until a command is pressed. Aceptar sends the selected row to removeLocator, and
     * the cancel command returns to the locator list.
     */
    public Alert get_ConfQuitar() {
        if (fConfQuitar == null) {
            fConfQuitar =new Alert(null,"¿Desea impedir que este número le localice?",null,AlertType.CONFIRMATION);
            fConfQuitar.addCommand(get_AceptarCmd());
            fConfQuitar.addCommand(get_CancelCmdConfSalidaCancelar());
            fConfQuitar.setCommandListener(this);
            fConfQuitar.setTimeout(Alert.FOREVER);
        }
        return fConfQuitar;
    }

    /**
     * The archive Detalles handler clears this form and appends the detail text itself, so the
     * empty text item placed here is removed on first use.
     */
    public Form get_Arch_Localizacion() {
        if (fArch_Localizacion == null) {
            fArch_Localizacion = new Form("Localización archivada", new Item[] {get_location_text()});
            fArch_Localizacion.addCommand(get_BackVerExcursion());
            fArch_Localizacion.setCommandListener(this);
        }
            return fArch_Localizacion;
    }


    public StringItem get_location_text() {
        if (location_text == null) {
            location_text = new StringItem("", "");
        }
            return location_text;
    }

    public Form get_VisorMapas() {
        if (fVisorMapas == null) {
            fVisorMapas = new Form("Mapa", new Item[] {});
            fVisorMapas.addCommand(get_BackVerExcursion());
            fVisorMapas.setCommandListener(this);
        }
            return fVisorMapas;
    }

    public Command get_backCommand1() {
        if (iVisorMapasAtras == null) {
            iVisorMapasAtras = new Command("Atrás", Command.BACK, 1);
        }
            return iVisorMapasAtras;
    }

    public Ticker get_ticker1() {
        if (ticker1 == null) {
            ticker1 = new Ticker("<Enter Ticker Text>");
        }
            return ticker1;
    }

    /**
     * The images are loaded from the application's resources. A failed load is ignored and leaves
     * the field null, so a later call tries again and callers may receive null.
     */
    public Image get_imgBuscarPersona() {
        if (imgBuscarPersona == null) {
            try {
                imgBuscarPersona = Image.createImage("/images/buscarpersona.png");
            } catch (IOException e) {
            }
        }
            return imgBuscarPersona;
    }

    public Image get_imgBuscarServicio() {
        if (imgBuscarServicio == null) {
            try {
                imgBuscarServicio = Image.createImage("/images/buscarservicio.png");
            } catch (IOException e) {
            }
        }
            return imgBuscarServicio;
    }

    public Image get_imgLineaSeparador() {
        if (imgLineaSeparador == null) {
            try {
                imgLineaSeparador = Image.createImage("/images/LineaSeparador.png");
            } catch (IOException e) {
            }
        }
            return imgLineaSeparador;
    }

    /**
     * Bullet image used by the archive, excursion and locator lists. It reads the same resource as
     * get_image15 but caches it in a separate field.
     */
    public Image get_imgPuntoAzul() {
        if (imgPuntoAzul == null) {
            try {
                imgPuntoAzul = Image.createImage("/images/item.png");
            } catch (IOException e) {
            }
        }
            return imgPuntoAzul;
    }

    /**
     * The medium proportional font set on the result, error, help and contract text items.
     */
    public Font get_font1() {
        if (font1 == null) {
            font1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
            return font1;
    }

    public Font get_font2() {
        if (font2 == null) {
            font2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
        }
            return font2;
    }

    public Font get_font3() {
        if (font3 == null) {
            font3 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
        }
            return font3;
    }

    public Command get_itemCommand1() {
        if (itemCommand1 == null) {
            itemCommand1 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand1;
    }

    public Command get_itemCommand2() {
        if (itemCommand2 == null) {
            itemCommand2 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand2;
    }

    public Command get_itemCommand3() {
        if (itemCommand3 == null) {
            itemCommand3 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand3;
    }

    public Command get_AceptarLocalizarme() {
        if (iAceptarLocalizarme == null) {
            iAceptarLocalizarme = new Command("Más Detalles", Command.OK, 1);
        }
            return iAceptarLocalizarme;
    }

    public Command get_SalirInfo2() {
        if (screenCommand1 == null) {
            screenCommand1 = new Command("Screen", Command.SCREEN, 1);
        }
            return screenCommand1;
    }

    public Form get_ConsultarHorario() {
        if (fConsultarHorario == null) {
            fConsultarHorario = new Form("Consultar Horario", new Item[] {
            });
            fConsultarHorario.addCommand(get_backCmdConsulHorarioAtras());
            fConsultarHorario.setCommandListener(this);
        }
            return fConsultarHorario;
    }

    public Command get_screenCommand2() {
        if (screenCommand2 == null) {
            screenCommand2 = new Command("Screen", Command.SCREEN, 1);
        }
            return screenCommand2;
    }

    public Command get_noLocalizado1() {
        if (cAceptarNoLocalizado == null) {
            cAceptarNoLocalizado = new Command("Aceptar", Command.OK, 1);
        }
            return cAceptarNoLocalizado;
    }

    public Command get_AcercaMapa() {
        if (AcercaMapa == null) {
            AcercaMapa = new Command("Si", Command.OK, 1);
        }
            return AcercaMapa;
    }

    public Font get_font4() {
        if (font4 == null) {
            font4 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
        }
            return font4;
    }

    public Command get_AlejarMapa() {
        if (AlejarMapa == null) {
            AlejarMapa = new Command("Alejar[0]", Command.OK, 1);
        }
            return AlejarMapa;
    }

    public Command get_screenCommand3() {
        if (screenCommand3 == null) {
            screenCommand3 = new Command("Screen", Command.SCREEN, 1);
        }
            return screenCommand3;
    }

    public Command get_itemCommand4() {
        if (itemCommand4 == null) {
            itemCommand4 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand4;
    }

    public Command get_ModificarAlias() {
        if (iModificarAlias == null) {
            iModificarAlias = new Command("Item", Command.ITEM, 1);
        }
            return iModificarAlias;
    }

    public Command get_itemCommand5() {
        if (itemCommand5 == null) {
            itemCommand5 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand5;
    }

    public Command get_itemCommand6() {
        if (itemCommand6 == null) {
            itemCommand6 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand6;
    }

    public Command get_itemCommand7() {
        if (itemCommand7 == null) {
            itemCommand7 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand7;
    }

    public Command get_itemCommand8() {
        if (itemCommand8 == null) {
            itemCommand8 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand8;
    }

    public Command get_SalirInfo() {
        if (SalirInfo == null) {
            SalirInfo = new Command("Salir", Command.ITEM, 1);
        }
            return SalirInfo;
    }

    public Command get_backCommand2() {
        if (cBackLocalizadores == null) {
            cBackLocalizadores = new Command("Atrás", Command.BACK, 1);
        }
            return cBackLocalizadores;
    }

    public Command get_itemCommand10() {
        if (itemCommand10 == null) {
            itemCommand10 = new Command("Item", Command.ITEM, 1);
        }
            return itemCommand10;
    }

    public Command get_cancelNoLocalizado() {
        if (cCancelarNoLocalizado == null) {
            cCancelarNoLocalizado = new Command("Cancelar", Command.CANCEL, 1);
        }
            return cCancelarNoLocalizado;
    }

    public Command get_RestaurarHorario1() {
        if (OKRestaurarHorario == null) {
            OKRestaurarHorario = new Command("Aceptar", Command.OK, 1);
        }
            return OKRestaurarHorario;
    }

    public Command get_SalirInfo1() {
        if (OKInformacionPrecios == null) {
            OKInformacionPrecios = new Command("Aceptar", Command.EXIT, 1);
        }
            return OKInformacionPrecios;
    }

    /**
     * The two image items placed here are discarded when fillSearchForm clears the form and
     * rebuilds it from the service entries.
     */
    public Form get_Buscar() {
        if (fBuscar == null) {
            fBuscar = new Form("Buscar...", new Item[] {
                get_imgItemBuscarServicio(),
                get_imgBuscarServicio1()
            });
            fBuscar.addCommand(get_backCmdBuscarAtras());
            fBuscar.setCommandListener(this);
        }
            return fBuscar;
    }

    public Command get_itemCmdBuscarServicio() {
        if (ItemCmdLocalizarServicio == null) {
            ItemCmdLocalizarServicio = new Command("Localizar Lugar", Command.ITEM, 1);
        }
            return ItemCmdLocalizarServicio;
    }

    public Image get_image1() {
        if (imgBuscar == null) {
            try {
                imgBuscar = Image.createImage("/images/buscar.png");
            } catch (IOException e) {
            }
        }
            return imgBuscar;
    }

    public Image get_image2() {
        if (imgLocalizadores == null) {
            try {
                imgLocalizadores = Image.createImage("/images/localizadores.png");
            } catch (IOException e) {
            }
        }
            return imgLocalizadores;
    }

    public Image get_image3() {
        if (imgHorarioModificar == null) {
            try {
                imgHorarioModificar = Image.createImage("/images/horariomodificar.png");
            } catch (IOException e) {
            }
        }
            return imgHorarioModificar;
    }

    public Image get_image4() {
        if (imgExcursion == null) {
            try {
                imgExcursion = Image.createImage("/images/excursion.png");
            } catch (IOException e) {
            }
        }
            return imgExcursion;
    }

    public ImageItem get_imgItemBuscarServicio() {
        if (imgItemBuscarServicio == null) {
            imgItemBuscarServicio = new ImageItem("", null, Item.LAYOUT_DEFAULT, null);
            imgItemBuscarServicio.setImage(get_imgBuscarServicio());
        }
            return imgItemBuscarServicio;
    }

    public ImageItem get_imgBuscarServicio1() {
        if (imgBuscarServicio1 == null) {
            imgBuscarServicio1 = new ImageItem("", null, Item.LAYOUT_DEFAULT, null);
        }
            return imgBuscarServicio1;
    }

    public Command get_backCmdBuscarAtras() {
        if (backCmdBuscarAtras == null) {
            backCmdBuscarAtras = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdBuscarAtras;
    }

    public Command get_OKCmdBuscarSvcioBuscar() {
        if (okCmdBuscarSvcioBuscar == null) {
            okCmdBuscarSvcioBuscar = new Command("Buscar", Command.OK, 1);
        }
            return okCmdBuscarSvcioBuscar;
    }

    public Command get_itemCmdRdoSvcioLlamar() {
        if (itemCmdRdoSvcioLlamar == null) {
            itemCmdRdoSvcioLlamar = new Command("Llamar Servicio", Command.ITEM, 1);
        }
            return itemCmdRdoSvcioLlamar;
    }

    public Command get_itemCmdRdoSvcioGuardar() {
        if (itemCmdRdoSvcioGuardar == null) {
            itemCmdRdoSvcioGuardar = new Command("Guardar servicio", Command.ITEM, 1);
        }
            return itemCmdRdoSvcioGuardar;
    }

    public Command get_backCmdRdoSvcioAtras() {
        if (backCmdRdoSvcioAtras == null) {
            backCmdRdoSvcioAtras = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdRdoSvcioAtras;
    }

    public Command get_itemCmdRdoTfnoGuardar() {
        if (itemCmdRdoTfnoGuardar == null) {
            itemCmdRdoTfnoGuardar = new Command("Guardar Localización", Command.ITEM, 1);
        }
            return itemCmdRdoTfnoGuardar;
    }

    public Command get_itemCmdRdoTfnoVerMapa() {
        if (itemCmdRdoTfnoVerMapa == null) {
            itemCmdRdoTfnoVerMapa = new Command("Ver Mapa", Command.ITEM, 1);
        }
            return itemCmdRdoTfnoVerMapa;
    }

    public Command get_backCommand3() {
        if (backCommand3 == null) {
            backCommand3 = new Command("Back", Command.BACK, 1);
        }
            return backCommand3;
    }

    public Command get_BackCmdRdoTfnoAtras() {
        if (backCmdRdoTfnoAtras == null) {
            backCmdRdoTfnoAtras = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdRdoTfnoAtras;
    }

    public Image get_image5() {
        if (imgArchivo == null) {
            try {
                imgArchivo = Image.createImage("/images/archivo.png");
            } catch (IOException e) {
            }
        }
            return imgArchivo;
    }

    public Command get_okCommand5() {
        if (okCommand5 == null) {
            okCommand5 = new Command("Ok", Command.OK, 1);
        }
            return okCommand5;
    }

    public Command get_exitCommand3() {
        if (exitCommand3 == null) {
            exitCommand3 = new Command("Exit", Command.EXIT, 1);
        }
            return exitCommand3;
    }

    public Image get_image6() {
        if (image6 == null) {
            try {
                image6 = Image.createImage("<No Image>");
            } catch (IOException e) {
            }
        }
            return image6;
    }

    /**
     * Its text item shows either the formatted service result or the error message. Llamar dials
     * sNumeroTelefono, and Guardar archives mloc.
     */
    public Form get_RdoServicio() {
        if (fRdoServicio == null) {
            fRdoServicio = new Form("Servicio", new Item[] {
                get_stringItem1()
            });
            fRdoServicio.addCommand(get_backCmdRdoSvcioAtras3());
            fRdoServicio.addCommand(get_itemCmdRdoSvcioLlamar1());
            fRdoServicio.addCommand(get_itemCmdRdoSvcioGuardar1());
            fRdoServicio.setCommandListener(this);
        }
            return fRdoServicio;
    }

    public StringItem get_stringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("", "");
            stringItem1.setFont(get_font1());
        }
            return stringItem1;
    }

    public Command get_backCommand4() {
        if (backCommand4 == null) {
            backCommand4 = new Command("Back", Command.BACK, 1);
        }
            return backCommand4;
    }

    public Command get_backCommand5() {
        if (backCommand5 == null) {
            backCommand5 = new Command("Back", Command.BACK, 1);
        }
            return backCommand5;
    }

    public Command get_backCommand6() {
        if (backCommand6 == null) {
            backCommand6 = new Command("Back", Command.BACK, 1);
        }
            return backCommand6;
    }

    public Command get_backCommand7() {
        if (backCommand7 == null) {
            backCommand7 = new Command("Back", Command.BACK, 1);
        }
            return backCommand7;
    }

    public Command get_backCmdRdoSvcioAtras2() {
        if (backCmdRdoSvcioAtras2 == null) {
            backCmdRdoSvcioAtras2 = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdRdoSvcioAtras2;
    }

    public Command get_backCmdRdoSvcioAtras1() {
        if (backCmdRdoSvcioAtras1 == null) {
            backCmdRdoSvcioAtras1 = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdRdoSvcioAtras1;
    }

    public Command get_backCmdRdoSvcioAtras3() {
        if (backCmdRdoSvcioAtras3 == null) {
            backCmdRdoSvcioAtras3 = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdRdoSvcioAtras3;
    }

    public Command get_itemCmdRdoSvcioLlamar1() {
        if (itemCmdRdoSvcioLlamar1 == null) {
            itemCmdRdoSvcioLlamar1 = new Command("Llamar", Command.ITEM, 1);
        }
            return itemCmdRdoSvcioLlamar1;
    }

    public Command get_itemCmdRdoSvcioGuardar1() {
        if (itemCmdRdoSvcioGuardar1 == null) {
            itemCmdRdoSvcioGuardar1 = new Command("Guardar", Command.ITEM, 1);
        }
            return itemCmdRdoSvcioGuardar1;
    }

    /**
     * After each result, mostrarPersona adds or removes Ver Mapa on this form depending on whether
     * coordinates are present.
     */
    public Form get_RdoTelefono() {
        if (fRdoTelefono == null) {
            fRdoTelefono = new Form("Localización", new Item[] {
                get_textoTelefono()
            });
            fRdoTelefono.addCommand(get_itemCmdRdoTfnoGuardar1());
            fRdoTelefono.addCommand(get_itemCmdRdoTfnoVerMapa1());
            fRdoTelefono.addCommand(get_BackCmdRdoTfnoAtras1());
            fRdoTelefono.setCommandListener(this);
        }
            return fRdoTelefono;
    }

    public Command get_itemCmdRdoTfnoGuardar1() {
        if (itemCmdRdoTfnoGuardar1 == null) {
            itemCmdRdoTfnoGuardar1 = new Command("Guardar", Command.ITEM, 2);
        }
            return itemCmdRdoTfnoGuardar1;
    }

    public Command get_itemCmdRdoTfnoVerMapa1() {
        if (itemCmdRdoTfnoVerMapa1 == null) {
            itemCmdRdoTfnoVerMapa1 = new Command("Ver Mapa", Command.ITEM, 1);
        }
            return itemCmdRdoTfnoVerMapa1;
    }

    public Command get_BackCmdRdoTfnoAtras1() {
        if (BackCmdRdoTfnoAtras1 == null) {
            BackCmdRdoTfnoAtras1 = new Command("Atrás", Command.BACK, 1);
        }
            return BackCmdRdoTfnoAtras1;
    }

    public Image get_image7() {
        if (imgLocatable == null) {
            try {
                imgLocatable = Image.createImage("/images/miestadolocalizable.png");
            } catch (IOException e) {
            }
        }
            return imgLocatable;
    }

    public Image get_image10() {
        if (imgHorarioConsultar == null) {
            try {
                imgHorarioConsultar = Image.createImage("/images/horarioconsultar.png");
            } catch (IOException e) {
            }
        }
            return imgHorarioConsultar;
    }

    public Image get_image11() {
        if (imgHorarioRestaurar == null) {
            try {
                imgHorarioRestaurar = Image.createImage("/images/horariorestaurar.png");
            } catch (IOException e) {
            }
        }
            return imgHorarioRestaurar;
    }

    /**
     * Has a 3000 ms timeout and this class as listener. Aceptar resets the schedule fields and
     * asks the service to restore the schedule; Cancelar returns to settings.
     */
    public Alert get_RestaurarHorario() {
        if (fRestaurarHorario == null) {
            fRestaurarHorario = new Alert("Restaurar Horario", "Horario de localizaci\u00F3n restaurado: " + "Lunes a Domingo de 00:00 a 24:00", null, AlertType.INFO);
            fRestaurarHorario.addCommand(get_RestaurarHorario1());
            fRestaurarHorario.addCommand(get_cancelarCmd());
            fRestaurarHorario.setCommandListener(this);
            fRestaurarHorario.setTimeout(3000);
        }
            return fRestaurarHorario;
    }

    public Image get_image12() {
        if (imgExcursionIniciar == null) {
            try {
                imgExcursionIniciar = Image.createImage("/images/excursioniniciar.png");
            } catch (IOException e) {
            }
        }
            return imgExcursionIniciar;
    }

    public Image get_image13() {
        if (imgExcursionFinalizar == null) {
            try {
                imgExcursionFinalizar = Image.createImage("/images/excursionfinalizar.png");
            } catch (IOException e) {
            }
        }
            return imgExcursionFinalizar;
    }

    public Image get_image14() {
        if (imgExcursionVer == null) {
            try {
                imgExcursionVer = Image.createImage("/images/excursionver.png");
            } catch (IOException e) {
            }
        }
            return imgExcursionVer;
    }

    public Image get_image15() {
        if (imgItem == null) {
            try {
                imgItem = Image.createImage("/images/item.png");
            } catch (IOException e) {
            }
        }
            return imgItem;
    }

    public Command get_itemCmdVerExcVer() {
        if (itemCmdVerExcVer == null) {
            itemCmdVerExcVer = new Command("Ver Detalles", Command.ITEM, 1);
        }
            return itemCmdVerExcVer;
    }

    /**
     * The Detalles handler fills its text item and adds or removes its Ver Mapa command for each
     * record.
     */
    public Form get_DetallesExcursion() {
        if (fDetalleExcursion == null) {
            fDetalleExcursion = new Form("Localización excursión", new Item[] {
                get_detalleExcursion()
            });
            fDetalleExcursion.addCommand(get_backCmdDetalleExcAtras());
            fDetalleExcursion.addCommand(get_itemCmdDetalleExcVerMapa1());
            fDetalleExcursion.setCommandListener(this);
        }
            return fDetalleExcursion;
    }

    public Command get_itemCmdDetalleExcVerMapa() {
        if (itemCmdDetalleExcVerMapa == null) {
            itemCmdDetalleExcVerMapa = new Command("Ver Mapa", Command.ITEM, 1);
        }
            return itemCmdDetalleExcVerMapa;
    }

    public Command get_backCmdDetalleExcAtras() {
        if (backCmdDetalleExcAtras == null) {
            backCmdDetalleExcAtras = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdDetalleExcAtras;
    }

    public Form get_IniciarExcursionDuracion() {
        if (fIniciarExcursionDuracion == null) {
            fIniciarExcursionDuracion = new Form("Iniciar Excursión", new Item[] {
                get_textField1()
            });
            fIniciarExcursionDuracion.addCommand(get_cancelCmdExcDuraCancelar());
            fIniciarExcursionDuracion.addCommand(get_okCmdIniciarExcDurAceptar());
            fIniciarExcursionDuracion.setCommandListener(this);
        }
            return fIniciarExcursionDuracion;
    }

    /**
     * NUMERIC and capped at 120 characters. Its trimmed text is checked against 3, 6 and 12 and
     * later sent as the duration.
     */
    public TextField get_textField1() {
        if (textField1 == null) {
            textField1 = new TextField("Duración de la excursión (3, 6 ó 12 horas)", null, 120, TextField.NUMERIC);
        }
            return textField1;
    }

    public Command get_cancelCmdExcDuraCancelar() {
        if (cancelCmdExcDuraCancelar == null) {
            cancelCmdExcDuraCancelar = new Command("Cancelar", Command.CANCEL, 1);
        }
            return cancelCmdExcDuraCancelar;
    }

    public Command get_okCmdIniciarExcDurAceptar() {
        if (okCmdIniciarExcDurAceptar == null) {
            okCmdIniciarExcDurAceptar = new Command("Aceptar", Command.OK, 1);
        }
            return okCmdIniciarExcDurAceptar;
    }

    public Form get_IniciarExcursionNumTel() {
        if (fIniciarExcursionNumTel == null) {
            fIniciarExcursionNumTel = new Form("Iniciar Excursión", new Item[] {
                get_textField2()
            });
            fIniciarExcursionNumTel.addCommand(get_cancelCmdExcNumCancelar());
            fIniciarExcursionNumTel.addCommand(get_okCmdExcNumAceptar());
            fIniciarExcursionNumTel.setCommandListener(this);
        }
            return fIniciarExcursionNumTel;
    }

    /**
     * Its text is sent without trimming as the monitor's number when the excursion starts.
     */
    public TextField get_textField2() {
        if (textField2 == null) {
            textField2 = new TextField("Número de teléfono del monitor:\n", null, 120, TextField.PHONENUMBER);
        }
            return textField2;
    }

    public Command get_cancelCmdExcNumCancelar() {
        if (cancelCmdExcNumCancelar == null) {
            cancelCmdExcNumCancelar = new Command("Cancelar", Command.CANCEL, 1);
        }
            return cancelCmdExcNumCancelar;
    }

    public Command get_okCmdExcNumAceptar() {
        if (okCmdExcNumAceptar == null) {
            okCmdExcNumAceptar = new Command("Aceptar", Command.OK, 1);
        }
            return okCmdExcNumAceptar;
    }

    public Alert get_ExcursionIniciada() {
        if (fExcursionIniciada == null) {
            fExcursionIniciada = new Alert(null, "Excursión iniciada", null, AlertType.INFO);
            fExcursionIniciada.setTimeout(3000);
        }
            return fExcursionIniciada;
    }

    public Alert get_ExcursionFinalizada() {
        if (fExcursionFinalizada == null) {
            fExcursionFinalizada = new Alert(null, "Excursión finalizada", null, AlertType.INFO);
            fExcursionFinalizada.setTimeout(3000);
        }
            return fExcursionFinalizada;
    }

    public Command get_backCmdVerExcAtras() {
        if (backCmdVerExcAtras == null) {
            backCmdVerExcAtras = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdVerExcAtras;
    }

    public Command get_itemCmdDetalleExcVerMapa1() {
        if (itemCmdDetalleExcVerMapa1 == null) {
            itemCmdDetalleExcVerMapa1 = new Command("Ver Mapa", Command.ITEM, 1);
        }
            return itemCmdDetalleExcVerMapa1;
    }

    /**
     * Created empty. loadArchive clears it, refills it and retitles it with the number of entries.
     */
    public Form get_Archivo() {
        if (fArchivo == null) {
            fArchivo = new Form("Archivo", new Item[] {});
            fArchivo.addCommand(get_backCmdArchivoAtras());
            fArchivo.addCommand(get_helpCmdArchivoAyuda());
            fArchivo.setCommandListener(this);
        }
            return fArchivo;
    }

    public Command get_itemCmdArchivoBorrar() {
        if (itemCmdArchivoBorrar == null) {
            itemCmdArchivoBorrar = new Command("Eliminar", Command.ITEM, 1);
        }
            return itemCmdArchivoBorrar;
    }

    public Command get_itemCmdArchivoVerMapa() {
        if (itemCmdArchivoVerMapa == null) {
            itemCmdArchivoVerMapa = new Command("VerMapa", Command.ITEM, 1);
        }
            return itemCmdArchivoVerMapa;
    }

    public Command get_itemCmdArchivoDetalle() {
        if (itemCmdArchivoDetalle == null) {
            itemCmdArchivoDetalle = new Command("Ver Detalle", Command.ITEM, 1);
        }
            return itemCmdArchivoDetalle;
    }

    public Command get_backCmdArchivoAtras() {
        if (backCmdArchivoAtras == null) {
            backCmdArchivoAtras = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdArchivoAtras;
    }

    /**
     * Adds backCommand8 straight from the field, so it relies on inicializar having created that
     * command.
     */
    public Form get_DetalleServicio() {
        if (fDetalleServicio == null) {
            fDetalleServicio = new Form("Servicio", new Item[] {
                get_stringItem8()
            });
            fDetalleServicio.addCommand(get_itemCmdDetalleSvcioLlamar());
            fDetalleServicio.addCommand(backCommand8);
            fDetalleServicio.setCommandListener(this);
        }
            return fDetalleServicio;
    }

    public StringItem get_stringItem8() {
        if (stringItem8 == null) {
            stringItem8 = new StringItem("", "Ejemplo EJEMPLO SOFTWARE S.A.\nTfn: 900000000\nDir: Calle Ejemplo, 1\nPOBLACION EJEMPLO\nCP: 00000 PROVINCIA EJEMPLO");
        }
            return stringItem8;
    }

    public Command get_itemCmdDetalleSvcioLlamar() {
        if (itemCmdDetalleSvcioLlamar == null) {
            itemCmdDetalleSvcioLlamar = new Command("Llamar", Command.ITEM, 1);
        }
            return itemCmdDetalleSvcioLlamar;
    }

    public Image get_image16() {
        if (image16 == null) {
            try {
                image16 = Image.createImage("<No Image>");
            } catch (IOException e) {
            }
        }
            return image16;
    }

    public Image get_image17() {
        if (image17 == null) {
            try {
                image17 = Image.createImage("<No Image>");
            } catch (IOException e) {
            }
        }
            return image17;
    }

    public Image get_image18() {
        if (image18 == null) {
            try {
                image18 = Image.createImage("<No Image>");
            } catch (IOException e) {
            }
        }
            return image18;
    }

    public Image get_image19() {
        if (imgHorario == null) {
            try {
                imgHorario = Image.createImage("/images/horario.png");
            } catch (IOException e) {
            }
        }
            return imgHorario;
    }

    public Image get_image20() {
        if (image20 == null) {
            try {
                image20 = Image.createImage("<No Image>");
            } catch (IOException e) {
            }
        }
            return image20;
    }

    public Image get_image21() {
        if (image21 == null) {
            try {
                image21 = Image.createImage("<No Image>");
            } catch (IOException e) {
            }
        }
            return image21;
    }

    public Image get_image22() {
        if (image22 == null) {
            try {
                image22 = Image.createImage("<No Image>");
            } catch (IOException e) {
            }
        }
            return image22;
    }

    public Image get_image8() {
        if (imgNoLocatable == null) {
            try {
                imgNoLocatable = Image.createImage("/images/miestadonolocalizable.png");
            } catch (IOException e) {
            }
        }
            return imgNoLocatable;
    }

    public Form get_ModificarHorario() {
        if (fModificarHorario == null) {
            fModificarHorario = new Form("Modificar Horario", new Item[] {
                get_dateFielddesde1()
                ,
                get_dateFieldhasta1()
                ,
                get_dateFielddesde2()
                ,
                get_dateFieldhasta2()
            });
            fModificarHorario.addCommand(get_cancelCmdModifHorarioCancelar());
            fModificarHorario.addCommand(get_okCmdModifHorarioAceptar());
            fModificarHorario.setCommandListener(this);
        }
            return fModificarHorario;
    }

    public Command get_backCmdConsulHorarioAtras() {
        if (backCmdConsulHorarioAtras == null) {
            backCmdConsulHorarioAtras = new Command("Atrás", Command.BACK, 1);
        }
            return backCmdConsulHorarioAtras;
    }

    public Command get_cancelCmdModifHorarioCancelar() {
        if (cancelCmdModifHorarioCancelar == null) {
            cancelCmdModifHorarioCancelar = new Command("Cancelar", Command.CANCEL, 1);
        }
            return cancelCmdModifHorarioCancelar;
    }

    public Command get_okCmdModifHorarioAceptar() {
        if (okCmdModifHorarioAceptar == null) {
            okCmdModifHorarioAceptar = new Command("Guardar", Command.OK, 1);
        }
            return okCmdModifHorarioAceptar;
    }

    public Form get_ContratoDradevo() {
        if (fContratoDradevo == null) {
            fContratoDradevo = new Form("Contrato Localízame", new Item[] {
                get_stringItem9()
            });
            fContratoDradevo.addCommand(get_okCmdContratoAceptar());
            fContratoDradevo.addCommand(get_cancelCmdContratoCancelar());
            fContratoDradevo.setCommandListener(this);
        }
            return fContratoDradevo;
    }

    /**
     * Long fixed welcome text shown in the medium proportional font. The contract form's Aceptar
     * and Cancelar decide whether the app continues.
     */
    public StringItem get_stringItem9() {
        if (stringItem9 == null) {
            stringItem9 = new StringItem("Bienvenido al servicio Localízame de Movistar.  ", "Este servicio permite que las "
                + "personas que usted elija conozcan su" +
                " posición y que usted pueda conocer la posición de las personas que así lo deseen.  \n" +
                "\nUsted sólo podrá ser localizado si"+
                " previamente ha concedido su autorización, y" +
                " en cualquier momento puede anularla.  \n" +
                "\nUsted sólo podrá localizar a las"+
                " personas que le hayan autorizado expresamente.  \n" +
                "\nPara que la aplicación funcione "+
                "correctamente ha de estar dado de alta en el servicio y" +
                " tener configurado correctamente el acceso WAP a e-mocion.  \n" +
                "\nPara ampliar esta información, visite www.dradevo.movistar.es.  \n" +
                "\nCon este servicio siempre podrá saber quien puede localizarle.  \n" +
                "\nCada vez que Usted realice una"+
                " búsqueda recibirá información del tipo: \"ANA está en SEVILLA en el Barrio de CENTRO cerca de PL"+
                " ENCARNACION y AV CONSTITUCION,CP41004. Precisión +/- 250 mts\", o \"ANA está cerca de las"+
                " carreteras N-625 Km 17 en GRADEFES, LEON, CP24160, Precisión +/-2.6 Kms\". ");

            stringItem9.setFont(get_font1());
        }
            return stringItem9;
    }

    public Command get_okCommand6() {
        if (okCommand6 == null) {
            okCommand6 = new Command("Ok", Command.OK, 1);
        }
            return okCommand6;
    }

    public Command get_okCommand7() {
        if (okCommand7 == null) {
            okCommand7 = new Command("Ok", Command.OK, 1);
        }
            return okCommand7;
    }

    public Command get_okCmdContratoAceptar() {
        if (okCmdContratoAceptar == null) {
            okCmdContratoAceptar = new Command("Aceptar", Command.OK, 1);
        }
            return okCmdContratoAceptar;
    }

    public Command get_cancelCommand1() {
        if (cancelCommand1 == null) {
            cancelCommand1 = new Command("Cancel", Command.CANCEL, 1);
        }
            return cancelCommand1;
    }

    public Command get_cancelCommand2() {
        if (cancelCommand2 == null) {
            cancelCommand2 = new Command("Cancel", Command.CANCEL, 1);
        }
            return cancelCommand2;
    }

    public Command get_cancelCommand3() {
        if (cancelCommand3 == null) {
            cancelCommand3 = new Command("Cancel", Command.CANCEL, 1);
        }
            return cancelCommand3;
    }

    public Command get_cancelCmdContratoCancelar() {
        if (cancelCmdContratoCancelar == null) {
            cancelCmdContratoCancelar = new Command("Cancelar", Command.CANCEL, 1);
        }
            return cancelCmdContratoCancelar;
    }

    /**
     * Stays up until Aceptar, which returns to the alias form so the user can retype the alias.
     */
    public Alert get_ValidarAlias() {
        if (fValidarAlias == null) {
            fValidarAlias = new Alert(null, "El Alias no puede  contener espacios", null, AlertType.WARNING);
            fValidarAlias.addCommand(get_okCmdValidarAliasAceptar());
            fValidarAlias.setCommandListener(this);
            fValidarAlias.setTimeout(Alert.FOREVER);
        }
        return fValidarAlias;
    }

    public Command get_okCmdValidarAliasAceptar() {
        if (okCmdValidarAliasAceptar == null) {
            okCmdValidarAliasAceptar = new Command("Aceptar", Command.OK, 1);
        }
            return okCmdValidarAliasAceptar;
    }

    public Command get_itemCmdArchivoAnadir() {
        if (itemCmdArchivoAnadir == null) {
            itemCmdArchivoAnadir = new Command("Añadir", Command.ITEM, 1);
        }
            return itemCmdArchivoAnadir;
    }

    public Command get_helpCmdArchivoAyuda() {
        if (helpCmdArchivoAyuda == null) {
            helpCmdArchivoAyuda = new Command("Ayuda", Command.HELP, 1);
        }
            return helpCmdArchivoAyuda;
    }

    /**
     * Capped at 20 characters of any kind. Besides being sent to searchService, its text becomes
     * the alias of a saved service result in mostrarServicio.
     */
    public TextField get_valor() {
        if (valor == null) {
            valor = new TextField("Breve descripción del servicio (Ej.: farmacia)", "", 20, TextField.ANY);
        }
            return valor;
    }

    /**
     * Shown with the settings list as the next screen. Aceptar sends enableLocation, and
     * mostrarLocalizable handles the answer.
     */
    public Alert get_PermiteLocalizarme() {
        if (fPermiteLocalizarme == null) {
            fPermiteLocalizarme =new Alert(null,"¿Desea permitir que lo localicen?",null,AlertType.INFO);
            fPermiteLocalizarme.addCommand(get_AceptarCmd());
            fPermiteLocalizarme.addCommand(get_cancelarCmd());
            fPermiteLocalizarme.setCommandListener(this);
            fPermiteLocalizarme.setTimeout(Alert.FOREVER);
        }
        return fPermiteLocalizarme;
    }

    /**
     * Uses its own Aceptar and Cancelar commands. Aceptar sends disableLocation, and
     * mostrarNoLocalizable handles the answer.
     */
    public Alert get_noLocalizado() {
        if (fNoLocalizado == null) {
            fNoLocalizado=new Alert(null,"¿Desea no ser localizado?",null,AlertType.INFO);
            fNoLocalizado.addCommand(get_noLocalizado1());
            fNoLocalizado.addCommand(get_cancelNoLocalizado());
            fNoLocalizado.setCommandListener(this);
            fNoLocalizado.setTimeout(Alert.FOREVER);
        }
        return fNoLocalizado;
    }

    public Form get_VerExcursionForm() {
        if (fVerExcursionForm == null) {
            fVerExcursionForm = new Form("Ver Excursón", new Item[] {
            });
            fVerExcursionForm.addCommand(get_BackVerExcursion());
            fVerExcursionForm.setCommandListener(this);
        }
            return fVerExcursionForm;
    }

    public Image get_image9() {
        if (img_mapa == null) {
            try {
                img_mapa = Image.createImage("/images/mapa.gif");
            } catch (IOException e) {
            }
        }
            return img_mapa;
    }

    public Command get_AcercarMapa() {
        if (AcercarMapa == null) {
            AcercarMapa = new Command("Acercar[5]", Command.OK, 1);
        }
            return AcercarMapa;
    }

    public Command get_AlejarMapa1() {
        if (AlejarMapa1 == null) {
            AlejarMapa1 = new Command("Alejar[0]", Command.OK, 1);
        }
            return AlejarMapa1;
    }

    public Command get_RestaurarMapa() {
        if (RestaurarMapa == null) {
            RestaurarMapa = new Command("Restaurar", Command.OK, 1);
        }
            return RestaurarMapa;
    }

    public Alert get_LocalizacionArchivada() {
        if (fLocalizacionArchivada == null) {
            fLocalizacionArchivada = new Alert(null, "Localización archivada", null, AlertType.INFO);
            fLocalizacionArchivada.setTimeout(3000);
        }
            return fLocalizacionArchivada;
    }

    /**
     * A time-only field set to the zero epoch, which is the date part MIDP expects in TIME mode.
     * The shared auxDate is reset before each of the four fields uses it.
     */
    public DateField get_dateFielddesde1() {
        if (dateFielddesde1 == null) {
            dateFielddesde1 = new DateField("Lun. a Vie. desde:", DateField.TIME);
            auxDate.setTime(0);
            dateFielddesde1.setDate(auxDate);
        }
            return dateFielddesde1;
    }

    public DateField get_dateFieldhasta1() {
        if (dateFieldhasta1 == null) {
            dateFieldhasta1 = new DateField("Lun. a Vie. hasta:", DateField.TIME);
            auxDate.setTime(0);
            dateFieldhasta1.setDate(auxDate);
        }
            return dateFieldhasta1;
    }

    public DateField get_dateFielddesde2() {
        if (dateFielddesde2 == null) {
            dateFielddesde2 = new DateField("Sáb. y Dom. desde:", DateField.TIME);
            auxDate.setTime(0);
            dateFielddesde2.setDate(auxDate);
        }
            return dateFielddesde2;
    }

    public DateField get_dateFieldhasta2() {
        if (dateFieldhasta2 == null) {
            dateFieldhasta2 = new DateField("Sáb. y Dom. hasta", DateField.TIME);
            auxDate.setTime(0);
            dateFieldhasta2.setDate(auxDate);
        }
            return dateFieldhasta2;
    }
//Información y precio
    public Command get_OKInforPrecio() {
         if (cInformacionPrecio == null) {
            cInformacionPrecio = new Command("Información y precios", Command.OK, 1);
        }
            return cInformacionPrecio;
    }
    /**
     * mostrarInfo sets its text from the service answer. Aceptar returns to the main list.
     */
    public Alert get_alertInforPrecios() {
        if (alertInforPrecios == null) {
            alertInforPrecios = new Alert("Informacion y precios", "", null, AlertType.INFO);
            alertInforPrecios.addCommand(get_AceptarCmd());
            alertInforPrecios.setCommandListener(this);
            alertInforPrecios.setTimeout(Alert.FOREVER);
        }
        return alertInforPrecios;
    }

    /**
     * One Aceptar command shared by many forms and alerts. commandAction tells the uses apart by
     * the source.
     */
    public Command get_AceptarCmd() {
        if (cAceptar == null) {
            cAceptar = new Command("Aceptar", Command.OK, 1);
        }
            return cAceptar;
    }
    /**
     * Carries both Aceptar and Atrás, and both route on preError.
     */
    public Form get_formError() {
        if (formError == null) {
            formError = new Form("ERROR", new Item[] {
                get_stringItemFormError()
            });
            formError.addCommand(get_AceptarCmd());
            formError.addCommand(get_backCommand2());
            formError.setCommandListener(this);
        }
            return formError;
    }

    public StringItem get_stringItemFormError() {
        if (stringItemFormError == null) {
            stringItemFormError = new StringItem("", "");
            stringItemFormError.setFont(get_font1());
        }
            return stringItemFormError;
    }

    public Alert get_OK() {
        if (alertOK == null) {
            alertOK = new Alert(null,"",null,AlertType.INFO);
            alertOK.setTimeout(Alert.FOREVER);
        }
            return alertOK;
    }

    public Alert get_buscandoalert() {
        if (buscandoalert == null) {
            buscandoalert = new Alert("", "BUSCANDO ...", null, AlertType.INFO);
            buscandoalert.setTimeout(Alert.FOREVER);
        }
            return buscandoalert;
    }

    /**
     * Shared Cancelar, also placed on the wait canvas, where it cancels either the map load or the
     * network request.
     */
    public Command get_cancelarCmd() {
        if (cCancelar == null) {
            cCancelar = new Command("Cancelar", Command.CANCEL, 1);
        }
            return cCancelar;
    }

    /**
     * The Borrar handler replaces its text before showing it. Aceptar deletes the chosen row and
     * Cancelar returns to the archive.
     */
    public Alert get_confBorrarArchivo() {
        if (fConfBorrarArchivo == null) {
            fConfBorrarArchivo = new Alert("","¿Desea borrar la localización archivada?", null, AlertType.INFO);
            fConfBorrarArchivo.addCommand(get_AceptarCmd());
            fConfBorrarArchivo.addCommand(get_cancelarCmd());
            fConfBorrarArchivo.setCommandListener(this);
            fConfBorrarArchivo.setTimeout(Alert.FOREVER);
        }
            return fConfBorrarArchivo;
    }

    public Form get_formSinConexion() {
        if (formSinConexion == null) {
            formSinConexion = new Form(null, new Item[] {
                get_notaNoConexion()
            });
            formSinConexion.addCommand(get_AceptarCmd());
            formSinConexion.addCommand(get_cancelarCmd());
            formSinConexion.setCommandListener(this);
        }
            return formSinConexion;
    }

    public TextField get_notaNoConexion() {
        if (notaNoConexion == null) {
            notaNoConexion = new TextField("", "No existe conexión de red. No es posible utilizar los servicios que ofrece Dradevo, para volver a utilizarlos debe salir de la aplicación y seleccionar la posibilidad de acceso a red.", 200, TextField.ANY);
        }
            return notaNoConexion;
    }

    /**
     * Each of these informational forms pairs one text item with the shared Atrás command. The
     * callbacks set the text before showing the form.
     */
    public Form get_fErrorLista() {
        if (fErrorLista == null) {
            fErrorLista = new Form("Nota informativa:", new Item[] {
                get_textoLista()
            });
            fErrorLista.addCommand(get_AtrasCmd());
            fErrorLista.setCommandListener(this);
        }
            return fErrorLista;
    }

    public Form get_fErrorPersona() {
        if (fErrorPersona == null) {
            fErrorPersona = new Form("Nota informativa:", new Item[] {
                get_textoPersona()
            });
            fErrorPersona.addCommand(get_AtrasCmd());
            fErrorPersona.setCommandListener(this);
        }
            return fErrorPersona;
    }

    public Form get_fErrorModAlias() {
        if (fErrorModAlias == null) {
            fErrorModAlias = new Form("Nota informativa:", new Item[] {
                get_textoModAlias()
            });
            fErrorModAlias.addCommand(get_AtrasCmd());
            fErrorModAlias.setCommandListener(this);
        }
            return fErrorModAlias;
    }

    public Form get_fErrorAgrLocalizador() {
        if (fErrorAgrLocalizador == null) {
            fErrorAgrLocalizador = new Form("Nota informativa:", new Item[] {
                get_textoAgreLocalizador()
            });
            fErrorAgrLocalizador.addCommand(get_AtrasCmd());
            fErrorAgrLocalizador.setCommandListener(this);
        }
            return fErrorAgrLocalizador;
    }

    public Form get_fErrorModHorario() {
        if (fErrorModHorario == null) {
            fErrorModHorario = new Form("Nota informativa", new Item[] {
                get_textoModHorario()
            });
            fErrorModHorario.addCommand(get_AtrasCmd());
            fErrorModHorario.setCommandListener(this);
        }
            return fErrorModHorario;
    }

    public Form get_fErrorConfHorario() {
        if (fErrorConfHorario == null) {
            fErrorConfHorario = new Form("Nota informativa:", new Item[] {
            get_textoConfHorario()
            });
            fErrorConfHorario.addCommand(get_AtrasCmd());
            fErrorConfHorario.setCommandListener(this);
        }
            return fErrorConfHorario;
    }

    public Form get_fErrorInExcursion() {
        if (fErrorInExcursion == null) {
            fErrorInExcursion = new Form("Nota informativa:", new Item[] {
            get_textoInExcursion()
            });
            fErrorInExcursion.addCommand(get_AtrasCmd());
            fErrorInExcursion.setCommandListener(this);
        }
            return fErrorInExcursion;
    }

    public Form get_fErrorTermExcursion() {
        if (fErrorTermExcursion == null) {
            fErrorTermExcursion = new Form("Nota informativa:", new Item[] {
            get_textoTermExcursion()
            });
            fErrorTermExcursion.addCommand(get_AtrasCmd());
            fErrorTermExcursion.setCommandListener(this);
        }
            return fErrorTermExcursion;
    }

    public Form get_fErrorUltExcursion() {
        if (fErrorUltExcursion == null) {
            fErrorUltExcursion = new Form("Nota informativa:", new Item[] {
            get_textoUltExcursion()
            });
            fErrorUltExcursion.addCommand(get_AtrasCmd());
            fErrorUltExcursion.setCommandListener(this);
        }
            return fErrorUltExcursion;
    }

    public Form get_fAlertMapa() {
        if (fAlertMapa == null) {
            fAlertMapa = new Form("Nota informativa:", new Item[] {
            get_textoMapa()
            });
            fAlertMapa.addCommand(get_AtrasCmd());
            fAlertMapa.setCommandListener(this);
        }
            return fAlertMapa;
    }

    /**
     * Short 2000 ms confirmations that the callbacks show with a next screen, so the display moves
     * on by itself.
     */
    public Alert get_confirmacionAgregado() {
        if (fconfirmacionAgregado == null) {
            fconfirmacionAgregado = new Alert(null, "Número de teléfono agregado", null, AlertType.INFO);
            fconfirmacionAgregado.setTimeout(2000);
        }
            return fconfirmacionAgregado;
    }

    public Alert get_confirmacionQuitado() {
        if (fconfirmacionQuitado == null) {
            fconfirmacionQuitado = new Alert(null, "Número de teléfono quitado", null, AlertType.INFO);
            fconfirmacionQuitado.setTimeout(2000);
        }
            return fconfirmacionQuitado;
    }

    public Alert get_activarLocalizacion() {
        if (factivarLocalizacion == null) {
            factivarLocalizacion =new Alert(null,"Localización activada",null,AlertType.INFO);
            factivarLocalizacion.setTimeout(2000);
        }
        return factivarLocalizacion;
    }

    public Alert get_horarioModificado() {
        if (fhorarioModificado == null) {
            fhorarioModificado = new Alert(null, "Horario modificado", null, AlertType.INFO);
           fhorarioModificado.setTimeout(2000);
        }
            return fhorarioModificado;
    }

    public Alert get_horarioRestaurado() {
        if (fhorarioRestaurado == null) {
            fhorarioRestaurado = new Alert(null, "Horario restaurado", null, AlertType.INFO);
            fhorarioRestaurado.setTimeout(2000);
        }
            return fhorarioRestaurado;
    }

    public Alert get_localizacionDesactivada() {
        if (flocalizacionDesactivada == null) {
            flocalizacionDesactivada = new Alert(null, "Localización desactivada", null, AlertType.INFO);
            flocalizacionDesactivada.setTimeout(2000);
        }
            return flocalizacionDesactivada;
    }

    /**
     * Built once. setHelpText changes its title and text for each use.
     */
    public Form get_AyudaForm() {
        if (fAyuda == null) {
            fAyuda = new Form("Ayuda", new Item[] {
                get_stringAlertForm()
            });
            fAyuda.addCommand(get_AceptarCmd());
            fAyuda.setCommandListener(this);
        }
            return fAyuda;
    }

    public StringItem get_stringAlertForm() {
        if (stringAlertAyuda == null) {
            stringAlertAyuda = new StringItem("", "");
            stringAlertAyuda.setFont(get_font1());
        }
            return stringAlertAyuda;
    }

    public StringItem get_textoPersona() {
        if (textoPersona == null) {
            textoPersona = new StringItem("", "");
            textoPersona.setFont(get_font1());
        }
            return textoPersona;
    }

    public StringItem get_textoModHorario() {
        if (textoModHorario == null) {
            textoModHorario = new StringItem("", "");
            textoModHorario.setFont(get_font1());
        }
            return textoModHorario;
    }

    public StringItem get_textoTelefono() {
        if (textoTelefono == null) {
            textoTelefono = new StringItem("", "");
            textoTelefono.setFont(get_font1());
        }
            return textoTelefono;
    }

    public StringItem get_detalleExcursion() {
        if (detalleExcursion == null) {
            detalleExcursion = new StringItem("", "");
            detalleExcursion.setFont(get_font1());
        }
            return detalleExcursion;
    }

    public StringItem get_textoLista() {
        if (textoLista == null) {
            textoLista = new StringItem("", "");
            textoLista.setFont(get_font1());
        }
            return textoLista;
    }

    public StringItem get_textoModAlias() {
        if (textoModAlias == null) {
            textoModAlias = new StringItem("", "");
            textoModAlias.setFont(get_font1());
        }
            return textoModAlias;
    }

    public StringItem get_textoAgreLocalizador() {
        if (textoAgreLocalizador == null) {
            textoAgreLocalizador = new StringItem("", "");
            textoAgreLocalizador.setFont(get_font1());
        }
            return textoAgreLocalizador;
    }

    public StringItem get_textoConfHorario() {
        if (textoConfHorario == null) {
            textoConfHorario = new StringItem("", "");
            textoConfHorario.setFont(get_font1());
        }
            return textoConfHorario;
    }

    public StringItem get_textoInExcursion() {
        if (textoInExcursion == null) {
            textoInExcursion = new StringItem("", "");
            textoInExcursion.setFont(get_font1());
        }
            return textoInExcursion;
    }

    public StringItem get_textoTermExcursion() {
        if (textoTermExcursion == null) {
            textoTermExcursion = new StringItem("", "");
            textoTermExcursion.setFont(get_font1());
        }
            return textoTermExcursion;
    }

    public StringItem get_textoUltExcursion() {
        if (textoUltExcursion == null) {
            textoUltExcursion = new StringItem("", "");
            textoUltExcursion.setFont(get_font1());
        }
            return textoUltExcursion;
    }

    public StringItem get_textoMapa() {
        if (textoMapa == null) {
            textoMapa = new StringItem("", "");
            textoMapa.setFont(get_font1());
        }
            return textoMapa;
    }




    // Crea siempre un nuevo canvas de espera
    public ProgressCanvas get_waitCanvas() {
                // Replaces mWaitCanvas on every call. startApp passes the result to
                // DradevoService, so calling this again would leave the handlers and the service
                // with different canvases.
                mWaitCanvas = new ProgressCanvas();
                mWaitCanvas.addCommand(get_cancelarCmd());
                mWaitCanvas.setCommandListener(this);
        return mWaitCanvas;
    }


/**
 * Sets fAyuda's title and text from from_menu and, for the main, settings and excursion lists,
 * from the selected row. It needs get_AyudaForm to have run first. from_menu 1, 2 and 5 ignore
 * opmenu, and a value with no case leaves the previous text.
 */
private Form setHelpText(int opmenu){
  switch(from_menu){
      // Row indices here follow the main list: 0 search, 1 locators, 2 settings, 3 excursion, 4
      // archive.
      case 0:
          switch(opmenu){
              case 0: fAyuda.setTitle("Buscar");
                  get_stringAlertForm().setText
                  ("Puede localizar a las personas que le hayan dado permiso o" +
                   " buscar algún servicio (farmacia, restaurante...) próximo al lugar donde usted se encuentre en cada momento.");
                  break;
              case 1: fAyuda.setTitle("Quién me localiza");
                  get_stringAlertForm().setText
                  ("Conozca la lista de los números a los que usted ha dado permiso para que le puedan localizar." +
                   " Podrá añadir nuevos teléfonos si lo desea.");
                  break;
              case 2: fAyuda.setTitle("Mi estado");
                  get_stringAlertForm().setText
                  ("Conozca y/o modifique sus ajustes horario y " +
                   "disponibilidad para ofrecer la información de su propia localización.");
                  break;
              case 3:
                  fAyuda.setTitle("Excursión");
                  get_stringAlertForm().setText
                  ("Programe una excursión.");
                  break;
              case 4:
                  fAyuda.setTitle("Archivo");
                  get_stringAlertForm().setText
                  ("Consulte las localizaciones guardadas.");
                  break;
          } //fin CASE
          break;
      case 1: fAyuda.setTitle("Buscar personas");
          get_stringAlertForm().setText
          ("Seleccione el número de la lista que desee localizar o " +
           "modificar el alias por el que identificar el número de teléfono." +
           " Si se una localización, recibirá en texto el resultado y la " +
           "opción para visualizarlo en un mapa." +
           " Si selecciona Lugar cercano, puede buscar algún servicio " +
           "(farmacia, restaurante,...) próximo al lugar donde uested " +
           "se encuentra, y recibirá la información resultante en texto.");
      break;
      case 2: fAyuda.setTitle("Quién me puede localizar");
          get_stringAlertForm().setText
          ("Consulte, añada y/o elimine los teléfonos a los que usted dé permiso que le localicen.");
      break;
      // Indices follow the settings list order in get_Ajustes.
      case 3:
      switch(opmenu){
              case 0: fAyuda.setTitle("Localizable");
                  get_stringAlertForm().setText
                  ("Seleccione esta opción para permitir que sus localizadores puedan localizarle dentro de los horarios que les tenga asignados.");
                  break;
              case 1: fAyuda.setTitle("No localizable");
                  get_stringAlertForm().setText
                  ("Seleccione esta opción para evitar que nadie pueda localizarle.");
              break;
              case 2: fAyuda.setTitle("Modificar horario");
                  get_stringAlertForm().setText
                  ("Modifique los parámetros de los horarios dentro de los cuales podrán localizarle los números que usted haya autorizado.");
              break;
              case 3: fAyuda.setTitle("Restaurar horario");
                  get_stringAlertForm().setText
                  ("Seleccione esta opción para volver a estar localizable durante las 24 horas del día y los 7 días de la semana.");
              break;
              case 4: fAyuda.setTitle("Consultar horario");
                  get_stringAlertForm().setText
                  ("Conozca los horarios en que usted estará localizable por las personas que haya autorizado.");
              break;
          } //fin CASE
          break;
      case 4:
          switch(opmenu){
              case 0: fAyuda.setTitle("Iniciar excursión");
                  get_stringAlertForm().setText
                  ("Establezca la duración de la excursión (3, 6 ó 12 horas).");
              break;
              case 1: fAyuda.setTitle("Finalizar excursión");
                  get_stringAlertForm().setText
                  ("Interrumpa una excursión en cualquier momento. Una vez interrumpida, no podrá reanudarla, pero sí programar una nueva.");
              break;
              case 2: fAyuda.setTitle("Ver última excursión");
                  get_stringAlertForm().setText
                  ("Visualice la última excursión realizada.");
              break;
          } //fin CASE
          break;
      case 5:
          fAyuda.setTitle("Archivo");
          get_stringAlertForm().setText
          ("Puede volver a visualizar una localización archivada selecionándola. " +
           "Recuerde que el archivo almacena un máximo de 10 localizaciones y que " +
           "una vez alcanzado el máximo las localizaciones archivadas sobreescribirán a" +
           " las localizaciones más antiguas.");
          break;
  }
  return fAyuda;
}

    /**
     * Actualiza el texto del aviso de error segun la pantalla de origen.
     */

    private Alert updateErrorText(){
        // Only from_menu 2 sets a message. For any other value, the alert keeps whatever text it
        // last had.
        switch(from_menu){
            case 2:
                fError.setString("No es un número de telefono válido, ha de tener 9 dígitos");
            break;
        }
        return fError;
    }


// Indica si la cadena no contiene espacios
private static boolean sinEspacios(String s){
    // Checks only for the space character, so tabs and other whitespace count as having no spaces.
    // An empty string returns true.
    boolean boo;
    int i = s.indexOf(" ");
    if (i == -1){
       boo=true;
    }else {
       boo=false;
    }
    return boo;
}

    /**
     * Strings of up to 9 characters come back unchanged. Longer ones lose their first two
     * characters and keep the next nine; for example, the 11-character "xx123456789" becomes
     * "123456789".
     */
    public String FormalizarTlf(String atlf) {
        if (atlf.length() > 9) {
            return atlf.substring(2, 11);
        } else {
            return atlf;
        }
    }

    /* Obtiene las localizaciones almacenadas en la BDD,
       las carga en el Array arrFinal y las muestra en el formulario de archivo.
    */
    private void loadArchive(){
        // Sets tipoMapaAMostrar to 3 so that archive item commands are routed to the archive
        // branches. It then re-reads the count and rows from the store before rebuilding fArchivo.
        tipoMapaAMostrar=3;
        totalArchivo = archiveDb.getCount();
        arrFinal = archiveDb.getEntries();
        get_Archivo();
        // Clears the earlier items so repeated loads do not stack copies of the same rows.
        if(fArchivo.size()>0){
            fArchivo.deleteAll();
        }
        fArchivo.setTitle("Localizaciones "+totalArchivo);
        for (int i = 0; i < totalArchivo; i++) {
            fArchivo.append(get_imgPuntoAzul());
            Item rootItem = new StringItem(arrFinal[i][0],arrFinal[i][1]);
            rootItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER);
            rootItem.setPreferredSize(200, 75);
            fArchivo.append(rootItem);
            // A fresh Command per item is enough, because the item handler matches commands by
            // label, not by identity.
            Command cDetalles = new Command("Detalles", Command.ITEM, 1);
            rootItem.setDefaultCommand(cDetalles);
            rootItem.addCommand(cDetalles);
            // Ver Mapa is added only when at least one coordinate differs from "0.0". Service
            // results are saved with both set to "0.0", so they never show a map.
            if ((arrFinal[i][3].compareTo("0.0") != 0) || (arrFinal[i][4].compareTo("0.0") != 0)) {
                Command cVerMapa = new Command("Ver Mapa", Command.ITEM, 1);
                rootItem.addCommand(cVerMapa);
            }

            Command cBorrar = new Command("Borrar", Command.ITEM, 1);
            rootItem.addCommand(cBorrar);
            rootItem.setItemCommandListener(this);
        }
    }

    /**
     * On first use, builds the canvas with the given coordinates and its four commands. Afterwards
     * it only updates the coordinates, so the commands are never added twice. The caller wraps the
     * returned canvas in a new Thread and starts it.
     */
    public MapCanvas create_amap(String lati, String longi)
    {
        if( mapCanvas == null )
        {
            mapCanvas = new MapCanvas(getDisplay(), lati, longi,false,this);
            mapCanvas.setTitle("Mapa");


            mapCanvas.addCommand(get_RestaurarMapa());
            mapCanvas.addCommand(get_AcercarMapa());
            mapCanvas.addCommand(get_AlejarMapa());
            mapCanvas.addCommand(get_backCommand1());
            mapCanvas.setCommandListener(this);
        }
        else
        {
            mapCanvas.update(getDisplay(), lati, longi,false);
        }
        return mapCanvas;
    }
     /**
      * Same as the two-argument version, except that the zoom reaches the constructor only when
      * the canvas is first created. update does not take the zoom, which is why the callers also
      * assign mapCanvas.zoom.
      */
     public MapCanvas create_amap(String lati, String longi, int zoom)
    {
        if( mapCanvas == null )
        {
            mapCanvas = new MapCanvas(getDisplay(), lati, longi, zoom,false,this);
            mapCanvas.setTitle("Mapa");


            mapCanvas.addCommand(get_RestaurarMapa());
            mapCanvas.addCommand(get_AcercarMapa());
            mapCanvas.addCommand(get_AlejarMapa());
            mapCanvas.addCommand(get_backCommand1());
            mapCanvas.setCommandListener(this);
        }
        else
        {
            mapCanvas.update(getDisplay(), lati, longi,false);
        }
        return mapCanvas;
    }
    public MapCanvas get_amap() {
        return mapCanvas;
    }

//Metodos para el contrato
     /**
     * Metodo ver_Contrato(),
     * Si el contrato no se ha mostrado todavia, se registra en la BDD y se muestra.
     * Si ya se mostró, se muestra el menu principal.
     */
    public void ver_Contrato(){
        // The contract is recorded before it is shown, so it appears only on the first run, even
        // if the user leaves through Cancelar.
        if (bbddContract.hasNoContract()){
            bbddContract.addContract("Contrato");
            Display.getDisplay(this).setCurrent(get_ContratoDradevo());
        }else{
            Display.getDisplay(this).setCurrent(get_DradevoPpal());
        }
    }

    /**
     * Expects a Date.toString() string. Characters 11 to 19 are the HH:mm:ss time plus the space
     * after it, and a string of 20 characters or fewer gives an empty result.
     */
    public String obtener_hora(String cdate) {
        String hora = "";
        if (cdate.length() > 20) {
            hora = cdate.substring(11, 20);
        }
        return hora;
    }

    /**
     * Reorders a Date.toString() string ("EEE MMM dd HH:mm:ss zzz yyyy") into "HH:mm dd-MM-yyyy".
     * The time comes from characters 11 to 15 and the day from 8 to 9; the month abbreviation at 4
     * to 6 is mapped to two digits, and the year is the last four characters. A month missing from
     * the table adds nothing, giving "HH:mm dd-yyyy".
     */
    public String obtener_fecha(String cdate) {
        String fecha = "";
        if (cdate.length() > 20) {
            fecha = fecha + cdate.substring(11, 16) + " ";
            fecha = fecha + cdate.substring(8, 10);
            fecha = fecha + "-";
            String mes = cdate.substring(4, 7);
            if (mes.compareTo("Jan") == 0) {
                fecha = fecha + "01-";
            } else if (mes.compareTo("Feb") == 0) {
                fecha = fecha + "02-";
            } else if (mes.compareTo("Mar") == 0) {
                fecha = fecha + "03-";
            } else if (mes.compareTo("Apr") == 0) {
                fecha = fecha + "04-";
            } else if (mes.compareTo("May") == 0) {
                fecha = fecha + "05-";
            } else if (mes.compareTo("Jun") == 0) {
                fecha = fecha + "06-";
            } else if (mes.compareTo("Jul") == 0) {
                fecha = fecha + "07-";
            } else if (mes.compareTo("Aug") == 0) {
                fecha = fecha + "08-";
            } else if (mes.compareTo("Sep") == 0) {
                fecha = fecha + "09-";
            } else if (mes.compareTo("Oct") == 0) {
                fecha = fecha + "10-";
            } else if (mes.compareTo("Nov") == 0) {
                fecha = fecha + "11-";
            } else if (mes.compareTo("Dec") == 0) {
                fecha = fecha + "12-";
            }
            // The year is taken from the end, so a time zone name of any length does not move it.
            fecha = fecha + cdate.substring(cdate.length() - 4, cdate.length());
        }
        return fecha;
    }


 //Metodos creados para formalizar el tratamiento de datos
    public void mostarLista(Vector xVector){
        // Handles the result of loadEntries. A null or empty Vector, or one whose first element
        // equals marcaError, shows the list error form and sets misdatos to false so the next menu
        // choice asks again.
        if((xVector==null)||(xVector.size()==0) ){
            misdatos=false;
            get_textoLista().setText("No existe listado en servidor");
            Display.getDisplay(this).setCurrent(get_fErrorLista());
        }else{
            if(xVector.elementAt(0).equals(marcaError)){
                misdatos=false;
                get_textoLista().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_fErrorLista());
            }else{
                // On success the Vector becomes service.entries, and both views are rebuilt from
                // it whatever operacion is, because misdatos now stops later menu choices from
                // reloading.
                misdatos=true;
                //Almacenar los datos y muestralos
                service.entries=xVector;

                showSearch(get_Buscar());
                showLocators(get_Localizadores());

                // operacion comes from the menu choice that started the load. A value with no case
                // leaves the display unchanged.
                switch(operacion){
                    case 0:
                    Display.getDisplay(this).setCurrent(get_Buscar());
                    break;
                    case 1:Display.getDisplay(this).setCurrent(get_Localizadores());
                    break;
                    case 2:Display.getDisplay(this).setCurrent(get_Ajustes());
                    break;
                }
            }
        }
    }

    /**
     * A null or empty Vector leaves the display unchanged. Otherwise element 0 is a Detail:
     * thirdValue is the description shown with control characters stripped, and firstValue and
     * secondValue are the latitude and longitude.
     */
    public void  mostrarPersona(Vector xVector){
        if(!((xVector==null)||(xVector.size()==0))){
            if(xVector.elementAt(0).equals(marcaError)){
                //mostrar advertencia
                get_textoPersona().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_fErrorPersona());
            }else{
                    poi=(Detail)xVector.elementAt(0);

                    get_textoTelefono().setText(quitar_caracteres(poi.thirdValue));
                    auxDate1=new Date();

                    // mloc takes the current time formatted by obtener_fecha as its date, which is
                    // also its archive key. Its alias is rbp's alias, or rbp's number when the
                    // alias is blank.
                    mloc.date=obtener_fecha(auxDate1.toString());

                    if(rbp.alias.trim().compareTo("")==0){
                        mloc.alias=rbp.number;
                    }else{
                        mloc.alias=rbp.alias;
                    }
                    mloc.description=poi.thirdValue;
                    mloc.latitude=poi.firstValue.trim();
                    mloc.longitude=poi.secondValue.trim();
                    Display.getDisplay(this).setCurrent(get_RdoTelefono());

                    // Both coordinates exactly "0.0" means there is no position, so the Ver Mapa
                    // command is removed; otherwise it is added back for this result.
                    if((poi.firstValue.compareTo("0.0")==0)&& (poi.secondValue.compareTo("0.0")==0)){
                        rLatitud=poi.firstValue;rLongitud=poi.secondValue;
                        get_RdoTelefono().removeCommand(get_itemCmdRdoTfnoVerMapa1());
                    }else{
                        get_RdoTelefono().addCommand(get_itemCmdRdoTfnoVerMapa1());
                    }
            }
            System.gc();
        }
    }

    /**
     * The Vector must hold at least one element. On error the message goes into the alias error
     * form and bAliasError is set for the branch below.
     */
    public void  mostrarModAlias(Vector xVector,int indice){
        if(xVector.elementAt(0).equals(marcaError)){
            get_textoModAlias().setText((String)xVector.elementAt(2));
            bAliasError=true;
        }else{//el procedimiento fue exitoso
            // Writes the alias kept in sapodo into the entry at indice, then stores the entry back
            // at the same index.
            service.getEntry(indice).alias=sapodo;
            service.setEntry(service.getEntry(indice),indice);
        }
        // On success the search form is rebuilt so the item shows the new alias. On error the flag
        // is cleared again once the error form is up.
        if(bAliasError==false){
            fillSearchForm(get_Buscar());
            Display.getDisplay(this).setCurrent(get_Buscar());
        }else{
            Display.getDisplay(this).setCurrent(get_fErrorModAlias());
            bAliasError=false;
        }

    }

    /**
     * An error message goes into the result form itself. On success element 0 is a ServiceInfo
     * whose name, tel, address with codProv, and link make four lines of text.
     */
    public void mostrarServicio(Vector xVector){
        if(!((xVector==null) || (xVector.size()==0))){
            if(xVector.elementAt(0).equals(marcaError)){
                get_stringItem1().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_RdoServicio());
            }else{
                String str="";
                ServiceInfo poi =(ServiceInfo)xVector.elementAt(0);
                // tel is kept for the form's Llamar command.
                sNumeroTelefono=poi.tel;
                str=str+poi.name+"\n";
                str=str+poi.tel+"\n";
                str=str+poi.address+" "+poi.codProv+"\n";
                str=str+poi.link;
                String finalResultado=quitar_caracteres(str);
                get_stringItem1().setText(finalResultado);
                Display.getDisplay(this).setCurrent(get_RdoServicio());
                //Localizacion actual
                auxDate1=new Date();
                mloc.date=obtener_fecha(auxDate1.toString());
                // The alias is the search text typed by the user, and the coordinates are "0.0" so
                // the archived copy has no Ver Mapa.
                mloc.alias=get_valor().getString();
                mloc.description=poi.name+"\n"+poi.tel+"\n"+poi.address+" "+poi.codProv+"\n"+poi.link;
                mloc.latitude="0.0";
                mloc.longitude="0.0";
            }
        }
    }
    /**
     * Keeps characters with code 32 or above plus line feed (10), and drops every other control
     * character. For example, "a\r\nb\tc" becomes "a\nbc".
     */
    public String quitar_caracteres(String str){
        String finalStr="";
        for(int i=0;i<str.length();i++){
            if(str.charAt(i)>=32 || str.charAt(i)==10)
                finalStr=finalStr+str.charAt(i);
        }
        return finalStr;
    }

    /**
     * A null or empty Vector does nothing. On success a LOCATOR entry holding newRP is added to
     * service.entries and to the list, so both stay aligned without a reload; the 2 s alert then
     * returns to the list.
     */
    public void mostrarAgregarLocalizador(Vector xVector,String newRP){
        if((xVector==null)||(xVector.size()==0)){
        }else{
            if(xVector.elementAt(0).equals(marcaError)){
                get_textoAgreLocalizador().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_fErrorAgrLocalizador());
            }else{
                LocatorEntry rpe=new LocatorEntry();
                rpe.number=newRP;
                rpe.type="LOCATOR";
                service.entries.addElement(rpe);
                System.gc();
                //Actualiza la vista con el nuevo registro
                lLocalizadores.append(newRP,get_imgPuntoAzul());
                Display.getDisplay(this).setCurrent(get_confirmacionAgregado(),lLocalizadores);
            }
        }
    }

    /**
     * On error, preError 0 makes formError return to the locator list. On success the selected
     * row's text is looked up as a LOCATOR entry.
     */
    public void mostrarQuitarLocalizador(Vector xVector){
        if((xVector==null) || (xVector.size()==0)){
        }else{//procesamiento correcto
            if(xVector.elementAt(0).equals(marcaError)){
                //mostrar error
                this.preError=0;

                get_stringItemFormError().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_formError());
            }else{
                // That entry is removed from both service.entries and the list. This relies on the
                // selection made before the request still being in place.
                int indice=service.indexOf(lLocalizadores.getString(get_Localizadores().getSelectedIndex()),"LOCATOR");
                service.entries.removeElementAt(indice);
                lLocalizadores.delete(get_Localizadores().getSelectedIndex());
                Display.getDisplay(this).setCurrent(get_confirmacionQuitado(),get_Localizadores());
            }
        }
    }

    /**
     * preError 1 makes formError return to settings. On success a 2 s alert shows and then the
     * settings list.
     */
    public void mostrarLocalizable(Vector xVector){
        if((xVector==null) || (xVector.size()==0)){
        }else{
            if(xVector.elementAt(0).equals(marcaError)){
                 this.preError=1;

                //mostrar advertencia
                get_stringItemFormError().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_formError());
            }else{
                Display.getDisplay(this).setCurrent(get_activarLocalizacion(),get_Ajustes());
            }
            System.gc();
        }
    }

    /**
     * preError 2 makes formError return to settings. On success a 2 s alert shows and then the
     * settings list.
     */
    public void mostrarNoLocalizable(Vector xVector){
        if(((xVector==null) || (xVector.size()==0))==false){
            if(xVector.elementAt(0).equals(marcaError)){
                //mostrar advertencia
                this.preError=2;

                get_stringItemFormError().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_formError());
            }else{
                Display.getDisplay(this).setCurrent(get_localizacionDesactivada(),get_Ajustes());
            }
            System.gc();
        }
    }

    /**
     * Uses its own error form instead of formError, so preError is not set here.
     */
    public void mostrarModificarHorario(Vector xVector){
        if((xVector==null) || (xVector.size()==0)){
        }else{
            if(xVector.elementAt(0).equals(marcaError)){
                //mostrar advertencia
                get_textoModHorario().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_fErrorModHorario());
            }else{
                Display.getDisplay(this).setCurrent(get_horarioModificado(),get_Ajustes());
            }
        }
    }

    /**
     * preError 3 makes formError return to settings. On success a 2 s alert shows and then the
     * settings list.
     */
    public void mostrarRestaurarHorario(Vector xVector){
        if(((((xVector==null) || (xVector.size()==0))==false))){
            if(xVector.elementAt(0).equals(marcaError)){
                //mostrar advertencia
                this.preError=3;

                get_stringItemFormError().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_formError());
            }else{
                Display.getDisplay(this).setCurrent(get_horarioRestaurado(),get_Ajustes());
            }
        }
    }

  /**
   * A null or empty Vector does nothing. Errors go to the schedule error form.
   */
  public void mostrarConsultarHorario(Vector xVector){
        if((xVector==null) || (xVector.size()==0)){
        }else{
            if(xVector.elementAt(0).equals(marcaError)){
                //mostrar advertencia
                get_textoConfHorario().setText((String)xVector.elementAt(2));
                Display.getDisplay(this).setCurrent(get_fErrorConfHorario());
            }else{
                // The Vector becomes service.schedules before fillScheduleForm reads it through
                // getScheduleCount and getSchedule. The form is filled just after it is made
                // current.
                service.schedules=xVector;
                Display.getDisplay(this).setCurrent(get_ConsultarHorario());
                showSchedules(get_ConsultarHorario());
            }
        }
    }

    /**
     * Expects a Vector with at least one element. An error opens the start-excursion error form;
     * success shows a 3 s alert and then the excursion list.
     */
    public void mostarIniciarExcursion(Vector xVector){
       if(xVector.elementAt(0).equals(marcaError)){
           get_textoInExcursion().setText((String)xVector.elementAt(2));
           Display.getDisplay(this).setCurrent(get_fErrorInExcursion());
       }else{
           Display.getDisplay(this).setCurrent(get_ExcursionIniciada(),get_Excursion());
       }
    }
    /**
     * Expects a Vector with at least one element. An error opens the end-excursion error form;
     * success shows a 3 s alert and then the excursion list.
     */
    public void mostrarTerminarExcursion(Vector xVector){
        if(xVector.elementAt(0).equals(marcaError)){
            get_textoTermExcursion().setText((String)xVector.elementAt(2));
            Display.getDisplay(this).setCurrent(get_fErrorTermExcursion());
        }else{
            Display.getDisplay(this).setCurrent(get_ExcursionFinalizada(),get_Excursion());
        }
    }

    /**
     * A null Vector does nothing, and an empty one shows a fixed message. On success the Vector
     * becomes service.excursions, which fillExcursionForm and the Detalles handler read through
     * getExcursionRecord.
     */
    public void mostrarUltimaExcursion(Vector xVector){
        if(xVector==null){

        }else{
            if((xVector==null)|| (xVector.size()==0)){
                get_textoUltExcursion().setText("No existe listado de excursión en servidor");
                Display.getDisplay(this).setCurrent(get_fErrorUltExcursion());
            }else{
                if(xVector.elementAt(0).equals(marcaError)){
                    get_textoUltExcursion().setText((String)xVector.elementAt(2));
                    Display.getDisplay(this).setCurrent(get_fErrorUltExcursion());
                }else{
                    service.excursions=xVector;
                    fillExcursionForm(get_VerExcursionForm());
                    Display.getDisplay(this).setCurrent(get_VerExcursionForm());
                }
            }
        }
    }

    /**
     * The text comes from index 2 on error and index 1 on success. Either way the alert shows with
     * the main list as the next screen.
     */
    public void mostrarInfo(Vector xVector){
        if(xVector.elementAt(0).equals(marcaError)){
           get_alertInforPrecios().setString((String)xVector.elementAt(2));
        }else{
           get_alertInforPrecios().setString((String)xVector.elementAt(1));
        }
        Display.getDisplay(this).setCurrent(get_alertInforPrecios(),get_DradevoPpal());
    }

    /**
     * accion 0 zooms in by lowering Zoom, 1 zooms out by raising it, and 2 restores it to 0. The
     * limits are 0 and 4, and a step past them shows fAlertMapa, whose Atrás returns to the map.
     * For example, Zoom 2 with Acercar becomes 1 and the map reloads at level 1.
     */
    public void hacer_zoom(int accion){
        switch(accion){
            case 0://ACERCAR
                if(Zoom==0){
                    get_textoMapa().setText("El zoom se encuentra al máximo");
                    Display.getDisplay(this).setCurrent(get_fAlertMapa());
                }else{
                    Zoom=Zoom-1;
                    // The coordinates come from the group that matches how the map was opened:
                    // mloc for a person, rLatitud and rLongitud for an excursion point, and
                    // sRetLatitud and sRetLongitud for an archived location.
                    if(tipoMapaAMostrar==1){
                        mapThread=new Thread(create_amap(mloc.latitude.trim(),mloc.longitude.trim(),Zoom));
                    }else if(tipoMapaAMostrar==2){
                        mapThread=new Thread(create_amap(rLatitud.trim(),rLongitud.trim(),Zoom));
                    }else if(tipoMapaAMostrar==3){
                        mapThread=new Thread(create_amap(sRetLatitud.trim(),sRetLongitud.trim(),Zoom));
                    }
                    // reset and the cleared finished flag prepare the reused canvas before the new
                    // thread runs it, while the wait canvas shows its animation.
                    get_amap().reset();
                    mapCanvas.zoom        = Zoom;
                    mapCanvas.finished    = false;
                    es_mapa=1;
                    mWaitCanvas.startAnimation();
                    Display.getDisplay(this).setCurrent(mWaitCanvas);
                    mapThread.start();
                }
            break;
            case 1://ALEJAR
                if(Zoom==4){
                    get_textoMapa().setText("El zoom se encuentra al mínimo");
                    Display.getDisplay(this).setCurrent(get_fAlertMapa());
                }else{
                    Zoom=Zoom+1;
                    if(tipoMapaAMostrar==1){
                        mapThread=new Thread(create_amap(mloc.latitude.trim(),mloc.longitude.trim(),Zoom));
                    }else if(tipoMapaAMostrar==2){
                        mapThread=new Thread(create_amap(rLatitud.trim(),rLongitud.trim(),Zoom));
                    }else if(tipoMapaAMostrar==3){
                        mapThread=new Thread(create_amap(sRetLatitud.trim(),sRetLongitud.trim(),Zoom));
                    }
                    get_amap().reset();
                    mapCanvas.zoom        = Zoom;
                    mapCanvas.finished    = false;
                    es_mapa=1;
                    mWaitCanvas.startAnimation();
                    Display.getDisplay(this).setCurrent(mWaitCanvas);
                    mapThread.start();
                }
            break;
            case 2://RESTAURAR
                // Restore skips the limit checks and always reloads at level 0 from the same
                // coordinate group.
                es_mapa=1;
                Zoom=0;
                if(tipoMapaAMostrar==1){
                    mapThread=new Thread(create_amap(mloc.latitude.trim(),mloc.longitude.trim(),Zoom));
                }else if(tipoMapaAMostrar==2){
                    mapThread=new Thread(create_amap(rLatitud.trim(),rLongitud.trim(),Zoom));
                }else if(tipoMapaAMostrar==3){
                    mapThread=new Thread(create_amap(sRetLatitud.trim(),sRetLongitud.trim(),Zoom));
                }
                get_amap().reset();
                mapCanvas.zoom        = Zoom;
                mapCanvas.finished    = false;
                es_mapa=1;
                mWaitCanvas.startAnimation();
                Display.getDisplay(this).setCurrent(mWaitCanvas);
                mapThread.start();
            break;
        }
    }

    //METODOS QUE CREAN LOS COMPONENTES DINAMICAMENTE

    private void showLocators (List lista) {
        fillLocatorList(lista);
    }
    private void showSearch(Form frm) {
        fillSearchForm(frm);
    }
    private void showSchedules(Form frm) {
        fillScheduleForm(frm);
    }
    /**
     * Sets tipoMapaAMostrar to 2 so the Detalles commands on these items take the excursion
     * branch. Each record gets a bullet image and an item whose text is the date, which the
     * Detalles handler uses as the key.
     */
    private void fillExcursionForm (Form frm) {
        tipoMapaAMostrar=2;
        frm.deleteAll();
        frm.append(new ImageItem("", get_imgLineaSeparador(), Item.LAYOUT_2, ""));
        for (int i = 0; i < service.getExcursionCount(); i++) {
            LocationRecord ar = service.getExcursionRecord(i);
            frm.append(new ImageItem("", get_imgPuntoAzul(), Item.LAYOUT_2, ""));
            Item rootItem;
            // The label is the description cut to 22 characters; for example, a 30-character
            // description shows its first 22, and a shorter one shows whole.
            if(ar.description.length()<22){
                rootItem = new StringItem(ar.description, ar.date);
            }else{
                rootItem = new StringItem(ar.description.substring(0,22), ar.date);
            }
            Command cDetalles = new Command("Detalles", Command.ITEM, 1);
            rootItem.addCommand(cDetalles);
            rootItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER);
            rootItem.setPreferredSize(200, 75);
            frm.append(rootItem);
            rootItem.setItemCommandListener(this);
        }
        // Index 2 is the first record's text item, after the separator and its bullet.
        frm.get(2).setItemCommandListener(this);
    }
    /**
     * Clears and rebuilds the search form: the nearby-place item comes first, then one item per
     * LOCATABLE entry, with the alias as label, the number as text, and Selecc. and Modificar
     * Alias commands.
     */
    private void fillSearchForm(Form frm) {
        frm.deleteAll();
        frm.append(new ImageItem("", get_imgBuscarServicio(), Item.LAYOUT_2, ""));
        StringItem lugarCercano = new StringItem("Lugar cercano:", "Buscar lugar cercano");
        Command cSeleccLugar = new Command("Selecc.", Command.ITEM, 1);
        lugarCercano.addCommand(cSeleccLugar);
        lugarCercano.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER);
        lugarCercano.setPreferredSize(200, 50);
        frm.append(lugarCercano);
        lugarCercano.setItemCommandListener(this);

        frm.append(new ImageItem("", get_imgLineaSeparador(), Item.LAYOUT_2, ""));
        for (int i = 0; i < service.getEntryCount(); i++) {
            LocatorEntry rpe = service.getEntry(i);
            if (rpe.type == "LOCATABLE") {
                frm.append(new ImageItem("", get_imgBuscarPersona(), Item.LAYOUT_2, ""));
                // The entry's number is normalised in place before the item is built, so the item
                // text and the stored number are the same string for the later lookups.
                rpe.number=FormalizarTlf(rpe.number);
                StringItem rootItem = new StringItem(rpe.alias,  rpe.number);
                Command cSelecc = new Command("Selecc.", Command.ITEM, 1);
                Command cModificarAlias = new Command("Modificar Alias", Command.ITEM, 1);
                rootItem.addCommand(cSelecc);
                rootItem.addCommand(cModificarAlias);
                rootItem.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER);
                rootItem.setPreferredSize(150, 50);
                frm.append(rootItem);
                rootItem.setItemCommandListener(this);
            }

        }
        // Index 2 is the separator image appended after the nearby-place item.
        frm.get(2).setItemCommandListener(this);
    }
    /**
     * Clears the list and shows LOCATOR entries only. Each number is normalised in place, so the
     * list text matches what service.indexOf is later given when a row is removed.
     */
    private void fillLocatorList(List lista) {
        lista.deleteAll();
        for (int i = 0; i < service.getEntryCount(); i++) {
            LocatorEntry rpe = service.getEntry(i);
            if (rpe.type == "LOCATOR") {
                rpe.number=FormalizarTlf(rpe.number);
                lista.append(rpe.number,get_imgPuntoAzul());
            }
        }
    }
    /**
     * After a header line, each Bucket becomes one string item labelled with its name.
     */
    private void fillScheduleForm(Form frm) {
        frm.deleteAll();
        frm.append("Los siguientes números pueden localizarte en estos horarios:\n");
        for (int i = 0; i < service.getScheduleCount(); i++) {
            Bucket bkt = service.getSchedule(i);
            String selectedSchedule = "";
            // Each of the bucket's count entries adds a line starting with a line feed, laid out
            // as "first a second: third a fourth"; a bucket with count 2 yields two such lines.
            for (int j = 0; j < bkt.count; j++) {
                selectedSchedule += "\n";
                selectedSchedule += bkt.items[j].firstValue;
                selectedSchedule += " a ";
                selectedSchedule += bkt.items[j].secondValue;
                selectedSchedule += ": ";
                selectedSchedule += bkt.items[j].thirdValue;
                selectedSchedule += " a ";
                selectedSchedule += bkt.items[j].fourthValue;
            }
            int ind= frm.append(selectedSchedule);
            frm.get(ind).setLabel(bkt.name);
            frm.get(ind).setLayout(Item.LAYOUT_NEWLINE_AFTER);
        }
    }

    }
