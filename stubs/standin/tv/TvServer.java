/*
 * Stand-in for a TV (a DLNA media renderer; a device is not rebuilt), on 127.0.0.1. It answers
 * SSDP M-SEARCH (unicast UDP) with its description URL, serves its device description, and handles
 * the AVTransport actions SetAVTransportURI (it fetches the media URL and keeps what it got), Play,
 * Pause, Stop and GetPositionInfo, and RenderingControl's SetMute. It prints each action.
 * Run alone: java -cp target/classes standin.tv.TvServer [ssdp port] [http port]
 */
package standin.tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Playback state lives in volatile fields and synchronized lists shared by the HTTP handler
 * threads and the daemon search thread; start must run before anything is answered, and stop
 * closes the socket, which ends that thread.
 */
public class TvServer {
    /** What the TV fetched for one SetAVTransportURI. */
    public static final class Media {
        public final String uri;
        public final String contentType;
        public final byte[] bytes;

        Media(String uri, String contentType, byte[] bytes) {
            this.uri = uri;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern ARG = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    public static final String NAME = "客厅电视";

    private final DatagramSocket ssdp;
    private final HttpServer http;
    /** Every action received, in order. */
    public final List<String> actions = Collections.synchronizedList(new ArrayList<>());
    public final List<Media> received = Collections.synchronizedList(new ArrayList<>());
    public volatile String state = "NO_MEDIA_PRESENT";
    public volatile boolean muted;
    private volatile long playStartedAt;
    private volatile long playedMillis;

    public TvServer(int ssdpPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/description.xml", this::description);
        http.createContext("/AVTransport/control", this::control);
        http.createContext("/RenderingControl/control", this::control);
    }

    public static void main(String[] args) throws IOException {
        int ssdpPort = args.length > 0 ? Integer.parseInt(args[0]) : 19000;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 19001;
        new TvServer(ssdpPort, httpPort).start();
        System.out.println("TV stand-in: SSDP on 127.0.0.1:" + ssdpPort + ", HTTP on 127.0.0.1:" + httpPort);
    }

    public TvServer start() {
        http.start();
        Thread thread = new Thread(this::answerSearches, "tv-ssdp");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    private String location() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml";
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                // Real renderers listen for multicast M-SEARCH on the standard SSDP group and port
                // and answer only matching search targets; this one reads unicast datagrams on
                // loopback, matches by substring, and always replies with the MediaRenderer type,
                // even to ssdp:all.
                if (request.startsWith("M-SEARCH") && (request.contains("MediaRenderer") || request.contains("ssdp:all"))) {
                    byte[] reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location()
                            + "\r\nSERVER: TV stand-in UPnP/1.0\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                            + "USN: uuid:tv-stand-in::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                    ssdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    System.out.println("TV stand-in: answered M-SEARCH from " + packet.getSocketAddress());
                }
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                System.out.println("TV stand-in: " + e);
            }
        }
    }

    private void description(HttpExchange exchange) throws IOException {
        send(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + NAME + "</friendlyName>"
                + "<UDN>uuid:tv-stand-in</UDN><serviceList>"
                + service("AVTransport") + service("RenderingControl") + "</serviceList></device></root>");
    }

    /**
     * The SCPD and event URLs advertised here have no handler, so requests to them fail, while a
     * real device serves its service descriptions and accepts event subscriptions.
     */
    private static String service(String name) {
        return "<service><serviceType>urn:schemas-upnp-org:service:" + name + ":1</serviceType><serviceId>urn:upnp-org:serviceId:" + name
                + "</serviceId><controlURL>/" + name + "/control</controlURL><eventSubURL>/" + name + "/event</eventSubURL>"
                + "<SCPDURL>/" + name + "/scpd.xml</SCPDURL></service>";
    }

    private void control(HttpExchange exchange) throws IOException {
        String soapAction = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
        String service = soapAction.contains("#") ? soapAction.substring(0, soapAction.indexOf('#')) : "";
        String action = soapAction.substring(soapAction.indexOf('#') + 1);
        Map<String, String> args = new LinkedHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            Matcher m = ARG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                args.put(m.group(1), unescape(m.group(2)));
            }
        }
        actions.add(action);
        System.out.println("TV stand-in: " + action + " " + args);
        String out = "";
        switch (action) {
            case "SetAVTransportURI":
                Media media = fetch(args.get("CurrentURI"));
                if (media == null) {
                    fault(exchange, 716, "Resource not found");
                    return;
                }
                received.add(media);
                state = "STOPPED";
                playedMillis = 0;
                break;
            case "Play":
                if (received.isEmpty()) {
                    fault(exchange, 701, "Transition not available");
                    return;
                }
                playStartedAt = System.currentTimeMillis();
                state = "PLAYING";
                break;
            case "Pause":
                playedMillis = position();
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                playedMillis = 0;
                state = "STOPPED";
                break;
            case "SetMute":
                muted = "1".equals(args.get("DesiredMute")) || "true".equals(args.get("DesiredMute"));
                break;
            case "GetPositionInfo":
                String uri = received.isEmpty() ? "" : received.get(received.size() - 1).uri;
                // Duration is fixed at ten minutes and metadata left empty whatever was fetched,
                // where a real renderer reports the current track's own duration and metadata.
                out = "<Track>1</Track><TrackDuration>00:10:00</TrackDuration><TrackMetaData></TrackMetaData><TrackURI>" + escape(uri)
                        + "</TrackURI><RelTime>" + time(position()) + "</RelTime><AbsTime>" + time(position()) + "</AbsTime>"
                        + "<RelCount>0</RelCount><AbsCount>0</AbsCount>";
                break;
            default:
                fault(exchange, 401, "Invalid Action");
                return;
        }
        send(exchange, 200, envelope("<u:" + action + "Response xmlns:u=\"" + service + "\">" + out + "</u:" + action + "Response>"));
    }

    private long position() {
        return "PLAYING".equals(state) ? playedMillis + System.currentTimeMillis() - playStartedAt : playedMillis;
    }

    private static String time(long millis) {
        long s = millis / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static Media fetch(String uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new Media(uri, connection.getContentType(), in.readAllBytes());
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    private static void fault(HttpExchange exchange, int code, String description) throws IOException {
        System.out.println("TV stand-in: UPnP error " + code + " " + description);
        send(exchange, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode><errorDescription>"
                + description + "</errorDescription></UPnPError></detail></s:Fault>"));
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String value) {
        return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
