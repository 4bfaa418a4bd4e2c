// Stand-in for the Localízame server (the carrier's location platform, which can't be had): a small
// in-memory HTTP server that answers the MIDlet's requests with the same XML layouts, computed from the
// request and from the state loaded from a data file (stubs/localizame.txt).
// The "mapa" operation stands in for a map renderer: it draws a plain PNG with a grid and the centre.
// Run: java stubs/server/LocalizameServer.java [port] [datafile]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.imageio.ImageIO;

public class LocalizameServer implements HttpHandler {

    // SUB|number|name|X|Y|allows|locatable|alias|place text
    static class Sub {
        final String number, name, place;
        final double x, y;
        final boolean allows, locatable;
        String alias;

        Sub(String[] f) {
            number = f[1];
            name = f[2];
            x = Double.parseDouble(f[3]);
            y = Double.parseDouble(f[4]);
            allows = f[5].equals("si");
            locatable = f[6].equals("si");
            alias = f[7];
            place = f[8];
        }
    }

    // PLACE|kind|name|phone|address|province|link|X|Y
    static class Place {
        final String kind, name, tel, address, province, link;
        final double x, y;

        Place(String[] f) {
            kind = f[1];
            name = f[2];
            tel = f[3];
            address = f[4];
            province = f[5];
            link = f[6];
            x = Double.parseDouble(f[7]);
            y = Double.parseDouble(f[8]);
        }
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    private static final long HOUR = 3600000L;

    // state, fresh at each start
    private String userNumber, info = "";
    private double userX, userY;
    private final Map<String, Sub> subs = new LinkedHashMap<>();
    private final List<String> locators = new ArrayList<>();
    private final List<Place> places = new ArrayList<>();
    private boolean locatable = true;
    private String desde1 = "00:00", hasta1 = "24:00", desde2 = "00:00", hasta2 = "24:00";
    private long excStart, excEnd; // excStart 0: no excursion yet; excEnd 0: not ended by "finalizar"
    private int excHours;
    private String excMonitor;

