/*
 * Redirects two exact request URIs to /ui/ and passes every other request down the chain.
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

/**
 * Sends a request for the root, and a login that /j_security_check accepted, to the web console.
 */
public class RedirectFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        String path = ((HttpServletRequest) request).getRequestURI();
        // Compares the full request URI, context path included, and only for an exact match: /ui,
        // /index.html or /j_security_check/ fall through to the chain.
        if ("/".equals(path) || "/j_security_check".equals(path)) {
            ((HttpServletResponse) response).sendRedirect("/ui/");
            // Returning here skips chain.doFilter, so nothing else writes to the redirected
            // response.
            return;
        }
        chain.doFilter(request, response);
    }
}
