package com.quanoria.uv.rtmpt;

import com.quanoria.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * HTTP protocol support for RTMPT.
 */
public final class RtmptHttp {

    private RtmptHttp() {
    }

    /**
     * Reads HTTP response and returns content length.
     *
     * @param is the input stream to read
     * @param b small size buffer to make read operation rapidly.
     * @return content length or <code>0</code> if content length header cannot be found
     * @throws IOException
     */
    public static int readContentLength(final InputStream is, final byte[] b) throws IOException {
        // Skips the status line, then reads header lines until readLine returns 0 or less. A
        // header counts as Content-Length when it has 'C' at 0, 'L' at 8 and 'e' at 9, matched
        // case-sensitively.
        int contentLength = 0;
        int lineLength;
        
        // Response status line
        StreamUtils.readLine(is, b);
        // Read response headers
        while ((lineLength = StreamUtils.readLine(is, b)) > 0) {
            // Content-Length
            if (b[0] == 'C' && b[8] == 'L' && b[9] == 'e') {
                // Digits start after the 15 characters of "Content-Length:"; i begins at 15
                // because of the pre-increment. Non-digits are skipped, so "Content-Length: 42"
                // gives 42. With no such header, the result is 0.
                for (int i = 14; ++i < lineLength;) {
                    int n = b[i] - '0';
                    if (n >= 0 && n <= 9) {
                        contentLength = contentLength * 10 + n;
                    }
                }
            }
        }
        return contentLength;
    }

    /**
     * Writes HTTP request to output stream.
     *
     * @param os the output stream.
     * @param url the url part.
     * @param headers the headers.
     * @param length the request's content length
     * @throws IOException
     */
    public static void writeRequest(final OutputStream os, final String url, final byte[] headers, final int length)
            throws IOException {
        // Writes "<method> <url> <version>" and CRLF, then the headers. These end in
        // "Content-Length: ", so the length and a blank line come next.
        os.write(Rtmpt.REQUEST_METHOD);
        os.write(' ');
        os.write(url.getBytes());
        os.write(' ');
        os.write(Rtmpt.HTTP_VERSION);
        os.write(Rtmpt.CRLF);
        os.write(headers);
        os.write(("" + length).getBytes());
        os.write(Rtmpt.CRLF);
        os.write(Rtmpt.CRLF);
    }

    public static byte[] buildFcsHeaders(final String host, final int port, final String userAgent) {
        return buildHeaders(host, port, "application/x-fcs", userAgent);
    }

    /**
     * The block deliberately ends with "Content-Length: " and no value; writeRequest appends it
     * for each request.
     */
    public static byte[] buildHeaders(final String host, final int port, final String contentType, final String userAgent) {
        final StringBuffer $ = new StringBuffer(256);

        $.append("Content-Type: ").append(contentType).append("\r\nUser-Agent: ").
                append(userAgent).append("\r\nHost: ").append(host).append(":").append(port).
                append("\r\nConnection: Keep-Alive\r\nCache-Control: no-cache\r\nContent-Length: ");

        // Uses the platform default charset, as url.getBytes() does in writeRequest.
        return $.toString().getBytes();
    }
}
