/*
 * Sets up Spring web security and, when the class loads, process-wide TLS defaults for
 * HttpsURLConnection. configure tells Spring Security to skip its filter chain for a fixed list of
 * report, export, notification, install and directory endpoints. The static block runs
 * disableSslVerification once, before any instance exists. It replaces the default socket factory
 * and hostname verifier used by later HttpsURLConnection instances that set none of their own, and
 * failures there are only logged.
 */
package com.bratavio.epscloud.auth.config;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

@Configuration
@EnableWebSecurity
@Order
public class WebSecurityConfigEps extends WebSecurityConfigurerAdapter {

  static final QHLogger LOGGER = QHLoggerFactory
      .getLogger(WebSecurityConfigEps.class);

  static {
    // Runs once when the class is loaded, so the defaults are in place as soon as Spring loads
    // this configuration class.
    disableSslVerification();
  }

  @Override
  public void configure(WebSecurity web) throws Exception {
    web
        .ignoring()
        .antMatchers("/v1/reports/csvexport/**");

    web
        .ignoring()
        .antMatchers("/v1/reports/download/**");

    web
        .ignoring()
        .antMatchers("/v1/export/download/**");

    web
        .ignoring()
        .antMatchers("/v1/api/NotifyEventApi");

    web
        .ignoring()
        .antMatchers("/v1/api/NotifyPatchSyncApi");

    web
        .ignoring()
        .antMatchers("/v1/api/NotifyPMServerUninstallApi");

    web
        .ignoring()
        .antMatchers("/v1/notifyinstall/createanddownload");
    web
        .ignoring()
        .antMatchers("/v1/activedir/getADDomain");

  }

  //Below method will by pass ssl check
  private static void disableSslVerification() {
    try {
      TrustManager[] trustAllCerts = new TrustManager[]{
          new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
              return null;
            }

            public void checkClientTrusted(javax.security.cert.X509Certificate[] certs,
                                           String authType) {
            }

            public void checkServerTrusted(javax.security.cert.X509Certificate[] certs,
                                           String authType)
                throws CertificateException {
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
              final int tmp = 100;
              LOGGER.info("authType : " + authType);
              if (tmp > 100) {
                throw new CertificateException();
              }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
              final int tmp = 200;
              LOGGER.info("authType : " + authType);
              if (tmp > 200) {
                throw new CertificateException();
              }
            }
          }
      };
      // A TLSv1.2 context is built with no key managers (null) and a fresh SecureRandom, and its
      // socket factory becomes the default for HttpsURLConnection.
      SSLContext sc = SSLContext.getInstance("TLSv1.2");
      sc.init(null, trustAllCerts, new java.security.SecureRandom());
      HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
      HostnameVerifier allHostsValid = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
          // A host passes when its name equals, ignoring case, the peer host recorded in the SSL
          // session, so case differences alone never cause a mismatch; a null peer host gives
          // false.
          return hostname.equalsIgnoreCase(session.getPeerHost());
        }
      };
      HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
    } catch (NoSuchAlgorithmException e) {
      LOGGER.error("SSL verification error ", e);
    } catch (KeyManagementException e) {
      LOGGER.error("SSL key error ", e);
    }
  }
}
