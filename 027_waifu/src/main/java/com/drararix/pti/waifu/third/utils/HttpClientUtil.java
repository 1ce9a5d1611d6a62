/*
 * Sends blocking HTTP GET and POST requests and returns the response body as a UTF-8 string. The
 * static initializer reads pool limits through loadConf, then builds two clients that share one
 * pooling connection manager with 15 s connect and 60 s socket timeouts. Each invokePost or
 * invokeGet variant builds a request and hands it to sendRequest, which picks a client by the
 * URL's scheme prefix, executes, and always releases the connection. POST URLs are first taken
 * apart by valueForUriBuilder. I/O failures are logged with elapsed time and rethrown.
 */
package com.drararix.pti.waifu.third.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName HttpClientUtil
 */
public class HttpClientUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(HttpClientUtil.class);

    /**
     * Both clients use this one manager, so the total and per-route limits count HTTP and HTTPS
     * connections together.
     */
    private static final PoolingHttpClientConnectionManager httpClientConnectionManager = new PoolingHttpClientConnectionManager();

    private static final SSLConnectionSocketFactory sslsf = null;

    /**
     * This classpath resource is optional; when it is missing or invalid, the HttpConfig defaults
     * are used.
     */
    private static final String HTTP_CONF_FILE_NAME = "sqt-httpconf.properties";

    /**
     * This default and MAX_PER_ROUTE seed HttpConfig and stay in force unless loadConf reads both
     * properties successfully.
     */
    private static final int MAX_TOTAL_CONNECTION = 800;

    private static final int MAX_PER_ROUTE = 150;

    /**
     * Milliseconds, passed to buildRequestConfig with READ_TIMEOUT as the connect and socket
     * timeouts of both clients.
     */
    private static final int CONN_TIMEOUT = 15000;

    private static final int READ_TIMEOUT = 60000;

    private static final String UTF_8 = "UTF-8";

    private static CloseableHttpClient httpClient = null;

    private static CloseableHttpClient httpsClient = null;

    private static HttpConfig httpConfig = null;

    static {
        // Must run first: httpConfig is null until loadConf creates it, and the next two lines
        // read it.
        loadConf();
        httpClientConnectionManager.setMaxTotal(httpConfig.getMaxTotalConnection());
        httpClientConnectionManager.setDefaultMaxPerRoute(httpConfig.getMaxPerRoute());
        RequestConfig requestConfig = buildRequestConfig(CONN_TIMEOUT, READ_TIMEOUT);
        httpClient = HttpClients.custom().setConnectionManager(httpClientConnectionManager).setDefaultRequestConfig(requestConfig).build();
        httpsClient = HttpClients.custom().setSSLSocketFactory(sslsf).setConnectionManager(httpClientConnectionManager).setDefaultRequestConfig(requestConfig).build();
        LOGGER.info("HttpClient initialization");
    }

    private HttpClientUtil() {
    }

    /**
     * HttpConfig is created with its defaults before anything is read, so every early return or
     * caught exception leaves 800 total and 150 per route. A missing key makes
     * Integer.parseInt(null) throw NumberFormatException, which is caught. Both values are parsed
     * before either setter runs, so a bad max_per_route also discards a valid
     * max_total_connection.
     */
    private static void loadConf() {
        if (httpConfig == null) {
            httpConfig = new HttpConfig();
        }

        Properties properties = new Properties();
        try {
            InputStream inputStream = HttpClientUtil.class.getClassLoader().getResourceAsStream(HTTP_CONF_FILE_NAME);
            if (inputStream == null) {
                LOGGER.warn("httpConfig file={} does not exist", HTTP_CONF_FILE_NAME);
                return;
            }
            properties.load(inputStream);

            int maxTotalConnection = Integer.parseInt(properties.getProperty("max_total_connection"));
            int maxPerRoute = Integer.parseInt(properties.getProperty("max_per_route"));
            LOGGER.info("max_total_connection={}, max_per_route={}", maxTotalConnection, maxPerRoute);

            httpConfig.setMaxTotalConnection(maxTotalConnection);
            httpConfig.setMaxPerRoute(maxPerRoute);
        } catch (IOException e) {
            LOGGER.warn("read httpConfig from file={} failed", HTTP_CONF_FILE_NAME, e);
        } catch (NumberFormatException e) {
            LOGGER.warn("read httpConfig from file={} failed", HTTP_CONF_FILE_NAME, e);
        } catch (Exception e) {
            LOGGER.warn("read httpConfig from file={} failed", HTTP_CONF_FILE_NAME, e);
        }
    }



    private static void initHttps(){
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        };

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            new SSLConnectionSocketFactory(sslContext, NoopHostnameVerifier.INSTANCE);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("初始化https支持失败", e);
        } catch (KeyManagementException e) {
            LOGGER.error("初始化https支持失败", e);
        }
    }

    public static String invokePost(String url, Map<String, Object> params) throws Exception {
        return invokePost(url, null, params);
    }

    /**
     * Sends params as an application/x-www-form-urlencoded UTF-8 body. Each value goes through
     * toString, so a null value throws NullPointerException. Null or empty headers add nothing,
     * and null or empty params leave the POST without a body.
     */
    public static String invokePost(String url, Map<String, String> headers, Map<String, Object> params) throws Exception {

        URIBuilder uriBuilder = new URIBuilder();
        valueForUriBuilder(url, uriBuilder);
        HttpPost httpPost = new HttpPost(uriBuilder.build());

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> param : headers.entrySet()) {
                httpPost.addHeader(param.getKey(), param.getValue());
            }
        }

        if (params != null && params.size() > 0) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                pairs.add(new BasicNameValuePair(param.getKey(), param.getValue().toString()));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, UTF_8));
        }
        return sendRequest(url, httpPost);
    }

    /**
     * The body is sent as a UTF-8 string entity; a null body sends the POST with no entity.
     * Headers are added as given.
     */
    public static String invokePost(String url, Map<String, String> headers, String body) throws Exception {

        URIBuilder uriBuilder = new URIBuilder();
        valueForUriBuilder(url, uriBuilder);
        HttpPost httpPost = new HttpPost(uriBuilder.build());

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> param : headers.entrySet()) {
                httpPost.addHeader(param.getKey(), param.getValue());
            }
        }
        if (body != null) {
            httpPost.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
        }

        return sendRequest(url, httpPost);
    }

    /**
     * Content-type is added and Accept is set from the arguments, typically the ContentType and
     * AcceptType constants below. Unlike the map-header variant, body is wrapped with no null
     * check.
     */
    public static String invokePost(String url, String body, String contentType, String accept) throws Exception {
        URIBuilder uriBuilder = new URIBuilder();
        valueForUriBuilder(url, uriBuilder);
        HttpPost httpPost = new HttpPost(uriBuilder.build());
        httpPost.addHeader("Content-type", contentType);
        httpPost.setHeader("Accept", accept);
        httpPost.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
        return sendRequest(url, httpPost);
    }

    /**
     * The URL goes straight to HttpGet without the split and rebuild the POST variants use, so its
     * query must already be valid URI syntax for HttpGet's URI parsing.
     */
    public static String invokeGet(String url) throws Exception {
        HttpGet httpGet = new HttpGet(url);
        return sendRequest(url, httpGet);
    }

    private static String sendRequest(String url, HttpRequestBase request) throws Exception {
        CloseableHttpClient client = null;
        if (url.startsWith("https")) {
            client = httpsClient;
        } else {
            client = httpClient;
        }
        long st = System.currentTimeMillis();
        int status = 0;
        String responseStr;
        try {
            CloseableHttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            status = response.getStatusLine().getStatusCode();
            if (entity != null) {
                responseStr = EntityUtils.toString(entity, UTF_8);
                response.close();
            } else {
                responseStr = "";
            }
        } catch (SocketTimeoutException e) {
            // The three catch blocks differ only in type; each logs the URI and elapsed
            // milliseconds and rethrows the same exception. Runtime exceptions are not caught and
            // propagate unlogged after the finally block.
            LOGGER.error("HttpClient.sendRequest, url:{}, use_time:{} ms", request.getURI(),
                    (System.currentTimeMillis() - st), e);
            throw e;
        } catch (ClientProtocolException e) {
            LOGGER.error("HttpClient.sendRequest, url:{}, use_time:{} ms", request.getURI(),
                    (System.currentTimeMillis() - st), e);
            throw e;
        } catch (IOException e) {
            LOGGER.error("HttpClient.sendRequest, url:{}, use_time:{} ms", request.getURI(),
                    (System.currentTimeMillis() - st), e);
            throw e;
        } finally {
            // Runs on success and on failure, returning the leased connection to the shared pool;
            // without it, leased connections would build up until the pool limits block later
            // calls.
            request.releaseConnection();
        }
        LOGGER.info("HttpClient Success, status:{}, url:{}, use_time:{} ms", status, request.getURI(),
                (System.currentTimeMillis() - st));
        return responseStr;
    }

    /**
     * A null timeout leaves the library default for that field.
     */
    private static RequestConfig buildRequestConfig(Integer connTimeout, Integer readTimeout) {
        RequestConfig.Builder customReqConf = RequestConfig.custom();
        if (connTimeout != null) {
            customReqConf.setConnectTimeout(connTimeout);
        }
        if (readTimeout != null) {
            customReqConf.setSocketTimeout(readTimeout);
        }
        return customReqConf.build();
    }

    private static void valueForUriBuilder(String url, URIBuilder uriBuilder) {
        Integer apartIndex = url.indexOf("?");
        if (apartIndex == -1) {
            setHostAndPath(uriBuilder, url);
        } else {
            setHostAndPath(uriBuilder, url.substring(0, apartIndex));
            uriBuilder.setCustomQuery(url.substring(apartIndex + 1));
        }
    }

    /**
     * Only scheme, host, port and path are copied, so user info and fragment are dropped;
     * URI.getPort gives -1 when no port is written, and URI.create throws IllegalArgumentException
     * on text that isn't valid URI syntax.
     */
    private static void setHostAndPath(URIBuilder uriBuilder, String url) {
        java.net.URI uri = java.net.URI.create(url);
        uriBuilder.setScheme(uri.getScheme()).setHost(uri.getHost()).setPort(uri.getPort()).setPath(uri.getPath());
    }

    /**
     * Holds the pool limits, starting from the class defaults; only loadConf overwrites them.
     */
    static class HttpConfig {
        private int maxTotalConnection = MAX_TOTAL_CONNECTION;
        private int maxPerRoute = MAX_PER_ROUTE;

        public int getMaxTotalConnection() {
            return maxTotalConnection;
        }

        public void setMaxTotalConnection(int maxTotalConnection) {
            this.maxTotalConnection = maxTotalConnection;
        }

        public int getMaxPerRoute() {
            return maxPerRoute;
        }

        public void setMaxPerRoute(int maxPerRoute) {
            this.maxPerRoute = maxPerRoute;
        }
    }

    /**
     * Values intended for the contentType argument of the four-argument invokePost.
     */
    interface ContentType {
        String FORM_URLENCODED = "application/x-www-form-urlencoded";
        String JSON = "application/json; charset=utf-8";
    }

    interface AcceptType {
        String ACCEPT_JSON = "application/json";
        String ACCEPT_ANNY = "*/*";
    }

}
