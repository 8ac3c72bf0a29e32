package io.toro.coder.integrate.api.http;

/**
 * Stand-in for the host's HTTP response: a status and the body read as the asked type.
 */
public class CoderHttpResponse<T> {

    private final int status;

    private final T content;

    public CoderHttpResponse(int status, T content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public T getContent() {
        return content;
    }
}
