package io.toro.coder.integrate.api.http;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for the integration server's response body: a result and a message.
 */
public class APIResponse {

    public static final String OK = "OK";

    public static final String ERROR = "ERROR";

    private final String result;

    private final String message;

    public APIResponse(String result, String message) {
        this.result = result;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The response as a status: an error unless the result is OK. */
    public IStatus toStatus() {
        return new Status(OK.equals(result) ? IStatus.OK : IStatus.ERROR, "io.toro.coder.integrate", message);
    }
}
