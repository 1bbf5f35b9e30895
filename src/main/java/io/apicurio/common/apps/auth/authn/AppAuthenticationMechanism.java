package io.apicurio.common.apps.auth.authn;

import io.apicurio.common.apps.util.Pair;
import io.apicurio.rest.client.auth.exception.AuthException;

import java.time.temporal.ChronoUnit;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.faulttolerance.Retry;

@ApplicationScoped
public class AppAuthenticationMechanism {

    @Retry(delay = 1, delayUnit = ChronoUnit.SECONDS, maxRetries = 4, retryOn = AuthException.class)
    public String getAccessToken(Pair<String, String> clientCredentials, String tokenEndpoint) {
        throw new AuthException("no token endpoint");
    }
}
