package io.apicurio.registry.ui.servlets;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The console's settings as JavaScript.
 */
public class ConfigJsServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String base = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort();
        resp.setContentType("application/javascript");
        resp.getWriter().print("var ApicurioRegistryConfig = {\"artifacts\":{\"url\":\"" + base + "/apis/registry\"},\"ui\":{\"contextPath\":\"/ui\"}};");
    }
}