    public static HttpServer start(int port, String dataFile) throws IOException {
        LocalizameServer state = new LocalizameServer();
        state.load(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/localizame/", state);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String file = args.length > 1 ? args[1] : "stubs/localizame.txt";
        HttpServer server = start(port, file);
        System.out.println("Localízame stub listening on http://localhost:" + server.getAddress().getPort()
                + "/localizame/ (data: " + file + ")");
    }

    private void load(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f[0].equals("USER") && f.length == 4) {
                userNumber = f[1];
                userX = Double.parseDouble(f[2]);
                userY = Double.parseDouble(f[3]);
            } else if (f[0].equals("SUB") && f.length == 9) {
                subs.put(f[1], new Sub(f));
            } else if (f[0].equals("LOCATOR") && f.length == 2) {
                locators.add(f[1]);
            } else if (f[0].equals("PLACE") && f.length == 9) {
                places.add(new Place(f));
            } else if (f[0].equals("INFO") && f.length == 2) {
                info = f[1];
            } else {
                throw new IOException("Bad line in " + file + ": " + line);
            }
        }
        if (userNumber == null) throw new IOException("No USER line in " + file);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String op = ex.getRequestURI().getPath().substring("/localizame/".length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (op.equals("mapa")) {
                send(ex, 200, "image/png", map(q));
            } else {
                String body = answer(op, q, ex.getLocalAddress().getPort());
                if (body == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "Operación desconocida: " + op);
                } else {
                    send(ex, 200, "text/xml; charset=UTF-8", body);
                }
            }
        } catch (IllegalArgumentException e) { // bad numbers
            send(ex, 400, "text/plain; charset=UTF-8", "Petición incorrecta: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    // The XML answer for op, or null for an unknown op.
    private String answer(String op, Map<String, String> q, int port) {
        StringBuilder b = new StringBuilder();
        String n = clean(q.getOrDefault("numero", ""));
        Sub s = subs.get(n);
        long now = System.currentTimeMillis();
        boolean running = excStart != 0 && excEnd == 0 && now < excStart + excHours * HOUR;
        switch (op) {
            case "lista":
                for (String l : locators) entry(b, "LOCATOR", "NUMBER", l);
                for (Sub t : subs.values()) {
                    if (t.allows) entry(b, "LOCATABLE", "NUMBER", t.number, "ALIAS", t.alias);
                }
                return doc(b);
            case "localizar":
                if (s == null || !s.allows) return error(1, "El número " + n + " no le permite localizarlo");
                if (!s.locatable) return error(2, s.name + " no está localizable en este momento");
                b.append("<X>").append(fmt(s.x)).append("</X>\n");
                b.append("<Y>").append(fmt(s.y)).append("</Y>\n");
                b.append("<LITERAL>").append(s.place).append("</LITERAL>\n");
                b.append("<MAPA>http://localhost:").append(port).append("/localizame/mapa?x=").append(fmt(s.x))
                        .append("&y=").append(fmt(s.y)).append("&zoom=0&ancho=176&alto=208</MAPA>\n");
                return doc(b);
            case "alias":
                if (s == null || !s.allows) return error(1, "El número " + n + " no le permite localizarlo");
                s.alias = clean(q.getOrDefault("alias", ""));
                return ok();
            case "agregar":
                if (locators.contains(n)) return error(4, "El número " + n + " ya puede localizarle");
                locators.add(n);
                return ok();
            case "quitar":
                if (!locators.remove(n)) return error(5, "El número " + n + " no está entre sus localizadores");
                return ok();
            case "localizable":
            case "nolocalizable":
                locatable = op.equals("localizable");
                return ok();
            case "horario":
                desde1 = clean(q.getOrDefault("desde1", ""));
                hasta1 = clean(q.getOrDefault("hasta1", ""));
                desde2 = clean(q.getOrDefault("desde2", ""));
                hasta2 = clean(q.getOrDefault("hasta2", ""));
                return ok();
            case "restaurar":
                desde1 = desde2 = "00:00";
                hasta1 = hasta2 = "24:00";
                return ok();
            case "consultar":
                if (locators.isEmpty()) return error(7, "No tiene ningún localizador");
                for (String l : locators) {
                    b.append("<ENTRY>\n<ATTRIBUTE name=\"LOCATORTIME\">\n<ITEM>\n");
                    keys(b, "NUMBER", l);
                    b.append("<ATTRIBUTE name=\"TIMETABLE\">\n");
                    keys(b, "DAYINI", "Lunes", "DAYFIN", "Viernes", "TIMEINI", desde1, "TIMEEND", hasta1);
                    b.append("</ATTRIBUTE>\n<ATTRIBUTE name=\"TIMETABLE\">\n");
                    keys(b, "DAYINI", "Sábado", "DAYFIN", "Domingo", "TIMEINI", desde2, "TIMEEND", hasta2);
                    b.append("</ATTRIBUTE>\n</ITEM>\n</ATTRIBUTE>\n</ENTRY>\n");
                }
                return doc(b);
            case "iniciar":
                String h = clean(q.getOrDefault("horas", ""));
                String m = clean(q.getOrDefault("monitor", ""));
                if (!h.matches("3|6|12")) return error(8, "Duración no válida: " + h + " (3, 6 o 12 horas)");
                if (running) return error(9, "Ya hay una excursión en curso");
                excStart = now;
                excEnd = 0;
                excHours = Integer.parseInt(h);
                excMonitor = m;
                return ok();
            case "finalizar":
                if (!running) return error(11, "No hay ninguna excursión en curso");
                excEnd = now;
                return ok();
            case "excursion":
                if (excStart == 0) return error(12, "No ha realizado ninguna excursión");
                trip(b, "Inicio de excursión (" + excHours + " horas)", excStart);
                long end = excEnd != 0 ? excEnd : running ? 0 : excStart + excHours * HOUR;
                if (end != 0) {
                    trip(b, "Fin de excursión", end);
                }
                return doc(b);
            case "lugar":
                String text = clean(q.getOrDefault("texto", "")).trim();
                String low = text.toLowerCase(Locale.ROOT);
                Place best = null;
                for (Place p : places) {
                    boolean match = p.kind.toLowerCase(Locale.ROOT).contains(low)
                            || p.name.toLowerCase(Locale.ROOT).contains(low);
                    if (!text.isEmpty() && match && (best == null || dist(p) < dist(best))) {
                        best = p;
                    }
                }
                if (best == null) return error(13, "No se ha encontrado ningún lugar para: " + text);
                b.append("<SERVICE>\n");
                String[] props = {"SERVICE", best.kind, "NAME", best.name, "TEL", best.tel,
                    "ADDRESS", best.address, "COD_PROV", best.province, "LINK", best.link};
                for (int i = 0; i < props.length; i += 2) {
                    b.append("<PROPERTY NAME=\"").append(props[i]).append("\">").append(props[i + 1])
                            .append("</PROPERTY>\n");
                }
                b.append("</SERVICE>\n");
                return doc(b);
            case "info":
                b.append("<INFO value=\"").append(info).append("\"/>\n");
                return doc(b);
            default:
                return null;
        }
    }

    private double dist(Place p) {
        return Math.hypot(p.x - userX, p.y - userY);
    }

    private void trip(StringBuilder b, String message, long time) {
        String date = DATE.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()));
        String[] kv = {"MONITOR", excMonitor, "MESSAGE", message, "X", fmt(userX), "Y", fmt(userY),
            "UNCERTAINTY", "250", "FINDDATE", date};
        b.append("<TRIP>\n<ATTRIBUTE name=\"TRIPDATA\">\n");
        for (int i = 0; i < kv.length; i += 2) {
            b.append("<ATTRIBUTE name=\"").append(kv[i]).append("\">\n<VALUE value=\"").append(kv[i + 1])
                    .append("\"/>\n</ATTRIBUTE>\n");
        }
        b.append("</ATTRIBUTE>\n</TRIP>\n");
    }

