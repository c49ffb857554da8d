// Stand-in for the portal server, not the real one: keeps the message board in memory, serves the
// stored replies and files of a data file, and works the rest out from the request.
package portal;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.*;

public class PortalStub {

    private static final String DELETE = "govapi/api/deleteAppMessageBorad/";

    private final JsonObject stored;
    private final JsonObject points;
    private final JsonArray channels = new JsonArray();
    private final JsonArray messages = new JsonArray();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    private int lastId;
    private int opens;

    public PortalStub(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        stored = data.getAsJsonObject("stored");
        points = data.getAsJsonObject("points");
        addChannels(stored.getAsJsonObject("configapi/api/config/channel/getChannelList").getAsJsonArray("list"));
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), file.getValue().toString().getBytes(UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Portal stand-in at " + new PortalStub(Integer.parseInt(args[0]), Path.of(args[1])).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void addChannels(JsonArray list) {
        for (JsonElement channel : list) {
            channels.add(channel);
            if (channel.getAsJsonObject().has("children")) {
                addChannels(channel.getAsJsonObject().getAsJsonArray("children"));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + (path.endsWith("upload") ? "" : body)).split("&")) {
            form.put(URLDecoder.decode(pair.split("=")[0], UTF_8), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
        }
        byte[] reply = files.get(path);
        if (reply == null) {
            JsonObject json = new JsonObject();
            try {
                json = answer(path, form, body);
            } catch (RuntimeException e) { // a lookup found nothing or a value is missing
                json.addProperty("success", false);
            }
            reply = json == null ? null : json.toString().getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        exchange.getResponseBody().write(reply == null ? new byte[0] : reply);
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, String> form, String body) {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray records = points.getAsJsonArray(form.get("userId"));
        switch (path.startsWith(DELETE) ? DELETE : path) {
            case DELETE -> messages.remove(find(messages, "id", path.substring(DELETE.length())));
            case "govapi/api/addAppMessageBorad" -> {
                JsonObject message = new JsonObject();
                message.addProperty("id", String.valueOf(++lastId));
                messages.add(write(message, form));
            }
            case "govapi/api/editAppMessageBorad" -> write(find(messages, "id", form.get("id")), form);
            case "govapi/api/getAppMessageBoradList" -> {
                int size = Integer.parseInt(form.get("size"));
                messages.asList().stream().skip((Integer.parseInt(form.get("page")) - 1L) * size).limit(size).forEach(list::add);
                reply.add("list", list);
            }
            case "govapi/api/getAppMessageBoradSearchList" -> {
                messages.asList().stream().filter(item -> (text(item, "title") + text(item, "content")).contains(form.get("keyword"))).forEach(list::add);
                reply.add("list", list);
            }
            case "govapi/api/getAppMessageBoradContent" -> reply = find(messages, "id", form.get("id")).deepCopy();
            case "govapi/api/appMessageBoradStatistics" -> reply.addProperty("total", messages.size());
            case "govapi/api/app/image/upload" -> {
                // the file part comes last
                int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"file\"")) + 4;
                String name = "upload/" + files.size();
                files.put(name, body.substring(start, body.lastIndexOf("\r\n--")).getBytes(ISO_8859_1));
                reply.addProperty("url", url() + name);
            }
            case "configapi/api/config/channel/getChannelById" -> reply = find(channels, "id", form.get("id")).deepCopy();
            case "configapi/api/config/channel/getChildChannelListByCode" -> reply.add("children", find(channels, "code", form.get("code")).get("children"));
            case "memberapi/api/member/subscribe" -> find(channels, "id", form.get("channelId"));
            case "integralapi/api/integral/detail/list" -> reply.add("list", records.deepCopy());
            case "integralapi/api/integral/user/query" -> reply.addProperty("total", records.asList().stream().mapToInt(record -> record.getAsJsonObject().get("points").getAsInt()).sum());
            case "operationapi/api/operation/statistics/openApp" -> opens++;
            default -> {
                if (!stored.has(path)) {
                    return null;
                }
                reply = stored.getAsJsonObject(path).deepCopy();
            }
        }
        reply.addProperty("success", true);
        return reply;
    }

    private static JsonObject write(JsonObject message, Map<String, String> form) {
        if (form.getOrDefault("title", "").isEmpty() || form.getOrDefault("content", "").isEmpty()) {
            throw new IllegalArgumentException("empty title or content");
        }
        for (String key : new String[] {"title", "content", "typeId"}) {
            message.addProperty(key, form.get(key));
        }
        return message;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (text(item, key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(value);
    }

    private static String text(JsonElement item, String key) {
        return item.getAsJsonObject().get(key).getAsString();
    }
}
