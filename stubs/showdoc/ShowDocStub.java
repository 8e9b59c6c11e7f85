/*
 * Stand-in for the ShowDoc server (ShowDoc itself cannot be had here). It answers the form POSTs
 * that 007_common's ShowDocApiUtil sends to /showdoc-master/server/index.php?s=/api/...: user
 * login (sets the session cookies) and logout, item info (the catalog/page tree), catalog
 * catListGroup, catList, secondCatList, childCatList, save and delete, page save and delete. It
 * keeps catalogs and pages in memory per item_id; replies are JSON with error_code (0 = success)
 * and data. One user exists, named by the arguments.
 *
 * Run: java stubs/showdoc/ShowDocStub.java <port> <user> <password>   (JDK only, no other deps)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShowDocStub {
    record Cat(int id, String name, int parent, int level) {}
    static final class Page { int id, cat; String title, content; }
    static final class Item { final Map<Integer, Cat> cats = new LinkedHashMap<>(); final Map<Integer, Page> pages = new LinkedHashMap<>(); }

    /**
     * Catalogs, pages and login tokens live only in memory here and are lost when the process
     * stops, whereas a ShowDoc server keeps them in its database.
     */
    static final Map<String, Item> items = new HashMap<>();
    static final Set<String> tokens = new HashSet<>();
    static int nextId = 1;
    static String user, password;

    public static void main(String[] args) throws IOException {
        user = args[1];
        password = args[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/showdoc-master/server/index.php", ShowDocStub::handle);
        server.start(); // one dispatcher thread: requests are handled one at a time
        System.out.println("ShowDoc stand-in listening on 127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String route = form(ex.getRequestURI().getRawQuery()).getOrDefault("s", "");
        Object reply;
        if (route.equals("/api/user/login")) {
            if (user.equals(f.get("username")) && password.equals(f.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                ex.getResponseHeaders().add("Set-Cookie", "stub_session=" + UUID.randomUUID() + "; path=/");
                ex.getResponseHeaders().add("Set-Cookie", "stub_token=" + token + "; path=/");
                reply = ok(Map.of("username", user));
            } else reply = error("username or password is wrong");
        } else if (!tokens.contains(cookie(ex, "stub_token"))) {
            reply = error("not logged in");
        } else {
            reply = answer(route, f, ex);
        }
        int status = reply == null ? 404 : 200;
        byte[] body = json(reply == null ? error("unknown api " + route) : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static Object answer(String route, Map<String, String> f, HttpExchange ex) {
        // Any item_id, even a missing one, silently gets a new empty item here, while ShowDoc
        // refuses items that do not exist or that the user may not access.
        Item item = items.computeIfAbsent(f.getOrDefault("item_id", ""), k -> new Item());
        int catId = num(f.get("cat_id")), pageId = num(f.get("page_id"));
        switch (route) {
            case "/api/user/logout":
                tokens.remove(cookie(ex, "stub_token"));
                return ok(Map.of());
            case "/api/item/info": {
                String keyword = f.get("keyword");
                Map<String, Object> menu = node(item, 0, keyword);
                menu.keySet().retainAll(Set.of("catalogs", "pages"));
                return ok(Map.of("item_id", f.getOrDefault("item_id", ""), "is_login", true, "menu", menu));
            }
            case "/api/catalog/catList":
                return ok(cats(item, c -> true));
            case "/api/catalog/secondCatList":
                return ok(cats(item, c -> c.level == 2));
            case "/api/catalog/childCatList":
                return ok(cats(item, c -> c.parent == catId));
            case "/api/catalog/catListGroup":
                return ok(node(item, 0, null).get("catalogs"));
            case "/api/catalog/save": {
                int parent = num(f.get("parent_cat_id"));
                if (parent != 0 && !item.cats.containsKey(parent)) return error("parent catalog not found");
                Cat c = new Cat(nextId++, f.getOrDefault("cat_name", ""), parent, parent == 0 ? 1 : item.cats.get(parent).level + 1);
                item.cats.put(c.id, c);
                return ok(cat(c));
            }
            case "/api/catalog/delete": {
                if (!item.cats.containsKey(catId)) return error("catalog not found");
                deleteCat(item, catId);
                return ok(true);
            }
            case "/api/page/save": {
                int cat = num(f.get("cat_id"));
                if (cat != 0 && !item.cats.containsKey(cat)) return error("catalog not found");
                Page p = pageId == 0 ? new Page() : item.pages.get(pageId);
                if (p == null) return error("page not found");
                if (pageId == 0) item.pages.put(p.id = nextId++, p);
                String content = f.getOrDefault("page_content", "");
                p.content = "1".equals(f.get("is_urlencode")) ? URLDecoder.decode(content, StandardCharsets.UTF_8) : content;
                p.title = f.getOrDefault("page_title", "");
                p.cat = cat;
                return ok(page(p));
            }
            case "/api/page/delete":
                return item.pages.remove(pageId) == null ? error("page not found") : ok(true);
            default:
                return null;
        }
    }

    static void deleteCat(Item item, int id) {
        item.cats.values().stream().filter(c -> c.parent == id).map(Cat::id).collect(Collectors.toList()).forEach(c -> deleteCat(item, c));
        item.pages.values().removeIf(p -> p.cat == id);
        item.cats.remove(id);
    }

    /** The catalog with its pages and child catalogs, recursively; id 0 is the item's root. */
    static Map<String, Object> node(Item item, int id, String keyword) {
        Map<String, Object> n = id == 0 ? new LinkedHashMap<>() : cat(item.cats.get(id));
        n.put("pages", item.pages.values().stream().filter(p -> p.cat == id && (keyword == null || p.title.contains(keyword))).map(ShowDocStub::page).collect(Collectors.toList()));
        n.put("catalogs", item.cats.values().stream().filter(c -> c.parent == id).map(c -> node(item, c.id, keyword)).collect(Collectors.toList()));
        return n;
    }

    static List<Object> cats(Item item, Predicate<Cat> filter) {
        return item.cats.values().stream().filter(filter).map(ShowDocStub::cat).collect(Collectors.toList());
    }

    static Map<String, Object> cat(Cat c) {
        return new LinkedHashMap<>(Map.of("cat_id", "" + c.id, "cat_name", c.name, "parent_cat_id", "" + c.parent, "level", "" + c.level));
    }

    static Map<String, Object> page(Page p) {
        return Map.of("page_id", "" + p.id, "page_title", p.title, "cat_id", "" + p.cat);
    }

    static Map<String, Object> ok(Object data) { return Map.of("error_code", 0, "data", data); }

    static Map<String, Object> error(String message) { return Map.of("error_code", 1, "error_message", message); }

    static int num(String s) {
        try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        return null;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Map<?, ?> m) return m.entrySet().stream().map(e -> json(e.getKey().toString()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof Collection<?> c) return c.stream().map(ShowDocStub::json).collect(Collectors.joining(",", "[", "]"));
        if (o instanceof String s) {
            StringBuilder b = new StringBuilder("\"");
            for (char ch : s.toCharArray()) b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : "" + ch);
            return b.append('"').toString();
        }
        return o.toString();
    }
}
