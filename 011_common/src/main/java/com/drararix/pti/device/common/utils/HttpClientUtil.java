/*
 * Sends one HTTP POST, GET, DELETE or PUT request per call and returns the response body as a
 * string. Each method builds a fresh HttpClient with a 15-second connect timeout and sets a
 * 60-second socket timeout. It applies an optional charset, adds a fixed set of default headers
 * followed by the caller's headers, and attaches query pairs or a body. It then executes the
 * request and reads the body before releasing the connection. Most methods decode the response
 * through stream2Str with the same CharsetEnum that set the request charset, while the string-body
 * POST lets the library decode it; no state is shared between calls.
 */
package com.drararix.pti.device.common.utils;

import com.drararix.commons.lang.Argument;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientUtil {
    private static Logger logger = LoggerFactory.getLogger(HttpClientUtil.class);

    /**
     * Posts bodyStr as-is; a null, empty or blank body is skipped, so the request goes out with no
     * body. The response text is returned whatever the status code, which is only logged.
     */
    public static String sendPost(String url, Map<String, String> headers, String bodyStr, CharsetEnum charsetEnum) throws IOException {
        // A new client per call means each request opens its own connection and nothing is pooled
        // across calls.
        HttpClient httpClient = new HttpClient();
        HttpConnectionManagerParams managerParams = httpClient.getHttpConnectionManager().getParams();
        // Connect timeout in milliseconds (15 s); the socket read timeout below is 60 s, so a slow
        // server can block the caller up to a minute per read.
        managerParams.setConnectionTimeout(15000);
        PostMethod post = new PostMethod(url);
        post.setDoAuthentication(true);
        // 设置超时时间
        post.getParams().setParameter("http.socket.timeout", 60000);
        // 设置请求编码格式
        if (Argument.isNotNull(charsetEnum)) {
            // Sets the content charset the library uses for request content; when charsetEnum is
            // null the library default stays in place.
            post.getParams().setContentCharset(charsetEnum.getCharset());
        }
        // 设置请求头
        post.addRequestHeader("Content-Type", "application/json");
        post.addRequestHeader("User-Agent","PostmanRuntime/7.24.0");
        post.addRequestHeader("Accept", "*/*");
        post.addRequestHeader("Connection", "keep-alive");
        post.addRequestHeader("Accept", "*/*");
        post.addRequestHeader("Accept-Encoding", "identity");
        // Caller headers are appended after the defaults with addRequestHeader, so a caller's
        // Content-Type or Accept is sent alongside the default one rather than replacing it.
        if (MapUtils.isNotEmpty(headers)) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                post.addRequestHeader(item.getKey(), item.getValue());
            }
        }
        // body参数
        if (Argument.isNotBlank(bodyStr)) {
            post.setRequestBody(bodyStr);
        }
        // 发送请求
        int code = httpClient.executeMethod(post);
        logger.info("post_response_code：" + code);
        // Decoded by the library rather than through stream2Str, so charsetEnum affects only the
        // request in this overload.
        String body = post.getResponseBodyAsString();
        // Must come after the body is read, because releasing gives the connection back and the
        // response can no longer be consumed. If executeMethod or the read throws, the IOException
        // reaches the caller and this line is not run.
        post.releaseConnection();
        return body;
    }

    /**
     * Same flow as the string-body overload, but params are encoded into the URL query string and
     * body pairs are sent as a form-encoded body; null or empty lists are skipped.
     */
    public static String sendPost(String url, Map<String, String> headers, List<NameValuePair> params, List<NameValuePair> body, CharsetEnum charsetEnum) throws IOException {
        HttpClient httpClient = new HttpClient();
        HttpConnectionManagerParams managerParams = httpClient.getHttpConnectionManager().getParams();
        managerParams.setConnectionTimeout(15000);
        PostMethod post = new PostMethod(url);
        post.setDoAuthentication(true);
        // 设置超时时间
        post.getParams().setParameter("http.socket.timeout", 60000);
        // 设置请求编码格式
        if (Argument.isNotNull(charsetEnum)) {
            post.getParams().setContentCharset(charsetEnum.getCharset());
        }
        // 设置请求头
        post.addRequestHeader("Content-Type", "application/json");
        post.addRequestHeader("User-Agent","PostmanRuntime/7.24.0");
        post.addRequestHeader("Accept", "*/*");
        post.addRequestHeader("Connection", "keep-alive");
        post.addRequestHeader("Accept", "*/*");
        post.addRequestHeader("Accept-Encoding", "identity");
        if (MapUtils.isNotEmpty(headers)) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                post.addRequestHeader(item.getKey(), item.getValue());
            }
        }
        // params参数
        if (Argument.isNotEmpty(params)) {
            // Converts the list to the array form setQueryString expects; the result replaces any
            // query already present in url.
            NameValuePair[] nameValuePairs = params.stream().toArray(NameValuePair[]::new);
            post.setQueryString(nameValuePairs);
        }
        // body参数
        if (Argument.isNotEmpty(body)) {
            NameValuePair[] nameValuePairs = body.stream().toArray(NameValuePair[]::new);
            // Pairs are form-url-encoded, e.g. [a=1, b=x y] is sent as a=1&b=x+y.
            post.setRequestBody(nameValuePairs);
        }
        // 发送请求
        int code = httpClient.executeMethod(post);
        logger.info("post_response_code：" + code);
        InputStream inputStream = post.getResponseBodyAsStream();
        // Reads with charsetEnum, or the platform default when it is null; a read failure yields
        // an empty string rather than an exception.
        String bodyStr = stream2Str(inputStream, charsetEnum);
        post.releaseConnection();
        return bodyStr;
    }

    /**
     * GET with optional query pairs and no body; headers and timeouts match the POST methods, but
     * setDoAuthentication is not called here.
     */
    public static String sendGet(String url, Map<String, String> headers, List<NameValuePair> params, CharsetEnum charsetEnum) throws IOException {
        HttpClient httpClient = new HttpClient();
        HttpConnectionManagerParams managerParams = httpClient.getHttpConnectionManager().getParams();
        managerParams.setConnectionTimeout(15000);
        GetMethod get = new GetMethod(url);
        // 设置超时时间
        get.getParams().setParameter("http.socket.timeout", 60000);
        // 设置请求编码格式
        if (Argument.isNotNull(charsetEnum)) {
            get.getParams().setContentCharset(charsetEnum.getCharset());
        }
        // 设置请求头
        get.addRequestHeader("Content-Type", "application/json");
        get.addRequestHeader("User-Agent","PostmanRuntime/7.24.0");
        get.addRequestHeader("Accept", "*/*");
        get.addRequestHeader("Connection", "keep-alive");
        get.addRequestHeader("Accept", "*/*");
        get.addRequestHeader("Accept-Encoding", "identity");
        if (MapUtils.isNotEmpty(headers)) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                get.addRequestHeader(item.getKey(), item.getValue());
            }
        }
        // params参数
        if (Argument.isNotEmpty(params)) {
            NameValuePair[] nameValuePairs = params.stream().toArray(NameValuePair[]::new);
            get.setQueryString(nameValuePairs);
        }
        // 发送请求
        int code = httpClient.executeMethod(get);
        logger.info("post_response_code：" + code);
        InputStream inputStream = get.getResponseBodyAsStream();
        String bodStr = stream2Str(inputStream, charsetEnum);
        get.releaseConnection();
        return bodStr;
    }

    /**
     * Built exactly like sendGet: query pairs only and no request body.
     */
    public static String sendDelete(String url, Map<String, String> headers, List<NameValuePair> params, CharsetEnum charsetEnum) throws IOException {
        HttpClient httpClient = new HttpClient();
        HttpConnectionManagerParams managerParams = httpClient.getHttpConnectionManager().getParams();
        managerParams.setConnectionTimeout(15000);
        DeleteMethod delete = new DeleteMethod(url);
        // 设置超时时间
        delete.getParams().setParameter("http.socket.timeout", 60000);
        // 设置请求编码格式
        if (Argument.isNotNull(charsetEnum)) {
            delete.getParams().setContentCharset(charsetEnum.getCharset());
        }
        // 设置请求头
        delete.addRequestHeader("Content-Type", "application/json");
        delete.addRequestHeader("User-Agent","PostmanRuntime/7.24.0");
        delete.addRequestHeader("Accept", "*/*");
        delete.addRequestHeader("Connection", "keep-alive");
        delete.addRequestHeader("Accept", "*/*");
        delete.addRequestHeader("Accept-Encoding", "identity");
        if (MapUtils.isNotEmpty(headers)) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                delete.addRequestHeader(item.getKey(), item.getValue());
            }
        }
        // params参数
        if (Argument.isNotEmpty(params)) {
            NameValuePair[] nameValuePairs = params.stream().toArray(NameValuePair[]::new);
            delete.setQueryString(nameValuePairs);
        }
        // 发送请求
        int code = httpClient.executeMethod(delete);
        logger.info("post_response_code：" + code);
        InputStream inputStream = delete.getResponseBodyAsStream();
        String bodyStr = stream2Str(inputStream, charsetEnum);
        delete.releaseConnection();
        return bodyStr;
    }

    /**
     * Combines both inputs: params go to the query string and a non-blank bodyStr becomes the raw
     * request body.
     */
    public static String sendPut(String url, Map<String, String> headers, List<NameValuePair> params, String bodyStr, CharsetEnum charsetEnum) throws IOException {
        HttpClient httpClient = new HttpClient();
        HttpConnectionManagerParams managerParams = httpClient.getHttpConnectionManager().getParams();
        managerParams.setConnectionTimeout(15000);
        PutMethod put = new PutMethod(url);
        put.setDoAuthentication(true);
        // 设置超时时间
        put.getParams().setParameter("http.socket.timeout", 60000);
        // 设置请求编码格式
        if (Argument.isNotNull(charsetEnum)) {
            put.getParams().setContentCharset(charsetEnum.getCharset());
        }
        // 设置请求头
        put.addRequestHeader("Content-Type", "application/json");
        put.addRequestHeader("User-Agent","PostmanRuntime/7.24.0");
        put.addRequestHeader("Accept", "*/*");
        put.addRequestHeader("Connection", "keep-alive");
        put.addRequestHeader("Accept", "*/*");
        put.addRequestHeader("Accept-Encoding", "identity");
        if (MapUtils.isNotEmpty(headers)) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                put.addRequestHeader(item.getKey(), item.getValue());
            }
        }
        // params参数
        if (Argument.isNotEmpty(params)) {
            NameValuePair[] nameValuePairs = params.stream().toArray(NameValuePair[]::new);
            put.setQueryString(nameValuePairs);
        }
        // body参数
        if (Argument.isNotBlank(bodyStr)) {
            put.setRequestBody(bodyStr);
        }
        // 发送请求
        int code = httpClient.executeMethod(put);
        logger.info("post_response_code：" + code);
        InputStream inputStream = put.getResponseBodyAsStream();
        // Unlike the string-body POST, the response here is decoded through stream2Str with
        // charsetEnum.
        String body = stream2Str(inputStream, charsetEnum);
        put.releaseConnection();
        return body;
    }

    /**
     * Charset names are used both as the request content charset and, via stream2Str, to decode
     * response bytes; a null enum in either place leaves the library or platform default.
     */
    public enum CharsetEnum {
        UFT8("UTF-8"),
        GB2312("GB2312");

        private String charset;

        CharsetEnum(String charset) {
            this.charset = charset;
        }

        public String getCharset() {
            return this.charset;
        }
    }

    /**
     * Returns "" both for a null stream and after a logged IOException, so callers cannot tell an
     * empty body from a failed read. The stream is not closed here; callers call releaseConnection
     * afterwards.
     */
    private static String stream2Str(InputStream inputStream, CharsetEnum charsetEnum) {
        if (inputStream == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        try {
            // 未指定编码时使用平台默认编码
            IOUtils.copy(inputStream, stringWriter, charsetEnum == null ? null : charsetEnum.getCharset());
            return stringWriter.toString();
        } catch (IOException e) {
            logger.error("流读取失败");
        }
        return "";
    }
}
