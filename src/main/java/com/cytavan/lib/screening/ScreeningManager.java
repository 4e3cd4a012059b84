/*
 * Finds UPnP media renderers on the local network, keeps the ones that offer AVTransport, and
 * sends playback control actions to the one the caller links. search() starts a daemon thread.
 * Each round it sends an M-SEARCH datagram to searchAddress and reads the replies' LOCATION
 * headers. For each new location it fetches the device description and posts a snapshot of the
 * growing device list to the main thread. Control calls go through run(), one at a time on a
 * single executor thread, and each ends in soap(), which POSTs an envelope to the linked device's
 * control URL and copies the response's child elements into the invocation's output. connect()
 * must come before any control call and setMediaInfo() before startCast(). After release(),
 * control calls report "released" and getInstance() builds a fresh manager.
 */
package com.cytavan.lib.screening;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cytavan.lib.screening.bean.DeviceInfo;
import com.cytavan.lib.screening.bean.MediaInfo;
import com.cytavan.lib.screening.listener.ControlCallback;
import com.cytavan.lib.screening.listener.DeviceListener;
import com.example.webserver.MediaServer;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * DLNA casting: finds media renderers with SSDP M-SEARCH, links one, serves the file to cast through
 * {@link MediaServer} and controls playback with UPnP AVTransport and RenderingControl SOAP calls.
 * Every callback is delivered on the main thread.
 */
public class ScreeningManager {
    /**
     * Matched with equals against each serviceType in describe(), and used as the SOAP namespace
     * and the SOAPACTION prefix, so a service advertising a different version string is not
     * matched.
     */
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    /**
     * Length of one search round: one M-SEARCH is sent, then replies are read until this many
     * milliseconds have passed, and the next round sends again.
     */
    private static final long SEARCH_INTERVAL_MILLIS = 5000;

    /**
     * Read at every send, so a change made while a search runs takes effect on the next round; the
     * M-SEARCH HOST header stays fixed whatever this holds.
     */
    private static InetSocketAddress searchAddress = new InetSocketAddress("239.255.255.250", 1900);
    /**
     * When null, host() picks an interface address; it is used both to bind the media server and
     * in the URL given to the receiver.
     */
    private static String mediaHost;
    private static ScreeningManager instance;

    /**
     * Every listener and callback invocation is posted through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One thread, so control actions run strictly in the order they were requested; once release()
     * shuts it down, run() fails new requests at once.
     */
    private final ExecutorService control = Executors.newSingleThreadExecutor();
    /**
     * Appended by the search thread and copied for listeners; iteration in findByLocation takes
     * the list's own lock.
     */
    private final List<DeviceInfo> devices = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because search() and release() write it on caller threads while the search thread
     * polls it.
     */
    private volatile boolean searching;
    private Thread searchThread;
    /**
     * Read when each queued action runs, not when it is requested, so connect() also redirects
     * actions already waiting in the executor.
     */
    private DeviceInfo device;
    private MediaInfo mediaInfo;
    /**
     * Created on the first startCast and stopped by release().
     */
    private MediaServer mediaServer;

    public static synchronized ScreeningManager getInstance() {
        if (instance == null) {
            instance = new ScreeningManager();
        }
        return instance;
    }

    /** Where M-SEARCH is sent (the SSDP multicast group by default). */
    public static void setSearchAddress(String host, int port) {
        // The InetSocketAddress constructor resolves the host at this call, not at send time.
        searchAddress = new InetSocketAddress(host, port);
    }

    /** The address receivers reach this device by; the first site-local IPv4 address by default. */
    public static void setMediaHost(String host) {
        mediaHost = host;
    }

