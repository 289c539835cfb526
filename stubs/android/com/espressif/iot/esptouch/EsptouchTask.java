// Stand-in for EspTouch (Espressif Wi-Fi provisioning library): sends the Wi-Fi credentials by UDP (JSON) and collects device replies.
package com.espressif.iot.esptouch;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EsptouchTask {
    private final String ssid;
    private final String bssid;
    private final String password;
    private boolean broadcast = true;

    /**
     * The context is ignored in this stub.
     */
    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        this.ssid = apSsid;
        this.bssid = apBssid;
        this.password = apPassword;
    }

    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    /** Blocking: waits up to esptouch.timeout ms, or until expectTaskResultCount (when > 0) devices answered. */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Map<String, IEsptouchResult> found = new LinkedHashMap<>();
        long deadline = System.currentTimeMillis() + Integer.getInteger("esptouch.timeout", 3000);
        JsonObject msg = new JsonObject();
        msg.addProperty("ssid", ssid);
        msg.addProperty("bssid", bssid);
        msg.addProperty("password", password);
        msg.addProperty("broadcast", broadcast);
        // Unlike EspTouch, which encodes the credentials in the lengths of broadcast or multicast
        // UDP packets, this stub sends them as one JSON datagram to a host and port read from
        // system properties.
        byte[] payload = msg.toString().getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress target = InetAddress.getByName(System.getProperty("esptouch.target", "127.0.0.1"));
            DatagramPacket out = new DatagramPacket(payload, payload.length, target,
                    Integer.getInteger("esptouch.port", 7001));
            byte[] buf = new byte[2048];
            long nextSend = 0;
            while (true) {
                long now = System.currentTimeMillis();
                if (now >= deadline || Thread.currentThread().isInterrupted()) break;
                if (found.isEmpty() && now >= nextSend) {  // resend until someone answers
                    socket.send(out);
                    nextSend = now + 1000;
                }
                long until = found.isEmpty() ? Math.min(deadline, nextSend) : deadline;
                socket.setSoTimeout((int) Math.max(1, until - now));
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(in);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                Result r = parse(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                if (r != null && !found.containsKey(r.bssid)) {
                    found.put(r.bssid, r);
                    if (expectTaskResultCount > 0 && found.size() >= expectTaskResultCount) break;
                }
            }
        } catch (IOException e) {
            // no usable network: reported as a failed result below
        }
        List<IEsptouchResult> results = new ArrayList<>(found.values());
        if (results.isEmpty()) results.add(new Result(false, null, null));
        return results;
    }

    private static Result parse(String json) {
        try {
            JsonObject o = new Gson().fromJson(json, JsonObject.class);
            if (o == null) return null;
            if (!o.has("bssid") || !o.has("ip")) return null;
            return new Result(true, o.get("bssid").getAsString(), InetAddress.getByName(o.get("ip").getAsString()));
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private static final class Result implements IEsptouchResult {
        final boolean suc;
        final String bssid;
        final InetAddress address;

        Result(boolean suc, String bssid, InetAddress address) {
            this.suc = suc;
            this.bssid = bssid;
            this.address = address;
        }

        @Override public boolean isSuc() { return suc; }
        @Override public String getBssid() { return bssid; }
        @Override public InetAddress getInetAddress() { return address; }
        /**
         * Always false, because this stub has no interrupt(), which in the library cancels the
         * task so that its results report cancellation.
         */
        @Override public boolean isCancelled() { return false; }
    }
}
