// Stand-in for the tenders portal HTTP API: a small in-memory server for the paths the app calls,
// seeded from the class-path resource /portal/tenders.json.
package portal;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PortalServer {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * An account as the server stores it.
     */
    public static class Account {
        public int id;
        public String username, fullname, email, password, accessToken, gcmToken;
    }

    private static class Seed {
        List<SeedCategory> categories;
        List<SeedTender> tenders;
    }

    private static class SeedCategory {
        int id;
        String title;
    }

    private static class SeedTender {
        int id;
        int categoryId;
        String title;
        String content;
        String created;
        String end_date;
    }

    private final Gson gson = new Gson();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, SeedTender> tenders = new LinkedHashMap<>();
    private final Map<Integer, List<Map<String, String>>> comments = new HashMap<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** transaction id -> {phone number, end date} */
    private final Map<String, String[]> transactions = new HashMap<>();
    /** unique_id + "/" + imei -> trial end date */
    private final Map<String, String> trials = new HashMap<>();
    private int nextAccountId = 1;
    private HttpServer server;
    private ExecutorService executor;

    private PortalServer() {
    }

    /**
     * Loads the seed data and starts serving on a free port of 127.0.0.1.
     */
    public static PortalServer start() throws IOException {
        final PortalServer portal = new PortalServer();
        portal.loadSeed();
        portal.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                portal.handle(exchange);
            }
        });
        portal.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "portal-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        portal.server.setExecutor(portal.executor);
        portal.server.start();
        return portal;
    }

    /**
     * The value for the et.domain system property.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void addTransaction(String transactionId, String phoneNumber, String endDate) {
        transactions.put(transactionId, new String[]{phoneNumber, endDate});
    }

    /**
     * Moves the end of every started trial to yesterday.
     */
    public synchronized void expireTrials() {
        String yesterday = format(new Date(System.currentTimeMillis() - DAY));
        for (Map.Entry<String, String> trial : trials.entrySet()) {
            trial.setValue(yesterday);
        }
    }

    public synchronized Account account(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equals(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Map<String, String>> comments(int itemId) {
        return new ArrayList<>(commentsOf(itemId));
    }

    private void loadSeed() throws IOException {
        try (Reader reader = new InputStreamReader(PortalServer.class.getResourceAsStream("/portal/tenders.json"), "UTF-8")) {
            Seed seed = gson.fromJson(reader, Seed.class);
            for (SeedCategory category : seed.categories) {
                categories.put(category.id, category.title);
            }
            for (SeedTender tender : seed.tenders) {
                tenders.put(tender.id, tender);
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int start = path.indexOf("api/v1/");
        String method = start < 0 ? "" : path.substring(start + "api/v1/".length());
        if (method.startsWith("method/")) {
            method = method.substring("method/".length());
        }
        Map<String, String> form = parseForm(exchange.getRequestBody());

        Map<String, Object> reply;
        switch (method) {
            case "account.signUp.inc.php":
                reply = signUp(form);
                break;
            case "trial/check_signin_trial_subscription.php":
                reply = form.containsKey("email") ? signIn(form) : checkTrial(form);
                break;
            case "subscription/check_subscription.php":
                reply = checkSubscription(form);
                break;
            case "trial/tender_categories.php":
                reply = categories();
                break;
            case "trial/tenders.php":
                reply = tenders(null);
                break;
            case "trial/category_tenders.php":
                reply = tenders(intField(form, "category_id"));
                break;
            case "item.get.inc.php":
                reply = item(form);
                break;
            case "comments.new.inc.php":
                reply = newComment(form);
                break;
            case "account.recovery.inc.php":
                reply = recovery(form);
                break;
            case "account.setPassword.inc.php":
                reply = setPassword(form);
                break;
            case "account.setGcmToken.inc.php":
                reply = setGcmToken(form);
                break;
            case "account.deactivate.inc.php":
                reply = deactivate(form);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }

        byte[] body = gson.toJson(reply).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> signUp(Map<String, String> form) {
        String username = field(form, "username");
        String email = field(form, "email");
        for (Account account : accounts.values()) {
            if (account.username.equals(username)) {
                return error("This username is already taken");
            }
            if (account.email.equals(email)) {
                return error("This email is already registered");
            }
        }
        Account account = new Account();
        account.id = nextAccountId++;
        account.username = username;
        account.fullname = field(form, "fullname");
        account.email = email;
        account.password = field(form, "password");
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        account.gcmToken = form.get("gcm_regId");
        accounts.put(account.id, account);
        return userReply(account);
    }

    private Map<String, Object> signIn(Map<String, String> form) {
        Account account = account(field(form, "email"));
        String[] transaction = transactions.get(field(form, "transaction_id"));
        if (account == null || transaction == null || !transaction[0].equals(field(form, "phone_number"))) {
            return error("Wrong email, phone number or transaction ID");
        }
        return userReply(account);
    }

    private Map<String, Object> checkTrial(Map<String, String> form) {
        String device = field(form, "unique_id") + "/" + field(form, "imei");
        Map<String, Object> reply = ok();
        String end = trials.get(device);
        if (end == null) {
            end = format(new Date(System.currentTimeMillis() + 15 * DAY));
            trials.put(device, end);
            reply.put("message", "Your 15 day trial has started!");
        } else {
            reply.put("message", "Your trial period has been used!");
        }
        reply.put("to_date", end);
        return reply;
    }

    private Map<String, Object> checkSubscription(Map<String, String> form) {
        String[] transaction = transactions.get(field(form, "transaction"));
        Map<String, Object> reply = ok();
        if (transaction != null && transaction[0].equals(field(form, "phone_number"))) {
            reply.put("message", "Transaction ID is valid");
            reply.put("to_date", transaction[1]);
        } else {
            reply.put("message", "No transaction ID found matching the provided number!");
        }
        return reply;
    }

    private Map<String, Object> categories() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Integer, String> category : categories.entrySet()) {
            int count = 0;
            for (SeedTender tender : tenders.values()) {
                if (tender.categoryId == category.getKey()) {
                    count++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(category.getKey()));
            item.put("title", category.getValue());
            item.put("itemsCount", count);
            items.add(item);
        }
        Map<String, Object> reply = ok();
        reply.put("items", items);
        return reply;
    }

    /**
     * Every tender, or only those of categoryId when it is not null.
     */
    private Map<String, Object> tenders(Integer categoryId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (SeedTender tender : tenders.values()) {
            if (categoryId == null || tender.categoryId == categoryId) {
                items.add(tenderJson(tender));
            }
        }
        Map<String, Object> reply = ok();
        reply.put("items", items);
        return reply;
    }

    private Map<String, Object> item(Map<String, String> form) {
        if (authorized(form) == null) {
            return error("Invalid access token");
        }
        SeedTender tender = tenders.get(intField(form, "itemId"));
        if (tender == null) {
            return error("Item not found");
        }
        Map<String, Object> itemComments = new LinkedHashMap<>();
        itemComments.put("comments", commentsOf(tender.id));
        Map<String, Object> reply = ok();
        reply.put("items", Collections.singletonList(tenderJson(tender)));
        reply.put("comments", itemComments);
        return reply;
    }

    private Map<String, Object> newComment(Map<String, String> form) {
        Account account = authorized(form);
        if (account == null) {
            return error("Invalid access token");
        }
        SeedTender tender = tenders.get(intField(form, "itemId"));
        if (tender == null) {
            return error("Item not found");
        }
        String text = field(form, "commentText");
        if (text.isEmpty()) {
            return error("Comment is empty");
        }
        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("comment", text);
        comment.put("fromUserFullname", account.fullname);
        comment.put("timeAgo", format(new Date()));
        commentsOf(tender.id).add(comment);
        Map<String, Object> reply = ok();
        reply.put("comment", comment);
        return reply;
    }

    private Map<String, Object> recovery(Map<String, String> form) {
        if (account(field(form, "email")) == null) {
            return error("No account found with this email");
        }
        Map<String, Object> reply = ok();
        reply.put("message", "Password reset instructions have been sent to your email");
        return reply;
    }

    private Map<String, Object> setPassword(Map<String, String> form) {
        Account account = authorized(form);
        if (account == null) {
            return error("Invalid access token");
        }
        if (!account.password.equals(field(form, "currentPassword"))) {
            return error("Wrong current password");
        }
        account.password = field(form, "newPassword");
        Map<String, Object> reply = ok();
        reply.put("message", "Password changed");
        return reply;
    }

    private Map<String, Object> setGcmToken(Map<String, String> form) {
        Account account = authorized(form);
        if (account == null) {
            return error("Invalid access token");
        }
        account.gcmToken = form.get("gcm_regId");
        return ok();
    }

    private Map<String, Object> deactivate(Map<String, String> form) {
        Account account = authorized(form);
        if (account == null) {
            return error("Invalid access token");
        }
        if (!account.password.equals(field(form, "currentPassword"))) {
            return error("Wrong password");
        }
        accounts.remove(account.id);
        return ok();
    }

    /**
     * The account named by accountId, if accessToken is its token; else null.
     */
    private Account authorized(Map<String, String> form) {
        Account account = accounts.get(intField(form, "accountId"));
        if (account == null || !account.accessToken.equals(field(form, "accessToken"))) {
            return null;
        }
        return account;
    }

    private Map<String, Object> userReply(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("username", account.username);
        user.put("fullname", account.fullname);
        user.put("email", account.email);
        Map<String, Object> reply = ok();
        reply.put("accountId", String.valueOf(account.id));
        reply.put("accessToken", account.accessToken);
        reply.put("account", user);
        return reply;
    }

    private Map<String, Object> tenderJson(SeedTender tender) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(tender.id));
        item.put("itemTitle", tender.title);
        item.put("itemContent", tender.content);
        item.put("timeAgo", tender.created);
        item.put("categoryTitle", categories.get(tender.categoryId));
        item.put("commentsCount", String.valueOf(commentsOf(tender.id).size()));
        item.put("end_date", tender.end_date);
        return item;
    }

    private List<Map<String, String>> commentsOf(int itemId) {
        List<Map<String, String>> list = comments.get(itemId);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(itemId, list);
        }
        return list;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", false);
        return reply;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", true);
        reply.put("message", message);
        return reply;
    }

    /** A form field, or "" when it was not sent. */
    private static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    /** A form field as a number, or -1 when it is missing or not a number. */
    private static int intField(Map<String, String> form, String name) {
        try {
            return Integer.parseInt(field(form, name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        String body = bytes.toString("UTF-8");
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
