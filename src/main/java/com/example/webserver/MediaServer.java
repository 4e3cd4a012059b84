package com.example.webserver;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves local files to the receiver. The URI path is the file's Base64-encoded path (as
 * MediaInfo.setEncodedPath holds it), so one server can hand out any file the app casts.
 */
public class MediaServer extends NanoHTTPD {

    public MediaServer(String host, int port) {
        super(host, port);
    }

    /**
     * The URL a receiver fetches the file under, on the host the receiver reaches this device by.
     */
    public String urlFor(String host, String encodedPath) {
        return "http://" + host + ":" + getListeningPort() + "/" + encodedPath.replace("+", "%2B");
    }

    @Override
    public Response serve(IHTTPSession session) {
        String key = session.getUri().substring(1);
        File file;
        try {
            file = new File(new String(Base64.decode(key, Base64.NO_WRAP)));
        } catch (IllegalArgumentException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad path");
        }
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        try {
            return newFixedLengthResponse(Response.Status.OK, mime == null ? "application/octet-stream" : mime,
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
