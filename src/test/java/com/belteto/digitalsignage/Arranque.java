package com.belteto.digitalsignage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import standin.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: Robolectric plays the device, the push service and the system's alarm clock. It boots
 * the launcher from the manifest, then reads commands from standard input, one per line, and after
 * each one prints what the screen shows:
 * wait N | tap ID | push k=v ... | start Activity k=v ... | alarm | screen | png FILE.
 * Not named *Test, so `mvn test` skips it; the README's start command runs it. Tests use its
 * host methods (iniciar, avanzar, push, alarma) to run the app as the device would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    /** The activities alive, the one on screen last. */
    static final List<ActivityController<? extends Activity>> actividades = new ArrayList<>();
    /**
     * Toasts already printed; mostrar prints a toast only when the count grows past this.
     */
    private static int toastsVistos;
    /** The media players made, which `screen` lists while they play. */
    static final List<ShadowMediaPlayer> reproductores = new ArrayList<>();
    /**
     * Views already given a surface, so each gets its callbacks once. Weak keys let views of
     * destroyed activities be collected.
     */
    private static final Set<View> conSuperficie = Collections.newSetFromMap(new WeakHashMap<>());

    @Test
    public void arrancar() throws Exception {
        StandInServer.start();
        prepararEquipo();
        Application app = RuntimeEnvironment.getApplication();
        iniciar(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second for the launcher's first posted work before the first screen is printed.
        avanzar(1);
        mostrar();
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
        for (String linea; (linea = entrada.readLine()) != null; ) {
            // An empty line splits to a single "" and falls to the screen case; a missing argument
            // throws and is printed as an error.
            String[] partes = linea.trim().split("\\s+");
            System.out.println("> " + linea.trim());
            try {
                switch (partes[0]) {
                    case "wait": avanzar(Double.parseDouble(partes[1])); break;
                    case "tap": tocar(partes[1]); break;
                    case "push": push(valores(partes, 1)); break;
                    case "start": iniciar(intent(partes[1], valores(partes, 2))); break;
                    case "alarm": alarma(); break;
                    case "png": png(new File(partes[1])); break;
                    case "screen": case "": break;
                    default: System.out.println("unknown command");
                }
                // Each command gets 0.2 s for the work it posts, so the printed screen shows its
                // effect.
                avanzar(0.2);
            } catch (Exception e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            mostrar();
        }
    }

    /** Device state that the host gives: storage permissions, DHCP and the media decoder. */
    public static void prepararEquipo() {
        // These fields are static and outlive a test, so each run starts from an empty stack and
        // count.
        actividades.clear();
        toastsVistos = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Fixed DHCP values, so every run reports the same network settings.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0A01A8C0;
        dhcp.gateway = 0x0101A8C0;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.dns1 = 0x0101A8C0;
        dhcp.leaseDuration = 86400;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // the public folders lie in the mounted external storage, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Retrofit 2 sees the device's VM, so it calls back on the main thread, as on a device
        String maquina = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading the class runs its static initializer, which picks the platform from
            // java.vm.name. It must run here, before other code loads Retrofit, or the name set
            // above has no effect.
            Class.forName("retrofit2.Platform", true, Arranque.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored at once, so other code sees the real VM name.
            System.setProperty("java.vm.name", maquina);
        }
        // as on a device that is not being traced, no trace sections are kept: the billboard's
        // autoscroll would add one for each pixel
        Trace.setAppTracingAllowed(false);
        // frames come at the display's pace: a running animation does not move the clock on
        ShadowChoreographer.setPaused(true);
        // Every data source reports a length of 30000 ms (30 s) and is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        reproductores.clear();
        ShadowMediaPlayer.setCreateListener((jugador, sombra) -> reproductores.add(sombra));
    }

    /**
     * Starts an activity as the system would: the one on screen pauses, and stops once it is
     * covered. With CLEAR_TASK the activities below end after the new one has started.
     */
    public static Activity iniciar(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Implicit intents and other packages' activities are only reported; the stack stays as it
        // is.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("  opened outside the app: " + intent);
            return null;
        }
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("  starts " + clase.getSimpleName());
        ActivityController<? extends Activity> anterior = actividades.isEmpty() ? null : actividades.get(actividades.size() - 1);
        if (anterior != null) {
            // Paused before the new one is created, the order a device uses.
            anterior.pause();
        }
        ActivityController<? extends Activity> controlador = Robolectric.buildActivity(clase, intent).create();
        // An activity that finishes in onCreate is destroyed without starting and never joins the
        // stack; the one below resumes.
        if (controlador.get().isFinishing()) {
            controlador.destroy();
            if (anterior != null) {
                anterior.resume();
            }
            return controlador.get();
        }
        List<ActivityController<? extends Activity>> limpiadas = new ArrayList<>();
        // Taken off the stack now, but destroyed only after the new one is visible.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            limpiadas.addAll(actividades);
            actividades.clear();
        }
        actividades.add(controlador);
        controlador.start().postCreate(null).resume().visible();
        if (anterior != null) {
            // Stopped only once the new one covers it.
            anterior.stop();
        }
        for (ActivityController<? extends Activity> limpiada : limpiadas) {
            limpiada.destroy();
        }
        return controlador.get();
    }

    /** Ends an activity; if it was on screen, the one below comes back. */
    private static void cerrar(ActivityController<? extends Activity> controlador) {
        // The controller must be on a non-empty stack. One lower down is already stopped, so only
        // destroy runs for it.
        boolean arriba = controlador == actividades.get(actividades.size() - 1);
        actividades.remove(controlador);
        if (arriba) {
            controlador.pause().stop();
        }
        controlador.destroy();
        if (arriba && !actividades.isEmpty()) {
            // The activity below was stopped when covered, so it restarts before it resumes.
            actividades.get(actividades.size() - 1).restart().resume();
        }
    }

    static void cerrarTodas() {
        while (!actividades.isEmpty()) {
            cerrar(actividades.get(actividades.size() - 1));
        }
    }

    /** Lets the app run for that many seconds, in real and in device time. */
    public static void avanzar(double segundos) throws Exception {
        // One step per 100 ms, rounding up: 0.25 s gives 3 steps (300 ms) and 0 gives none. The
        // sleep keeps real time in step for background threads.
        for (long paso = 0; paso < segundos * 10; paso++) {
            Thread.sleep(100);
            correr(100);
            atender();
        }
        // Runs what is due now and handles what it started, even when no step ran.
        correr(0);
        atender();
    }

    /**
     * Runs the main thread for that many milliseconds of device time. As on a device, the clock
     * moves on even while a task keeps posting itself at once: it gets a share of each step.
     */
    public static void correr(long milisegundos) {
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        long fin = SystemClock.uptimeMillis() + milisegundos;
        // At most 200 tasks per call, so a task that reposts itself at once cannot stall the
        // clock; what is still due runs on the next call.
        for (int tareas = 0; tareas < 200; tareas++) {
            long siguiente = principal.getNextScheduledTaskTime().toMillis();
            // 0 means nothing is scheduled.
            if (siguiente == 0 || siguiente > fin) {
                break;
            }
            principal.runOneTask();
        }
        // If the tasks run did not bring the clock to fin, it is moved there: at 1000 ms,
        // correr(100) runs tasks due by 1100 and ends at 1100.
        if (fin > SystemClock.uptimeMillis()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(fin - SystemClock.uptimeMillis()));
        }
    }

    /** What the system does between two steps: starts and ends activities, runs services. */
    static void atender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Activities the app started come up first, so the checks below see them.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            iniciar(intent);
        }
        // A copy, because cerrar removes from the list.
        for (ActivityController<? extends Activity> controlador : new ArrayList<>(actividades)) {
            if (controlador.get().isFinishing()) {
                cerrar(controlador);
            }
        }
        if (pantalla() != null) {
            // Only the activity on screen gets surfaces; covered ones wait until they come back.
            darSuperficies(pantalla().getWindow().getDecorView());
        }
        // Services run after activities, with no main-thread run in between.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            iniciarServicio(intent.getComponent().getClassName(), intent);
        }
        // a receiver of the manifest gets a new instance for each broadcast, as on a device
        Set<String> delManifiesto = new HashSet<>();
        for (ActivityInfo receptor : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
            delManifiesto.add(receptor.name);
        }
        for (ShadowApplication.Wrapper registrado : shadowOf(app).getRegisteredReceivers()) {
            if (delManifiesto.contains(registrado.broadcastReceiver.getClass().getName())) {
                // Needs an accessible no-argument constructor; otherwise the reflection exception
                // leaves atender.
                registrado.broadcastReceiver = registrado.broadcastReceiver.getClass().getDeclaredConstructor().newInstance();
            }
        }
    }

    /**
     * What the display and the decoder do for a view that shows video: a laid-out TextureView or
     * SurfaceView gets its surface, and a VideoView with a video is prepared. Each view once.
     */
    private static void darSuperficies(View vista) {
        // Width 0 means not laid out yet; such a view is tried again on a later step.
        if (vista.getWidth() > 0 && !conSuperficie.contains(vista)) {
            // Without a listener the view stays unmarked and is tried again later.
            if (vista instanceof TextureView && ((TextureView) vista).getSurfaceTextureListener() != null) {
                TextureView textura = (TextureView) vista;
                SurfaceTexture superficie = new SurfaceTexture(0);
                textura.setSurfaceTexture(superficie);
                textura.getSurfaceTextureListener().onSurfaceTextureAvailable(superficie, textura.getWidth(), textura.getHeight());
                conSuperficie.add(vista);
            } else if (vista instanceof VideoView) {
                ShadowVideoView video = shadowOf((VideoView) vista);
                // Marked only once it has both a video and a listener, so a VideoView set up later
                // is still prepared.
                if ((video.getVideoPath() != null || video.getVideoURIString() != null) && video.getOnPreparedListener() != null) {
                    video.getOnPreparedListener().onPrepared(new MediaPlayer());
                    conSuperficie.add(vista);
                }
            } else if (vista instanceof SurfaceView) {
                SurfaceHolder holder = ((SurfaceView) vista).getHolder();
                for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) vista).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(holder);
                }
                // Marked even when no callback is registered yet, so callbacks are delivered on
                // this first pass only.
                conSuperficie.add(vista);
            }
        }
        // Children are visited even under a view that is already marked.
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                darSuperficies(((ViewGroup) vista).getChildAt(i));
            }
        }
    }

    /** The push service delivers a data message to the app's messaging service. */
    public static void push(Map<String, String> datos) throws Exception {
        Intent intent = new Intent(FirebaseMessagingService.ACTION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        datos.forEach(intent::putExtra);
        // Set after the data, so a "from" key in datos is overwritten.
        intent.putExtra("from", "push-service");
        // A service in this package must handle FirebaseMessagingService.ACTION; without one,
        // resolveService gives null and this throws.
        iniciarServicio(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(intent, 0).serviceInfo.name, intent);
    }

    /**
     * Starts a service as the system does, between two tasks of the main thread: it is created and
     * handed its intent, and the main thread is not run until it is empty, which a task that keeps
     * posting itself (the billboard's autoscroll) would never let it be.
     */
    private static void iniciarServicio(String clase, Intent intent) throws Exception {
        // get() only builds the service; its lifecycle calls are made by hand below, with startId
        // 1 on every start.
        Service servicio = Robolectric.buildService(Class.forName(clase).asSubclass(Service.class), intent).get();
        servicio.onCreate();
        servicio.onStartCommand(intent, 0, 1);
    }

    /** The alarm clock fires the next scheduled alarm. */
    public static void alarma() {
        ShadowAlarmManager reloj = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        // One alarm per call: the one peekNextScheduledAlarm gives.
        ShadowAlarmManager.ScheduledAlarm siguiente = reloj.peekNextScheduledAlarm();
        if (siguiente == null) {
            System.out.println("no alarm scheduled");
        } else {
            reloj.fireAlarm(siguiente);
        }
    }

    public static Activity pantalla() {
        return actividades.isEmpty() ? null : actividades.get(actividades.size() - 1).get();
    }

    private static void tocar(String nombre) {
        Activity actividad = pantalla();
        // getIdentifier gives 0 for an unknown name; findViewById then finds nothing and
        // performClick throws, which the command loop prints.
        int id = actividad.getResources().getIdentifier(nombre, "id", actividad.getPackageName());
        actividad.findViewById(id).performClick();
    }

    private static Map<String, String> valores(String[] partes, int desde) {
        Map<String, String> valores = new LinkedHashMap<>();
        for (int i = desde; i < partes.length; i++) {
            // Split at the first '=' only: "url=a=b" gives url → "a=b", and a bare "k" gives "". A
            // repeated key keeps its last value at its first position.
            String[] par = partes[i].split("=", 2);
            valores.put(par[0], par.length > 1 ? par[1] : "");
        }
        return valores;
    }

    /** An intent as `am start` builds it: numbers and true/false become int and boolean extras. */
    private static Intent intent(String actividad, Map<String, String> extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The name is taken relative to the package: "start X" opens the package's class X.
        Intent intent = new Intent().setClassName(app, app.getPackageName() + "." + actividad)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        extras.forEach((clave, valor) -> {
            // "007" becomes 7. A number outside int range still matches, so parseInt throws; "1.5"
            // stays a string.
            if (valor.matches("-?\\d+")) {
                intent.putExtra(clave, Integer.parseInt(valor));
            } else if (valor.equals("true") || valor.equals("false")) {
                intent.putExtra(clave, Boolean.parseBoolean(valor));
            } else {
                intent.putExtra(clave, valor);
            }
        });
        return intent;
    }

    /** Prints the activity on screen, its fragments and the texts, images, pages and videos shown. */
    public static void mostrar() {
        Activity actividad = pantalla();
        System.out.println("screen: " + (actividad == null ? "none" : actividad.getClass().getSimpleName()));
        if (actividad == null) {
            return;
        }
        if (actividad instanceof FragmentActivity) {
            for (Fragment fragmento : ((FragmentActivity) actividad).getSupportFragmentManager().getFragments()) {
                System.out.println("  fragment " + fragmento.getClass().getSimpleName());
            }
        }
        describir(actividad.getWindow().getDecorView());
        for (ShadowMediaPlayer reproductor : reproductores) {
            if (reproductor.getState() == ShadowMediaPlayer.State.STARTED) {
                System.out.println("  playing: " + fuente(reproductor));
            }
        }
        // If several toasts were shown since the last print, only the latest text is printed.
        if (ShadowToast.shownToastCount() > toastsVistos) {
            toastsVistos = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void describir(View vista) {
        // An INVISIBLE or GONE view hides its whole subtree.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        // 0x7f in the top byte marks the app's own resources; framework views are printed without
        // a name.
        String id = vista.getId() >>> 24 == 0x7f ? " " + nombre(vista) : "";
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println("  text" + id + ": " + ((TextView) vista).getText().toString().replace("\n", " | "));
        } else if (vista instanceof ImageView) {
            ImageView imagen = (ImageView) vista;
            System.out.println("  image" + id + ": " + (imagen.getDrawable() == null ? "none"
                    : imagen.getDrawable().getClass().getSimpleName() + " " + imagen.getDrawable().getIntrinsicWidth()
                    + "x" + imagen.getDrawable().getIntrinsicHeight()));
        } else if (vista instanceof VideoView) {
            String video = shadowOf((VideoView) vista).getVideoPath();
            System.out.println("  video" + id + ": " + (video != null ? video : shadowOf((VideoView) vista).getVideoURIString()));
        } else if (vista instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) vista);
            // loadDataWithBaseURL wins over loadData, which wins over the last loaded URL.
            String pagina = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
            // Script and style bodies go first, then every tag: "<p>Hi<script>x</script></p>"
            // prints "Hi".
            System.out.println("  web" + id + ": " + (pagina == null ? "none"
                    : pagina.replaceAll("(?s)<(script|style).*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim()));
            // A WebView's own child views are not described.
            return;
        } else if (vista instanceof SurfaceView || vista instanceof TextureView) {
            System.out.println("  surface" + id + ": " + vista.getClass().getSimpleName() + " "
                    + vista.getWidth() + "x" + vista.getHeight());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                describir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }

    /** The path or URI that a media player plays. */
    static String fuente(ShadowMediaPlayer reproductor) {
        try {
            // DataSource keeps its path in a private field; if reflection fails, its toString is
            // printed.
            Field campo = DataSource.class.getDeclaredField("dataSource");
            campo.setAccessible(true);
            return (String) campo.get(reproductor.getDataSource());
        } catch (ReflectiveOperationException e) {
            return String.valueOf(reproductor.getDataSource());
        }
    }

    private static String nombre(View vista) {
        try {
            return vista.getResources().getResourceEntryName(vista.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private static void ocultarTexturas(View vista, List<View> texturas) {
        // Only views visible now are hidden and listed, so png restores exactly those.
        if (vista instanceof TextureView && vista.getVisibility() == View.VISIBLE) {
            vista.setVisibility(View.INVISIBLE);
            texturas.add(vista);
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                ocultarTexturas(((ViewGroup) vista).getChildAt(i), texturas);
            }
        }
    }

    /** Writes a screenshot of the screen. */
    public static void png(File archivo) throws Exception {
        View vista = pantalla().getWindow().getDecorView();
        // Needs a laid-out decor view: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        // a TextureView paints the whole software canvas black: its video area is left blank
        List<View> texturas = new ArrayList<>();
        ocultarTexturas(vista, texturas);
        vista.draw(new Canvas(bitmap));
        for (View textura : texturas) {
            textura.setVisibility(View.VISIBLE);
        }
        try (OutputStream salida = new FileOutputStream(archivo)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("wrote " + archivo.getAbsolutePath());
    }
}
