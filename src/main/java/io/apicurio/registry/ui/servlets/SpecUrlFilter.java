/*
 * Takes the part of the request URI after the context path and /apis/, and builds its openapi.json
 * URL under /api-specifications/. It then hands the request, the name SPEC_URL and that URL to
 * BaseHrefFilter.rewrite.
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
 * Writes the spec URL of the requested API (/apis/{api}/{version}) into the API viewer page.
 */
public class SpecUrlFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // Drops one trailing slash: /apis/registry/v2/ gives registry/v2 and the URL
        // <context>/api-specifications/registry/v2/openapi.json. A URI shorter than the prefix
        // makes substring throw.
        String api = httpRequest.getRequestURI().substring(httpRequest.getContextPath().length() + "/apis/".length()).replaceAll("/$", "");
        BaseHrefFilter.rewrite(httpRequest, (HttpServletResponse) response, chain, "SPEC_URL",
                httpRequest.getContextPath() + "/api-specifications/" + api + "/openapi.json");
    }
}
