package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server, which cannot be had here: a small HTTP server that computes
 * every answer from the request and the data file beside it (stubs/server/data.json).
 * Run: java -cp gson.jar stubs/server/src/stubserver/StubServer.java [port] [data file]
 */
public class StubServer {
    private final JsonObject data;
    private final JsonObject favourites;

    private StubServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        favourites = data.getAsJsonObject("favourites");
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        StubServer stub = new StubServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
    }

    /** A request the server cannot answer, with the HTTP status to answer instead. */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/page/")) {
                JsonElement page = data.getAsJsonObject("pages").get(path.substring(6));
                if (page == null) {
                    throw new Failure(404, "no page " + path);
                }
                type = "text/html; charset=utf-8";
                body = page.getAsString();
            } else {
                body = new Gson().toJson(answer(path, query));
            }
        } catch (Failure failure) {
            status = failure.status;
            body = "{\"status\":" + status + ",\"message\":\"" + failure.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException | IllegalArgumentException e) {
                        throw new Failure(400, "bad parameter " + pair);
                    }
                }
            }
        }
        return query;
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, "missing " + name);
        }
        return value;
    }

    private static int number(Map<String, String> query, String name, int fallback, int min, int max) {
        String value = query.get(name);
        if (value == null) {
            return fallback;
        }
        try {
            int number = Integer.parseInt(value);
            if (number >= min && number <= max) {
                return number;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Failure(400, "bad " + name);
    }

    private JsonObject envelope(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("data", payload);
        answer.addProperty("server_time", System.currentTimeMillis() / 1000);
        return answer;
    }

    private JsonObject answer(String path, Map<String, String> query) {
        switch (path) {
            case "/category":
                return envelope(categories(query));
            case "/goods":
                return goods(query);
            case "/rounds":
                return envelope(rounds());
            case "/words":
                return envelope(words(query));
            case "/favorites":
                return goodsPage(favourites(required(query, "user")), 1, 100);
            case "/favorites/delete":
                return envelope(new Gson().toJsonTree(deleteFavourites(required(query, "user"), required(query, "ids"))));
            case "/coupon_times":
                return envelope(couponTimes(required(query, "user")));
            case "/config":
                return envelope(data.get("config"));
            default:
                throw new Failure(404, "no path " + path);
        }
    }

    private JsonArray categories(Map<String, String> query) {
        JsonArray all = data.getAsJsonObject("categories").getAsJsonArray(required(query, "type"));
        if (all == null) {
            throw new Failure(400, "bad type");
        }
        if (!query.containsKey("parent")) {
            return all;
        }
        int parent = number(query, "parent", 0, 0, Integer.MAX_VALUE);
        JsonArray children = new JsonArray();
        for (JsonElement category : all) {
            if (category.getAsJsonObject().get("parent").getAsInt() == parent) {
                children.add(category);
            }
        }
        return children;
    }

    /** The goods with the coupon end time computed from the data's hours left at this moment. */
    private List<JsonObject> allGoods() {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("coupon_end_time", now + item.get("coupon_hours_left").getAsLong() * 3600);
            goods.add(item);
        }
        return goods;
    }

    private static boolean inCategory(JsonObject goods, String cid) {
        for (JsonElement id : goods.getAsJsonArray("cids")) {
            if (id.getAsString().equals(cid)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject goods(Map<String, String> query) {
        String type = required(query, "type");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject item : allGoods()) {
            boolean match;
            switch (type) {
                case "pick":
                    match = item.get("pick").getAsBoolean();
                    break;
                case "category":
                    match = inCategory(item, required(query, "cid"));
                    break;
                case "rank":
                    String cid = required(query, "cid");
                    match = cid.equals("0") || inCategory(item, cid);
                    break;
                case "ddq":
                    match = item.get("round").getAsString().equals(required(query, "round"));
                    break;
                case "nine":
                    match = item.get("nine_cid").getAsString().equals(required(query, "cid"));
                    break;
                case "search":
                    match = item.get("title").getAsString().toLowerCase().contains(required(query, "keyword").toLowerCase());
                    break;
                default:
                    throw new Failure(400, "bad type");
            }
            if (match) {
                matches.add(item);
            }
        }
        int sort = number(query, "sort", 0, 0, 3);
        if (sort == 1) {
            matches.sort(Comparator.comparingInt((JsonObject item) -> item.get("sales").getAsInt()).reversed());
        } else if (sort > 1) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(item -> item.get("price").getAsDouble());
            matches.sort(sort == 2 ? byPrice : byPrice.reversed());
        }
        return goodsPage(matches, number(query, "page", 1, 1, Integer.MAX_VALUE), number(query, "size", 20, 1, 100));
    }

    private JsonObject goodsPage(List<JsonObject> goods, int page, int size) {
        JsonArray list = new JsonArray();
        double saving = 0;
        for (int i = (page - 1) * size; i < Math.min(goods.size(), page * size); i++) {
            list.add(goods.get(i));
            saving += goods.get(i).get("coupon_value").getAsDouble();
        }
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        payload.addProperty("saving", Math.round(saving));
        JsonObject answer = envelope(payload);
        answer.addProperty("page", page);
        answer.addProperty("size", size);
        answer.addProperty("total", goods.size());
        return answer;
    }

    /** The rounds of today with their state at this moment: 0 ended, 1 running, 2 coming. */
    private JsonArray rounds() {
        JsonArray rounds = data.getAsJsonArray("rounds");
        JsonArray labels = data.getAsJsonArray("round_labels");
        String now = LocalTime.now().toString();
        int running = 0;
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getAsString().compareTo(now) <= 0) {
                running = i;
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = 0; i < rounds.size(); i++) {
            int status = i < running ? 0 : i == running ? 1 : 2;
            JsonObject round = new JsonObject();
            round.add("time", rounds.get(i));
            round.addProperty("status", status);
            round.add("round_show", labels.get(status));
            answer.add(round);
        }
        return answer;
    }

    private JsonArray words(Map<String, String> query) {
        JsonObject words = data.getAsJsonObject("words");
        String type = required(query, "type");
        if (!type.equals("suggest")) {
            if (!words.has(type)) {
                throw new Failure(400, "bad type");
            }
            return words.getAsJsonArray(type);
        }
        String prefix = required(query, "prefix").toLowerCase();
        Set<String> names = new LinkedHashSet<>();
        for (String list : new String[]{"hot", "category"}) {
            for (JsonElement word : words.getAsJsonArray(list)) {
                names.add(word.getAsJsonObject().get("name").getAsString());
            }
        }
        for (JsonObject item : allGoods()) {
            names.add(item.get("title").getAsString());
        }
        JsonArray suggestions = new JsonArray();
        for (String name : names) {
            if (name.toLowerCase().startsWith(prefix) && suggestions.size() < 10) {
                JsonObject word = new JsonObject();
                word.addProperty("act", 1);
                word.addProperty("name", name);
                word.addProperty("describe", name);
                suggestions.add(word);
            }
        }
        return suggestions;
    }

    private synchronized List<JsonObject> favourites(String user) {
        List<JsonObject> goods = new ArrayList<>();
        JsonArray ids = favourites.getAsJsonArray(user);
        if (ids != null) {
            for (JsonObject item : allGoods()) {
                if (ids.contains(item.get("id"))) {
                    goods.add(item);
                }
            }
        }
        return goods;
    }

    private synchronized int deleteFavourites(String user, String idList) {
        JsonArray ids = favourites.getAsJsonArray(user);
        int deleted = 0;
        for (String id : idList.split(",")) {
            if (ids != null && ids.remove(new JsonPrimitive(id))) {
                deleted++;
            }
        }
        return deleted;
    }

    private JsonObject couponTimes(String user) {
        JsonElement times = data.getAsJsonObject("coupon_times").get(user);
        JsonObject payload = new JsonObject();
        payload.add("total_saving", times == null ? new JsonArray() : times);
        return payload;
    }
}
