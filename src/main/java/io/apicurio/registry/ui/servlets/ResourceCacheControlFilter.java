/*
 * Sets cache headers, chosen by the shape of the path, on requests under /ui/, /apidocs/ and
 * /resources/ before the chain runs; all other paths are left untouched. Paths that get long
 * caching also get a response wrapper, which swaps the header to no caching once an error status
 * is set or sent.
 */
package io.apicurio.registry.ui.servlets;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * No caching for the console's pages and config.js, long caching for its other static files
 * unless the answer is an error.
 */
public class ResourceCacheControlFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        String path = ((HttpServletRequest) request).getRequestURI();
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        if (path.startsWith("/ui/") || path.startsWith("/apidocs/") || path.startsWith("/resources/")) {
            // No caching applies to directory paths, HTML, config.js and paths with no dot
            // anywhere: /ui/ and /ui/artifacts get no-cache, while /resources/app.css gets a year.
            if (path.endsWith("/") || path.endsWith(".html") || path.endsWith("config.js") || !path.contains(".")) {
                httpResponse.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
                httpResponse.setHeader("Expires", "0");
            } else {
                httpResponse.setHeader("Cache-Control", "public, max-age=31536000");
                // The wrapper, not the bare response, goes down the chain, so later status calls
                // pass through ErrorsNotCached.
                response = new ErrorsNotCached(httpResponse);
            }
        }
        chain.doFilter(request, response);
    }

    /** Replaces the long caching by no caching when the answer turns out to be an error. */
    static class ErrorsNotCached extends HttpServletResponseWrapper {

        ErrorsNotCached(HttpServletResponse response) {
            super(response);
        }

        void status(int status) {
            // Any 4xx or 5xx status, such as a 404 for a missing file, loses the one-year caching;
            // statuses below 400 keep it.
            if (status >= 400) {
                setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
            }
        }

        @Override
        public void setStatus(int status) {
            status(status);
            super.setStatus(status);
        }

        @Override
        public void sendError(int status) throws IOException {
            // The header is swapped before delegating, because sendError commits the response and
            // headers set after that are ignored.
            status(status);
            super.sendError(status);
        }

        @Override
        public void sendError(int status, String message) throws IOException {
            status(status);
            super.sendError(status, message);
        }
    }
}
