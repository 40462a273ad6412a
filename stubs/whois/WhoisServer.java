// Stand-in WHOIS server (RFC 3912) for local runs and tests; not part of the app and not a real
// registry. Run: java stubs/whois/WhoisServer.java stubs/whois/records.txt 4343
// The records file holds blocks separated by blank lines, each starting with "domain: NAME".
// Each connection gets one query line and the matching block (the domain compared without case),
// or No match for "NAME". for an unknown domain; then the connection is closed.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WhoisServer {

    public static void main(String[] args) throws Exception {
        Map<String, String> records = new HashMap<>();
        for (String block : Files.readString(Path.of(args[0])).replace("\r", "").split("\n\\s*\n")) {
            String record = block.strip();
            if (record.toLowerCase(Locale.ROOT).startsWith("domain:"))
                records.put(record.lines().findFirst().get().substring(7).strip().toLowerCase(Locale.ROOT), record);
        }
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 50, InetAddress.getLoopbackAddress())) {
            System.out.println("WHOIS stand-in listening on 127.0.0.1:" + server.getLocalPort());
            while (true) {
                try (Socket socket = server.accept()) {
                    String query = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    String name = query == null ? "" : query.strip();
                    String reply = records.getOrDefault(name.toLowerCase(Locale.ROOT), "No match for \"" + name + "\".");
                    OutputStream out = socket.getOutputStream();
                    out.write((reply.replace("\n", "\r\n") + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    System.err.println(e);
                }
            }
        }
    }
}
