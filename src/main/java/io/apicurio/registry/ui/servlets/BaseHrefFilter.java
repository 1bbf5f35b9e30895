/*
 * Buffers what the rest of the chain writes, replaces the root base tag of an HTML page with one
 * built from the context path, tenant prefix and /ui/, then writes the body with a matching
 * length. doFilter only supplies the two tags; the static rewrite takes both strings and does the
 * work, while Buffer gathers stream and writer output into one byte array. For context path /reg
 * and tenant prefix /t1 the tag becomes <base href="/reg/t1/ui/">.
 */
package io.apicurio.registry.ui.servlets;

import io.apicurio.registry.rest.RegistryApplicationServletFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Sets the console page's base href to the console's path (with the tenant prefix of the request),
 * so that its relative links work from any deep link.
 */
public class BaseHrefFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        rewrite(httpRequest, (HttpServletResponse) response, chain, "<base href=\"/\">",
                "<base href=\"" + httpRequest.getContextPath() + RegistryApplicationServletFilter.tenantPrefix() + "/ui/\">");
    }

    /** Runs the chain into a buffer and writes the HTML page out with from replaced by to. */
    static void rewrite(HttpServletRequest request, HttpServletResponse response, FilterChain chain, String from, String to)
            throws IOException, ServletException {
        // One marker per from string, so when the same request passes the filter again, for
        // example on a forward, it goes straight through and only the outer pass rewrites.
        String key = BaseHrefFilter.class.getName() + from;
        if (request.getAttribute(key) != null) {
            chain.doFilter(request, response);
            return;
        }
        request.setAttribute(key, true);
        Buffer buffer = new Buffer(response);
        chain.doFilter(request, buffer);
        // The writer does not flush on its own, so text written through getWriter reaches bytes
        // only now.
        buffer.writer.flush();
        byte[] body = buffer.bytes.toByteArray();
        // Only HTML is decoded as UTF-8 and rewritten; other bodies go out byte for byte.
        if (response.getContentType() != null && response.getContentType().startsWith("text/html")) {
            body = new String(body, StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8);
        }
        // Buffer dropped the inner length, which no longer fits once the tag changes size, so the
        // length set here is that of the final body.
        response.setContentLength(body.length);
        response.getOutputStream().write(body);
    }

    static class Buffer extends HttpServletResponseWrapper {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final PrintWriter writer = new PrintWriter(bytes, false, StandardCharsets.UTF_8);

        Buffer(HttpServletResponse response) {
            super(response);
        }

        @Override
        public ServletOutputStream getOutputStream() {
            // Each call returns a fresh stream over the same bytes; it is always ready because
            // writing to memory does not block.
            return new ServletOutputStream() {
                @Override
                public void write(int b) {
                    bytes.write(b);
                }

                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public void setWriteListener(WriteListener listener) {
                }
            };
        }

        @Override
        public PrintWriter getWriter() {
            return writer;
        }

        @Override
        public void setContentLength(int length) {
        }

        @Override
        public void setContentLengthLong(long length) {
        }
    }
}
