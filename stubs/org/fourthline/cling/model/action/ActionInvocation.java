/*
 * Stand-in for Cling's ActionInvocation (not served): the UPnP action that was run, its input and
 * output arguments, handed to the casting module's callbacks.
 */
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation<S> {
    private final S service;
    private final String actionName;
    private final Map<String, String> input;
    private final Map<String, String> output = new LinkedHashMap<>();

    public ActionInvocation(S service, String actionName, Map<String, String> input) {
        this.service = service;
        this.actionName = actionName;
        this.input = new LinkedHashMap<>(input);
    }

    public Map<String, String> getOutput() {
        return output;
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + actionName + " " + input + " -> " + output;
    }
}
