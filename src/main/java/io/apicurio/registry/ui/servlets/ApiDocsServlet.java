package io.apicurio.registry.ui.servlets;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * /apis: the list of API docs; /apis/{api}/{version}: the viewer of that API's spec.
 */
public class ApiDocsServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String path = req.getServletPath();
        req.getRequestDispatcher("/apis".equals(path) || "/apis/".equals(path) ? "/apidocs/index.html" : "/apidocs/apidocs.html").forward(req, resp);
    }
}
