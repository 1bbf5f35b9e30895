/*
 * Adds a Strict-Transport-Security header to every response that passes through, then continues
 * the chain.
 */
package io.apicurio.registry.ui.servlets;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Tells browsers to reach this server over HTTPS only.
 */
public class HSTSFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        ((HttpServletResponse) response).setHeader("Strict-Transport-Security", "max-age=31536000; includeSubDomains");
        // The header goes on before the chain runs, while the response is still uncommitted; its
        // max-age of 31536000 seconds is 365 days.
        chain.doFilter(request, response);
    }
}