    private static void entry(StringBuilder b, String name, String... kv) {
        b.append("<ENTRY>\n<ATTRIBUTE name=\"").append(name).append("\">\n<ITEM>\n");
        keys(b, kv);
        b.append("</ITEM>\n</ATTRIBUTE>\n</ENTRY>\n");
    }

    private static void keys(StringBuilder b, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            b.append("<KEY value=\"").append(kv[i]).append("\"/>\n<VALUE value=\"").append(kv[i + 1])
                    .append("\"/>\n");
        }
    }

    private static String doc(CharSequence body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FAF>\n" + body + "</FAF>\n";
    }

    private static String ok() {
        return doc("<OK/>\n");
    }

    private static String error(int code, String message) {
        return doc("<ERROR code=\"" + code + "\">" + message + "</ERROR>\n");
    }

    // User text goes into the XML as is (no &amp;), so drop the characters that would break it.
    private static String clean(String s) {
        return s.replaceAll("[<>\"\\r\\n]", "");
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.4f", v);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                String key = i < 0 ? part : part.substring(0, i);
                String value = i < 0 ? "" : part.substring(i + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    // Stands in for a map renderer: background, grid (spacing grows with zoom), centre mark and text.
    private static byte[] map(Map<String, String> q) throws IOException {
        double x = Double.parseDouble(q.getOrDefault("x", ""));
        double y = Double.parseDouble(q.getOrDefault("y", ""));
        int zoom = Integer.parseInt(q.getOrDefault("zoom", "0"));
        int w = Integer.parseInt(q.getOrDefault("ancho", "176"));
        int h = Integer.parseInt(q.getOrDefault("alto", "208"));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2EFE4));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xC0C4D0));
        int step = 10 + 6 * zoom;
        for (int i = (w / 2) % step; i < w; i += step) g.drawLine(i, 0, i, h);
        for (int j = (h / 2) % step; j < h; j += step) g.drawLine(0, j, w, j);
        g.setColor(Color.RED);
        g.fillOval(w / 2 - 4, h / 2 - 4, 8, 8);
        g.setColor(Color.DARK_GRAY);
        g.drawString(fmt(x) + ", " + fmt(y), 4, 14);
        g.drawString("zoom " + zoom, 4, h - 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