    /** Stops the search and the media server; the next getInstance starts afresh. */
    public void release() {
        // The search loop sees this at its next check, which comes within one 500 ms receive
        // timeout.
        searching = false;
        if (searchThread != null) {
            searchThread.interrupt();
        }
        if (mediaServer != null) {
            mediaServer.stop();
            mediaServer = null;
        }
        // Actions already queued still run; later requests hit the isShutdown check in run().
        control.shutdown();
        synchronized (ScreeningManager.class) {
            // Cleared only if this is still the current instance, so releasing an older manager
            // does not drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Searches until released, telling the listener each time a new receiver answers. */
    public void search(DeviceListener listener) {
        // A second call while a search runs is ignored, and its listener is never told anything;
        // searching stays true until release() or an I/O error ends the loop.
        if (searching) {
            return;
        }
        searching = true;
        searchThread = new Thread(() -> searchLoop(listener), "ssdp-search");
        // Daemon so the search thread does not keep the process alive on its own.
        searchThread.setDaemon(true);
        searchThread.start();
    }

    private void searchLoop(DeviceListener listener) {
        // MX 2 lets renderers spread their replies over up to two seconds, and ST asks only for
        // MediaRenderer:1 devices.
        byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n"
                + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
        // Unbound socket on an ephemeral port; renderers answer by unicast to the address and port
        // the request came from.
        try (DatagramSocket socket = new DatagramSocket()) {
            // Short timeout so the inner loop wakes to recheck searching and the round deadline
            // even when nobody answers.
            socket.setSoTimeout(500);
            while (searching) {
                socket.send(new DatagramPacket(request, request.length, searchAddress));
                // E.g. a send at time t opens a listening window until t + 5000 ms, after which
                // the outer loop sends again.
                long end = System.currentTimeMillis() + SEARCH_INTERVAL_MILLIS;
                while (searching && System.currentTimeMillis() < end) {
                    // Replies longer than 2048 bytes are cut at that length.
                    DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    String location = header(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), "LOCATION");
                    // Deduplicated by exact LOCATION string, so a renderer that answers every
                    // round is described once. A failed describe leaves nothing behind, so the
                    // next reply from that renderer retries it. Describing runs on this thread, so
                    // replies wait while a slow description is fetched.
                    if (location != null && findByLocation(location) == null) {
                        DeviceInfo found = describe(location);
                        if (found != null) {
                            devices.add(found);
                            // The listener receives a snapshot that later additions do not change.
                            List<DeviceInfo> copy = new ArrayList<>(devices);
                            main.post(() -> listener.onDeviceListChanged(copy));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Any I/O error other than a receive timeout ends the search silently and clears the
            // flag, so search() can start a new one.
            searching = false;
        }
    }

    private DeviceInfo findByLocation(String location) {
        // Iterating a synchronized list needs its lock held for the whole loop.
        synchronized (devices) {
            for (DeviceInfo d : devices) {
                if (d.getLocation().equals(location)) {
                    return d;
                }
            }
        }
        return null;
    }

    static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private DeviceInfo describe(String location) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            Document doc;
            try (InputStream in = connection.getInputStream()) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
            String name = text(doc.getDocumentElement(), "friendlyName");
            String avTransport = null;
            String rendering = null;
            NodeList services = doc.getElementsByTagName("service");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                String type = text(service, "serviceType");
                String controlUrl = new URL(new URL(location), text(service, "controlURL")).toString();
                if (AV_TRANSPORT.equals(type)) {
                    avTransport = controlUrl;
                } else if (RENDERING_CONTROL.equals(type)) {
                    rendering = controlUrl;
                }
            }
            return avTransport == null ? null : new DeviceInfo(name, location, avTransport, rendering);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Searches all descendants, not just direct children, and returns the first match trimmed, or
     * "" when none exists; friendlyName is therefore the first one anywhere in the description.
     */
    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    /** Links the receiver the following calls control. */
    public void connect(DeviceInfo deviceInfo) {
        // Only stores the device; no request is made, so an unreachable receiver shows up only
        // when an action fails.
        device = deviceInfo;
    }

    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    /** Hands the receiver the media's URL on this device's media server, then starts playing. */
    public void startCast(ControlCallback callback) {
        // Snapshot taken at request time, so a later setMediaInfo does not change a cast already
        // queued.
        MediaInfo media = mediaInfo;
        run(callback, () -> {
            // Checked inside the action so the caller hears of it through onFailure, not an
            // exception.
            if (media == null || TextUtils.isEmpty(media.getEncodedPath())) {
                throw new ControlException(null, 0, "no media");
            }
            // Starts the media server on the first cast. If SetAVTransportURI below fails, its
            // exception ends the task before Play is sent, and the callback receives the Play
            // invocation only when both succeed.
            String url = mediaServer().urlFor(host(), media.getEncodedPath());
            LinkedHashMap<String, String> args = instanceArgs();
            args.put("CurrentURI", url);
            args.put("CurrentURIMetaData", metadata(media, url));
            soap(device.getAvTransportUrl(), AV_TRANSPORT, "SetAVTransportURI", args);
            return sendPlay();
        }, null);
    }

    public void play(ControlCallback callback) {
        run(callback, this::sendPlay, null);
    }

    private ActionInvocation<String> sendPlay() throws Exception {
        LinkedHashMap<String, String> args = instanceArgs();
        // "1" asks for normal-speed playback.
        args.put("Speed", "1");
        return soap(device.getAvTransportUrl(), AV_TRANSPORT, "Play", args);
    }

    public void pause(ControlCallback callback) {
        run(callback, () -> soap(device.getAvTransportUrl(), AV_TRANSPORT, "Pause", instanceArgs()), null);
    }

    public void stop(ControlCallback callback) {
        run(callback, () -> soap(device.getAvTransportUrl(), AV_TRANSPORT, "Stop", instanceArgs()), null);
    }

    public void setMute(boolean mute, ControlCallback callback) {
        // Arguments are built on the caller's thread and captured by the action.
        LinkedHashMap<String, String> args = instanceArgs();
        args.put("Channel", "Master");
        args.put("DesiredMute", mute ? "1" : "0");
        run(callback, () -> soap(device.getRenderingControlUrl(), RENDERING_CONTROL, "SetMute", args), null);
    }

    /** The receiver's answer reaches onReceived as a PositionInfo in extra[0]. */
    public void getPositionInfo(ControlCallback callback) {
        run(callback, () -> soap(device.getAvTransportUrl(), AV_TRANSPORT, "GetPositionInfo", instanceArgs()),
                invocation -> {
                    Map<String, String> out = invocation.getOutput();
                    // A missing Track becomes 0. A non-numeric one throws here, inside run(), and
                    // reaches the caller as onFailure. The other fields are passed through and may
                    // be null.
                    long track = out.containsKey("Track") ? Long.parseLong(out.get("Track")) : 0;
                    return new PositionInfo(track, out.get("TrackDuration"), out.get("TrackURI"), out.get("RelTime"));
                });
    }

    private interface Action {
        ActionInvocation<String> call() throws Exception;
    }

    private interface Extra {
        Object of(ActionInvocation<String> invocation);
    }

    /**
     * Carries the invocation and HTTP status so onFailure can report them; the code is 0 when no
     * HTTP status exists.
     */
    private static class ControlException extends IOException {
        final ActionInvocation<String> invocation;
        final int code;

        ControlException(ActionInvocation<String> invocation, int code, String message) {
            super(message);
            this.invocation = invocation;
            this.code = code;
        }
    }

    /**
     * Runs action on the executor and, for a non-null extra, converts its result. onReceived and
     * onSuccess are then posted together in one runnable, so they arrive in that order. A
     * ControlException keeps its invocation and code; any other exception reports null and 0, and
     * a null message arrives as the string "null".
     */
    private void run(ControlCallback callback, Action action, Extra extra) {
        if (control.isShutdown()) {
            main.post(() -> callback.onFailure(null, 0, "released"));
            return;
        }
        control.execute(() -> {
            try {
                // Checked when the task runs, so a device linked after the request was queued
                // still counts.
                if (device == null) {
                    throw new ControlException(null, 0, "no device linked");
                }
                ActionInvocation<String> invocation = action.call();
                Object value = extra == null ? null : extra.of(invocation);
                main.post(() -> {
                    if (value != null) {
                        callback.onReceived(invocation, value);
                    } else {
                        callback.onReceived(invocation);
                    }
                    callback.onSuccess(invocation);
                });
            } catch (ControlException e) {
                main.post(() -> callback.onFailure(e.invocation, e.code, e.getMessage()));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(null, 0, String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * A fresh insertion-ordered map per call, so InstanceID "0" is always the first argument
     * element in the SOAP body and the caller's additions follow in order.
     */
    private static LinkedHashMap<String, String> instanceArgs() {
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("InstanceID", "0");
        return args;
    }

    /**
     * Synchronized so only one server is created. Port 0 lets the system choose a free port, which
     * urlFor later reads back, and the server binds only to the address host() returns.
     */
    private synchronized MediaServer mediaServer() throws IOException {
        if (mediaServer == null) {
            mediaServer = new MediaServer(host(), 0);
            mediaServer.start();
        }
        return mediaServer;
    }

    /**
     * Returns the configured host or else the first site-local IPv4 address (10/8, 172.16/12,
     * 192.168/16) in interface enumeration order. When none exists it throws, and startCast
     * reports that message through onFailure.
     */
    private static String host() throws IOException {
        if (mediaHost != null) {
            return mediaHost;
        }
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        throw new IOException("no local network address");
    }

    private static String metadata(MediaInfo media, String url) {
        // Any type other than video or audio, including an unset 0, is described as an image item.
        String upnpClass = media.getType() == MediaInfo.TYPE_VIDEO ? "object.item.videoItem"
                : media.getType() == MediaInfo.TYPE_AUDIO ? "object.item.audioItem" : "object.item.imageItem";
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + escape(media.getName()) + "</dc:title><upnp:class>" + upnpClass + "</upnp:class>"
                + "<res protocolInfo=\"http-get:*:*:*\">" + escape(url) + "</res></item></DIDL-Lite>";
    }

    /**
     * Escapes "&" first so the entities added afterwards are not escaped again, e.g. "a<b&c"
     * becomes "a&lt;b&amp;c"; null becomes "" and apostrophes are left as they are.
     */
    static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Builds the invocation first so that even the missing-URL failure carries it.
     */
    private ActionInvocation<String> soap(String controlUrl, String service, String action, LinkedHashMap<String, String> args) throws Exception {
        ActionInvocation<String> invocation = new ActionInvocation<>(service, action, args);
        if (controlUrl == null) {
            throw new ControlException(invocation, 0, "service missing");
        }
        // Argument values are escaped, but the action name and service type are inserted as given.
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body><u:" + action + " xmlns:u=\"" + service + "\">");
        for (Map.Entry<String, String> arg : args.entrySet()) {
            body.append('<').append(arg.getKey()).append('>').append(escape(arg.getValue())).append("</").append(arg.getKey()).append('>');
        }
        body.append("</u:").append(action).append("></s:Body></s:Envelope>");
        HttpURLConnection connection = (HttpURLConnection) new URL(controlUrl).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        // UPnP expects the quoted "serviceType#action" pair in this header.
        connection.setRequestProperty("SOAPACTION", "\"" + service + "#" + action + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        // Any status other than 200, including a UPnP fault reply, fails with that status, and its
        // body is not read.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new ControlException(invocation, code, action + " failed: HTTP " + code);
        }
        byte[] reply;
        try (InputStream in = connection.getInputStream()) {
            reply = in.readAllBytes();
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets getElementsByTagNameNS find e.g. u:PlayResponse by the service
        // URN rather than by its prefix.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        NodeList responses = doc.getElementsByTagNameNS(service, action + "Response");
        // A reply without the response element leaves the output empty but still counts as
        // success.
        if (responses.getLength() > 0) {
            NodeList children = responses.item(0).getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    // Keyed by local name, e.g. "RelTime", which is what getPositionInfo reads
                    // back.
                    invocation.getOutput().put(child.getLocalName(), child.getTextContent());
                }
            }
        }
        return invocation;
    }
}
