// Stand-in for the portal server that the DAOs talk to, not the real one: it keeps the message
// board in memory, serves the lists, channels and plain files of a data file, and works each reply
// out from the request. Run on its own: PortalStub <port> <data file>.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class PortalStub {

    private static final String DELETE = "govapi/api/deleteAppMessageBorad";

    private final JsonObject data;
    private final JsonArray channels = new JsonArray();
    private final JsonArray messages = new JsonArray();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    private int nextId;
    private int opens;

    public PortalStub(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        addChannels(data.getAsJsonObject("channels").getAsJsonArray("list"));
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            JsonElement value = file.getValue();
            files.put(file.getKey(), (value.isJsonPrimitive() ? value.getAsString() : value.toString()).getBytes(UTF_8));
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

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        parse(uri.getRawQuery(), form);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, form);
        }
        byte[] reply = files.get(path);
        if (reply == null) {
            JsonObject json = new JsonObject();
            try {
                json = answer(path, form, body, type);
            } catch (RuntimeException e) {
                // A refused request: a lookup found nothing or a value is missing.
                json.addProperty("success", false);
            }
            reply = json == null ? null : json.toString().getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        if (reply != null) {
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /**
     * @return the JSON reply, or null for a path the portal does not serve
     */
    private JsonObject answer(String path, Map<String, String> form, String body, String type) {
        JsonObject reply = new JsonObject();
        JsonObject found;
        JsonArray records = data.getAsJsonObject("points").getAsJsonArray(String.valueOf(form.get("userId")));
        if (data.getAsJsonObject("lists").has(path)) {
            reply.add("list", data.getAsJsonObject("lists").get(path));
        } else if (path.startsWith(DELETE)) {
            messages.remove(find(messages, "id", path.substring(DELETE.length())));
        } else {
            switch (path) {
                case "govapi/api/addAppMessageBorad":
                    found = new JsonObject();
                    found.addProperty("id", String.valueOf(nextId + 1));
                    messages.add(write(found, form));
                    nextId++;
                    break;
                case "govapi/api/editAppMessageBorad":
                    write(find(messages, "id", form.get("id")), form);
                    break;
                case "govapi/api/getAppMessageBoradList":
                    int size = Integer.parseInt(form.get("size"));
                    int from = (Integer.parseInt(form.get("page")) - 1) * size;
                    reply.add("list", new JsonArray());
                    for (int i = from; i < Math.min(from + size, messages.size()); i++) {
                        reply.getAsJsonArray("list").add(messages.get(i));
                    }
                    break;
                case "govapi/api/getAppMessageBoradSearchList":
                    reply.add("list", new JsonArray());
                    for (JsonElement message : messages) {
                        JsonObject item = message.getAsJsonObject();
                        if ((item.get("title").getAsString() + "\n" + item.get("content").getAsString()).contains(form.get("keyword"))) {
                            reply.getAsJsonArray("list").add(item);
                        }
                    }
                    break;
                case "govapi/api/getAppMessageBoradContent":
                    reply = find(messages, "id", form.get("id")).deepCopy();
                    break;
                case "govapi/api/appMessageBoradStatistics":
                    reply.addProperty("total", messages.size());
                    break;
                case "govapi/api/app/image/upload":
                    String name = "upload/" + files.size();
                    int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"file\"")) + 4;
                    int end = body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
                    files.put(name, body.substring(start, end).getBytes(ISO_8859_1));
                    reply.addProperty("url", url() + name);
                    break;
                case "configapi/api/config/channel/getChannelList":
                    reply = data.getAsJsonObject("channels").deepCopy();
                    break;
                case "configapi/api/config/channel/getChannelById":
                    reply = find(channels, "id", form.get("id")).deepCopy();
                    break;
                case "configapi/api/config/channel/getChildChannelListByCode":
                    found = find(channels, "code", form.get("code"));
                    reply.add("children", found.has("children") ? found.get("children") : new JsonArray());
                    break;
                case "memberapi/api/member/subscribe":
                    find(channels, "id", form.get("channelId"));
                    break;
                case "configapi/api/config/appTpl/getClienttplData":
                    reply = data.getAsJsonObject("template").deepCopy();
                    break;
                case "configapi/api/config/site/getSiteInfo":
                    reply = data.getAsJsonObject("site").deepCopy();
                    break;
                case "integralapi/api/integral/detail/list":
                    reply.add("list", records.deepCopy());
                    break;
                case "integralapi/api/integral/user/query":
                    int total = 0;
                    for (JsonElement record : records) {
                        total += record.getAsJsonObject().get("points").getAsInt();
                    }
                    reply.addProperty("total", total);
                    break;
                case "operationapi/api/operation/statistics/openApp":
                    reply.addProperty("opens", ++opens);
                    break;
                default:
                    return null;
            }
        }
        reply.addProperty("success", true);
        return reply;
    }

    /** Copies a message's fields from the form; an empty title or content is refused. */
    private static JsonObject write(JsonObject message, Map<String, String> form) {
        if (form.getOrDefault("title", "").isEmpty() || form.getOrDefault("content", "").isEmpty()) {
            throw new IllegalArgumentException("title and content are required");
        }
        for (String key : new String[] {"title", "content", "typeId"}) {
            message.addProperty(key, form.get(key));
        }
        return message;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no " + key + " " + value);
    }

    private static void parse(String text, Map<String, String> into) {
        if (text != null) {
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                into.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
            }
        }
    }
}
