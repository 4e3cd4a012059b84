package com.cytavan.lib.screening.bean;

/**
 * A media renderer found by the search: its name and the control URLs of its AVTransport and
 * RenderingControl services.
 */
public class DeviceInfo {
    private final String name;
    private final String location;
    private final String avTransportUrl;
    private final String renderingControlUrl;

    public DeviceInfo(String name, String location, String avTransportUrl, String renderingControlUrl) {
        this.name = name;
        this.location = location;
        this.avTransportUrl = avTransportUrl;
        this.renderingControlUrl = renderingControlUrl;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getAvTransportUrl() {
        return avTransportUrl;
    }

    public String getRenderingControlUrl() {
        return renderingControlUrl;
    }
}
