// Stand-in for the UDP gate controller (a device): listens on 127.0.0.1:1081 for the commands that
// OffLineControlActivity sends, "#<account><password>&AZ#" (keep open) and "#<account><password>&AX#" (pulse open),
// checks account and password against those the stand-in server holds for a passage, and answers
// "$<account>$Z#" or "$<account>$C#" (the activity reads the letter after the second '$'); a wrong account or
// command gets an empty reply, which the activity shows as 设置失败.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GateController {

    public static final int PORT = 1081;
    private static final Pattern COMMAND = Pattern.compile("#(.*)&A([ZX])#");

    private final ParkingServer server;
    private final DatagramSocket socket;

    public GateController(ParkingServer server, int port) throws IOException {
        this.server = server;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    public GateController start() {
        Thread thread = new Thread(this::serve, "gate-controller");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() {
        socket.close();
    }

    public static void main(String[] args) throws IOException {
        ParkingServer server = ParkingServer.start(ParkingServer.PORT);
        new GateController(server, PORT).start();
        System.out.println("停车场服务已启动: http://127.0.0.1:" + ParkingServer.PORT + "/，道闸控制器: udp 127.0.0.1:" + PORT);
    }

    private void serve() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                String command = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                byte[] reply = answer(command).getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String answer(String command) {
        Matcher m = COMMAND.matcher(command);
        JsonObject passage = m.matches() ? passage(m.group(1)) : null;
        System.out.println("[GateController] " + command + " -> " + (passage == null ? "拒绝" : ParkingServer.s(passage, "name")));
        if (passage == null) {
            return "";
        }
        boolean keepOpen = m.group(2).equals("Z");
        server.gateEvent(passage, keepOpen ? "常开" : "点开", null, null, "controller");
        return "$" + ParkingServer.s(passage, "fgAccount") + "$" + (keepOpen ? "Z" : "C") + "#";
    }

    // the passage whose controller account followed by its password is the given text
    private JsonObject passage(String accountAndPassword) {
        synchronized (server) {
            for (JsonElement e : server.store().getAsJsonArray("passages")) {
                JsonObject p = e.getAsJsonObject();
                String account = ParkingServer.s(p, "fgAccount");
                String password = ParkingServer.s(p, "fgPassword");
                if (account != null && password != null && !account.isEmpty() && accountAndPassword.equals(account + password)) {
                    return p;
                }
            }
        }
        return null;
    }
}
