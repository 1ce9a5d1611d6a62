// Stand-in for a customer's Microsoft SQL Server (004_boway reads TimeRecords over JDBC): a plain TDS 7.4 listener on
// stub.sqlserver.port that serves login (no TLS: the client's URL must say encrypt=false) and parameterised queries
// (sp_executesql), running them on this program's database, where the stand-in's tables live (TimeRecords).
package com.drararix.stubs.sqlserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import javax.annotation.PreDestroy;
import javax.sql.DataSource;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The T-SQL a caller sends is run on MariaDB after two rewrites: convert(char(n), col, 120) becomes the same
 * yyyy-mm-dd hh:mi:ss text by DATE_FORMAT, and the @Pn parameters become JDBC ones. Every column comes back as
 * NVARCHAR text. Nothing starts unless stub.sqlserver.port is set.
 */
@Component
public class SqlServerStandIn {

    private static final Logger log = LoggerFactory.getLogger(SqlServerStandIn.class);
    private static final int PACKET = 4096;
    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private static final Pattern CONVERT_120 = Pattern.compile("convert\\s*\\(\\s*char\\s*\\(\\s*\\d+\\s*\\)\\s*,\\s*(\\w+)\\s*,\\s*120\\s*\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern PARAM = Pattern.compile("@(P\\d+)");

    private final JdbcTemplate jdbc;
    private final int port;
    private ServerSocket server;

    public SqlServerStandIn(DataSource dataSource, @Value("${stub.sqlserver.port:0}") int port) {
        this.jdbc = new JdbcTemplate(dataSource);
        this.port = port;
    }

    @EventListener(ApplicationReadyEvent.class)
    public void start() {
        if (port <= 0) {
            return;
        }
        jdbc.execute("CREATE TABLE IF NOT EXISTS TimeRecords (id BIGINT AUTO_INCREMENT PRIMARY KEY, emp_id VARCHAR(64), "
                + "sign_time DATETIME, dCollectTime DATETIME)");
        try {
            // Only the loopback address is bound, so unlike a networked SQL Server, only clients
            // on this host can connect.
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            log.error("SQL Server stand-in can't listen on {}: {}", port, e.getMessage());
            return;
        }
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread session = new Thread(() -> serve(socket), "sqlserver-stand-in-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "sqlserver-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    @PreDestroy
    public void stop() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            while (true) {
                int type = in.read();
                if (type < 0) {
                    return;
                }
                ByteBuffer message = readMessage(in, type);
                if (type == 0x12) {
                    send(out, preloginReply());
                } else if (type == 0x10) {
                    // Any login is acknowledged without looking at its user, password or database,
                    // whereas SQL Server checks the credentials and opens the database asked for.
                    send(out, loginReply());
                } else if (type == 0x03) {
                    send(out, rpcReply(message));
                } else if (type == 0x01) {
                    // This type gets a bare DONE and nothing in it is run, and types other than
                    // these four get no reply at all, whereas SQL Server answers every request.
                    send(out, doneToken(0xFD, 0, 0));
                }
            }
        } catch (Exception e) {
            log.warn("SQL Server stand-in session ended: {}", e.toString());
        }
    }

    /** The payload of one message (its packets up to the one marked end of message). */
    private static ByteBuffer readMessage(DataInputStream in, int type) throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        while (true) {
            int status = in.read();
            int length = in.readUnsignedShort();
            in.skipBytes(4);
            byte[] data = new byte[length - 8];
            in.readFully(data);
            payload.write(data);
            if ((status & 0x01) != 0) {
                return ByteBuffer.wrap(payload.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            }
            if (in.read() != type) {
                throw new IOException("packet of another message inside a message");
            }
        }
    }

    private static void send(OutputStream out, byte[] payload) throws IOException {
        int offset = 0, id = 1;
        do {
            int size = Math.min(PACKET - 8, payload.length - offset);
            boolean last = offset + size == payload.length;
            out.write(new byte[]{0x04, (byte) (last ? 1 : 0), (byte) ((size + 8) >> 8), (byte) (size + 8), 0, 0, (byte) id++, 0});
            out.write(payload, offset, size);
            offset += size;
        } while (offset < payload.length);
        out.flush();
    }

    /** Version 15.0, encryption not supported, no instance, no MARS. */
    private static byte[] preloginReply() {
        ByteBuffer b = ByteBuffer.allocate(64);
        int data = 5 * 4 + 1;
        b.put((byte) 0).putShort((short) data).putShort((short) 6);
        b.put((byte) 1).putShort((short) (data + 6)).putShort((short) 1);
        b.put((byte) 2).putShort((short) (data + 7)).putShort((short) 1);
        b.put((byte) 4).putShort((short) (data + 8)).putShort((short) 1);
        b.put((byte) 0xFF);
        b.put(new byte[]{15, 0, 0, 0, 0, 0}).put((byte) 2).put((byte) 0).put((byte) 0);
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    private static byte[] loginReply() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The current database is always reported as master and packets as 4096 bytes, whatever
        // the login asked for, unlike SQL Server, which switches to the requested database and
        // packet size.
        envChange(out, 1, text("master"), text("master"));
        envChange(out, 7, bytes(COLLATION), bytes(new byte[0]));
        envChange(out, 4, text(String.valueOf(PACKET)), text(String.valueOf(PACKET)));
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        ack.write(1);
        ack.writeBytes(new byte[]{0x74, 0, 0, 4});
        ack.writeBytes(text("Microsoft SQL Server"));
        ack.writeBytes(new byte[]{15, 0, 0, 0});
        token(out, 0xAD, ack.toByteArray());
        out.writeBytes(doneToken(0xFD, 0, 0));
        return out.toByteArray();
    }

    /** Runs an sp_executesql call: statement, parameter declarations, then the parameters by name. */
    private byte[] rpcReply(ByteBuffer m) {
        m.position(m.getInt(0));
        // A call by procedure name, or by the id of any other procedure, gets an error here, where
        // SQL Server would run it.
        if ((m.getShort() & 0xFFFF) != 0xFFFF || m.getShort() != 10) {
            return error("only sp_executesql is served");
        }
        m.getShort();
        List<String> values = new ArrayList<>();
        Map<String, String> named = new LinkedHashMap<>();
        while (m.hasRemaining()) {
            String name = new String(take(m, (m.get() & 0xFF) * 2), StandardCharsets.UTF_16LE);
            // The parameter's status flags are skipped, so output parameters never get values
            // back, as they would from SQL Server.
            m.get();
            String value = readText(m);
            values.add(value);
            named.put(name.isEmpty() ? "P" + (values.size() - 3) : name.substring(1), value);
        }
        String sql = CONVERT_120.matcher(values.get(0)).replaceAll("DATE_FORMAT($1, '%Y-%m-%d %H:%i:%s')");
        List<Object> args = new ArrayList<>();
        Matcher p = PARAM.matcher(sql);
        while (p.find()) {
            args.add(named.get(p.group(1)));
        }
        try {
            List<String> columns = new ArrayList<>();
            List<List<String>> rows = jdbc.query(p.replaceAll("?"), rs -> {
                List<List<String>> found = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    columns.add(rs.getMetaData().getColumnLabel(i));
                }
                while (rs.next()) {
                    List<String> row = new ArrayList<>();
                    for (int i = 1; i <= columns.size(); i++) {
                        row.add(rs.getString(i));
                    }
                    found.add(row);
                }
                return found;
            }, args.toArray());
            return resultSet(columns, rows);
        } catch (RuntimeException e) {
            return error(e.getMessage());
        }
    }

