/*
 * Stand-in for the servers the app reaches (signage backend, media host, video download host,
 * ticketing host, OpenWeatherMap, Instagram, Twitter search and the fixed image hosts), which cannot
 * be reached here. stubs/hosts points their names at 127.0.0.1, and this MockWebServer pair answers
 * them on ports 80 and 443 from the data files in stubs/data and from what it has received.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer {

    private final String datos;
    private static final String PREFIJO_MEDIA = "/resources/js/scripts/custom/";
    private static final char[] CLAVE = "standin".toCharArray();
    /** Kept in a field so that MockWebServer's own per-request INFO lines stay off. */
    private static final Logger LOG_MOCK = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> codigos = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, String>>> eventos = new ConcurrentHashMap<>();
    private final Map<Long, List<byte[]>> fotos = new ConcurrentHashMap<>();
    private final JsonObject signage;
    private final JsonObject boleteria;
    private final JsonObject clima;
    private final JsonObject instagram;
    private final JsonObject twitter;
    private final JsonObject archivos;
    /** Day offsets in the data count from the day the server starts. */
    private final LocalDate hoy = LocalDate.now();

    private StandInServer(String datos) throws IOException {
        this.datos = datos;
        signage = leer("signage.json");
        boleteria = leer("boleteria.json");
        clima = leer("clima.json");
        instagram = leer("instagram.json");
        twitter = leer("twitter.json");
        archivos = leer("archivos.json");
    }

    public static StandInServer start() throws IOException {
        return start("stubs/data/");
    }

    /** Answers from the data files in that folder. */
    public static StandInServer start(String datos) throws IOException {
        LOG_MOCK.setLevel(Level.WARNING);
        StandInServer s = new StandInServer(datos);
        try (InputStream in = Files.newInputStream(Paths.get("stubs/standin.jks"))) {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, CLAVE);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, CLAVE);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            s.https.useHttps(ssl.getSocketFactory(), false);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.atender(request);
            }
        };
        for (MockWebServer m : new MockWebServer[]{s.http, s.https}) {
            m.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            m.setDispatcher(dispatcher);
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        s.http.start(local, 80);
        s.https.start(local, 443);
        return s;
    }

    public void shutdown() throws IOException {
        http.shutdown();
        https.shutdown();
    }

    public List<String> log() {
        return copia(log);
    }

    public Map<String, String> codigos() {
        return new LinkedHashMap<>(codigos);
    }

    public List<Map<String, String>> eventos(long idDispositivo) {
        return copia(eventos.get(idDispositivo));
    }

    public List<byte[]> fotos(long idDispositivo) {
        return copia(fotos.get(idDispositivo));
    }

    private static <T> List<T> copia(List<T> lista) {
        if (lista == null) {
            return new ArrayList<>();
        }
        synchronized (lista) {
            return new ArrayList<>(lista);
        }
    }

    private JsonObject leer(String nombre) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(datos + nombre), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** One Dispatcher serves both ports: it routes on the Host header and the path, and logs the request. */
    private MockResponse atender(RecordedRequest request) {
        String host = request.getHeader("Host") == null ? "" : request.getHeader("Host").replaceFirst(":\\d+$", "");
        String[] partes = request.getPath().split("\\?", 2);
        String ruta = partes[0].replaceAll("/{2,}", "/");
        Map<String, String> query = campos(partes.length > 1 ? partes[1] : "");
        Map<String, String> form = campos("POST".equals(request.getMethod()) ? request.getBody().readUtf8() : "");
        MockResponse respuesta;
        try {
            respuesta = responder(host, decodificar(ruta.replace("+", "%2B")), query, form);
            if (respuesta == null) {
                // No route of its own: the URL may be one of the fixed image URLs in the file map.
                String url = (request.getHandshake() != null ? "https://" : "http://") + host + request.getPath();
                respuesta = archivo(texto(archivos.getAsJsonObject("urls"), url));
            }
            if (host.equals("yt3.ggpht.com")) {
                // The speed-test image comes at a real network's pace (2.5 KB/s), not at once.
                respuesta.throttleBody(256, 100, TimeUnit.MILLISECONDS);
            }
        } catch (RuntimeException e) {
            respuesta = new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        StringBuilder resumen = new StringBuilder();
        for (Map.Entry<String, String> campo : form.entrySet()) {
            String valor = campo.getValue().replaceAll("\\s+", " ");
            resumen.append(' ').append(campo.getKey()).append('=')
                    .append(valor.length() > 20 ? valor.substring(0, 20) + "...(" + valor.length() + ")" : valor);
        }
        // A request that came over TLS shows its host as https://host.
        String linea = request.getMethod() + " " + (request.getHandshake() != null ? "https://" : "") + host + " " + ruta + (partes.length > 1 ? "?" + partes[1] : "")
                + (resumen.length() > 160 ? resumen.substring(0, 160) + " ..." : resumen) + " -> " + respuesta.getStatus().split(" ")[1];
        log.add(linea);
        System.out.println("[server] " + linea);
        return respuesta;
    }

    /** Null when the host has no route for the path. */
    private MockResponse responder(String host, String ruta, Map<String, String> query, Map<String, String> form) {
        switch (host) {
            case "signage-server.example":
                return ruta.startsWith("/api/api/") ? signage(ruta.substring(9), form) : null;
            case "media.signage.example":
                return ruta.startsWith(PREFIJO_MEDIA) ? archivo(ruta.substring(PREFIJO_MEDIA.length())) : null;
            case "www.signage-media.example":
                return ruta.equals("/download/getvideo.php") ? archivo(texto(archivos.getAsJsonObject("videos_youtube"), query.get("videoid"))) : null;
            case "api.openweathermap.org":
                return ruta.matches("/data/2\\.5/(weather|forecast)") ? clima(ruta.endsWith("weather"), query) : null;
            case "api.instagram.com":
                return ruta.matches("/v1/users/self/media/recent/?") ? instagram(query) : null;
            case "api.twitter.com":
                return ruta.equals("/1.1/search/tweets.json") ? twitter(query) : null;
            default:
                return host.equals(boleteria.get("host").getAsString()) ? boleteria(ruta) : null;
        }
    }

    // ---------------------------------------------------------------- signage backend

    private MockResponse signage(String funcion, Map<String, String> form) {
        Long id = numero(form.get("id_dispositivo"));
        switch (funcion) {
            case "enviarCodigo":
                String codigo = form.getOrDefault("codigo", "");
                if (!codigo.isEmpty()) {
                    codigos.put(codigo, form.getOrDefault("gcm_token", ""));
                }
                return json(200, objeto("success", !codigo.isEmpty()));
            case "enviarEvento":
                if (id != null) {
                    eventos.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(new LinkedHashMap<>(form));
                }
                return json(200, objeto("success", id != null));
            case "enviarFoto":
                byte[] imagen = imagen(form.get("imagen"));
                if (id != null && imagen != null) {
                    fotos.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(imagen);
                }
                return json(200, objeto("success", id != null && imagen != null));
            case "prueba":
            case "obtenerListasReproduccion":
            case "obtenerListaReproduccion":
            case "obtenerCartelera":
            case "obtenerVideoWall":
            case "obtenerProgramacion":
                break;
            default:
                return null;
        }
        JsonObject dispositivo = null;
        for (JsonElement e : signage.getAsJsonArray("dispositivos")) {
            if (id != null && e.getAsJsonObject().get("id").getAsLong() == id) {
                dispositivo = e.getAsJsonObject();
            }
        }
        JsonObject respuesta = objeto("success", dispositivo != null);
        if (dispositivo == null) {
            return json(200, respuesta);
        }
        JsonObject extras = dispositivo.getAsJsonObject("datos_extras");
        switch (funcion) {
            case "obtenerListasReproduccion":
                respuesta.add("datos_extras", extras);
                respuesta.add("listas_reproduccion", dispositivo.get("listas_reproduccion"));
                break;
            case "obtenerListaReproduccion":
                // The current list is the one datos_extras names.
                respuesta.add("datos_extras", extras);
                for (JsonElement lista : dispositivo.getAsJsonArray("listas_reproduccion")) {
                    if (lista.getAsJsonObject().get("id").equals(extras.get("lista_reproduccion_id"))) {
                        respuesta.add("lista_reproduccion", lista);
                    }
                }
                break;
            case "obtenerCartelera":
                JsonElement movies = signage.getAsJsonObject("cartelera").get(String.valueOf(numero(form.get("empresa_id"))));
                respuesta.add("movies", movies == null ? new JsonArray() : movies);
                break;
            case "obtenerVideoWall":
                respuesta.add("video_walls", dispositivo.get("video_walls"));
                break;
            case "obtenerProgramacion":
                respuesta.add("programaciones", dispositivo.get("programaciones"));
                break;
        }
        return json(200, respuesta);
    }

    /** "data:image/jpeg;base64,<base64 with line breaks>" to its bytes, or null. */
    private static byte[] imagen(String dato) {
        if (dato == null || !dato.matches("(?s)data:image/[a-z]+;base64,\\s*\\S.*")) {
            return null;
        }
        try {
            return Base64.getDecoder().decode(dato.substring(dato.indexOf(',') + 1).replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- ticketing host

    private MockResponse boleteria(String ruta) {
        JsonArray config = boleteria.getAsJsonArray("configTv");
        String version = config.get(0).getAsJsonObject().get("VERSION").getAsString();
        JsonObject urls = config.get(3).getAsJsonObject();
        if (ruta.equals("/configTv.php")) {
            return json(200, objeto("configTv", config));
        } else if (ruta.equals("/mobile/consultas/funciones/Funciones.php")) {
            return json(200, objeto("datos", funciones(false)));
        } else if (ruta.equals("/mobile/consultas/empresa/ObtenerDatos.php")) {
            JsonArray datos = new JsonArray();
            datos.add(boleteria.get("empresa"));
            return json(200, objeto("datos", datos));
        } else if (ruta.equals("/mobile/consultasRemotas/combos/obtenerParaTV.php")) {
            return json(200, objeto("aaData", boleteria.get("combos")));
        } else if (ruta.equals((version + urls.get("URLCALENDARIO").getAsString()).replaceAll("/{2,}", "/"))) {
            return json(200, objeto("datos", funciones(true)));
        } else if (ruta.equals((version + urls.get("URLTARIFAS").getAsString()).replaceAll("/{2,}", "/"))) {
            return json(200, objeto("tarifas", boleteria.get("tarifas")));
        }
        return null;
    }

    /** Every function on each of its days, as Funciones.php rows or as calendar rows. */
    private JsonArray funciones(boolean calendario) {
        JsonArray res = new JsonArray();
        for (JsonElement e : boleteria.getAsJsonArray("funciones")) {
            JsonObject f = e.getAsJsonObject();
            String codigo = f.get("pelicula").getAsString();
            String sala = f.get("sala").getAsString();
            JsonElement subtitulada = f.get("subtitulada");
            JsonObject pelicula = boleteria.getAsJsonObject("peliculas").getAsJsonObject(codigo);
            for (JsonElement dia : f.getAsJsonArray("dias")) {
                for (JsonElement h : f.getAsJsonArray("horas")) {
                    LocalDate fecha = hoy.plusDays(dia.getAsInt());
                    String hora = h.getAsString();
                    String numero = String.valueOf(res.size() + 1);
                    res.add(calendario
                            ? objeto("comienzo", fecha + " " + hora, "fecha", fecha.toString(), "hora", hora,
                                    "nombreSala", "Sala " + sala, "numeroFuncion", numero, "pelicula", pelicula.get("nombre"),
                                    "start", fecha + "T" + hora + ":00", "subtitulada", subtitulada, "sala", sala,
                                    "tipoPelicula", pelicula.get("tipo"), "title", pelicula.get("nombre"))
                            : objeto("funciones_id_web", numero, "funciones_codigo_pelicula", codigo, "funciones_codigo_sala", sala,
                                    "funciones_fecha_string", fecha.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                                    "funciones_fecha", fecha.toString(), "funciones_hora", hora, "funciones_numero_funcion", numero,
                                    "subtitulada", subtitulada, "funciones_start", fecha + " " + hora,
                                    "funciones_real_start", fecha + "T" + hora + ":00"));
                }
            }
        }
        return res;
    }

    // ---------------------------------------------------------------- OpenWeatherMap

    private MockResponse clima(boolean actual, Map<String, String> query) {
        if (!clima.getAsJsonArray("claves").contains(new JsonPrimitive(query.getOrDefault("appid", "")))) {
            return json(401, objeto("cod", 401, "message", "Invalid API key"));
        }
        Double lat = decimal(query.get("lat"));
        Double lon = decimal(query.get("lon"));
        // Only lat and lon locate a place here; OpenWeatherMap also takes a city name, a city id
        // or a zip code, which this code answers with 400.
        if (lat == null || lon == null) {
            return json(400, objeto("cod", "400", "message", "Nothing to geocode"));
        }
        JsonObject lugar = null;
        double mejor = Double.MAX_VALUE;
        // Any valid coordinates get the data of the nearest listed place, by squared difference in
        // degrees, whereas OpenWeatherMap reports on the requested point itself.
        for (JsonElement e : clima.getAsJsonArray("lugares")) {
            JsonObject l = e.getAsJsonObject();
            double d = Math.pow(l.get("lat").getAsDouble() - lat, 2) + Math.pow(l.get("lon").getAsDouble() - lon, 2);
            if (d < mejor) {
                mejor = d;
                lugar = l;
            }
        }
        String unidades = query.getOrDefault("units", "standard");
        String idioma = query.getOrDefault("lang", "en");
        if (actual) {
            JsonObject dato = lugar.getAsJsonObject("actual");
            // Sunrise and sunset are today's listed clock times read in this machine's time zone,
            // whatever the place; OpenWeatherMap works them out for the location and date.
            JsonObject sys = objeto("sunrise", segundos(lugar.get("amanecer")), "sunset", segundos(lugar.get("atardecer")));
            return json(200, objeto("weather", estado(dato, idioma), "main", principal(dato, unidades), "wind", viento(dato, unidades),
                    "sys", sys, "dt", System.currentTimeMillis() / 1000, "name", lugar.get("nombre"), "cod", 200));
        }
        JsonArray pronostico = lugar.getAsJsonArray("pronostico");
        Long cnt = numero(query.get("cnt"));
        // Entries are 3 hours apart, from the next 3-hour mark.
        long base = (System.currentTimeMillis() / 1000 / 10800 + 1) * 10800;
        JsonArray lista = new JsonArray();
        for (int i = 0; i < pronostico.size() && (cnt == null || i < cnt); i++) {
            JsonObject dato = pronostico.get(i).getAsJsonObject();
            lista.add(objeto("dt", base + i * 10800L, "main", principal(dato, unidades), "weather", estado(dato, idioma),
                    "wind", viento(dato, unidades)));
        }
        return json(200, objeto("cod", "200", "cnt", lista.size(), "list", lista, "city", objeto("name", lugar.get("nombre"))));
    }

    private long segundos(JsonElement hora) {
        return hoy.atTime(LocalTime.parse(hora.getAsString())).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The description in the requested language, else in English. */
    private JsonArray estado(JsonObject dato, String idioma) {
        JsonObject c = clima.getAsJsonObject("climas").getAsJsonObject(dato.get("clima").getAsString());
        JsonArray a = new JsonArray();
        a.add(objeto("id", dato.get("clima"), "main", c.get("main"), "description", c.has(idioma) ? c.get(idioma) : c.get("en"),
                "icon", c.get("icon")));
        return a;
    }

    /** Stored in Celsius; imperial gives Fahrenheit, and standard (or anything else) Kelvin. */
    private static JsonObject principal(JsonObject dato, String unidades) {
        JsonObject m = objeto("pressure", dato.get("pressure"), "humidity", dato.get("humidity"));
        for (String t : new String[]{"temp", "temp_min", "temp_max"}) {
            double c = dato.get(t).getAsDouble();
            m.addProperty(t, redondear(unidades.equals("metric") ? c : unidades.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15));
        }
        return m;
    }

    /** Stored in m/s; imperial gives miles per hour. */
    private static JsonObject viento(JsonObject dato, String unidades) {
        double v = dato.get("speed").getAsDouble();
        return objeto("speed", redondear(unidades.equals("imperial") ? v * 2.23694 : v), "deg", dato.get("deg"));
    }

    private static double redondear(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- Instagram and Twitter

    private MockResponse instagram(Map<String, String> query) {
        for (JsonElement e : instagram.getAsJsonArray("cuentas")) {
            JsonObject cuenta = e.getAsJsonObject();
            if (!cuenta.get("token").getAsString().equals(query.get("access_token"))) {
                continue;
            }
            Long count = numero(query.get("count"));
            JsonArray data = new JsonArray();
            for (JsonElement m : cuenta.getAsJsonArray("medios")) {
                if (count != null && data.size() >= count) {
                    break;
                }
                JsonObject medio = m.getAsJsonObject();
                // Both resolutions carry the same size and URL, and every item is typed image,
                // while Instagram gave each resolution its own size, added a thumbnail and also
                // returned videos.
                JsonObject imagen = objeto("width", medio.get("ancho"), "height", medio.get("alto"), "url", medio.get("imagen"));
                String creado = String.valueOf(System.currentTimeMillis() / 1000 - medio.get("horas_atras").getAsLong() * 3600);
                JsonObject o = objeto("id", medio.get("id"), "type", "image", "user", cuenta.get("usuario"),
                        "caption", medio.has("texto") ? objeto("text", medio.get("texto"), "created_time", creado) : JsonNull.INSTANCE,
                        "likes", objeto("count", medio.get("likes")),
                        "images", objeto("low_resolution", imagen, "standard_resolution", imagen));
                if (medio.has("lugar")) {
                    o.add("location", objeto("name", medio.get("lugar")));
                }
                data.add(o);
            }
            return json(200, objeto("data", data, "meta", objeto("code", 200)));
        }
        return json(400, objeto("meta", objeto("code", 400, "error_type", "OAuthAccessTokenException",
                "error_message", "The access_token provided is invalid.")));
    }

    /** Every term must match: "from:acct" by screen name, anything else ("#tag", "@acct", a word) in the text. */
    private MockResponse twitter(Map<String, String> query) {
        String consulta = query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        if (consulta.isEmpty()) {
            JsonArray errores = new JsonArray();
            errores.add(objeto("code", 25, "message", "Query parameters are missing."));
            return json(400, objeto("errors", errores));
        }
        List<JsonObject> encontrados = new ArrayList<>();
        for (JsonElement e : twitter.getAsJsonArray("tweets")) {
            JsonObject t = e.getAsJsonObject();
            boolean coincide = true;
            // Terms are only ANDed substrings of the lowercased text, or a from: screen name;
            // Twitter's OR, quoted phrases and minus exclusions are not operators here, so a term
            // such as -rain must appear literally in the text.
            for (String termino : consulta.split("\\s+")) {
                coincide &= termino.startsWith("from:")
                        ? t.getAsJsonObject("usuario").get("screen_name").getAsString().equalsIgnoreCase(termino.substring(5))
                        : t.get("texto").getAsString().toLowerCase(Locale.ROOT).contains(termino);
            }
            if (coincide) {
                encontrados.add(t);
            }
        }
        // Newest first, up to count (Twitter's default is 15).
        encontrados.sort((a, b) -> Long.compare(a.get("minutos_atras").getAsLong(), b.get("minutos_atras").getAsLong()));
        Long count = numero(query.get("count"));
        DateTimeFormatter formato = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        JsonArray statuses = new JsonArray();
        // Twitter's standard search caps count at 100; here any count is honoured up to the number
        // of matches.
        for (JsonObject t : encontrados.subList(0, (int) Math.min(count == null ? 15 : count, encontrados.size()))) {
            String creado = ZonedDateTime.now(ZoneOffset.UTC).minusMinutes(t.get("minutos_atras").getAsLong()).format(formato);
            // Each status holds only these five fields, where Twitter's carries many more, such as
            // entities and retweet counts.
            statuses.add(objeto("id", t.get("id"), "id_str", t.get("id").getAsString(), "text", t.get("texto"),
                    "created_at", creado, "user", t.get("usuario")));
        }
        return json(200, objeto("statuses", statuses));
    }

    // ---------------------------------------------------------------- helpers

    /** A file under the data's media folder, or 404. */
    private MockResponse archivo(String nombre) {
        Path path = nombre == null || nombre.contains("..") ? null : Paths.get(datos + "media/" + nombre);
        if (path == null || !Files.isRegularFile(path)) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            String tipo = nombre.endsWith(".mp4") ? "video/mp4" : nombre.endsWith(".png") ? "image/png" : "application/octet-stream";
            return new MockResponse().setHeader("Content-Type", tipo).setBody(new Buffer().write(Files.readAllBytes(path)));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static MockResponse json(int codigo, JsonElement cuerpo) {
        return new MockResponse().setResponseCode(codigo).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(cuerpo.toString());
    }

    /** A JSON object from key, value pairs; a value is a JsonElement, a String, a Number or a Boolean. */
    private static JsonObject objeto(Object... pares) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pares.length; i += 2) {
            Object v = pares[i + 1];
            o.add((String) pares[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String texto(JsonObject objeto, String clave) {
        return clave != null && objeto.has(clave) ? objeto.get(clave).getAsString() : null;
    }

    private static Map<String, String> campos(String cuerpo) {
        Map<String, String> campos = new LinkedHashMap<>();
        for (String par : cuerpo.split("&")) {
            if (!par.isEmpty()) {
                String[] kv = par.split("=", 2);
                campos.put(decodificar(kv[0]), kv.length > 1 ? decodificar(kv[1]) : "");
            }
        }
        return campos;
    }

    private static String decodificar(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static Long numero(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Double decimal(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
