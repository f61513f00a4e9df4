/*
 * Initialising the factory with a null KeyStore makes it use the platform's default trust store.
 * The managers returned are the platform's own, with no custom checks added.
 */
package com.solmevik.asiaLink.common.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Trust managers for the app's SSL connections: the platform's default ones, which check server
 * certificates against the system's trusted authorities.
 */
public class SslUtil {

    public static TrustManager[] getTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Throws GeneralSecurityException when the default algorithm or its initialisation fails,
        // and the caller must handle it.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }
}