    private static byte[] resultSet(List<String> columns, List<List<String>> rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x81);
        out.writeBytes(le(columns.size(), 2));
        for (String column : columns) {
            out.writeBytes(new byte[]{0, 0, 0, 0, 0x09, 0, (byte) 0xE7, 0x40, 0x1F});
            out.writeBytes(COLLATION);
            out.writeBytes(text(column));
        }
        for (List<String> row : rows) {
            out.write(0xD1);
            for (String value : row) {
                byte[] data = value == null ? null : value.getBytes(StandardCharsets.UTF_16LE);
                out.writeBytes(data == null ? new byte[]{(byte) 0xFF, (byte) 0xFF} : le(data.length, 2));
                if (data != null) {
                    out.writeBytes(data);
                }
            }
        }
        out.writeBytes(doneToken(0xFF, 0x10, rows.size()));
        out.writeBytes(new byte[]{0x79, 0, 0, 0, 0});
        out.writeBytes(doneToken(0xFE, 0, 0));
        return out.toByteArray();
    }

    private static byte[] error(String message) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Every failure carries the same fixed error number, state and class with the database's
        // message text, unlike SQL Server, whose errors carry their own numbers.
        body.writeBytes(le(50000, 4));
        body.writeBytes(new byte[]{1, 16});
        byte[] text = String.valueOf(message).getBytes(StandardCharsets.UTF_16LE);
        body.writeBytes(le(text.length / 2, 2));
        body.writeBytes(text);
        body.writeBytes(text(""));
        body.writeBytes(text(""));
        body.writeBytes(le(1, 4));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        token(out, 0xAA, body.toByteArray());
        out.writeBytes(doneToken(0xFE, 0x02, 0));
        return out.toByteArray();
    }

    /** An NVARCHAR/VARCHAR parameter value (TYPE_INFO then value; PLP when the maximum length is 0xFFFF). */
    private static String readText(ByteBuffer m) {
        int type = m.get() & 0xFF;
        int max = m.getShort() & 0xFFFF;
        m.position(m.position() + 5);
        boolean unicode = type == 0xE7 || type == 0xEF;
        byte[] data;
        if (max == 0xFFFF) {
            long total = m.getLong();
            if (total == -1L) {
                return null;
            }
            ByteArrayOutputStream chunks = new ByteArrayOutputStream();
            for (int len = m.getInt(); len != 0; len = m.getInt()) {
                chunks.writeBytes(take(m, len));
            }
            data = chunks.toByteArray();
        } else {
            int len = m.getShort() & 0xFFFF;
            if (len == 0xFFFF) {
                return null;
            }
            data = take(m, len);
        }
        return new String(data, unicode ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
    }

    private static byte[] take(ByteBuffer m, int n) {
        byte[] b = new byte[n];
        m.get(b);
        return b;
    }

    private static void envChange(ByteArrayOutputStream out, int type, byte[] newValue, byte[] oldValue) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(type);
        body.writeBytes(newValue);
        body.writeBytes(oldValue);
        token(out, 0xE3, body.toByteArray());
    }

    private static void token(ByteArrayOutputStream out, int token, byte[] body) {
        out.write(token);
        out.writeBytes(le(body.length, 2));
        out.writeBytes(body);
    }

    private static byte[] doneToken(int token, int status, long count) {
        ByteBuffer b = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        return b.put((byte) token).putShort((short) status).putShort((short) 0).putLong(count).array();
    }

    /** B_VARCHAR: length in characters, then UTF-16LE. */
    private static byte[] text(String s) {
        byte[] data = s.getBytes(StandardCharsets.UTF_16LE);
        byte[] b = new byte[data.length + 1];
        b[0] = (byte) s.length();
        System.arraycopy(data, 0, b, 1, data.length);
        return b;
    }

    private static byte[] bytes(byte[] data) {
        byte[] b = new byte[data.length + 1];
        b[0] = (byte) data.length;
        System.arraycopy(data, 0, b, 1, data.length);
        return b;
    }

    private static byte[] le(long value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (value >> (8 * i));
        }
        return b;
    }
}
